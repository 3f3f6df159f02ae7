/*
 * Abstract zero-arity function reference: it passes arity 0, three nulls and flags 0 to
 * FunctionReferenceImpl, and DEFAULT_FLAGS is also 0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class BaseParams extends FunctionReferenceImpl implements Function0 {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseParams() {
        super(0, null, null, null, 0);
    }
}
