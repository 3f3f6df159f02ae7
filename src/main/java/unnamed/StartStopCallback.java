/*
 * Callback pair for start and stop notifications; implementers supply both.
 */
package unnamed;

public interface StartStopCallback {
    void onStart();

    void onStop();
}
