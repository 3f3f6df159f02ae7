/*
 * Iterates one of two containers chosen by kind. Kind 0 walks an indexed item list by position;
 * any other kind walks a wrapping grid, mapping a running index to a cell with wraparound. The
 * single index field counts the elements returned so far, and both modes reject removal.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterator implements Iterator {
    public final Iterable source;
    public int index;
    public final int kind;

    public ArrayIterator(Iterable iterable, int i) {
        this.kind = i;
        this.source = iterable;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        Iterable iterable = this.source;

        switch (this.kind) {
            case 0:
                // Stops at the container's count field; next in this mode does not call hasNext
                // first.
                if (this.index < ((IndexedItems) iterable).count) {
                    return true;
                }
                return false;

            default:
                return this.index < ((WrappingGrid) iterable).size();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        Iterable iterable = this.source;
        int limit;

        switch (this.kind) {
            case 0:
                {
                    IndexedItems indexedItems = (IndexedItems) iterable;
                    int current = this.index;
                    this.index = current + 1;
                    return (ListEntry) indexedItems.items.get(current);
                }

            default:
                {
                    WrappingGrid grid = (WrappingGrid) iterable;
                    // Past the end, the grid mode returns null rather than throwing.
                    if (hasNext()) {
                        int columnOffset = grid.columnOffset;
                        int position = this.index;
                        int width = grid.width;
                        // Splits the position row-major by width, then adds the offsets; e.g.
                        // width 3, column offset 2, row offset 1, position 4 gives column 1+2=3
                        // and row 1+1=2.
                        int column = (position % width) + columnOffset;
                        int row = grid.rowOffset + (position / width);
                        this.index = position + 1;
                        // Subtracting gridSize until the value is in range wraps it like a modulo,
                        // e.g. column 4 with gridSize 4 becomes 0; gridSize must be positive for
                        // these loops to end.
                        while (true) {
                            limit = grid.gridSize;
                            if (column < limit) {
                                break;
                            }
                            column -= limit;
                        }
                        while (true) {
                            int rowLimit = grid.gridSize;
                            if (row >= rowLimit) {
                                row -= rowLimit;
                            } else {
                                // Both coordinates are now below gridSize, so the cell is looked
                                // up in the grid's source.
                                return GridCells.cellAt(grid.source, column, row);
                            }
                        }
                    } else {
                        return null;
                    }
                }
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {

            case 0:
            {
                throw new UnsupportedOperationException();
            }

            default:
            {
                throw new UnsupportedOperationException();
            }
        }
    }
}
