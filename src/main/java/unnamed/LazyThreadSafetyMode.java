/*
 * Three named modes with no fields or behaviour of their own.
 */
package unnamed;

public enum LazyThreadSafetyMode {
   SYNCHRONIZED,
   PUBLICATION,
   NONE;
}
