package co.torleria.fe

import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.FileProvider
import co.torleria.fe.Platform_androidKt.readPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import kotlin.coroutines.resume

/** Base of the report server that renders the leave and overtime PDFs; fe_prefs reports_base_url overrides it. */
fun reportsBaseUrl(): String = readPrefs("reports_base_url")?.takeIf { it.isNotBlank() } ?: "https://reports.example"

/**
 * Downloads the document at url into the cache as fileName. A PDF is kept as it is; anything else
 * is taken as the server's HTML page and rendered into a PDF.
 */
suspend fun fetchAndSavePdf(context: Context, url: String, fileName: String): File {
    val bytes = withContext(Dispatchers.IO) { URL(url).openStream().use { it.readBytes() } }
    val out = File(context.cacheDir, fileName)
    if (bytes.size >= 4 && String(bytes, 0, 4) == "%PDF") {
        withContext(Dispatchers.IO) { out.writeBytes(bytes) }
    } else {
        val ok = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont -> loadAndRenderHtml(context, String(bytes), out) { cont.resume(it) } }
        }
        if (!ok) error("Gagal membuat PDF")
    }
    return out
}

/** Lays the HTML out in an off-screen WebView and writes it as A4 pages once it has loaded. */
fun loadAndRenderHtml(context: Context, html: String, out: File, onDone: (Boolean) -> Unit) {
    val web = WebView(context)
    web.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) = writePdfFile(view, out, PrintAttributes.MediaSize.ISO_A4, onDone)
    }
    web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
}

/** Draws the view page by page (sizes in points, 72 per inch) into out. */
fun writePdfFile(view: View, out: File, size: PrintAttributes.MediaSize, onDone: (Boolean) -> Unit) {
    val w = size.widthMils * 72 / 1000
    val h = size.heightMils * 72 / 1000
    view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    view.layout(0, 0, w, view.measuredHeight)
    val doc = PdfDocument()
    val pages = maxOf(1, (view.measuredHeight + h - 1) / h)
    for (i in 0 until pages) {
        val page = doc.startPage(PdfDocument.PageInfo.Builder(w, h, i + 1).create())
        page.canvas.translate(0f, -(i * h).toFloat())
        view.draw(page.canvas)
        doc.finishPage(page)
    }
    val result = runCatching { out.outputStream().use { doc.writeTo(it) } }
    doc.close()
    onDone(result.isSuccess)
}

/** Offers the file to other apps through the app's FileProvider. */
fun shareFile(context: Context, file: File, title: String, mimeType: String = "application/pdf") {
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val send = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
