/*
 * On receiving a broadcast, re-arms the card-due reminder from values kept in the "fe_prefs"
 * preferences. Nothing is scheduled unless card_due_people is non-blank and card_due_next_notif is
 * non-zero.
 */
package co.torleria.fe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class CardDueBootReceiver extends BroadcastReceiver {
    public static final int $stable = 8;

    @Override
    public void onReceive(Context target, Intent intent) {
        SharedPreferences prefs = target.getSharedPreferences("fe_prefs", Context.MODE_PRIVATE);
        String people = prefs.getString("card_due_people", null);
        if (people == null || StringsKt.isBlank(people)) {
            return;
        }
        long next = prefs.getLong("card_due_next_notif", 0L);
        if (next == 0) {
            return;
        }
        // Reschedule no earlier than a few seconds after boot.
        long afterBoot = System.currentTimeMillis() + 5000;
        // Takes the later of the stored time and now plus 5 s: a stored time already past fires 5
        // seconds from now, while a future one keeps its value.
        long triggerMs = next < afterBoot ? afterBoot : next;
        CardDueReminder_androidKt.scheduleAt(target, triggerMs);
    }
}
