package co.torleria.fe

import co.torleria.fe.Platform_androidKt.readPrefs
import co.torleria.fe.Platform_androidKt.writePrefs
import co.torleria.fe.ui.RegisteredData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

private const val KEY = "registered_data"

/** Stored in place of the data when it is cleared; reads as no valid data. */
private const val PLACEHOLDER = "\u0019"

/**
 * Stored JSON with extra fields still loads.
 */
private val registrationJson = Json {
    ignoreUnknownKeys = true
}

fun saveRegistered(data: RegisteredData) {
    writePrefs(KEY, registrationJson.encodeToString(data))
    // The crash handler reads the app code from its own key.
    writePrefs("registered_app_code", data.appCode)
}

/**
 * Returns null when the key is missing, unreadable, or holds the placeholder.
 */
fun loadRegistered(): RegisteredData? {
    val raw = readPrefs(KEY) ?: return null
    return runCatching {
        registrationJson.decodeFromString<RegisteredData>(raw)
    }.getOrNull()
}

fun clearRegistered() {
    writePrefs(KEY, PLACEHOLDER)
}

/**
 * Writes the same key as clearRegistered.
 */
fun clearDeviceActivation() {
    writePrefs(KEY, PLACEHOLDER)
}
