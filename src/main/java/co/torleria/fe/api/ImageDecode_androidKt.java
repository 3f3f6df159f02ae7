package co.torleria.fe.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

import unnamed.ResultFailure;

public final class ImageDecode_androidKt {
    public static final ImageBitmap decodeImage(byte[] bytes) {
        Object res;
        try {
            // BitmapFactory returns null for undecodable bytes. A null array or any Throwable,
            // including OutOfMemoryError, is caught and also ends as null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            res = bitmap != null ? AndroidImageBitmap_androidKt.asImageBitmap(bitmap) : null;
        } catch (Throwable e) {
            res = new ResultFailure(e);
        }
        // A failed decode yields null
        Object obj = res;
        if (obj instanceof ResultFailure) {
            obj = null;
        }
        return (ImageBitmap) obj;
    }
}
