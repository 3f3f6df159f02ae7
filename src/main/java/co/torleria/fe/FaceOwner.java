/*
 * Singleton LifecycleOwner whose lifecycle is set to RESUMED when the class initialises.
 */
package co.torleria.fe;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

final class FaceOwner implements LifecycleOwner {
    private static final LifecycleRegistry lifecycle;
    public static final FaceOwner INSTANCE = new FaceOwner();

    private FaceOwner() {
    }

    static {
        // Runs after INSTANCE is assigned, because static initialisers execute in textual order,
        // so the registry gets a non-null owner.
        LifecycleRegistry registry = new LifecycleRegistry(INSTANCE);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        lifecycle = registry;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
