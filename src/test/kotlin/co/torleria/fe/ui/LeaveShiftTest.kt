/*
 * Drives the leave, permission ("Ijin"), approval, leave-PDF and shift-handover screens of
 * MainActivity on a phone-sized screen, and checks the rows the backend keeps. open() starts the
 * backend for "dev-<userCode>", registers that device to the user, points reports_base_url at the
 * same backend and taps a dashboard tile. click() and clickInDialog() press nodes by their text,
 * and pickImage() answers the image picker that the screen has just started. Tests that need
 * existing requests or handovers first write them through api(), which sends a mode and its fields
 * to the backend, and only then call open().
 */
package co.torleria.fe.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import co.torleria.fe.LeaveDateUtilKt.endDateFrom
import co.torleria.fe.MainActivity
import co.torleria.fe.TestSupport
import co.torleria.fe.TestSupport.waitForText
import co.torleria.fe.api.ApiClient
import co.torleria.fe.formatEpochDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Leave, permission and their approvals, the leave PDF, the shift handover; from launch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LeaveShiftTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val b get() = TestSupport.backend

    /** The rows these tests write, emptied: the stand-in lives as long as the test JVM. */
    @Before fun fresh() = listOf("leave", "leave_file", "ijin", "shift").forEach { b.rows(it).clear() }

    /** Launches as the person with userCode and opens the dashboard tile with this label. */
    private fun open(userCode: String, tile: String) {
        TestSupport.start("dev-$userCode")
        TestSupport.seedDevice("dev-$userCode", userCode)
        // commit() writes synchronously, so the URL is in place before MainActivity starts. It
        // names the same backend, which also answers /laporan/cuti/ requests.
        TestSupport.prefs.edit().putString("reports_base_url", "http://127.0.0.1:${b.port()}").commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Absen NFC")
        tile(label = tile)
    }

    private fun tile(label: String) {
        // The tile may lie outside the visible part of the scrollable dashboard, so it is scrolled
        // to first; onNode fails unless exactly one node on screen can scroll.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
        click(label)
    }

    /**
     * A label can appear on more than one node, such as a page button and a dialog button, so the
     * last match is used. The click runs the node's OnClick semantics action directly, with no
     * touch event, so it does not depend on where the node sits on screen.
     */
    private fun click(text: String) = compose.onAllNodesWithText(text).onLast().performSemanticsAction(SemanticsActions.OnClick)
    /**
     * Limits the match to nodes inside a dialog, for labels such as "Setujui" and "Tolak" that the
     * page behind the dialog also shows.
     */
    private fun clickInDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
    private fun api(mode: String, vararg kv: Pair<String, String>) = runBlocking { ApiClient(b.baseUrl()).call(mode, mapOf(*kv)) }

    /** Answers the picker the screen just started with a JPEG file. */
    private fun pickImage(name: String) {
        val f = File(TestSupport.context.cacheDir, name)
        f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        compose.waitForIdle()
        scenario.onActivity { a ->
            val req = shadowOf(a).nextStartedActivityForResult
            shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        }
    }

    @Test fun leaveRequestForTwoDaysWithAnAttachment() {
        open("ANDI01", "Cuti")
        click("Add New Cuti")
        // Saving before a date is picked must show the required-date error.
        click("Simpan")
        compose.waitForText("Tanggal mulai cuti wajib diisi")
        click("Pilih tanggal")
        // Confirming the picker without a change keeps today's date, which the row check at the
        // end compares against.
        click("OK")
        // The duration field starts at "1"; replacing it with "2" makes the leave two days long.
        compose.onNodeWithText("1").performTextReplacement("2")
        compose.onNodeWithText("Alasan Cuti & Catatan").performTextInput("Acara keluarga")
        click("Tambah Dokumen / Foto")
        click("Galeri")
        pickImage("surat.jpg")
        compose.waitForText("Lampiran 1")
        click("Simpan")
        compose.waitForText("(2 hari)", substring = true)
        val today = formatEpochDate(System.currentTimeMillis())
        val row = b.rows("leave").single()
        // END_DATE is checked against the app's own endDateFrom for two days from today, not
        // against a fixed date.
        assertEquals(listOf(today, endDateFrom(today, 2), "2", "Acara keluarga"), listOf("DATE", "END_DATE", "DURATION", "REASON").map { row[it] })
        assertEquals(1, b.rows("leave_file").size)
    }

    @Test fun ijinRequestWithASubstitute() {
        open("ANDI01", "Ijin")
        click("Add New Ijin")
        click("Pilih")
        click("OK")
        compose.onNodeWithText("Keperluan / Alasan Ijin").performTextInput("Urusan bank")
        // Turns on the substitute option, the only toggleable node on the form; with it on, a save
        // without a substitute name is refused.
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        click("Simpan")
        compose.waitForText("Nama pengganti wajib diisi")
        compose.onNodeWithText("Nama Pengganti").performTextInput("Budi")
        click("Simpan")
        compose.waitForText("Pengganti: Budi")
        assertEquals("Budi", b.rows("ijin").single()["PGS_NAME"])
    }

    @Test fun approverSignsOneAndRejectsTheOther() {
        TestSupport.start("dev-BUDI02")
        // Both requests belong to P-0001 and exist before BUDI02 opens the approvals. The backend
        // lists to an approver only the requests of other people with the same APP_CODE.
        api("leave_save", "PEOPLE_CODE" to "P-0001", "DATE" to "2026-12-20", "END_DATE" to "2026-12-21", "DURATION" to "2", "REASON" to "Nikah")
        api("ijin_save", "PEOPLE_CODE" to "P-0001", "DATE" to "2026-12-22", "END_DATE" to "2026-12-22", "REASON" to "Urusan bank")
        open("BUDI02", "Persetujuan Cuti")
        compose.waitForText("Menunggu Persetujuan (1)")
        click("Setujui")
        // Draws a stroke on the signature pad from its centre-left edge in five moves of (20, 4)
        // px, 100 px right and 20 px down in all, so the approval has a non-empty signature to
        // send.
        compose.onNode(hasText("Tanda tangan di sini")).performTouchInput { down(centerLeft); repeat(5) { moveBy(Offset(20f, 4f)) }; up() }
        clickInDialog("Setujui")
        compose.waitForText("Menunggu Persetujuan (0)")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("Absen NFC")
        // No node reading "1" remains on the dashboard after the approval, so no count of one is
        // shown there.
        assertTrue(compose.onAllNodesWithText("1").fetchSemanticsNodes().isEmpty())
        tile("Persetujuan Ijin")
        compose.waitForText("Ijin: Urusan bank")
        click("Tolak")
        clickInDialog("Tolak")
        compose.waitForText("Ditolak")
        // The backend's status codes: "1" means approved, for the leave, and "2" means rejected,
        // for the ijin.
        assertEquals(listOf("1", "2"), listOf(b.rows("leave"), b.rows("ijin")).map { it.single()["STATUS"] })
        assertTrue(b.rows("leave").single()["SIGNATURE"]!!.isNotEmpty())
    }

    @Test fun approvedLeavePdfIsFetchedAndShared() {
        TestSupport.start("dev-ANDI01")
        api("leave_save", "PEOPLE_CODE" to "P-0001", "DATE" to "2026-12-20", "END_DATE" to "2026-12-21", "DURATION" to "2", "REASON" to "Nikah")
        // P-0002 approves through the API, so the leave is already approved when the screen opens.
        // "AAAA" is valid base64 for three zero bytes, which is enough for a non-empty signature.
        api("leave_process", "PEOPLE_CODE" to "P-0002", "LEAVE_NO" to "${b.rows("leave").single()["LEAVE_NO"]}", "ACTION" to "approve", "SIGNATURE" to "AAAA")
        open("ANDI01", "Cuti")
        compose.waitForText("Disetujui")
        click("PDF")
        // The app caches the downloaded PDF in cacheDir as cuti_<LEAVE_NO>.pdf. The wait below
        // ends once the progress text is gone, and the backend's leave PDF begins with "%PDF".
        val file = File(TestSupport.context.cacheDir, "cuti_${b.rows("leave").single()["LEAVE_NO"]}.pdf")
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Menyiapkan PDF...").fetchSemanticsNodes().isEmpty() }
        assertEquals("%PDF", file.readText().take(4))
        scenario.onActivity { a ->
            val chooser = generateSequence { shadowOf(a).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
            // The chooser above is found by draining the started intents; if none is a chooser,
            // the sequence ends at null and first() throws.
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/pdf", send.type)
            val stream = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
            // The shared stream must be the FileProvider URI of the same cached file, under the
            // authority packageName + ".fileprovider".
            assertEquals(FileProvider.getUriForFile(a, a.packageName + ".fileprovider", file), stream)
        }
    }

    @Test fun guardHandsOverWithToolsAndTwoPhotos() {
        open("ANDI01", "Serah Terima Shift")
        compose.waitForText("HT (Handy Talky) (2)")
        click("Kirim")
        compose.waitForText("Penerima shift wajib diisi")
        compose.onNodeWithText("Kode/Nama Penerima Shift *").performTextInput("Bud")
        // Typing part of the name brings up a suggestion; picking it sets the recipient to P-0002,
        // as the IN_PERSON check at the end shows.
        click("Budi Santoso (P-0002)")
        // Marks the second tool "Rusak"; the TOOLS check below finds it as T02 with TOOL_CONDITION
        // 1.
        compose.onAllNodesWithText("Rusak")[1].performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Hal Penting").performTextInput("Pintu belakang rusak")
        repeat(2) { click("Tambah Foto"); click("Dari Galeri"); pickImage("p$it.jpg") }
        click("Kirim")
        click("Kirim")
        compose.waitForText("Serah terima shift terkirim")
        val row = b.rows("shift").single()
        assertEquals(listOf("P-0002", "Pintu belakang rusak"), listOf(row["IN_PERSON"], row["IMPORTANT_MATTER"]))
        assertTrue(row["TOOLS"]!!.contains("\"TOOL_ID\":\"T02\",\"TOOL_CONDITION\":1"))
        assertTrue(row.containsKey("PHOTO_0") && row.containsKey("PHOTO_1"))
    }

    @Test fun nextGuardOpensAPhotoAndConfirms() {
        TestSupport.start("dev-BUDI02")
        val tools = """[{"TOOL_ID":"T01","TOOL_CONDITION":2,"TOOL_NAME":"HT"}]"""
        // Data holds REC_ID as a quoted string. The text after the first `:"` up to the next quote
        // is its value, so {"REC_ID":"1005"} gives 1005.
        val recId = api("shift_change_submit", "PEOPLE_CODE" to "P-0001", "IN_PERSON" to "P-0002", "POST_CONDITION" to "1", "LOCATION_CODE" to "L-001",
            "TOOLS" to tools, "MESSAGE_TO_NEXT" to "Cek pagar").data.toString().substringAfter(":\"").substringBefore("\"")
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        api("shift_change_photo_upload", "REC_ID" to recId, "INDEX" to "0", "PHOTO" to java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray()))
        open("BUDI02", "Terima Shift")
        compose.waitForText("Cek pagar")
        click("Foto 1")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Foto 1").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithContentDescription("Tutup").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Catatan Penerima").performTextInput("HT kurang satu")
        click("Konfirmasi Terima")
        compose.waitForText("Serah terima shift berhasil dikonfirmasi")
        click("OK")
        compose.waitForText("Tidak ada serah terima shift yang menunggu")
        val row = b.rows("shift").single()
        // The receiver sends the tools back unchanged, so TOOLS_NEXT equals the JSON that was
        // submitted.
        assertEquals(listOf("HT kurang satu", tools), listOf(row["NOTES_FROM_NEXT"], row["TOOLS_NEXT"]))
    }

    /**
     * A quote inside a tool name is escaped as \", and the condition is written as a bare number.
     */
    @Test fun toolsJsonKeepsNamesWithQuotes() = assertEquals(
        """[{"TOOL_ID":"T1","TOOL_CONDITION":1,"TOOL_NAME":"Kunci \"A\""}]""",
        buildToolsJson(listOf(ShiftTool("T1", "Kunci \"A\"", 1))),
    )
}
