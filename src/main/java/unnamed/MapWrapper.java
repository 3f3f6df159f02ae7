/*
 * Holds a map, rejecting null at construction through entries.getClass().
 */
package unnamed;

import java.util.Map;

public final class MapWrapper implements MapBacked {
    public final Map entries;

    public MapWrapper(Map entries) {
        entries.getClass();
        this.entries = entries;
    }
}
