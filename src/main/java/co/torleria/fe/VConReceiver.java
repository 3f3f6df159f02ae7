/*
 * Shows a video-conference reminder notification when the broadcast arrives, taking title, message
 * and room URL from intent extras with fixed defaults. Tapping the notification opens
 * OpenUrlActivity with that URL. The small icon comes from an app code stored in the fe_vcon_prefs
 * preferences.
 */
package co.torleria.fe;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.core.app.NotificationCompat;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class VConReceiver extends BroadcastReceiver {
    public static final int $stable = 8;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        if (title == null) {
            title = "Video Conference";
        }
        String message = intent.getStringExtra("message");
        if (message == null) {
            message = "Jadwal Video Conference";
        }
        String roomUrl = intent.getStringExtra("room_url");
        if (roomUrl == null) {
            roomUrl = "";
        }
        Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notificationManager = (NotificationManager) systemService;
        // Creating the channel on every broadcast is harmless, because re-creating an existing
        // channel id does not reset the user's settings for it.
        notificationManager.createNotificationChannel(new NotificationChannel("vcon_reminder_channel", "Video Conference Reminder", 4));
        Intent openIntent = new Intent().setClassName(context.getPackageName(), "co.torleria.fe.OpenUrlActivity");
        // A missing or blank room URL falls back to a fixed default, so the tap action always
        // carries a non-empty url extra.
        if (StringsKt.isBlank(roomUrl)) {
            roomUrl = "https://vcon.example";
        }
        openIntent.putExtra("url", roomUrl);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both the request code and the notification id come from the current time cast to int, so
        // reminders fired at different moments keep separate notifications and pending intents.
        PendingIntent activity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), openIntent, 201326592);
        // The stored app code is null when none was saved, and it is passed to getLogoResId as it
        // is.
        int logoResId = VConReminder_androidKt.getLogoResId(context, context.getSharedPreferences("fe_vcon_prefs", Context.MODE_PRIVATE).getString("vcon_app_code", null));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "vcon_reminder_channel");
        builder.setSmallIcon(logoResId);
        builder.setContentTitle(title);
        builder.setContentText(message);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);
        builder.setStyle(style);
        builder.setContentIntent(activity);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
