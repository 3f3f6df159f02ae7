package unnamed;

/**
 * A single-method callback that receives a CompletionResult, so it is usable as a lambda target.
 */
public interface CompletionListener {
    public void onComplete(CompletionResult result);
}
