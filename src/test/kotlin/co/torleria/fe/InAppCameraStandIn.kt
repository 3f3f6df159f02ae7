package co.torleria.fe

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The test device's camera for the in-app camera dialog: CameraX finds no camera under Robolectric,
 * so these shadows bind without hardware and ImageCapture.takePicture writes [photo] (a JPEG) to the
 * file the dialog asked for. Tests use @Config(shadows = InAppCameraStandIn.SHADOWS,
 * instrumentedPackages = [InAppCameraStandIn.PACKAGES]).
 */
object InAppCameraStandIn {
    const val PACKAGES = "androidx.camera.lifecycle,androidx.camera.core"
    var photo: ByteArray? = null

    private val provider: ProcessCameraProvider by lazy {
        val impl = Class.forName("androidx.camera.lifecycle.LifecycleCameraProviderImpl")
        ProcessCameraProvider::class.java.getDeclaredConstructor(impl).apply { isAccessible = true }.newInstance(null)
    }

    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
    class ShadowProviderCompanion {
        @Implementation fun getInstance(context: Context) = Futures.immediateFuture(provider)
    }

    @Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
    class ShadowProvider {
        @Implementation fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, useCases: Array<UseCase>): Camera? = null
        @Implementation fun unbindAll() {}
        @Implementation fun hasCamera(selector: CameraSelector) = true
    }

    @Implements(value = ImageCapture::class, isInAndroidSdk = false)
    class ShadowImageCapture {
        @Implementation fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) = executor.execute {
            options.file!!.writeBytes(photo!!)
            callback.onImageSaved(ImageCapture.OutputFileResults(null))
        }
    }
}
