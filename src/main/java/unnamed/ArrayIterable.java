/*
 * Wraps an array or sequence source with a tag, and each iterator() call casts the stored value to
 * the type the tag names and returns a matching iterator; a tag that disagrees with the value's
 * real type throws ClassCastException.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterable implements Iterable, IteratorMarker {
    public final Object value;
    public final int tag;

    public ArrayIterable(Object object, int i) {
        this.tag = i;
        this.value = object;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Tags 0 to 5 select object, int, long, float or double arrays or an ArrayWrapper; any
        // other tag treats the value as a SequenceSource.
        int i = this.tag;
        Object obj = this.value;
        switch (i) {
            case 0:
                Object[] other = (Object[]) obj;
                // getClass() throws NullPointerException on a null array, so a null value fails
                // here.
                other.getClass();
                return new ArrayIterator2(other);
            case 1:
                int[] other2 = (int[]) obj;
                other2.getClass();
                return new IntArrayIterator(other2);
            case 2:
                long[] other3 = (long[]) obj;
                other3.getClass();
                return new LongArrayIterator(other3);
            case 3:
                float[] other4 = (float[]) obj;
                other4.getClass();
                return new ArrayIterator2(other4);
            case 4:
                double[] other5 = (double[]) obj;
                other5.getClass();
                return new ArrayIterator2(other5);
            case 5:
                return new ObjectArrayListIterator(ArrayUtils.asList((Object[]) ((ArrayWrapper) obj).array));
            default:
                return new SequenceIterator((SequenceSource) obj);
        }
    }
}
