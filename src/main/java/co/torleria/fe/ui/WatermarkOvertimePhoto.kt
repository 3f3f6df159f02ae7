package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.applyOvertimePhotoWatermark
import co.torleria.fe.getAddressFromCurrentLocation
import co.torleria.fe.getCurrentTimeMillis

/**
 * Stamps the captured overtime photo with the person's name, job, work location,
 * customer, the current time and the current address.
 *
 * Returns null if there is no photo or the watermarking fails.
 */
internal fun watermarkOvertimePhoto(
    utcOffset: Int?,
    overtimePhotoBytes: ByteArray?,
    overtimePeopleName: String,
    overtimePeopleJob: String,
    overtimeWorkLocation: String,
    overtimeCustomer: String,
): ByteArray? = runCatching {
    // A null photo makes !! throw, and runCatching turns that into null. Time and address are read
    // now, not at capture. An address-lookup failure also yields null.
    applyOvertimePhotoWatermark(
        overtimePhotoBytes!!,
        overtimePeopleName,
        overtimePeopleJob,
        overtimeWorkLocation,
        overtimeCustomer,
        getCurrentTimeMillis(),
        getAddressFromCurrentLocation(),
        utcOffset,
    )
}.getOrNull()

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
