/*
 * Turns a face bitmap into a 192-float embedding with a TensorFlow Lite model loaded from the app
 * assets. embed resizes the bitmap to 112×112, packs it into a float buffer and runs the shared
 * interpreter. That interpreter is created on first use and kept in a static field for the rest of
 * the process. If loading fails, the error is remembered and embed returns null from then on.
 */
package co.torleria.fe;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;

@StabilityInferred(parameters = 1)
public final class FaceEmbedder {
    public static final int $stable = 0;
    public static final String EMBED_MODEL_ASSET = "mobilefacenet.tflite";
    /**
     * Volatile so the unsynchronized fast-path read in interpreter() sees an instance published by
     * another thread.
     */
    private static volatile Interpreter interpreter;
    public static final FaceEmbedder INSTANCE = new FaceEmbedder();
    public static final String MODEL_TAG = "mobilefacenet";
    public static final int INPUT_SIZE = 112;
    public static final int VECTOR_DIM = 192;
    /**
     * Read and written only inside the synchronized block; once set it is never cleared, so
     * loading is not retried.
     */
    private static String loadError = null;

    private FaceEmbedder() {
    }

    // Loads the model once; after a failed load it stays unavailable.
    private final Interpreter interpreter(Context context) {
        Interpreter current = interpreter;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have finished loading
            // between the first check and taking the lock.
            Interpreter current2 = interpreter;
            if (current2 != null) {
                return current2;
            }
            if (loadError != null) {
                return null;
            }
            try {
                FaceEmbedder faceEmbedder = INSTANCE;
                Interpreter loaded = faceEmbedder.loadModel(context);
                interpreter = loaded;
                return loaded;
            } catch (Exception e) {
                String message = e.getMessage();
                loadError = message == null ? "model gagal dimuat" : message;
                return null;
            }
        }
    }

    private final Interpreter loadModel(Context context) throws IOException {
        try (AssetFileDescriptor fd = context.getAssets().openFd(EMBED_MODEL_ASSET);
             FileInputStream input = new FileInputStream(fd.getFileDescriptor())) {
            // Maps only this asset's byte range read-only; the mapping stays valid after the try
            // block closes the stream and descriptor.
            MappedByteBuffer model = input.getChannel().map(FileChannel.MapMode.READ_ONLY, fd.getStartOffset(), fd.getDeclaredLength());
            return new Interpreter(model);
        }
    }

    // Packs the pixels as RGB floats scaled to [-1, 1].
    private final ByteBuffer preprocess(Bitmap bm) {
        int pixels = bm.getWidth() * bm.getHeight();
        int[] ints = new int[pixels];
        bm.getPixels(ints, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // 112 × 112 pixels × 3 channels × 4 bytes = 150,528 bytes, in native byte order; the size
        // assumes the bitmap is already 112×112.
        ByteBuffer buffer = ByteBuffer.allocateDirect(((INPUT_SIZE * INPUT_SIZE) * 3) * 4);
        buffer.order(ByteOrder.nativeOrder());
        int width = bm.getWidth();
        int height = bm.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = ints[(y * width) + x];
                // Alpha is dropped; a channel value of 0 becomes -1.0, 255 becomes 1.0 and 128
                // becomes about 0.0039.
                float r = (((pixel >> 16) & 255) / 255.0f) * 2.0f;
                buffer.putFloat(r - 1.0f);
                float g = (((pixel >> 8) & 255) / 255.0f) * 2.0f;
                buffer.putFloat(g - 1.0f);
                float b = ((pixel & 255) / 255.0f) * 2.0f;
                buffer.putFloat(b - 1.0f);
            }
        }
        ((Buffer) buffer).rewind();
        return buffer;
    }

    private final Bitmap resizeBitmap(Bitmap bm) {
        Bitmap resized = Bitmap.createScaledBitmap(bm, INPUT_SIZE, INPUT_SIZE, true);
        return resized;
    }

    public final float[] embed(Bitmap bm, Context context) {
        Interpreter interpreter2 = interpreter(context);
        if (interpreter2 == null) {
            return null;
        }
        Bitmap resized = resizeBitmap(bm);
        ByteBuffer input = preprocess(resized);
        // The model fills one row of VECTOR_DIM floats, which is returned as the embedding.
        float[][] output = {new float[VECTOR_DIM]};
        interpreter2.run(input, output);
        return output[0];
    }
}
