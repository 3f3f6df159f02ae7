/*
 * Runs when the card-due alarm fires. It reads the saved people code and server URL, asks the
 * server for due cards, and shows at most one notification, which names the first card type it
 * finds. It then re-arms the same alarm through scheduleAt. The wait gets one hour shorter each
 * round while cards are due, stays the same after a failed call, and the chain stops when no cards
 * are due. It shares its state with the reminder functions through the PREFS keys.
 */
package co.torleria.fe

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import co.torleria.fe.api.ApiClient
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class CardDueReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // goAsync keeps the broadcast alive after onReceive returns, so the network call can
        // finish; finish runs in the finally block on every path, including the early return.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                val people = prefs.getString("card_due_people", null)
                val url = prefs.getString("card_due_url", null)
                if (people.isNullOrBlank() || url.isNullOrBlank()) return@launch

                val now = System.currentTimeMillis()
                // Clamped to 1..55 so a missing or out-of-range stored value still gives a usable
                // wait.
                val interval = prefs.getInt(KEY_INTERVAL_H, INIT_H).coerceIn(MIN_H, INIT_H)

                val api = ApiClient(url)
                val resp = runCatching {
                    api.call("fe_due_card", mapOf("PEOPLE_CODE" to people))
                }.getOrNull()

                if (resp?.success == true) {
                    val arr = runCatching { resp.data.jsonArray }.getOrNull()
                    if (!arr.isNullOrEmpty()) {
                        for (element in arr) {
                            val obj = runCatching { element.jsonObject }.getOrNull() ?: continue
                            val cardType = obj["CARD_TYPE"]?.jsonPrimitive?.contentOrNull
                            if (cardType != null) {
                                showNotif(
                                    context,
                                    "Segera update masa berlaku $cardType Anda ke pengawas untuk di updatekan ke database karyawan. Terimakasih."
                                )
                                break
                            }
                        }
                        // Set interval berikutnya, turun per 1 jam tiap kali
                        val nextInterval = interval - 1
                        val safeInterval = if (nextInterval < MIN_H) MIN_H else nextInterval
                        val nextAt = now + intervalMs(safeInterval)
                        prefs.edit().putLong(KEY_NEXT_NOTIF, nextAt).putInt(KEY_INTERVAL_H, safeInterval).apply()
                        scheduleAt(context, nextAt)
                    } else {
                        // Tidak ada kartu jatuh tempo — hapus state
                        prefs.edit().remove(KEY_NEXT_NOTIF).apply()
                    }
                } else {
                    // API gagal — retry dengan interval saat ini
                    val nextAt = now + intervalMs(interval)
                    prefs.edit().putLong(KEY_NEXT_NOTIF, nextAt).apply()
                    scheduleAt(context, nextAt)
                }
            } finally {
                pending.finish()
            }
        }
    }
}
