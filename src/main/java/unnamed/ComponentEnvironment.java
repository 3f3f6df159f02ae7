/*
 * Builds nine DeferredComputation objects over one ServiceLocator and exposes them as fields. Each
 * one gets the locator, this environment and a distinct index from 0 to 8, and all share the same
 * last argument 1. Indexes 0 to 3 are wrapped by LazyFactory.create, while indexes 4 to 8 are
 * stored as they are.
 */
package unnamed;

public final class ComponentEnvironment {
    public final ServiceLocator environment;
    public final LazyProvider primaryLazy;
    public final LazyProvider secondaryLazy;
    public final LazyProvider derivedLazy;
    public final DeferredComputation firstComputation;
    public final DeferredComputation secondComputation;
    public final DeferredComputation thirdComputation;
    public final DeferredComputation fourthComputation;
    public final DeferredComputation fifthComputation;
    public final LazyProvider rootLazy;
    public final ScopeOwner scopeOwner;

    /**
     * environment and scopeOwner are set before any computation is created. Because this is handed
     * out before the constructor returns, a computation that ran during construction would see
     * fields assigned later as null.
     */
    public ComponentEnvironment(ServiceLocator serviceLocator, ScopeOwner scopeOwner) {
        this.environment = serviceLocator;
        this.scopeOwner = scopeOwner;
        this.primaryLazy = LazyFactory.create(new DeferredComputation(serviceLocator, this, 1, 1));
        this.secondaryLazy = LazyFactory.create(new DeferredComputation(serviceLocator, this, 2, 1));
        this.firstComputation = new DeferredComputation(serviceLocator, this, 4, 1);
        this.secondComputation = new DeferredComputation(serviceLocator, this, 5, 1);
        this.thirdComputation = new DeferredComputation(serviceLocator, this, 6, 1);
        this.fourthComputation = new DeferredComputation(serviceLocator, this, 7, 1);
        this.fifthComputation = new DeferredComputation(serviceLocator, this, 8, 1);
        this.derivedLazy = LazyFactory.create(new DeferredComputation(serviceLocator, this, 3, 1));
        this.rootLazy = LazyFactory.create(new DeferredComputation(serviceLocator, this, 0, 1));
    }
}
