/*
 * Tests the meeting, overtime and card-due reminder schedulers against a backend started anew for
 * each test. It reads the alarms and notifications they produce through Robolectric's AlarmManager
 * and NotificationManager shadows. A test calls a scheduler, polls until its background work has
 * set alarms, then fires an alarm by rebroadcasting the intent saved in its PendingIntent and
 * idling the main looper so the receiver runs. Assertions then inspect the notification's content
 * intent or extras, or the prefs the receivers keep. The last test checks the start-time parser on
 * its own.
 */
package co.torleria.fe

import StandInBackend
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import co.torleria.fe.VConParserKt.parseVConStartTime
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    /**
     * Set in start() and stopped in stop(), so no rows written by one test reach another.
     */
    private lateinit var backend: StandInBackend
    private val ctx: Application = ApplicationProvider.getApplicationContext()
    /**
     * Both are getters, so every read returns the current alarm and notification lists rather than
     * a copy taken earlier.
     */
    private val alarms get() = shadowOf(ctx.getSystemService(AlarmManager::class.java))
    private val notifs get() = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications

    @Before fun start() {
        backend = StandInBackend.start(0)
        AppContextHolder.INSTANCE.setContext(ctx)
        // Makes the shadow report that exact alarms may be scheduled, so the schedulers are not
        // refused on that ground.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @After fun stop() = backend.stop()

    /**
     * Polls every 50 ms for up to 5 s and returns quietly on timeout; a missed condition shows up
     * in the assertion that follows.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    /** Fires a scheduled alarm: its broadcast goes to the receiver named in it. */
    private fun fire(a: ShadowAlarmManager.ScheduledAlarm) {
        // sendBroadcast only queues the intent; idling the main looper is what runs the receiver
        // and any notification it posts.
        ctx.sendBroadcast(shadowOf(a.operation).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun meetingSoonSchedulesRemindersWhoseNotificationOpensTheRoom_pastMeetingNone() {
        // a meeting that already started: no alarm for it
        backend.rows("vcon").add(mutableMapOf("REC_ID" to "2", "APP_CODE" to "YAZA", "TITLE" to "Lalu", "ROOM_URL" to "https://vcon.example/lalu",
            "START_TIME" to "2020-01-01 09:00:00", "TIME_ZONE" to "WIB"))
        // Scheduling finishes off the test thread, so the test waits for three alarms and then
        // pauses briefly, which lets any extra alarm show up before the exact count is checked.
        scheduleVConReminder("dev-andi", backend.baseUrl(), "YAZA")
        waitFor { alarms.scheduledAlarms.size >= 3 }
        Thread.sleep(300)
        // the seed meeting starts in 2 h: 1 h before, 5 min before, at the start
        val list = alarms.scheduledAlarms.sortedBy { it.triggerAtMs }
        assertEquals(3, list.size)
        // All three alarms carry rec_id "1", which shows the meeting that already started (REC_ID
        // "2") got none.
        assertTrue(list.all { shadowOf(it.operation).savedIntent.getStringExtra("rec_id") == "1" })
        // Sorted by trigger time, the last alarm is the one at the meeting start; firing it posts
        // the single notification checked below.
        fire(list.last())
        val open = shadowOf(notifs.single().contentIntent).savedIntent
        assertEquals("co.torleria.fe.OpenUrlActivity", open.component!!.className)
        assertEquals("https://vcon.example/briefing-yaza", open.getStringExtra("url"))
        // moved to within the hour: its 1-hour reminder is dropped on the next run
        val startsIn = 30 * 60_000L
        // The new start is written as Jakarta local time in the "yyyy-MM-dd HH:mm:ss" pattern the
        // parser reads, 30 minutes from now.
        backend.rows("vcon").first { it["REC_ID"] == "1" }["START_TIME"] = java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Jakarta"))
            .plusSeconds(startsIn / 1000).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        scheduleVConReminder("dev-andi", backend.baseUrl(), "YAZA")
        // Waits until some alarm falls within the next 30 minutes, which is the sign that the
        // second run has rescheduled.
        waitFor { alarms.scheduledAlarms.any { it.triggerAtMs - System.currentTimeMillis() in 0..startsIn } }
        Thread.sleep(300)
        // With the start 30 minutes away, the reminder 5 minutes before (25 minutes from now) and
        // the one at the start remain, and the 1-hour one would be in the past. That makes 2
        // alarms, which also shows the earlier set was replaced rather than added to.
        assertEquals(2, alarms.scheduledAlarms.size)
        assertTrue(alarms.scheduledAlarms.all { it.triggerAtMs - System.currentTimeMillis() <= startsIn })
    }

    @Test
    fun overtimeReminderShowsWhileTheOvertimeIsOpen_noneAfterLemburPulang() {
        val api = ApiClient(backend.baseUrl())
        // Opens an overtime for P-0001 so that the status the receiver checks is still open.
        runBlocking { api.savePresence("dev-andi", "P-0001", "ovt_in", "YAZA", alasan = "Perbaikan pompa") }
        scheduleOvertimeReminder("P-0001", "YAZA", backend.baseUrl(), 60_000)
        // Picks the overtime alarm by its "mode" extra, since the schedule may hold others.
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getStringExtra("mode") == "ovt" }
        fire(alarm)
        waitFor { notifs.isNotEmpty() }
        // While the overtime is open, the receiver posts one notification with this title.
        assertEquals("Jangan lupa klik Lembur pulang.", notifs.single().extras.getString(Notification.EXTRA_TITLE))
        // Lembur Pulang closes the overtime: fired again (on a day it has not fired yet), it shows nothing
        runBlocking { api.savePresence("dev-andi", "P-0001", "ovt_out", "YAZA", alasanLembur = "Pompa selesai") }
        // Clearing the notifications and the alarm's "sent_key" pref entry makes the next firing
        // look like the first of its day, so only the closed overtime can keep it silent.
        ctx.getSystemService(NotificationManager::class.java)!!.cancelAll()
        ctx.getSharedPreferences("fe_prefs", Context.MODE_PRIVATE).edit().remove(shadowOf(alarm.operation).savedIntent.getStringExtra("sent_key")).commit()
        fire(alarm)
        // The backend logs every overtime_status call, so a second one proves the receiver asked
        // again. The 500 ms pause leaves time for any notification to post.
        waitFor { backend.rows("call").count { it["_MODE"] == "overtime_status" } == 2 }
        Thread.sleep(500)
        assertTrue(notifs.isEmpty())
    }

    @Test
    fun dueCardNotifiesWhenItsAlarmFires_andIsSetAgainAfterBoot() {
        // P-0002's Gada card is past due; the chain starts INIT_H hours ahead
        scheduleCardDueReminder("P-0002", "YAZA", backend.baseUrl())
        waitFor { alarms.scheduledAlarms.isNotEmpty() }
        val first = alarms.nextScheduledAlarm!!
        // The first alarm lies more than INIT_H - 1 hours ahead, so the chain starts at the full
        // INIT_H interval.
        assertTrue(first.triggerAtMs - System.currentTimeMillis() > intervalMs(INIT_H - 1))
        fire(first)
        // Waits for both the notification and the next alarm the receiver sets in the chain.
        waitFor { notifs.isNotEmpty() && alarms.scheduledAlarms.isNotEmpty() }
        assertTrue(shadowOf(notifs.single()).bigText.contains("Sertifikat Gada Pratama"))
        // each firing shortens the interval by one hour
        val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // After one firing the saved interval is INIT_H - 1 hours.
        assertEquals(INIT_H - 1, prefs.getInt(KEY_INTERVAL_H, 0))
        // a boot drops the alarms; the boot receiver sets the saved one again
        alarms.scheduledAlarms.toList().forEach { ctx.getSystemService(AlarmManager::class.java)!!.cancel(it.operation!!) }
        assertTrue(alarms.scheduledAlarms.isEmpty())
        // An explicit broadcast to CardDueBootReceiver; it must set the alarm again at exactly the
        // KEY_NEXT_NOTIF time saved in prefs.
        ctx.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(ctx, CardDueBootReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(prefs.getLong(KEY_NEXT_NOTIF, 0), alarms.nextScheduledAlarm!!.triggerAtMs)
    }

    @Test
    fun vconStartTimeIsReadInItsZone() {
        // 09:00 WITA is 01:00 UTC; a "T" separator and missing seconds are accepted; junk gives 0
        assertEquals(java.time.Instant.parse("2026-03-01T01:00:00Z").toEpochMilli(), parseVConStartTime("2026-03-01T09:00", "wita"))
        assertEquals(java.time.Instant.parse("2026-03-01T02:00:00Z").toEpochMilli(), parseVConStartTime("2026-03-01 09:00:00", "WIB"))
        assertEquals(0L, parseVConStartTime("besok", "WIB"))
    }
}
