package co.torleria.fe

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

/** Saves a JPEG into the device's Pictures; null when saved, else the reason it failed. */
fun saveImageToGallery(bytes: ByteArray, fileName: String): String? = try {
    val resolver = AppContextHolder.context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    val out = uri?.let { resolver.openOutputStream(it) }
    if (out == null) "Gagal menyimpan foto" else { out.use { it.write(bytes) }; null }
} catch (e: Exception) {
    e.message ?: "Gagal menyimpan foto"
}
