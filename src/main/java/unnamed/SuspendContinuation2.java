/*
 * Continuation frame for a suspending SuspendHandler call. On resumption it stores the result,
 * sets the top bit of label and hands itself back to SuspendHandler.process with the outer
 * handler.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
    public SuspendState delegateContinuation;
    public Object result;
    public SuspendHandler owner;
    public int label;
    public final SuspendHandler outer;

    public SuspendContinuation2(SuspendHandler suspendHandler, ContinuationBase completion) {
        super(completion);
        this.outer = suspendHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return SuspendHandler.process(this.outer, this);
    }
}
