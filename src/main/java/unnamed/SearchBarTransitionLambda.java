/*
 * A three-argument composable callback that stores search bar colors and a content lambda. It
 * forwards them, together with the scope, Composer and int it receives, to SearchBarKt: r0 with a
 * ColumnScope for caseIndex 0, and W with an AnimatedVisibilityScope otherwise.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.Composer;

public final class SearchBarTransitionLambda implements ComposableFunction3 {
    public final int caseIndex;
    public final SearchBarColors colors;
    public final ComposableFunction3 content;

    public SearchBarTransitionLambda(SearchBarColors searchbarcolors, ComposableFunction3 wr, int i) {
        caseIndex = i;
        colors = searchbarcolors;
        content = wr;
    }

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2) {
        // Only the type of the first argument differs between the branches. The Composer and
        // Integer are unpacked the same way in both, and a null Integer fails on unboxing.
        switch (caseIndex) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj1;
                int i = ((Integer) obj2).intValue();
                return SearchBarKt.r0(colors, content, columnScope, composer, i);
            default:
                AnimatedVisibilityScope animatedvisibilityscope = (AnimatedVisibilityScope) obj;
                Composer composer1 = (Composer) obj1;
                int j = ((Integer) obj2).intValue();
                return SearchBarKt.W(colors, content, animatedvisibilityscope, composer1, j);
        }
    }
}
