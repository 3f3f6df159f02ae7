/*
 * Builds, once when the class loads, a table from each yf2 type to an int code, its reverse from
 * code to type, a default me2 value and an array of six sizes. Each instance looks up its own code
 * in that table. Equality and hashing use only type, size and use case, which stays consistent
 * because the code follows from the type.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

// Surface type, size and stream use case, plus the image format code of the type.
public final class SurfaceConfig {
    public static final me2 e;
    public static final wf2[] f;
    public static final Map g;
    public static final LinkedHashMap h;

    public final yf2 configType;
    public final wf2 configSize;
    public final me2 streamUseCase;

    public final int d;

    static {
        e = me2.DEFAULT;
        f = new wf2[]{wf2.S720P_16_9, wf2.S1080P_4_3, wf2.S1080P_16_9, wf2.S1440P_16_9, wf2.UHD, wf2.X_VGA};
        // All five types have distinct codes, so the reverse table h also gets five entries. A
        // duplicated code would keep only the type put last.
        g = bd1.t(new vn1[]{new vn1(yf2.YUV, 35), new vn1(yf2.JPEG, 256), new vn1(yf2.JPEG_R, 4101), new vn1(yf2.RAW, 32), new vn1(yf2.PRIV, 34)});
        Iterable iterable = (Iterable) SurfaceConfig.g.entrySet();
        int capacity = bd1.s(n00.P(iterable, 10));
        // The capacity is floored at 16: a computed value of 7 still gives 16, while 40 stays 40.
        LinkedHashMap directory = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        // Reverse lookup: format code -> config type
        for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
            directory.put(((Number) entry.getValue()).intValue(), (yf2) entry.getKey());
        }

        h = directory;
    }

    public SurfaceConfig(yf2 configType, wf2 configSize, me2 streamUseCase) {
        this.configType = configType;
        this.configSize = configSize;
        this.streamUseCase = streamUseCase;
        Integer code = (Integer) SurfaceConfig.g.get(configType);
        // A type missing from g gets code 0 instead of failing on a null unboxing.
        this.d = code != null ? code.intValue() : 0;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return result;
        } else if (!(other instanceof SurfaceConfig)) {
            return false;
        } else if (this.configType == ((SurfaceConfig) other).configType && this.configSize == (((SurfaceConfig) other).configSize) && this.streamUseCase == ((SurfaceConfig) other).streamUseCase) {
            return result;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Computes (type * 31 + size) * 31 + useCase. All three fields must be non-null here,
        // because each hashCode call would throw on null.
        return this.streamUseCase.hashCode() + ((this.configSize.hashCode() + this.configType.hashCode() * 31) * 31);
    }

    @Override
    public final String toString() {
        yf2 type = this.configType;
        wf2 size = this.configSize;
        me2 useCase = this.streamUseCase;
        return "SurfaceConfig(configType=" + type + ", configSize=" + size + ", streamUseCase=" + useCase + ")";
    }
}
