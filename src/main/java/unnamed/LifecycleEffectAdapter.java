/*
 * Stores a key, a LifecycleOwner, an effect function and two int flag words so a lifecycle-effect
 * composable can run later as a two-argument function. invoke picks LifecycleEffectKt.n for kind 0
 * and LifecycleEffectKt.s for any other kind. It passes the stored values in constructor order,
 * then the Composer and int it receives.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

public final class LifecycleEffectAdapter implements ComposableFunction2 {
    public final Object key;
    public final LifecycleOwner lifecycleOwner;
    public final ComposableFunction1 effect;
    public final int changedFlags;
    public final int defaultFlags;
    public final int kind;

    public LifecycleEffectAdapter(Object key, LifecycleOwner lifecycleOwner, ComposableFunction1 effect, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.key = key;
        this.lifecycleOwner = lifecycleOwner;
        this.effect = effect;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // (int) obj2 unboxes an Integer, so obj2 must be a non-null Integer.
                return LifecycleEffectKt.n(this.key, this.lifecycleOwner, this.effect, this.changedFlags, this.defaultFlags, (Composer) obj, (int) obj2);
            default:
                return LifecycleEffectKt.s(this.key, this.lifecycleOwner, this.effect, this.changedFlags, this.defaultFlags, (Composer) obj, (int) obj2);
        }
    }
}
