/*
 * Draws a Compose map of geofenced points on an osmdroid MapView and keeps the osmdroid settings
 * in shared preferences. KioskMap remembers a one-time zoom flag and the createMapView factory. It
 * hands AndroidView an update callback that is rebuilt when the points or the user location
 * change. That callback runs updateOverlays, which wipes and redraws the overlays: a coloured dot
 * per point, a distance badge, a radius circle and the user dot. buildMapView loads or seeds the
 * osmdroid Configuration from the "fe_osmdroid" preferences before creating the view, and the
 * bitmap helpers draw markers scaled by screen density.
 */
package co.torleria.fe;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.util.StorageUtils;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;

public final class KioskMap_androidKt {

/**
 * Composable entry point. $changed carries the caller's change state per parameter in 3-bit slots,
 * and $default has one bit per omitted parameter (8 modifier, 16 userLatitude, 32 userLongitude).
 * dirty merges both so the body can be skipped when nothing it reads has changed.
 */
@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
@FunctionKeyMeta(
        key = -721401268,
        startOffset = 984,
        endOffset = 6261
)
public static final void KioskMap(
        List<co.torleria.fe.GeoPoint> points,
        Double userLat0,
        Double userLon0,
        Modifier modifier,
        Double userLatitude,
        Double userLongitude,
        Composer composer,
        int $changed,
        int $default
) {
    Composer $composer = composer.startRestartGroup(-721401268);

    int dirty = $changed;

    // Points slot (mask 0xE): 4 means changed and 2 means unchanged; bit 8 in $changed asks for an
    // instance comparison instead of equality.
    if (($changed & 6) == 0) {
        dirty |= ((($changed & 8) == 0 ? $composer.changed(points) : $composer.changedInstance(points)) ? 4 : 2);
    }

    // An omitted modifier sets both bits of its slot, so it counts as fixed; otherwise 2048 means
    // changed and 1024 unchanged. The two location slots below follow the same pattern with
    // 8192/16384 and 65536/131072.
    if (($default & 8) != 0) {
        dirty |= 3072;
    } else if (($changed & 3072) == 0) {
        dirty |= $composer.changed(modifier) ? 2048 : 1024;
    }

    if (($default & 16) != 0) {
        dirty |= 24576;
    } else if (($changed & 24576) == 0) {
        dirty |= $composer.changed(userLatitude) ? 16384 : 8192;
    }

    if (($default & 32) != 0) {
        dirty |= 196608;
    } else if (($changed & 196608) == 0) {
        dirty |= $composer.changed(userLongitude) ? 131072 : 65536;
    }

    // 74755 selects the "unchanged" bit of the four tracked slots plus bit 1. The body is skipped
    // only when the masked value equals 74754, meaning points, modifier, userLatitude and
    // userLongitude all report unchanged and bit 1 is clear.
    if (($composer.shouldExecute((dirty & 74755) != 74754, dirty & 1))) {

        // Defaults are applied only in the executing branch; omitted coordinates become null,
        // which updateOverlays treats as no user location.
        if (($default & 8) != 0) {
            modifier = Modifier.Companion;
        }

        if (($default & 16) != 0) {
            userLatitude = null;
        }

        if (($default & 32) != 0) {
            userLongitude = null;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-721401268, dirty, -1,
                    "co.torleria.fe.KioskMap (KioskMap.android.kt:36)");
        }

        // Remember mutable flag untuk auto-zoom one-time
        Object defaults = $composer.rememberedValue();
        // The array is created only on the first composition and reused afterwards, so the flag
        // that updateOverlays sets survives recompositions and the map zooms to the user at most
        // once.
        if (defaults == Composer.Companion.getEmpty()) {
            defaults = new boolean[1];
            $composer.updateRememberedValue(defaults);
        }
        boolean[] didInitialZoom = (boolean[]) defaults;

        Object factory = $composer.rememberedValue();
        // The factory is remembered once; AndroidView calls it to build the MapView, so the
        // osmdroid setup in buildMapView runs when the view is created, not on every
        // recomposition.
        if (factory == Composer.Companion.getEmpty()) {
            factory = (Function1<Context, MapView>) KioskMap_androidKt::createMapView;
            $composer.updateRememberedValue(factory);
        }

        // Semua pengecekan dijalankan (tanpa short-circuit) agar slot Compose tetap konsisten
        boolean invalid = ((dirty & 0xE) == 4 || (dirty & 8) != 0 && $composer.changedInstance(points))
                | (dirty & 57344) == 16384
                | (dirty & 458752) == 131072
                | $composer.changedInstance(didInitialZoom);
        Object update = $composer.rememberedValue();
        // The update lambda captures the current points and coordinates, so it is rebuilt whenever
        // invalid is true; otherwise the remembered lambda, with its earlier captures, is reused.
        if (invalid || update == Composer.Companion.getEmpty()) {
            final Double lat = userLatitude, lon = userLongitude;
            update = (Function1<MapView, Unit>) map -> updateMapOverlays(points, lat, lon, didInitialZoom, map);
            $composer.updateRememberedValue(update);
        }

        // (dirty >> 6 & 112) moves the modifier's change bits (1024/2048) into AndroidView's
        // second slot (16/32), and 6 marks the factory slot as fixed.
        AndroidView_androidKt.AndroidView((Function1<Context, MapView>) factory, modifier, (Function1<MapView, Unit>) update, $composer, (dirty >> 6 & 112) | 6, 0);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

    } else {
        // Nothing tracked changed, so the previous output stays and no overlays are redrawn.
        $composer.skipToGroupEnd();
    }

    // A non-null scope lets Compose rerun this function alone later; the lambda replays the same
    // arguments with the defaults already resolved.
    ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
    if (endRestartGroup != null) {
        final Modifier m = modifier;
        final Double lat = userLatitude, lon = userLongitude;
        endRestartGroup.updateScope((c, i) -> invokeKioskMap(points, userLat0, userLon0, m, lat, lon, $changed, $default, c, i));
    }
}

/**
 * Configures the process-wide osmdroid Configuration before creating the view. If the stored base
 * path still exists on disk, every setting is read back from the preferences, with the current
 * value as fallback. Otherwise a usable path is chosen and the current configuration is written
 * out, so the next call takes the load branch.
 */
private static final MapView buildMapView(Context context) {
    // ‼️ Konfigurasi wajib osmdroid
    IConfigurationProvider config = Configuration.getInstance();
    SharedPreferences  prefs       = context.getSharedPreferences("fe_osmdroid", Context.MODE_PRIVATE);

    Map<String, String> headers    = config.getAdditionalHttpRequestProperties();

    String userAgent;
    String pkgName = context.getPackageName();
    try {
        PackageInfo pi = context.getPackageManager()
                .getPackageInfo(pkgName, PackageManager.GET_META_DATA);
        // The user agent is the package name, a slash and the versionCode; with versionCode 42 it
        // ends in "/42". If the package lookup fails, only the package name is used.
        userAgent = pkgName + "/" + pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
        userAgent = pkgName;
    }

    config.setUserAgentValue(userAgent);

    String pathOsmdroid = prefs.getString("osmdroid.basePath", null);
    if (pathOsmdroid != null && (new File(pathOsmdroid).exists())) {
        config.setOsmdroidBasePath(new File(prefs.getString("osmdroid.basePath", config.getOsmdroidBasePath(context).getAbsolutePath())));
        config.setOsmdroidTileCache(new File(prefs.getString("osmdroid.cachePath", config.getOsmdroidTileCache(context).getAbsolutePath())));
        config.setDebugMode(prefs.getBoolean("osmdroid.DebugMode", config.isDebugMode()));
        config.setDebugMapTileDownloader(prefs.getBoolean("osmdroid.DebugDownloading", config.isDebugMapTileDownloader()));
        config.setDebugMapView(prefs.getBoolean("osmdroid.DebugMapView", config.isDebugMapView()));
        config.setDebugTileProviders(prefs.getBoolean("osmdroid.DebugTileProvider", config.isDebugTileProviders()));
        config.setMapViewHardwareAccelerated(prefs.getBoolean("osmdroid.HardwareAcceleration", config.isMapViewHardwareAccelerated()));
        config.setUserAgentValue(userAgent);
        // Stored extra HTTP headers replace the current ones: the additionalHttpRequestProperty
        // prefix is cut from each matching key to form the header name.
        if (headers != null) {
            headers.clear();
            Map<String, ?> all = prefs.getAll();
            for (String key : all.keySet()) {
                if (key != null && key.startsWith("osmdroid.additionalHttpRequestProperty."))
                    headers.put(
                            key.substring("osmdroid.additionalHttpRequestProperty.".length()),
                            prefs.getString(key, null));
            }
        }

        config.setGpsWaitTime(prefs.getLong("osmdroid.gpsWaitTime", config.getGpsWaitTime()));
        config.setTileDownloadThreads((short)prefs.getInt("osmdroid.tileDownloadThreads", config.getTileDownloadThreads()));
        config.setTileFileSystemThreads((short)prefs.getInt("osmdroid.tileFileSystemThreads", config.getTileFileSystemThreads()));
        config.setTileDownloadMaxQueueSize((short)prefs.getInt("osmdroid.tileDownloadMaxQueueSize", config.getTileDownloadMaxQueueSize()));
        config.setTileFileSystemMaxQueueSize((short)prefs.getInt("osmdroid.tileFileSystemMaxQueueSize", config.getTileFileSystemMaxQueueSize()));
        long tmpDuration = prefs.getLong("osmdroid.ExpirationExtendedDuration", config.getExpirationExtendedDuration());
        // A negative stored duration is clamped to 0.
        if (tmpDuration < 0L) {
            config.setExpirationExtendedDuration(0L);
        } else {
            config.setExpirationExtendedDuration(tmpDuration);
        }
        config.setMapViewRecyclerFriendly(prefs.getBoolean("osmdroid.mapViewRecycler", config.isMapViewRecyclerFriendly()));
        config.setAnimationSpeedDefault(prefs.getInt("osmdroid.ZoomSpeedDefault", config.getAnimationSpeedDefault()));
        config.setAnimationSpeedShort(prefs.getInt("osmdroid.animationSpeedShort", config.getAnimationSpeedShort()));
        config.setCacheMapTileOvershoot((short)prefs.getInt("osmdroid.cacheTileOvershoot", config.getCacheMapTileOvershoot()));
        config.setMapTileDownloaderFollowRedirects(prefs.getBoolean("osmdroid.TileDownloaderFollowRedirects", config.isMapTileDownloaderFollowRedirects()));
        config.setEnforceTileSystemBounds(prefs.getBoolean("osmdroid.enforceTileSystemBounds", false));
        // -1 is the stored marker for "no override": the override is first set and then reset to
        // null.
        if (prefs.contains("osmdroid.ExpirationOverride")) {
            Long tmpl = prefs.getLong("osmdroid.ExpirationOverride", -1L);
            config.setExpirationOverrideDuration(tmpl);
            if (tmpl == -1L) config.setExpirationOverrideDuration(null);
        }
    } else {
        File basePath  = config.getOsmdroidBasePath(context);
        File cachePath = config.getOsmdroidTileCache(context);
        // If osmdroid's default base path is missing or not writable, the app's internal files dir
        // is used instead, and its tiles subfolder is created up front for the tile cache.
        if (!basePath.exists() || !StorageUtils.isWritable(basePath)) {
            basePath  = new File(context.getFilesDir(), "osmdroid");
            cachePath = new File(basePath, "tiles");
            cachePath.mkdirs();
        }
        // The chosen paths are saved at once so the next call finds them.
        SharedPreferences.Editor p = prefs.edit();
        p.putString("osmdroid.basePath",  basePath.getAbsolutePath());
        p.putString("osmdroid.cachePath", cachePath.getAbsolutePath());
        p.apply();

        config.setOsmdroidBasePath(basePath);
        config.setOsmdroidTileCache(cachePath);
        config.setUserAgentValue(userAgent);
        SharedPreferences.Editor wrt = prefs.edit();
        wrt.putString("osmdroid.basePath",  config.getOsmdroidBasePath().getAbsolutePath());
        wrt.putString("osmdroid.cachePath", config.getOsmdroidTileCache().getAbsolutePath());
        wrt.putBoolean("osmdroid.DebugMode",           config.isDebugMode());
        wrt.putBoolean("osmdroid.DebugDownloading",    config.isDebugMapTileDownloader());
        wrt.putBoolean("osmdroid.DebugMapView",        config.isDebugMapView());
        wrt.putBoolean("osmdroid.DebugTileProvider",   config.isDebugTileProviders());
        wrt.putBoolean("osmdroid.HardwareAcceleration",config.isMapViewHardwareAccelerated());
        wrt.putBoolean("osmdroid.TileDownloaderFollowRedirects", config.isMapTileDownloaderFollowRedirects());
        wrt.putString ("osmdroid.userAgentValue", config.getUserAgentValue());
        Map<String, ?> keys = prefs.getAll();
        // Old header entries are removed before the current headers are written, so headers
        // dropped from the configuration do not linger in the preferences.
        for (String key : keys.keySet()) {
            if (key.startsWith("osmdroid.additionalHttpRequestProperty."))
                wrt.remove(key);
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            wrt.putString("osmdroid.additionalHttpRequestProperty." + entry.getKey(), entry.getValue());
        }

        wrt.putLong("osmdroid.gpsWaitTime", config.getGpsWaitTime());
        wrt.putInt("osmdroid.cacheMapTileCount", config.getCacheMapTileCount());
        wrt.putInt("osmdroid.tileDownloadThreads", config.getTileDownloadThreads());
        wrt.putInt("osmdroid.tileFileSystemThreads", config.getTileFileSystemThreads());
        wrt.putInt("osmdroid.tileDownloadMaxQueueSize", config.getTileDownloadMaxQueueSize());
        wrt.putInt("osmdroid.tileFileSystemMaxQueueSize", config.getTileFileSystemMaxQueueSize());
        wrt.putLong("osmdroid.ExpirationExtendedDuration", config.getExpirationExtendedDuration());
        if (config.getExpirationOverrideDuration() != null) wrt.putLong("osmdroid.ExpirationOverride", config.getExpirationOverrideDuration());
        wrt.putInt("osmdroid.ZoomSpeedDefault", config.getAnimationSpeedDefault());
        wrt.putInt("osmdroid.animationSpeedShort", config.getAnimationSpeedShort());
        wrt.putBoolean("osmdroid.mapViewRecycler", config.isMapViewRecyclerFriendly());
        wrt.putInt("osmdroid.cacheTileOvershoot", config.getCacheMapTileOvershoot());
        wrt.putBoolean("osmdroid.enforceTileSystemBounds", config.isEnforceTileSystemBounds());
        wrt.apply();
    }

    // === CLAMP MAX CACHE BERDASARKAN FREE SPACE (bukan hanya "used")
    File cacheDb = new File(config.getOsmdroidTileCache().getAbsolutePath() + java.io.File.separator + "cache.db");

    long dbBytes   = cacheDb.exists() ? cacheDb.length() : 0L;
    long freeBytes = config.getOsmdroidTileCache().getFreeSpace();
    long cap       = config.getTileFileSystemCacheMaxBytes();

    // budget is the space the cache could occupy: free space plus what cache.db already holds. If
    // the configured maximum exceeds it, max drops to 95% and trim to 90%. For example, 300 MB
    // free and a 100 MB db give 400 MB, so max becomes 380 MB and trim 360 MB. A cap within budget
    // is left alone.
    long budget = freeBytes + dbBytes; // ruang total untuk cache
    if (cap > budget) {
        config.setTileFileSystemCacheMaxBytes((long) (budget * 0.95)); // safety
        config.setTileFileSystemCacheTrimBytes((long) (budget * 0.90));
    }

    // === CREATE MAPVIEW
    final MapView mapView = new MapView(context);
    mapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
    mapView.setMultiTouchControls(true);
    mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // The view starts at zoom 16, and pinch zoom is limited to 3–20, the range that holds the 3
    // and 17 zooms set in updateOverlays.
    mapView.getController().setZoom(16.0);

    mapView.setMinZoomLevel(Double.valueOf(3.0));
    mapView.setMaxZoomLevel(Double.valueOf(20.0));

    return mapView;
}

/**
 * Runs each time AndroidView invokes the update lambda and rebuilds the overlay list from the
 * given points and user position. didInitialZoom is the remembered one-element flag shared with
 * KioskMap.
 */
private static final Unit updateOverlays(
        List<co.torleria.fe.GeoPoint> points,
        Double userLat,
        Double userLon,
        boolean[] didInitialZoom,
        MapView map
) {
    // All overlays are removed first, so each call draws from scratch and markers for points no
    // longer in the list disappear.
    map.getOverlays().clear();
    map.invalidate();

    // Tidak ada data → tampilkan world view (zoom ~3)
    if (points.isEmpty()) {
        // The early return also skips the user dot and the initial zoom, so the flag stays false
        // until a non-empty list arrives.
        map.getController().setZoom(3.0);
        return Unit.INSTANCE;
    }

    for (co.torleria.fe.GeoPoint g : points) {
        // A point at exactly 0,0 is treated as having no coordinates and gets no marker, badge or
        // circle.
        if (g.getLatitude() == 0.0 && g.getLongitude() == 0.0) continue;

        GeoPoint pos = new GeoPoint(g.getLatitude(), g.getLongitude());
        Double geoDistance = g.getDistance();

        Boolean insideByDistance = null; // default netral
        // insideByDistance has three states. It is null when the user location is missing or NaN,
        // true when the user is within the point's radius, and false when outside or when the
        // point has no positive radius.
        if (userLat != null && userLon != null && !Double.isNaN(userLat) && !Double.isNaN(userLon)) {
            // For example, with a radius of 50 and the user 30 m away the result is true; at 80 m
            // it is false.
            if (geoDistance != null && geoDistance > 0.0) {
                insideByDistance = LocationKt.
                        distanceMeters(
                                new GeoLocation(userLat, userLon),
                                new GeoLocation(g.getLatitude(), g.getLongitude()))
                        <= geoDistance;
            } else {
                insideByDistance = false;
            }
        }

        int markerColor;
        // Green means inside, red outside and grey location unknown; the same colour is reused for
        // the badge text.
        if (Intrinsics.areEqual(insideByDistance, Boolean.TRUE)) {
            markerColor = Color.rgb(0x26, 0xA6, 0x5B);
        } else if (Intrinsics.areEqual(insideByDistance, Boolean.FALSE)) {
            markerColor = Color.rgb(0xD3, 0x2F, 0x2F);
        } else {
            if (insideByDistance != null) {
                throw new NoWhenBranchMatchedException();
            }
            markerColor = Color.rgb(0x54, 0x6E, 0x7A);
        }

// 1) Titik di posisi GeoPoint — anchor CENTER (details/lokasi toko)
        Marker m = new Marker(map);
        // setPosition also moves an open info window along.
        m.setPosition(pos.clone());
        m.setTitle(g.getGeoName());
        m.setAnchor(0.5f, 0.5f); // center
        // If no bitmap comes back, osmdroid's default icon is used.
        BitmapDrawable dot = buildDot(map, markerColor);
        if (dot != null) m.setIcon(dot); else m.setDefaultIcon();
        map.getOverlays().add(m);

        // 2) Distance badge — anchor BOTTOM, geser sedikit ke atas
        if (insideByDistance != null) {
            // The distance is recomputed here, also for points without a radius, because
            // insideByDistance holds only the comparison. The text is the geoCode, two spaces and
            // the distance, such as "A12  350 m", or the distance alone when the code is blank.
            double distance = LocationKt.distanceMeters(new GeoLocation(userLat, userLon), new GeoLocation(g.getLatitude(), g.getLongitude()));
            String distanceText = StringsKt.isBlank(g.getGeoCode())
                    ? formatDistance(distance)
                    : g.getGeoCode() + "  " + formatDistance(distance);
            BitmapDrawable badge = buildDistanceBadge(map, distanceText, markerColor);

            Marker badgeMarker = new Marker(map);
            double latNudge = g.getLatitude() + 0.00009;  // ~9–10 meter
            double lonBadge = g.getLongitude();
            badgeMarker.setPosition(new GeoPoint(latNudge, lonBadge, 0.0));
            badgeMarker.setTitle(g.getGeoName());
            // The bottom anchor plus the small northward shift puts the badge just above the dot
            // instead of over it.
            badgeMarker.setAnchor(0.5f, 1.0f); // bottom
            if (badge != null) badgeMarker.setIcon(badge); else badgeMarker.setDefaultIcon();
            map.getOverlays().add(badgeMarker);
        }

        // The circle is drawn only for a positive radius, the same condition that allows a green
        // result.
        if (geoDistance != null && geoDistance > 0.0) {
            Polygon circle = new Polygon(map);
            circle.setPoints(buildCirclePoints(pos, geoDistance));

// Stroke (warna garis lingkaran)
            int strokeColor = Color.argb(0xFF, 0x1A, 0xBC, 0x9C);
            Paint stroke = circle.getOutlinePaint();
            stroke.setColor(strokeColor);
            stroke.setStrokeWidth(2.0f);

// Fill (isi lingkaran)
            int fillColor = Color.argb(40, 0x1A, 0xBC, 0x9C);     // ~15% alpha
            circle.getFillPaint().setColor(fillColor);

            map.getOverlays().add(circle);
        }
    }

    // Titik user (anchor CENTER)
    if (userLat != null && userLon != null && !Double.isNaN(userLat) && !Double.isNaN(userLon)) {
        // The user dot is added after all point overlays, so it is last in the overlay list.
        Marker me = new Marker(map);
        double meLat = userLat.doubleValue();
        double meLon = userLon.doubleValue();
        me.setPosition(new GeoPoint(meLat, meLon, 0.0));
        me.setTitle("Lokasi Anda");
        me.setAnchor(0.5f, 0.5f);
        BitmapDrawable userDot = buildUserDot(map);
        if (userDot != null) me.setIcon(userDot);
        else me.setDefaultIcon();                       // fallback
        map.getOverlays().add(me);
    }

    // Fokuskan ke user setelah init pertama
    if (!didInitialZoom[0]) {
        // This runs only once a valid location is known. The flag stays false and the step is
        // retried on later calls until it succeeds; after that, updates leave the camera where the
        // user moved it.
        if (userLat != null && userLon != null && !Double.isNaN(userLat) && !Double.isNaN(userLon)) {
            IMapController controller = map.getController();
            controller.animateTo(new GeoPoint(userLat, userLon));
            map.getController().setZoom(17.0);

            didInitialZoom[0] = true;
        }
    }

    return Unit.INSTANCE;
}

/**
 * Approximates a circle on a flat local projection. One degree of latitude is taken as 111,320 m,
 * and a degree of longitude shrinks with cos(latitude). For example, 100 m at latitude 60 gives
 * dLat ≈ 0.000898° and dLon ≈ 0.001797°. Points are 7.5° apart (360/48), starting due east (angle
 * 0 adds only dLon) and turning north; the last point does not repeat the first.
 */
private static final List<GeoPoint> buildCirclePoints(GeoPoint center, double radiusMeters) {
    final int segments = 48;
    double latRad = Math.toRadians(center.getLatitude());
    double mPerLat = 111_320.0;
    double mPerLon = 111_320.0 * Math.cos(latRad);
    double dLat = radiusMeters / mPerLat;
    double dLon = radiusMeters / mPerLon;

    ArrayList<GeoPoint> pts = new ArrayList<>();

    for (int i = 0; i < segments; i++) {
        double angle = 6.283185307179586 * (double)i / segments;
        double lat = center.getLatitude() + dLat * Math.sin(angle);
        double lon = center.getLongitude() + dLon * Math.cos(angle);
        pts.add(new GeoPoint(lat, lon));
    }
    return pts;
}

/**
 * Draws the text in fillColor on a rounded, mostly opaque white pill sized to the text. At density
 * 2 the padding is 10 px, the text 18 px and the corner radius 9 px, so the bitmap is the text
 * width plus 20 px wide and 38 px high.
 */
private static final BitmapDrawable buildDistanceBadge(MapView map, String text, int fillColor) {
    Resources r = map.getResources();
    float d = r.getDisplayMetrics().density;

    int padH = (int)(5.0f * d);
    float textSizePx = 9.0f * d;
    int corner = (int)(d * 4.5f);

    Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
    tp.setTextSize(textSizePx);
    tp.setTypeface(Typeface.DEFAULT_BOLD);
    tp.setColor(fillColor);
    tp.setTextAlign(Paint.Align.LEFT);

    float wTextStr = tp.measureText(text);
    float wStr = wTextStr + (float)(padH * 2);
    float hStr = (float)(padH * 2) + textSizePx;

    Bitmap bmp = Bitmap.createBitmap((int)wStr, (int)hStr, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bmp);

    Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
    bg.setColor(Color.argb(230, 255, 255, 255));
    c.drawRoundRect(new RectF(0.0f, 0.0f, wStr, hStr), (float)corner, (float)corner, bg);

    // Teks di tengah vertikal area teks, digeser sebesar padding
    float baseline = (textSizePx - tp.descent() - tp.ascent()) / 2.0f + (float)padH;
    c.drawText(text, (float)padH, baseline, tp);

    return new BitmapDrawable(r, bmp);
}

/**
 * Solid dot in fillColor with a white ring. At density 2 the bitmap is 28 px, the ring 6 px and
 * the radius 11. The stroke is centred on the radius, so it spans 8–14 px from the centre and ends
 * exactly at the bitmap edge.
 */
private static final BitmapDrawable buildDot(MapView map, int fillColor) {
    Resources r = map.getResources();
    float d = r.getDisplayMetrics().density;

    int sizePx = (int)(14.0f * d);
    int ringPx = (int)(3.0f * d);

    Bitmap bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bmp);

    float cx = (float)sizePx / 2.0f;
    float cy = (float)sizePx / 2.0f;
    float rOut = cx - (float)ringPx / 2.0f;

    Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    fill.setColor(fillColor);

    Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    ring.setColor(Color.WHITE);
    ring.setStyle(Paint.Style.STROKE);
    ring.setStrokeWidth((float)ringPx);

    // The fill is drawn first and the ring second, so the white ring covers the outer edge of the
    // fill.
    c.drawCircle(cx, cy, rOut, fill);
    c.drawCircle(cx, cy, rOut, ring);

    return new BitmapDrawable(r, bmp);
}

/**
 * Built like buildDot but larger and always blue. At density 2 it is 52 px with an 8 px ring and
 * radius 22, so the ring spans 18–26 px.
 */
private static final BitmapDrawable buildUserDot(MapView map) {
    Resources r = map.getResources();
    float d = r.getDisplayMetrics().density;

    int sizePx = (int)(26.0f * d);  // ⬅️ lebih besar dari marker biasa
    int ringPx = (int)(4.0f * d);

    Bitmap bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bmp);

    float cx = (float)sizePx / 2.0f;
    float cy = (float)sizePx / 2.0f;
    float rOut  = cx - (float)ringPx / 2.0f;

    int blue = Color.rgb(0x21, 0x96, 0xF3);

    Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG); fill.setColor(blue);
    Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG); ring.setColor(Color.WHITE); ring.setStyle(Paint.Style.STROKE); ring.setStrokeWidth((float)ringPx);

    c.drawCircle(cx, cy, rOut, fill);
    c.drawCircle(cx, cy, rOut, ring);

    return new BitmapDrawable(r, bmp);
}

/**
 * Public factory passed to AndroidView in KioskMap; each call builds a new MapView and reapplies
 * the shared osmdroid configuration.
 */
public static MapView createMapView(Context context) {
    return buildMapView(context);
}

/**
 * Any distance strictly above 1000 m becomes "1km+". Otherwise metres are rounded to the nearest
 * whole, so 1000.0 gives "1000 m" and 12.5 gives "13 m".
 */
private static final String formatDistance(double meters) {
    if (meters > 1000.0) {
        return "1km+";
    } else {
        return Math.round(meters) + " m";
    }
}

private static final Unit invokeKioskMapInternal(List points, Double userLat0, Double userLon0,
                                                 Modifier modifier, Double userLatitude, Double userLongitude, int changed,
                                                 int changed1, Composer composer, int changed2) {
    // Restart path: ORing 1 into the changed flags sets bit 1, so the rerun executes instead of
    // being skipped.
    KioskMap(points, userLat0, userLon0, modifier, userLatitude, userLongitude, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changed1);
    return Unit.INSTANCE;
}

/**
 * Public bridge for the update lambda in KioskMap; the raw List is passed straight to
 * updateOverlays.
 */
@SuppressWarnings("unchecked")
public static Unit updateMapOverlays(List points, Double userLat0, Double userLon0, boolean[] state, MapView mapInstance) {
    return updateOverlays(points, userLat0, userLon0, state, mapInstance);
}

/**
 * Public bridge used by the restart lambda registered in KioskMap.
 */
public static Unit invokeKioskMap(List points, Double userLat0, Double userLon0,
                                  Modifier modifier, Double userLatitude, Double userLongitude, int changed,
                                  int changed1, Composer composer, int changed2) {
    return invokeKioskMapInternal(points, userLat0, userLon0, modifier, userLatitude, userLongitude, changed, changed1, composer, changed2);
}
}
