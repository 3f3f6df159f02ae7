/*
 * Packs a composable call into a two-argument function: the constructor captures four values and
 * an int passed on as changed, and invoke supplies the Composer and an Integer. The id picks the
 * target: AndroidMenu_androidKt.k, BasicTextContextMenuProviderKt.a, ComposableLambdaImpl.j or
 * OvertimePhotoPreviewKt.overtimePhotoPreviewRestart. The captured values are cast to that
 * target's parameter types, so id and values must be paired when constructing.
 */
package unnamed;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;

import co.torleria.fe.ui.OvertimePhotoPreviewKt;

public final class ComposableWrapper implements ComposableFunction2 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Passed unchanged to every target just before the Composer; it is fixed at construction,
     * unlike the Integer that arrives with each invoke.
     */
    public final int changed;

    public ComposableWrapper(int changed, int id, Object first, Object second, Object third, Object fourth) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * The first argument is always cast to Composer and the second to Integer and unboxed, so a
     * non-Integer second argument throws ClassCastException and a null one throws
     * NullPointerException.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int i = this.id;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second2 = this.second;
        Object first2 = this.first;
        // Ids 0, 1 and 2 have their own cases; any other id, negative or above 2, falls to the
        // photo preview call.
        switch (i) {
            case 0:
                {
                    Modifier modifier = (Modifier) first2;
                    MutableTransitionState mutableTransitionState = (MutableTransitionState) second2;
                    MutableState mutableState = (MutableState) third;
                    ComposableFunction3 composableFunction3 = (ComposableFunction3) fourth;
                    Composer composer = (Composer) first;
                    return AndroidMenu_androidKt.k(modifier, mutableTransitionState, mutableState, composableFunction3, this.changed, composer, ((Integer) second).intValue());
                }
            case 1:
                {
                    Modifier modifier2 = (Modifier) first2;
                    ProvidableCompositionLocal providableCompositionLocal = (ProvidableCompositionLocal) second2;
                    TextContextMenuContent textContextMenuContent = (TextContextMenuContent) third;
                    ComposableFunction2 composableFunction2 = (ComposableFunction2) fourth;
                    Composer composer2 = (Composer) first;
                    return BasicTextContextMenuProviderKt.a(modifier2, providableCompositionLocal, textContextMenuContent, composableFunction2, this.changed, composer2, ((Integer) second).intValue());
                }
            case 2:
                {
                    // Only the first captured value is cast here; the other three go to
                    // ComposableLambdaImpl.j as plain Objects.
                    ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) first2;
                    Composer composer3 = (Composer) first;
                    return ComposableLambdaImpl.j(composableLambdaImpl, second2, third, fourth, this.changed, composer3, ((Integer) second).intValue());
                }
            // For example, id 3 with an ImageBitmap, a String and two Actions captured calls
            // overtimePhotoPreviewRestart(bitmap, text, action, action2, changed, composer, n),
            // where n is the unboxed second argument.
            default:
                {
                    ImageBitmap imageBitmap = (ImageBitmap) first2;
                    String str = (String) second2;
                    Action action = (Action) third;
                    Action action2 = (Action) fourth;
                    Composer composer4 = (Composer) first;
                    return OvertimePhotoPreviewKt.overtimePhotoPreviewRestart(imageBitmap, str, action, action2, this.changed, composer4, ((Integer) second).intValue());
                }
        }
    }
}
