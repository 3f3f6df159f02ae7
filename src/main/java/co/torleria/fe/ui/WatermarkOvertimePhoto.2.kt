package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.applyOvertimePhotoWatermark
import co.torleria.fe.getAddressFromCurrentLocation
import co.torleria.fe.getCurrentTimeMillis

/** Kaydedilecek fotoğrafa watermark uygular; hata olursa null döner. */
fun watermarkOvertimePhoto(
    utcOffset: Int?,
    photoBytes: MutableState<ByteArray?>,
    peopleName: MutableState<String>,
    peopleJob: MutableState<String>,
    workLocation: MutableState<String>,
    customer: MutableState<String>
): ByteArray? {
    // runCatching also catches the exception from `!!` when no photo is set, so a missing photo
    // returns null instead of crashing.
    return runCatching {
        // The time and address are read at call time.
        applyOvertimePhotoWatermark(
            photoBytes.value!!,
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
