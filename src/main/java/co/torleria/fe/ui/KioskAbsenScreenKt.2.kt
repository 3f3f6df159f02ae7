package co.torleria.fe.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import co.torleria.fe.FaceMatcher
import co.torleria.fe.FaceRecordResult
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.parsePersonInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import unnamed.ClipboardImage

@Composable
private fun confirmLabel() = Text("Ya, ganti jam")

@Composable
private fun absenCancelLabel() = Text("Batal")

@Composable
private fun confirmButton(
    pendingSave: ClipboardImage?, scope: CoroutineScope,
    client: ApiClient, deviceId: String, confirmReplace: MutableState<String?>,
    kioskAppCode: MutableState<String?>, busy: MutableState<Boolean>,
    statusText: MutableState<String>, recognizedName: MutableState<String?>,
) = TextButton(onClick = {
    confirmReplace.value = null
    if (pendingSave != null) {
        val app = kioskAppCode.value ?: ""
        doSave(scope, busy, statusText, client, deviceId, kioskAppCode, recognizedName, pendingSave.x, pendingSave.y, app)
    } else {
        // With nothing pending there is nothing to save, so only busy is released.
        busy.value = false
    }
}) { confirmLabel() }

@Composable
private fun cancelButton(confirmReplace: MutableState<String?>, pendingSave: MutableState<ClipboardImage?>, busy: MutableState<Boolean>) =
    TextButton(onClick = {
        confirmReplace.value = null
        pendingSave.value = null
        busy.value = false
    }) { absenCancelLabel() }

@Composable
private fun statusLabel(text: String) =
    Text(text = text, color = Color(0xFFDDDDDD))

private fun MutableState<Boolean>.resetModeFields(
    overtimeReason: MutableState<String?>, overtimeReport: MutableState<String?>,
    attendanceReason: MutableState<String?>, attendanceReport: MutableState<String?>,
    pendingDialog: MutableState<Boolean?>,
) {
    // True clears the overtime fields and false the attendance fields; the pending dialog is
    // cleared either way.
    if (value) {
        overtimeReason.value = null
        overtimeReport.value = null
    } else {
        attendanceReason.value = null
        attendanceReport.value = null
    }
    pendingDialog.value = null
}

private fun dismissPendingDialog(pendingDialog: MutableState<Boolean?>) {
    pendingDialog.value = null
}

private fun onCaptured(
    scope: CoroutineScope, busy: MutableState<Boolean>, recognizedName: MutableState<String?>,
    statusText: MutableState<String>, selectedMode: MutableState<KioskMode?>,
    employees: MutableState<List<FaceMatcher.EmployeeVector>>,
    kioskAppCode: MutableState<String?>, recognizedEmployee: MutableState<FaceMatcher.EmployeeVector?>,
    apiClient: ApiClient, workLocation: MutableState<String>, customerName: MutableState<String>,
    employeeJob: MutableState<String>, recognizedUtcOffset: MutableState<Int?>,
    confirmReplace: MutableState<String?>, pendingSave: MutableState<ClipboardImage?>,
    deviceId: String, result: FaceRecordResult,
) {
    // Ignore captures while a check or save is running, or while a recognized employee's overtime
    // form is still open.
    if (busy.value || recognizedName.value != null) return
    if (!result.success) { statusText.value = result.error ?: "Wajah tidak dikenali"; return }
    val mode = selectedMode.value ?: run { statusText.value = "Pilih jenis absen dulu."; return }
    if (employees.value.isEmpty()) { statusText.value = "Belum ada data wajah untuk dicocokkan."; return }
    val vector = FaceMatcher.parseVector(result.json ?: "") ?: run { statusText.value = "Gagal membaca vektor wajah."; return }
    val emp = FaceMatcher.match(vector, employees.value) ?: run { statusText.value = "Wajah tidak dikenali."; return }
    val app = kioskAppCode.value ?: ""

    // Overtime modes ask for a reason or report before saving; other modes first check for an existing record.
    if (mode == KioskMode.LEMBUR_MASUK || mode == KioskMode.LEMBUR_PULANG) {
        // Overtime does not set busy; a non-null recognizedName blocks new captures instead.
        recognizedEmployee.value = emp
        recognizedName.value = emp.peopleName
        val field = if (mode == KioskMode.LEMBUR_MASUK) "Alasan Lembur" else "Laporan Lembur"
        statusText.value = "${emp.peopleName}: Silakan isi $field dan ambil foto."
        scope.launch {
            // If person data fails to load, the location, customer, job and offset fields keep
            // their previous values.
            val r = try { apiClient.getPersonData(emp.peopleCode) } catch (_: Throwable) { null }
            if (r?.success == true) {
                val info = parsePersonInfo(r.data)
                workLocation.value = info?.lokasi ?: ""
                customerName.value = info?.customer ?: ""
                employeeJob.value = info?.jabatan ?: ""
                recognizedUtcOffset.value = info?.utcOffset
            }
        }
        return
    }

    // Set before launching, so the guard above drops further captures until busy is cleared again.
    busy.value = true
    statusText.value = "Memeriksa absen ${emp.peopleName}..."
    scope.launch {
        val r = try {
            apiClient.checkPresence(emp.peopleCode, mode.apiMode, app)
        } catch (_: Throwable) {
            null
        }
        val present = (r?.data as? JsonObject)
        // A thrown call, a failed response and data that isn't a JSON object all end here and
        // release busy so capture can resume.
        if (r == null || !r.success || present == null) {
            statusText.value = "Gagal memeriksa absen: ${r?.message ?: "respons server tidak valid"}."
            busy.value = false
            return@launch
        }
        val exists = present["exists"]?.jsonPrimitive?.contentOrNull
        // Compared as text, so both a JSON boolean true and the string "true" count as existing.
        if (exists == "true") {
            val time = present["TIME"]?.jsonPrimitive?.contentOrNull
            // The lowercase key is tried first, then the uppercase one.
            val utcOffset = present["utc_offset"]?.jsonPrimitive?.intOrNull ?: present["UTC_OFFSET"]?.jsonPrimitive?.intOrNull
            val displayTime = convertWibTime(
                time ?: "", (utcOffset ?: 7) - 7
            )
            val extra = if (displayTime.isBlank()) "" else " pukul $displayTime"
            confirmReplace.value = "${emp.peopleName}: ${mode.label} sudah ada$extra.\nGanti jamnya?"
            // Busy stays true while the replace dialog is open; its confirm or cancel button
            // releases it.
            pendingSave.value = ClipboardImage(emp, mode)
            statusText.value = "${emp.peopleName}: ${mode.label} sudah ada."
            return@launch
        }
        doSave(scope, busy, statusText, apiClient, deviceId, kioskAppCode, recognizedName, emp, mode, app)
    }
}
