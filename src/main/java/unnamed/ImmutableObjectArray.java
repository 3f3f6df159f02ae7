/*
 * Read-only list view over the first length slots of a backing array, which the constructor keeps
 * by reference rather than copying.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArray extends ImmutableListBase {
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectArray(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        // Checks against length, not the array size, so slots past length stay hidden; a null slot
        // throws NullPointerException.
        IndexChecks.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int internalArrayLength() {
        return this.length;
    }

    @Override
    public final int internalArrayOffset() {
        return 0;
    }

    /**
     * Copies length elements to the start of target and returns that count; a shorter target makes
     * System.arraycopy throw.
     */
    @Override
    public final int copyElements(Object[] target) {
        Object[] source = this.elements;
        int i = this.length;
        System.arraycopy(source, 0, target, 0, i);
        return i;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
