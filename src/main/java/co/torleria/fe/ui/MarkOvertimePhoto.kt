/*
 * Stamps an overtime photo with a watermark built from the recognized employee's name, values read
 * from Compose state, the current time, the address of the current location and a UTC offset.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.FaceMatcher
import co.torleria.fe.applyOvertimePhotoWatermark
import co.torleria.fe.getAddressFromCurrentLocation
import co.torleria.fe.getCurrentTimeMillis

/**
 * Tandai foto overtime dengan watermark (nama, kerjaan, lokasi kerja, customer, waktu, alamat).
 * Mengembalikan null kalau pemberian watermark gagal.
 */
internal fun markOvertimePhoto(
    src: ByteArray,
    vector: FaceMatcher.EmployeeVector,
    employeeJob: MutableState<String?>,
    workLocation: MutableState<String?>,
    customerName: MutableState<String?>,
    recognizedUtcOffset: MutableState<Int?>,
): ByteArray? {
    return try {
        applyOvertimePhotoWatermark(
            src,
            vector.peopleName,
            employeeJob.value,
            workLocation.value,
            customerName.value,
            getCurrentTimeMillis(),
            getAddressFromCurrentLocation(),
            recognizedUtcOffset.value,
        )
    } catch (e: Throwable) {
        // The catch also covers failures in the time and address lookups, so any Throwable yields
        // null and the caller gets no exception to handle.
        null
    }
}
