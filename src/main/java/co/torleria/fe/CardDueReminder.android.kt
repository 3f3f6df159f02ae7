/*
 * Starts, re-arms and stops a repeating card-due reminder built on a single AlarmManager broadcast
 * to CardDueReceiver. scheduleCardDueReminder saves the people code, app name and URL. It then
 * re-arms an existing chain from its saved next time or, if the server reports a due card, starts
 * a new chain 55 hours out. scheduleAt and cancelCardDueReminder build the same PendingIntent, so
 * each call replaces or removes that one alarm. showNotif picks the notification icon from the
 * saved app name.
 */
package co.torleria.fe

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonArray

internal const val PREFS = "fe_prefs"
private const val NOTIF_ID = 3100
private const val CHANNEL_ID = "card_due_reminder"
private const val REQUEST_CODE = 3100
internal const val KEY_NEXT_NOTIF = "card_due_next_notif"
internal const val KEY_INTERVAL_H = "card_due_interval_h"
internal const val INIT_H = 55
internal const val MIN_H = 1

/**
 * Long arithmetic avoids Int overflow; 55 hours is 198,000,000 ms.
 */
internal fun intervalMs(hours: Int) = hours * 60L * 60L * 1000L

fun scheduleCardDueReminder(peopleCode: String, appName: String, baseUrl: String) {
    val context = AppContextHolder.context
    // Saved with apply; the receiver reads the people code and URL from these keys when the alarm
    // fires.
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        .putString("card_due_people", peopleCode)
        .putString("card_due_app", appName)
        .putString("card_due_url", baseUrl)
        .apply()

    CoroutineScope(Dispatchers.IO).launch {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val savedNext = prefs.getLong(KEY_NEXT_NOTIF, 0L)

        // A nonzero KEY_NEXT_NOTIF marks a running chain; cancelCardDueReminder clears it, and so
        // does the receiver when it finds no due cards.
        if (savedNext != 0L) {
            // Sudah ada chain aktif — pastikan alarm tetap ada
            val now = System.currentTimeMillis()
            // A saved time in the past or less than five seconds away becomes now + 5 s, so the
            // alarm still fires soon.
            val nextAt = if (savedNext < now + 5000L) now + 5000L else savedNext
            scheduleAt(context, nextAt)
            return@launch
        }

        // Belum ada chain — cek dulu apakah ada kartu jatuh tempo
        if (peopleCode.isBlank() || baseUrl.isBlank()) return@launch
        // A thrown error or non-array data counts as no due card, so nothing is scheduled.
        val hasDueCard = runCatching {
            val resp = ApiClient(baseUrl).call("fe_due_card", mapOf("PEOPLE_CODE" to peopleCode))
            resp.success && resp.data.jsonArray.isNotEmpty()
        }.getOrDefault(false)

        if (!hasDueCard) return@launch

        val now = System.currentTimeMillis()
        val nextAt = now + intervalMs(INIT_H)
        prefs.edit()
            .putLong(KEY_NEXT_NOTIF, nextAt)
            .putInt(KEY_INTERVAL_H, INIT_H)
            .apply()
        scheduleAt(context, nextAt)
    }
}

internal fun scheduleAt(context: Context, triggerAtMs: Long) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(context, CardDueReceiver::class.java).apply {
        action = "co.torleria.fe.CARD_DUE"
    }
    // The request code, component and action are the same on every call, so this is the same
    // PendingIntent each time, and FLAG_UPDATE_CURRENT makes each new alarm replace the previous
    // one.
    val pendingIntent = PendingIntent.getBroadcast(
        context, REQUEST_CODE, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // Exact alarms need permission from Android 12 (S) on; older versions always allow them.
    val canExact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        alarmManager.canScheduleExactAlarms()
    else true

    when {
        canExact ->
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, triggerAtMs, pendingIntent
            )
        canExact ->
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMs, pendingIntent)
        else ->
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMs, pendingIntent)
    }
}

fun cancelCardDueReminder() {
    val context = AppContextHolder.context
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(context, CardDueReceiver::class.java).apply {
        action = "co.torleria.fe.CARD_DUE"
    }
    // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancelling never
    // creates one.
    val pendingIntent = PendingIntent.getBroadcast(
        context, REQUEST_CODE, intent,
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
    )
    if (pendingIntent != null) {
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }
    // Clearing both keys means the next scheduleCardDueReminder call checks the server again and
    // restarts at 55 hours.
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        .remove(KEY_NEXT_NOTIF)
        .remove(KEY_INTERVAL_H)
        .apply()
}

internal fun showNotif(context: Context, message: String) {
    val notifManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notifManager.createNotificationChannel(
        NotificationChannel(
            CHANNEL_ID, "Pengingat Kartu",
            NotificationManager.IMPORTANCE_HIGH
        )
    )
    val notifManager2 = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val prefs2 = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    val activeApp = prefs2.getString("card_due_app", null)
    val logoResId = getActiveLogoResId(context, activeApp)
    val notification = NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(logoResId)
        .setContentTitle("Pengingat Kartu")
        .setContentText(message)
        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        .setAutoCancel(true)
        .build()
    // A fixed id makes each reminder replace the one shown before it.
    notifManager2.notify(NOTIF_ID, notification)
}

private fun getActiveLogoResId(context: Context, activeName: String?): Int {
    // For example, " Alpha " becomes logo_alpha, and null or blank uses logo_default.
    // getIdentifier returns 0 when no drawable has that name, so the app icon is the last
    // fallback.
    val suffix = activeName?.trim()?.lowercase()?.ifBlank { "default" } ?: "default"
    val name = "logo_$suffix"
    val id = context.resources.getIdentifier(name, "drawable", context.packageName)
    if (id != 0) return id
    val def = context.resources.getIdentifier("logo_default", "drawable", context.packageName)
    if (def != 0) return def
    return context.applicationInfo.icon
}
