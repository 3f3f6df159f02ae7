package co.torleria.fe

import StandInBackend
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowBuild

/**
 * The stand-in backend, started in-process on 127.0.0.1 on a free port, and the app pointed at it.
 * Call [start] before launching MainActivity (ActivityScenario + createEmptyComposeRule).
 */
object TestSupport {
    val backend: StandInBackend by lazy { StandInBackend.start(0) }

    val context: Context get() = ApplicationProvider.getApplicationContext()
    val prefs: SharedPreferences get() = context.getSharedPreferences("fe_prefs", Context.MODE_PRIVATE)

    /** Points fe_prefs api_base_url and update_url at the stand-in; this device gets [deviceId]. */
    fun start(deviceId: String): StandInBackend {
        ShadowBuild.setTags("release-keys")
        // Each test has a new Application; the holder keeps the first one it saw.
        AppContextHolder.INSTANCE.setContext(context)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        prefs.edit()
            .putString("api_base_url", backend.baseUrl())
            .putString("update_url", "http://127.0.0.1:${backend.port()}/version.json")
            .commit()
        return backend
    }

    /** Registers [deviceId] in the stand-in for the person with [userCode] (active unless told) and in fe_prefs. */
    fun seedDevice(deviceId: String, userCode: String, active: Boolean = true, nonActive: Boolean = false) {
        val person = backend.rows("people").first { it["USER_CODE"] == userCode }
        val app = person["APP_CODE"]!!
        backend.rows("device").add(linkedMapOf(
            "DEVICE_ID" to deviceId, "APP_CODE" to app, "USER_CODE" to userCode, "PEOPLE_CODE" to person["PEOPLE_CODE"]!!,
            "ACTIVE" to if (active) "1" else "0", "NON_ACTIVE" to if (nonActive) "1" else "0",
        ))
        saveRegistered(co.torleria.fe.ui.RegisteredData(person["PEOPLE_NAME"]!!, "", person["JABATAN"].orEmpty(), app))
    }

    /** Waits (the main looper runs meanwhile) until [text] is shown. */
    fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) =
        waitUntil(timeoutMs) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
}
