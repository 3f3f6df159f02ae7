/*
 * Renders signature strokes as black lines on a white JPEG and returns it as Base64 text. An empty
 * stroke list returns null before any bitmap is made; otherwise the Compose paths are drawn with a
 * rounded, anti-aliased pen of width 3, then compressed at quality 90.
 */
package co.torleria.fe.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Path;

import java.io.ByteArrayOutputStream;
import java.util.List;

import kotlin.io.encoding.Base64;

public final class SignatureEncode_androidKt {
   public static final String encodeSignatureJpegBase64(List<? extends Path> paths, int width, int height) {
      if (paths.isEmpty()) {
         return null;
      } else {
         // Sizes are clamped to at least one pixel, so a zero or negative dimension still yields a
         // 1-pixel bitmap instead of failing.
         Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         // Black strokes on a white background.
         canvas.drawColor(Color.WHITE);
         Paint paint = new Paint();
         paint.setColor(Color.BLACK);
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeWidth(3.0F);
         paint.setStrokeCap(Paint.Cap.ROUND);
         paint.setStrokeJoin(Paint.Join.ROUND);
         paint.setAntiAlias(true);

         for (Path path : paths) {
            // Only Android-backed paths expose a native path; any other Path implementation aborts
            // the whole encoding.
            if (!(path instanceof AndroidPath)) {
               throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
            }

            canvas.drawPath(((AndroidPath)path).getInternalPath(), paint);
         }

         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
         byte[] bytes = stream.toByteArray();
         return Base64.Default.encode(bytes, 0, bytes.length);
      }
   }
}
