/*
 * Acts as a coroutine exception handler registered under CoroutineExceptionHandler.Key. Only on
 * Android releases below API 28, it forwards each exception to the handler returned by Thread's
 * getUncaughtExceptionPreHandler method, found by reflection. On API 28 and later it does nothing
 * with the exception.
 */
package unnamed;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionDelegate extends AbstractCoroutineContextElement implements ExceptionHandler {

    /**
     * Holds this object as a not-yet-looked-up marker; after the first lookup it holds the Method,
     * or null when the lookup failed, so a failed lookup is not retried.
     */
    private volatile Object _preHandler = this;

    public UncaughtExceptionDelegate() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        try {
            if (Build.VERSION.SDK_INT < 28) {
                Object cached = this._preHandler;
                Thread.UncaughtExceptionHandler handler = null;
                Method preHandlerMethod;
                if (cached != this) {
                    preHandlerMethod = (Method) cached;
                } else {
                    // Looked up once; only a public static method is used.
                    try {
                        preHandlerMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", (Class<?>[]) null);
                        if (!Modifier.isPublic(preHandlerMethod.getModifiers()) || !Modifier.isStatic(preHandlerMethod.getModifiers())) {
                            preHandlerMethod = null;
                        }
                    } catch (Throwable e) {
                        preHandlerMethod = null;
                    }
                    this._preHandler = preHandlerMethod;
                }
                Object result;
                if (preHandlerMethod != null) {
                    result = preHandlerMethod.invoke(null, (Object[]) null);
                } else {
                    result = null;
                }
                // A null result or a result of any other type leaves handler null, and the
                // exception then goes nowhere.
                if (result instanceof Thread.UncaughtExceptionHandler) {
                    handler = (Thread.UncaughtExceptionHandler) result;
                }
                if (handler != null) {
                    handler.uncaughtException(Thread.currentThread(), exception);
                }
            }
        } catch (Throwable e) {
            // Any failure, including one from the reflective call or from the pre-handler itself,
            // escapes as thrown without being wrapped in a checked exception.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
