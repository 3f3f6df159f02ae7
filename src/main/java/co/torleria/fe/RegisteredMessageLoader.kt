package co.torleria.fe

import co.torleria.fe.api.ApiClient
import co.torleria.fe.ui.RegisteredData
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loadRegisteredMessages(client: ApiClient, data: RegisteredData?) {
    try {
        // Null data loads with an empty app code; any error but cancellation is swallowed.
        MessageStore.load(client, data?.appCode ?: "")
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {}
}
