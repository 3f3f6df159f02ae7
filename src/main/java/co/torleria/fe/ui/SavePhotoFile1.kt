package co.torleria.fe.ui

import co.torleria.fe.saveOvertimePhoto

/** Saves the watermarked photo under [name]; returns null if saving fails. */
internal fun savePhotoFile1(watermarked: ByteArray, name: String) = runCatching { saveOvertimePhoto(watermarked, name) }.getOrNull()
