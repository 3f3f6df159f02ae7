/*
 * Turns a stored double into a DoubleFunction: invoke passes it and the input to Rgb.c when
 * classId is 0 and to Rgb.i for any other value.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class RgbTransferFunction2 implements DoubleFunction {
    public final int classId;
    public final double gamma;

    public RgbTransferFunction2(double d, int i) {
        this.classId = i;
        this.gamma = d;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        switch (this.classId) {
            case 0:
                return Rgb.c(this.gamma, d);
            default:
                return Rgb.i(this.gamma, d);
        }
    }
}
