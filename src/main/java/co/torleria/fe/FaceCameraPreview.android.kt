package co.torleria.fe

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Live front-camera preview. Each new [trigger] value (above 0) takes one picture and reports its
 * face vector as FaceRecordResult.json ({"v":[...]}), or the reason it failed as error.
 */
@Composable
fun FaceCameraPreview(modifier: Modifier, trigger: Int, onResult: (FaceRecordResult) -> Unit) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val previewView = remember(context) { PreviewView(context).apply { scaleType = PreviewView.ScaleType.FILL_CENTER } }
    val capture = remember { ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build() }
    val currentOnResult by rememberUpdatedState(onResult)

    DisposableEffect(owner, previewView) {
        // Without a camera provider nothing is bound, and each capture reports "Kamera belum siap".
        val future = runCatching { ProcessCameraProvider.getInstance(context) }.getOrNull()
        future?.addListener({
            runCatching {
                val provider = future.get()
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                provider.unbindAll()
                provider.bindToLifecycle(owner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture)
            }
        }, ContextCompat.getMainExecutor(context))
        onDispose { runCatching { if (future?.isDone == true) future.get().unbindAll() } }
    }

    LaunchedEffect(trigger) {
        if (trigger <= 0) return@LaunchedEffect
        val jpeg = takeJpeg(context, capture)
        currentOnResult(
            if (jpeg == null) FaceRecordResult(error = "Kamera belum siap")
            else withContext(Dispatchers.Default) { handleFaceRecord(context, jpeg) },
        )
    }

    AndroidView(factory = { previewView }, modifier = modifier)
}

private suspend fun takeJpeg(context: Context, capture: ImageCapture): ByteArray? = suspendCancellableCoroutine { cont ->
    capture.takePicture(ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageCapturedCallback() {
        override fun onCaptureSuccess(image: ImageProxy) {
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
            image.close()
            if (cont.isActive) cont.resume(bytes)
        }

        override fun onError(exception: ImageCaptureException) {
            if (cont.isActive) cont.resume(null)
        }
    })
}
