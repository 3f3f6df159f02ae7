/*
 * Checks linking a kiosk tablet to a phone user through session tokens, with the backend's "link"
 * rows as the record. With sw600dp the app starts as the tablet, shows a QR and waits; the test
 * authorizes its token directly through ApiClient, then disconnects the user and checks the
 * tablet's preferences and a new pending session. With a phone-sized screen the test feeds QR
 * images to the camera through CameraStandIn.show, first one without a token and then one with a
 * fresh token, and finally cuts all sessions from the menu.
 */
package co.torleria.fe.ui

import android.Manifest
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.CameraStandIn
import co.torleria.fe.MainActivity
import co.torleria.fe.TestSupport
import co.torleria.fe.TestSupport.waitForText
import co.torleria.fe.api.ApiClient
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A kiosk tablet linked to a phone's user by QR, and unlinked from the phone. */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [CameraStandIn.ShadowProviderCompanion::class, CameraStandIn.ShadowProvider::class,
        CameraStandIn.ShadowImageCapture::class, CameraStandIn.ShadowImageAnalysis::class],
    instrumentedPackages = ["androidx.camera.lifecycle", "androidx.camera.core"],
)
class TabletLinkTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend get() = TestSupport.backend
    private val api get() = ApiClient(backend.baseUrl())
    /**
     * The newest link row, which is the session created last.
     */
    private fun lastLink() = backend.rows("link").last()

    /** The phone's camera sees a QR code holding [text]. */
    private fun showQr(text: String) {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // One byte per pixel, row by row, so index it stands for x = it % 240 and y = it / 240.
        // Set matrix bits become 0 and all others -1, that is 0xFF.
        CameraStandIn.show(ByteArray(240 * 240) { if (m.get(it % 240, it / 240)) 0 else -1 }, 240, 240)
    }

    @Test @Config(qualifiers = "sw600dp")
    fun tabletShowsQrIsLinkedThenUnlinked() {
        TestSupport.start("tab-1")
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Menunggu HP menscan QR Code...")
        // The token of the QR that the tablet has just created.
        val token = lastLink()["SESSION_TOKEN"]!!
        // Andi's phone scans the QR and authorizes the tablet.
        runBlocking { api.linkedAuthorize(token, "dev-andi", "P-0001", "YAZA") }
        compose.waitForText("Andi Pratama")
        assertEquals("P-0001", TestSupport.prefs.getString("tablet_linked_people_code", null))
        // The phone disconnects: the tablet's poller clears the session and shows a new QR.
        runBlocking { api.linkedDisconnect("P-0001") }
        compose.waitForText("Menunggu HP menscan QR Code...")
        // The token is cleared to "" rather than removed from the preferences.
        assertEquals("", TestSupport.prefs.getString("tablet_linked_token", null))
        // The newest row is PENDING because the tablet created a new session after the disconnect.
        assertEquals("PENDING", lastLink()["STATUS"])
    }

    @Test @Config(qualifiers = "w411dp-h891dp")
    fun phoneRefusesOtherQrLinksAndDisconnects() {
        TestSupport.start("dev-phone")
        TestSupport.seedDevice("dev-phone", "ANDI01")
        shadowOf(TestSupport.context as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Andi Pratama")
        compose.onNodeWithContentDescription("Menu Tablet").performClick()
        compose.onNodeWithText("Scan").performClick()
        compose.waitForText("Hubungkan ke Tablet")
        showQr("https://example.org/bukan-tablet")
        // The backend looks for a LINK_ token in the scanned text; a plain URL holds none, so it
        // searches for the whole text and finds no session.
        compose.waitForText("Sesi tidak ditemukan")
        // The call's return value is not used; the token is read from the row that the call added.
        val token = runBlocking { api.linkedCreateQr() }.let { lastLink()["SESSION_TOKEN"]!! }
        showQr("""{"type":"FE_TABLET_LINK","token":"$token"}""")
        compose.waitForText("Tablet berhasil dihubungkan!")
        assertEquals(listOf("AUTHORIZED", "dev-phone", "P-0001"), listOf("STATUS", "DEVICE_ID", "PEOPLE_CODE").map { lastLink()[it] })
        compose.onNodeWithText("Putus Semua Sesi Tablet").performClick()
        compose.waitForText("Semua sesi Tablet telah diputus")
        assertEquals("DISCONNECTED", lastLink()["STATUS"])
        // After the disconnect, no session for P-0001 is still AUTHORIZED.
        assertNull(backend.rows("link").firstOrNull { it["PEOPLE_CODE"] == "P-0001" && it["STATUS"] == "AUTHORIZED" })
    }
}
