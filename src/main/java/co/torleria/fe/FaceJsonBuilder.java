/*
 * Serialises an embedding as JSON of the form {"v":[...],"dim":N,"model":"mobilefacenet"}, with
 * each value truncated by trim; an empty array gives "v":[] and dim 0.
 */
package co.torleria.fe;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class FaceJsonBuilder {
    public static final int $stable = 0;
    public static final FaceJsonBuilder INSTANCE = new FaceJsonBuilder();

    private FaceJsonBuilder() {
    }

    public final String build(float[] vector) {
        StringBuilder sb = new StringBuilder().append("{\"v\":[");
        int i = 0;
        for (float f : vector) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(INSTANCE.trim(f));
            i++;
        }
        sb.append("],\"dim\":" + vector.length + ",\"model\":\"mobilefacenet\"}");
        return sb.toString();
    }

    // Truncates to five decimal places.
    private final float trim(float v) {
        // Casting to int cuts toward zero, so 0.123456 becomes 0.12345 and -0.123456 becomes
        // -0.12345.
        return ((int) (100000.0f * v)) / 100000.0f;
    }
}
