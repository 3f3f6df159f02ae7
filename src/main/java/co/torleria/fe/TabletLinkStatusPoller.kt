/*
 * Watches a tablet's linked session and, once the server reports it disconnected, clears the
 * stored session and nulls the shared state so observers see the link end.
 */
package co.torleria.fe

import androidx.compose.runtime.MutableState
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import co.torleria.fe.TabletExtenderStoreKt.clearTabletLinkedSession
import co.torleria.fe.api.ApiClient

// Polls every 5 seconds until the linked session reports DISCONNECTED; request failures are ignored.
internal suspend fun pollTabletLinkStatus(isTablet: Boolean, apiClient: ApiClient, tabletLinkedState: MutableState<TabletLinkedData?>) {
    if (!isTablet || tabletLinkedState.value == null) return
    // The token is read once, so later changes to the state don't redirect polling.
    var sessionToken = tabletLinkedState.value?.sessionToken ?: return
    while (coroutineContext.isActive) {
        // The wait comes before each check, so the first request goes out five seconds after
        // start; cancellation here escapes the try and ends polling.
        delay(5_000L)
        try {
            val resp = apiClient.linkedCheckStatus(sessionToken)
            if (resp.success) {
                val status = resp.data.jsonObject["status"]?.jsonPrimitive?.contentOrNull
                if (status == "DISCONNECTED") {
                    clearTabletLinkedSession()
                    tabletLinkedState.value = null
                    break
                }
            }
        } catch (_: Exception) {}
    }
}
