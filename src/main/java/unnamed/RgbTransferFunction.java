/*
 * DoubleFunction bound to one Rgb color space; each input goes to Rgb.a when variant is 0 and to
 * Rgb.d for any other value, with that Rgb as the first argument.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class RgbTransferFunction implements DoubleFunction {
    public final int variant;
    public final Rgb rgb;

    public RgbTransferFunction(Rgb rgb, int variant) {
        this.variant = variant;
        this.rgb = rgb;
    }

    @Override
    public final double invoke(double d) {
        switch (this.variant) {
            case 0:
                return Rgb.a(this.rgb, d);
            default:
                return Rgb.d(this.rgb, d);
        }
    }
}
