/*
 * Saves and loads PersonInfo as JSON in app preferences, one entry per people code, under the
 * prefix followed by that code.
 */
package co.torleria.fe

import co.torleria.fe.Platform_androidKt.readPrefs
import co.torleria.fe.Platform_androidKt.writePrefs
import co.torleria.fe.api.PersonInfo
import kotlinx.serialization.json.Json

/**
 * Persists [PersonInfo] in the app preferences, keyed by people code.
 */
private const val PERSON_PREFIX = "person_info_"

/**
 * Ignoring unknown keys lets stored JSON that has fields PersonInfo lacks still decode.
 */
private val personJson = Json { ignoreUnknownKeys = true }

fun loadPersonInfo(peopleCode: String): PersonInfo? {
    val raw = readPrefs("$PERSON_PREFIX$peopleCode") ?: return null
    // A stored value that fails to decode gives null, just like a missing key.
    return runCatching { personJson.decodeFromString(PersonInfo.serializer(), raw) }.getOrNull()
}

fun savePersonInfo(peopleCode: String, info: PersonInfo) {
    writePrefs("$PERSON_PREFIX$peopleCode", personJson.encodeToString(PersonInfo.serializer(), info))
}
