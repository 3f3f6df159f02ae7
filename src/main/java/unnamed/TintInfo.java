/*
 * Mutable holder pairing a ColorStateList tint and PorterDuff mode with presence flags.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public boolean hasTintList;
}
