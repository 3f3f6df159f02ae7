/*
 * Tests the attendance rules by calling their functions directly, with no screens involved. Each
 * test gets a fresh StandInBackend, which is stopped afterwards. The tests cover radius matching,
 * the map overlays, the offline NFC queue, schedule errors and the reminder alarms. The reminder
 * tests fire alarms and broadcasts by hand through Robolectric shadows, then poll with waitFor
 * while idling the main looper.
 */
package co.torleria.fe

import StandInBackend
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import co.torleria.fe.api.ApiClient
import co.torleria.fe.ui.pointInRadius
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Rules of GPS/NFC/face attendance and its reminders, without the screens. */
@RunWith(RobolectricTestRunner::class)
class AttendanceRulesTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: StandInBackend
    /**
     * The last argument is the radius, 100 m, which the first test checks against.
     */
    private val gedung = GeoPoint("L-001", "Gedung Merdeka", -6.175392, 106.827153, 100.0)

    @Before fun setUp() {
        // The shared context holder is set before any code under test runs.
        AppContextHolder.INSTANCE.setContext(ctx)
        backend = StandInBackend.start(0)
    }

    @After fun tearDown() = backend.stop()

    @Test fun positionInsideOrOutsideTheLocationRadius() {
        // about 55 m north of the point: inside its 100 m; about 330 m: outside; unknown: none
        assertEquals("L-001", pointInRadius(listOf(gedung), GeoLocation(-6.174900, 106.827153))?.geoCode)
        assertNull(pointInRadius(listOf(gedung), GeoLocation(-6.172400, 106.827153)))
        // A point with no radius never matches, even at its own coordinates.
        assertNull(pointInRadius(listOf(gedung.copy(distance = null)), GeoLocation(-6.175392, 106.827153)))
        assertNull(pointInRadius(listOf(gedung), null))
    }

    @Test fun mapShowsTheLocationItsRadiusAndTheUser() {
        val map = KioskMap_androidKt.createMapView(ctx)
        val zoomed = booleanArrayOf(false)
        // The boolean array is an out-parameter. The function sets it once it zooms to a known
        // user position.
        KioskMap_androidKt.updateMapOverlays(listOf(gedung), -6.174900, 106.827153, zoomed, map)
        val titles = map.overlays.filterIsInstance<Marker>().map { it.title }
        // the location's dot, its distance badge and the user's dot; the radius as a 48-point circle
        assertEquals(listOf("Gedung Merdeka", "Gedung Merdeka", "Lokasi Anda"), titles)
        assertEquals(48, map.overlays.filterIsInstance<Polygon>().single().actualPoints.size)
        assertTrue(zoomed[0])
        // without a known position: only the dot and the circle, and no zoom to the user yet
        KioskMap_androidKt.updateMapOverlays(listOf(gedung), null, null, booleanArrayOf(false), map)
        assertEquals(listOf("Gedung Merdeka"), map.overlays.filterIsInstance<Marker>().map { it.title })
    }

    @Test fun tapsQueuedOfflineAreSentInOrderWhenTheBackendIsBack() = runBlocking {
        enqueueNfcPresence(NfcPresenceRecord("P-0001", "YAZA", "dev-andi", "in", "04A1B2C3", "Gedung Merdeka", 1L))
        // Nothing answers at this address, so the flush sends nothing and keeps the queued tap.
        assertEquals(0, flushPendingNfcPresence(ApiClient("http://127.0.0.1:9/api")))
        assertEquals(1, pendingNfcPresenceCount())
        // Against the live backend, the one queued record is sent and the queue empties.
        assertEquals(1, flushPendingNfcPresence(ApiClient(backend.baseUrl())))
        assertEquals(0, pendingNfcPresenceCount())
        assertEquals(listOf("in"), backend.rows("presence").filter { it["PEOPLE_CODE"] == "P-0001" }.map { it["MODE"] })
    }

    @Test fun scheduleFromAnUnreachableBackendIsAnErrorNotADayOff() = runBlocking {
        // An unreachable backend must give an Error result, not an empty schedule.
        assertTrue(todaysSchedule(ApiClient("http://127.0.0.1:9/api"), "P-0001", "YAZA") is ScheduleResult.Error)
    }

    @Test fun clockInReminderIsArmedAndNotifiesOnlyWhileNoPresenceIsSaved() {
        val at = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }
        // The clock-in time is formatted as zero-padded HH:mm, the same form as the "23:59" end
        // time.
        val hm = "%02d:%02d".format(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
        val day = todayKey()
        // a clock-in two hours ahead today (a shift past midnight would fall on tomorrow: skip then)
        if (at.get(Calendar.DAY_OF_MONTH) != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) return
        scheduleAbsenReminders(hm, "23:59", "P-0001", "YAZA", backend.baseUrl(), day)
        val alarms = shadowOf(ctx.getSystemService(AlarmManager::class.java)).scheduledAlarms
        val inAlarm = alarms.minBy { it.triggerAtTime }
        // The check compares whole minutes. For example, a 14:30:40 clock-in must give an earliest
        // alarm within minute 14:25.
        assertEquals(at.timeInMillis / 60_000 - 5, inAlarm.triggerAtTime / 60_000)
        // Firing resends the alarm's saved intent and idles the main looper so the receiver runs.
        val fire = { ctx.sendBroadcast(shadowOf(inAlarm.operation).savedIntent); shadowOf(Looper.getMainLooper()).idle() }
        val notes = shadowOf(ctx.getSystemService(NotificationManager::class.java))
        // This counts backend calls whose mode is check_presence, which shows that the receiver
        // actually asked.
        val checks = { backend.rows("call").count { it["_MODE"] == "check_presence" } }

        fire()
        waitFor { notes.allNotifications.any { it.extras.getString("android.title") == "Jangan lupa absen masuk hari ini." } }
        // presence saved and a new day for the reminder: the check finds it, so no reminder
        ctx.getSystemService(NotificationManager::class.java)!!.cancelAll()
        runBlocking { ApiClient(backend.baseUrl()).savePresence("dev-andi", "P-0001", "in", "YAZA") }
        // Removing this key keeps the second firing from being skipped as already sent.
        ctx.getSharedPreferences("fe_prefs", Context.MODE_PRIVATE).edit().remove("absen_remind_in").commit()
        val before = checks()
        fire()
        waitFor { checks() > before }
        // After the check is seen, the test waits half a second more so that any late notification
        // would show up before the assertion.
        Thread.sleep(500)
        assertTrue(notes.allNotifications.none { it.extras.getString("android.title") == "Jangan lupa absen masuk hari ini." })
    }

    @Test fun eveningReminderSetsTomorrowsRemindersBeforeItsBroadcastEnds() {
        scheduleAbsenReminders("19:00", "07:00", "P-0002", "YAZA", backend.baseUrl(), todayKey(), nextDay = true)
        // A PendingResult is created through the shadow's static factory by reflection. Its future
        // completes when the receiver finishes the broadcast.
        val pending = ReflectionHelpers.callStaticMethod<BroadcastReceiver.PendingResult>(ShadowBroadcastPendingResult::class.java, "create",
            ClassParameter.from(Int::class.javaPrimitiveType, 0), ClassParameter.from(String::class.java, null),
            ClassParameter.from(Bundle::class.java, null), ClassParameter.from(Boolean::class.javaPrimitiveType, false))
        AbsenReminderReceiver().apply { setPendingResult(pending) }
            .onReceive(ctx, Intent().putExtra("mode", "out").putExtra("notif_id", 3002).putExtra("sent_key", "absen_remind_out"))
        // P-0002 works every day: when the broadcast ends, tomorrow's schedule is already armed
        Shadow.extract<ShadowBroadcastPendingResult>(pending).future.get(10, TimeUnit.SECONDS)
        assertEquals(tomorrowKey(), ctx.getSharedPreferences("fe_prefs", Context.MODE_PRIVATE).getString("absen_armed_date", null))
    }

    private fun waitFor(ms: Long = 10_000, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        // The condition is polled every 50 ms, and the main looper is idled each time so posted
        // work runs. The helper fails with "timed out" after ms milliseconds.
        while (!ok()) { check(System.currentTimeMillis() < end) { "timed out" }; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
    }
}
