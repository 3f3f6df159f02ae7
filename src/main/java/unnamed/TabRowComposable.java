/*
 * Stores the arguments of a TabRowKt call and replays them when invoked with a Composer and an
 * int. Type 0 calls TabRowKt.r, type 1 calls TabRowKt.B, and any other value calls TabRowKt.a. All
 * three branches pass the same stored values in the same order, so only type decides the target,
 * and the incoming Composer and unboxed int go last.
 */
package unnamed;

import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TabRowComposable implements as0 {
    public final int selectedIndex;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final bs0 indicator;
    public final as0 tabs;
    public final as0 divider;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Not range-checked: any value other than 0 and 1, negatives included, selects TabRowKt.a.
     */
    public final int type;

    /**
     * selectedIndex is stored as given, with no bounds check in this class.
     */
    public TabRowComposable(final int selectedIndex, final Modifier modifier, final long containerColor, final long contentColor, final bs0 indicator, final as0 tabs,final as0 divider,final int changedFlags, final int changedFlags2, int type) {
        this.type = type;
        this.selectedIndex = selectedIndex;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.indicator = indicator;
        this.tabs = tabs;
        this.divider = divider;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {

        switch (type){
            case 0:
                Composer composer = (Composer)composerArg;
                // changedArg must be a non-null Integer, or the unboxing cast throws.
                int changed = (int) changedArg;
                return TabRowKt.r(selectedIndex, modifier, containerColor, contentColor, indicator, tabs, divider, changedFlags, changedFlags2, composer, changed);
            case 1:
                composer = (Composer)composerArg;
                changed = (int) changedArg;
                return TabRowKt.B(selectedIndex, modifier, containerColor, contentColor, indicator, tabs, divider, changedFlags, changedFlags2, composer, changed);
            default:
                composer = (Composer)composerArg;
                changed = (int) changedArg;
                return TabRowKt.a(selectedIndex, modifier, containerColor, contentColor, indicator, tabs,divider, changedFlags, changedFlags2, composer, changed);
        }
    }
}
