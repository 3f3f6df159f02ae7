package co.torleria.fe

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Opens the URL of extra "url" (a meeting room or a web page) in the browser, then closes.
 * Started by openViaOpenUrlActivity and by the meeting reminder's notification; rec_id, device_id
 * and base_url come along with it. With all three, the join is recorded (vcon_join) in the
 * background; a failure there doesn't stop the room from opening.
 */
class OpenUrlActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent?.getStringExtra("url").orEmpty()
        val recId = intent?.getStringExtra("rec_id")
        val deviceId = intent?.getStringExtra("device_id")
        val baseUrl = intent?.getStringExtra("base_url")
        if (recId != null && deviceId != null && baseUrl != null) {
            CoroutineScope(Dispatchers.IO).launch { runCatching { ApiClient(baseUrl).vconJoin(recId, deviceId) } }
        }
        if (url.isNotBlank()) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: android.content.ActivityNotFoundException) {
                showShortToast("Tidak dapat membuka tautan.")
            }
        }
        finish()
    }
}
