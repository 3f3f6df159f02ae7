/*
 * Continuation that records the value it is resumed with and runs SuspendHandler.runSuspend on its
 * owner again, passing itself so the owner can read result and label.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
  public Object result;
  public int label;
  public SuspendHandler handler;
  public SuspendTarget target;
  public final SuspendHandler owner;

  public SuspendingContinuation(SuspendHandler owner, ContinuationBase delegate) {
    super(delegate);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object value) {
    result = value;
    // marks the continuation as resumed
    label |= 0x80000000;
    return SuspendHandler.runSuspend(owner, this);
  }
}
