/*
 * Wraps another TimeoutScheduler, reports a fixed timeout, and turns the delegate's decisions into
 * EXPIRED once the time budget runs out.
 */
package unnamed;

public final class TimeoutDelegate implements TimeoutScheduler {
    public final long timeoutMillis;
    public final TimeoutScheduler delegate;

    public TimeoutDelegate(long timeoutMillis, TimeoutScheduler delegate) {
        Checks.checkArgument(timeoutMillis >= 0, "Timeout must be non-negative.");
        this.timeoutMillis = timeoutMillis;
        this.delegate = delegate;
    }

    @Override // unnamed.TimeoutScheduler
    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    // expires once the elapsed time leaves no room for the delegate's next delay
    @Override // unnamed.TimeoutScheduler
    public final TaskDecision createTask(AttemptInfo info) {
        TaskDecision createTask = this.delegate.createTask(info);
        long timeout = this.timeoutMillis;
        // Zero disables the limit. With timeout 1000 and delay 300, elapsed 650 keeps the
        // decision, while 700 expires.
        return (timeout <= 0 || info.elapsedMillis < timeout - createTask.delayMillis) ? createTask : TaskDecision.EXPIRED;
    }
}
