/*
 * Builds the overtime letter for one presence entry in two forms: an on-screen preview and an HTML
 * page for PDF output. `OvertimeLetterDialog` collects the employee fields and the letter header
 * text. It loads the start and finish photos, then renders `letterPaper`. Its Download and Share
 * buttons stay disabled until the photo load has set `loadingPhotos` to false. Both actions pass
 * the photo states and `activeEntry` to coroutines, and `buildPayload` and `fileLabel` read that
 * shared state. `overtimeLetterHtml` lays out the same fields as the preview, escapes values
 * through `esc`, and inlines the photos as base64 data URIs.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.torleria.fe.OvertimeLetterPayload
import co.torleria.fe.ParaStore
import co.torleria.fe.api.ApiClient
import co.torleria.fe.buildOvertimeLetterPayload
import co.torleria.fe.loadOvertimePhotos
import co.torleria.fe.overtimeLetterFileName
import kotlin.io.encoding.Base64
import kotlinx.coroutines.launch

@Composable
private fun RowScope.closeButtonText() {
    Text("Tutup")
}

/** Surat lembur satu hari: pratinjau kertas surat, unduh dan bagikan sebagai PDF. */
@Composable
fun OvertimeLetterDialog(
    entry: PresenceReportEntry,
    peopleCode: String,
    appCode: String?,
    locationDesc: String?,
    empLocation: String?,
    empPeopleName: String?,
    empPeopleCode: String?,
    empJabatan: String?,
    jntSignUrl: String?,
    client: ApiClient,
    onDismiss: () -> Unit,
) {
    // `activeEntry` is always initialised with `entry`, because `buildPayload` dereferences it
    // with `!!`.
    val activeEntry = remember(entry) { mutableStateOf<PresenceReportEntry?>(entry) }
    val fotoMulai = remember(entry) { mutableStateOf<ByteArray?>(null) }
    val fotoSelesai = remember(entry) { mutableStateOf<ByteArray?>(null) }
    val loadingPhotos = remember(entry) { mutableStateOf(true) }
    val downloading = remember { mutableStateOf(false) }
    val sharing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val nama = empPeopleName.orEmpty()
    // The NIP falls back to the screen's `peopleCode` when the person data gave none.
    val nipCode = empPeopleCode ?: peopleCode
    val jabatan = empJabatan.orEmpty()
    val perusahaan = locationDesc.orEmpty()
    // CO1 dari para; bila belum dimuat, pakai yang tersimpan untuk tenant ini.
    val dari = jntSignUrl ?: ParaStore.INSTANCE.getCo1(appCode).orEmpty()
    val lok = empLocation.orEmpty()
    // The formatted date serves both the preview and the share action. The download file name is
    // built from the raw `tanggal` instead.
    val tanggalLabel = overtimeLetterDate(entry.tanggal)

    // `loadingPhotos` turns false only after both photos have been fetched. That is the gate the
    // action buttons wait for.
    LaunchedEffect(entry) {
        val (mulai, selesai) = loadOvertimePhotos(client, entry)
        fotoMulai.value = mulai
        fotoSelesai.value = selesai
        loadingPhotos.value = false
    }

    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(12.dp), shape = MaterialTheme.shapes.medium) {
            Column(Modifier.padding(12.dp)) {
                Text("Surat Lembur", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                // A weight without fill caps the scrollable letter at the height left in the
                // dialog. This keeps the button row below it visible.
                Box(Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
                    letterPaper(nama, nipCode, jabatan, perusahaan, dari, entry, lok, tanggalLabel,
                        fotoMulai.value, fotoSelesai.value, loadingPhotos.value)
                }
                Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The flag is raised before the coroutine starts, so a second tap cannot start
                    // a parallel download. The state is handed to `downloadOvertimeLetter`.
                    Button(
                        onClick = {
                            downloading.value = true
                            scope.launch {
                                downloadOvertimeLetter(overtimeLetterFileName(entry.tanggal, entry.jam), fotoMulai, fotoSelesai,
                                    peopleCode, nama, nipCode, jabatan, perusahaan, dari, lok, activeEntry, downloading)
                            }
                        },
                        enabled = !loadingPhotos.value && !downloading.value,
                    ) { Text(if (downloading.value) "Mengunduh…" else "Download") }
                    // Sharing has its own flag, independent of downloading, so both actions can be
                    // in flight at the same time.
                    OutlinedButton(
                        onClick = {
                            sharing.value = true
                            scope.launch {
                                shareOvertimeLetter(tanggalLabel, fotoMulai, fotoSelesai,
                                    peopleCode, nama, nipCode, jabatan, perusahaan, dari, lok, activeEntry, sharing)
                            }
                        },
                        enabled = !loadingPhotos.value && !sharing.value,
                    ) { shareLabel() }
                    TextButton(onClick = onDismiss) { closeButtonText() }
                }
            }
        }
    }
}

/** Pratinjau surat dengan isi yang sama seperti HTML PDF-nya. */
@Composable
fun letterPaper(
    nama: String,
    nipCode: String,
    jabatan: String,
    perusahaan: String,
    dari: String,
    entry: PresenceReportEntry,
    lok: String,
    tanggalLabel: String,
    fotoMulai: ByteArray?,
    fotoSelesai: ByteArray?,
    loadingPhotos: Boolean,
) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(12.dp)) {
        // Text header content is shown as a bold first line. A value starting with "http" is left
        // out here, while the HTML renders it as a logo.
        if (dari.isNotBlank() && !dari.startsWith("http")) Text(dari, fontWeight = FontWeight.Bold)
        Text("SURAT PERINTAH LEMBUR", Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center, textDecoration = TextDecoration.Underline)
        // Blank values print as "-". The rows follow the same order as the two field tables in
        // `overtimeLetterHtml`.
        listOf("Nama" to nama, "NIP" to nipCode, "Jabatan" to jabatan, "Perusahaan" to perusahaan, "Lokasi" to lok,
            "Tanggal" to tanggalLabel, "Jam Mulai" to entry.lembur, "Jam Selesai" to entry.selesai,
            "Jumlah Jam" to "${entry.jam} jam", "Keperluan" to entry.keperluan, "Hasil Lembur" to entry.ovtResult,
        ).forEach { (k, v) ->
            Row { Text(k, Modifier.weight(0.4f)); Text(": ${v.ifBlank { "-" }}", Modifier.weight(0.6f)) }
        }
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf("Foto Mulai" to fotoMulai, "Foto Selesai" to fotoSelesai).forEach { (label, bytes) ->
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(label, style = MaterialTheme.typography.labelMedium)
                    // The image takes priority. While loading, a spinner is shown. Once loading
                    // has finished, bytes that are absent, or that `decodeLetterPhoto` cannot turn
                    // into an image, show the "not available" text.
                    val img = bytes?.let { decodeLetterPhoto(it) }
                    when {
                        img != null -> Image(img, "$label Lembur", Modifier.fillMaxWidth().heightIn(max = 160.dp), contentScale = ContentScale.Fit)
                        loadingPhotos -> CircularProgressIndicator()
                        else -> Text("Foto tidak tersedia", color = Color.Gray, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(top = 12.dp)) {
            // The executor column falls back to the employee's name and job only when the entry's
            // fields are null. The HTML version also falls back when they are blank.
            listOf("Yang Memerintahkan" to (entry.orderName to entry.orderJob),
                "Yang Melaksanakan" to ((entry.userName ?: nama) to (entry.userJob ?: jabatan)),
                "Mengetahui" to (entry.knownName to entry.knownJob),
            ).forEach { (role, who) ->
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(role, style = MaterialTheme.typography.labelSmall)
                    Box(Modifier.height(32.dp))
                    Text(who.first.orEmpty().ifBlank { "-" }, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
                    Text(who.second.orEmpty(), style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/** "2026-03-05" menjadi "05 Maret 2026", sama dengan label akordeon. */
fun overtimeLetterDate(tanggal: String): String = presenceDateLabelPublic(tanggal)

/**
 * `&` is replaced first, so the entities produced by the later replacements are not escaped again.
 * For example, `a<b & "c"` becomes `a&lt;b &amp; &quot;c&quot;`.
 */
private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/**
 * The label is inserted unescaped. Missing bytes yield the "not available" placeholder instead of
 * an image tag. The data URI always declares the image/jpeg type.
 */
private fun photoCell(label: String, bytes: ByteArray?) = "<td><div class=\"lbl\">$label</div>" +
    (bytes?.let { "<img class=\"foto\" src=\"data:image/jpeg;base64,${Base64.encode(it)}\" alt=\"$label\">" }
        ?: "<div class=\"nofoto\">Foto tidak tersedia</div>") + "</td>"

/** HTML lengkap surat lembur (A4) yang dirender menjadi PDF; foto di-inline sebagai data URI. */
fun overtimeLetterHtml(
    tanggal: String,
    lembur: String,
    selesai: String,
    jam: Int,
    keperluan: String,
    custname: String,
    locationAddress: String,
    orderName: String,
    orderJob: String,
    userName: String,
    userJob: String,
    knownName: String,
    knownJob: String,
    personName: String,
    parafrage: String,
    jabatan: String,
    lemburPhoto: ByteArray?,
    selesaiPhoto: ByteArray?,
    ovtResult: String,
    content: String,
): String {
    // Values are escaped and blank ones become "-". Keys are fixed literals and go in as they are.
    fun row(k: String, v: String) = "<tr><td class=\"k\">$k</td><td>:</td><td>${esc(v.ifBlank { "-" })}</td></tr>"
    // A blank name prints as "-", but a blank job stays empty.
    fun sign(role: String, name: String, job: String) =
        "<td><div>$role</div><div class=\"space\"></div><div class=\"nm\">${esc(name.ifBlank { "-" })}</div><div>${esc(job)}</div></td>"
    // Same rule as the preview header: nothing when blank, a logo image when the content starts
    // with "http", and escaped text otherwise.
    val head = when {
        content.isBlank() -> ""
        content.startsWith("http") -> "<div class=\"head\"><img class=\"logo\" src=\"${esc(content)}\" alt=\"\"></div>"
        else -> "<div class=\"head\">${esc(content)}</div>"
    }
    // Only the `row`, `sign`, title and head pieces are escaped. `$head`, the photo cells and the
    // jam count are interpolated as already-built markup.
    return """<!DOCTYPE html>
<html lang="id"><head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1.0">
<title>Surat Lembur ${esc(tanggal)}</title>
<style>
@page { size: A4; margin: 16mm; }
body { font-family: sans-serif; font-size: 12pt; color: #000; margin: 0; }
.head { text-align: center; font-weight: bold; font-size: 14pt; border-bottom: 2px solid #000; padding-bottom: 4mm; margin-bottom: 4mm; }
.logo { max-height: 20mm; }
h2 { text-align: center; text-decoration: underline; font-size: 14pt; margin: 0 0 6mm; }
table { border-collapse: collapse; width: 100%; }
td { padding: 2px 4px; vertical-align: top; }
td.k { width: 32%; }
.photos td, .sign td { text-align: center; width: 50%; }
.sign td { width: 33%; }
.lbl { font-weight: bold; margin-bottom: 2mm; }
.foto { max-width: 100%; max-height: 70mm; }
.nofoto { color: #777; font-style: italic; }
.space { height: 18mm; }
.nm { font-weight: bold; text-decoration: underline; }
</style></head>
<body>
$head
<h2>SURAT PERINTAH LEMBUR</h2>
<p>Yang bertanda tangan di bawah ini memerintahkan kepada:</p>
<table>
${row("Nama", personName)}
${row("NIP", parafrage)}
${row("Jabatan", jabatan)}
${row("Perusahaan", custname)}
${row("Lokasi", locationAddress)}
</table>
<p>untuk melaksanakan lembur pada:</p>
<table>
${row("Tanggal", tanggal)}
${row("Jam Mulai", lembur)}
${row("Jam Selesai", selesai)}
${row("Jumlah Jam", "$jam jam")}
${row("Keperluan", keperluan)}
${row("Hasil Lembur", ovtResult)}
</table>
<p>Dokumentasi:</p>
<table class="photos"><tr>${photoCell("Foto Mulai", lemburPhoto)}${photoCell("Foto Selesai", selesaiPhoto)}</tr></table>
<p>Demikian surat perintah lembur ini dibuat untuk dipergunakan sebagaimana mestinya.</p>
<table class="sign"><tr>
${sign("Yang Memerintahkan", orderName, orderJob)}
${sign("Yang Melaksanakan", userName.ifBlank { personName }, userJob.ifBlank { jabatan })}
${sign("Mengetahui", knownName, knownJob)}
</tr></table>
</body></html>
"""
}

/** Payload surat (key, hash, html, nama file) dari state dialog. */
internal fun buildPayload(
    peopleCode: String,
    nama: String,
    nipCode: String,
    jabatan: String,
    perusahaan: String,
    dari: String,
    lok: String,
    activeEntry: MutableState<PresenceReportEntry?>,
    fotoMulai: ByteArray?,
    fotoSelesai: ByteArray?,
): OvertimeLetterPayload = buildOvertimeLetterPayload(
    personId = peopleCode,
    entry = activeEntry.value!!,
    personName = nama,
    parafrage = nipCode,
    jabatan = jabatan,
    content = dari,
    custname = perusahaan,
    locationAddress = lok,
    lemburPhotoBytes = fotoMulai,
    selesaiPhotoBytes = fotoSelesai,
)

/** Nama dasar file PDF yang dibagikan, mis. "Surat_Lembur_2026-03-05". */
internal fun fileLabel(activeEntry: MutableState<PresenceReportEntry?>): String =
    "Surat_Lembur_${activeEntry.value?.tanggal ?: "lembur"}".replace(Regex("[^A-Za-z0-9._-]"), "_")
