/*
 * Bridges annotation-driven lifecycle callbacks to a LifecycleDelegate. Each of the start, stop
 * and destroy events is forwarded with the owner that the lifecycle passes in, not with the stored
 * lifecycleOwner field.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public final class LifecycleDelegateObserver
implements LifecycleObserver {
    public final LifecycleOwner lifecycleOwner;
    public final LifecycleDelegate delegate;

    public LifecycleDelegateObserver(LifecycleOwner lifecycleOwner, LifecycleDelegate lifecycleDelegate) {
        this.lifecycleOwner = lifecycleOwner;
        this.delegate = lifecycleDelegate;
    }

    /**
     * Only these three events are observed; create, resume and pause reach no method here.
     */
    @OnLifecycleEvent(value=Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        this.delegate.onOwnerDestroyed(owner);
    }

    @OnLifecycleEvent(value=Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        this.delegate.onOwnerStarted(owner);
    }

    @OnLifecycleEvent(value=Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        this.delegate.onOwnerStopped(owner);
    }
}
