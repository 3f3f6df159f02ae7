/*
 * Shows a full-screen CameraX camera dialog and hands back one JPEG byte array, or null, through a
 * callback. InAppCameraHost shows the dialog while InAppCameraRequest.pending holds a callback,
 * and clears that field when a result arrives. Inside the dialog, a DisposableEffect gets the
 * camera provider, checks whether both lenses exist and calls bindCamera, which binds the preview
 * and capture use cases and then sets the ready flag. The shutter calls takePicture, which writes
 * to a temp file and leaves the rest to PictureCaptureCallback. Cancel, dismiss, a failed
 * back-lens bind and a finished capture all end in finishCapture, whose finished flag lets onDone
 * run only once.
 */
package co.torleria.fe.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

/**
 * All state lives in remember blocks, so it survives recomposition; the same MutableState and
 * AtomicReference objects are passed by reference to the helper functions and to the capture
 * callback, which change them.
 */
@Composable
private fun InAppCameraDialog(onDone: (ByteArray?) -> Unit) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // Once a result has been delivered, later calls are ignored so [onDone] runs exactly once.
    val finished = remember { mutableStateOf(false) }

    // Executor on which the capture callbacks run.
    val cameraExecutor = remember { Executors.newSingleThreadExecutor() }
    // Capture callbacks run on cameraExecutor, so they use this handler to move Compose state
    // changes and Toasts onto the main looper.
    val mainHandler = remember { Handler(Looper.getMainLooper()) }

    // PreviewView is a UI element — created and used only on the main thread.
    val previewView = remember(context) {
        // FILL_CENTER scales the camera frame to cover the whole view and crops whatever
        // overflows, instead of letterboxing it.
        PreviewView(context).apply { scaleType = PreviewView.ScaleType.FILL_CENTER }
    }

    // Latest camera provider and the ImageCapture bound to it.
    val cameraProviderRef = remember { AtomicReference<ProcessCameraProvider?>(null) }
    // bindCamera sets this after each successful bind, and takePicture reads it; when it is null,
    // takePicture returns without doing anything.
    val imageCaptureRef = remember { AtomicReference<ImageCapture?>(null) }

    // Guards against tapping the shutter while a capture is in flight (avoids double shots).
    val isCapturing = remember { mutableStateOf(false) }
    // True once the camera is bound; the shutter stays disabled until then.
    val isCameraReady = remember { mutableStateOf(false) }
    // Lens that is currently bound.
    val lensFacing = remember { mutableStateOf(CameraSelector.LENS_FACING_BACK) }
    // Whether the lens-flip button is shown.
    val hasMultipleCameras = remember { mutableStateOf(false) }

    // Keyed on owner and previewView: if either one changes, onDispose runs and the effect starts
    // again with a new provider request.
    DisposableEffect(owner, previewView) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // Set in onDispose; a listener that runs after dispose does nothing.
        var disposed = false
        // The listener runs on the main thread.
        cameraProviderFuture.addListener(
            {
                // The provider future can finish after the dialog has left composition; this check
                // stops the listener from binding or delivering anything after that.
                if (disposed) return@addListener
                val provider = try {
                    // get() rethrows any failure of the future; the catch turns it into null, so a
                    // failure and a missing provider take the same path below.
                    cameraProviderFuture.get()
                } catch (error: Throwable) {
                    null
                }
                if (provider == null) {
                    Toast.makeText(context, "Kamera tidak tersedia.", Toast.LENGTH_LONG)
                        .show()
                    // With no provider, the dialog closes with a null result instead of showing a
                    // blank preview.
                    finishCapture(finished, null, onDone)
                    return@addListener
                }
                runCatching {
                    cameraProviderRef.set(provider)
                    // A failing probe just hides the flip button.
                    hasMultipleCameras.value =
                        runCatching {
                            // Both the back and front lenses must be present; with only one of
                            // them, hasMultipleCameras stays false and the flip button is never
                            // composed.
                            provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) &&
                                provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
                        }
                            .getOrDefault(false)
                }.exceptionOrNull()?.let { error ->
                    Toast.makeText(context, "Gagal membuka kamera: ${error.message ?: "tidak diketahui"}", Toast.LENGTH_LONG).show()
                    finishCapture(finished, null, onDone)
                }
                // The first bind uses lensFacing's current value, which starts as the back lens.
                bindCamera(
                    provider = provider,
                    capturing = isCapturing,
                    isReady = isCameraReady,
                    owner = owner,
                    imageCaptureRef = imageCaptureRef,
                    context = context,
                    previewView = previewView,
                    lensFacing = lensFacing,
                    onDone = onDone,
                    finished = finished,
                    facing = lensFacing.value,
                )
            },
            ContextCompat.getMainExecutor(context),
        )
        // runCatching keeps a throwing unbindAll from skipping the reference reset and the
        // executor shutdown that follow.
        onDispose {
            disposed = true
            runCatching { cameraProviderRef.get()?.unbindAll() }
            cameraProviderRef.set(null)
            // shutdown lets tasks already queued finish but accepts no new ones.
            cameraExecutor.shutdown()
        }
    }

    // A back press or an outside tap cancels with null, but only when no capture is running, so a
    // photo in flight can still be delivered.
    Dialog(
        onDismissRequest = {
            if (!isCapturing.value) finishCapture(finished, null, onDone)
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            // The factory returns the remembered PreviewView, so the surface provider set in
            // bindCamera stays attached to the view that is on screen.
            AndroidView(
                factory = { previewView },
                modifier = Modifier.fillMaxSize(),
            )

            // Cancel follows the same rule as dismiss: it does nothing while isCapturing is true.
            TextButton(
                onClick = {
                    if (!isCapturing.value) finishCapture(finished, null, onDone)
                },
                modifier = Modifier.align(Alignment.TopStart).padding(16.dp),
            ) {
                Text("Batal")
            }

            // Bottom bar: the shutter button with the lens-flip button beside it. The flip button
            // is rendered only when [hasMultipleCameras] is true. Both are centered as one group.
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 40.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The shutter is enabled only when the camera is bound and idle; takePicture
                // checks both flags again, so a stale click still does nothing.
                Button(
                    onClick = {
                        takePicture(
                            imageCaptureRef = imageCaptureRef,
                            context = context,
                            cameraExecutor = cameraExecutor,
                            mainHandler = mainHandler,
                            isCapturing = isCapturing,
                            isCameraReady = isCameraReady,
                            onDone = onDone,
                            finished = finished,
                        )
                    },
                    enabled = isCameraReady.value && !isCapturing.value,
                    shape = CircleShape,
                    modifier = Modifier.size(76.dp),
                ) {
                    // The label shows "..." for the whole time from the tap until the callback
                    // clears isCapturing.
                    Text(if (isCapturing.value) "..." else "Foto")
                }

                if (hasMultipleCameras.value) {
                    FilledIconButton(
                        onClick = {
                            if (!isCapturing.value) {
                                // The lens toggles: back becomes front, and any other value
                                // becomes back.
                                val newFacing =
                                    if (lensFacing.value == CameraSelector.LENS_FACING_BACK)
                                        CameraSelector.LENS_FACING_FRONT
                                    else
                                        CameraSelector.LENS_FACING_BACK
                                // If the provider has not arrived yet, the tap does nothing;
                                // lensFacing changes only inside bindCamera after a successful
                                // bind.
                                cameraProviderRef.get()?.let { provider ->
                                    bindCamera(
                                        provider = provider,
                                        capturing = isCapturing,
                                        isReady = isCameraReady,
                                        owner = owner,
                                        imageCaptureRef = imageCaptureRef,
                                        context = context,
                                        previewView = previewView,
                                        lensFacing = lensFacing,
                                        onDone = onDone,
                                        finished = finished,
                                        facing = newFacing,
                                    )
                                }
                            }
                        },
                        enabled = !isCapturing.value,
                        shape = CircleShape,
                        colors =
                            IconButtonDefaults.filledIconButtonColors(
                                containerColor = Color.White.copy(alpha = 0.85f),
                                contentColor = Color.Black,
                            ),
                        modifier = Modifier.size(57.dp),
                    ) {
                        Text("Kamera")
                    }
                }
            }
        }
    }
}

/**
 * Binds a preview and an [ImageCapture] for [facing]. The shutter stays disabled until the bind
 * has succeeded. If binding fails, the back lens is tried instead; if the back lens fails too,
 * the dialog is closed without a result.
 */
private fun bindCamera(
    provider: ProcessCameraProvider,
    capturing: MutableState<Boolean>,
    isReady: MutableState<Boolean>,
    owner: LifecycleOwner,
    imageCaptureRef: AtomicReference<ImageCapture?>,
    context: Context,
    previewView: PreviewView,
    lensFacing: MutableState<Int>,
    onDone: (ByteArray?) -> Unit,
    finished: MutableState<Boolean>,
    facing: Int,
) {
    // No rebind happens during a capture, because unbindAll would detach the ImageCapture that the
    // capture is using.
    if (capturing.value) return
    // Invalidate before binding so the shutter stays disabled until THIS rebind succeeds.
    isReady.value = false
    try {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        val imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()
        // Clears the previous lens's use cases, so the new preview and capture pair are the only
        // ones bound to owner.
        provider.unbindAll()
        provider.bindToLifecycle(
            owner,
            CameraSelector.Builder().requireLensFacing(facing).build(),
            preview,
            imageCapture,
        )
        // The new ImageCapture, the lens and the ready flag are set only after bindToLifecycle
        // returns. On failure, isReady stays false, so the shutter stays disabled even though an
        // older ImageCapture may still be in the reference.
        imageCaptureRef.set(imageCapture)
        lensFacing.value = facing
        isReady.value = true
    } catch (error: Throwable) {
        Toast.makeText(context, "Gagal membuka kamera: ${error.message ?: "tidak diketahui"}", Toast.LENGTH_LONG).show()
        // Example: the front lens fails, a Toast appears, then the back lens is tried; if that
        // fails too, the nested call reaches the else branch and closes the dialog. The retry
        // always uses the back lens, so there is at most one nested call.
        if (facing != CameraSelector.LENS_FACING_BACK) {
            runCatching {
                bindCamera(provider, capturing, isReady, owner, imageCaptureRef, context, previewView, lensFacing, onDone, finished, CameraSelector.LENS_FACING_BACK)
            }
        } else {
            finishCapture(finished, null, onDone)
        }
    }
}

/** Delivers the captured bytes (or null on failure) to [onDone] exactly once. */
internal fun finishCapture(
    finished: MutableState<Boolean>,
    bytes: ByteArray?,
    onDone: (ByteArray?) -> Unit,
) {
    // A second call, for example a capture result that arrives after a cancel, returns here and
    // does not invoke onDone again.
    if (finished.value) return
    finished.value = true
    onDone(bytes)
}

/**
 * Starts one capture to a temp file. It returns early when a capture is running, when the camera
 * is not ready or when there is no ImageCapture. isCapturing is set before any file work, so any
 * later call is rejected until this function clears the flag on temp-file failure or the callback
 * clears it.
 */
private fun takePicture(
    imageCaptureRef: AtomicReference<ImageCapture?>,
    context: Context,
    cameraExecutor: ExecutorService,
    mainHandler: Handler,
    isCapturing: MutableState<Boolean>,
    isCameraReady: MutableState<Boolean>,
    onDone: (ByteArray?) -> Unit,
    finished: MutableState<Boolean>,
) {
    if (isCapturing.value || !isCameraReady.value) return
    val imageCapture = imageCaptureRef.get() ?: return
    isCapturing.value = true

    // The photo is written to app-private storage first, then read back and compressed in
    // [PictureCaptureCallback].
    val dir = File(context.filesDir, "camera").also { it.mkdirs() }
    cleanupOldCaptures(dir)
    // createTempFile picks a unique name with the prefix cam_ and the suffix .jpg inside dir; any
    // exception becomes null.
    val file = runCatching { File.createTempFile("cam_", ".jpg", dir) }.getOrNull()
    if (file == null) {
        // The temp file could not be created (e.g. out of storage).
        isCapturing.value = false
        Toast.makeText(context, "Penyimpanan penuh. Kosongkan memori lalu coba lagi.", Toast.LENGTH_LONG).show()
        return
    }
    val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()

    val callback =
        PictureCaptureCallback(
            mainHandler = mainHandler,
            file = file,
            context = context,
            capturing = isCapturing,
            onDone = onDone,
            finished = finished,
        )

    // The callback methods run on cameraExecutor, not on the main thread.
    imageCapture.takePicture(outputOptions, cameraExecutor, callback)
}

/**
 * Composes the dialog only while InAppCameraRequest.pending is non-null; the wrapper clears
 * pending before it forwards the bytes to the stored callback.
 */
@Composable
fun InAppCameraHost() {
    InAppCameraRequest.pending?.let { onDone ->
        InAppCameraDialog(
            onDone = { bytes ->
                InAppCameraRequest.pending = null
                onDone(bytes)
            },
        )
    }
}
