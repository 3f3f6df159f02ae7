package co.torleria.fe

import android.content.Context
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast
import java.io.File

/** JS bridge "AndroidImageShare": a page image (data URL or base64) is written to the cache and shared. */
internal class ImageShareHandler(private val context: Context) {
    @JavascriptInterface
    fun shareImage(base64: String, filename: String?) {
        try {
            val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
            val name = filename?.takeIf { it.isNotBlank() }?.replace(Regex("[\\\\/:*?\"<>|]"), "_") ?: "laporan.jpg"
            val file = File(context.cacheDir, name).apply { writeBytes(bytes) }
            shareFile(context, file, if (name.endsWith(".png", true)) "image/png" else "image/jpeg")
        } catch (e: Exception) {
            Toast.makeText(context, "Gagal membagikan gambar: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
