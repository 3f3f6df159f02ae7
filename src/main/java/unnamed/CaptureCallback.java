/*
 * Image-capture callback whose subclasses must handle a successful ImageProxy and an
 * ImageCaptureException; the progress, start and postview-bitmap hooks do nothing unless
 * overridden.
 */
package unnamed;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import android.graphics.Bitmap;

public abstract class CaptureCallback {
    public void onCaptureProcessProgressed(int progress) {
    }

    public abstract void onCaptureSuccess(ImageProxy imageProxy) throws Exception;

    public void onCaptureStarted() {
    }

    public void onPostviewBitmapAvailable(Bitmap bitmap) {
    }

    public abstract void onError(ImageCaptureException e);
}
