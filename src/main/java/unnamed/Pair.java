/*
 * Immutable holder for two values with value-based equals and hashCode.
 */
package unnamed;

public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof Pair) {
            Pair pair = (Pair) obj;
            // The compared pair's components must be non-null, since their equals is called.
            if (pair.first.equals(this.first) && pair.second.equals(this.second)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For "a" and "b" this is 97 ^ 98 = 3. Swapped components give the same hash, and two
        // equal components give 0.
        return this.first.hashCode() ^ this.second.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
