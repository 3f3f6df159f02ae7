/*
 * Packs nine stored arguments into one ComposableFunction2 so they can be passed around as a
 * single composable lambda. invoke casts its two arguments to a Composer and an Integer, then
 * hands them, after the stored fields, to ChipKt.J or ChipKt.u as classId chooses. The two
 * constructors take the same nine fields and differ only in whether the long containerColor comes
 * before or after the text function, so the argument types alone decide which constructor runs and
 * so which target is called.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;

public final class ChipLambda2 implements ComposableFunction2 {
    // Selects which chip content lambda invoke() runs.
    public final int classId;
    public final long containerColor;
    public final long contentColor;
    public final float density;
    public final ComposableFunction2 fontScale;
    public final Arrangement.Horizontal lineHeightStyle;
    public final ComposableFunction2 maxLines;
    public final ComposableFunction2 size;
    public final ComposableFunction2 text;
    public final PaddingValues textBaseline;

    /**
     * Chosen when a long follows the size argument; sets classId 0, so invoke calls ChipKt.J.
     */
    public ChipLambda2(float density, PaddingValues textBaseline, Arrangement.Horizontal lineHeightStyle, ComposableFunction2 fontScale, ComposableFunction2 size, long containerColor, ComposableFunction2 text, ComposableFunction2 maxLines, long contentColor) {
        this.classId = 0;
        this.density = density;
        this.textBaseline = textBaseline;
        this.lineHeightStyle = lineHeightStyle;
        this.fontScale = fontScale;
        this.size = size;
        this.containerColor = containerColor;
        this.text = text;
        this.maxLines = maxLines;
        this.contentColor = contentColor;
    }

    @Override // unnamed.ComposableFunction2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // A null or non-Integer second argument fails here with a NullPointerException or
                // ClassCastException before any call is made.
                int intValue = ((Integer) obj2).intValue();
                return ChipKt.J(this.density, this.textBaseline, this.lineHeightStyle, this.fontScale, this.size, this.containerColor, this.text, this.maxLines, this.contentColor, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return ChipKt.u(this.density, this.textBaseline, this.lineHeightStyle, this.fontScale, this.size, this.containerColor, this.text, this.maxLines, this.contentColor, composer2, intValue2);
        }
    }

    /**
     * Chosen when a second function follows size and the long comes after it; sets classId 1,
     * which reaches the default branch and ChipKt.u.
     */
    public ChipLambda2(float density, PaddingValues textBaseline, Arrangement.Horizontal lineHeightStyle, ComposableFunction2 fontScale, ComposableFunction2 size, ComposableFunction2 text, long containerColor, ComposableFunction2 maxLines, long contentColor) {
        this.classId = 1;
        this.density = density;
        this.textBaseline = textBaseline;
        this.lineHeightStyle = lineHeightStyle;
        this.fontScale = fontScale;
        this.size = size;
        this.text = text;
        this.containerColor = containerColor;
        this.maxLines = maxLines;
        this.contentColor = contentColor;
    }
}
