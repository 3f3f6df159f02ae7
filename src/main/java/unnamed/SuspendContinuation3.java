/*
 * Continuation for a SuspendRunner: on resume it stores the result, flags the resume in
 * resumeFlags and calls execute again with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationBase {
    public final SuspendRunner delegate;
    public Object result;
    public int resumeFlags;

    public SuspendContinuation3(SuspendRunner runner, ContinuationBase continuation) {
        super(continuation);
        delegate = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Kept in a field so the runner sees the resumed value through this object.
        this.result = result;
        // Sign bit marks that the call is being resumed
        resumeFlags |= 0x80000000;
        return delegate.execute(this);
    }
}
