package unnamed;

/**
 * Adds no members of its own and only marks the type.
 */
public interface ValueHolder extends IteratorMarker {
}
