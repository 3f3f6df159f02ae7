/*
 * Packs up to four arbitrary objects and a variant code into one Runnable, so many different
 * deferred actions share a single class. run casts the four slots to the types its variant expects
 * and forwards them. It covers camera capture completion or failure to an adapter's callback, and
 * option bundles added to a camera control with the outcome reported through a completer. It also
 * covers face, picture-capture, sharing and slip-screen calls, and, for any unlisted variant,
 * releasing a texture-view surface. Callers must fill the slots in the order the chosen branch
 * reads them, or run fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Looper;
import android.view.Surface;

import androidx.compose.runtime.MutableState;

import co.torleria.fe.FaceRecord_androidKt;
import co.torleria.fe.LeavePdfShare_androidKt;
import co.torleria.fe.ui.InAppCamera_androidKt$InAppCameraDialog$takePicture$1;
import co.torleria.fe.ui.SlipScreen_androidKt;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 9 are named cases, and every other value takes the
     * surface-release default.
     */
    public final int variant;
    /**
     * Untyped slots; what each holds depends on variant, as the casts in run show.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Builds variant 2. The third slot only gets the empty map, and run never reads it for this
     * variant.
     */
    public DispatchRunnable(RequestOptionsHandler handler, OptionBundle bundle, ResultCompleter completer) {
        this.variant = 2;
        Map map = Collections.EMPTY_MAP;
        this.first = handler;
        this.second = bundle;
        this.third = map;
        this.fourth = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        Object third = this.third;
        Object fourth = this.fourth;
        Object second = this.second;
        Object first = this.first;
        switch (variant) {
            case 0: {
                CaptureCallbackAdapter adapter = (CaptureCallbackAdapter) first;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) second;
                CaptureRequest captureRequest = (CaptureRequest) third;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) fourth;
                adapter.callback.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
                return;
            }
            case 1: {
                CaptureCallbackAdapter adapter = (CaptureCallbackAdapter) first;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) second;
                CaptureRequest captureRequest = (CaptureRequest) third;
                CaptureFailure captureFailure = (CaptureFailure) fourth;
                adapter.callback.onCaptureFailed(cameraCaptureSession, captureRequest, captureFailure);
                return;
            }
            case 2: {
                RequestOptionsHandler handler = (RequestOptionsHandler) first;
                OptionBundle bundle = (OptionBundle) second;
                Map map = Collections.EMPTY_MAP;
                ResultCompleter completer = (ResultCompleter) fourth;
                // Any RuntimeException from adding the options, or from completing, goes to the
                // completer instead of escaping the thread running this; other throwables still
                // propagate.
                try {
                    handler.control.addOptions(bundle);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                return;
            }
            case 3: {
                // Same flow as variant 2, but against the session handler's control.
                SessionOptionsHandler handler = (SessionOptionsHandler) first;
                OptionBundle bundle = (OptionBundle) second;
                Map map = Collections.EMPTY_MAP;
                ResultCompleter completer = (ResultCompleter) fourth;
                try {
                    handler.control.addOptions(bundle);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                return;
            }
            case 4:
                FaceRecord_androidKt.handleFaceRecord((CaptureController) first, (FaceFrame) second, (MutableState) third, (MutableState) fourth);
                return;
            case 5: {
                PictureCapture capture = (PictureCapture) first;
                OutputOptions outputOptions = (OutputOptions) second;
                Executor executor = (Executor) third;
                InAppCamera_androidKt$InAppCameraDialog$takePicture$1 takePictureCallback = (InAppCamera_androidKt$InAppCameraDialog$takePicture$1) fourth;
                // the capture has to start on the main thread
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // Re-posts a new variant-5 runnable with the same four slots. Once it runs on
                    // the main looper this check is false and the capture starts, so variant 5 may
                    // be posted from any thread.
                    MainExecutors.mainThread().execute(new DispatchRunnable(capture, outputOptions, executor, takePictureCallback, 5));
                } else {
                    capture.capture(executor, null, takePictureCallback, outputOptions);
                }
                return;
            }
            case 6:
                LeavePdfShare_androidKt.startShare((Context) first, (Intent) second, (String) third, (Action) fourth);
                return;
            case 7:
                LeavePdfShare_androidKt.onShareResult((String) first, (String) second, (ComposableFunction1) third, (String) fourth);
                return;
            case 8:
                LeavePdfShare_androidKt.shareFile((String) first, (Context) second, (Action) third, (String) fourth);
                return;
            case 9: {
                String text = (String) first;
                Context context = (Context) second;
                String otherText = (String) third;
                // updateSlip takes the state holder first, so the fourth slot is passed ahead of
                // the other three.
                SlipScreen_androidKt.updateSlip((MutableState) fourth, text, context, otherText);
                return;
            }
            default: {
                TextureViewRenderer renderer = (TextureViewRenderer) first;
                Surface surface = (Surface) second;
                SurfaceFuture surfaceFuture = (SurfaceFuture) third;
                SurfaceRequestTicket requestTicket = (SurfaceRequestTicket) fourth;
                LogHelper.debug("TextureViewImpl", "Safe to release surface.");
                // The release completer is signalled and then dropped, so this field signals it at
                // most once, before the surface itself is released.
                ReleaseSignal releaseSignal = renderer.releaseCompleter;
                if (releaseSignal != null) {
                    releaseSignal.signal();
                    renderer.releaseCompleter = null;
                }
                surface.release();
                // The pending future and request are cleared only if they are still the exact
                // objects captured when this runnable was built; a newer request installed since
                // then stays in place.
                if (renderer.pendingFuture == surfaceFuture) {
                    renderer.pendingFuture = null;
                }
                if (renderer.pendingRequest == requestTicket) {
                    renderer.pendingRequest = null;
                }
                return;
            }
        }
    }

    public DispatchRunnable(SessionOptionsHandler handler, OptionBundle bundle, ResultCompleter completer) {
        this.variant = 3;
        Map map = Collections.EMPTY_MAP;
        this.first = handler;
        this.second = bundle;
        this.third = map;
        this.fourth = completer;
    }

    /**
     * Generic constructor used for all other variants, including the variant-5 re-post; variant is
     * the last parameter here.
     */
    public DispatchRunnable(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
