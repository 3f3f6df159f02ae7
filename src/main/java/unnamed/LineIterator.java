/*
 * Lazily splits a CharSequence into lines at "\n", "\r" or "\r\n". hasNext scans from searchStart
 * for the next separator and caches where the line ends and how long the separator is, and next
 * returns that slice and moves searchStart past the separator. A last line with no separator sets
 * separatorLength to -1, which ends iteration on the following call, so "a\n" yields "a" then ""
 * and empty text yields a single "".
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, IteratorMarker {
    public int searchStart;
    public int lineEnd;
    public int separatorLength;
    // 0 = next line not computed yet, 1 = next line ready, 2 = exhausted
    public int state;
    public final CharSequence text;

    public LineIterator(CharSequence text) {
        // Throws NullPointerException for null text.
        text.getClass();
        this.text = text;
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        int separatorLength = this.separatorLength;
        int newSeparatorLength = 2;
        if (separatorLength < 0) {
            this.state = 2;
            return false;
        }
        CharSequence text = this.text;
        int length = text.length();
        int searchIndex = searchStart;
        int length1 = text.length();
        while (true) {
            if (searchIndex >= length1) {
                newSeparatorLength = -1;
                break;
            }
            char charAt = text.charAt(searchIndex);
            if (charAt != '\n' && charAt != '\r') {
                searchIndex++;
                continue;
            }
            int nextIndex;
            // A "\r" counts as a two-char separator only when a "\n" follows; e.g. "a\r\nb" gives
            // lineEnd 1 and separatorLength 2, so the next search starts at 3.
            if (charAt == '\r' && (nextIndex = searchIndex + 1) < text.length() && text.charAt(nextIndex) == '\n') {
                newSeparatorLength = 2;
            } else
                newSeparatorLength = 1;
            length = searchIndex;
            break;
        }
        this.state = 1;
        this.separatorLength = newSeparatorLength;
        lineEnd = length;
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            state = 0;
            int end = lineEnd;
            int start = searchStart;
            searchStart = separatorLength + end;
            return text.subSequence(start, end).toString();
        }
        CollectionExceptions.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
