/*
 * Runs the phone attendance screens from launch: each test picks a device and user, moves the GPS
 * fix, feeds photos through CameraStandIn's shadowed camera or taps mock NFC tags, then checks the
 * on-screen result and the MODE values stored in the backend's presence table. launch fixes the
 * set-up order: backend and device seed first, permissions next, then the activity and its tile.
 * Most tests clear their person's presence rows first, so the expected in-then-out sequence counts
 * only their own records. The last test runs its own backend, stopped and restarted on one port,
 * to check the offline NFC queue.
 */
package co.torleria.fe

import StandInBackend
import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.TestSupport.waitForText
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayOutputStream
import java.net.URL

/** Attendance on the phone by face, GPS and NFC, from launch against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [CameraStandIn.ShadowProviderCompanion::class, CameraStandIn.ShadowProvider::class, CameraStandIn.ShadowImageCapture::class],
    instrumentedPackages = [CameraStandIn.PACKAGES],
    qualifiers = "w400dp-h1600dp", // every dashboard tile on screen
)
class PhoneAttendanceTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * A getter, so each use reads TestSupport's current backend.
     */
    private val backend get() = TestSupport.backend

    /**
     * Seeds the device's user and grants location and camera before launch, then waits for the
     * dashboard tile and opens it; the scenario is returned for onActivity checks.
     */
    private fun launch(deviceId: String, userCode: String, tile: String): ActivityScenario<MainActivity> {
        TestSupport.start(deviceId)
        TestSupport.seedDevice(deviceId, userCode)
        shadowOf(TestSupport.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText(tile)
        compose.onNodeWithText(tile).performClick()
        return scenario
    }

    /** A 200x200 JPEG: the same [kind] is the same face. */
    private fun face(kind: Int): ByteArray {
        val bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Kind 0 ramps red with x and green with y over blue 90; any other kind has red falling
        // from 200 down the rows and blue rising with x, so the two give different images.
        for (x in 0 until 200) for (y in 0 until 200) bmp.setPixel(x, y, if (kind == 0) Color.rgb(x, y, 90) else Color.rgb(200 - y, 60, x))
        return ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.JPEG, 92, it) }.toByteArray()
    }

    /** The in-app camera dialog opens and its shutter takes [photo] (CameraStandIn). */
    private fun shoot(photo: ByteArray) {
        CameraStandIn.photo = photo
        compose.onNodeWithText("Ambil Foto Wajah").performClick()
        compose.waitForText("Foto")
        compose.onNodeWithText("Foto").performClick()
        // The dialog is gone once no Foto label is left, so the next step sees this shot's result.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Foto").fetchSemanticsNodes().isEmpty() }
    }

    private fun at(lat: Double, lon: Double) {
        val lm = shadowOf(TestSupport.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A 5 m accuracy and the current time give a fresh, precise fix; AndroidTracker.latest is
        // set too, so code reading the tracker sees the same point.
        lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis() })
        AndroidTracker.INSTANCE.latest = GeoLocation(lat, lon)
    }

    /**
     * The MODE of each stored record for the person, in table order.
     */
    private fun presence(peopleCode: String) = backend.rows("presence").filter { it["PEOPLE_CODE"] == peopleCode }.map { it["MODE"] }

    @Test fun recordFaceForTheUser() {
        launch("dev-rec", "ANDI01", "Rekam Wajah")
        shoot(face(0))
        compose.waitForText("Wajah berhasil direkam.")
        val row = backend.rows("face").single { it["PEOPLE_CODE"] == "P-0001" }
        // The stored vector JSON must declare 192 dimensions.
        assertTrue(row["FACE_VECTOR"]!!.contains("\"dim\":192"))
        compose.onNodeWithText("Copy").performClick()
        compose.waitForText("Disalin ke clipboard.")
    }

    @Test fun faceAttendanceInAndOutInsideTheRadiusRefusingOtherFacesAndPlaces() {
        backend.rows("presence").removeIf { it["PEOPLE_CODE"] == "P-0002" }
        backend.rows("face").removeIf { it["PEOPLE_CODE"] == "P-0002" }
        // The face is enrolled with the app's own handleFaceRecord on face(0), so face(0) matches
        // and face(1) does not; the D20 tile opens PRESENCE_IN.
        backend.rows("face").add(linkedMapOf("PEOPLE_CODE" to "P-0002", "APP_CODE" to "YAZA", "FACE_VECTOR" to handleFaceRecord(TestSupport.context, face(0)).json!!))
        backend.rows("dash").add(linkedMapOf("APP_CODE" to "YAZA", "DASH_CODE" to "D20", "DASH_LABEL" to "Masuk Wajah", "DASH_ICON" to "PRESENCE_IN", "DASH_LINK" to "PRESENCE_IN"))
        at(-6.174900, 106.827153) // about 55 m from Gedung Merdeka (radius 100 m)
        launch("dev-budi", "BUDI02", "Masuk Wajah")
        shoot(face(1))
        compose.waitForText("Wajah tidak dikenali.")
        shoot(face(0))
        compose.waitForText("Absen Masuk berhasil", substring = true)
        compose.onNodeWithText("Absen Pulang").performClick()
        // From the earlier fix at -6.1749, this is 0.0149 degrees of latitude, about 0.0149 x 111
        // km = 1.65 km.
        at(-6.160000, 106.827153) // 1.7 km away
        shoot(face(0))
        compose.waitForText("Anda berada di luar radius lokasi absen.")
        // Back near the location, the out record is accepted.
        at(-6.175392, 106.827153)
        shoot(face(0))
        compose.waitForText("Absen Pulang berhasil", substring = true)
        // The refused tries store nothing, leaving only in and out.
        assertEquals(listOf("in", "out"), presence("P-0002"))
    }

    @Test fun gpsAttendanceInsideTheRadiusWithTheMapOfPositionAndRadius() {
        backend.rows("presence").removeIf { it["PEOPLE_CODE"] == "P-0101" }
        at(-6.200300, 106.816666) // about 33 m from Kantor Demo (radius 100 m)
        val scenario = launch("dev-citra", "CITRA01", "Absen GPS")
        // The screen names the location whose radius holds the fix.
        compose.waitForText("Dalam radius: Kantor Demo")
        compose.onNodeWithText("Konfirmasi").performClick()
        compose.waitForText("Absen Masuk berhasil", substring = true)
        // the map: the location's dot, badge and radius circle, and the user's dot
        scenario.onActivity { a ->
            val map = views(a.window.decorView).filterIsInstance<MapView>().single()
            // The MapView is found by walking the window's view tree; marker titles come back in
            // overlay order.
            assertEquals(listOf("Kantor Demo", "Kantor Demo", "Lokasi Anda"), map.overlays.filterIsInstance<Marker>().map { it.title })
            assertEquals(1, map.overlays.filterIsInstance<Polygon>().size)
        }
        compose.onNodeWithText("Absen Pulang").performClick()
        compose.onNodeWithText("Konfirmasi").performClick()
        compose.waitForText("Absen Pulang berhasil", substring = true)
        // 0.0103 degrees of latitude is about 1.14 km, and the status line must follow the new
        // fix.
        at(-6.190000, 106.816666) // 1.1 km away
        compose.waitForText("Di luar radius lokasi absen")
        compose.onNodeWithText("Konfirmasi").performClick()
        compose.waitForText("Anda berada di luar radius lokasi absen.")
        // The refused third confirm adds no row.
        assertEquals(listOf("in", "out"), presence("P-0101"))
        // both times in the attendance report
        compose.onNodeWithContentDescription("Kembali").performClick()
        compose.waitForText("Laporan Kehadiran")
        compose.onNodeWithText("Laporan Kehadiran").performClick()
        val rows = backend.rows("presence").filter { it["PEOPLE_CODE"] == "P-0101" }
        // The first four characters of WORK_DATE, its year when stored as yyyy-MM-dd, find the
        // report's day entries.
        compose.waitForText(rows[0]["WORK_DATE"]!!.take(4), substring = true)
        compose.onAllNodesWithText(rows[0]["WORK_DATE"]!!.take(4), substring = true)[0].performClick() // the newest day opens
        // substring(11, 16) keeps HH:mm when TIME is stored as yyyy-MM-dd HH:mm:ss; each record's
        // time must show on the opened day.
        for (r in rows) compose.waitForText(r["TIME"]!!.substring(11, 16))
    }

    @Test fun gpsOvertimeInNeedsAPhotoAndIsSentWatermarkedWithItsReminder() {
        backend.rows("presence").removeIf { it["PEOPLE_CODE"] == "P-0101" }
        at(-6.200300, 106.816666)
        launch("dev-citra", "CITRA01", "Absen GPS")
        compose.waitForText("Dalam radius: Kantor Demo")
        compose.onNodeWithText("Lembur Masuk").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Stok opname")
        compose.onNodeWithText("Konfirmasi").performClick()
        // Confirming without the photo is refused before anything is sent.
        compose.waitForText("Foto Lembur Masuk wajib dilampirkan.")
        CameraStandIn.photo = face(0)
        // The device must report a camera before the overtime photo button is used.
        shadowOf(TestSupport.context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        compose.onNodeWithContentDescription("Ambil Foto Lembur").performClick()
        compose.waitForText("Foto")
        compose.onNodeWithText("Foto").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Foto Lembur").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Konfirmasi").performClick()
        compose.waitForText("Citra Dewi: Lembur Masuk tercatat.", substring = true)
        compose.waitForText("(terkirim ke server)", substring = true)
        val row = backend.rows("presence").single { it["PEOPLE_CODE"] == "P-0101" && it["MODE"] == "ovt_in" }
        assertEquals("Stok opname", row["ALASAN"])
        // the stored photo carries the watermark's dark band over the photo's bright green corner
        val stored = URL(row["PHOTO"]).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertTrue(Color.green(stored.getPixel(1, stored.height - 2)) < 150)
        // Some scheduled alarm's PendingIntent must carry mode ovt, the reminder tied to the
        // overtime record.
        val alarms = shadowOf(TestSupport.context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertTrue(alarms.any { shadowOf(it.operation).savedIntent.getStringExtra("mode") == "ovt" })
    }

    /**
     * Depth-first, each view before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The UID hex becomes bytes, 04A1B2C3 giving 04 A1 B2 C3, for a mock tag with no technologies,
     * no extras and cookie 0.
     */
    private fun tag(uid: String): Tag = ReflectionHelpers.callStaticMethod(
        Tag::class.java, "createMockTag",
        ClassParameter.from(ByteArray::class.java, uid.chunked(2).map { it.toInt(16).toByte() }.toByteArray()),
        ClassParameter.from(IntArray::class.java, IntArray(0)),
        ClassParameter.from(Array<Bundle>::class.java, arrayOf<Bundle>()),
        ClassParameter.from(Long::class.javaPrimitiveType, 0L),
    )

    private fun tap(uid: String) = shadowOf(NfcAdapter.getDefaultAdapter(TestSupport.context)).dispatchTagDiscovered(tag(uid))

    @Test fun nfcAttendanceByASeededPointInThenOutAndAnUnknownTagRefused() {
        backend.rows("presence").removeIf { it["PEOPLE_CODE"] == "P-0001" }
        // NFC must exist and be enabled before launch, so the screen offers tapping.
        shadowOf(TestSupport.context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(TestSupport.context)).setEnabled(true)
        launch("dev-nfc", "ANDI01", "Absen NFC")
        compose.waitForText("Hadapkan HP ke kartu NFC titik absen.")
        compose.onNodeWithText("Absen Masuk").performClick()
        // 04A1B2C3 is the tag for Gedung Merdeka; DEADBEEF matches no point and adds no row.
        tap("04A1B2C3")
        compose.waitForText("Gedung Merdeka: Absen Masuk tercatat (online).")
        compose.onNodeWithText("Absen Pulang").performClick()
        tap("04A1B2C3")
        compose.waitForText("Gedung Merdeka: Absen Pulang tercatat (online).")
        tap("DEADBEEF")
        compose.waitForText("Kartu tidak dikenal / bukan titik absen.")
        assertEquals(listOf("in", "out"), presence("P-0001"))
    }

    @Test fun nfcTapWithoutBackendIsQueuedAndSentFromTheDashboardWhenItIsBack() {
        shadowOf(TestSupport.context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(TestSupport.context)).setEnabled(true)
        // Port 0 takes any free port; the app is pointed at this backend through api_base_url
        // before launch.
        val first = StandInBackend.start(0)
        TestSupport.start("dev-andi")
        TestSupport.prefs.edit().putString("api_base_url", first.baseUrl()).commit()
        saveRegistered(co.torleria.fe.ui.RegisteredData("Andi Pratama", "", "Security", "YAZA"))
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Absen NFC")
        compose.onNodeWithText("Absen NFC").performClick()
        compose.waitForText("Hadapkan HP ke kartu NFC titik absen.")
        compose.onNodeWithText("Absen Masuk").performClick()
        // Stopping the backend before the tap makes the send fail, so the record is queued.
        first.stop()
        tap("04A1B2C3")
        compose.waitForText("Internet tidak tersedia. Absen disimpan & akan di-upload otomatis.")
        compose.waitForText("1 absen menunggu di-upload (offline).")
        // back on the dashboard, the active app sends the queue once the backend is back
        compose.onNodeWithContentDescription("Kembali").performClick()
        compose.waitForText("Beranda")
        // Restarting on the same port keeps the stored base URL valid; this backend's presence
        // table is where the queued record must arrive.
        val back = StandInBackend.start(first.port())
        try {
            compose.waitUntil(30_000) { back.rows("presence").any { it["PEOPLE_CODE"] == "P-0001" && it["MODE"] == "in" } }
            // The local queue must be empty after the upload.
            compose.waitUntil(5_000) { loadNfcPresenceQueue().isEmpty() }
        } finally { back.stop() }
    }
}
