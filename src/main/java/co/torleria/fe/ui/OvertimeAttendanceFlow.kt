package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.FaceMatcher.EmployeeVector
import co.torleria.fe.getAddressFromCurrentLocation
import co.torleria.fe.getCurrentTimeMillis
import co.torleria.fe.overtimeReminderDelayMillis
import co.torleria.fe.scheduleOvertimeReminder
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.Dispatchers
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Alur presensi LEMBUR MASUK.
 *
 * Foto lembur diambil sebelum presensi, di-watermark, disimpan lokal, lalu
 * di-upload TERPISAH setelah savePresence, berhasil maupun tidak. Pengingat
 * lembur hanya dijadwalkan bila presensi berhasil.
 */
@OptIn(ExperimentalEncodingApi::class)
internal suspend fun overtimeAttendanceFlow(
    emp: EmployeeVector,
    apiClient: ApiClient,
    deviceId: String,
    kioskAppCode: MutableState<String?>,
    alasanLembur: MutableState<String>,
    overtimePhotoBytes: MutableState<ByteArray?>,
    employeeJob: MutableState<String>,
    workLocation: MutableState<String>,
    customerName: MutableState<String>,
    recognizedUtcOffset: MutableState<Int?>,
    statusText: MutableState<String>,
    recognizedName: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // Any failure here becomes null, so the photo step still runs, and null is later reported as
    // "jaringan".
    val res = try {
        apiClient.savePresence(
            deviceId, emp.peopleCode, KioskMode.LEMBUR_MASUK.apiMode,
            kioskAppCode.value ?: "",
            alasan = alasanLembur.value,
        )
    } catch (e: Throwable) {
        null
    }

    // Kirim foto lembur SETELAH presensi, berhasil maupun tidak. Nama file =
    // PEOPLECODE + WAKTU dari server (dinormalisasi agar aman jadi nama
    // file). Gagal foto TIDAK membatalkan presensi.
    val photoNote = run {
        // Empty when the response is missing, its data is not a JsonObject, or TIME is absent or
        // null.
        val waktu = try {
            (res?.data as? JsonObject)
                ?.get("TIME")?.jsonPrimitive?.contentOrNull
        } catch (e: Exception) {
            null
        } ?: ""
        // Example: "1/2 3:4" becomes "1-2_3-4". Leftover unsafe characters become "_", and a blank
        // result falls back to the current millis.
        val waktuFile = waktu.trim().replace(" ", "_")
            .replace(":", "-").replace("/", "-")
            .replace(Regex("[^A-Za-z0-9._-]"), "_")
            .ifBlank { getCurrentTimeMillis().toString() }
        val fileName = "${emp.peopleCode}_$waktuFile.jpg"
        val originalBytes = overtimePhotoBytes.value
        // Without a photo nothing is watermarked, saved or uploaded; only the note is added.
        if (originalBytes == null) {
            "\n(Tanpa foto: ambil foto via icon kamera dulu.)"
        } else {
            val waktuDisplay = waktu
            val lokasi = getAddressFromCurrentLocation()
            // Watermark sekali; bytes hasil yang sama dipakai simpan lokal
            // lalu dikirim ke server.
            val watermarked = withContext(Dispatchers.IO) {
                overtimePhotoWatermark(
                    emp = emp, address = lokasi,
                    overtimePhotoBytes = overtimePhotoBytes,
                    employeeJob = employeeJob, workLocation = workLocation,
                    customerName = customerName,
                    recognizedUtcOffset = recognizedUtcOffset,
                )
            } ?: return@run "\nFoto GAGAL diproses (watermark)."
            // Simpan permanen ke penyimpanan lokal.
            // Non-fatal: error storage tidak boleh membatalkan presensi/upload.
            val savedPath = withContext(Dispatchers.IO) {
                overtimePhotoPath(watermarked, fileName)
            }
            val savedNote = if (savedPath != null) {
                "\nFoto: $fileName"
            } else {
                "\nFoto GAGAL disimpan lokal ($fileName)."
            }
            // With a blank TIME the file name ends in millis, so this recovers them. For example,
            // "X_1700000000000.jpg" gives "1700000000000".
            val waktuKirim = waktuDisplay.ifBlank {
                // Fallback bila server tidak mengirim TIME.
                fileName.substringAfterLast("_", fileName)
                    .removeSuffix(".jpg").replace("_", " ").replace("-", ":")
            }
            // Upload failure never affects the attendance result; a thrown error reads as
            // "jaringan".
            val upload = try {
                apiClient.overtimePhotoUpload(
                    emp.peopleCode, waktuKirim, kioskAppCode.value ?: "",
                    Base64.Default.encode(watermarked),
                )
            } catch (e: Throwable) {
                null
            }
            val sentNote = if (upload?.success == true) {
                " (terkirim ke server)"
            } else {
                " (GAGAL terkirim: ${upload?.message ?: "jaringan"})."
            }
            savedNote + sentNote
        }
    }

    // The photo step has already run by now, but on failure its note is dropped and only this
    // error is shown.
    val attendanceError = res?.message ?: "jaringan"

    if (res == null || !res.success) {
        statusText.value = "Gagal menyimpan: $attendanceError."
        // busy is cleared on both exits so the kiosk can accept the next scan.
        busy.value = false
        return
    }

    // Lembur berhasil → jadwalkan alarm lokal pengingat lembur.
    // Null (tak ada jadwal) → tak ada alarm.
    val reminderDelayMs = overtimeReminderDelayMillis(
        apiClient, emp.peopleCode, kioskAppCode.value ?: "",
    )
    if (reminderDelayMs != null) {
        scheduleOvertimeReminder(
            emp.peopleCode, kioskAppCode.value, apiClient.baseUrl, reminderDelayMs,
        )
    }

    // photoNote starts with a newline, or is empty text never; each branch adds its own leading
    // "\n".
    statusText.value = "${emp.peopleName}: Lembur Masuk tercatat.$photoNote"
    recognizedName.value = emp.peopleName
    busy.value = false
}
