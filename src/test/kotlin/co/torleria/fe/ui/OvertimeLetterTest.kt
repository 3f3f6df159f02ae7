/*
 * Checks the overtime letter ("SURAT PERINTAH LEMBUR") on screen, its HTML, its printing to PDF
 * and the pruning of cached PDFs. setUp writes through ApiClient a three-hour overtime for P-0001,
 * with a reason and a photo at each end, plus a plain clock-in. It then rewrites each presence
 * row's WORK_DATE and TIME, because the backend stamps rows with the current time. openLetter()
 * starts the app as the seeded device, opens the attendance report and the overtime day, and
 * reopens the letter until its end photo has loaded. The last two tests call overtimeLetterHtml
 * and cleanupPdfCache directly.
 */
package co.torleria.fe.ui

import StandInBackend
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import co.torleria.fe.MainActivity
import co.torleria.fe.TestSupport
import co.torleria.fe.TestSupport.waitForText
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.api.ApiClient
import co.torleria.fe.cleanupPdfCache
import co.torleria.fe.pdfPrintJobs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDate
import kotlin.io.encoding.Base64

@RunWith(RobolectricTestRunner::class)
class OvertimeLetterTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var backend: StandInBackend
    private lateinit var api: ApiClient
    /**
     * Yesterday as yyyy-MM-dd, the form that WORK_DATE takes in the presence rows.
     */
    private val day = LocalDate.now().minusDays(1).toString()

    private fun jpeg(): String = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
    }.toByteArray().let { Base64.encode(it) }

    @Before fun setUp(): Unit = runBlocking {
        backend = TestSupport.start("dev-andi")
        api = ApiClient(backend.baseUrl())
        // An overtime of 3 hours yesterday with both photos, and a plain day without overtime before it.
        for ((mode, at) in listOf("ovt_in" to "17:00", "ovt_out" to "20:00")) {
            api.savePresence("dev-andi", "P-0001", mode, "YAZA", alasan = if (mode == "ovt_in") "Jaga acara" else "Acara aman")
            // With an empty presence time, the backend puts the photo on the person's newest
            // overtime row by TIME. The ovt_in row has already been moved back to 17:00 when
            // ovt_out is saved at the current time, so each photo lands on the row saved just
            // before it, and the rewrite below must come after the upload.
            api.overtimePhotoUpload("P-0001", "", "YAZA", jpeg())
            backend.rows("presence").last().apply { put("WORK_DATE", day); put("TIME", "$day $at:00") }; Unit
        }
        // One photo GET first: two first GETs at once can stall while the sandbox loads the client's classes.
        api.fetchOvertimePhoto(backend.rows("presence")[0]["PHOTO"]!!)
        api.savePresence("dev-andi", "P-0001", "in", "YAZA")
        // Two days back, with only a clock-in, gives a report day without overtime, which the
        // second test opens at its end.
        backend.rows("presence").last().apply { put("WORK_DATE", LocalDate.now().minusDays(2).toString()); put("TIME", "${LocalDate.now().minusDays(2)} 08:00:00") }
    }


    /**
     * Each poll idles Robolectric's main looper and sleeps 20 ms, so main-thread work and
     * background fetches can move on between checks; waitUntil throws once ms has run out.
     */
    private fun wait(ms: Long = 30_000, cond: () -> Boolean) = rule.waitUntil(ms) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); cond() }

    /**
     * openLetter takes the end photo's node as the sign that the letter has finished loading.
     */
    private fun hasPhoto() = rule.onAllNodes(hasContentDescription("Foto Selesai Lembur")).fetchSemanticsNodes().isNotEmpty()

    private fun openLetter() {
        // from the app's start: the seeded device dev-andi (P-0001, YAZA) opens the report tile
        TestSupport.seedDevice("dev-andi", "ANDI01")
        ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("Laporan Kehadiran")
        rule.onNodeWithText("Laporan Kehadiran").performClick()
        // "3 jam" is the overtime length the report computes: 17:00 to 20:00 gives 3 whole hours.
        wait { rule.onAllNodes(hasText("3 jam")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("3 jam").performClick()
        // A first photo GET on the host's CIO client now and then never answers (no timeout is set): reopen the letter then.
        for (attempt in 1..4) {
            rule.onNodeWithText("3").performClick()
            // runCatching turns a 15 s timeout into a failed result, so the letter is closed and
            // opened again, up to four times.
            if (runCatching { wait(15_000) { hasPhoto() } }.isSuccess) return
            rule.onNodeWithText("Tutup").performClick()
        }
        wait { hasPhoto() }
    }

    @Test
    fun theLetterOfAnOvertimeDayShowsTheEmployeeDateTimesAndPhotos() {
        openLetter()
        rule.onNodeWithText("SURAT PERINTAH LEMBUR").assertExists()
        rule.onNodeWithText(": Andi Pratama").assertExists()
        rule.onNodeWithText(": ${overtimeLetterDate(day)}").assertExists()
        rule.onNodeWithText(": 17:00").assertExists()
        rule.onNodeWithText(": 20:00").assertExists()
        rule.onNodeWithText(": Jaga acara").assertExists()
        rule.onNode(hasContentDescription("Foto Mulai Lembur")).assertExists()
    }

    @Test
    fun downloadAndSharePrintTheLetterHtmlToPdfAndADayWithoutOvertimeHasNoLetter() {
        openLetter()
        for (button in listOf("Download", "Share")) {
            rule.onNodeWithText(button).performClick()
            wait { pdfPrintJobs.isNotEmpty() }
            // (the screen's background backfill may be printing the same letter to the cache too)
            for (view in pdfPrintJobs.toList()) {
                val html = shadowOf(view).lastLoadDataWithBaseURL.data
                assertTrue(html.contains("SURAT PERINTAH LEMBUR") && html.contains("Andi Pratama") && html.contains("17:00") && html.contains("20:00"))
                // Exactly two embedded JPEGs: the start photo and the end photo.
                assertEquals(2, Regex("data:image/jpeg;base64,").findAll(html).count())
                // Robolectric's WebView can't print: the page-finished step ends the job without a PDF.
                shadowOf(view).webViewClient.onPageFinished(view, null)
            }
            // Once its page has finished, each job leaves pdfPrintJobs, so the next button starts
            // from an empty list.
            rule.waitUntil(5_000) { pdfPrintJobs.isEmpty() }
        }
        rule.onNodeWithText("Tutup").performClick()
        // The earlier day has no overtime and its overtime cells read "-"; tapping each of them
        // must open no letter.
        rule.onNodeWithText(overtimeLetterDate(LocalDate.now().minusDays(2).toString())).performClick()
        rule.onAllNodesWithText("-").fetchSemanticsNodes().indices.forEach { rule.onAllNodesWithText("-")[it].performClick() }
        rule.onNodeWithText("SURAT PERINTAH LEMBUR").assertDoesNotExist()
    }

    @Test
    fun theLetterHtmlEscapesTextAndMarksAMissingPhoto() {
        val html = overtimeLetterHtml("05 Maret 2026", "17:00", "20:00", 3, "<b>A&B</b>", "PT X", "Pos 1", "Hendra", "Manager",
            "", "", "Budi", "Danru", "Andi", "P-1", "Security", byteArrayOf(1, 2), null, "Aman", "PT Yaza")
        assertTrue(html.startsWith("<!DOCTYPE html>") && html.trimEnd().endsWith("</html>"))
        assertTrue(html.contains("&lt;b&gt;A&amp;B&lt;/b&gt;"))
        assertTrue(html.contains("data:image/jpeg;base64,AQI=") && html.contains("Foto tidak tersedia"))
        // The doer falls back to the employee when the row names none.
        assertTrue(html.contains("<div class=\"nm\">Andi</div><div>Security</div>"))
        assertTrue(html.contains("<div class=\"head\">PT Yaza</div>"))
    }

    @Test
    fun pdfCachePruningDropsOnlyFilesOlderThanTheLimit() {
        val dir = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "overtime_pdf").apply { mkdirs() }
        // 86,400,000 ms is one day, so files aged 91 and 89 days sit on either side of the 90-day
        // limit.
        val old = File(dir, "a__1.pdf").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 91L * 86_400_000) }
        val fresh = File(dir, "b__1.pdf").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 89L * 86_400_000) }
        cleanupPdfCache(90)
        assertFalse(old.exists())
        assertTrue(fresh.exists())
    }
}
