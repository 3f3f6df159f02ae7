package co.torleria.fe

import android.content.Intent
import android.net.Uri

/** Opens the PDF export of [url] (`pdf=1`, as the slip's share asks it) in the system's viewer, which prints it. */
fun printPdfUrl(url: String) {
    val pdfUrl = if (url.contains("?")) "$url&pdf=1" else "$url?pdf=1"
    AppContextHolder.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
