/*
 * Exposes the start and end bounds of a range as Comparable values.
 */
package unnamed;

public interface Range {
    Comparable getEnd();
    Comparable getStart();
}
