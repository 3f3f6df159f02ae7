/*
 * Relays the completion of a task to one target through a given Executor, and kind, fixed by the
 * constructor, decides which outcomes count. Kind 0 posts on cancellation, kind 2 on a failure
 * that is not a cancellation, and kind 3 on success, while kinds 1 and 4 post for every outcome.
 * The checks run on the thread that reports completion, and only the delivery is handed to the
 * executor. onCanceled, onFailure and onSuccess forward an outcome to a target that is a
 * CompletionTask.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskCompletionListener implements TaskCallback, SuccessListener, FailureListener, CancelListener {
    public final int kind;
    /**
     * Holds a fresh lock object for kinds 0 to 3; the TaskTransform constructor stores its
     * transform here instead.
     */
    public final Object monitor;
    public final Executor executor;
    public final Object target;

    public TaskCompletionListener(Executor executor, CancelListener target) {
        this.kind = 0;
        this.monitor = new Object();
        this.executor = executor;
        this.target = target;
    }

    public TaskCompletionListener(Executor executor, TaskTransform monitor, CompletionTask target) {
        this.kind = 4;
        this.executor = executor;
        this.monitor = monitor;
        this.target = target;
    }

    public TaskCompletionListener(Executor executor, FailureListener target) {
        this.kind = 2;
        this.monitor = new Object();
        this.executor = executor;
        this.target = target;
    }

    public TaskCompletionListener(Executor executor, SuccessListener target) {
        this.kind = 3;
        this.monitor = new Object();
        this.executor = executor;
        this.target = target;
    }

    public TaskCompletionListener(Executor executor, CompletionListener target) {
        this.kind = 1;
        this.monitor = new Object();
        this.executor = executor;
        this.target = target;
    }

    @Override
    public final void onTaskComplete(CompletionResult task) {
        switch (kind) {
            case 0: {
                // Kinds 0 and 2 cast task to CompletionTask to read canceled, so they need that
                // concrete type or they throw ClassCastException.
                if (!((CompletionTask) task).canceled) {
                    return;
                }
                synchronized (monitor) {
                    if ((CancelListener) target == null) {
                        return;
                    }
                }
                executor.execute(new ListenerRunnable(this, 12));
                return;
            }
            case 1: {
                synchronized (monitor) {
                }
                executor.execute(new TaskRunnable(13, this, false, task));
                return;
            }
            case 2: {
                // A canceled task is skipped even if it is also unsuccessful, so failure delivery
                // excludes cancellations.
                if (task.isSuccessful() || ((CompletionTask) task).canceled) {
                    return;
                }
                synchronized (monitor) {
                    if ((FailureListener) target == null) {
                        return;
                    }
                }
                executor.execute(new TaskRunnable(14, this, false, task));
                return;
            }
            case 3: {
                if (!task.isSuccessful()) {
                    return;
                }
                synchronized (monitor) {
                    if ((SuccessListener) target == null) {
                        return;
                    }
                }
                executor.execute(new TaskRunnable(16, this, false, task));
                return;
            }
            default: {
                // Kind 4 posts without taking the monitor and without a null check.
                executor.execute(new TaskRunnable(18, this, false, task));
                return;
            }
        }
    }

    /**
     * Valid only when target is a CompletionTask, as the TaskTransform constructor sets it; with
     * any other target the cast throws ClassCastException. onFailure and onSuccess follow the same
     * rule.
     */
    @Override
    public void onCanceled() {
        ((CompletionTask) target).markCanceled();
    }

    @Override
    public void onFailure(Exception task) {
        ((CompletionTask) target).markFailed(task);
    }

    @Override
    public void onSuccess(Object task) {
        ((CompletionTask) target).markSucceeded(task);
    }
}
