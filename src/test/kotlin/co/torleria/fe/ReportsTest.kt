/*
 * Drives MainActivity through Compose UI tests against the local backend: a report with two
 * photos, a checklist item with a before photo, and the patrol report list. The camera comes from
 * the CameraStandIn shadows named in @Config, and the bytes set in CameraStandIn.photo before a
 * capture are what the in-app camera hands back. Each test runs TestSupport.start and seedDevice
 * before launching, so the app finds a registered, active device. The test then checks both the
 * text on screen and the rows the backend recorded.
 */
package co.torleria.fe

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.TestSupport.waitForText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/** A report with a date, a text and two photos (one picked, one taken), from launch against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [CameraStandIn.ShadowProviderCompanion::class, CameraStandIn.ShadowProvider::class, CameraStandIn.ShadowImageCapture::class],
    instrumentedPackages = [CameraStandIn.PACKAGES],
    qualifiers = "w400dp-h1600dp",
)
class ReportsTest {
    /**
     * An empty rule, because ActivityScenario launches the activity and the rule only finds and
     * drives nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A 120x90 green bitmap compressed at quality 90. Under the NATIVE graphics mode set on the
     * class, this yields real JPEG bytes for the picker, the camera and uploads.
     */
    private fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.GREEN) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    @Test fun createAReportWithAPickedAndATakenPhoto() {
        val backend = TestSupport.start("dev-rep")
        TestSupport.seedDevice("dev-rep", "ANDI01")
        // Grants CAMERA and declares a camera feature so the camera path can run without a
        // permission prompt.
        shadowOf(TestSupport.context as Application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(TestSupport.context.packageManager).setSystemFeature("android.hardware.camera.any", true)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Buat Laporan")
        compose.onNodeWithText("Buat Laporan").performClick()
        compose.waitForText("Isi Laporan")
        // An empty text is refused.
        compose.onAllNodesWithText("Buat Laporan").onLast().performClick()
        compose.waitForText("Isi laporan tidak boleh kosong")
        compose.onNodeWithText("Isi Laporan").performTextInput("Pintu belakang sudah dikunci")
        // One photo from the gallery (the picker's result), one from the in-app camera.
        compose.onNodeWithText("Tambah Foto").performClick()
        compose.onNodeWithText("Pilih dari Galeri").performClick()
        val picked = File(TestSupport.context.cacheDir, "picked.jpg").apply { writeBytes(jpeg()) }
        // Choosing the gallery starts an activity for result. The test answers it through the
        // shadow with RESULT_OK and a file Uri to the cached JPEG, as a picker would.
        scenario.onActivity { a ->
            val started = shadowOf(a).nextStartedActivityForResult
            shadowOf(a).receiveResult(started.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        }
        // The picked photo has loaded once a thumbnail labelled "Foto 1" exists.
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Foto 1")).fetchSemanticsNodes().isNotEmpty() }
        CameraStandIn.photo = jpeg()
        compose.onNodeWithText("Tambah Foto").performClick()
        compose.onNodeWithText("Ambil dari Kamera").performClick()
        // The camera screen shows a "Foto" shutter. After the click, the test waits until that
        // text disappears, which means the capture has returned to the form.
        compose.waitForText("Foto")
        compose.onNodeWithText("Foto").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Foto").fetchSemanticsNodes().isEmpty() }
        compose.onAllNodesWithText("Buat Laporan").onLast().performClick()
        compose.waitForText("Laporan berhasil dikirim.")
        val report = backend.rows("report").last()
        assertEquals("Pintu belakang sudah dikunci", report["TEXT"])
        // PHOTO holds the stored photos as one comma-separated value, so two entries mean both
        // photos were uploaded.
        assertEquals(2, report["PHOTO"]!!.split(",").size)
        // It is listed on the report history page the stand-in serves.
        assertTrue(java.net.URL("http://127.0.0.1:${backend.port()}/person-report/public?karyawan=P-0001").readText().contains("Pintu belakang sudah dikunci"))
    }

    @Test fun fillTheChecklistWithAPhotoAndSeeItInTheHistory() {
        val backend = TestSupport.start("dev-cl")
        TestSupport.seedDevice("dev-cl", "CITRA01")
        shadowOf(TestSupport.context as Application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(TestSupport.context.packageManager).setSystemFeature("android.hardware.camera.any", true)
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Checklist")
        compose.onNodeWithText("Checklist").performClick()
        compose.waitForText("Lantai dipel")
        // Ticks the first toggleable row; the assertion below expects it to be item CI-1.
        compose.onAllNodes(isToggleable())[0].performClick()
        CameraStandIn.photo = jpeg()
        // "+ Sebelum" on the first item opens the camera for that item's before photo. After the
        // shot, the label changes to the ticked form waited for next.
        compose.onAllNodesWithText("+ Sebelum")[0].performClick()
        compose.waitForText("Foto")
        compose.onNodeWithText("Foto").performClick()
        compose.waitForText("\u2713 Sebelum")
        compose.onNodeWithText("Simpan").performClick()
        compose.waitForText("Checklist berhasil disimpan.")
        // Exactly one item was checked and exactly one photo was stored, with TYPE "before".
        assertEquals(listOf("CI-1"), backend.rows("cl_check").map { it["ITEM_ID"] })
        assertEquals("before", backend.rows("cl_photo").single()["TYPE"])
        compose.onNodeWithText("OK").performClick()
        compose.waitForText("Laporan Check List")
        compose.onNodeWithText("Laporan Check List").performClick()
        // History entries contain "tgl ", so finding that substring shows the history list has
        // loaded.
        compose.waitForText("tgl ", substring = true)
    }

    @Test fun myPatrolReportListsChecksByDayNewestFirstAndOpensAPhoto() {
        val backend = TestSupport.start("dev-pr")
        TestSupport.seedDevice("dev-pr", "ANDI01")
        val api = co.torleria.fe.api.ApiClient(backend.baseUrl())
        kotlinx.coroutines.runBlocking {
            // Saves two patrol records through the API with a Base64 photo each, so the list has
            // something to order and a photo to open.
            for ((id, pt) in listOf("r1" to "PT-01", "r2" to "PT-03")) api.call("patrol_save", mapOf("REC_ID" to id, "PERSON_CODE" to "P-0001",
                "POINT_CODE" to pt, "NOTES" to "aman $pt", "PHOTO" to kotlin.io.encoding.Base64.encode(jpeg())))
        }
        // Moving the first saved row (r1, PT-01) an hour back makes it the older one, so
        // newest-first gives PT-03 and then PT-01.
        backend.rows("patrol").first()["EPOCH_MS"] = (System.currentTimeMillis() - 3_600_000).toString()
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Laporan Patroli")
        compose.onNodeWithText("Laporan Patroli").performClick()
        compose.waitForText("aman PT-03")
        // Gathers the text of every node containing "aman" and reads the PT codes in order from
        // the joined text, which checks the order rather than just presence.
        val rows = compose.onAllNodesWithText("aman", substring = true).fetchSemanticsNodes().map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        assertEquals(listOf("aman PT-03", "aman PT-01"), Regex("aman PT-0\\d").findAll(rows.joinToString()).map { it.value }.toList())
        compose.onNodeWithText("aman PT-01").performClick()
        // Tapping an entry opens its photo, found by the "Foto patroli" content description.
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Foto patroli")).fetchSemanticsNodes().isNotEmpty() }
    }
}
