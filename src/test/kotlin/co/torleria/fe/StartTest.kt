/*
 * Launches MainActivity against the local backend and follows the start-up paths: the
 * rooted-device block, registration, non-active and waiting devices, the launcher alias, and the
 * update offer. Each test first calls TestSupport.start with its own device id, which sets the
 * build tags to release-keys, sets ANDROID_ID, and writes the backend URLs into fe_prefs.
 * seedDevice adds a device row wherever the path needs a registered device. Flows are driven by
 * clicking text and waiting for text, then checked against backend rows or prefs.
 */
package co.torleria.fe

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.TestSupport.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/** From launch to the dashboard, through MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * An empty rule: ActivityScenario starts the activity, and the rule only finds and drives
     * nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    @Test fun rootedDeviceSeesOnlyTheRootMessage() {
        TestSupport.start("dev-root")
        // Set after TestSupport.start, which resets the tags to release-keys. The app treats
        // test-keys as a rooted build, as the message waited for next shows.
        ShadowBuild.setTags("test-keys")
        launch()
        compose.waitForText("Aplikasi tidak mendukung perangkat yang di-root.")
        // The start-up text never appears and no call from this device reaches the backend, so the
        // block comes before any network request.
        assertTrue(compose.onAllNodesWithText("Sedang memulai aplikasi...").fetchSemanticsNodes().isEmpty())
        assertTrue(TestSupport.backend.rows("call").none { it["DEVICE_ID"] == "dev-root" })
    }

    @Test fun newDeviceRegistersAndReachesTheDashboard() {
        TestSupport.start("dev-new")
        launch()
        compose.waitForText("Daftar")
        compose.onNodeWithText("Daftar").performClick()
        // A blank user code is refused with the message the backend returns for register_device.
        compose.waitForText("UserCode Kosong")
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("User Code").performTextInput("NOBODY")
        compose.onNodeWithText("Daftar").performClick()
        // Matched as a substring because the message carries more text than this prefix.
        compose.waitForText("UserCode tidak ditemukan", substring = true)
        compose.onNodeWithText("OK").performClick()
        // Opens the app chooser and picks the other app, whose code DEMOPRS is later saved as the
        // registered app code.
        compose.onNodeWithText("Yaza Security").performClick()
        compose.onNodeWithText("Demo PRS (PT Demo Prasarana)").performClick()
        // Replaces the rejected code typed earlier, which is still in the field.
        compose.onNodeWithText("NOBODY").performTextReplacement("CITRA01")
        compose.onNodeWithText("Daftar").performClick()
        compose.waitForText("Jaga kebersihan area kerja.")
        for (tile in listOf("Absen GPS", "Checklist", "Laporan Kehadiran")) compose.onNodeWithText(tile).assertExists()
        compose.onNodeWithText("Citra Dewi").assertExists()
        // Either an app-specific header or the generic logo is accepted.
        compose.onNode(hasContentDescription("Header DEMOPRS") or hasContentDescription("Logo")).assertExists()
        assertEquals("DEMOPRS", TestSupport.prefs.getString("registered_app_code", null))
    }

    @Test fun nonActiveDeviceIsLockedAndReactivates() {
        val backend = TestSupport.start("dev-off")
        // A registered device flagged NON_ACTIVE, so the app opens on the locked screen.
        TestSupport.seedDevice("dev-off", "BUDI02", nonActive = true)
        launch()
        compose.waitForText("Perangkat sudah di non aktif kan")
        compose.onNodeWithText("Re-aktif").performClick()
        compose.onNodeWithText("Ya").performClick()
        compose.waitForText("Menunggu aktivasi Admin")
        // Re-activation clears NON_ACTIVE on the device row and leaves the device waiting for an
        // admin.
        assertEquals("0", backend.rows("device").last { it["DEVICE_ID"] == "dev-off" }["NON_ACTIVE"])
    }

    @Test fun lockedDeviceChatsWithTheAdminAndComesBack() {
        val backend = TestSupport.start("dev-waiting")
        TestSupport.seedDevice("dev-waiting", "BUDI02", active = false)
        val scenario = launch()
        compose.waitForText("Menunggu aktivasi Admin")
        compose.onNodeWithText("Chat Admin").performClick()
        compose.waitForText("Tulis pesan…")
        // The input is found by its set-text action, because its placeholder text is not a
        // reliable match once typing begins.
        compose.onNode(hasSetTextAction()).performTextInput("Mohon aktivasi")
        compose.onNodeWithContentDescription("Kirim").performClick()
        // Waits for the backend to record the message from this device before going back.
        compose.waitUntil(10_000) { backend.rows("chat").any { it["MESSAGE"] == "Mohon aktivasi" && it["DEVICE_ID"] == "dev-waiting" } }
        // Back from the chat must return to the waiting screen, not leave the app.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("Menunggu aktivasi Admin")
    }

    @Test fun launcherAliasFollowsTheRegisteredAppCode() {
        TestSupport.start("dev-yaza")
        TestSupport.seedDevice("dev-yaza", "ANDI01")
        launch()
        compose.waitForText("Andi Pratama")
        val pm = TestSupport.context.packageManager
        // Reads the enabled state the app set for a component of this package.
        fun state(name: String) = pm.getComponentEnabledSetting(ComponentName(TestSupport.context.packageName, name))
        // For a device registered to the YAZA app, only that alias stays enabled; the other alias
        // and MainActivity's own launcher entry are disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("co.example.fe.LauncherYaza"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("co.example.fe.LauncherDemoprs"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(MainActivity::class.java.name))
    }

    @Test fun updateOfferComparesVersionsByNumber() {
        val version = TestSupport.start("dev-upd").rows("version")[0]
        TestSupport.seedDevice("dev-upd", "DODI01")
        // Compared part by part as numbers, 0.5.10 is newer because 10 > 7; compared as strings it
        // would sort below "0.5.7".
        version["VERSION_NAME"] = "0.5.10" // newer than the installed 0.5.7
        // This file does not exist, so the download ends with HTTP 404.
        version["DOWNLOAD_URL"] = TestSupport.backend.baseUrl() + "/files/no-such-apk"
        // use closes the scenario, so the next launch starts fresh.
        launch().use {
            compose.waitForText("Tersedia Pembaruan Baru v0.5.10", substring = true)
            // a failed download still shows its reason once it has ended
            compose.onNodeWithText("Perbarui Sekarang").performClick()
            compose.waitForText("HTTP 404")
        }
    }

    @Test fun updateOfferShowsUntilSkipped() {
        val version = TestSupport.start("dev-upd").rows("version")[0]
        TestSupport.seedDevice("dev-upd", "DODI01") // app SAMPLE: MainActivity stays the launcher
        version["VERSION_NAME"] = "0.5.8"
        try {
            // Each button is tried on its own launch, "Nanti" first, so the offer must come back
            // after "Nanti".
            for (button in listOf("Nanti", "Skip versi ini")) {
                launch().use {
                    compose.waitForText("Tersedia Pembaruan Baru v0.5.8", substring = true)
                    compose.onNodeWithText(button).performClick()
                    // The dialog has closed once its "Nanti" button is gone.
                    compose.waitUntil { compose.onAllNodesWithText("Nanti").fetchSemanticsNodes().isEmpty() }
                    // "Nanti" only dismisses and saves nothing.
                    if (button == "Nanti") assertNull(TestSupport.prefs.getString("skipped_update_ver", null))
                }
            }
            // Skipping saves the skipped version string.
            assertEquals("0.5.8", TestSupport.prefs.getString("skipped_update_ver", null))
            // A third launch reaches the dashboard without the offer for the skipped version.
            launch().use {
                compose.waitForText("Dodi Kurnia")
                compose.waitForIdle()
                assertTrue(compose.onAllNodesWithText("Nanti").fetchSemanticsNodes().isEmpty())
            }
        } finally {
            // TestSupport.backend is created once and shared by every test in the process, so the
            // version row is put back for the tests that follow.
            version["VERSION_NAME"] = "0.5.7"
        }
    }
}
