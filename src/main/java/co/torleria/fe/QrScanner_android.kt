/*
 * Shows a live back-camera preview in Compose and reports QR code text found in its frames to a
 * callback on the main thread. QrScannerView checks the camera permission and, if it is granted,
 * binds a CameraX Preview and ImageAnalysis inside a DisposableEffect. Each analysis frame is
 * decoded on a single-thread executor by decodeQr, which copies the luminance plane, turns it
 * upright with one of the rotate helpers and runs the shared qrReader. Per-effect atomics hold the
 * last reported code so repeats are throttled. Disposal unbinds the camera and shuts down the
 * executor.
 */
package co.torleria.fe

import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

@Composable
fun QrScannerView(
    modifier: Modifier,
    onResult: (String) -> Unit,
) {
    val context = LocalContext.current
    // Computed once per context and reused on recomposition rather than re-checked.
    val hasPermission = remember(context) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    if (!hasPermission) {
        Box(
            modifier = modifier.background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "Izin kamera diperlukan untuk memindai QR Code.",
                textAlign = TextAlign.Center,
                color = Color.White,
                modifier = Modifier.padding(16.dp),
            )
        }
        // With no permission nothing below runs, so no camera objects are created or bound.
        return
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    // Frames are decoded one at a time on this one thread, which is where qrReader is used.
    val analyzerExecutor = remember { Executors.newSingleThreadExecutor() }
    val previewView = remember(context) {
        PreviewView(context).apply {
            scaleType = PreviewView.ScaleType.FILL_CENTER
        }
    }

    // Keyed on the lifecycle owner and view, so a change re-runs the binding with fresh
    // repeat-tracking state.
    DisposableEffect(lifecycleOwner, previewView) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        var provider: ProcessCameraProvider? = null
        var disposed = false
        val lastResult = AtomicReference<String?>(null)
        val lastResultTime = AtomicLong(0L)

        // The future may complete after disposal, so the listener checks the disposed flag before
        // binding anything.
        cameraProviderFuture.addListener({
            val boundProvider = runCatching { cameraProviderFuture.get() }.getOrNull()
            if (boundProvider == null || disposed) return@addListener
            provider = boundProvider
            try {
                // Clears use cases from any earlier binding before the new pair is bound.
                boundProvider.unbindAll()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(previewView.surfaceProvider)
                val analyzer = ImageAnalysis
                    .Builder()
                    .setTargetResolution(Size(1280, 720))
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build().also {
                        it.setAnalyzer(analyzerExecutor) { imageProxy ->
                            val text = decodeQr(imageProxy)
                            // The frame is closed right after decodeQr has copied its bytes, so
                            // CameraX can deliver the next one.
                            imageProxy.close()
                            text?.let { value ->
                                // Report a new code at once; repeat the same code at most every 2.5 s.
                                val now = System.currentTimeMillis()
                                val previousValue = lastResult.get()
                                val previousTime = lastResultTime.get()
                                // Example: code A reported at 1000 ms; A again at 3000 is skipped
                                // (2000 ≤ 2500); A at 3600 is reported (2600 > 2500); code B is
                                // reported at any time.
                                if (value != previousValue || now - previousTime > 2500) {
                                    lastResult.set(value)
                                    lastResultTime.set(now)
                                    // onResult is posted to the main thread because this block
                                    // runs on the analyzer executor.
                                    mainHandler.post { onResult(value) }
                                }
                            }
                        }
                    }

                boundProvider.bindToLifecycle(
                    lifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    preview,
                    analyzer,
                )
            } catch (e: Exception) {
                // Binding failures are only logged; no result is reported.
                Log.e("QrScannerView", "Camera binding failed", e)
            }
        }, ContextCompat.getMainExecutor(context))

        onDispose {
            // Seen by the listener on the main executor, so a late future does not bind the
            // camera.
            disposed = true
            // provider is still null if the future had not completed.
            runCatching { provider?.unbindAll() }
            analyzerExecutor.shutdown()
        }
    }

    AndroidView(
        factory = {
            previewView
        },
        modifier = modifier,
    )
}

private fun decodeQr(image: ImageProxy): String? {
    // Only the first plane is read; in the YUV frames ImageAnalysis delivers by default it holds
    // luminance.
    val plane = image.planes.getOrNull(0) ?: return null
    val buffer = plane.buffer
    val rowStride = plane.rowStride
    val width = image.width
    val height = image.height

    // Copy the Y plane row by row, dropping any row padding.
    val unrotated = ByteArray(width * height)
    val start = buffer.position()
    for (row in 0 until height) {
        // Example: width 640, rowStride 704: row 2 is read from start + 1408 and its 640 bytes go
        // to offset 1280.
        buffer.position(start + row * rowStride)
        buffer.get(unrotated, row * width, width)
    }

    // 90 and 270 swap width and height; 0 and any other value leave the image as it is.
    val (yData, yWidth, yHeight) = when (image.imageInfo.rotationDegrees) {
        90 -> rotateYuvCw(unrotated, width, height)
        180 -> rotateYuv180(unrotated, width, height)
        270 -> rotateYuvCcw(unrotated, width, height)
        else -> Triple(unrotated, width, height)
    }

    return try {
        // The crop covers the whole image, and false means the image is not mirrored horizontally.
        val source = PlanarYUVLuminanceSource(
            yData,
            yWidth,
            yHeight,
            0,
            0,
            yWidth,
            yHeight,
            false,
        )
        val bitmap = BinaryBitmap(HybridBinarizer(source))
        qrReader.decodeWithState(bitmap).text
    } catch (_: Exception) {
        // A frame with no readable QR code throws and yields null.
        null
    } finally {
        // Clears the reader's state so the next frame starts fresh.
        qrReader.reset()
    }
}

/**
 * Pixel (row, col) moves to row col, column height-1-row of an image that is height wide; with
 * width 4, height 2, pixel (0,0) lands at index 1, the top-right.
 */
private fun rotateYuvCw(data: ByteArray, width: Int, height: Int): Triple<ByteArray, Int, Int> {
    val rotated = ByteArray(data.size)
    for (row in 0 until height) {
        for (col in 0 until width) {
            rotated[col * height + (height - 1 - row)] = data[row * width + col]
        }
    }
    return Triple(rotated, height, width)
}


/**
 * Pixel (row, col) moves to row width-1-col, column row; with width 4, height 2, pixel (0,0) lands
 * at index 6, the bottom-left.
 */
private fun rotateYuvCcw(data: ByteArray, width: Int, height: Int): Triple<ByteArray, Int, Int> {
    val rotated = ByteArray(data.size)
    for (row in 0 until height) {
        for (col in 0 until width) {
            rotated[(width - 1 - col) * height + row] = data[row * width + col]
        }
    }
    return Triple(rotated, height, width)
}

/**
 * Equivalent to reversing the array: index i goes to size-1-i, and the dimensions stay the same.
 */
private fun rotateYuv180(data: ByteArray, width: Int, height: Int): Triple<ByteArray, Int, Int> {
    val rotated = ByteArray(data.size)
    for (row in 0 until height) {
        for (col in 0 until width) {
            rotated[(height - 1 - row) * width + (width - 1 - col)] =
                data[row * width + col]
        }
    }
    return Triple(rotated, width, height)
}

/**
 * One reader for the whole file, limited to QR codes and decoding without the slower harder-search
 * mode.
 */
private val qrReader = MultiFormatReader().apply {
    setHints(
        mapOf(
            DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
            DecodeHintType.TRY_HARDER to false,
        ),
    )
}
