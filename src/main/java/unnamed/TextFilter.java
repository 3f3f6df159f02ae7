/*
 * Single-method test on a FaceDetection, usable as a lambda target.
 */
package unnamed;

public interface TextFilter {
    boolean test(FaceDetection detection);
}
