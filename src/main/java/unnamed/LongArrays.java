/*
 * Exposes one shared zero-length long array, created once at class initialization.
 */
package unnamed;

public abstract class LongArrays {

  static {
    new LongArrayFactory(0);

    EMPTY = new long[0];
  }

  public static final long[] EMPTY;
}
