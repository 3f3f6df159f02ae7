/*
 * Mutable key/value entry tied to a SortedArrayMap: entries order by key alone, equal any
 * Map.Entry with equal key and value, and ask the owner's checkMutable() before changing the
 * value.
 */
package unnamed;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;
    public final SortedArrayMap owner;

    public SortedMapEntry(SortedArrayMap sortedArrayMap, Comparable comparable, Object obj) {
        this.owner = sortedArrayMap;
        this.key = comparable;
        this.value = obj;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Only keys are compared; a non-SortedMapEntry argument throws ClassCastException, and a
        // null key throws NullPointerException.
        return this.key.compareTo(((SortedMapEntry)obj).key);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        Object key = entry.getKey();
        Comparable comparable = this.key;
        // Null keys and values match only null, as the Map.Entry contract requires.
        if (comparable == null ? key == null : comparable.equals(key)) {
            Object obj = this.value;
            Object value = entry.getValue();
            return obj == null ? value == null : obj.equals(value);
        } else {
            return false;
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Object obj = this.key;
        Object obj2 = this.value;
        // XOR of the key and value hashes, as Map.Entry specifies, so equal entries from other
        // maps hash alike; a null key and null value give 0.
        return ((obj == null ? 0 : obj.hashCode()) ^ (obj2 != null ? obj2.hashCode() : 0));
    }

    @Override
    public final Object setValue(Object obj) {
        // Runs before the write, so if it throws, the old value stays.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
