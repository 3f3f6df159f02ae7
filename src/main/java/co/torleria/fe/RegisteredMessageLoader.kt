package co.torleria.fe

import co.torleria.fe.api.ApiClient
import co.torleria.fe.ui.RegisteredData

internal suspend fun loadRegisteredMessages(client: ApiClient, data: RegisteredData?) {
    try {
        // Null data loads with an empty app code; any error is swallowed.
        MessageStore.load(client, data?.appCode ?: "")
    } catch (_: Throwable) {}
}
