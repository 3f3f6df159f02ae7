/*
 * Serves map tiles from an in-memory cache and, when a tile is missing or expired, queues a load
 * on a chain of source providers: bundled assets, local files, the network, a composite of those
 * three, and a fallback. tileCache maps each tile with a pending load to a state, 0 for a first
 * request and 1 for reloading an expired tile, which keeps a tile from being queued twice.
 * getDrawable starts a load, and loadTile walks the request's candidates to the next usable
 * provider. onTileLoaded and onTileExpired store results and then end or continue the request.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public final class ModularMapTileProvider extends TileProviderBase implements TileProviderListener {
    public ContextHolder contextHolder;
    public final ArrayList providers;
    public final ConnectivityChecker connectivity;
    /**
     * Handed to the fallback provider and set to null on detach.
     */
    public TileQueue tileQueue;
    /**
     * Every access below holds this map's own lock; it holds load states, not drawables.
     */
    public final HashMap tileCache;

    public ModularMapTileProvider(Context context, TileConfig tileSource) {
        super(tileSource);
        this.tileCache = new HashMap();
        ContextHolder contextHolder = new ContextHolder();
        contextHolder.context = context;
        this.contextHolder = contextHolder;

        this.providers = new ArrayList();
        ConnectivityChecker connectivityChecker = new ConnectivityChecker(context);
        // The module array is empty, so addAll leaves the list empty before the built-in providers
        // are added.
        TileModuleProvider[] modules = new TileModuleProvider[0];

        Collections.addAll(this.providers, modules);

        this.connectivity = connectivityChecker;
        this.tileQueue = new TileQueue();

        FileTileProvider assets = new FileTileProvider(contextHolder, context.getAssets(), tileSource);
        this.providers.add(assets);
        FileTileProvider local = new FileTileProvider(contextHolder, tileSource, 2);

        this.providers.add(local);
        NetworkTileProvider network = new NetworkTileProvider(contextHolder, tileSource);
        this.providers.add(network);
        // The composite groups the same three source providers; it goes into providers but not
        // into the cache's source list below.
        CompositeTileProvider composite = new CompositeTileProvider();

        composite.add(assets);
        composite.add(local);
        composite.add(network);
        this.providers.add(composite);

        FallbackTileProvider fallback = new FallbackTileProvider(tileSource, this.tileQueue, this.connectivity);
        this.providers.add(fallback);

        TileCache cache = this.cache;
        IntHolder inst1 = new IntHolder(1);
        IntHolder inst2 = new IntHolder(0);

        cache.interceptors.add(inst1);
        cache.interceptors.add(inst2);

        cache = this.cache;
        cache.getClass();
        ArrayList tmp = ((ArrayList) cache.sourceList.items);

        tmp.add(assets);

        cache = this.cache;
        tmp = ((ArrayList) cache.sourceList.items);
        tmp.add(local);

        cache = this.cache;
        tmp = ((ArrayList) cache.sourceList.items);
        tmp.add(network);

        cache = this.cache;
        tmp = ((ArrayList) cache.sourceList.items);
        tmp.add(fallback);

        // Registers this provider for the cache's tile callbacks.
        this.cache.tileListeners.add(this);

        // The fallback provider has to come after the composite one
        int fallbackIndex = -1;
        int compositeIndex = -1;
        int index = 0;

        ArrayList providerList = providers;

        for (Iterator iterator = providerList.iterator(); iterator.hasNext(); ++index) {
            TileModuleProvider provider = (TileModuleProvider) iterator.next();

            if (fallbackIndex == -1 && provider == fallback) {
                fallbackIndex = index;
            }

            if (compositeIndex == -1 && provider == composite) {
                compositeIndex = index;
            }
        }

        // With the insertion order above, composite sits at index 3 and fallback at 4, so the swap
        // runs only if the list is built differently; when it runs, the two trade places.
        if (fallbackIndex != -1 && compositeIndex != -1 && compositeIndex >= fallbackIndex) {
            providerList = this.providers;

            providerList.set(fallbackIndex, composite);

            providerList = this.providers;

            providerList.set(compositeIndex, fallback);
        }
    }

    @Override
    public final boolean containsTile(long tile) {
        // A tile counts here while its load is pending, not once its drawable is cached.
        synchronized (this.tileCache) {
            return this.tileCache.containsKey(tile);
        }
    }

    @Override
    public final void detach() {
        this.tileQueue = null;
        // Each provider is closed while holding the list's lock.
        synchronized (this.providers) {
            Iterator iterator = this.providers.iterator();

            while (iterator.hasNext()) {
                ((TileModuleProvider) iterator.next()).close();
            }
        }

        synchronized (this.tileCache) {
            this.tileCache.clear();
        }

        // Providers built with this holder share it, so clearing its context reaches them too.
        ContextHolder holder = this.contextHolder;
        if (holder != null) {
            holder.context = null;
            this.contextHolder = null;
        }

        this.recycle();
        this.recycle();
    }

    @Override
    public final Drawable getDrawable(long tile) {
        Drawable tiles = this.cache.get(tile);

        if (tiles != null) {
            // A cached tile with no expiration (-1) is returned without starting a load.
            if (DrawableUtils.expirationOf(tiles) == -1) return tiles;

            ConnectivityChecker connectivity = this.connectivity;

            // Parsed as (connectivity known and offline) or network disabled; in either case the
            // stale tile is returned as is.
            if (connectivity != null && !connectivity.isConnected() || !this.networkEnabled) return tiles;
            ArrayList providers = this.providers;

            // Finds the widest zoom span across network providers: ranges 0–19 and 2–22 give 0–22,
            // and with no network provider both stay -1 and the stale tile is kept.
            int fbMaxZoom = -1;
            int fbMinZoom = -1;

            for (Object tileModuleProvider : providers) {
                TileModuleProvider provider = (TileModuleProvider) tileModuleProvider;

                if (provider.isNetwork()) {
                    int minZoom = provider.minZoom();
                    if (fbMinZoom == -1 || fbMinZoom > minZoom) {
                        fbMinZoom = minZoom;
                    }

                    int maxZoom = provider.maxZoom();
                    if (fbMaxZoom == -1 || fbMaxZoom < maxZoom) {
                        fbMaxZoom = maxZoom;
                    }
                }
            }

            if (!(fbMinZoom == -1) && !(fbMaxZoom == -1)) {
                // The zoom level sits in the top bits of the tile index
                int zoom = (int) (tile >> 58);

                if (zoom >= fbMinZoom && zoom <= fbMaxZoom) {
                    ;
                } else {
                    return tiles;
                }
            } else {
                return tiles;
            }
        }

        // Reached for a missing tile, or a stale one inside the network zoom span. A pending entry
        // means a load is already under way, so the current drawable, possibly null, is returned.
        synchronized (this.tileCache) {
            if (this.tileCache.containsKey(tile)) {
                return tiles;
            }

            // State 0 marks a first request; loadTile reports a failure only for this state.
            this.tileCache.put(tile, 0);
        }

        // The request takes the current provider list as its candidates.
        TileRequest request = new TileRequest(tile, this.providers, this);
        this.loadTile(request);

        return tiles;
    }

    @Override
    public final void onTileLoaded(TileRequest request, Drawable drawable) {
        long tile = request.tile;
        // Stored with -1, the value getDrawable treats as never expiring.
        storeTile(tile, drawable, -1);
        setTileState(0);
        if (OsmSettings.getInstance().debug) {
            Log.d("OsmDroid", "MapTileProviderBase.mapTileRequestCompleted(): ".concat(TileIndexFormatter.tileToString(tile)));
        }
        // Ends the request, so a later getDrawable miss can queue the tile again.
        clearPendingTile(tile);
    }

    @Override
    public final void onTileExpired(TileRequest request, Drawable drawable) {
        // The expired tile is still stored so it can be shown while a fresher one loads.
        storeTile(request.tile, drawable, DrawableUtils.expirationOf(drawable));
        setTileState(0);
        if (OsmSettings.getInstance().debug) {
            Log.d("OsmDroid", "MapTileProviderBase.mapTileRequestExpiredTile(): ".concat(TileIndexFormatter.tileToString(request.tile)));
        }

        synchronized (this.tileCache) {
            // State 1 marks a reload; if no later provider succeeds, loadTile clears it without
            // reporting a failure.
            tileCache.put(request.tile, 1);
        }
        // Continues the same request, whose nextIndex already points past the providers tried
        // before.
        this.loadTile(request);
    }

    public final void clearPendingTile(long key) {
        synchronized (this.tileCache) {
            tileCache.remove(key);
        }
    }

    public final void loadTile(TileRequest request) {
        boolean precheck = false;
        boolean filter = false;
        boolean canRequest = false;
        TileModuleProvider found = null;

        // Skip candidates that were removed, need the network while it is off, or do not cover the zoom level
        do {
            found = null;
            List candidates = request.candidates;
            // nextIndex only grows, so each candidate is tried at most once per request; a null or
            // exhausted list ends the loop with found null.
            if (candidates != null && request.nextIndex < candidates.size()) {
                found = (TileModuleProvider) request.candidates.get(request.nextIndex++);
            }
            if (found != null) {
                precheck = !this.providers.contains(found);
                filter = !this.networkEnabled && found.isNetwork();
                int zoom = (int) (request.tile >> 58);
                // True when the zoom is above maxZoom or below minZoom, so a provider for 0–18 is
                // skipped at zoom 19.
                canRequest = zoom > found.maxZoom() || zoom < found.minZoom();
            }
        } while (found != null && (precheck || filter || canRequest));

        if (found == null) {
            Integer state;
            synchronized (this.tileCache) {
                state = (Integer) tileCache.get(request.tile);
            }

            // Only a first request counts as failed; a reload of an expired tile keeps the stale
            // drawable without a failure report.
            if (state != null && state.intValue() == 0) {
                setTileState(1);
                if (OsmSettings.getInstance().debug) {
                    Log.d("OsmDroid", "MapTileProviderBase.mapTileRequestFailed(): ".concat(TileIndexFormatter.tileToString(request.tile)));
                }
            }

            clearPendingTile(request.tile);
            return;
        } else if (found.executor.isShutdown()) {
            return;
        } else {
            Object lock = found.lock;

            synchronized(lock) {
                if (OsmSettings.getInstance().debug) {
                    Log.d("OsmDroid", "MapTileModuleProviderBase.loadMaptileAsync() on provider: " + found.getName() + " for tile: " + TileIndexFormatter.tileToString(request.tile));

                    if (found.queue.containsKey(request.tile)) {
                        Log.d("OsmDroid", "MapTileModuleProviderBase.loadMaptileAsync() tile already exists in request queue for modular provider. Moving to front of queue.");
                    } else {
                        Log.d("OsmDroid", "MapTileModuleProviderBase.loadMaptileAsync() adding tile to request queue for modular provider.");
                    }
                }

                // Keyed by tile, so a repeated request replaces the earlier one in the provider's
                // queue rather than adding a second entry.
                found.queue.put(request.tile, request);
            }

            try {
                // Each call submits a fresh task; a rejected submission is only logged, and the
                // request stays in the queue.
                found.executor.execute(found.newTask());
            } catch (RejectedExecutionException e) {
                Log.w("OsmDroid", "RejectedExecutionException", e);
            }
        }
    }
}
