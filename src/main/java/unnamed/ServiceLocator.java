/*
 * Acts as a hand-built dependency container. The constructor creates one provider per integer key
 * from 0 to 23, each holding a reference back to this locator, and stores them in final fields.
 * Keys 7 and 18 get a SnapshotState that pairs a LambdaFactory with the shared UNINITIALIZED
 * value, and key 4 keeps the bare LambdaFactory. Every other key comes from
 * ProviderFactory.create. getContext reads the Android Context from the app component's context
 * module.
 */
package unnamed;

import android.content.Context;

public final class ServiceLocator {
    /**
     * Always refers to this same instance, and it is assigned first in the constructor.
     */
    public final ServiceLocator root;
    public final AppDependencies appComponent;
    public final AppSettings settings;
    public final LazyProvider providerForKey1;
    public final LazyProvider providerForKey0;
    public final LazyProvider providerForKey5;
    public final LazyProvider cachedProviderForKey7;
    public final LazyProvider providerForKey8;
    public final LazyProvider providerForKey9;
    public final LazyProvider providerForKey10;
    public final LazyProvider providerForKey6;
    public final LazyProvider providerForKey12;
    public final LazyProvider providerForKey13;
    public final LazyProvider providerForKey11;
    public final LazyProvider providerForKey17;
    public final LazyProvider providerForKey16;
    public final LazyProvider cachedProviderForKey18;
    public final LazyProvider providerForKey19;
    public final LazyProvider providerForKey15;
    public final LazyProvider providerForKey20;
    public final LazyProvider providerForKey14;
    public final LambdaFactory factoryForKey4;
    public final LazyProvider providerForKey3;
    public final LazyProvider providerForKey2;
    public final LazyProvider providerForKey21;
    public final LazyProvider providerForKey22;
    public final LazyProvider providerForKey23;

    public ServiceLocator(AppDependencies appDependencies, AppSettings appSettings) {
        // Read once and written into both cached entries as their starting value, instead of null.
        Object uninitialized = SnapshotState.UNINITIALIZED;
        this.root = this;
        this.appComponent = appDependencies;
        this.settings = appSettings;
        // Providers receive this while the constructor is still running. Fields assigned later,
        // such as providerForKey23, are still null at that moment, so anything a provider reads
        // during its own creation must already be set.
        this.providerForKey1 = ProviderFactory.create(this, 1);
        this.providerForKey0 = ProviderFactory.create(this, 0);
        this.providerForKey5 = ProviderFactory.create(this, 5);
        // Key 7 is built by hand. Its factory is wrapped in a SnapshotState whose value field
        // starts at the sentinel, and that holder is stored as the key's LazyProvider.
        LambdaFactory factory7 = new LambdaFactory(this, 7);
        SnapshotState cached7 = new SnapshotState();
        cached7.value = uninitialized;
        cached7.factory = factory7;
        this.cachedProviderForKey7 = cached7;
        this.providerForKey8 = ProviderFactory.create(this, 8);
        this.providerForKey9 = ProviderFactory.create(this, 9);
        this.providerForKey10 = ProviderFactory.create(this, 10);
        this.providerForKey6 = ProviderFactory.create(this, 6);
        this.providerForKey12 = ProviderFactory.create(this, 12);
        this.providerForKey13 = ProviderFactory.create(this, 13);
        this.providerForKey11 = ProviderFactory.create(this, 11);
        this.providerForKey17 = ProviderFactory.create(this, 17);
        this.providerForKey16 = ProviderFactory.create(this, 16);
        LambdaFactory factory18 = new LambdaFactory(this, 18);
        SnapshotState cached18 = new SnapshotState();
        cached18.value = uninitialized;
        cached18.factory = factory18;
        this.cachedProviderForKey18 = cached18;
        this.providerForKey19 = ProviderFactory.create(this, 19);
        this.providerForKey15 = ProviderFactory.create(this, 15);
        this.providerForKey20 = ProviderFactory.create(this, 20);
        this.providerForKey14 = ProviderFactory.create(this, 14);
        // Key 4 alone is kept as a LambdaFactory without a provider wrapper.
        this.factoryForKey4 = new LambdaFactory(this, 4);
        this.providerForKey3 = ProviderFactory.create(this, 3);
        this.providerForKey2 = ProviderFactory.create(this, 2);
        this.providerForKey21 = ProviderFactory.create(this, 21);
        this.providerForKey22 = ProviderFactory.create(this, 22);
        this.providerForKey23 = ProviderFactory.create(this, 23);
    }

    public final Context getContext() {
        // The _context field is cast to ContextModule, so any other module type there throws
        // ClassCastException before the null check.
        Context context = ((ContextModule) this.appComponent._context).context;
        NullChecks.checkNotNull(context);
        return context;
    }
}
