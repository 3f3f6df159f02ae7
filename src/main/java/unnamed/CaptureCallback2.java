/*
 * Callbacks that report a capture's start, its int progress, a postview Bitmap, the saved output
 * results, or an ImageCaptureException.
 */
package unnamed;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import android.graphics.Bitmap;

public interface CaptureCallback2 {
    void onCaptureProcessProgressed(int progress);

    void onCaptureStarted();

    void onError(ImageCaptureException e);

    void onImageSaved(ImageCapture.OutputFileResults output);

    void onPostviewBitmapAvailable(Bitmap bitmap);
}
