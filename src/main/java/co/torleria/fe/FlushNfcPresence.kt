/*
 * Calls flushPendingNfcPresence every ten seconds while the scope stays active, ignoring any
 * failure.
 */
package co.torleria.fe

import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

internal suspend fun CoroutineScope.flushPendingNfcPresenceLoop(apiClient: ApiClient) {
    while (isActive) {
        // Waiting first puts the first flush ten seconds after start.
        delay(10.seconds)
        runCatching { flushPendingNfcPresence(apiClient) }
    }
}
