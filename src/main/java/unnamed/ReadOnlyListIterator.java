/*
 * Walks an IndexedList in both directions by keeping a cursor between elements: next reads and
 * then advances, while previous steps back and then reads. Every mutating ListIterator method
 * throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReadOnlyListIterator implements ListIterator, Iterator {

    public final IndexedList list;

    /**
     * Read from the list only once, in the constructor, so hasNext bounds the walk by the size the
     * list had at creation.
     */
    public final int size;

    public int index;

    public ReadOnlyListIterator(IndexedList list, int index) {
        int size = list.size();
        // A start index may equal size, which places the cursor after the last element; anything
        // below 0 or above size is rejected, and no field is assigned.
        if (index < 0 || index > size) {
            ExceptionThrower.throwIndexOutOfBounds(ErrorMessages.indexOutOfRange(index, size, "index"));
            throw null;
        }
        this.size = size;
        this.index = index;
        this.list = list;
    }

    public final Object getItem(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return getItem(this.index++);
        }
        ErrorThrower.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Decrements first: with three elements and index 3, previous returns element 2 and
            // leaves index at 2, which nextIndex then reports.
            return getItem(--this.index);
        }
        ErrorThrower.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
