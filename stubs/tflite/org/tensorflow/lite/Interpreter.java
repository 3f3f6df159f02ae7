package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter (tensorflow-lite 2.16.1), whose native
 * runtime does not load on the JVM; the face model (mobilefacenet.tflite) is not run. It has only the members
 * FaceEmbedder calls. run() turns the 112x112 RGB float image FaceEmbedder passes in into a 192-float face
 * vector: the mean of each colour channel over an 8x8 grid of 14x14 cells, less the mean of all 192, so the
 * same picture always gives the same vector and a different picture a distant one.
 */
public final class Interpreter {
    public Interpreter(ByteBuffer model) {
    }

    public void run(Object input, Object output) {
        FloatBuffer in = ((ByteBuffer) input).asFloatBuffer();
        float[] v = ((float[][]) output)[0];
        int size = 112, cell = 14, grid = 8;
        java.util.Arrays.fill(v, 0f);
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++)
                for (int c = 0; c < 3; c++)
                    v[((y / cell) * grid + x / cell) * 3 + c] += in.get((y * size + x) * 3 + c) / (cell * cell);
        float mean = 0f;
        for (float f : v) mean += f / v.length;
        for (int i = 0; i < v.length; i++) v[i] -= mean;
    }
}
