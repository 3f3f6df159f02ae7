/*
 * Keeps presence records as one JSON list under a single preferences key and sends them through
 * ApiClient. Every function reloads and rewrites the whole list, so nothing is cached between
 * calls.
 */
package co.torleria.fe

import co.torleria.fe.Platform_androidKt.readPrefs
import co.torleria.fe.Platform_androidKt.writePrefs
import co.torleria.fe.api.ApiClient
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

private const val KEY = "nfc_presence_queue"

private val nfcPresenceJson = Json {
    // Stored entries with extra keys still decode instead of failing.
    ignoreUnknownKeys = true
}

fun loadNfcPresenceQueue(): List<NfcPresenceRecord> {
    val raw = readPrefs(KEY) ?: return emptyList()
    return try {
        nfcPresenceJson.decodeFromString(ListSerializer(NfcPresenceRecord.serializer()), raw)
    } catch (_: Throwable) {
        emptyList()
    }
}

fun saveNfcPresenceQueue(list: List<NfcPresenceRecord>) {
    writePrefs(KEY, nfcPresenceJson.encodeToString(ListSerializer(NfcPresenceRecord.serializer()), list))
}

fun enqueueNfcPresence(record: NfcPresenceRecord) {
    // Already synced records are dropped from the queue when a new one is added
    val queue = loadNfcPresenceQueue().filter { !it.synced }
    saveNfcPresenceQueue(queue + record)
}

fun pendingNfcPresenceCount(): Int = loadNfcPresenceQueue().count { !it.synced }

fun removeNfcPresenceRecord(epochMs: Long) {
    // Removes every record with this timestamp, so records sharing an epochMs value are removed
    // together.
    val queue = loadNfcPresenceQueue().filterNot { it.epochMs == epochMs }
    saveNfcPresenceQueue(queue)
}

suspend fun flushPendingNfcPresence(client: ApiClient): Int {
    var synced = 0
    val pending = loadNfcPresenceQueue().filter { !it.synced }
    for (r in pending) {
        val res = runCatching {
            client.savePresence(
                deviceId = r.deviceId,
                peopleCode = r.peopleCode,
                mode = r.mode,
                appCode = r.appCode,
            )
        }.getOrNull()
        // Stops at the first failure or exception, so later records stay queued in order for the
        // next flush, and the result counts only removed records.
        if (res?.success == true) {
            removeNfcPresenceRecord(r.epochMs)
            synced++
        } else break
    }
    return synced
}
