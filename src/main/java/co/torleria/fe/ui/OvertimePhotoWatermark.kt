/*
 * Stamps the held overtime photo with the employee's name, job, work location, customer, current
 * time, address and UTC offset, returning the stamped JPEG bytes.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.FaceMatcher.EmployeeVector
import co.torleria.fe.applyOvertimePhotoWatermark
import co.torleria.fe.getCurrentTimeMillis

// Error apa pun (termasuk foto belum ada) menghasilkan null;
// dipanggil lewat withContext.
internal suspend fun overtimePhotoWatermark(
    emp: EmployeeVector,
    address: String,
    overtimePhotoBytes: MutableState<ByteArray?>,
    employeeJob: MutableState<String>,
    workLocation: MutableState<String>,
    customerName: MutableState<String>,
    recognizedUtcOffset: MutableState<Int?>,
): ByteArray? = try {
    // The !! throws when no photo is held, and the catch turns that into null; the stamped time is
    // the device clock, not the server TIME.
    applyOvertimePhotoWatermark(
        jpegBytes = overtimePhotoBytes.value!!,
        employeeName = emp.peopleName,
        employeeJob = employeeJob.value,
        workLocation = workLocation.value,
        customerName = customerName.value,
        epochMillis = getCurrentTimeMillis(),
        address = address,
        utcOffsetHours = recognizedUtcOffset.value,
    )
} catch (e: Throwable) {
    // On null, the caller reports a watermark failure and skips local save and upload.
    null
}
