/*
 * Holds a long, a target object and a kind, and on invoke passes the target and the long to one of
 * three calls, returning that call's result. Kind 0 treats target as a Brush, kind 1 as a
 * ComposableFunction1, and any other kind as a String.
 */
package unnamed;

import androidx.compose.foundation.text.input.TextFieldStateKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.platform.AndroidTextPaint;

public final class DeferredValue implements Action {
    public final int kind;
    public final Object target;
    public final long packedValue;

    /**
     * The long comes first here, before kind and target. It is passed on unchanged and is never
     * split or altered by this class.
     */
    public DeferredValue(long packedValue, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.packedValue = packedValue;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        long value = this.packedValue;
        Object obj = this.target;
        switch (i) {
            case 0:
                return AndroidTextPaint.a((Brush) obj, value);
            case 1:
                return DatePickerKt.p(value, (ComposableFunction1) obj);
            default:
                return TextFieldStateKt.a((String) obj, value);
        }
    }
}
