/*
 * Serialises tasks through one shared queue. execute enqueues under the pendingTasks lock and,
 * unless runState is 3 or 4, submits the single drainTask to the delegate outside the lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * An {@link Executor} decorator which queues submitted tasks and hands a single drain task to the
 * wrapped executor.
 */
public final class SerialExecutor implements Executor {
  public final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();
  public final DrainRunnable drainTask = new DrainRunnable(this, 5);

  public int runState = 1;

  public long sequence = 0L;

  public final Executor delegate;

  public SerialExecutor(Executor delegate) {
    Objects.requireNonNull(delegate);
    this.delegate = delegate;
  }

  @Override
  public final void execute(Runnable runnable) {
    Objects.requireNonNull(runnable);
    long oldRunCount;
    RunnableWrapper runnableWrapper;
    synchronized (pendingTasks) {
      // In states 3 and 4, the raw runnable is queued unwrapped and the delegate is not called.
      if (runState == 4 || runState == 3) {
        pendingTasks.add(runnable);
        return;
      }
      oldRunCount = sequence;
      runnableWrapper = new RunnableWrapper(1, runnable);
      pendingTasks.add(runnableWrapper);
      runState = 2;
    }

    try {
      delegate.execute(drainTask);
    } catch (RuntimeException | Error t) {
      synchronized (pendingTasks) {
        boolean removed =
            (runState == 1 || runState == 2) && pendingTasks.removeLastOccurrence(runnableWrapper);
        // Only a RejectedExecutionException is swallowed, and only when its wrapper could not be
        // removed, meaning the task had already left the queue. Any other failure, or a
        // successfully removed wrapper, is rethrown.
        if (!(t instanceof RejectedExecutionException) || removed) {
          throw t;
        }
        return;
      }
    }
    if (runState == 2) {
      synchronized (pendingTasks) {
        // Moves to state 3 only if sequence still matches the value read under the earlier lock.
        if (sequence == oldRunCount && runState == 2) {
          runState = 3;
        }
      }
      return;
    }
  }
}
