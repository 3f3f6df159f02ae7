package co.torleria.fe.ui

import co.torleria.fe.saveOvertimePhoto

// Simpan permanen ke penyimpanan lokal BUKAN fatal: error apa pun
// menghasilkan null agar presensi/upload server tetap jalan.
internal suspend fun overtimePhotoPath(
    watermarked: ByteArray,
    fileName: String,
): String? = try {
    saveOvertimePhoto(watermarked, fileName)
} catch (e: Throwable) {
    // Throwable is caught, not only Exception.
    null
}
