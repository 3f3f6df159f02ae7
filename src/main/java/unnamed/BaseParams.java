package unnamed;

public abstract class BaseParams extends FunctionReferenceBase implements Action {
    /**
     * Always 0, as set in the static block below.
     */
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseParams() {
        // Passes zeros and nulls for every superclass argument.
        super(0, null, null, null, 0);
    }
}
