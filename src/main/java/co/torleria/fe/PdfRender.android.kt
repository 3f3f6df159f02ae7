package co.torleria.fe

import android.content.ContentValues
import android.os.Build
import android.os.CancellationSignal
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.provider.MediaStore
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import java.io.File

private fun pdfCacheDir() = File(AppContextHolder.INSTANCE.getContext().cacheDir, "overtime_pdf").apply { mkdirs() }

private fun cacheFile(key: String, hash: String) = File(pdfCacheDir(), "${key}__$hash.pdf")

/** The WebViews still printing: held here so none is collected before its PDF is written. */
internal val pdfPrintJobs = mutableSetOf<WebView>()

/** Path of the cached PDF for this key and hash, or null when it is not rendered yet. */
fun pdfCachePath(key: String, hash: String): String? =
    cacheFile(key, hash).takeIf { it.isFile && it.length() > 0 }?.path

/** Renders html to the cache as key__hash.pdf (older hashes of the key are removed); cb gets the path or null. */
fun renderPdfToCache(html: String, key: String, hash: String, cb: (String?) -> Unit) {
    val out = cacheFile(key, hash)
    pdfCacheDir().listFiles()?.filter { it.name.startsWith("${key}__") && it != out }?.forEach { it.delete() }
    printHtmlToPdf(html, out) { ok -> cb(if (ok) out.path else null) }
}

/** Deletes cached PDFs not touched for more than [days] days. */
fun cleanupPdfCache(days: Int) {
    val cutoff = System.currentTimeMillis() - days * 86_400_000L
    pdfCacheDir().listFiles()?.filter { it.isFile && it.lastModified() < cutoff }?.forEach { it.delete() }
}

/** Renders html to a PDF and copies it into Downloads as [name]; cb gets (saved location, error). */
fun renderPdfToDownloads(html: String, name: String, cb: (String?, String?) -> Unit) {
    val ctx = AppContextHolder.INSTANCE.getContext()
    val tmp = File(ctx.cacheDir, "download_$name")
    printHtmlToPdf(html, tmp) { ok ->
        val result = if (!ok) null else runCatching {
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, name)
                    put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
                    put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                val uri = ctx.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
                ctx.contentResolver.openOutputStream(uri)!!.use { o -> tmp.inputStream().use { it.copyTo(o) } }
                "${Environment.DIRECTORY_DOWNLOADS}/$name"
            } else {
                @Suppress("DEPRECATION")
                val dest = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)
                tmp.copyTo(dest, overwrite = true).path
            }
        }.getOrNull()
        tmp.delete()
        Toast.makeText(ctx, if (result != null) "PDF tersimpan di $result" else "Gagal menyimpan PDF", Toast.LENGTH_LONG).show()
        cb(result, if (result == null) "Gagal menyimpan PDF" else null)
    }
}

/** Renders html to cache/share/[label].pdf and opens the share chooser with it. */
fun shareHtmlAsPdf(html: String, label: String, title: String) {
    val ctx = AppContextHolder.INSTANCE.getContext()
    val out = File(File(ctx.cacheDir, "share").apply { mkdirs() }, "$label.pdf")
    printHtmlToPdf(html, out) { ok ->
        if (ok) shareFile(ctx, out, "application/pdf")
        else Toast.makeText(ctx, "Gagal membuat PDF $title", Toast.LENGTH_LONG).show()
    }
}

/**
 * HTML to PDF the Android way: a WebView loads the html and, once the page is finished, its
 * PrintDocumentAdapter lays it out on A4 and writes the PDF into [out]. Runs on the main thread.
 */
private fun printHtmlToPdf(html: String, out: File, done: (Boolean) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        val webView = WebView(AppContextHolder.INSTANCE.getContext())
        pdfPrintJobs += webView
        fun finish(ok: Boolean) {
            pdfPrintJobs -= webView
            done(ok)
            Handler(Looper.getMainLooper()).post { webView.destroy() }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                try {
                    writePdf(view.createPrintDocumentAdapter("Surat Lembur"), out, ::finish)
                } catch (e: Throwable) {
                    finish(false)
                }
            }
        }
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}

private fun writePdf(adapter: PrintDocumentAdapter, out: File, done: (Boolean) -> Unit) {
    val attrs = PrintAttributes.Builder()
        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
        .setResolution(PrintAttributes.Resolution("pdf", "pdf", 300, 300))
        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
        .build()
    adapter.onStart()
    adapter.onLayout(null, attrs, null, object : PrintDocumentAdapter.LayoutResultCallback() {
        override fun onLayoutFinished(info: PrintDocumentInfo?, changed: Boolean) {
            val fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE or ParcelFileDescriptor.MODE_READ_WRITE)
            adapter.onWrite(arrayOf(PageRange.ALL_PAGES), fd, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                override fun onWriteFinished(pages: Array<out PageRange>?) {
                    fd.close(); adapter.onFinish(); done(out.length() > 0)
                }

                override fun onWriteFailed(error: CharSequence?) {
                    fd.close(); adapter.onFinish(); done(false)
                }
            })
        }

        override fun onLayoutFailed(error: CharSequence?) {
            adapter.onFinish(); done(false)
        }
    }, null)
}
