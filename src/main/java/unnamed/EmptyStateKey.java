/*
 * Fieldless StateKey with a shared DEFAULT instance; every instance hashes to the same constant.
 */
package unnamed;

import java.util.Arrays;

public final class EmptyStateKey implements StateKey {
    public static final EmptyStateKey DEFAULT = new EmptyStateKey();

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (!(object instanceof EmptyStateKey)) {
            return false;
        }

        // Past the type check, the result depends only on sameValue calls with null pairs, so it
        // is the same for any two instances.
        return OsmSettings.sameValue(null, null) &&
                OsmSettings.sameValue(null, null) &&
                OsmSettings.sameValue(null, null) &&
                OsmSettings.sameValue(null, null) &&
                OsmSettings.sameValue(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
