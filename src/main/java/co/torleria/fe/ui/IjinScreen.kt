/*
 * Shows a person's permission (ijin) requests and a form for adding or editing one, backed by the
 * ApiClient calls "ijin_list" and "ijin_save". IjinScreen owns the list state and passes it to
 * ijinScreenRefresh, which fills it from the server. A showForm flag switches the whole screen
 * between the list and IjinForm, and an editing flag holds the REC_ID of the row being edited.
 * IjinForm keeps its own field state, checks it, and saves it. After a successful save, IjinScreen
 * runs ijinRefreshAndClose with the shared list and form flags.
 */
package co.torleria.fe.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.torleria.fe.LeaveDateUtilKt.parseDateValue
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import co.torleria.fe.formatEpochDate
import co.torleria.fe.getCurrentTimeMillis

@Composable
private fun arrowBackIcon() = Icon(
    Icons.AutoMirrored.Filled.ArrowBack,
    contentDescription = "Kembali",
    tint = Color(0xFF035407)
)

@Composable
private fun RowScope.batalButtonLabel() = Text("Batal")

@Composable
private fun RowScope.addNewIjinLabel() = Text("Add New Ijin")

@Composable
private fun RowScope.okButtonLabel() = Text("OK")

@Composable
private fun RowScope.pilihLabel() = Text("Pilih")

@Composable
private fun namaPenggantiLabel() = Text("Nama Pengganti")

@Composable
private fun keperluanAlasanLabel() = Text("Keperluan / Alasan Ijin")

@Composable
private fun RowScope.editLabel() = Text("Edit")

@Composable
private fun RowScope.dialogOkLabel() = Text("OK")

@Composable
private fun RowScope.selectLabel() = Text("Pilih")

@Composable
private fun RowScope.cancelLabel() = Text("Cancel")

@Composable
private fun ijinDateLabel() = Text(formatEpochDate(getCurrentTimeMillis()))

@Composable
private fun RowScope.batalLabel() = Text("Batal")

@Composable
private fun currentDateLabel() = Text(formatEpochDate(getCurrentTimeMillis()))

@Composable
private fun catatanLabel() = Text("Catatan (opsional)")

/**
 * Pairs each ABSEN_TYPE code with its label. The list screen and the form's menu both look labels
 * up here, and any code not listed falls back to "Ijin".
 */
private val ijinTypes = listOf(1 to "Ijin", 2 to "Sakit")

/**
 * Returns an empty string when the key is missing, holds JSON null or is not a primitive, so
 * IjinItem text fields are never null.
 */
private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull ?: ""

/**
 * Returns default when the key is missing or the value does not parse as an Int. For example, a
 * row with no ABSEN_TYPE becomes type 1, and a row with no IS_PGS becomes 0.
 */
private fun JsonObject.int(key: String, default: Int = 0) = this[key]?.jsonPrimitive?.intOrNull ?: default

/** Loads the user's permission (ijin) requests into items; a failure leaves its message in loadError. */
internal suspend fun ijinScreenRefresh(
    apiClient: ApiClient,
    peopleCode: String,
    appCode: String,
    loading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    items: MutableState<List<IjinItem>>,
) {
    // Sets loading and clears the old error before the call, so the list shows the spinner rather
    // than a stale error while the request runs.
    loading.value = true
    loadError.value = null
    try {
        // Filters the list by both PEOPLE_CODE and APP_CODE.
        val r = apiClient.call("ijin_list", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))
        // A failed response leaves items as they were, and a blank server message falls back to
        // the fixed text.
        if (!r.success) loadError.value = r.message.ifBlank { "Gagal memuat data ijin" }
        else items.value = (r.data as? JsonArray).orEmpty().map { it.jsonObject }.map {
            // The arguments are positional, so their order must match the IjinItem constructor. A
            // response whose data is not a JsonArray gives an empty list, and any element that is
            // not an object throws, landing in the catch below.
            IjinItem(
                it.str("REC_ID"), parseDateValue(it["DATE"]), parseDateValue(it["END_DATE"]), it.str("REASON"), it.str("NOTE"),
                it.int("ABSEN_TYPE", 1), it.int("IS_PGS"), it.str("PGS_NAME"),
            )
        }
    } catch (e: Exception) {
        // Catches all exceptions, so network and parse errors both end as text in loadError
        // instead of escaping the coroutine.
        loadError.value = e.message ?: "Gagal memuat data ijin"
    } finally {
        // Runs on every path, so the spinner always stops.
        loading.value = false
    }
}

/** Permission (ijin) requests: the list and the form with date range, type, reason and substitute. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IjinScreen(apiClient: ApiClient, peopleCode: String, appCode: String, onBack: () -> Unit) {
    // This scope is used for the retry and the post-save refresh, so that work is cancelled when
    // the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Starts as true so the first frame shows the spinner before the LaunchedEffect below has run.
    val loading = remember { mutableStateOf(true) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val items = remember { mutableStateOf<List<IjinItem>>(emptyList()) }
    val showForm = remember { mutableStateOf(false) }
    // Holds a REC_ID, or null for a new request.
    val editing = remember { mutableStateOf<String?>(null) }
    // Back first closes the form and only leaves the screen when the list is showing. editing is
    // not cleared here, but both the Add and Edit buttons set it again before the form reopens.
    BackHandler { if (showForm.value) showForm.value = false else onBack() }
    // The Unit key runs the first load once per time this screen enters composition.
    LaunchedEffect(Unit) { ijinScreenRefresh(apiClient, peopleCode, appCode, loading, loadError, items) }

    if (showForm.value) {
        // A null editing value matches no row, since recId is built from str and is never null, so
        // the form opens empty as a new request.
        IjinForm(apiClient, peopleCode, appCode, items.value.firstOrNull { it.recId == editing.value }, onCancel = {
            showForm.value = false
            editing.value = null
        }) { scope.launch { ijinRefreshAndClose(apiClient, peopleCode, appCode, loading, loadError, items, showForm, editing) } }
        // Returning early keeps the list out of composition. The form's remembered fields are
        // dropped when it closes, so each opening starts from item or from blanks.
        return
    }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Ijin") },
            navigationIcon = { IconButton(onClick = onBack) { arrowBackIcon() } },
            actions = { TextButton(onClick = { editing.value = null; showForm.value = true }) { addNewIjinLabel() } },
        )
        // The order of the cases sets priority: the spinner wins over an error, and an error wins
        // over the empty-list message.
        when {
            loading.value -> CircularProgressIndicator(Modifier.padding(16.dp))
            // The retry reuses the same refresh, which clears the error and sets loading again.
            loadError.value != null -> leaveLoadError(loadError.value!!) {
                scope.launch { ijinScreenRefresh(apiClient, peopleCode, appCode, loading, loadError, items) }
            }
            items.value.isEmpty() -> Text("Belum ada pengajuan ijin", Modifier.padding(16.dp))
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // recId is the key of each row, so two rows with the same REC_ID would break the
                // LazyColumn, which needs unique keys.
                items(items.value, key = { it.recId }) { item ->
                    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
                        Column(Modifier.padding(12.dp)) {
                            Text("${item.date} s/d ${item.endDate}", style = MaterialTheme.typography.titleSmall)
                            // Shows the type label from ijinTypes, followed by the reason.
                            Text("${ijinTypes.firstOrNull { it.first == item.absenType }?.second ?: "Ijin"}: ${item.reason}")
                            // Only a value of exactly 1 counts as having a substitute.
                            if (item.isPgs == 1) Text("Pengganti: ${item.pgsName}")
                            if (item.note.isNotBlank()) Text(item.note, style = MaterialTheme.typography.bodySmall)
                            Row { TextButton(onClick = { editing.value = item.recId; showForm.value = true }) { editLabel() } }
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun IjinForm(
    apiClient: ApiClient,
    peopleCode: String,
    appCode: String,
    item: IjinItem?,
    onCancel: () -> Unit,
    onSaved: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // These fields are seeded once from item. The remember calls take no key, so they do not
    // reload if item changes while the form is shown.
    val startDate = remember { mutableStateOf(item?.date ?: "") }
    val endDate = remember { mutableStateOf(item?.endDate ?: "") }
    val type = remember { mutableStateOf(item?.absenType ?: 1) }
    val reason = remember { mutableStateOf(item?.reason ?: "") }
    val note = remember { mutableStateOf(item?.note ?: "") }
    // Turns the numeric IS_PGS into the switch state, and the save step turns it back into "1" or
    // "0".
    val isPgs = remember { mutableStateOf(item?.isPgs == 1) }
    val pgsName = remember { mutableStateOf(item?.pgsName ?: "") }
    val pickingDates = remember { mutableStateOf(false) }
    val typeMenu = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }

    // The outer column scrolls, so the tall form still fits on small screens.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        TopAppBar(
            title = { Text(if (item == null) "Pengajuan Ijin" else "Edit Ijin") },
            navigationIcon = { IconButton(onClick = onCancel) { arrowBackIcon() } },
        )
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            currentDateLabel()
            OutlinedButton(onClick = { pickingDates.value = true }, modifier = Modifier.fillMaxWidth()) {
                // The start and end dates are always set together by the picker, so a non-blank
                // start means the range text is complete.
                if (startDate.value.isBlank()) pilihLabel() else Text("${startDate.value} s/d ${endDate.value}")
            }
            Box {
                OutlinedButton(onClick = { typeMenu.value = true }, modifier = Modifier.fillMaxWidth()) {
                    Text(ijinTypes.firstOrNull { it.first == type.value }?.second ?: "Ijin")
                }
                DropdownMenu(expanded = typeMenu.value, onDismissRequest = { typeMenu.value = false }) {
                    ijinTypes.forEach { (code, label) ->
                        DropdownMenuItem(text = { Text(label) }, onClick = { type.value = code; typeMenu.value = false })
                    }
                }
            }
            OutlinedTextField(reason.value, { reason.value = it }, Modifier.fillMaxWidth(), label = { keperluanAlasanLabel() }, minLines = 2)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Ada pengganti", Modifier.weight(1f))
                Switch(checked = isPgs.value, onCheckedChange = { isPgs.value = it })
            }
            // Hiding this field leaves pgsName in place, but the save below sends an empty
            // PGS_NAME when the switch is off.
            if (isPgs.value) OutlinedTextField(pgsName.value, { pgsName.value = it }, Modifier.fillMaxWidth(), label = { namaPenggantiLabel() })
            OutlinedTextField(note.value, { note.value = it }, Modifier.fillMaxWidth(), label = { catatanLabel() })
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) { batalButtonLabel() }
                // The checks run in order and only the first failure is shown. For example, with
                // blank dates and a blank reason, only the date message appears.
                Button(enabled = !saving.value, modifier = Modifier.weight(1f), onClick = {
                    error.value = when {
                        startDate.value.isBlank() || endDate.value.isBlank() -> "Tanggal ijin wajib diisi"
                        reason.value.isBlank() -> "Keperluan / alasan ijin wajib diisi"
                        isPgs.value && pgsName.value.isBlank() -> "Nama pengganti wajib diisi"
                        else -> null
                    }
                    if (error.value != null) return@Button
                    saving.value = true
                    scope.launch {
                        try {
                            // An empty REC_ID is sent for a new request, and the existing REC_ID
                            // for an edit. Text fields are trimmed and the type code is sent as
                            // text.
                            val r = apiClient.call("ijin_save", mapOf(
                                "REC_ID" to (item?.recId ?: ""), "PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode,
                                "DATE" to startDate.value, "END_DATE" to endDate.value, "ABSEN_TYPE" to "${type.value}",
                                "REASON" to reason.value.trim(), "NOTE" to note.value.trim(),
                                "IS_PGS" to if (isPgs.value) "1" else "0", "PGS_NAME" to if (isPgs.value) pgsName.value.trim() else "",
                            ))
                            // onSaved runs only on success. On failure the form stays open with
                            // the error, and a blank message falls back to the fixed text.
                            if (r.success) onSaved() else error.value = r.message.ifBlank { "Gagal menyimpan ijin" }
                        } catch (e: Exception) {
                            error.value = e.message ?: "Gagal menyimpan ijin"
                        } finally {
                            // Runs after success as well, so the button is enabled again even if
                            // the form is still showing.
                            saving.value = false
                        }
                    }
                }) { Text(if (saving.value) "Menyimpan..." else "Simpan") }
            }
        }
    }
    if (pickingDates.value) {
        // This state is created inside the if block, so it is forgotten whenever the dialog
        // closes. Each opening starts with today as both start and end, not with the dates already
        // chosen.
        val state = rememberDateRangePickerState(System.currentTimeMillis(), System.currentTimeMillis())
        DatePickerDialog(
            onDismissRequest = { pickingDates.value = false },
            confirmButton = {
                TextButton(onClick = {
                    val s = state.selectedStartDateMillis
                    if (s != null) {
                        // Nothing changes when no start is picked. When only a start is picked,
                        // the end takes the same day; for example, picking just 5 March gives 5
                        // March s/d 5 March.
                        startDate.value = formatEpochDate(s)
                        endDate.value = formatEpochDate(state.selectedEndDateMillis ?: s)
                    }
                    pickingDates.value = false
                }) { okButtonLabel() }
            },
            dismissButton = { TextButton(onClick = { pickingDates.value = false }) { cancelLabel() } },
        ) { DateRangePicker(state = state, modifier = Modifier.weight(1f), showModeToggle = false) }
    }
}
