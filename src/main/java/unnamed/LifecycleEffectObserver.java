/*
 * A lifecycle observer that forwards each lifecycle event, together with the owner that raised it,
 * to LifecycleEffectKt along with a stored scope, effect reference and block. With caseIndex 0,
 * the stored scope is treated as a start/stop effect scope and passed to j. Any other value treats
 * it as a resume/pause effect scope and passes it to r.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

public final class LifecycleEffectObserver implements LifecycleEventObserver {
    public final int caseIndex;
    /**
     * Declared as LifecycleOwner, but onStateChanged casts it to the effect-scope type of the
     * chosen case, so the object passed in must also implement that scope type.
     */
    public final LifecycleOwner scopeReceiver;
    public final EffectResultRef effect;
    public final ComposableFunction1 block;

    public LifecycleEffectObserver(LifecycleOwner lifecycleowner, EffectResultRef effectRef, ComposableFunction1 function1, int i) {
        caseIndex = i;
        scopeReceiver = lifecycleowner;
        effect = effectRef;
        block = function1;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleowner, Lifecycle.Event event) {
        switch(caseIndex){
            case 0:
                LifecycleStartStopEffectScope lifecyclestartstopeffectscope = (LifecycleStartStopEffectScope)scopeReceiver;
                LifecycleEffectKt.j(lifecyclestartstopeffectscope, effect, block, lifecycleowner, event);
                break;
            default:
                LifecycleResumePauseEffectScope lifecycleresumepauseeffectscope = (LifecycleResumePauseEffectScope)scopeReceiver;
                LifecycleEffectKt.r(lifecycleresumepauseeffectscope, effect, block, lifecycleowner, event);
                break;
        }
    }
}
