/*
 * Bundles several providers, a state sink and a config holder. Closing it closes only the
 * Connection fetched from connectionProvider at that moment, leaving every other field untouched.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
    public Provider primaryProvider;
    public Provider secondaryProvider;
    public StateSink stateSink;
    public Provider connectionProvider;
    public Provider auxiliaryProvider;
    public ConfigHolder configHolder;

    @Override
    public final void close() {
        ((Connection) connectionProvider.get()).close();
    }
}
