package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Context element whose handleException receives the context and the throwable.
 */
public interface ExceptionHandler extends CoroutineContext.Element {
    void handleException(CoroutineContext coroutineContext, Throwable th);
}
