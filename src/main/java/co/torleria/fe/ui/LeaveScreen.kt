/*
 * Shows, edits and deletes a user's leave requests through an ApiClient. LeaveScreen keeps the
 * list state in remembered MutableState values and passes them to suspend helpers built on
 * refresh, which calls "leave_list" and writes loading, loadError and items. The composable then
 * shows a spinner, an error, an empty text or the list, depending on those values. Setting
 * showForm swaps the list for LeaveForm, which loads "leave_detail" when editing, collects
 * attachments from the camera, gallery or document pickers, and posts everything to "leave_save".
 * Its onSaved callback reloads the list and closes the form, while deletion goes through a confirm
 * dialog, "leave_delete" and a reload.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import co.torleria.fe.LeaveDateUtilKt.endDateFrom
import co.torleria.fe.LeaveDateUtilKt.parseDateValue
import co.torleria.fe.fetchAndSavePdf
import co.torleria.fe.leavePdfUrl
import co.torleria.fe.reportsBaseUrl
import co.torleria.fe.shareFile
import androidx.activity.compose.BackHandler
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.io.encoding.Base64
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun decodeBytes(bytes: ByteArray): ImageBitmap? = decodeImage(bytes)

private suspend fun fetchLeaveSignature(client: ApiClient, leaveRecId: MutableState<String>): ByteArray? = client.fetchLeaveSignature(leaveRecId.value)

/**
 * Forwards its arguments unchanged to refresh; the screen uses it for the first load, the retry
 * button and the reload after a delete.
 */
private suspend fun refreshLeave(
  client: ApiClient,
  peopleCode: String,
  appCode: String,
  loading: MutableState<Boolean>,
  loadError: MutableState<String?>,
  items: MutableState<List<LeaveItem>>,
) = refresh(
  client = client,
  peopleCode = peopleCode,
  appCode = appCode,
  loading = loading,
  loadError = loadError,
  items = items,
)

/**
 * Runs after a successful save: the reload is awaited first, so the form stays visible until the
 * list request finishes, and only then is it hidden.
 */
private suspend fun refreshAndClose(
  client: ApiClient,
  peopleCode: String,
  appCode: String,
  loading: MutableState<Boolean>,
  loadError: MutableState<String?>,
  items: MutableState<List<LeaveItem>>,
  showForm: MutableState<Boolean>,
  editing: MutableState<Int?>,
) {
  refresh(
    client = client,
    peopleCode = peopleCode,
    appCode = appCode,
    loading = loading,
    loadError = loadError,
    items = items,
  )
  // The form closes even when refresh has set loadError, so the list view then shows that error
  // with its retry action.
  showForm.value = false
  editing.value = null
}

/**
 * The label counts every attachment, not only camera ones, so with one gallery photo already
 * attached the next capture is named "Kamera 2".
 */
private suspend fun addCapturedPhoto(bytes: ByteArray, attachments: MutableState<List<LeaveAttachment>>) {
  val bitmap = withContext(Dispatchers.IO) { decodeImage(bytes) }
  // A new list is assigned rather than mutated, so Compose sees the state change and recomposes.
  attachments.value = attachments.value + LeaveAttachment(bytes, "Kamera ${attachments.value.size + 1}", bitmap)
}

/**
 * Same path as the camera capture, but labelled "Lampiran n", where n is the current attachment
 * count plus one.
 */
private suspend fun addPickedPhoto(bytes: ByteArray, attachments: MutableState<List<LeaveAttachment>>) {
  val bitmap = withContext(Dispatchers.IO) { decodeImage(bytes) }
  attachments.value = attachments.value + LeaveAttachment(bytes, "Lampiran ${attachments.value.size + 1}", bitmap)
}

private suspend fun addPickedDocument(
  isPdf: Boolean,
  bytes: ByteArray,
  name: String,
  attachments: MutableState<List<LeaveAttachment>>,
) {
  // PDFs get no preview bitmap; other documents are decoded as images
  val bitmap = if (isPdf) {
    null
  } else {
    withContext(Dispatchers.IO) { decodeImage(bytes) }
  }
  attachments.value = attachments.value + LeaveAttachment(bytes, name, bitmap)
}

/**
 * A missing key or JSON null gives "", but a nested object or array makes jsonPrimitive throw.
 */
private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull ?: ""

/**
 * A missing key, null or non-integer text gives 0; for example "3" gives 3 and "3.5" gives 0.
 */
private fun JsonObject.int(key: String) = this[key]?.jsonPrimitive?.intOrNull ?: 0

/** Loads the user's leave requests into items; a failure leaves its message in loadError. */
private suspend fun refresh(
  client: ApiClient,
  peopleCode: String,
  appCode: String,
  loading: MutableState<Boolean>,
  loadError: MutableState<String?>,
  items: MutableState<List<LeaveItem>>,
) {
  // The spinner replaces the list for the whole call, and the finally block always clears it
  // again.
  loading.value = true
  loadError.value = null
  try {
    // Data that is not a JsonArray becomes an empty list through the as? cast and orEmpty.
    val r = client.call("leave_list", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))
    // On failure items keep their previous rows, and a blank server message is replaced by the
    // default text.
    if (!r.success) loadError.value = r.message.ifBlank { "Gagal memuat data cuti" }
    else items.value = (r.data as? JsonArray).orEmpty().map { it.jsonObject }.map {
      LeaveItem(
        it.int("LEAVE_NO"), parseDateValue(it["DATE"]), parseDateValue(it["END_DATE"]), it.int("DURATION"),
        it.int("STATUS"), it.str("STATUS_DESC"), it.str("CHANGER_NAME"), it.str("CHANGER_PHONE"),
      )
    }
  } catch (e: Exception) {
    loadError.value = e.message ?: "Gagal memuat data cuti"
  } finally {
    loading.value = false
  }
}

/** Leave (cuti) requests: the list with edit, delete and PDF, and the request form. */
@Composable
fun LeaveScreen(apiClient: ApiClient, peopleCode: String, appCode: String, onBack: () -> Unit) {
  // Retry, delete and PDF coroutines run in this composition-bound scope and are cancelled when
  // the screen leaves composition.
  val scope = rememberCoroutineScope()
  val context = LocalContext.current
  // Starts as true, so the first frame shows the spinner before the LaunchedEffect load has run.
  val loading = remember { mutableStateOf(true) }
  val loadError = remember { mutableStateOf<String?>(null) }
  val items = remember { mutableStateOf<List<LeaveItem>>(emptyList()) }
  val showForm = remember { mutableStateOf(false) }
  // Holds the leaveNo being edited; null opens the form as a new request.
  val editing = remember { mutableStateOf<Int?>(null) }
  // While non-null, the confirm dialog at the bottom is shown for this item.
  val deleting = remember { mutableStateOf<LeaveItem?>(null) }
  // One-line status shown above the list: PDF progress, the PDF error, or the delete result.
  val message = remember { mutableStateOf<String?>(null) }
  // Back closes the form first and only calls onBack while the list is showing.
  BackHandler { if (showForm.value) showForm.value = false else onBack() }
  // The Unit key makes the load run once each time the screen enters composition.
  LaunchedEffect(Unit) { refreshLeave(apiClient, peopleCode, appCode, loading, loadError, items) }

  // The early return means neither the list nor the delete dialog is drawn while the form is open.
  if (showForm.value) {
    LeaveForm(apiClient, peopleCode, appCode, editing.value, onCancel = { showForm.value = false; editing.value = null }) {
      // Launched in the screen's scope, so the reload keeps running after the form leaves
      // composition.
      scope.launch { refreshAndClose(apiClient, peopleCode, appCode, loading, loadError, items, showForm, editing) }
    }
    return
  }
  Column(Modifier.fillMaxSize()) {
    leaveTopBar("Cuti", onBack) {
      // Clearing editing first ensures the form opens blank rather than for the last edited item.
      TextButton(onClick = { editing.value = null; showForm.value = true }) { addLeaveLabel() }
    }
    message.value?.let { Text(it, Modifier.padding(12.dp)) }
    when {
      loading.value -> CircularProgressIndicator(Modifier.padding(16.dp))
      loadError.value != null -> leaveLoadError(loadError.value!!) {
        scope.launch { refreshLeave(apiClient, peopleCode, appCode, loading, loadError, items) }
      }
      items.value.isEmpty() -> Text("Belum ada pengajuan cuti", Modifier.padding(16.dp))
      else -> LazyColumn(Modifier.fillMaxSize()) {
        // Rows are keyed by leaveNo so they keep their identity across reloads; LazyColumn rejects
        // duplicate keys.
        items(items.value, key = { it.leaveNo }) { item ->
          leaveItemCard(
            item,
            onEdit = { editing.value = item.leaveNo; showForm.value = true },
            onDelete = { deleting.value = item },
            onPdf = {
              message.value = "Menyiapkan PDF..."
              scope.launch {
                // Success stores null, which clears "Menyiapkan PDF..."; failure replaces it with
                // the exception text.
                message.value = try {
                  // The file name comes from the leave number, so leave 42 is saved as
                  // cuti_42.pdf.
                  val file = fetchAndSavePdf(context, leavePdfUrl(item.leaveNo, peopleCode, reportsBaseUrl()), "cuti_${item.leaveNo}.pdf")
                  shareFile(context, file, "Bagikan PDF Cuti", "application/pdf")
                  null
                } catch (e: Exception) {
                  e.message ?: "Gagal mengunduh PDF"
                }
              }
            },
          )
        }
      }
    }
  }
  deleting.value?.let { item ->
    AlertDialog(
      onDismissRequest = { deleting.value = null },
      title = { deleteConfirmLabel() },
      text = { Text("${item.date} s/d ${item.endDate}") },
      confirmButton = {
        TextButton(onClick = {
          deleting.value = null
          scope.launch {
            // The dialog is dismissed before the request, and runCatching keeps network errors
            // from escaping the coroutine.
            val r = runCatching { apiClient.call("leave_delete", mapOf("LEAVE_NO" to "${item.leaveNo}", "PEOPLE_CODE" to peopleCode)) }
            // The server message is shown whatever the outcome, or the exception message if the
            // call threw.
            message.value = r.getOrNull()?.message ?: r.exceptionOrNull()?.message
            // The list is reloaded whether or not the delete succeeded.
            refreshLeave(apiClient, peopleCode, appCode, loading, loadError, items)
          }
        }) { confirmDeleteLabel() }
      },
      dismissButton = { TextButton(onClick = { deleting.value = null }) { cancelFooterLabel() } },
    )
  }
}

/**
 * The request form: start date, number of days (the end date follows), reason, substitute and
 * attachments. Editing loads the saved request first.
 */
@Composable
private fun LeaveForm(
  apiClient: ApiClient,
  peopleCode: String,
  appCode: String,
  leaveNo: Int?,
  onCancel: () -> Unit,
  onSaved: () -> Unit,
) {
  // The form's own scope runs the picker callbacks and saves, and is cancelled when the form
  // leaves composition.
  val scope = rememberCoroutineScope()
  val startDate = remember { mutableStateOf("") }
  // The day count is kept as text; the field strips non-digits and the save validates the number.
  val days = remember { mutableStateOf("1") }
  val reason = remember { mutableStateOf("") }
  val changerName = remember { mutableStateOf("") }
  val changerPhone = remember { mutableStateOf("") }
  val attachments = remember { mutableStateOf<List<LeaveAttachment>>(emptyList()) }
  val pickingDate = remember { mutableStateOf(false) }
  val pickingSource = remember { mutableStateOf(false) }
  val saving = remember { mutableStateOf(false) }
  val error = remember { mutableStateOf<String?>(null) }
  // A null result, such as a cancelled capture, adds nothing.
  val camera = rememberCameraCapture { bytes: ByteArray? -> if (bytes != null) scope.launch { addCapturedPhoto(bytes, attachments) } }
  val gallery = rememberReportPhotoPicker { bytes: ByteArray? -> if (bytes != null) scope.launch { addPickedPhoto(bytes, attachments) } }
  val document = rememberDocumentPicker { bytes: ByteArray?, name: String? ->
    if (bytes != null) scope.launch {
      // A missing name defaults to "Dokumen.pdf", so an unnamed document is treated as a PDF and
      // gets no preview.
      val n = name ?: "Dokumen.pdf"
      addPickedDocument(n.endsWith(".pdf", ignoreCase = true), bytes, n, attachments)
    }
  }
  // Keyed on leaveNo; for a new request (null) the fields keep their blank defaults.
  LaunchedEffect(leaveNo) {
    if (leaveNo == null) return@LaunchedEffect
    val r = runCatching { apiClient.call("leave_detail", mapOf("LEAVE_NO" to "$leaveNo", "PEOPLE_CODE" to peopleCode)) }
    // On a failed call or non-object data, the error falls back from a non-blank server message to
    // the exception message to the default text.
    val o = (r.getOrNull()?.data as? JsonObject) ?: run {
      error.value = r.getOrNull()?.message?.ifBlank { null } ?: r.exceptionOrNull()?.message ?: "Gagal memuat data cuti"
      return@LaunchedEffect
    }
    startDate.value = parseDateValue(o["DATE"])
    // A stored duration of 0 or less is shown as 1.
    days.value = o.int("DURATION").coerceAtLeast(1).toString()
    reason.value = o.str("REASON")
    changerName.value = o.str("CHANGER_NAME")
    changerPhone.value = o.str("CHANGER_PHONE")
  }
  // Recomputed on every recomposition from the current text; an empty or unparsable day count is
  // passed as 0.
  val endDate = endDateFrom(startDate.value, days.value.toIntOrNull() ?: 0)

  Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
    leaveTopBar(if (leaveNo == null) "Pengajuan Cuti" else "Edit Cuti", onCancel)
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      startDateLabel()
      OutlinedButton(onClick = { pickingDate.value = true }, modifier = Modifier.fillMaxWidth()) {
        if (startDate.value.isBlank()) pickDateButtonLabel() else Text(startDate.value)
      }
      // Non-digits are dropped, so typing "2a" leaves "2"; an empty field is allowed and caught on
      // save.
      OutlinedTextField(days.value, { days.value = it.filter(Char::isDigit) }, Modifier.fillMaxWidth(), label = { leaveDaysLabel() })
      Row(verticalAlignment = Alignment.CenterVertically) { untilLabel(); Text(" ${endDate.ifBlank { "-" }}") }
      OutlinedTextField(reason.value, { reason.value = it }, Modifier.fillMaxWidth(), label = { leaveReasonLabel() }, minLines = 3)
      OutlinedTextField(changerName.value, { changerName.value = it }, Modifier.fillMaxWidth(), label = { substituteNameLabel() })
      OutlinedTextField(changerPhone.value, { changerPhone.value = it }, Modifier.fillMaxWidth(), label = { substitutePhoneLabel() })
      addAttachmentLabel()
      attachments.value.forEach { a ->
        Row(verticalAlignment = Alignment.CenterVertically) {
          a.bitmap?.let { Image(it, a.name, Modifier.size(48.dp)) }
          Text(a.name, Modifier.weight(1f).padding(start = 8.dp))
          // List minus removes the first element equal to this attachment.
          TextButton(onClick = { attachments.value = attachments.value - a }) { deleteLabel() }
        }
      }
      OutlinedButton(onClick = { pickingSource.value = true }, modifier = Modifier.fillMaxWidth()) { addDocumentLabel() }
      error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
      Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) { cancelEnglishLabel() }
        // Disabled while saving, so a second tap cannot send another request.
        Button(enabled = !saving.value, modifier = Modifier.weight(1f), onClick = {
          val n = days.value.toIntOrNull() ?: 0
          error.value = when {
            // Rules are checked in order and only the first failing one is shown; for example, a
            // blank date with 0 days reports the date.
            startDate.value.isBlank() -> "Tanggal mulai cuti wajib diisi"
            n < 1 -> "Jumlah hari cuti minimal 1"
            reason.value.isBlank() -> "Alasan cuti wajib diisi"
            else -> null
          }
          if (error.value != null) return@Button
          saving.value = true
          scope.launch {
            try {
              // Each attachment becomes {NAME, DATA} with Base64 bytes, and the array is sent as a
              // JSON string in ATTACHMENTS.
              val files = JsonArray(attachments.value.map {
                JsonObject(mapOf("NAME" to JsonPrimitive(it.name), "DATA" to JsonPrimitive(Base64.encode(it.bytes))))
              })
              val r = apiClient.call("leave_save", mapOf(
                "LEAVE_NO" to (leaveNo?.toString() ?: ""), "PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode,
                "DATE" to startDate.value, "END_DATE" to endDate, "DURATION" to "$n", "REASON" to reason.value.trim(),
                "CHANGER_NAME" to changerName.value.trim(), "CHANGER_PHONE" to changerPhone.value.trim(),
                "ATTACHMENTS" to files.toString(),
              ))
              // onSaved runs only on success; otherwise the form stays open with the message.
              if (r.success) onSaved() else error.value = r.message.ifBlank { "Gagal menyimpan cuti" }
            } catch (e: Exception) {
              error.value = e.message ?: "Gagal menyimpan cuti"
            } finally {
              // The button is re-enabled after every outcome, including a thrown exception.
              saving.value = false
            }
          }
        }) { Text(if (saving.value) "Menyimpan..." else "Simpan") }
      }
    }
  }
  // The first lambda stores the picked date and the second closes the dialog.
  if (pickingDate.value) leaveDatePickerDialog({ startDate.value = it }) { pickingDate.value = false }
  if (pickingSource.value) {
    AlertDialog(
      onDismissRequest = { pickingSource.value = false },
      title = { pickSourcePromptLabel() },
      text = {
        Column {
          // The chooser is closed before each picker launches, so it is not still shown when the
          // result returns.
          TextButton(onClick = { pickingSource.value = false; camera() }) { cameraLabel() }
          TextButton(onClick = { pickingSource.value = false; gallery() }) { galleryLabel() }
          TextButton(onClick = { pickingSource.value = false; document() }) { pdfDocumentLabel() }
        }
      },
      confirmButton = {},
      dismissButton = { TextButton(onClick = { pickingSource.value = false }) { cancelSheetLabel() } },
    )
  }
}
