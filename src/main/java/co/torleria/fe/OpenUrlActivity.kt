package co.torleria.fe

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Opens the URL of extra "url" (a meeting room or a web page) in the browser, then closes.
 * Started by openViaOpenUrlActivity and by the meeting reminder's notification; rec_id, device_id
 * and base_url come along with it.
 */
class OpenUrlActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent?.getStringExtra("url").orEmpty()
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
