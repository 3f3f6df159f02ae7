package unnamed;

/**
 * A job handle that also exposes a result and a selector.
 */
public interface Awaitable extends JobHandle {

    Object getResult();

    ResultSelector getSelector();

    Object await(SuspendCallback callback);
}
