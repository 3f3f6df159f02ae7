/*
 * Holds a process-wide map of message texts by code, replaced by load from an ApiClient response,
 * plus three preference-backed settings. load sends the stored sysModule, so set it first. A
 * failed or empty load leaves the previous map untouched; isLoaded stays false until some load
 * keeps a non-blank code.
 */
package co.torleria.fe

import co.torleria.fe.Platform_androidKt.readPrefs
import co.torleria.fe.Platform_androidKt.writePrefs
import co.torleria.fe.api.ApiClient
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.coroutines.cancellation.CancellationException

/**
 * In-memory message map loaded from the API; settings are kept in prefs.
 * language "2" selects msgEng, anything else msgInd.
 */
object MessageStore {

    private const val LANG_KEY        = "user_language"
    private const val SYS_MODULE_KEY  = "sys_module"
    private const val DASH_MODE_KEY   = "dashboard_card_mode"

    data class Msg(val msgInd: String, val msgEng: String)

    private var _messages: Map<String, Msg> = emptyMap()

    val messages: Map<String, Msg> get() = _messages
    val isLoaded: Boolean get() = _messages.isNotEmpty()

    /**
     * Defaults to "1" when the pref is unset; getMsg treats only "2" as English.
     */
    var language: String get() = readPrefs(LANG_KEY) ?: "1"; set(v) = writePrefs(LANG_KEY, v)
    var sysModule: String get() = readPrefs(SYS_MODULE_KEY) ?: ""; set(v) = writePrefs(SYS_MODULE_KEY, v)
    /**
     * True unless the pref is exactly "0", so an unset pref counts as true.
     */
    var dashboardCardMode: Boolean get() = readPrefs(DASH_MODE_KEY) != "0"; set(v) = writePrefs(DASH_MODE_KEY, if (v) "1" else "0")

    /** Loads messages from the API. Returns true if loaded. */
    suspend fun load(client: ApiClient, sysCd: String): Boolean {
        if (sysCd.isBlank()) return false
        return try {
            val res = client.msg(sysCd, sysModule)
            val arr = res.data as? JsonArray ?: return false
            if (arr.isEmpty()) return false
            // Duplicate MSG_CODE values keep the last item; items with missing or blank codes map
            // to "" and are then dropped.
            _messages = arr.associate { item ->
                val o    = item.jsonObject
                val key  = o["MSG_CODE"]?.jsonPrimitive?.contentOrNull ?: ""
                val ind  = o["SYS_MS"]?.jsonPrimitive?.contentOrNull ?: ""
                val eng  = o["ENG_MS"]?.jsonPrimitive?.contentOrNull ?: ""
                key to Msg(ind, eng)
            }.filterKeys { it.isNotBlank() }
            true
        } catch (e: CancellationException) { throw e } catch (_: Throwable) { false }
    }

}
