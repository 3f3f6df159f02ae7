/*
 * Abstract ContentHolder implementation that declares no fields or methods itself.
 */
package unnamed;

public abstract class BaseContentHolder implements ContentHolder {
}
