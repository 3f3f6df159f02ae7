/*
 * Lets camera code run under Robolectric with no hardware. Its state lives in the object: photo is
 * set by a test before a capture, and analyzers is filled by the ImageAnalysis shadow and emptied
 * by unbindAll. A test therefore has to bind its analyzers before calling show. Because this is an
 * object, the state outlives a single test in the same JVM unless photo is reset and unbindAll
 * runs.
 */
package co.torleria.fe

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The test device's camera. CameraX finds no camera under Robolectric, so these shadows bind use cases
 * without hardware: ImageCapture.takePicture hands out [photo] (a JPEG, in memory or as the file asked for) and each ImageAnalysis analyzer
 * is given the grey frames passed to [show]. Tests use @Config(shadows = CameraStandIn.SHADOWS,
 * instrumentedPackages = CameraStandIn.PACKAGES).
 */
object CameraStandIn {
    /**
     * These are the packages Robolectric instruments, which lets the shadows below replace the
     * CameraX classes.
     */
    const val PACKAGES = "androidx.camera.lifecycle,androidx.camera.core"
    /**
     * When this is null, each capture fails with ERROR_CAMERA_CLOSED.
     */
    var photo: ByteArray? = null
    internal val analyzers = mutableListOf<Pair<Executor, ImageAnalysis.Analyzer>>()

    fun show(luma: ByteArray, width: Int, height: Int) =
        analyzers.toList().forEach { (executor, analyzer) -> executor.execute { analyzer.analyze(frame(luma, width, height, ImageFormat.YUV_420_888)) } }

    /**
     * Each frame has a single plane with a row stride equal to the width and a pixel stride of 1,
     * so the bytes are read as tightly packed rows.
     */
    internal fun frame(data: ByteArray, w: Int, h: Int, format: Int): ImageProxy = object : ImageProxy {
        override fun close() {}
        override fun getCropRect() = Rect(0, 0, w, h)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = format
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = w
            override fun getPixelStride() = 1
            // Each call wraps the caller's array again without copying it, so the position starts
            // at 0 every time.
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(data)
        })
        override fun getImageInfo() = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        // No android.media.Image stands behind these frames.
        override fun getImage() = null
    }

    private val provider: ProcessCameraProvider by lazy {
        val impl = Class.forName("androidx.camera.lifecycle.LifecycleCameraProviderImpl")
        // The provider is built through a non-public constructor with a null implementation, and
        // only on first use.
        ProcessCameraProvider::class.java.getDeclaredConstructor(impl).apply { isAccessible = true }.newInstance(null)
    }

    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
    class ShadowProviderCompanion {
        /**
         * The future is already complete, so callers get the provider at once.
         */
        @Implementation fun getInstance(context: Context) = Futures.immediateFuture(provider)
    }

    @Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
    class ShadowProvider {
        /**
         * No use case is started here, and analyzers arrive only through the ImageAnalysis shadow.
         */
        @Implementation fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, useCases: Array<UseCase>): Camera? = null
        /**
         * Clearing the list means later show calls reach no analyzer.
         */
        @Implementation fun unbindAll() = analyzers.clear()
        /**
         * Every selector reports a camera as present.
         */
        @Implementation fun hasCamera(selector: CameraSelector) = true
    }

    @Implements(value = ImageCapture::class, isInAndroidSdk = false)
    class ShadowImageCapture {
        @Implementation fun takePicture(executor: Executor, callback: ImageCapture.OnImageCapturedCallback) = executor.execute {
            val jpeg = photo
            if (jpeg == null) callback.onError(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "Tidak ada kamera", null))
            else callback.onCaptureSuccess(frame(jpeg, 0, 0, ImageFormat.JPEG))
        }

        @Implementation fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) = executor.execute {
            val jpeg = photo
            if (jpeg == null) callback.onError(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "Tidak ada kamera", null))
            else callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(options.file!!.apply { writeBytes(jpeg) })))
        }
    }

    @Implements(value = ImageAnalysis::class, isInAndroidSdk = false)
    class ShadowImageAnalysis {
        /**
         * Each call adds an entry, so setting the same analyzer twice makes it receive every frame
         * twice.
         */
        @Implementation fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) { analyzers += executor to analyzer }
    }
}
