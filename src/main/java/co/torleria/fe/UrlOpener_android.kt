package co.torleria.fe

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import java.net.URLEncoder

fun openUrl(url: String) {
    val context = AppContextHolder.context
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        // Required when starting from a context that is not an Activity; Android throws otherwise.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/// Open the URL in the app's own [co.torleria.fe.AdminWeb] activity
/// as a new task.
fun openAdminWeb(url: String) {
    val context = AppContextHolder.context
    val intent = Intent().apply {
        // The class is resolved by name at run time, so renaming that activity fails only when
        // this is called.
        setClassName(context.packageName, "co.torleria.fe.AdminWeb")
        putExtra("url", url)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/// Open the URL through [co.torleria.fe.OpenUrlActivity]; the record id,
/// device id and base URL are only passed along when they are not blank.
fun openViaOpenUrlActivity(url: String, recId: String, deviceId: String, baseUrl: String) {
    val context = AppContextHolder.context
    val intent = Intent().apply {
        setClassName(context.packageName, "co.torleria.fe.OpenUrlActivity")
        putExtra("url", url)
        // Blank values are left out, so the receiver finds the extra absent rather than empty.
        if (recId.isNotBlank()) putExtra("rec_id", recId)
        if (deviceId.isNotBlank()) putExtra("device_id", deviceId)
        if (baseUrl.isNotBlank()) putExtra("base_url", baseUrl)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

fun showShortToast(message: String) {
    Toast.makeText(AppContextHolder.context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Form encoding: a space becomes "+", so "a b&c" gives "a+b%26c".
 */
fun urlEncode(value: String): String =
    URLEncoder.encode(value, "UTF-8")
