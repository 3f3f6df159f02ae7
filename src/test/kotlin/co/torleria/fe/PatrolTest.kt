/*
 * Runs the patrol screens from launch with camera classes shadowed by CameraStandIn, so preview
 * frames and captured photos are set from the test, and with NFC tags delivered through
 * Robolectric's NfcAdapter shadow. The first test checks route points: a code off the route is
 * refused before the right one passes, and the check is saved with its notes and photo. The report
 * tests put checks in the backend's patrol table, directly or through patrol_save, and compare
 * per-location and per-officer counts, or a load failure, against that table.
 */
package co.torleria.fe

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.TestSupport.waitForText
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayOutputStream

/** Route points checked by QR or NFC tag, and the Danru's month report, from launch against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [CameraStandIn.ShadowProviderCompanion::class, CameraStandIn.ShadowProvider::class,
        CameraStandIn.ShadowImageCapture::class, CameraStandIn.ShadowImageAnalysis::class],
    instrumentedPackages = [CameraStandIn.PACKAGES],
    qualifiers = "w400dp-h1600dp",
)
class PatrolTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A 120x90 solid blue JPEG, used as the photo the shutter returns.
     */
    private fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    private fun showQr(text: String) {
        // The matrix is fed as a 240x240 grey frame in row order: index i is pixel (i % 240, i /
        // 240), so 241 is (1, 1); a set module is 0 (black) and any other is -1, byte 0xFF
        // (white).
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        CameraStandIn.show(ByteArray(240 * 240) { if (m.get(it % 240, it / 240)) 0 else -1 }, 240, 240)
    }

    /**
     * The hex UID is split into bytes, so 04AABBCC gives 04 AA BB CC (AA becomes -86 as a signed
     * byte); the hidden Tag.createMockTag is called by reflection with no technologies, no extras
     * and cookie 0, and the adapter shadow hands the tag to the app.
     */
    private fun tap(uid: String) = shadowOf(NfcAdapter.getDefaultAdapter(TestSupport.context)).dispatchTagDiscovered(
        ReflectionHelpers.callStaticMethod<Tag>(Tag::class.java, "createMockTag",
            ClassParameter.from(ByteArray::class.java, uid.chunked(2).map { it.toInt(16).toByte() }.toByteArray()),
            ClassParameter.from(IntArray::class.java, IntArray(0)), ClassParameter.from(Array<Bundle>::class.java, arrayOf<Bundle>()),
            ClassParameter.from(Long::class.javaPrimitiveType, 0L)))

    /**
     * Waits for the label first, so the click never runs before the node exists.
     */
    private fun click(text: String) { compose.waitForText(text); compose.onNodeWithText(text).performClick() }

    @Test fun checkAPointByQrWithItsPhotoAndOneByNfcRefusingCodesOffTheRoute() {
        val backend = TestSupport.start("dev-pc")
        TestSupport.seedDevice("dev-pc", "ANDI01")
        // Permissions, camera and NFC features and an enabled adapter are all set before launch,
        // so the screens find them on start.
        shadowOf(TestSupport.context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        for (f in listOf("android.hardware.camera.any", PackageManager.FEATURE_NFC)) shadowOf(TestSupport.context.packageManager).setSystemFeature(f, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(TestSupport.context)).setEnabled(true)
        ActivityScenario.launch(MainActivity::class.java)
        click("Patroli")
        click("Lobi Utama")
        // QR: a code outside the route is refused, the point's own code passes.
        click("Scan QR")
        // waitForIdle lets the scanner compose before the frame is shown.
        compose.waitForIdle(); showQr("PT-99")
        compose.waitForText("Kode bukan titik patroli rute ini")
        click("Scan QR")
        compose.waitForIdle(); showQr("PT-01")
        compose.waitForText("\u2713 Titik terverifikasi")
        // The photo must be set before the shutter, Foto, is pressed.
        CameraStandIn.photo = jpeg()
        click("Ambil Foto")
        click("Foto")
        compose.waitUntil(15_000) { compose.onAllNodes(hasContentDescription("Foto patroli")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("pintu lobi aman")
        click("Simpan")
        compose.waitForText("Data sudah berhasil disimpan.", timeoutMs = 30_000)
        val qr = backend.rows("patrol").last()
        // The last saved row is the QR check, with its notes and a non-empty photo.
        assertEquals(listOf("PT-01", "pintu lobi aman", true), listOf(qr["POINT_CODE"], qr["NOTES"], qr["PHOTO"]!!.isNotEmpty()))
        click("OK")
        // NFC: another tag is refused, the point's tag passes.
        click("Parkir Basement")
        click("Scan NFC")
        tap("DEADBEEF")
        compose.waitForText("Tag bukan titik patroli ini")
        click("Scan NFC")
        tap("04AABBCC")
        compose.waitForText("\u2713 Titik terverifikasi")
        click("Simpan")
        compose.waitForText("Data sudah berhasil disimpan.", timeoutMs = 30_000)
        // The NFC check is saved after the QR one, for the other point.
        assertEquals(listOf("PT-01", "PT-02"), backend.rows("patrol").takeLast(2).map { it["POINT_CODE"] })
    }

    @Test fun danruReportCountsTheMonthsChecksPerLocationThenPerOfficer() {
        val backend = TestSupport.start("dev-danru")
        TestSupport.seedDevice("dev-danru", "BUDI02")
        val api = co.torleria.fe.api.ApiClient(backend.baseUrl())
        kotlinx.coroutines.runBlocking {
            // Three checks at PT-01: d1 and d2 by P-0001, d3 by P-0002.
            for ((id, who) in listOf("d1" to "P-0001", "d2" to "P-0001", "d3" to "P-0002"))
                api.call("patrol_save", mapOf("REC_ID" to id, "PERSON_CODE" to who, "POINT_CODE" to "PT-01", "NOTES" to "cek $id"))
        }
        ActivityScenario.launch(MainActivity::class.java)
        click("Laporan Patroli Danru")
        compose.waitForText("Gedung Merdeka")
        // Counts from the stored checks (the other test may add Andi's).
        val checks = backend.rows("patrol").filter { it["WORK_LOC_CODE"] == "L-001" }
        // The location's total must match the stored count for L-001, whatever other checks the
        // table holds.
        compose.waitForText("${checks.size} cek")
        compose.onNodeWithText("Gedung Merdeka").performClick()
        compose.onNode(hasText("Andi Pratama") and hasText("${checks.count { it["PERSON_CODE"] == "P-0001" }} cek")).assertExists()
        // The officer with one check opens to its notes: d3's shows and d1's does not.
        compose.onNode(hasText("Budi Santoso") and hasText("1 cek")).performClick()
        compose.waitForText("cek d3", substring = true)
        assertEquals(0, compose.onAllNodesWithText("cek d1", substring = true).fetchSemanticsNodes().size)
    }

    @Test fun danruReportShowsALocationsFailedLoadInsteadOfNoChecks() {
        val backend = TestSupport.start("dev-danru")
        TestSupport.seedDevice("dev-danru", "BUDI02")
        // a stored check the server can't read makes its location's month report fail
        val bad = mutableMapOf("REC_ID" to "bad", "WORK_LOC_CODE" to "L-001", "EPOCH_MS" to "x")
        backend.rows("patrol").add(bad)
        try {
            ActivityScenario.launch(MainActivity::class.java)
            click("Laporan Patroli Danru")
            compose.waitForText("Kesalahan server", substring = true)
        } finally {
            // The row is removed even when the wait fails, so it stays out of the patrol table for
            // later launches.
            backend.rows("patrol").remove(bad)
        }
    }
}
