/*
 * Provides calendar-based date and clock formatting, plus location lookup through Android's
 * LocationManager. The formatEpoch* functions use the device's default time zone and the
 * formatRecId* functions use UTC. The *WithOffset variants shift the instant before formatting it
 * in UTC. getCurrentLocation makes one time-bounded request and falls back to last-known fixes
 * through lastKnown. startLocationTracking and stopLocationTracking manage a continuous listener
 * whose fixes land in the shared AndroidTracker.INSTANCE, which latestLocation checks first. Every
 * location path takes its context from AppContextHolder and returns null or returns early when
 * permission or the location service is unavailable.
 */
package co.torleria.fe

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * find() does not anchor, so text around the date is ignored and only the first yyyy-MM-dd match
 * counts.
 */
private val DATE_RE_ISO = Regex("(\\d{4})-(\\d{2})-(\\d{2})")

/**
 * Calendar.MONTH is zero-based, so adding 1 yields 1..12 in the default time zone.
 */
fun currentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

// Shifts the instant by the offset relative to UTC+7 (default 7), then formats in UTC.
fun formatClockWithOffset(epochMillis: Long, utcOffsetHours: Int?): String =
    formatRecIdClock(((utcOffsetHours ?: 7) - 7) * 3600 * 1000L + epochMillis)

/**
 * Same shift as formatClockWithOffset: an offset of 9 adds (9 - 7) * 3600 * 1000 = 7,200,000 ms
 * before the UTC date is taken, and null behaves like 7, adding nothing.
 */
fun formatDateWithOffset(epochMillis: Long, utcOffsetHours: Int?): String =
    formatRecIdDate(((utcOffsetHours ?: 7) - 7) * 3600 * 1000L + epochMillis)

/**
 * Reads the hour in the device's default zone as a 24-hour value, so 9:05 pm becomes "21:05".
 */
fun formatEpochClock(epochMillis: Long): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = epochMillis
    val h = cal.get(Calendar.HOUR_OF_DAY)
    val m = cal.get(Calendar.MINUTE)
    return h.toString().padStart(2, '0') + ":" + m.toString().padStart(2, '0')
}

/**
 * Same default-zone reading as formatEpochClock, with zero-padded seconds added, e.g. "07:03:09".
 */
fun formatEpochClockSeconds(epochMillis: Long): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = epochMillis
    val h = cal.get(Calendar.HOUR_OF_DAY)
    val m = cal.get(Calendar.MINUTE)
    val s = cal.get(Calendar.SECOND)
    return h.toString().padStart(2, '0') + ":" + m.toString().padStart(2, '0') + ":" +
            s.toString().padStart(2, '0')
}

/**
 * Only month and day are padded to two digits; the year is printed as Calendar returns it.
 */
fun formatEpochDate(epochMillis: Long): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = epochMillis
    return "${cal.get(Calendar.YEAR)}-" +
            (cal.get(Calendar.MONTH) + 1).toString().padStart(2, '0') + "-" +
            cal.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
}

/**
 * Uses the default zone, so near midnight this can differ by one day from formatRecIdDayOfMonth
 * for the same instant.
 */
fun formatEpochDayOfMonth(epochMillis: Long): Int {
    val cal = Calendar.getInstance()
    cal.timeInMillis = epochMillis
    return cal.get(Calendar.DAY_OF_MONTH)
}

// The formatRecId* functions always format in UTC.
fun formatRecIdClock(epochMillis: Long): String {
    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    cal.timeInMillis = epochMillis
    val h = cal.get(Calendar.HOUR_OF_DAY)
    val m = cal.get(Calendar.MINUTE)
    return h.toString().padStart(2, '0') + ":" + m.toString().padStart(2, '0')
}

fun formatRecIdDate(epochMillis: Long): String {
    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    cal.timeInMillis = epochMillis
    return "${cal.get(Calendar.YEAR)}-" +
            (cal.get(Calendar.MONTH) + 1).toString().padStart(2, '0') + "-" +
            cal.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
}

fun formatRecIdDayOfMonth(epochMillis: Long): Int {
    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    cal.timeInMillis = epochMillis
    return cal.get(Calendar.DAY_OF_MONTH)
}

/**
 * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between threads;
 * Locale.US keeps the digits ASCII regardless of device locale.
 */
fun formatWibDateTime(epochMillis: Long): String {
    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    format.timeZone = TimeZone.getTimeZone("Asia/Jakarta")
    return format.format(Date(epochMillis))
}

fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

/**
 * Returns false when no ISO date is found; otherwise the weekday is computed in the default zone.
 */
fun isWeekendDate(date: String): Boolean {
    val match = DATE_RE_ISO.find(date) ?: return false
    val year = match.groupValues[1].toInt()
    val month = match.groupValues[2].toInt()
    val day = match.groupValues[3].toInt()
    val cal = Calendar.getInstance()
    // clear() drops the current time and other fields so only the parsed year, month and day
    // decide the weekday; the lenient calendar rolls out-of-range values such as month 13 into the
    // next year instead of throwing.
    cal.clear()
    cal.set(Calendar.YEAR, year)
    cal.set(Calendar.MONTH, month - 1)
    cal.set(Calendar.DAY_OF_MONTH, day)
    val dow = cal.get(Calendar.DAY_OF_WEEK)
    return dow == Calendar.SATURDAY || dow == Calendar.SUNDAY
}

/**
 * Requires fine permission and runs on Dispatchers.IO; fixes arrive on the main looper, and the
 * best-accuracy fix is returned early once one is within minAccuracyM metres.
 */
suspend fun getCurrentLocation(minAccuracyM: Float, timeoutMillis: Long): GeoLocation? =
    withContext(Dispatchers.IO) {
        val ctx = AppContextHolder.context
        val fine = ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        if (!fine) return@withContext null

        val mgr = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return@withContext null
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { mgr.getProvider(it) != null && mgr.isProviderEnabled(it) }

        // With an empty provider list lastKnown loops over nothing, so this path yields null.
        if (providers.isEmpty()) return@withContext lastKnown(mgr, providers)

        val result = withTimeoutOrNull(timeoutMillis) {
            suspendCancellableCoroutine<GeoLocation?> { cont ->
                var listener: LocationListener? = null
                var best: GeoLocation? = null
                var bestAcc = Float.MAX_VALUE
                // Guards against a second finish() when more updates arrive before removeUpdates
                // takes effect.
                var done = false

                fun finish() {
                    if (listener != null) {
                        providers.forEach { p ->
                            runCatching { mgr.removeUpdates(listener!!) }
                        }
                    }
                    // The isActive check keeps a late fix from resuming a continuation that the
                    // timeout has already cancelled.
                    if (cont.isActive) cont.resume(best)
                }

                listener = object : LocationListener {
                    override fun onLocationChanged(loc: Location) {
                        val g = GeoLocation(loc.latitude, loc.longitude)
                        // Smaller Location.accuracy means a tighter radius, so best holds the most
                        // precise fix seen so far.
                        if (loc.accuracy < bestAcc) { bestAcc = loc.accuracy; best = g }
                        if (loc.accuracy <= minAccuracyM && !done) {
                            done = true
                            finish()
                        }
                    }
                }

                // The same listener is registered with every provider, with zero interval and
                // distance; a provider that throws is skipped silently.
                providers.forEach { p ->
                    runCatching {
                        mgr.requestLocationUpdates(p, 0L, 0f, listener!!, Looper.getMainLooper())
                    }
                }

                // On timeout the cancellation handler unregisters the listener, so updates stop
                // even though no fix met the threshold.
                cont.invokeOnCancellation {
                    providers.forEach { p ->
                        runCatching { mgr.removeUpdates(listener!!) }
                    }
                }
            }
        }
        // A timeout makes result null, and the best fix collected so far is not returned; the
        // cached last-known fixes are used instead.
        result ?: lastKnown(mgr, providers)
    }

/**
 * Callers check location permission before calling; a provider that throws or has no cached fix is
 * skipped, and the lowest accuracy value wins.
 */
@SuppressLint("MissingPermission")
private fun lastKnown(mgr: LocationManager, providers: List<String>): GeoLocation? {
    var best: GeoLocation? = null
    var bestAcc = Float.MAX_VALUE
    for (p in providers) {
        val loc = runCatching {
            mgr.getLastKnownLocation(p)
        }.getOrNull() ?: continue
        if (loc.accuracy < bestAcc) {
            bestAcc = loc.accuracy
            best = GeoLocation(loc.latitude, loc.longitude)
        }
    }
    return best
}

fun latestLocation(): GeoLocation? {
    // Prefer the tracked fix; otherwise fall back to the best last known fix.
    AndroidTracker.INSTANCE.latest?.let { return it }
    val ctx = AppContextHolder.context
    val fine = ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    val coarse = ctx.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    if (!fine && !coarse) return null
    val mgr = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
    // Unlike the other paths, this accepts coarse permission and includes the passive provider; a
    // provider whose check throws is simply excluded.
    val providers = listOf(
        LocationManager.GPS_PROVIDER,
        LocationManager.NETWORK_PROVIDER,
        LocationManager.PASSIVE_PROVIDER,
    ).filter {
        runCatching { mgr.getProvider(it) != null && mgr.isProviderEnabled(it) }.getOrDefault(false)
    }
    val loc = lastKnown(mgr, providers)
    // Caches the fallback fix so the next call returns immediately from the tracker.
    if (loc != null) AndroidTracker.INSTANCE.latest = loc
    return loc
}

/**
 * Continuous tracking. [AndroidTracker.latest] is refreshed on each update so
 * [latestLocation] can serve it instantly.
 */
fun startLocationTracking() {
    val ctx = AppContextHolder.context
    val fine = ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    if (!fine) return
    val mgr = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
    val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        .filter { mgr.getProvider(it) != null && mgr.isProviderEnabled(it) }
    if (providers.isEmpty()) return

    val listener = object : LocationListener {
        override fun onLocationChanged(loc: Location) {
            AndroidTracker.INSTANCE.latest = GeoLocation(loc.latitude, loc.longitude)
        }
    }
    // The manager and listener are kept so stopLocationTracking can unregister the same listener
    // object later.
    AndroidTracker.INSTANCE.manager = mgr
    AndroidTracker.INSTANCE.listener = listener
    providers.forEach { p ->
        runCatching {
            // Requests updates at most once per second and only after one metre of movement,
            // delivered on the main looper.
            mgr.requestLocationUpdates(p, 1000L, 1f, listener, Looper.getMainLooper())
        }
    }
}

fun stopLocationTracking() {
    val mgr = AndroidTracker.INSTANCE.manager
    val listener = AndroidTracker.INSTANCE.listener
    if (mgr != null && listener != null) {
        runCatching { mgr.removeUpdates(listener) }
    }
    AndroidTracker.INSTANCE.manager = null
    AndroidTracker.INSTANCE.listener = null
    // Clearing latest makes the next latestLocation call query the providers again instead of
    // returning a stale tracked fix.
    AndroidTracker.INSTANCE.latest = null
}

fun isLocationEnabled(): Boolean {
    val ctx = AppContextHolder.context
    val mgr = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        ?: return false
    // Enabled if GPS or network provider is on; a failing check counts as disabled.
    return runCatching {
        mgr.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }.getOrDefault(false)
}

fun openLocationSettings() {
    val ctx = AppContextHolder.context
    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a non-Activity
    // context.
    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    ctx.startActivity(intent)
}
