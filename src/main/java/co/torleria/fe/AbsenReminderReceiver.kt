/*
 * Handles reminder alarms for attendance and overtime, showing each reminder at most once per day
 * per sent key. onReceive reads the alarm's extras with defaults, then on an IO coroutine compares
 * the date stored under the sent key with today, asks the server whether the action is already
 * recorded, and posts the notification only when it is not. After an "out" reminder it also asks
 * for tomorrow's schedule to be refreshed. goAsync keeps the broadcast open until the coroutine's
 * finally block calls finish.
 */
package co.torleria.fe

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class AbsenReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // With no extras the receiver behaves as the "in" reminder, using id 3001 and key
        // "absen_remind_in".
        val notifId = intent.getIntExtra("notif_id", 3001)
        val sentKey = intent.getStringExtra("sent_key") ?: "absen_remind_in"
        val mode = intent.getStringExtra("mode") ?: "in"
        val title = intent.getStringExtra("title") ?: titleFor(notifId)
        val body = intent.getStringExtra("body") ?: bodyFor(notifId)
        val prefs = context.getSharedPreferences("fe_prefs", Context.MODE_PRIVATE)
        val today = todayKey()
        val pending = goAsync()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (prefs.getString(sentKey, null) != today) {
                    val pc = prefs.getString("absen_people_code", null)
                    val ac = prefs.getString("absen_app_code", null)
                    val baseUrl = prefs.getString("absen_base_url", null)
                    // A missing app code does not block the check; it is sent as an empty string.
                    if (!(pc.isNullOrBlank() || baseUrl.isNullOrBlank())) {
                        // A failed status check counts as "not yet done", so the reminder is still shown
                        val alreadyDone = try {
                            val api = ApiClient(baseUrl)
                            val ok = if (mode == "ovt") {
                                val resp = api.overtimeStatus(pc, ac.orEmpty())
                                // The reminder is for an overtime still open: it counts as done
                                // unless the flag reads "true".
                                resp.success && (resp.data as? JsonObject)
                                    ?.get("ongoing")
                                    ?.jsonPrimitive
                                    ?.contentOrNull != "true"
                            } else {
                                val resp = api.checkPresence(pc, mode, ac.orEmpty())
                                // For any mode other than "ovt" the action is done only if the
                                // call succeeds and "exists" reads "true"; an unsuccessful
                                // response leaves it undone.
                                resp.success && (resp.data as? JsonObject)
                                    ?.get("exists")
                                    ?.jsonPrimitive
                                    ?.contentOrNull == "true"
                            }
                            ok
                        } catch (e: Throwable) {
                            false
                        }
                        if (!alreadyDone) {
                            showReminderNotification(context, notifId, title, body)
                            // The date is saved only after posting, so a repeated alarm on the
                            // same day with the same key skips both the check and the
                            // notification.
                            prefs.edit().putString(sentKey, today).apply()
                        }
                    }
                }
                // Runs only when the block above returned without throwing, and before finish so
                // the broadcast stays alive until tomorrow's reminders are set.
                if (mode != "ovt" && mode == "out") {
                    refreshScheduleIfPossible(context, prefs, tomorrowKey())
                }
            } finally {
                pending.finish()
            }
        }
    }
}
