/*
 * Flow operator holding a three-argument block next to the source, context key, int and buffer
 * policy kept by its superclass. create rebuilds it with the same block and source but new
 * settings.
 */
package unnamed;

public final class LaunchedWorker extends FlowOperator {
    public final Action3 contentBlock;

    public LaunchedWorker(Action3 block, DataSource dataSource, CoroutineContextKey contextKey, int i, BufferPolicy config) {
        super(i, config, contextKey, dataSource);
        this.contentBlock = block;
    }

    @Override // unnamed.FlowBase
    public final FlowBase create(CoroutineContextKey contextKey, int i, BufferPolicy configEntry) {
        return new LaunchedWorker(this.contentBlock, this.source, contextKey, i, configEntry);
    }

    @Override // unnamed.FlowBase
    public final Object collectTo(ValueCollector collector, Continuation continuation) {
        Object result = EnumEntriesKt.runScoped(new CollectBlock(this, collector, null), continuation);
        // Returns COROUTINE_SUSPENDED when runScoped suspends, so the caller suspends too;
        // otherwise it returns Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
