/*
 * Subclass of BaseDefaults that adds nothing and overrides nothing.
 */
package unnamed;

public final class NoOpDefaults extends BaseDefaults {
}
