package unnamed;

/**
 * Context element whose handleException receives the context key and the throwable.
 */
public interface ExceptionHandler extends CoroutineContextElement {
    void handleException(CoroutineContextKey coroutineContextKey, Throwable th);
}
