/*
 * Loads a person's checklist areas, lets the user tick items and attach before and after photos,
 * and saves the ticked item ids; a second screen shows one month's check times per item. Both
 * screens turn server JSON into CheckListArea and CheckListItem values through
 * parseCheckListAreas. Ticking, and a successful photo upload, replace the areas state with
 * updated copies; nothing is saved until Simpan is pressed. While an upload runs, uploadingKey is
 * non-empty, which disables the photo buttons and Simpan. The camera callback finds its target in
 * pending, which a photo button sets just before calling capture().
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.PersonInfoKt.parsePersonInfo
import java.util.Calendar
import kotlin.io.encoding.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A missing key or a JSON null gives "", so the text fields of the parsed rows are never null.
 */
private fun JsonObject.s(k: String) = this[k]?.jsonPrimitive?.contentOrNull ?: ""
/**
 * true, "true", 1 and "1" all read as true, because intOrNull parses the primitive's content. 0,
 * "yes" or a missing key read as false.
 */
private fun JsonObject.b(k: String) = this[k]?.jsonPrimitive?.let { it.booleanOrNull ?: (it.intOrNull == 1) } ?: false

/** Area checklist dengan item-itemnya: AREAS/ITEMS dari checklist_list dan checklist_report. */
fun parseCheckListAreas(data: JsonElement): List<CheckListArea> = data.jsonArray.map { a ->
    val o = a.jsonObject
    // The arguments are positional, so they must stay in the CheckListArea constructor's order. A
    // missing ITEMS key gives an area with no items.
    CheckListArea(o.s("REC_ID"), o.s("AREA_CODE"), o.s("AREA_NAME"), o.s("CLS_CUST"), o.s("CLS_LOC"), o.s("CLS_DESC"),
        o["ITEMS"]?.jsonArray.orEmpty().map { i ->
            val io = i.jsonObject
            // JAM keys are day numbers, and a key that is not an integer is dropped. For example,
            // {"3":"08:15","x":"09:00"} becomes {3 to "08:15"}.
            CheckListItem(io.s("REC_ID"), io.s("DESC"), io.s("SCHEDULE"), io.b("CHECKED"), io.s("TIME"),
                io["JAM"]?.jsonObject.orEmpty().mapNotNull { (k, v) -> k.toIntOrNull()?.let { it to v.jsonPrimitive.content } }.toMap(),
                io.b("PHOTO_BEFORE"), io.b("PHOTO_AFTER"))
        })
}

/** Upload foto sebelum/sesudah satu item; sukses menandai foto item di daftar area. */
internal fun uploadPhoto(
    scope: CoroutineScope,
    uploadingPhotoKeyDelegate: MutableState<String>,
    apiClient: ApiClient,
    peopleCode: String,
    appCode: String,
    areasDelegate: MutableState<List<CheckListArea>>,
    uploadErrorDelegate: MutableState<String>,
    item: CheckListItem,
    photoType: String,
    bytes: ByteArray,
) {
    // This returns at once; all state changes below happen in the launched coroutine.
    scope.launch {
        // For example "17_before". The screen compares against this key to show "Upload…" on one
        // button and to disable the others.
        uploadingPhotoKeyDelegate.value = "${item.recId}_$photoType"
        try {
            val r = apiClient.call("checklist_photo", mapOf("ITEM_ID" to item.recId, "PEOPLE_CODE" to peopleCode,
                "APP_CODE" to appCode, "TYPE" to photoType, "PHOTO" to Base64.encode(bytes)))
            if (r.success) {
                // The list is replaced rather than mutated, so Compose sees the change. Matching
                // is by recId across every area, and any photoType other than "before" marks
                // photoAfter.
                areasDelegate.value = areasDelegate.value.map { a ->
                    a.copy(items = a.items.map {
                        if (it.recId != item.recId) it
                        else if (photoType == "before") it.copy(photoBefore = true) else it.copy(photoAfter = true)
                    })
                }
            } else uploadErrorDelegate.value = r.message.ifBlank { "Upload foto gagal" }
        } catch (e: Exception) {
            uploadErrorDelegate.value = e.message ?: "Upload foto gagal"
        } finally {
            // Clearing the key in finally re-enables the buttons after success, failure or
            // cancellation.
            uploadingPhotoKeyDelegate.value = ""
        }
    }
}

/** Checklist kebersihan per area lokasi: centang item, foto sebelum/sesudah, lalu simpan. */
@Composable
fun CheckListScreen(client: ApiClient, peopleCode: String, appCode: String?, onBack: () -> Unit) {
    // A null appCode is sent as an empty APP_CODE.
    val code = appCode.orEmpty()
    val areas = remember { mutableStateOf<List<CheckListArea>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val message = remember { mutableStateOf<String?>(null) }
    val uploadingKey = remember { mutableStateOf("") }
    val uploadError = remember { mutableStateOf("") }
    val peopleName = remember { mutableStateOf("") }
    val peopleJob = remember { mutableStateOf("") }
    val saved = remember { mutableStateOf(false) }
    // Holds the area, item and photo type chosen by the photo button before the camera opens.
    val pending = remember { mutableStateOf<Triple<CheckListArea, CheckListItem, String>?>(null) }
    val scope = rememberCoroutineScope()
    // pending is cleared before anything else. A null result, or no pending target, drops the
    // photo without an upload.
    val capture = rememberCameraCapture { bytes ->
        val p = pending.value
        pending.value = null
        if (bytes != null && p != null) scope.launch {
            capturePhotoUpload(p.second, p.third, bytes, p.first.areaName, p.second.desc, peopleName, peopleJob, scope,
                uploadingKey, client, peopleCode, code, areas, uploadError)
        }
    }
    // This reruns when peopleCode changes. Person info errors are swallowed by runCatching, so the
    // checklist request still runs.
    LaunchedEffect(peopleCode) {
        runCatching {
            // The name and job are set only when the call succeeds and parsePersonInfo returns a
            // value; otherwise they stay "".
            client.getPersonData(peopleCode).takeIf { it.success }?.let { parsePersonInfo(it.data) }?.let {
                peopleName.value = it.peopleName.orEmpty(); peopleJob.value = it.jabatan.orEmpty()
            }
        }
        try {
            val r = client.call("checklist_list", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to code))
            if (r.success) areas.value = parseCheckListAreas(r.data) else message.value = r.message.ifBlank { "Gagal memuat checklist" }
        } catch (e: Exception) {
            message.value = e.message ?: "Gagal memuat checklist"
        } finally {
            // loading turns false on success and on failure, which also enables Simpan.
            loading.value = false
        }
    }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Check List", onBack)
        if (loading.value) CircularProgressIndicator(Modifier.padding(24.dp).align(Alignment.CenterHorizontally))
        message.value?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        uploadError.value.takeIf { it.isNotBlank() }?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error) }
        LazyColumn(Modifier.weight(1f).padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // LazyColumn keys must be unique, so each area's REC_ID must differ from the others.
            items(areas.value, key = { it.recId }) { area ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text(area.areaName, fontWeight = FontWeight.Bold)
                        if (area.clsLoc.isNotBlank()) Text(area.clsLoc, style = MaterialTheme.typography.bodySmall)
                        area.items.forEach { item ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // A tick changes only local state; the server sees it when Simpan
                                // sends the checked ids.
                                Checkbox(item.checked, { c ->
                                    areas.value = areas.value.map { a ->
                                        a.copy(items = a.items.map { if (it.recId == item.recId) it.copy(checked = c) else it })
                                    }
                                })
                                Column(Modifier.weight(1f)) {
                                    Text(item.desc)
                                    if (item.schedule.isNotBlank()) Text(item.schedule, style = MaterialTheme.typography.bodySmall)
                                }
                            }
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                listOf("before" to "Sebelum", "after" to "Sesudah").forEach { (type, label) ->
                                    val has = if (type == "before") item.photoBefore else item.photoAfter
                                    // pending must be set before capture(), because the camera
                                    // callback reads it to know which item and photo type the
                                    // bytes belong to.
                                    OutlinedButton({ pending.value = Triple(area, item, type); capture() },
                                        enabled = uploadingKey.value.isEmpty()) {
                                        // "Upload…" takes precedence, then a check mark when the
                                        // item already has that photo, then "+".
                                        Text(if (uploadingKey.value == "${item.recId}_$type") "Upload…" else if (has) "\u2713 $label" else "+ $label")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Pressing is allowed only after loading has finished and while no upload runs.
        Button(
            onClick = {
                scope.launch {
                    // This collects checked recIds from all areas in display order, for example
                    // ["4","9"], which is sent as "4,9".
                    val checked = areas.value.flatMap { a -> a.items.filter { it.checked }.map { it.recId } }
                    // With nothing ticked, a message is shown and no request is made.
                    if (checked.isEmpty()) { message.value = "Belum ada item yang dicentang"; return@launch }
                    try {
                        val r = client.call("checklist_save", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to code,
                            "ITEMS" to checked.joinToString(",")))
                        if (r.success) saved.value = true else message.value = r.message.ifBlank { "Gagal menyimpan" }
                    } catch (e: Exception) {
                        message.value = e.message ?: "Gagal menyimpan"
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            enabled = !loading.value && uploadingKey.value.isEmpty(),
        ) { Text("Simpan") }
    }
    // Both dismissing the dialog and pressing OK call onBack.
    if (saved.value) {
        AlertDialog(onDismissRequest = onBack, title = { Text("Berhasil") }, text = { Text("Checklist berhasil disimpan.") },
            confirmButton = { TextButton(onBack) { Text("OK") } })
    }
}

/** Riwayat checklist satu periode (bulan): per area dan item, jam pengecekan per tanggal. */
@Composable
fun CheckListHistoryScreen(client: ApiClient, peopleCode: String, appCode: String?, onBack: () -> Unit) {
    // The month is stored as year * 12 + zero-based month. March 2024 is 24290, which formats as
    // "2024-03". Stepping back from January 2024 (24288) gives 24287, which formats as "2023-12".
    val month = remember { mutableStateOf(Calendar.getInstance().let { it[Calendar.YEAR] * 12 + it[Calendar.MONTH] }) }
    val report = remember { mutableStateOf<CheckListReport?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    val period = "%04d-%02d".format(month.value / 12, month.value % 12 + 1)
    // The effect is keyed by the period string, so changing month cancels the previous load and
    // clears the old report and message first.
    LaunchedEffect(period) {
        report.value = null
        message.value = null
        try {
            val r = client.call("checklist_report", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode.orEmpty(), "PERIOD" to period))
            // A successful response whose data is not a JSON object ends up in the error branch.
            val o = r.data as? JsonObject
            // A blank PERIOD falls back to the requested period, a missing DAYS becomes 0, and
            // missing AREAS gives an empty list.
            if (r.success && o != null) report.value = CheckListReport(o.s("PERIOD").ifBlank { period },
                o["DAYS"]?.jsonPrimitive?.intOrNull ?: 0, parseCheckListAreas(o["AREAS"] ?: kotlinx.serialization.json.JsonArray(emptyList())))
            else message.value = r.message.ifBlank { "Gagal memuat riwayat" }
        } catch (e: Exception) {
            message.value = e.message ?: "Gagal memuat riwayat"
        }
    }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Laporan Check List", onBack)
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton({ month.value-- }) { Text("<") }
            Text("Periode $period", Modifier.weight(1f), fontWeight = FontWeight.Bold)
            TextButton({ month.value++ }) { Text(">") }
        }
        message.value?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        val areas = report.value?.areas.orEmpty()
        // This appears only once a report has loaded and no item has any check time. Areas without
        // times are still listed below it.
        if (report.value != null && areas.none { a -> a.items.any { it.jam.isNotEmpty() } }) Text("Belum ada checklist", Modifier.padding(16.dp))
        LazyColumn(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            items(areas) { area ->
                Text(area.areaName, Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold)
                area.items.forEach { item ->
                    Text(item.desc)
                    // Entries are sorted by day, so {12:"09:00", 3:"08:15"} shows "tgl 3: 08:15,
                    // tgl 12: 09:00". An empty map shows "-".
                    Text(item.jam.toSortedMap().entries.joinToString(", ") { "tgl ${it.key}: ${it.value}" }.ifBlank { "-" },
                        style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
