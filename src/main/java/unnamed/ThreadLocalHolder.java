/*
 * Holds the int constant NONE, set to zero in the static initializer.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class ThreadLocalHolder {
    public static final int NONE;

    static {
        NONE = 0;
        new ThreadLocal<>();
        new WeakHashMap<>(0);
    }
}
