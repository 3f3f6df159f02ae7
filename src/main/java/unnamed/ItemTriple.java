/*
 * Immutable holder that groups an IntervalHolder, an int index and an ItemSpanScope and only
 * stores them.
 */
package unnamed;

public final class ItemTriple {

    public final IntervalHolder first;

    public final int index;

    public final ItemSpanScope third;

    public ItemTriple(IntervalHolder first, int index, ItemSpanScope third) {
        this.first = first;
        this.index = index;
        this.third = third;
    }

}
