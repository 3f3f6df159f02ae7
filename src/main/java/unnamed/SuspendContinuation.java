/*
 * Records the resumed value and sets the sign bit of label, so a label of 1 becomes
 * Integer.MIN_VALUE + 1, then hands itself back to host.resume.
 */
package unnamed;

public final class SuspendContinuation
extends ContinuationBase {
    public int label;
    public Object result;
    public final ContinuationHost host;

    public SuspendContinuation(ContinuationHost continuationHost, ContinuationBase continuationBase) {
        super(continuationBase);
        this.host = continuationHost;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.host.resume(this);
    }
}
