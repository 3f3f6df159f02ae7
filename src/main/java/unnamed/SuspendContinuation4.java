/*
 * Stores the value it was resumed with, then calls its SuspendingWorker's run method with itself.
 */
package unnamed;

public final class SuspendContinuation4 extends ContinuationBase {

    public SuspendingWorker receiver;
    public SuspendedValue pending;
    public int label;
    public Object result;

    public final SuspendingWorker owner;

    public SuspendContinuation4(SuspendingWorker owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the other bits: a label of 2 becomes Integer.MIN_VALUE | 2.
        this.label |= Integer.MIN_VALUE;
        return owner.run(this);
    }
}
