package co.torleria.fe.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.FaceMatcher
import co.torleria.fe.FaceRecordResult
import co.torleria.fe.api.ApiClient
import co.torleria.fe.overtimeReminderDelayMillis
import co.torleria.fe.saveKioskAppCode
import co.torleria.fe.scheduleOvertimeReminder
import co.torleria.fe.startLocationTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    // busy is raised before the coroutine starts, so the UI is locked from the moment of the tap.
    // It is lowered at the end of the coroutine on both success and failure.
    busy.value = true
    statusText.value = "Absen ${emp.peopleName} (${mode.label})..."
    scope.launch {
        // runCatching turns any thrown error into a null response. That case lands in the failure
        // branch with the "jaringan" fallback message.
        val resp = runCatching { api.savePresence(deviceId, emp.peopleCode, mode.apiMode, appCode) }.getOrNull()
        // A null response and a response with success false are both treated as failures.
        if (resp?.success == true) {
            // Overtime-in: schedule the overtime reminder when a delay is available.
            if (mode.apiMode == "ovt_in") {
                // The reminder is scheduled only after the overtime-in save succeeds. A null delay
                // means no reminder is scheduled. The delay lookup receives an empty code when no
                // app is chosen, while scheduling receives the raw nullable value.
                overtimeReminderDelayMillis(api, emp.peopleCode, kioskAppCode.value.orEmpty())
                    ?.let { scheduleOvertimeReminder(emp.peopleCode, kioskAppCode.value, api.baseUrl, it) }
            }
            recognizedName.value = emp.peopleName
            statusText.value = "${emp.peopleName}: ${mode.label} tercatat."
        } else {
            statusText.value = "Gagal menyimpan: ${resp?.message ?: "jaringan"}."
        }
        // This runs in both branches, so a failed save never leaves the kiosk stuck in the busy
        // state.
        busy.value = false
    }
}

/**
 * Disposal undoes nothing here. startLocationTracking runs each time the effect enters
 * composition.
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
    // A null capture result leaves the current overtime-out photo and its preview unchanged.
    if (bytes == null) return
    scope.launch { attachOvertimeOutPhoto(bytes, photoBytes, photoBitmap) }
}

private fun onOvertimePhotoTaken(
    scope: CoroutineScope,
    photoBytes: MutableState<ByteArray?>,
    photoBitmap: MutableState<ImageBitmap?>,
    bytes: ByteArray?,
) {
    // A null capture result leaves the current overtime-in photo and its preview unchanged.
    if (bytes == null) return
    scope.launch { attachOvertimePhoto(bytes, photoBytes, photoBitmap) }
}

private fun onFaceCaptured(
    scope: CoroutineScope,
    employee: MutableState<FaceMatcher.EmployeeVector?>,
    statusText: MutableState<String?>,
    overtimeReason: MutableState<String?>,
    overtimeInPhoto: MutableState<ByteArray?>,
    busy: MutableState<Boolean>,
    recognizedName: MutableState<String?>,
    kioskAppCode: MutableState<String?>,
    api: ApiClient,
    captureMode: MutableState<KioskMode?>,
    previewBitmap: MutableState<ImageBitmap?>,
    previewInPhoto: MutableState<ImageBitmap?>,
    previewOutPhoto: MutableState<ImageBitmap?>,
    previewError: MutableState<String?>,
    reportText: MutableState<String?>,
    appCode: String,
    captured: FaceRecordResult,
) = onCaptured(
    scope, employee, statusText, overtimeReason, overtimeInPhoto, busy,
    recognizedName, kioskAppCode, api, captureMode, previewBitmap, previewInPhoto, previewOutPhoto,
    previewError, reportText, appCode, captured,
)

/**
 * The order matters: the in-memory state is set first, then the code is saved, then the caller is
 * notified. The status is written last, so it replaces any text onSelected may have set.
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

private fun onAppOptionSelected(
    option: AppOption,
    onSelected: (String) -> Unit,
    kioskAppCode: MutableState<String?>,
    statusText: MutableState<String>,
) = chooseApp(onSelected, kioskAppCode, statusText, option.appCode)

/**
 * Resets a pending prompt by clearing its message and value and releasing busy. The same call
 * serves any pending value type.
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
 * The four choose* wrappers differ only in the KioskMode they pass to selectMode.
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
 * The two preview wrappers differ only in isOut.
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

private fun onOvertimeOutReasonChanged(target: MutableState<String>, value: String) { target.value = value }

private fun onOvertimeInReasonChanged(target: MutableState<String>, value: String) { target.value = value }

private fun takeOvertimeInPhoto(capture: () -> Unit) { capture() }

private fun takeOvertimeOutPhoto(capture: () -> Unit) { capture() }

/**
 * Checks run in order: employee, then reason, then photo. A null employee returns without any
 * status message. Failing either later check shows a message and leaves busy untouched.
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
    val emp = employee.value ?: return
    if (reason.value.isBlank()) { statusText.value = "Alasan lembur wajib diisi."; return }
    if (inPhoto.value == null) { statusText.value = "Foto Lembur Masuk wajib dilampirkan."; return }
    // busy is never cleared in this function. It is handed to saveOvertimeIn together with the
    // other state.
    busy.value = true; statusText.value = "Menyimpan lembur masuk..."
    scope.launch {
        saveOvertimeIn(
            emp, api, kioskAppCode, recognizedName, reason, inPhoto, captureMode, previewBitmap,
            previewInPhoto, previewOutPhoto, statusText, previewError, busy,
        )
    }
}

/**
 * Here reason holds the overtime report text, which is why its blank-check message asks for a
 * "Laporan".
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
    // busy is never cleared in this function. It is handed to saveOvertimeOut together with the
    // other state.
    busy.value = true; statusText.value = "Menyimpan lembur pulang..."
    scope.launch {
        saveOvertimeOut(
            emp, api, kioskAppCode, recognizedName, reason, outPhoto, captureMode, previewBitmap,
            previewInPhoto, previewOutPhoto, statusText, previewError, busy,
        )
    }
}
