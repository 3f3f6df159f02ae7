/*
 * Stores the full argument list of a LazyDslKt list call and replays it when invoked with a
 * Composer and an Integer. Kind 0 routes to LazyDslKt.b, and every other kind routes to
 * LazyDslKt.f. Both targets receive the stored values in constructor order followed by the two
 * invoke arguments, so the branches differ only in how they cast arrangement and alignment.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class LazyListLambda implements ComposableFunction2 {
    // Arrangement.Vertical / Alignment.Horizontal for kind 0, Arrangement.Horizontal / Alignment.Vertical otherwise
    public final Object arrangement;
    public final Object alignment;
    public final FlingBehavior flingBehavior;
    public final OverscrollEffect overscrollEffect;
    public final LazyListState state;
    public final Modifier modifier;
    public final PaddingValues contentPadding;
    public final boolean reverseLayout;
    public final boolean userScrollEnabled;
    public final ComposableFunction1 content;
    /**
     * Forwarded unchanged, together with extraFlags, as the two ints between content and the
     * Composer.
     */
    public final int flags;
    public final int extraFlags;
    public final int kind;

    /**
     * Nothing is checked here, so an arrangement or alignment that does not match the orientation
     * kind selects only fails, with ClassCastException, when invoke runs.
     */
    public LazyListLambda(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, ComposableFunction1 content, int flags, int extraFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.state = state;
        this.contentPadding = contentPadding;
        this.reverseLayout = reverseLayout;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.overscrollEffect = overscrollEffect;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 2, like any non-zero kind, behaves exactly as kind 1 does: arrangement is cast to
        // Arrangement.Horizontal and alignment to Alignment.Vertical. A null Integer throws
        // NullPointerException.
        switch (this.kind) {
            case 0:
                return LazyDslKt.b(this.modifier, this.state, this.contentPadding, this.reverseLayout, (Arrangement.Vertical) this.arrangement, (Alignment.Horizontal) this.alignment, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, this.flags, this.extraFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return LazyDslKt.f(this.modifier, this.state, this.contentPadding, this.reverseLayout, (Arrangement.Horizontal) this.arrangement, (Alignment.Vertical) this.alignment, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, this.flags, this.extraFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
