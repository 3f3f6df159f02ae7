/*
 * Stamps the employee's name, job, work location, customer, current time, address and UTC offset
 * onto the overtime photo with applyOvertimePhotoWatermark, and turns any failure into null.
 */
package co.torleria.fe.ui

import co.torleria.fe.FaceMatcher
import co.torleria.fe.applyOvertimePhotoWatermark
import co.torleria.fe.getCurrentTimeMillis

internal fun watermarkOvertimePhoto(
    vector: FaceMatcher.EmployeeVector,
    address: String?,
    overtimePhotoBytes: ByteArray?,
    employeeJob: String?,
    workLocation: String?,
    customerName: String?,
    recognizedUtcOffset: Int?,
): ByteArray? {
    // Returns null if the photo is missing or watermarking fails.
    return try {
        // A null photo makes the !! throw NullPointerException, which the catch turns into null;
        // the timestamp is read when this runs.
        applyOvertimePhotoWatermark(
            overtimePhotoBytes!!,
            vector.peopleName,
            employeeJob,
            workLocation,
            customerName,
            getCurrentTimeMillis(),
            address,
            recognizedUtcOffset,
        )
    } catch (_: Throwable) {
        null
    }
}
