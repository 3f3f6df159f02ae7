/*
 * Stores the arguments of a NavigationDrawerKt call and replays them when invoked with a Composer
 * and an int. type picks the target: 0 calls NavigationDrawerKt.q and any other value calls
 * NavigationDrawerKt.k. Both calls get the same stored values in the same order, followed by the
 * incoming Composer and the unboxed int.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class NavigationDrawerComposable implements as0 {

    public final DrawerState drawerState;
    public final Modifier modifier;
    public final Shape shape;
    /**
     * The colours travel as raw long values, matching the long parameters of both
     * NavigationDrawerKt targets.
     */
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final WindowInsets windowInsets;
    public final bs0 content;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Only 0 is tested, so every other value, negatives included, selects NavigationDrawerKt.k.
     */
    public final int type;

    /**
     * Nothing is validated here: nulls and any type value are stored exactly as given.
     */
    public NavigationDrawerComposable(DrawerState drawerState, Modifier modifier, Shape shape,
                        long containerColor, long contentColor, float tonalElevation,
                        WindowInsets windowInsets,
                        bs0 content,int changedFlags,
                        int changedFlags2, int type) {

        this.type = type;
        this.drawerState = drawerState;
        this.modifier = modifier;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {

        switch (type){
            case 0:
                Composer composer = (Composer) composerArg;
                // Casting changedArg to int unboxes an Integer, so null throws
                // NullPointerException and a non-Integer throws ClassCastException.
                int changed = (int) changedArg;
                return NavigationDrawerKt.q(drawerState, modifier, shape,
                containerColor, contentColor, tonalElevation,
                windowInsets, content, changedFlags,
                changedFlags2, composer, changed);
            default:
                composer = (Composer) composerArg;
                changed = (int) changedArg;
                return NavigationDrawerKt.k(drawerState, modifier, shape, containerColor,
                        contentColor, tonalElevation, windowInsets, content,
                        changedFlags, changedFlags2, composer, changed);
        }
    }
}
