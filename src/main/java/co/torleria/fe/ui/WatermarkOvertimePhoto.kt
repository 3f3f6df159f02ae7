package co.torleria.fe.ui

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
