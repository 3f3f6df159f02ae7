/*
 * Drives MainActivity under Robolectric through its Compose UI, finding controls by their
 * on-screen labels, and checks results in the tables of TestSupport.backend, which tests read and
 * edit directly through rows(). The @Before step starts the backend for dev-andi, seeds the device
 * and points slip_base_url at the backend's port, and only then launches the activity and waits
 * for the dashboard. The helpers scroll the one scrollable container to a label, open tiles and
 * poll backend tables, so each test clicks, waits for text, then asserts on stored rows or
 * platform shadows.
 */
package co.torleria.fe

import android.app.Application
import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.TestSupport.waitForText
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.VConItem
import co.torleria.fe.ui.GuestQrScreen_androidKt.generateQrBitmap
import co.torleria.fe.ui.SlipScreenYearMonth_androidKt.currentYearMonth
import androidx.compose.ui.graphics.asAndroidBitmap
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The Info tab, the payslip, guest QR, queue, location message, admin web and chat, from launch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InfoJobsTest {
    /**
     * An empty rule launches nothing itself; it finds the Compose content of whatever activity the
     * test launches through ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * A getter, so every use reads TestSupport's current backend rather than one captured when the
     * test instance was built.
     */
    private val backend get() = TestSupport.backend
    /**
     * Looks the row up on each call, so polling sees the stored edit; first throws if P-0001 is
     * missing.
     */
    private fun person() = backend.rows("people").first { it["PEOPLE_CODE"] == "P-0001" }

    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun launch() {
        TestSupport.start("dev-andi")
        TestSupport.seedDevice("dev-andi", "ANDI01")
        // commit writes synchronously, so the URL is stored before the activity launches.
        TestSupport.prefs.edit().putString("slip_base_url", "http://127.0.0.1:${backend.port()}").commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Absen NFC")
    }

    @After fun close() = scenario.close()

    /**
     * onNode needs exactly one scrollable node, and performScrollToNode throws when no child has
     * the text; the found node is returned for further actions.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)).let { compose.onNodeWithText(text) }
    private fun tile(label: String) = scrollTo(label).performClick()
    /**
     * runCatching turns scrollTo's throw into a retry, for up to 15 s.
     */
    private fun scrollWait(text: String) = compose.waitUntil(15_000) { runCatching { scrollTo(text) }.isSuccess }
    /**
     * Polls one backend table for up to 10 s until some row satisfies what; a timeout fails the
     * test.
     */
    private fun waitRows(table: String, what: (Map<String, String>) -> Boolean) =
        compose.waitUntil(10_000) { backend.rows(table).any(what) }

    @Test fun infoTabShowsTheProfileAndSavesAnEditedPhone() {
        compose.onNodeWithText("Info").performClick()
        scrollWait("081200000001")
        scrollTo("Bagaimana cara absen NFC?")
        // a cancelled edit leaves the saved profile shown
        scrollTo("Ubah Data").performClick()
        compose.onNode(hasSetTextAction() and hasText("081200000001")).performTextReplacement("081277776666")
        compose.onNodeWithText("Batal").performScrollTo().performClick()
        scrollTo("081200000001")
        scrollTo("Ubah Data").performClick()
        compose.onNode(hasSetTextAction() and hasText("081200000001")).performTextReplacement("081299998888")
        compose.onNodeWithText("Simpan").performScrollTo().performClick()
        // The saved number must reach the people table, and the form must close (no Simpan left),
        // before the new number is looked for.
        compose.waitUntil(10_000) { person()["NO_HP"] == "081299998888" }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Simpan").fetchSemanticsNodes().isEmpty() }
        scrollTo("081299998888")
        // the birth date's picker goes with the screen that opened it
        scrollTo("Ubah Data").performClick()
        scrollTo("Tanggal Lahir").performClick()
        compose.waitForIdle()
        // The last shown dialog must be the date picker, and recreating the activity must dismiss
        // it.
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(picker is DatePickerDialog && picker.isShowing)
        scenario.recreate()
        assertFalse(picker.isShowing)
    }

    @Test fun payslipOfThisMonthLoadsAndSharesItsPdf() {
        tile("Slip Gaji")
        compose.waitForText("Slip Gaji ${currentYearMonth()}")
        compose.waitForText("Bagikan")
        // The slip page on the backend is /slip/YAZA/P-0001/ followed by the year-month; it is
        // used only to fetch the previous month below.
        val url = "http://127.0.0.1:${backend.port()}/slip/YAZA/P-0001/${currentYearMonth()}"
        compose.onNodeWithText("Bagikan").performClick()
        // Sharing must leave a slip_page row with PDF 1 for this month, and the call log must hold
        // a slip_view call for the person.
        waitRows("slip_page") { it["PDF"] == "1" && it["YYYY_MM"] == currentYearMonth() }
        assertTrue(backend.rows("call").any { it["_MODE"] == "slip_view" && it["PEOPLE_CODE"] == "P-0001" })
        // the page links the month before; the stand-in serves it as the page asks
        val prev = java.time.YearMonth.parse(currentYearMonth()).minusMonths(1).toString()
        // YearMonth.parse fixes the form as yyyy-MM; replace swaps the month at the end of the
        // URL, and the fetched page must carry that month's heading.
        assertTrue(java.net.URL(url.replace(currentYearMonth(), prev)).readText().contains("Slip Gaji $prev"))
    }

    @Test fun guestQrDecodesToTheGuestbookUrlOfThisLocationAndPerson() {
        tile("QR Buku Tamu")
        compose.waitForText("Kode: L-001")
        // Built from location L-001, the code shown on screen, and person P-0001; the screen
        // labels its QR image with this exact URL.
        val url = "https://guests.example/guestbook.html?loc=L-001&person_code=P-0001"
        compose.onNodeWithContentDescription("QR $url").assertExists()
        // the bitmap the screen shows for that URL decodes back to it
        val bmp = generateQrBitmap(url, 800).asAndroidBitmap()
        // getPixels fills ARGB ints row by row, the form RGBLuminanceSource takes; HybridBinarizer
        // thresholds them and QRCodeReader must read the URL back.
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        val src = com.google.zxing.RGBLuminanceSource(bmp.width, bmp.height, px)
        assertEquals(url, com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(src))).text)
    }

    @Test fun pushedMessageIsNotifiedAndItsTapOpensTheChat() {
        // The launched activity is closed first, so the chat opens only through the notification's
        // intent.
        scenario.close()
        // An admin message is stored through the API, so the chat screen finds it when it opens.
        runBlocking { ApiClient(backend.baseUrl()).call("chat_send", mapOf("DEVICE_ID" to "dev-andi", "SENDER" to "admin", "MESSAGE" to "Shift besok diganti")) }
        // The pushed message reaches the service as Firebase hands it on.
        Robolectric.setupService(ChatMessagingService::class.java)
            .handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Admin").putExtra("body", "Shift besok diganti"))
        val n = shadowOf(TestSupport.context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Admin: Shift besok diganti", "${n.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        // savedIntent is the Intent inside the notification's PendingIntent; scenario is
        // reassigned so @After closes this activity.
        scenario = ActivityScenario.launch(shadowOf(n.contentIntent).savedIntent)
        compose.waitForText("Tulis pesan…")
        compose.waitForText("Shift besok diganti")
    }

    @Test fun joiningAMeetingIsRecordedForTheDevice() {
        // The only vcon row gets a start one minute before now in Asia/Jakarta, so the meeting has
        // begun when the Info tab lists it.
        backend.rows("vcon").single()["START_TIME"] = LocalDateTime.now(ZoneId.of("Asia/Jakarta")).minusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        compose.onNodeWithText("Info").performClick()
        compose.waitForText("Join Meeting")
        compose.onNodeWithText("Join Meeting").performClick()
        // Robolectric only records started activities, so the intent Join Meeting started is built
        // into OpenUrlActivity and created by hand to run its onCreate.
        Robolectric.buildActivity(OpenUrlActivity::class.java, shadowOf(TestSupport.context as Application).nextStartedActivity).create()
        waitRows("vcon_join") { it["VCON_ID"] == "1" && it["DEVICE_ID"] == "dev-andi" }
        // The list is read back over the API; ignoreUnknownKeys lets VConItem skip undeclared
        // fields, and the one item must be joined.
        val next = runBlocking { ApiClient(backend.baseUrl()).vconList("dev-andi") }.data.jsonArray
        assertEquals("joined", Json { ignoreUnknownKeys = true }.decodeFromJsonElement(VConItem.serializer(), next.single()).participantStatus)
    }

    @Test fun queueListsWaitingGuestsServeThenFinish() {
        tile("Antrian Tamu")
        compose.waitForText("A-1 : Sari (081300000001)")
        // Layani on the first waiting guest, A-1, moves it to SERVING; Selesai then stores DONE
        // for REC_ID 1 and the guest leaves the list.
        compose.onAllNodesWithText("Layani")[0].performClick()
        compose.waitForText("Status: SERVING")
        compose.onNodeWithText("Selesai").performClick()
        waitRows("queue") { it["REC_ID"] == "1" && it["STATUS"] == "DONE" }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Sari", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun locationMessageLoadsEditsAndSaves() {
        // An active message for L-001, job J01 and route R01 is seeded so the screen loads it
        // first.
        backend.rows("loc_msg").add(mutableMapOf("LOC_CODE" to "L-001", "APP_CODE" to "YAZA", "JOB_CODE" to "J01", "ROUTE_CODE" to "R01", "MESSAGE" to "Cek lobi", "IS_ACTIVE" to "1"))
        tile("Pesan Lokasi")
        compose.waitForText("Cek lobi")
        compose.onNodeWithText("Lobi Utama").performClick()
        compose.onNodeWithText("Parkir Basement (R02)").performClick()
        compose.onNode(hasSetTextAction() and hasText("Cek lobi")).performTextReplacement("Cek pintu belakang")
        compose.onNodeWithText("Simpan").performClick()
        // On timeout the stored rows and the fe_loc_message calls are printed before the failure
        // is rethrown.
        try { waitRows("loc_msg") { it["MESSAGE"] == "Cek pintu belakang" && it["ROUTE_CODE"] == "R02" && it["JOB_CODE"] == "J01" } } catch (e: Throwable) { println("LOC " + backend.rows("loc_msg") + backend.rows("call").filter { it["_MODE"] == "fe_loc_message" }); throw e }
        // saved: the screen closes to the dashboard; an empty message is sent as it is and clears the stored one
        compose.waitForText("Absen NFC")
        tile("Pesan Lokasi")
        compose.waitForText("Cek pintu belakang")
        compose.onNode(hasSetTextAction() and hasText("Cek pintu belakang")).performTextReplacement("")
        compose.onNodeWithText("Simpan").performClick()
        waitRows("loc_msg") { it["MESSAGE"] == "" }
        compose.waitForText("Absen NFC")
    }

    @Test fun chatSendsTwoTextsAndAnImage_adminReplyAppears_emptyIsNotSent() {
        compose.onNodeWithText("Info").performClick()
        scrollWait("Chat dengan Admin")
        scrollTo("Chat dengan Admin").performClick()
        compose.waitForText("Tulis pesan…")
        // Kirim stays disabled while the field is empty.
        compose.onNodeWithContentDescription("Kirim").assertIsNotEnabled()
        // Each text waits for its row before the next is typed, so the sends never overlap.
        for (text in listOf("Halo admin", "Mohon info jadwal")) {
            compose.onNode(hasSetTextAction()).performTextInput(text)
            compose.onNodeWithContentDescription("Kirim").performClick()
            waitRows("chat") { it["MESSAGE"] == text && it["DEVICE_ID"] == "dev-andi" }
        }
        // A 4x4 PNG goes on the clipboard as a base64 data URI without line breaks; the 📋 button
        // pastes it as an attachment preview.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        TestSupport.context.getSystemService(ClipboardManager::class.java)!!
            .setPrimaryClip(ClipData.newPlainText("img", "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP)))
        compose.onNodeWithText("📋").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Gambar lampiran")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Kirim").performClick()
        waitRows("chat") { it["MSG_TYPE"] == "image" && it["DEVICE_ID"] == "dev-andi" }
        // The admin reply is stored through the API; the open chat must show it within 20 s.
        runBlocking { ApiClient(backend.baseUrl()).call("chat_send", mapOf("DEVICE_ID" to "dev-andi", "SENDER" to "admin", "MESSAGE" to "Jadwal besok pagi")) }
        compose.waitForText("Jadwal besok pagi", timeoutMs = 20_000)
        // Exactly three user rows: the two texts and the image.
        assertEquals(3, backend.rows("chat").count { it["SENDER"] == "user" && it["DEVICE_ID"] == "dev-andi" })
    }
}
