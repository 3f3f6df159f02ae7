/*
 * Iterator over exactly one stored value, which the first call to next returns.
 */
package unnamed;

import java.util.Iterator;

/* 单值迭代器，仅包含一个固定值。 */
public final class SingleValueIterator implements Iterator, IteratorMarker {
    public final Object value;
    public boolean hasRemaining;

    public SingleValueIterator(Object value) {
        this.value = value;
        this.hasRemaining = true;
    }

    @Override
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public final Object next() {
        // The flag is cleared before the value is returned, so any later next takes the exhausted
        // path. The trailing return null is reached only if
        // CollectionExceptions.throwNoSuchElement returns.
        if (this.hasRemaining) {
            this.hasRemaining = false;
            return this.value;
        }
        CollectionExceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
