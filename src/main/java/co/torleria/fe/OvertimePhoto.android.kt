package co.torleria.fe

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Geocoder
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

private fun Bitmap.toJpeg(quality: Int = 85): ByteArray =
    ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()

private fun decodeOrThrow(bytes: ByteArray): Bitmap =
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: error("Foto tidak bisa dibaca")

/** Crops the centre square of the photo, then scales it to at most [maxDim], as JPEG. */
fun resizeAndSquarePhoto(bytes: ByteArray, maxDim: Int = 1024): ByteArray {
    val src = decodeOrThrow(bytes)
    val side = minOf(src.width, src.height)
    val square = Bitmap.createBitmap(src, (src.width - side) / 2, (src.height - side) / 2, side, side)
    val target = minOf(side, maxDim)
    return (if (target == side) square else Bitmap.createScaledBitmap(square, target, target, true)).toJpeg()
}

/**
 * Stamps the overtime photo: a dark band along the bottom holding the name, job, work location,
 * customer, the date and time in the employee's zone (UTC offset, WIB when null) and the address.
 */
fun applyOvertimePhotoWatermark(
    jpegBytes: ByteArray,
    employeeName: String,
    employeeJob: String?,
    workLocation: String?,
    customerName: String?,
    epochMillis: Long,
    address: String?,
    utcOffsetHours: Int?,
): ByteArray {
    val bmp = decodeOrThrow(jpegBytes).copy(Bitmap.Config.ARGB_8888, true)
    val zone = when (utcOffsetHours ?: 7) { 8 -> "WITA"; 9 -> "WIT"; 7 -> "WIB"; else -> "UTC+${utcOffsetHours}" }
    val lines = listOf(
        employeeName, employeeJob, workLocation, customerName,
        "${formatDateWithOffset(epochMillis, utcOffsetHours)} ${formatClockWithOffset(epochMillis, utcOffsetHours)} $zone",
        address,
    ).filterNot { it.isNullOrBlank() }.map { it!! }
    val textSize = maxOf(12f, bmp.width / 28f)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; this.textSize = textSize }
    val lineHeight = textSize * 1.3f
    val top = bmp.height - lineHeight * lines.size - textSize / 2
    val canvas = Canvas(bmp)
    canvas.drawRect(0f, top, bmp.width.toFloat(), bmp.height.toFloat(), Paint().apply { color = Color.argb(140, 0, 0, 0) })
    lines.forEachIndexed { i, line -> canvas.drawText(line, textSize / 2, top + lineHeight * (i + 1), paint) }
    return bmp.toJpeg(90)
}

/**
 * The street address of the latest known position for the watermark; the coordinates when the
 * geocoder has none, and "Lokasi tidak diketahui" without a position.
 */
@Suppress("DEPRECATION")
fun getAddressFromCurrentLocation(): String {
    val loc = latestLocation() ?: return "Lokasi tidak diketahui"
    val coords = String.format(Locale.US, "%.6f, %.6f", loc.latitude, loc.longitude)
    val line = runCatching {
        Geocoder(AppContextHolder.context, Locale("id", "ID")).getFromLocation(loc.latitude, loc.longitude, 1)
            ?.firstOrNull()?.getAddressLine(0)
    }.getOrNull()
    return if (line.isNullOrBlank()) coords else line
}

/** Saves the watermarked overtime photo as filesDir/lembur/[fileName]; returns its path. */
fun saveOvertimePhoto(bytes: ByteArray, fileName: String): String? {
    val dir = File(AppContextHolder.context.filesDir, "lembur").apply { mkdirs() }
    return File(dir, fileName).apply { writeBytes(bytes) }.absolutePath
}
