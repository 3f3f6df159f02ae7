/*
 * Decodes encoded image bytes into a Compose ImageBitmap through Android's BitmapFactory,
 * returning null instead of throwing.
 */
package co.torleria.fe.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

public final class ImageDecode_androidKt {
    public static final ImageBitmap decodeImage(byte[] bytes) {
        try {
            // BitmapFactory returns null for data it cannot decode. Catching Throwable also covers
            // null input and out-of-memory errors.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap != null ? AndroidImageBitmap_androidKt.asImageBitmap(bitmap) : null;
        } catch (Throwable e) {
            // A failed decode yields null
            return null;
        }
    }
}
