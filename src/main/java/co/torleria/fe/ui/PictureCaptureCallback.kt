/*
 * Receives CameraX's result for one file-based capture started by takePicture and turns it into a
 * single delivery through finishCapture. Both outcomes delete the temp file, then post to the main
 * thread to clear the capturing flag, show any error Toast and pass on the bytes or null. On
 * success, the file is first read and passed to compressJpeg on the capture executor.
 */
package co.torleria.fe.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.runtime.MutableState
import java.io.File

internal class PictureCaptureCallback(
    private val mainHandler: Handler,
    private val file: File,
    private val context: Context,
    private val capturing: MutableState<Boolean>,
    private val onDone: (ByteArray?) -> Unit,
    private val finished: MutableState<Boolean>,
) : ImageCapture.OnImageSavedCallback {

    override fun onCaptureStarted() {}

    override fun onError(exception: ImageCaptureException) {
        // Release the temp JPEG written by [takePicture]; onImageSaved will not run.
        runCatching { file.delete() }
        mainHandler.post {
            capturing.value = false
            Toast.makeText(
                context,
                "Gagal mengambil foto: ${exception.message ?: "kamera sibuk"}",
                Toast.LENGTH_LONG,
            ).show()
            finishCapture(finished, null, onDone)
        }
    }

    /**
     * If the read fails, jpeg is null and compression is skipped; any null here ends with the
     * error Toast and a null result.
     */
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // Reading and compressing stay off the main thread; only UI updates hop to main below.
        val jpeg = runCatching { file.readBytes() }.getOrNull()
        val small = jpeg?.let { compressJpeg(it) }
        // The original is no longer needed either way.
        runCatching { file.delete() }

        mainHandler.post {
            capturing.value = false
            if (small == null)
                Toast.makeText(context, "Foto gagal diproses. Coba ambil ulang.", Toast.LENGTH_LONG).show()
            finishCapture(finished, small, onDone)
        }
    }

    override fun onPostviewBitmapAvailable(bitmap: Bitmap) {}
}
