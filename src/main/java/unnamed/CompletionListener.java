package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * A single-method callback that receives a Task, so it is usable as a lambda target.
 */
public interface CompletionListener {
    public void onComplete(Task result);
}
