/*
 * Records an overtime check-out with the server and, when a photo was captured, watermarks it,
 * saves it locally and uploads it as Base64. The TIME value from the savePresence response is the
 * single time source for both the photo filename and the upload's presence time, and the current
 * milliseconds stand in when TIME is absent. The photo step runs whether or not the presence save
 * succeeded. On every path that returns normally it writes the outcome to statusText and ends by
 * setting busy to false.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.FaceMatcher
import co.torleria.fe.getAddressFromCurrentLocation
import co.torleria.fe.getCurrentTimeMillis
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Lembur Pulang:
 *  1. savePresence(LEMBUR_PULANG).
 *  2. Foto (bila ada): watermark + encode SEKALI → simpan LOKAL + upload
 *     (nama "<peopleCode>_<time>.jpg", berlaku untuk lokal/remote).
 */
@OptIn(ExperimentalEncodingApi::class)
suspend fun runOvertimeCheckOut(
    emp: FaceMatcher.EmployeeVector,
    apiClient: ApiClient,
    deviceId: String,
    kioskAppCode: MutableState<String?>,
    alasanLembur: MutableState<String>,
    overtimeOutPhotoBytes: MutableState<ByteArray?>,
    employeeJob: MutableState<String>,
    workLocation: MutableState<String>,
    customerName: MutableState<String>,
    recognizedUtcOffset: MutableState<Int?>,
    statusText: MutableState<String>,
    recognizedName: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // runCatching turns any thrown failure into null, which the status message later reports as a
    // network failure ("jaringan").
    val resp = runCatching {
        apiClient.savePresence(
            deviceId,
            emp.peopleCode,
            KioskMode.LEMBUR_PULANG.apiMode,
            kioskAppCode.value.orEmpty(),
            alasanLembur = alasanLembur.value,
        )
    }.getOrNull()
    // TIME dari response, dipakai BERSAMA untuk nama file & kolom waktu foto (satu sumber waktu).
    val serverTime = (
        try {
            (resp?.data as? JsonObject)?.get("TIME")?.jsonPrimitive?.contentOrNull
        } catch (e: Exception) {
            // A TIME element that is not a JSON primitive makes jsonPrimitive throw, so that case
            // also falls back to an empty string.
            null
        }
        ).orEmpty()
    var photoNote = ""
    // «People Code»_«timestamp».jpg (spasi→underscore; waktu dari TIME server).
    val ts = serverTime.trim().replace(" ", "_").replace(":", "-").replace("/", "-")
        .replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { getCurrentTimeMillis().toString() }
    // For example, peopleCode "P1" with TIME "17:30:05" gives ts "17-30-05" and the name
    // "P1_17-30-05.jpg"; a blank TIME yields a digits-only millisecond stamp instead.
    val kioskOvertimePhotoFilename = "${emp.peopleCode}_$ts.jpg"
    val rawPhoto = overtimeOutPhotoBytes.value
    if (rawPhoto == null) {
        photoNote = "\n(Tanpa foto: ambil foto via icon kamera dulu.)"
    } else {
        val address = getAddressFromCurrentLocation()
        val jpeg = withContext(Dispatchers.IO) {
            overtimePhotoWatermark(
                emp, address, overtimeOutPhotoBytes, employeeJob, workLocation,
                customerName, recognizedUtcOffset,
            )
        }
        if (jpeg == null) {
            photoNote = "\nFoto GAGAL diproses (watermark)."
        } else {
            // A failed local save only changes the note, and the upload below still proceeds with
            // the same JPEG.
            val localSaved = withContext(Dispatchers.IO) {
                overtimePhotoPath(jpeg, kioskOvertimePhotoFilename)
            }
            photoNote = if (localSaved != null) {
                "\nFoto: $kioskOvertimePhotoFilename"
            } else {
                "\nFoto GAGAL disimpan lokal ($kioskOvertimePhotoFilename)."
            }
            val upload = runCatching {
                // Waktu fallback bila TIME server kosong = bagian waktu nama file.
                val uploadTime = serverTime.ifBlank {
                    // This branch runs only when TIME was blank, so ts is the millisecond string,
                    // and "P1_123.jpg" becomes the upload time "123".
                    kioskOvertimePhotoFilename.substringAfter("_", kioskOvertimePhotoFilename)
                        .removeSuffix(".jpg").replace("_", " ").replace("-", ":")
                }
                val kioskAppCodeVal = kioskAppCode.value.orEmpty()
                val photoBase64 = Base64.Default.encode(jpeg)
                apiClient.overtimePhotoUpload(
                    peopleCode = emp.peopleCode,
                    presenceTime = uploadTime,
                    kioskAppCode = kioskAppCodeVal,
                    photoBase64 = photoBase64,
                )
            }.getOrNull()
            // A null upload means the call threw, so the note falls back to "jaringan".
            photoNote += if (upload?.success == true) " (terkirim ke server)"
            else " (GAGAL terkirim: ${upload?.message ?: "jaringan"})."
        }
    }
    // The photo note is appended only on success; a failed save reports just the server message,
    // even if the photo was stored or uploaded.
    if (resp?.success == true) {
        statusText.value = "${emp.peopleName}: Lembur Pulang tercatat.$photoNote"
        recognizedName.value = emp.peopleName
    } else {
        statusText.value = "Gagal menyimpan: ${resp?.message ?: "jaringan"}."
    }
    busy.value = false
}
