/*
 * Schedules clock-in and clock-out reminder alarms and shows the related notifications. Working
 * hours, work date, the overnight flag and the auth context are kept in the "fe_prefs"
 * SharedPreferences. scheduleAbsenReminders and persistScheduleAndArm write these values first,
 * and scheduleIn and scheduleOut then read them back to compute trigger times through parseHm,
 * triggerAt and addDays. Every alarm is a broadcast PendingIntent to AbsenReminderReceiver, and
 * the request code tells the alarms apart. KEY_ARMED_DATE records the work date that was last
 * armed, so a repeat call for the same day can skip re-arming.
 */
package co.torleria.fe

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import co.torleria.fe.api.ApiClient
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Locale
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

private const val PREFS_NAME = "fe_prefs"

private const val KEY_CLOCK_IN = "absen_clock_in"

private const val KEY_CLOCK_OUT = "absen_clock_out"

private const val KEY_WORK_DATE = "absen_work_date"

private const val KEY_NEXT_DAY = "absen_next_day"

/**
 * The three sent keys are never read here. They are only handed to the receiver as the "sent_key"
 * extra of the matching alarm.
 */
private const val KEY_SENT_IN = "absen_remind_in"

private const val KEY_SENT_OUT = "absen_remind_out"

private const val KEY_SENT_OVT = "absen_remind_ovt"

/**
 * Holds the work date whose in and out alarms were last armed. cancelAbsenReminderAlarms clears
 * it.
 */
private const val KEY_ARMED_DATE = "absen_armed_date"

/**
 * The in and out intents share one action, so the request code is the only thing that separates
 * their PendingIntents. These values are also the notification ids NOTIF_IN and NOTIF_OUT.
 */
private const val REQUEST_IN = 3001

private const val REQUEST_OUT = 3002

/**
 * Notification id of the ongoing status notification. Because the id is fixed, each refresh
 * replaces that notification instead of adding a new one.
 */
private const val NOTIF_PERM = 3003

private const val REQUEST_OVT = 3004

private const val PERM_CHANNEL_ID = "absen_reminder_perm"

private const val KEY_PEOPLE_CODE = "absen_people_code"

private const val KEY_APP_CODE = "absen_app_code"

private const val KEY_BASE_URL = "absen_base_url"

/**
 * These offsets are applied in minutes: the in reminder fires before clock-in and the out reminder
 * fires after clock-out. For example, a clock-in of "07:00" is 420 minutes, so the reminder goes
 * off at 415, which is 06:55.
 */
private const val REMIND_MINUTES_BEFORE_IN = 5

private const val REMIND_MINUTES_AFTER_OUT = 5

/**
 * The pattern is unanchored and find takes the first match. A value such as "yyyy-MM-ddTHH:mm:ss"
 * therefore still yields its date part.
 */
private val DATE_RE = Regex("(\\d{4})-(\\d{2})-(\\d{2})")

/**
 * Calendar months are 0-based, hence the +1. Month and day are zero-padded so the key matches the
 * "yyyy-MM-dd" form of the stored work dates.
 */
internal fun todayKey(): String {
    val c = Calendar.getInstance()
    return "${c.get(Calendar.YEAR)}-${(c.get(Calendar.MONTH) + 1).toString().padStart(2, '0')}-${c.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')}"
}

/** "yyyy-MM-dd" besok. */
internal fun tomorrowKey(): String {
    val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
    return "${c.get(Calendar.YEAR)}-${(c.get(Calendar.MONTH) + 1).toString().padStart(2, '0')}-${c.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')}"
}

/**
 * Simpan jadwal dan pasang pengingat. Kalau sudah dipasang untuk hari kerja yang sama dan
 * alarmnya masih ada, hanya notifikasi permanen yang diperbarui.
 */
fun scheduleAbsenReminders(clockInWorking: String?, clockOutWorking: String?, peopleCode: String?, appCode: String?, baseUrl: String?, workDate: String?, nextDay: Boolean = false, resetOnly: Boolean = false) {
    val ctx = AppContextHolder.context
    val prefs: SharedPreferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    // Simpan jam & konteks auth selalu.
    prefs.edit()
        .putString(KEY_CLOCK_IN, clockInWorking)
        .putString(KEY_CLOCK_OUT, clockOutWorking)
        .putString(KEY_WORK_DATE, workDate)
        .putBoolean(KEY_NEXT_DAY, nextDay)
        .putString(KEY_PEOPLE_CODE, peopleCode)
        .putString(KEY_APP_CODE, appCode)
        .putString(KEY_BASE_URL, baseUrl)
        .apply()
    // The new values are still stored before returning. Only the in and out alarms are cancelled
    // here; an overtime alarm uses a different action and request code and is left in place.
    if (resetOnly) { cancelAbsenReminderAlarms(ctx); return }

    // Sudah dipasang untuk hari kerja yang sama → jangan pasang ulang alarm.
    val alreadyArmedForDay = prefs.getString(KEY_ARMED_DATE, null) == workDate
    // Both alarms must still exist. If one is missing, for example because scheduleOne skipped a
    // time that had already passed, everything is armed again. A null workDate counts as matching
    // when no armed date is stored.
    if (alreadyArmedForDay && isArmedToday(ctx)) {
        showPermanentNotification(ctx) // refresh teks saja
        return
    }
    showPermanentNotification(ctx)
    // scheduleIn and scheduleOut read the prefs written above. apply() updates the in-memory copy
    // at once, so the new values are visible even before they reach disk.
    scheduleIn(ctx)
    scheduleOut(ctx)
    prefs.edit().putString(KEY_ARMED_DATE, workDate).apply()
}

/** Jadwalkan pengingat lembur pulang: sekali jalan di now + delayMillis, lewat mode "ovt". */
fun scheduleOvertimeReminder(peopleCode: String?, appCode: String?, baseUrl: String?, delayMillis: Long) {
    // A zero or negative delay schedules nothing and stores nothing.
    if (delayMillis <= 0L) return
    val ctx = AppContextHolder.context
    val prefs: SharedPreferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    // Konteks auth disimpan dulu.
    prefs.edit().putString(KEY_PEOPLE_CODE, peopleCode).putString(KEY_APP_CODE, appCode).putString(KEY_BASE_URL, baseUrl).apply()
    val atTime = System.currentTimeMillis() + delayMillis
    val alarm = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(ctx, AbsenReminderReceiver::class.java).apply {
        action = "co.torleria.fe.action.OVT_REMIND"
        putExtra("notif_id", REQUEST_OVT)
        putExtra("sent_key", KEY_SENT_OVT)
        putExtra("mode", "ovt")
        putExtra("title", "Jangan lupa klik Lembur pulang.")
        putExtra("body", "Waktunya lembur pulang.")
    }
    // FLAG_UPDATE_CURRENT with a fixed request code means a second call replaces the pending
    // overtime alarm rather than adding another one.
    val pi = PendingIntent.getBroadcast(ctx, REQUEST_OVT, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    scheduleReminderAlarm(alarm, atTime, pi)
}

private fun isArmedToday(ctx: Context): Boolean {
    val alarml = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // The lookup matches on component and action, not extras. With FLAG_NO_CREATE it only reports
    // whether a PendingIntent already exists and never creates one.
    return listOf(REQUEST_IN, REQUEST_OUT).all { rc ->
        val i = Intent(ctx, AbsenReminderReceiver::class.java).apply { action = "co.torleria.fe.action.ABSEN_REMIND" }
        PendingIntent.getBroadcast(ctx, rc, i, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) != null
    }
}

private fun cancelAbsenReminderAlarms(ctx: Context) {
    val alarml = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    listOf(REQUEST_IN, REQUEST_OUT).forEach { rc ->
        val i = Intent(ctx, AbsenReminderReceiver::class.java).apply { action = "co.torleria.fe.action.ABSEN_REMIND" }
        val pi = PendingIntent.getBroadcast(ctx, rc, i, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        if (pi != null) { alarml.cancel(pi); pi.cancel() }
    }
    ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_ARMED_DATE).apply()
}

private fun scheduleIn(ctx: Context) {
    val p = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    scheduleOne(ctx, p.getString(KEY_WORK_DATE, null), p.getString(KEY_CLOCK_IN, null), KEY_SENT_IN, REQUEST_IN, NOTIF_IN, "in", -REMIND_MINUTES_BEFORE_IN)
}

private fun scheduleOut(ctx: Context) {
    val p = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    scheduleOne(ctx, p.getString(KEY_WORK_DATE, null), p.getString(KEY_CLOCK_OUT, null), KEY_SENT_OUT, REQUEST_OUT, NOTIF_OUT, "out", REMIND_MINUTES_AFTER_OUT, nextDay = p.getBoolean(KEY_NEXT_DAY, false))
}

/**
 * Returns silently when the clock time does not parse or the computed moment has passed. In both
 * cases any earlier alarm with this request code is left untouched.
 */
private fun scheduleOne(ctx: Context, workDate: String?, clockTime: String?, sentKey: String, requestCode: Int, notifId: Int, mode: String, minuteOffset: Int, nextDay: Boolean = false) {
    val minutes = parseHm(clockTime) ?: return
    val targetMinutes = minutes + minuteOffset
    // Lintas malam: clockOut ada di hari kerja berikutnya, jadi tanggalnya digeser sehari.
    val triggerAt = if (mode == "out" && nextDay) triggerAt(addDays(workDate, 1), targetMinutes) else triggerAt(workDate, targetMinutes)
    if (triggerAt <= System.currentTimeMillis()) return // sudah lewat

    val alarml = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(ctx, AbsenReminderReceiver::class.java).apply {
        action = "co.torleria.fe.action.ABSEN_REMIND"
        putExtra("notif_id", notifId)
        putExtra("sent_key", sentKey)
        putExtra("mode", mode)
        putExtra("title", titleFor(notifId))
        putExtra("body", bodyFor(notifId))
    }
    val pi = PendingIntent.getBroadcast(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    scheduleReminderAlarm(alarml, triggerAt, pi)
}

private fun scheduleReminderAlarm(alarm: AlarmManager, atTime: Long, pi: PendingIntent) {
    // Below Android 12 exact alarms need no permission. On 12 and later without that permission
    // the alarm falls back to setAndAllowWhileIdle, which the system may deliver late.
    val canExact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarm.canScheduleExactAlarms()
    if (canExact) {
        alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atTime, pi)
    } else if (canExact) {
        alarm.setExact(AlarmManager.RTC_WAKEUP, atTime, pi)
    } else {
        alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atTime, pi)
    }
}

private const val CHANNEL_ID = "absen_reminder"

private const val NOTIF_IN = 3001

private const val NOTIF_OUT = 3002

private const val NOTIF_OVT = 3004

// Ambil jadwal hari ini; kalau libur, maju ke hari kerja berikutnya lalu pasang ulang pengingat.
internal suspend fun refreshScheduleIfPossible(ctx: Context, prefs: SharedPreferences, today: String) {
    // Nothing is refreshed without a people code and base URL. A missing app code becomes an empty
    // string instead of aborting.
    val people = prefs.getString(KEY_PEOPLE_CODE, null) ?: return
    val app = prefs.getString(KEY_APP_CODE, null) ?: ""
    val base = prefs.getString(KEY_BASE_URL, null) ?: return
    if (people.isBlank() || base.isBlank()) return
    // Every failure, including a thrown error, leaves the stored schedule and alarms as they were.
    // ScheduleResult.Error does the same.
    try {
        val api = ApiClient(base)
        when (val s = scheduleState(api, people, app, today)) {
            is ScheduleResult.Working -> persistScheduleAndArm(ctx, prefs, s.schedule)
            is ScheduleResult.Off -> {
                // Mulai cari HARI KERJA berikutnya SETELAH hari libur/cuti ini.
                val next = findNextWorkingSchedule(api, people, app, nextIsoDate(today))
                // When no later working day is found, the in and out alarms are cancelled and the
                // armed date is cleared.
                if (next == null) cancelAbsenReminderAlarms(ctx) else persistScheduleAndArm(ctx, prefs, next)
            }
            is ScheduleResult.Error -> Unit
        }
    } catch (_: Throwable) { }
}

// Simpan jam & pasang ulang pengingat, lalu tandai tanggal kerja yang sudah dipasang.
private fun persistScheduleAndArm(ctx: Context, prefs: SharedPreferences, s: JsonObject) {
    val ci = s["CLOCK_IN_TIME"]?.jsonPrimitive?.contentOrNull
    val co = s["CLOCK_OUT_TIME"]?.jsonPrimitive?.contentOrNull
    val wd = s["WORK_DATE"]?.jsonPrimitive?.contentOrNull
    // NEXT_DAY is true only when its content is exactly "true". A missing or null value counts as
    // false.
    val nd = s["NEXT_DAY"]?.jsonPrimitive?.contentOrNull == "true"
    prefs.edit().putString(KEY_CLOCK_IN, ci).putString(KEY_CLOCK_OUT, co).putString(KEY_WORK_DATE, wd).putBoolean(KEY_NEXT_DAY, nd).apply()
    // Unlike scheduleAbsenReminders, this path does not refresh the ongoing status notification
    // and does not check whether the alarms are already armed.
    scheduleIn(ctx); scheduleOut(ctx)
    prefs.edit().putString(KEY_ARMED_DATE, s["WORK_DATE"]?.jsonPrimitive?.contentOrNull).apply()
}

internal fun showReminderNotification(ctx: Context, notifId: Int, title: String, body: String) {
    createChannel(ctx)
    val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    // The sub-text comes from ParaStore first and falls back to the "para_CO1_YAZA" pref. When
    // both are blank, no sub-text is set.
    val rawCo1 = ParaStore.INSTANCE.anyCo1 ?: prefs.getString("para_CO1_YAZA", null)
    val appCode = prefs.getString(KEY_APP_CODE, null)
    // getLogoBitmap may open network connections on the calling thread when the logo is not
    // cached.
    val largeIcon = getLogoBitmap(ctx, appCode)
    val smallIcon = getActiveLogoResId(ctx, appCode)

    val b = NotificationCompat.Builder(ctx, CHANNEL_ID)
        .setSmallIcon(smallIcon)
        .setContentTitle(title)
        .setContentText(body)
        .setAutoCancel(true)

    if (largeIcon != null) {
        b.setLargeIcon(largeIcon)
    }
    if (!rawCo1.isNullOrBlank()) {
        b.setSubText(rawCo1)
    }

    nm.notify(notifId, b.build())
}

private fun showPermanentNotification(ctx: Context) {
    // On Android 13 and later, without POST_NOTIFICATIONS the status notification is neither
    // created nor updated.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
    
    // Setup channel for permanent notification (low importance)
    val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channel = NotificationChannel(PERM_CHANNEL_ID, "Status Pengingat Absen", NotificationManager.IMPORTANCE_LOW)
    nm.createNotificationChannel(channel)

    val nmMain = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    
    // Read props from the app preferences.
    val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val rawCo1 = ParaStore.INSTANCE.anyCo1 ?: prefs.getString("para_CO1_YAZA", null)
    val appCode = prefs.getString(KEY_APP_CODE, null)
    val largeIcon = getLogoBitmap(ctx, appCode)
    val smallIcon = getActiveLogoResId(ctx, appCode)

    val b = NotificationCompat.Builder(ctx, PERM_CHANNEL_ID)
        .setSmallIcon(smallIcon)
        .setContentTitle(if (!rawCo1.isNullOrBlank()) rawCo1 else "Pengingat Absen Aktif")
        .setContentText("Notifikasi absen masuk & pulang aktif.")
        .setOngoing(true) // persistent
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setCategory(NotificationCompat.CATEGORY_STATUS)

    if (largeIcon != null) {
        b.setLargeIcon(largeIcon)
    }
    if (!rawCo1.isNullOrBlank()) {
        b.setSubText("Pengingat Absen Aktif")
    }

    nmMain.notify(NOTIF_PERM, b.build())
}

private fun createChannel(ctx: Context) {
    val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channel = NotificationChannel(CHANNEL_ID, "Pengingat Absen", NotificationManager.IMPORTANCE_HIGH)
    nm.createNotificationChannel(channel)
}

/**
 * Resolution order: "logo_<code>" with the code trimmed and lower-cased, then "logo_default", then
 * the app's own icon. For example, " ABC " looks up logo_abc. getIdentifier returns 0 when a name
 * is absent.
 */
private fun getActiveLogoResId(ctx: Context, rawAppCode: String?): Int {
    val code = rawAppCode?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() } ?: "default"
    val resName = "logo_$code"
    val resId = ctx.resources.getIdentifier(resName, "drawable", ctx.packageName)
    if (resId != 0) {
        return resId
    }
    val defaultId = ctx.resources.getIdentifier("logo_default", "drawable", ctx.packageName)
    if (defaultId != 0) {
        return defaultId
    }
    return ctx.applicationInfo.icon
}

private fun getLogoBitmap(ctx: Context, rawAppCode: String?): Bitmap? {
    // The code is upper-cased here, unlike the lower-cased drawable name. A null or blank code
    // skips the cache and the network entirely.
    val appCode = rawAppCode?.trim()?.uppercase(Locale.ROOT)?.takeIf { it.isNotBlank() } ?: return null
    
    val cacheFile = File(ctx.cacheDir, "${appCode}_LOGO.jpg")
    // A cache file that fails to decode is not deleted; the download is tried instead and then
    // overwrites it.
    if (cacheFile.exists()) {
        try {
            val bitmap = BitmapFactory.decodeFile(cacheFile.absolutePath)
            if (bitmap != null) return bitmap
        } catch (_: Throwable) {}
    }

    val urlsToTry = listOf(
        "https://assets.example/logo/${appCode}_LOGO.jpg",
        "https://assets.example/images/${appCode}_LOGO.jpg",
        "https://assets-backup.example/logo/${appCode}_LOGO.jpg"
    )

    // The locations are tried in order and the first usable response wins. Each attempt is limited
    // by a 3-second connect timeout and a 3-second read timeout, and the connection is always
    // disconnected.
    for (urlString in urlsToTry) {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(urlString).openConnection() as HttpURLConnection
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            connection.instanceFollowRedirects = true
            connection.connect()

            if (connection.responseCode == 200) {
                val bytes = connection.inputStream.use { it.readBytes() }
                // A response is used only when it returns HTTP 200 with more than 100 bytes. The
                // bytes are cached before decoding, and decodeByteArray may still return null for
                // data it cannot read.
                if (bytes.size > 100) {
                    try {
                        cacheFile.writeBytes(bytes)
                    } catch (_: Throwable) {}
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            }
        } catch (_: Exception) {
        } finally {
            connection?.disconnect()
        }
    }

    return null
}

/**
 * Any id other than NOTIF_IN, including NOTIF_OVT, gets the clock-out wording.
 */
internal fun titleFor(notifId: Int): String = if (notifId == NOTIF_IN) "Jangan lupa absen masuk hari ini." else "Jangan lupa absen pulang hari ini."

internal fun bodyFor(notifId: Int): String = if (notifId == NOTIF_IN) "Waktunya absen masuk." else "Waktunya absen pulang."

/** "HH:MM" (mis. "07:00") → menit sejak tengah malam. */
private fun parseHm(value: String?): Int? {
    val m = Regex("^\\s*(\\d{1,2}):(\\d{2})\\s*$").find(value ?: return null) ?: return null
    // Hours and minutes are not range-checked. "7:05" gives 425, and "25:00" gives 1500, which
    // triggerAt rolls into the next day.
    return m.groupValues[1].toInt() * 60 + m.groupValues[2].toInt()
}

/** Timestamp target (ms) untuk workDate "yyyy-MM-dd" + jam & menit tertentu di hari itu. */
private fun triggerAt(workDate: String?, targetMinutes: Int): Long {
    val m = DATE_RE.find(workDate ?: "")
    val cal = Calendar.getInstance()
    if (m != null) {
        // Tanggal dari workDate; jam target.
        cal.set(m.groupValues[1].toInt(), m.groupValues[2].toInt() - 1, m.groupValues[3].toInt(), targetMinutes / 60, targetMinutes % 60, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }
    // Fallback hari ini, atau besok kalau jamnya sudah lewat (workDate tidak terbaca).
    cal.set(Calendar.HOUR_OF_DAY, targetMinutes / 60)
    cal.set(Calendar.MINUTE, targetMinutes % 60)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    var t = cal.timeInMillis
    // The one-day shift applies only to this fallback branch. A parsed workDate in the past
    // returns a past time, which scheduleOne then discards.
    if (t <= System.currentTimeMillis()) t += 24 * 60 * 60 * 1000
    return t
}

/** Geser tanggal kerja +days (util untuk NextDay lintas malam). */
private fun addDays(workDate: String?, days: Int): String? {
    val m = DATE_RE.find(workDate ?: "") ?: return null
    val cal = Calendar.getInstance().apply {
        // clear() drops the current time-of-day fields, so only the parsed date is shifted. Adding
        // 1 to the last day of a month gives the 1st of the next month.
        clear()
        set(m.groupValues[1].toInt(), m.groupValues[2].toInt() - 1, m.groupValues[3].toInt())
        add(Calendar.DAY_OF_MONTH, days)
    }
    return "${cal.get(Calendar.YEAR)}-${(cal.get(Calendar.MONTH) + 1).toString().padStart(2, '0')}-${cal.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')}"
}
