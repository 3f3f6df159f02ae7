/*
 * Feeds closeable items into processing one at a time and holds back at most one more item; every
 * item it does not keep is closed. Reads and writes of the two pending fields in onItemAvailable
 * and releaseCachedItem happen under lock, so those methods do not interleave on them. While the
 * source is inactive, arriving items are closed at once.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SafeCloseableSource extends CloseableSourceBase {

    public final Object lock = new Object();

    public final Executor executor;

    public PendingItem pendingAttempt;

    public CloseableItem pendingCloseable;

    public SafeCloseableSource(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final CloseableItem acquireItem(ItemReader source) {
        return source.acquire();
    }

    @Override
    public final void releaseCachedItem() {
        try {
            synchronized (this.lock) {
                AutoCloseable localCloseable = this.pendingCloseable;
                if (localCloseable != null) {
                    localCloseable.close();
                    // Cleared only after close returns, so a failing close leaves the item in
                    // place and its exception reaches the caller.
                    this.pendingCloseable = null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onItemAvailable(CloseableItem closeable) {
        try {
            synchronized (this.lock) {
                if (!this.active) {
                    closeable.close();
                    return;
                }
                // With nothing in progress, the item becomes the current attempt at once, and a
                // listener on its processing result is run on the callback executor.
                if (this.pendingAttempt == null) {
                    PendingItem attempt = new PendingItem(closeable, this);
                    this.pendingAttempt = attempt;
                    ProcessingResult result = this.process(attempt);
                    PendingItemCallback callback = new PendingItemCallback(attempt, 0);
                    CallbackExecutor callbackExecutor = ExecutorProvider.callbackExecutor();
                    result.addListener(new TaskRunnable(0, result, callback), callbackExecutor);
                    return;
                }
                // A held-back item must be newer than the one being processed, not newer than the
                // one already waiting. With timestamp 100 in progress, an arrival at 90 is closed,
                // while an arrival at 120 replaces a waiting 150.
                if (closeable.getInfo().getTimestamp() > this.pendingAttempt.item.getInfo().getTimestamp()) {
                    AutoCloseable localCloseable = this.pendingCloseable;
                    if (localCloseable != null) {
                        localCloseable.close();
                    }
                    this.pendingCloseable = closeable;
                } else {
                    closeable.close();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from close() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
