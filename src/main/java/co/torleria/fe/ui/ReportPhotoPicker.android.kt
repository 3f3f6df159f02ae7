/*
 * Turns picked photos, camera captures and documents into byte arrays for Compose callers. Photos
 * are read through the content resolver and passed to compressJpeg, which samples, rotates, scales
 * and re-encodes until the JPEG fits MAX_BYTES or can shrink no further. Camera capture opens
 * nothing here: after permission and hardware checks it stores a forwarding lambda in
 * InAppCameraRequest.pending. Documents come back as raw bytes plus a display name, uncompressed.
 */
@file:JvmName("ReportPhotoPicker_androidKt")

package co.torleria.fe.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Longer-side target in pixels: sampling decodes down toward it, and the matrix scale caps the
 * result at it.
 */
private const val MAX_DIMEN = 800
private const val JPEG_QUALITY = 80

/**
 * Byte limit for the encoded JPEG, 430 × 1024. Output can still exceed it once quality reaches 35
 * and neither side exceeds 480 px.
 */
private const val MAX_BYTES = 440320

/**
 * Directories are left alone, and any exception ends the sweep silently, possibly part way
 * through.
 */
fun cleanupOldCaptures(dir: File) {
    try {
        // Files older than two days are removed
        val cutoff = System.currentTimeMillis() - 172800000L
        dir.listFiles()?.forEach { file ->
            if (file.isFile && file.lastModified() < cutoff) file.delete()
        }
    } catch (_: Throwable) {
    }
}

private fun compressImage(context: Context, uri: Uri): ByteArray? {
    // A read error or a null stream gives null and skips compressJpeg.
    val bytes = runCatching { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
    return bytes?.let { compressJpeg(it) }
}

/**
 * Returns null for empty or undecodable bytes, a zero-sized result or any thrown error.
 */
fun compressJpeg(bytes: ByteArray): ByteArray? = try {
    if (bytes.isEmpty()) null else {
        val options = BitmapFactory.Options()
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size is known before the real decode.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) null else {
            val maxSide = maxOf(options.outWidth, options.outHeight)
            // Largest power-of-two sample size that keeps the longer side at 800 px or more
            var sampleSize = 1
            // For a 4000 px side, 2000 and 1000 pass and 500 fails, so sampleSize is 4 and
            // decoding gives about 1000 px.
            while (maxSide / (sampleSize * 2) >= MAX_DIMEN) sampleSize *= 2
            val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            var bitmap: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decodeOpts)
            if (bitmap == null) null else {
                // EXIF is read from the original bytes. Orientation 3, 6 and 8 map to 180,
                // 90 and 270 degrees; every other value gives no rotation.
                // An unreadable EXIF block means no rotation.
                val rotationDegrees = runCatching {
                    when (ExifInterface(ByteArrayInputStream(bytes)).getAttributeInt("Orientation", 1)) {
                        3 -> 180f; 6 -> 90f; 8 -> 270f; else -> 0f
                    }
                }.getOrDefault(0f)
                // Never upscales. Continuing the example, 1000 px gives scale 0.8 and an 800 px
                // bitmap.
                val scale = minOf(1f, MAX_DIMEN.toFloat() / maxOf(bitmap.width, bitmap.height))
                if (scale < 1f || rotationDegrees != 0f) {
                    val matrix = Matrix()
                    matrix.postScale(scale, scale)
                    // A 90 or 270 degree turn only swaps width and height, so the 800 px cap still
                    // holds after rotating.
                    matrix.postRotate(rotationDegrees)
                    val transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    // createBitmap may return the source itself, which must not be recycled while
                    // it is still in use.
                    if (transformed !== bitmap) bitmap.recycle()
                    bitmap = transformed
                }
                if (bitmap.width > 0 && bitmap.height > 0) {
                    var encoded = encodeJpeg(bitmap, JPEG_QUALITY)
                    // Lower the quality first, then shrink the image until it fits the size limit
                    // Qualities tried are 80, 65, 50 and 35; nothing is encoded below 35.
                    var quality = JPEG_QUALITY
                    while (encoded.size > MAX_BYTES && quality > 35) {
                        quality -= 15
                        encoded = encodeJpeg(bitmap, quality)
                    }
                    // Each step keeps three quarters of each side and re-encodes at quality 80,
                    // not at the lowered one: 800 x 600 becomes 600 x 450, then 450 x 337, where
                    // the loop stops even if the bytes are still too large.
                    while (encoded.size > MAX_BYTES && (bitmap!!.width > 480 || bitmap.height > 480)) {
                        val nextWidth = maxOf(1, bitmap.width * 3 / 4)
                        val nextHeight = maxOf(1, bitmap.height * 3 / 4)
                        val next = Bitmap.createScaledBitmap(bitmap, nextWidth, nextHeight, true)
                        bitmap.recycle()
                        encoded = encodeJpeg(next, JPEG_QUALITY)
                        bitmap = next
                    }
                    // Only one bitmap is live at this point, so this releases it before the bytes
                    // are returned.
                    bitmap!!.recycle()
                    encoded
                } else {
                    bitmap.recycle()
                    null
                }
            }
        }
    }
} catch (_: Throwable) {
    // Catching Throwable also turns an OutOfMemoryError from a large decode into null.
    null
}

private fun encodeJpeg(bitmap: Bitmap, quality: Int): ByteArray {
    val baos = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
    return baos.toByteArray()
}

/** Opens the in-app camera; the callback gets the JPEG bytes, or null when there is none. */
@Composable
fun rememberCameraCapture(callback: (ByteArray?) -> Unit): () -> Unit {
    val context = LocalContext.current
    val currentCallback = rememberUpdatedState(callback)
    // The State object stays the same across recompositions, so the lambda changes only with
    // context and still calls the newest callback.
    return remember(context, currentCallback) { { startCameraCapture(context, currentCallback) } }
}

private fun startCameraCapture(ctx: Context, callback: State<(ByteArray?) -> Unit>) {
    if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        if (!ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(ctx, "Perangkat tidak memiliki kamera.", Toast.LENGTH_LONG).show()
            callback.value(null)
            return
        }
        // Only stores the delivery hook, replacing any earlier one. Nothing here opens a camera
        // screen.
        InAppCameraRequest.pending = { bytes -> deliverCameraCapture(callback, bytes) }
    } else {
        Toast.makeText(ctx, "Izin kamera belum diberikan. Aktifkan izin kamera di Pengaturan.", Toast.LENGTH_LONG).show()
        // Null is delivered before settings are opened, whether or not that launch succeeds.
        callback.value(null)
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + ctx.packageName)
            // FLAG_ACTIVITY_NEW_TASK is needed when ctx is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        } catch (_: Throwable) {
        }
    }
}

/**
 * Reads callback.value at delivery time, so the bytes reach the callback from the latest
 * composition.
 */
private fun deliverCameraCapture(callback: State<(ByteArray?) -> Unit>, bytes: ByteArray?) {
    callback.value(bytes)
}

/** Opens the system document picker (PDF, images, Word); onResult gets (bytes, display name). */
@Composable
fun rememberDocumentPicker(onResult: (ByteArray?, String?) -> Unit): () -> Unit {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        pickDocument(onResult, context, uri)
    }
    return remember(launcher) { { openDocumentPicker(launcher::launch) } }
}

private fun pickDocument(onResult: (ByteArray?, String?) -> Unit, context: Context, uri: Uri?) {
    // OpenDocument reports cancellation as a null URI, which yields (null, null).
    if (uri == null) {
        onResult(null, null)
        return
    }
    try {
        val resolver = context.contentResolver
        // A null stream leaves data null while name is still filled, so onResult can get (null,
        // name).
        val data = resolver.openInputStream(uri)?.use { it.readBytes() }
        var name = "Dokumen.pdf"
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val idx = cursor.getColumnIndex("_display_name")
                if (idx >= 0) cursor.getString(idx)?.let { name = it }
            }
        }
        onResult(data, name)
    } catch (_: Throwable) {
        // Any read or query failure reports (null, null) and discards bytes already read.
        onResult(null, null)
    }
}

private fun openDocumentPicker(launch: (Array<String>) -> Unit) {
    // PDF, any image, .doc and .docx. The picker shows only these types.
    launch(arrayOf("application/pdf", "image/*", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
}

/** Opens the system photo picker (images only); the callback gets the compressed JPEG, or null. */
@Composable
fun rememberReportPhotoPicker(callback: (ByteArray?) -> Unit): () -> Unit {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        deliverReportPhoto(callback, context, uri)
    }
    return remember(launcher) { { openReportPhotoPicker(launcher::launch) } }
}

private fun deliverReportPhoto(callback: (ByteArray?) -> Unit, context: Context, uri: Uri?) {
    // Compression runs synchronously inside the result callback. A cancelled pick gives null
    // without touching the resolver.
    callback(uri?.let { compressImage(context, it) })
}

private fun openReportPhotoPicker(launch: (PickVisualMediaRequest) -> Unit) {
    launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
}
