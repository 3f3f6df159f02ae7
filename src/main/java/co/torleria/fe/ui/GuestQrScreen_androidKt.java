/*
 * Renders text as a QR code onto a square image of the requested size for Compose. The code is
 * drawn at a whole number of pixels per module, centred on a white background, and converted to an
 * ImageBitmap. On any exception, the error is printed and null is returned.
 */
package co.torleria.fe.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public final class GuestQrScreen_androidKt {

    public static final ImageBitmap generateQrBitmap(String content, int size) {
        try {
            // One matrix cell per module, without a quiet zone: the centering below adds the margin.
            BitMatrix modules = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0,
                    Map.of(EncodeHintType.MARGIN, 0));
            int moduleCount = modules.getWidth();
            // Integer division gives a whole pixel count per module. For example, 29 modules at
            // size 300 gives 10 pixels each, which is a 290-pixel code.
            int cellSize = size / (moduleCount >= 1 ? moduleCount : 1);
            // If size is smaller than the module count, cellSize is 0. createBitmap then rejects
            // the zero width, and the catch returns null.
            int qrSize = moduleCount * cellSize;
            Bitmap qrBitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
            for (int row = 0; row < moduleCount; row++) {
                for (int column = 0; column < moduleCount; column++) {
                    // BitMatrix.get takes x then y, so column comes first.
                    int color = modules.get(column, row) ? Color.BLACK : Color.WHITE;
                    for (int dy = 0; dy < cellSize; dy++) {
                        for (int dx = 0; dx < cellSize; dx++) {
                            qrBitmap.setPixel(column * cellSize + dx, row * cellSize + dy, color);
                        }
                    }
                }
            }
            // Center the code on a white square of the requested size
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            result.eraseColor(Color.WHITE);
            // The leftover pixels are split evenly, rounding down. For example, (300 - 290) / 2 =
            // 5 pixels of white margin on each side.
            int offset = (size - qrSize) / 2;
            Canvas canvas = new Canvas(result);
            float position = offset;
            canvas.drawBitmap(qrBitmap, position, position, null);
            return AndroidImageBitmap_androidKt.asImageBitmap(result);
        } catch (Exception e) {
            String message = "GenerateQrBitmap error: " + e.getMessage();
            System.out.println((Object) message);
            e.printStackTrace();
            return null;
        }
    }
}
