/*
 * Holds the process-wide event delivery runtime. initialize builds it once from an Android Context
 * and publishes it through a volatile holder, and getInstance reads the runtime out of that
 * holder's cache. The constructor stores two clocks, a scheduling config and the event store, then
 * immediately queues store initialization on the initializer's executor. prepareEvent turns a
 * destination into a sender factory bound to this runtime.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class EventDeliveryRuntime {
    /**
     * Volatile, so the double-checked locking in initialize publishes a fully built holder to
     * other threads.
     */
    public static volatile ResourceHolder instance;
    public final TimeSource wallClock;
    public final TimeSource uptimeClock;
    public final SchedulingConfig config;
    public final EventStore store;

    public EventDeliveryRuntime(TimeSource wallClock, TimeSource uptimeClock, SchedulingConfig config, EventStore store, StoreInitializer initializer) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.store = store;
        ((Executor) initializer.executor).execute(new DeferredTask(initializer, 3));
    }

    public static EventDeliveryRuntime getInstance() {
        ResourceHolder resourceHolder = instance;
        if (resourceHolder != null) {
            return (EventDeliveryRuntime) resourceHolder.cache.get();
        }
        // Reached only when initialize has not yet run.
        ExceptionThrower.throwIllegalState("Not initialized!");
        return null;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (EventDeliveryRuntime.class) {
                if (instance == null) {
                    ComponentBuilder builder = new ComponentBuilder();
                    // Dereferences context, so a null context fails before the builder is touched.
                    context.getClass();
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }

    public final EventSenderFactory prepareEvent(EventDestination destination) {
        Set unmodifiableSet;
        if (destination instanceof EventDestination) {
            unmodifiableSet = Collections.unmodifiableSet(EventDestination.ENCODINGS);
        } else {
            unmodifiableSet = Collections.singleton(new EncodingName("proto"));
        }
        DeliveryContextBuilder builder = DeliveryContext.builder();
        destination.getClass();
        builder.backendName = "cct";
        String endpoint = destination.endpoint;
        String str = destination.extra;
        // A null extra is passed to concat as an empty string, so the endpoint and its backslash
        // separator are always included.
        if (str == null) {
            str = "";
        }
        builder.extras = ComposeNodeHelper.concat("1$", endpoint, "\\", str).getBytes(Charset.forName("UTF-8"));
        DeliveryContext deliveryContext = builder.build();
        return new EventSenderFactory(unmodifiableSet, deliveryContext, this);
    }
}
