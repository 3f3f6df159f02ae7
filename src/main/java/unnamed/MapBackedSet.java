/*
 * Set view over a map's entries, with kind choosing the backing map: 0 for a HashTable and 1 for a
 * SortedArrayMap. For kind 1, add, contains, remove and clear act on the map directly. For kind 0
 * they fall back to AbstractSet, whose defaults work through iterator and size.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapBackedSet extends AbstractSet {
    /**
     * iterator and size treat any value other than 0 as a SortedArrayMap, while the other methods
     * send any value other than 1 to AbstractSet.
     */
    public final int kind;
    public final Map map;

    public MapBackedSet(Map map, int i) {
        this.kind = i;
        this.map = map;
    }

    @Override
    public boolean add(Object entry) {
       switch (kind) {
            case 1:
                Map.Entry mapEntry = (Map.Entry) entry;

                boolean added;
                // An entry whose key already maps to an equal value is not added; a key with
                // another value is overwritten, so adding a=2 to {a=1} returns true and leaves
                // {a=2}.
                if (!contains(mapEntry)) {
                    Map sas = this.map;
                    Object key = mapEntry.getKey();
                    Object value = mapEntry.getValue();

                    ((SortedArrayMap) sas).put((Comparable) key, value);

                    added = true;
                } else {
                    added = false;
                }

                return added;
            default:
                // For kind 0 this is AbstractCollection.add, which throws
                // UnsupportedOperationException.
                return super.add(entry);
        }
    }

    @Override
    public void clear() {
        switch (kind) {
            case 1:
                ((SortedArrayMap) this.map).clear();
                break;
            default:
                super.clear();
                break;
        }
    }

    @Override
    public boolean contains(Object entry) {
        switch (kind) {
            case 1:
                Object key;
                Map.Entry mapEntry = (Map.Entry) entry;
                Map sas = this.map;
                key = mapEntry.getKey();
                key = ((SortedArrayMap) sas).get(key);

                Object value = mapEntry.getValue();
                boolean matches = true;

                // Null-safe comparison of the stored and the given value: {a=1} contains a=1 but
                // not a=2.
                if (key != value) {
                    if (key == null || !key.equals(value)) {
                        matches = false;
                    }
                }

                return matches;
            default:
                return super.contains(entry);
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0:
                return new HashTableIterator((HashTable) this.map);
            default:
                return new SortedArrayMapIterator((SortedArrayMap) this.map);
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (kind) {
            case 1:
                // Removal by key happens only when the whole entry matches, so remove(a=2) leaves
                // {a=1} in place.
                if (!contains(obj)) {
                    return false;
                }

                ((SortedArrayMap) this.map).remove(((Map.Entry) obj).getKey());

                return true;
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return ((HashTable) this.map).count;
            default:
                return ((SortedArrayMap) this.map).size();
        }
    }
}
