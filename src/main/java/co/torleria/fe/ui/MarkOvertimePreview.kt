/*
 * Stamps an overtime photo with the person's name, job, work location and customer, plus the
 * current time and the current location's address, reading each state value once per call.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.applyOvertimePhotoWatermark
import co.torleria.fe.getAddressFromCurrentLocation
import co.torleria.fe.getCurrentTimeMillis

/** Fotoğrafa watermark uygular; hata olursa null döner. Caller'ın sağladığı src byte'ı kullanılır. */
fun markOvertimePreview(
    src: ByteArray,
    utcOffset: Int?,
    peopleName: MutableState<String>,
    peopleJob: MutableState<String>,
    workLocation: MutableState<String>,
    customer: MutableState<String>
): ByteArray? {
    // runCatching also turns exceptions from the time and address lookups into null, because those
    // arguments are evaluated inside the block.
    return runCatching {
        applyOvertimePhotoWatermark(
            src,
            peopleName.value,
            peopleJob.value,
            workLocation.value,
            customer.value,
            getCurrentTimeMillis(),
            getAddressFromCurrentLocation(),
            utcOffset
        )
    }.getOrNull()
}
