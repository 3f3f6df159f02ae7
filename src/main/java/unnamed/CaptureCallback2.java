package unnamed;

import android.graphics.Bitmap;

/**
 * Events of one capture: start, progress, failure, saved image and postview bitmap.
 */
public interface CaptureCallback2 {
    void onCaptureProcessProgressed(int progress);

    void onCaptureStarted();

    void onError(CaptureFailure e);

    void onImageSaved(SavedImageResult output);

    void onPostviewBitmapAvailable(Bitmap bitmap);
}
