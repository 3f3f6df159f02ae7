/*
 * Wraps a LazyLayoutCacheWindow as a one-argument callback. invoke casts its argument to List and
 * hands both to LazyGridState.Companion.d when caseIndex is 0, or to LazyListState.Companion.b for
 * any other value.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;

import java.util.List;

public final class CacheWindowPrefetchLambda implements ComposableFunction1 {
    public final int caseIndex;
    public final LazyLayoutCacheWindow window;

    public CacheWindowPrefetchLambda(LazyLayoutCacheWindow lazylayoutcachewindow, int i) {
        // Fixed at construction. Only 0 is told apart from every other value.
        caseIndex = i;
        window = lazylayoutcachewindow;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(caseIndex){
           case 0:
                LazyGridState.Companion lazygridstate$companion = null;
                return lazygridstate$companion.d(window, (List)obj);
           default:
                LazyListState.Companion lazyliststate$companion = null;
                return lazyliststate$companion.b(window, (List)obj);
        }
    }
}
