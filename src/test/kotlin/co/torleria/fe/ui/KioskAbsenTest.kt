/*
 * Runs the face kiosk end to end under Robolectric, from a new device's register screen through
 * clock-in, clock-out and overtime records. Setup starts the backend for device "dev-kiosk" and
 * grants the camera. It stores face vectors that handleFaceRecord computes from synthetic faces
 * for P-0001 and P-0002, and sets CameraStandIn.photo before launch, so the kiosk's first match is
 * P-0001. Each test then taps through the Compose UI, swaps the camera photo or answers the in-app
 * camera, and checks the backend's presence rows, the preferences and the scheduled alarms.
 */
package co.torleria.fe.ui

import android.Manifest
import android.app.AlarmManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.CameraStandIn
import co.torleria.fe.MainActivity
import co.torleria.fe.TestSupport
import co.torleria.fe.TestSupport.waitForText
import co.torleria.fe.handleFaceRecord
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The face kiosk from launch, entered from a new device's register screen, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [CameraStandIn.ShadowProviderCompanion::class, CameraStandIn.ShadowProvider::class,
        CameraStandIn.ShadowImageCapture::class, CameraStandIn.ShadowImageAnalysis::class],
    instrumentedPackages = ["androidx.camera.lifecycle", "androidx.camera.core"],
)
/**
 * Robolectric applies shadows only to classes it instruments, so the two androidx.camera packages
 * are listed for the CameraStandIn shadows to take effect. NATIVE graphics gives real pixel data
 * and JPEG coding, which face() and the watermark check read.
 */
class KioskAbsenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val ctx get() = TestSupport.context
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** A grey test face: 1 = left half white, 2 = bottom half white, 3 = two white quadrants. */
    private fun face(kind: Int): ByteArray {
        val b = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888)
        for (y in 0 until 112) for (x in 0 until 112) {
            // For kind 3 the test holds where x and y fall on the same side of 56: pixels (10, 10)
            // and (100, 100) are white and (10, 100) is dark grey, a pattern unlike either stored
            // face.
            val white = when (kind) { 1 -> x < 56; 2 -> y >= 56; else -> (x < 56) == (y < 56) }
            b.setPixel(x, y, if (white) Color.WHITE else Color.DKGRAY)
        }
        return ByteArrayOutputStream().also { b.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    @Before fun kiosk() {
        val backend = TestSupport.start("dev-kiosk")
        // Robolectric grants no permission and reports no camera feature by default, so both are
        // set before MainActivity is launched.
        shadowOf(ctx as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(ctx.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        // Andi's and Budi's faces recorded; Andi has no attendance yet.
        for ((code, kind) in listOf("P-0001" to 1, "P-0002" to 2))
            // Overwrites the seeded FACE_VECTOR with one computed from a synthetic face: kind 1
            // for P-0001, the same kind as the camera photo set below, and kind 2 for P-0002.
            // first() throws if the seed lacks either face row.
            backend.rows("face").first { it["PEOPLE_CODE"] == code }["FACE_VECTOR"] = handleFaceRecord(ctx, face(kind)).json
        // With P-0001's presence rows gone, the first recognition records a new clock-in rather
        // than asking to replace an existing time.
        backend.rows("presence").removeIf { it["PEOPLE_CODE"] == "P-0001" }
        CameraStandIn.photo = face(1)
        // A new device enters the kiosk from the register screen and picks the app.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Mesin Absen")
        compose.onNodeWithText("Mesin Absen").performClick()
        compose.waitForText("Yaza Security")
        compose.onNodeWithText("Yaza Security").performClick()
        assertEquals("YAZA", TestSupport.prefs.getString("kiosk_app_code", null))
    }

    @Test fun backLeavesTheKioskForTheRegisterScreen() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("Registrasi Perangkat")
        assertEquals("0", TestSupport.prefs.getString("kiosk_mode", null))
    }

    private fun presence(mode: String) = TestSupport.backend.rows("presence").filter { it["PEOPLE_CODE"] == "P-0001" && it["MODE"] == mode }

    @Test fun clockInReplaceOutAndUnknownFace() {
        // No tap precedes this: setup's photo of P-0001 is matched and recorded as a clock-in on
        // its own.
        compose.waitForText("Andi Pratama: Absen Masuk tercatat.")
        // A second clock-in asks before replacing the time.
        compose.onNodeWithText("Absen Masuk").performClick()
        compose.waitForText("Ganti jamnya?", substring = true)
        compose.onNodeWithText("Ya, ganti jam").performClick()
        compose.waitForText("Andi Pratama: Absen Masuk tercatat.")
        // After replacing, there is still a single in row, because the backend's save_presence
        // updates the row for the same person, work date and mode instead of adding one.
        assertEquals(1, presence("in").size)
        compose.onNodeWithText("Absen Pulang").performClick()
        compose.waitForText("Andi Pratama: Absen Pulang tercatat.")
        assertEquals("dev-kiosk", presence("out").single()["DEVICE_ID"])
        // A face of kind 3 matches neither stored vector, so the next clock-in ends in the
        // unknown-face message.
        CameraStandIn.photo = face(3)
        compose.onNodeWithText("Absen Masuk").performClick()
        compose.waitForText("Wajah tidak dikenali.")
    }

    @Test fun overtimeInAndOutWithWatermarkedPhotos() {
        for ((mode, label, note) in listOf(Triple("ovt_in", "Lembur Masuk", "Perbaikan pompa"), Triple("ovt_out", "Lembur Pulang", "Pompa selesai"))) {
            compose.onNodeWithText(label).performClick()
            compose.waitForText("Andi Pratama: Silakan isi", substring = true)
            compose.onNode(hasSetTextAction()).performTextInput(note)
            compose.onNodeWithText("📷").performClick()
            compose.waitForIdle()
            // The in-app camera hands the overtime photo to the screen.
            InAppCameraRequest.pending!!.invoke(face(1))
            compose.onNodeWithText("Kirim $label").performClick()
            compose.waitForText("Andi Pratama: $label tercatat.", substring = true)
            compose.waitForText("(terkirim ke server)", substring = true)
            val row = presence(mode).single()
            assertEquals(note, row["ALASAN"])
            assertTrue(row["PHOTO"]!!.contains("/files/"))
            // Saved as <people>_<TIME>.jpg, watermarked: a dark band over the photo's white corner.
            val saved = File(ctx.filesDir, "lembur/P-0001_${row["TIME"]!!.replace(" ", "_").replace(":", "-")}.jpg").readBytes()
            // The file read above is named from TIME with the space turned into an underscore and
            // the colons into hyphens: a TIME ending in " 17:05:09" gives a name ending in
            // "_17-05-09.jpg".
            val stamped = BitmapFactory.decodeByteArray(saved, 0, saved.size)
            // Pixel (1, height - 2) lies in the bottom-left corner, which is white in face(1)
            // because its whole left half is white; a red value under 200 shows that something
            // darker was drawn over it.
            assertTrue(Color.red(stamped.getPixel(1, stamped.height - 2)) < 200)
        }
        // Overtime-in set the overtime reminder, three hours on.
        val alarms = shadowOf(ctx.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // The window of 10,000,000 to 10,800,000 ms runs from about 2 h 47 min up to exactly 3 h,
        // leaving room for the time that has passed since the overtime-in. Any scheduled alarm in
        // that window passes.
        assertTrue(alarms.any { it.triggerAtTime - System.currentTimeMillis() in 10_000_000L..10_800_000L })
    }
}
