/*
 * Schedules local reminder alarms for upcoming video conferences fetched from a server.
 * scheduleVConReminder saves the device id, base URL and customer code in private preferences,
 * then on an IO coroutine fetches the conference list and, for each future entry, calls
 * scheduleAlarm for one hour before, five minutes before and the start time. Each alarm is a
 * broadcast PendingIntent to VConReceiver carrying the record id, title, room URL and message.
 * cancelAlarm clears an entry's request codes before it is rescheduled.
 */
package co.torleria.fe

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import co.torleria.fe.VConParserKt.parseVConStartTime
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

private const val VCON_PREFS = "fe_vcon_prefs"

private const val CHANNEL_ID = "vcon_reminder_channel"

/**
 * Base for alarm request codes: the entry at list index i owns codes base+3i to base+3i+2, so
 * index 2 gets 5206, 5207 and 5208.
 */
private const val NOTIF_ID_BASE = 5200

internal fun getLogoResId(context: Context, customerCode: String?): Int {
    // A code of " ACME " looks up drawable "logo_acme"; a null or blank code looks up
    // "logo_default".
    val name = customerCode?.trim()?.lowercase()?.takeIf { it.isNotBlank() } ?: "default"
    val resId = context.resources.getIdentifier("logo_$name", "drawable", context.packageName)
    // getIdentifier returns 0 when no such drawable exists, so the app icon is used instead.
    return if (resId != 0) resId else context.applicationInfo.icon
}

private fun scheduleAlarm(context: Context, triggerAt: Long, requestCode: Int, recId: String, title: String, roomUrl: String, message: String) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(context, VConReceiver::class.java).apply {
        action = "com.example.fe.VCON_REMINDER"
        putExtra("rec_id", recId)
        putExtra("title", title)
        putExtra("room_url", roomUrl)
        putExtra("message", message)
    }
    // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code and action
    // gets its extras replaced, so rescheduling a slot overwrites its message rather than adding a
    // second alarm.
    val pendingIntent = PendingIntent.getBroadcast(
        context, requestCode, intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    // Below Android 12 exact alarms are always allowed; from Android 12 on they need
    // canScheduleExactAlarms, otherwise the inexact setAndAllowWhileIdle below is used and may
    // fire late.
    val canExact = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms())
    if (canExact) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        return
    }
    if (canExact) {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        return
    }
    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
}

private fun cancelAlarm(context: Context, requestCode: Int) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(context, VConReceiver::class.java).apply {
        action = "com.example.fe.VCON_REMINDER"
    }
    // Intent matching ignores extras, so an intent with only the action finds the alarm;
    // FLAG_NO_CREATE yields null when nothing is scheduled for this code.
    val pendingIntent = PendingIntent.getBroadcast(
        context, requestCode, intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
    ) ?: return
    alarmManager.cancel(pendingIntent)
    pendingIntent.cancel()
}

fun scheduleVConReminder(deviceId: String?, baseUrl: String?, customerCode: String?) {
    if (deviceId.isNullOrBlank() || baseUrl.isNullOrBlank()) return
    // Without an application context nothing is stored or scheduled.
    val context = AppContextHolder.context ?: return

    val prefs = context.getSharedPreferences(VCON_PREFS, Context.MODE_PRIVATE)
    prefs.edit()
        .putString("vcon_device_id", deviceId)
        .putString("vcon_base_url", baseUrl)
        .putString("vcon_app_code", customerCode)
        .apply()

    // The coroutine is not awaited, so this function returns before the network call completes.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val api = ApiClient(baseUrl)
            val response = api.vconList(deviceId)
            if (!response.success) return@launch

            val list = response.data.jsonArray
            val now = System.currentTimeMillis()

            list.forEachIndexed { index, elem ->
                for (offset in 0..2) cancelAlarm(context, NOTIF_ID_BASE + index * 3 + offset)
                val obj = elem.jsonObject
                val recId = obj["REC_ID"]?.jsonPrimitive?.contentOrNull ?: return@forEachIndexed
                val title = obj["TITLE"]?.jsonPrimitive?.contentOrNull ?: "Video Conference"
                val roomUrl = obj["ROOM_URL"]?.jsonPrimitive?.contentOrNull ?: ""
                val startTime = obj["START_TIME"]?.jsonPrimitive?.contentOrNull ?: return@forEachIndexed
                // When the entry has no time zone, its start time is parsed as "WIB".
                val timeZone = obj["TIME_ZONE"]?.jsonPrimitive?.contentOrNull ?: "WIB"

                val startMillis = parseVConStartTime(startTime, timeZone)
                // Conferences that have already started get no alarms.
                if (startMillis <= now) return@forEachIndexed

                // H-5 min reminder
                val fiveMinBefore = startMillis - (5 * 60 * 1000L)
                // H-1 hour reminder
                val oneHourBefore = startMillis - (60 * 60 * 1000L)

                val baseReqCode = NOTIF_ID_BASE + index * 3

                // Schedule H-1 hour
                if (oneHourBefore > now) {
                    scheduleAlarm(context, oneHourBefore, baseReqCode, recId, title, roomUrl,
                        "Video Conference '$title' akan dimulai dalam 1 jam.")
                }

                // Schedule H-5 min
                if (fiveMinBefore > now) {
                    scheduleAlarm(context, fiveMinBefore, baseReqCode + 1, recId, title, roomUrl,
                        "Video Conference '$title' akan dimulai dalam 5 menit.")
                }

                // Schedule at start
                if (startMillis > now) {
                    scheduleAlarm(context, startMillis, baseReqCode + 2, recId, title, roomUrl,
                        "Video Conference '$title' sudah dimulai! Klik untuk bergabung.")
                }
            }
        } catch (_: Throwable) {
        }
    }
}

fun cancelVConReminder() {
}
