package co.torleria.fe.ui

import co.torleria.fe.api.ImageDecode_androidKt.decodeImage

/** Decode byte foto surat menjadi gambar untuk thumbnail. */
internal fun decodeLetterPhoto(bytes: ByteArray) = decodeImage(bytes)
