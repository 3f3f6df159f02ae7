/*
 * Turns a recognised face into an attendance or overtime record for the kiosk. A face result is
 * matched against the loaded employee vectors. For regular modes the server is asked whether a
 * record already exists, and the code either saves at once or stores a pending employee/mode pair
 * with a replace question. For overtime modes the code only records the employee and waits for a
 * reason or report and a photo; those are later sent through submitKioskOvertime or the confirm
 * helpers, which load person data and then run the in or out flow. All state is Compose
 * MutableState owned by the caller: busy stops overlapping work, and a non-null recognizedName
 * blocks new recognitions until something clears it.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.torleria.fe.FaceMatcher
import co.torleria.fe.FaceRecordResult
import co.torleria.fe.KioskStoreKt.saveKioskAppCode
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.PersonInfoKt.parsePersonInfo
import co.torleria.fe.overtimeReminderDelayMillis
import co.torleria.fe.scheduleOvertimeReminder
import co.torleria.fe.startLocationTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Sets busy and a progress message, then calls savePresence in a coroutine. On success it may
 * schedule an overtime reminder and shows the recorded message; otherwise it shows the server
 * message, or the network fallback word when there is no response. busy is released after both
 * branches, so callers hand off busy ownership when they call this.
 */
private fun doSave(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    statusText: MutableState<String>,
    api: ApiClient,
    deviceId: String,
    kioskAppCode: MutableState<String?>,
    recognizedName: MutableState<String?>,
    emp: FaceMatcher.EmployeeVector,
    mode: KioskMode,
    appCode: String,
) {
    busy.value = true
    statusText.value = "Absen ${emp.peopleName} (${mode.label})..."
    scope.launch {
        // runCatching turns any thrown error, such as a network failure, into a null response,
        // which the else branch treats like an unsuccessful save.
        val resp = runCatching { api.savePresence(deviceId, emp.peopleCode, mode.apiMode, appCode) }.getOrNull()
        if (resp?.success == true) {
            // Overtime-in: schedule the overtime reminder when a delay is available.
            if (mode.apiMode == "ovt_in") {
                // The delay lookup gets the app code with null turned into an empty string; a null
                // delay from it skips scheduling entirely.
                overtimeReminderDelayMillis(api, emp.peopleCode, kioskAppCode.value.orEmpty())
                    ?.let { scheduleOvertimeReminder(emp.peopleCode, kioskAppCode.value, api.baseUrl, it) }
            }
            // A non-null recognizedName makes onKioskFaceRecorded ignore every later face result
            // until other code clears it.
            recognizedName.value = emp.peopleName
            statusText.value = "${emp.peopleName}: ${mode.label} tercatat."
        } else {
            statusText.value = "Gagal menyimpan: ${resp?.message ?: "jaringan"}."
        }
        // Runs on both outcomes so the kiosk accepts the next capture even after a failed save.
        busy.value = false
    }
}

/**
 * Starts location tracking when the effect enters composition; the dispose handler is empty, so
 * leaving composition runs no cleanup here.
 */
private fun registerKioskEffect(scope: DisposableEffectScope): DisposableEffectResult {
    startLocationTracking()
    return scope.onDispose {}
}

private fun onOvertimeOutPhotoTaken(
    scope: CoroutineScope,
    photoBytes: MutableState<ByteArray?>,
    photoBitmap: MutableState<ImageBitmap?>,
    bytes: ByteArray?,
) {
    // A null capture from the camera is ignored; otherwise captureOvertimeOutPhoto runs in a
    // coroutine with the bytes and the two states it fills.
    if (bytes == null) return
    scope.launch { captureOvertimeOutPhoto(bytes, photoBytes, photoBitmap) }
}

private fun onOvertimePhotoTaken(
    scope: CoroutineScope,
    photoBytes: MutableState<ByteArray?>,
    photoBitmap: MutableState<ImageBitmap?>,
    bytes: ByteArray?,
) {
    // Same null guard as the overtime-out handler, but the bytes go to captureOvertimePhoto.
    if (bytes == null) return
    scope.launch { captureOvertimePhoto(bytes, photoBytes, photoBitmap) }
}

/**
 * Passes every argument, in order, straight to onKioskFaceRecorded. Any change to that function's
 * parameter list must keep this positional order matching.
 */
private fun onFaceCaptured(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    recognizedName: MutableState<String?>,
    statusText: MutableState<String>,
    captureMode: MutableState<KioskMode>,
    employees: MutableState<List<FaceMatcher.EmployeeVector>>,
    kioskAppCode: MutableState<String?>,
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    api: ApiClient,
    peopleCode: MutableState<String>,
    peopleName: MutableState<String>,
    overtimeStatus: MutableState<String>,
    previewError: MutableState<String?>,
    reportText: MutableState<String?>,
    pending: MutableState<PendingAttendance?>,
    appCode: String,
    captured: FaceRecordResult,
) = onKioskFaceRecorded(
    scope, busy, recognizedName, statusText, captureMode, employees, kioskAppCode, employee, api,
    peopleCode, peopleName, overtimeStatus, previewError, reportText, pending, appCode, captured,
)

/**
 * Stores the chosen app code in state, persists it with saveKioskAppCode, and then notifies the
 * caller. The loading message is set only after the callback returns.
 */
private fun chooseApp(
    onSelected: (String) -> Unit,
    kioskAppCode: MutableState<String?>,
    statusText: MutableState<String>,
    code: String,
) {
    kioskAppCode.value = code
    saveKioskAppCode(code)
    onSelected(code)
    statusText.value = "Memuat data pegawai..."
}

/**
 * Unwraps the option's appCode and delegates to chooseApp.
 */
private fun onAppOptionSelected(
    option: AppOption,
    onSelected: (String) -> Unit,
    kioskAppCode: MutableState<String?>,
    statusText: MutableState<String>,
) = chooseApp(onSelected, kioskAppCode, statusText, option.appCode)

/**
 * Clears the message and the pending value and releases busy together, so a dialog driven by these
 * states closes and face capture can resume.
 */
private fun <T> clearPending(
    message: MutableState<String?>,
    pending: MutableState<T?>,
    busy: MutableState<Boolean>,
) {
    message.value = null
    pending.value = null
    busy.value = false
}

/**
 * Thin wrapper over selectMode that fixes the mode to MASUK; the other choose helpers differ only
 * in the KioskMode they pass.
 */
private fun chooseMasuk(
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    reason: MutableState<String?>,
    statusText: MutableState<String?>,
    report: MutableState<String?>,
    inPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean?>,
    errorText: MutableState<String?>,
    note: MutableState<String?>,
    midnightKind: MutableState<String?>,
) = selectMode(employee, reason, statusText, report, inPhoto, busy, errorText, note, midnightKind, KioskMode.MASUK)

/**
 * Same reset as chooseMasuk, with KioskMode.PULANG as the mode.
 */
private fun choosePulang(
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    reason: MutableState<String?>,
    statusText: MutableState<String?>,
    report: MutableState<String?>,
    inPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean?>,
    errorText: MutableState<String?>,
    note: MutableState<String?>,
    midnightKind: MutableState<String?>,
) = selectMode(employee, reason, statusText, report, inPhoto, busy, errorText, note, midnightKind, KioskMode.PULANG)

/**
 * Same reset, with KioskMode.LEMBUR_MASUK as the mode.
 */
private fun chooseLemburMasuk(
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    reason: MutableState<String?>,
    statusText: MutableState<String?>,
    report: MutableState<String?>,
    inPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean?>,
    errorText: MutableState<String?>,
    note: MutableState<String?>,
    midnightKind: MutableState<String?>,
) = selectMode(employee, reason, statusText, report, inPhoto, busy, errorText, note, midnightKind, KioskMode.LEMBUR_MASUK)

/**
 * Same reset, with KioskMode.LEMBUR_PULANG as the mode.
 */
private fun chooseLemburPulang(
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    reason: MutableState<String?>,
    statusText: MutableState<String?>,
    report: MutableState<String?>,
    inPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean?>,
    errorText: MutableState<String?>,
    note: MutableState<String?>,
    midnightKind: MutableState<String?>,
) = selectMode(employee, reason, statusText, report, inPhoto, busy, errorText, note, midnightKind, KioskMode.LEMBUR_PULANG)

/**
 * isOut false makes openOvertimePreview use the "Alasan" wording in its prompt.
 */
private fun previewOvertimeIn(
    scope: CoroutineScope,
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    reason: MutableState<String?>,
    statusText: MutableState<String?>,
    report: MutableState<String?>,
    inPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean?>,
    errorText: MutableState<String?>,
    note: MutableState<String?>,
    midnightKind: MutableState<String?>,
) = openOvertimePreview(scope, employee, reason, statusText, report, inPhoto, busy, errorText, note, midnightKind, isOut = false)

/**
 * isOut true makes openOvertimePreview use the "Laporan" wording in its prompt.
 */
private fun previewOvertimeOut(
    scope: CoroutineScope,
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    reason: MutableState<String?>,
    statusText: MutableState<String?>,
    report: MutableState<String?>,
    inPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean?>,
    errorText: MutableState<String?>,
    note: MutableState<String?>,
    midnightKind: MutableState<String?>,
) = openOvertimePreview(scope, employee, reason, statusText, report, inPhoto, busy, errorText, note, midnightKind, isOut = true)

/**
 * Plain setter for a text field callback; it does no trimming or validation.
 */
private fun onOvertimeOutReasonChanged(target: MutableState<String>, value: String) { target.value = value }

private fun onOvertimeInReasonChanged(target: MutableState<String>, value: String) { target.value = value }

/**
 * Invokes the supplied capture callback directly.
 */
private fun takeOvertimeInPhoto(capture: () -> Unit) { capture() }

private fun takeOvertimeOutPhoto(capture: () -> Unit) { capture() }

/**
 * Validates before any work. With no employee it returns silently. A blank reason and then a
 * missing photo each show a message and stop. Only after both checks does it set busy and launch
 * the save.
 */
private fun confirmOvertimeIn(
    scope: CoroutineScope,
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    reason: MutableState<String>,
    statusText: MutableState<String>,
    inPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean>,
    api: ApiClient,
    kioskAppCode: String?,
    recognizedName: MutableState<String?>,
    captureMode: MutableState<KioskMode?>,
    previewBitmap: MutableState<ImageBitmap?>,
    previewInPhoto: MutableState<ImageBitmap?>,
    previewOutPhoto: MutableState<ImageBitmap?>,
    previewError: MutableState<String?>,
) {
    // No recognised employee means nothing to save, so the method returns without feedback.
    val emp = employee.value ?: return
    if (reason.value.isBlank()) { statusText.value = "Alasan lembur wajib diisi."; return }
    if (inPhoto.value == null) { statusText.value = "Foto Lembur Masuk wajib dilampirkan."; return }
    // busy is set before the coroutine starts, so a second tap or face event that checks busy is
    // turned away while the save runs.
    busy.value = true; statusText.value = "Menyimpan lembur masuk..."
    scope.launch {
        saveOvertimeIn(
            emp, api, kioskAppCode, recognizedName, reason, inPhoto, captureMode, previewBitmap,
            previewInPhoto, previewOutPhoto, statusText, previewError, busy,
        )
    }
}

/**
 * Mirror of confirmOvertimeIn for overtime-out: it checks the report text and the out photo in
 * that order before launching saveOvertimeOut.
 */
private fun confirmOvertimeOut(
    scope: CoroutineScope,
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    reason: MutableState<String>,
    statusText: MutableState<String>,
    outPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean>,
    api: ApiClient,
    kioskAppCode: String?,
    recognizedName: MutableState<String?>,
    captureMode: MutableState<KioskMode?>,
    previewBitmap: MutableState<ImageBitmap?>,
    previewInPhoto: MutableState<ImageBitmap?>,
    previewOutPhoto: MutableState<ImageBitmap?>,
    previewError: MutableState<String?>,
) {
    val emp = employee.value ?: return
    if (reason.value.isBlank()) { statusText.value = "Laporan lembur wajib diisi."; return }
    if (outPhoto.value == null) { statusText.value = "Foto Lembur Pulang wajib dilampirkan."; return }
    busy.value = true; statusText.value = "Menyimpan lembur pulang..."
    scope.launch {
        saveOvertimeOut(
            emp, api, kioskAppCode, recognizedName, reason, outPhoto, captureMode, previewBitmap,
            previewInPhoto, previewOutPhoto, statusText, previewError, busy,
        )
    }
}

/**
 * Label of the button that confirms replacing an existing time.
 */
@Composable
private fun confirmLabel() = Text("Ya, ganti jam")

@Composable
private fun absenCancelLabel() = Text("Batal")

/**
 * Clears confirmReplace first so the question closes. When a pending pair exists, it saves it
 * through doSave with its employee (first) and mode (second), turning a null app code into an
 * empty string; doSave then releases busy. With nothing pending it only releases busy. It receives
 * the pending value, not its state, so it cannot clear that state itself.
 */
@Composable
internal fun KioskResultConfirmButton(
    pendingSave: PendingAttendance?, confirmReplace: MutableState<String?>,
    kioskAppCode: MutableState<String?>, scope: CoroutineScope, busy: MutableState<Boolean>,
    statusText: MutableState<String>, client: ApiClient, deviceId: String, recognizedName: MutableState<String?>,
) = TextButton(onClick = {
    confirmReplace.value = null
    if (pendingSave != null) {
        val app = kioskAppCode.value ?: ""
        doSave(scope, busy, statusText, client, deviceId, kioskAppCode, recognizedName, pendingSave.first, pendingSave.second, app)
    } else {
        busy.value = false
    }
}) { confirmLabel() }

/**
 * Cancelling closes the question, drops the pending pair and releases the busy flag that
 * onKioskFaceRecorded left set when it found an existing record.
 */
@Composable
private fun cancelButton(confirmReplace: MutableState<String?>, pendingSave: MutableState<PendingAttendance?>, busy: MutableState<Boolean>) =
    TextButton(onClick = {
        confirmReplace.value = null
        pendingSave.value = null
        busy.value = false
    }) { absenCancelLabel() }

/**
 * Status text drawn in light grey.
 */
@Composable
private fun statusLabel(text: String) =
    Text(text = text, color = Color(0xFFDDDDDD))

/**
 * The receiver Boolean picks which pair to clear: true clears the overtime reason and report,
 * false clears the attendance pair. pendingDialog is cleared in both cases.
 */
private fun MutableState<Boolean>.resetModeFields(
    overtimeReason: MutableState<String?>, overtimeReport: MutableState<String?>,
    attendanceReason: MutableState<String?>, attendanceReport: MutableState<String?>,
    pendingDialog: MutableState<Boolean?>,
) {
    if (value) {
        overtimeReason.value = null
        overtimeReport.value = null
    } else {
        attendanceReason.value = null
        attendanceReport.value = null
    }
    pendingDialog.value = null
}

/**
 * Closes the pending dialog by clearing its state.
 */
private fun dismissPendingDialog(pendingDialog: MutableState<Boolean?>) {
    pendingDialog.value = null
}

/**
 * Main handler for each face record result. It goes through the busy/name guard, the recorder
 * failure, an empty employee list, vector parsing and matching. Overtime modes then stop and wait
 * for input. Other modes check the server for an existing record and either ask to replace it or
 * save.
 */
internal fun onKioskFaceRecorded(
    scope: CoroutineScope, busy: MutableState<Boolean>, recognizedName: MutableState<String?>,
    statusText: MutableState<String>, selectedMode: MutableState<KioskMode>,
    employees: MutableState<List<FaceMatcher.EmployeeVector>>,
    kioskAppCode: MutableState<String?>, recognizedEmployee: MutableState<FaceMatcher.EmployeeVector?>,
    apiClient: ApiClient, overtimePeopleCode: MutableState<String>, overtimePeopleName: MutableState<String>,
    overtimeStatus: MutableState<String>, overtimeSubmitError: MutableState<String?>,
    confirmReplace: MutableState<String?>, pendingSave: MutableState<PendingAttendance?>,
    deviceId: String, result: FaceRecordResult,
) {
    // Drops results while a check or save runs or while a name is still shown, so a stream of
    // camera frames cannot start several requests.
    if (busy.value || recognizedName.value != null) return
    // Shows the recorder's own error when it gives one, otherwise the default not-recognised text.
    if (!result.success) { statusText.value = result.error ?: "Wajah tidak dikenali"; return }
    val mode = selectedMode.value
    if (employees.value.isEmpty()) { statusText.value = "Belum ada data wajah untuk dicocokkan."; return }
    // A missing json is passed as an empty string; a null vector from parseVector ends the
    // handling with a read-failure message.
    val vector = FaceMatcher.parseVector(result.json ?: "") ?: run { statusText.value = "Gagal membaca vektor wajah."; return }
    // When match returns null, no employee is accepted for this face and the handling stops.
    val emp = FaceMatcher.match(vector, employees.value) ?: run { statusText.value = "Wajah tidak dikenali."; return }
    val app = kioskAppCode.value ?: ""

    // Overtime modes ask for a reason or report before saving; other modes first check for an existing record.
    if (mode == KioskMode.LEMBUR_MASUK || mode == KioskMode.LEMBUR_PULANG) {
        // Overtime modes do not set busy. The non-null recognizedName alone blocks further face
        // events while the employee fills in the form.
        recognizedEmployee.value = emp
        recognizedName.value = emp.peopleName
        val field = if (mode == KioskMode.LEMBUR_MASUK) "Alasan Lembur" else "Laporan Lembur"
        statusText.value = "${emp.peopleName}: Silakan isi $field dan ambil foto."
        // The watermark's person data is fetched when the overtime is sent (saveKioskOvertime).
        overtimePeopleCode.value = emp.peopleCode
        overtimePeopleName.value = emp.peopleName
        overtimeStatus.value = ""
        overtimeSubmitError.value = null
        return
    }

    // Set before launching, so frames that arrive during the network check are rejected by the
    // guard at the top.
    busy.value = true
    statusText.value = "Memeriksa absen ${emp.peopleName}..."
    scope.launch {
        // Any thrown error becomes null and is reported the same way as an invalid response.
        val r = try {
            apiClient.checkPresence(emp.peopleCode, mode.apiMode, app)
        } catch (_: Throwable) {
            null
        }
        // The check needs a successful response whose data is a JSON object; anything else is
        // reported with the server message or the invalid-response fallback.
        val present = (r?.data as? JsonObject)
        if (r == null || !r.success || present == null) {
            statusText.value = "Gagal memeriksa absen: ${r?.message ?: "respons server tidak valid"}."
            busy.value = false
            return@launch
        }
        // Compared by string content, so both a JSON boolean true and the string "true" count as
        // an existing record; a missing key or JSON null does not.
        val exists = present["exists"]?.jsonPrimitive?.contentOrNull
        if (exists == "true") {
            val time = present["TIME"]?.jsonPrimitive?.contentOrNull
            // Reads the lowercase key first and falls back to the uppercase key; a value that is
            // not an integer counts as missing.
            val utcOffset = present["utc_offset"]?.jsonPrimitive?.intOrNull ?: present["UTC_OFFSET"]?.jsonPrimitive?.intOrNull
            // The second argument is the offset minus 7. A missing offset defaults to 7 and gives
            // 0, and an offset of 9 gives 2. A missing time is passed as an empty string.
            val displayTime = convertWibTime(
                time ?: "", (utcOffset ?: 7) - 7
            )
            // A blank converted time leaves the time suffix out of the question.
            val extra = if (displayTime.isBlank()) "" else " pukul $displayTime"
            // busy is left true on this path. The confirm button, which saves through doSave, or
            // the cancel button releases it.
            confirmReplace.value = "${emp.peopleName}: ${mode.label} sudah ada$extra.\nGanti jamnya?"
            pendingSave.value = PendingAttendance(emp, mode)
            statusText.value = "${emp.peopleName}: ${mode.label} sudah ada."
            return@launch
        }
        // No existing record, so the save runs at once and doSave releases busy when it finishes.
        doSave(scope, busy, statusText, apiClient, deviceId, kioskAppCode, recognizedName, emp, mode, app)
    }
}

/** The employee and mode waiting for the "replace the existing time?" answer. */
typealias PendingAttendance = Pair<FaceMatcher.EmployeeVector, KioskMode>

/**
 * The kiosk starts in MASUK mode.
 */
internal fun defaultKioskMode() = KioskMode.MASUK

/**
 * Creates a fresh KioskAbsenScreenDisposable and disposes it straight away.
 */
internal fun cleanupKioskRuntime() = KioskAbsenScreenDisposable().dispose()

/** Mode switch of the older helpers: drops the recognized employee and the overtime inputs. */
private fun selectMode(
    employee: MutableState<FaceMatcher.EmployeeVector?>, reason: MutableState<String?>, statusText: MutableState<String?>,
    report: MutableState<String?>, inPhoto: MutableState<ByteArray?>, busy: MutableState<Boolean?>,
    errorText: MutableState<String?>, note: MutableState<String?>, midnightKind: MutableState<String?>, mode: KioskMode,
) {
    // Clears the recognised employee, the texts and the in-photo so nothing from the previous mode
    // carries into the new one; recognizedName is not touched here.
    employee.value = null; reason.value = null; report.value = null; inPhoto.value = null
    busy.value = false; errorText.value = null; note.value = null; midnightKind.value = null
    // Prompts the user to face the camera for the newly chosen mode.
    statusText.value = "${mode.label}: hadapkan wajah ke kamera."
}

/** Asks the recognized employee to check the overtime text and photo before sending. */
private fun openOvertimePreview(
    scope: CoroutineScope, employee: MutableState<FaceMatcher.EmployeeVector?>, reason: MutableState<String?>,
    statusText: MutableState<String?>, report: MutableState<String?>, inPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean?>, errorText: MutableState<String?>, note: MutableState<String?>,
    midnightKind: MutableState<String?>, isOut: Boolean,
) {
    // Without a recognised employee nothing changes. Otherwise it only clears the error and shows
    // the review prompt; it does not send anything.
    val emp = employee.value ?: return
    errorText.value = null
    statusText.value = "${emp.peopleName}: periksa ${if (isOut) "Laporan" else "Alasan"} Lembur dan foto, lalu kirim."
}

private suspend fun saveOvertimeIn(
    emp: FaceMatcher.EmployeeVector, api: ApiClient, kioskAppCode: String?, recognizedName: MutableState<String?>,
    reason: MutableState<String>, inPhoto: MutableState<ByteArray?>, captureMode: MutableState<KioskMode?>,
    previewBitmap: MutableState<ImageBitmap?>, previewInPhoto: MutableState<ImageBitmap?>,
    previewOutPhoto: MutableState<ImageBitmap?>, statusText: MutableState<String>, previewError: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // The nullable app code is wrapped in a new state, so any change the flow makes to it stays
    // local and never reaches the caller's state.
    saveKioskOvertime(false, emp, api, "", mutableStateOf(kioskAppCode), reason, inPhoto, statusText, recognizedName, busy)
    // Runs after the flow returns, on success or failure, clearing the preview image, the in-photo
    // preview and the error.
    previewBitmap.value = null; previewInPhoto.value = null; previewError.value = null
}

private suspend fun saveOvertimeOut(
    emp: FaceMatcher.EmployeeVector, api: ApiClient, kioskAppCode: String?, recognizedName: MutableState<String?>,
    reason: MutableState<String>, outPhoto: MutableState<ByteArray?>, captureMode: MutableState<KioskMode?>,
    previewBitmap: MutableState<ImageBitmap?>, previewInPhoto: MutableState<ImageBitmap?>,
    previewOutPhoto: MutableState<ImageBitmap?>, statusText: MutableState<String>, previewError: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // Same wrapping as saveOvertimeIn; afterwards it clears the out-photo preview instead of the
    // in-photo one.
    saveKioskOvertime(true, emp, api, "", mutableStateOf(kioskAppCode), reason, outPhoto, statusText, recognizedName, busy)
    previewBitmap.value = null; previewOutPhoto.value = null; previewError.value = null
}

/**
 * Loads the employee's job, work location, customer and UTC offset for the watermark (blank when
 * the lookup fails), then runs the overtime-in or overtime-out flow.
 */
private suspend fun saveKioskOvertime(
    isOut: Boolean, emp: FaceMatcher.EmployeeVector, api: ApiClient, deviceId: String,
    kioskAppCode: MutableState<String?>, note: MutableState<String>, photo: MutableState<ByteArray?>,
    statusText: MutableState<String>, recognizedName: MutableState<String?>, busy: MutableState<Boolean>,
) {
    // A thrown error becomes null, so a failed lookup falls through to blank watermark values
    // instead of aborting the save.
    val r = try { api.getPersonData(emp.peopleCode) } catch (_: Throwable) { null }
    // Only a successful response is parsed; otherwise info stays null.
    val info = if (r?.success == true) parsePersonInfo(r.data) else null
    // Missing fields become empty strings, while the UTC offset stays null when unknown. Each
    // value is wrapped in a state because the flows take states.
    val job = mutableStateOf(info?.jabatan ?: ""); val location = mutableStateOf(info?.lokasi ?: "")
    val customer = mutableStateOf(info?.customer ?: ""); val offset = mutableStateOf(info?.utcOffset)
    // isOut chooses between the checkout flow and the overtime-in flow; both get the same person
    // data and shared states.
    if (isOut) runOvertimeCheckOut(emp, api, deviceId, kioskAppCode, note, photo, job, location, customer, offset, statusText, recognizedName, busy)
    else overtimeAttendanceFlow(emp, api, deviceId, kioskAppCode, note, photo, job, location, customer, offset, statusText, recognizedName, busy)
}

/**
 * Sends the overtime-in (isOut false) or overtime-out of the recognized employee. The reason or
 * report and the photo are required; after a successful save the panel closes.
 */
internal fun submitKioskOvertime(
    isOut: Boolean, scope: CoroutineScope, overtimeEmployee: MutableState<FaceMatcher.EmployeeVector?>,
    overtimeNote: MutableState<String>, statusText: MutableState<String>, photo: MutableState<ByteArray?>,
    busy: MutableState<Boolean>, apiClient: ApiClient, deviceId: String, kioskAppCode: MutableState<String?>,
    overtimeStatus: MutableState<String>, overtimePeopleCode: MutableState<String>,
    overtimePeopleName: MutableState<String>, overtimeSubmitError: MutableState<String?>,
    recognizedName: MutableState<String?>,
) {
    // Returns silently with no employee or while another save runs, so double taps do not send
    // twice.
    val emp = overtimeEmployee.value ?: return
    if (busy.value) return
    // The note is checked before the photo, so only the first missing item is reported. For
    // example, with a blank note and no photo, only the note message is shown.
    val error = when {
        overtimeNote.value.isBlank() -> if (isOut) "Laporan lembur wajib diisi." else "Alasan lembur wajib diisi."
        photo.value == null -> "Foto Lembur ${if (isOut) "Pulang" else "Masuk"} wajib dilampirkan."
        else -> null
    }
    // Written even when null, so a valid submit clears an error left from an earlier attempt.
    overtimeSubmitError.value = error
    if (error != null) { statusText.value = error; return }
    busy.value = true
    statusText.value = if (isOut) "Menyimpan lembur pulang..." else "Menyimpan lembur masuk..."
    scope.launch {
        saveKioskOvertime(isOut, emp, apiClient, deviceId, kioskAppCode, overtimeNote, photo, statusText, recognizedName, busy)
        // Copies the final status written by the flow into overtimeStatus once saveKioskOvertime
        // returns.
        overtimeStatus.value = statusText.value
        // Success is judged only by the status text not starting with "Gagal". Failure messages
        // written by the flows must keep that prefix, or the form is cleared even after a failed
        // save.
        if (!statusText.value.startsWith("Gagal")) {
            overtimeEmployee.value = null; overtimeNote.value = ""; photo.value = null
            overtimePeopleCode.value = ""; overtimePeopleName.value = ""
        }
    }
}

/** One attendance-mode tile: solid in the mode's colour when chosen, outlined otherwise. */
@Composable
internal fun KioskModeCard(mode: KioskMode, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // Tile with 12dp rounded corners; the same shape is used for clipping and for the border.
    val shape = RoundedCornerShape(12.dp)
    // The mode's colour fields hold a packed colour as a number; toULong turns it back into the
    // ULong that Color is built from.
    val border = Color(mode.borderColor_0d7_KjU.toULong())
    Box(
        modifier = modifier
            .clip(shape)
            .background(Color((if (selected) mode.selectedColor_0d7_KjU else mode.normalColor_0d7_KjU).toULong()))
            .border(2.dp, if (selected) Color.White else border, shape)
            .clickable(onClick = onClick)
            .padding(vertical = 18.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The label is white when selected and uses the border colour otherwise, matching the
        // border rule above.
        Text(mode.label, color = if (selected) Color.White else border, fontWeight = FontWeight.Bold, fontSize = 16.sp)
    }
}
