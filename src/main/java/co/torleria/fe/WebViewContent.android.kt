@file:JvmName("WebViewContent_androidKt")

package co.torleria.fe

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewContent(url: String, modifier: Modifier = Modifier) {
    // Lambda factory dan update dibuat ulang hanya jika url berubah
    val factory = remember(url) { { ctx: Context -> createWebView(url, ctx) } }
    val update = remember(url) { { view: WebView -> updateWebView(url, view) } }
    AndroidView(factory = factory, modifier = modifier, update = update)
}

private fun errorPage(desc: String) = """
    <html>
    <head><meta name="viewport" content="width=device-width, initial-scale=1.0"><meta charset="UTF-8">
    <style>
        body { font-family: sans-serif; text-align: center; padding: 40px 20px; background: #f9f9f9; color: #333; margin: 0; }
        .container { background: #fff; padding: 30px; border-radius: 12px; box-shadow: 0 4px 12px rgba(0,0,0,0.1); max-width: 400px; margin: 40px auto; }
        h3 { color: #d32f2f; margin-bottom: 10px; }
        p { color: #666; font-size: 14px; margin-bottom: 20px; line-height: 1.5; }
        button { background: #035407; color: #fff; border: none; padding: 12px 24px; border-radius: 6px; font-size: 14px; font-weight: bold; cursor: pointer; }
        button:active { background: #023804; }
    </style>
    </head>
    <body>
        <div class="container">
            <h3>Koneksi Terputus / Gagal Dimuat</h3>
            <p>Tidak dapat terhubung ke server atau koneksi internet bermasalah.<br><small style="color: #999;">$desc</small></p>
            <button onclick="window.location.reload()">Muat Ulang</button>
        </div>
    </body>
    </html>
""".trimIndent()

private val acceptLanguage = mapOf("Accept-Language" to "id-ID,id;q=0.9")

@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
private fun createWebView(url: String, ctx: Context): WebView {
    try {
        val indoLocale = Locale("id", "ID")
        Locale.setDefault(indoLocale)
        val resources = ctx.resources
        val config = Configuration(resources.configuration)
        config.setLocale(indoLocale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    } catch (_: Exception) {
    }

    val webView = WebView(ctx)
    webView.layoutParams = ViewGroup.LayoutParams(-1, -1)
    webView.setBackgroundColor(-1)
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    webView.settings.allowFileAccess = true
    webView.settings.allowContentAccess = true
    webView.isVerticalScrollBarEnabled = true
    webView.isHorizontalScrollBarEnabled = false
    webView.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
    webView.setOnTouchListener(::onWebViewTouch)
    // Daftarkan interface JS supaya handler blob dari JS bisa dipanggil
    webView.addJavascriptInterface(BlobHandler(ctx), "AndroidBlobHandler")
    webView.addJavascriptInterface(ImageShareHandler(ctx), "AndroidImageShare")
    webView.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url2: String?) {
            super.onPageFinished(view, url2)
            if (view == null) return
            try {
                view.evaluateJavascript("(function(){\n  try{\n    document.querySelectorAll('input').forEach(function(el){\n      var v=el.value||'';\n      var m=v.match(/^(\\d{1,2})\\/(\\d{1,2})\\/(\\d{4})$/);\n      if(m){ el.value=m[2].padStart(2,'0')+'/'+m[1].padStart(2,'0')+'/'+m[3]; }\n      if(el.type==='date' && el.value.match(/^\\d{4}-\\d{2}-\\d{2}$/)){\n        // biarkan native, locale sudah id-ID\n      }\n    });\n  }catch(e){}\n})();", null)
            } catch (_: Exception) {
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (request != null && request.isForMainFrame) {
                val desc = error?.description?.toString() ?: "Gagal memuat halaman"
                view?.loadDataWithBaseURL(null, errorPage(desc), "text/html", "UTF-8", null)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val reqUrl = request?.url?.toString() ?: return false
            if (!reqUrl.startsWith("blob:")) {
                // Tautan ke situs lain dibuka di aplikasi luar, bukan di WebView ini
                val u = request.url
                val appHost = Uri.parse(url).host
                if ((u.scheme.equals("http", true) || u.scheme.equals("https", true)) && appHost != null && !appHost.equals(u.host, true)) {
                    try {
                        ctx.startActivity(Intent(Intent.ACTION_VIEW, u).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (_: ActivityNotFoundException) {
                    }
                    return true
                }
                return false
            }
            // Tangani URL blob: suntikkan JS yang mengonversi blob ke base64
            // lalu panggil AndroidBlobHandler
            val js = """
                (function(){
                    const blobUrl='$reqUrl';
                    const fileName='laporan.xlsx';
                    fetch(blobUrl).then(r=>r.blob()).then(b=>{
                        const r=new FileReader();
                        r.onload=function(){ AndroidBlobHandler.onBase64Data(r.result, b.type || 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet', fileName); };
                        r.readAsDataURL(b);
                    }).catch(e=>{});
                })();
            """.trimIndent()
            view?.evaluateJavascript(js, null)
            return true
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            val safeDesc = description ?: "Error code $errorCode"
            view?.loadDataWithBaseURL(null, errorPage(safeDesc), "text/html", "UTF-8", null)
        }
    }
    webView.webChromeClient = WebChromeClient()
    webView.setDownloadListener { downloadUrl, userAgent, contentDisposition, mimeType, contentLength ->
        onDownloadStart(webView, ctx, downloadUrl, userAgent, contentDisposition, mimeType, contentLength)
    }
    webView.loadUrl(url, acceptLanguage)
    return webView
}

@Suppress("UNUSED_PARAMETER")
private fun onDownloadStart(webView: WebView, ctx: Context, downloadUrl: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
    if (downloadUrl.startsWith("blob:")) {
        // Inject JS untuk fetch blob: URL, convert ke base64, lalu panggil AndroidBlobHandler
        val safeContentDisposition = contentDisposition?.replace("'", "") ?: ""
        val safeMimeType = mimeType ?: ""
        val js = """
            (function(){
                const blobUrl='$downloadUrl';
                const cd='$safeContentDisposition';
                let fileName='';
                const m=cd.match(/filename[^;=\n]*=((['"]).*?\2|[^;\n]*)/);
                if(m) fileName=m[1].replace(/['"]/g,'');
                if(!fileName) fileName='laporan.xlsx';
                fetch(blobUrl).then(r=>r.blob()).then(b=>{
                    const r=new FileReader();
                    r.onload=function(){ AndroidBlobHandler.onBase64Data(r.result, '$safeMimeType' || b.type, fileName); };
                    r.readAsDataURL(b);
                });
            })();
        """.trimIndent()
        webView.evaluateJavascript(js, null)
        return
    }
    if (!downloadUrl.startsWith("data:")) {
        handleHttpDownload(ctx, downloadUrl, userAgent, contentDisposition, mimeType)
        return
    }
    try {
        val mime = downloadUrl.substringAfter("data:", downloadUrl).substringBefore(";")
        val base64 = downloadUrl.substringAfter("base64,", "")
        if (base64.isNotBlank()) {
            BlobHandler(ctx).onBase64Data(downloadUrl, mime, URLUtil.guessFileName(downloadUrl, contentDisposition, mime))
        }
    } catch (_: Exception) {
    }
}

// Selama disentuh, cegah parent mencegat gestur agar WebView bisa di-scroll
private fun onWebViewTouch(v: View, event: MotionEvent): Boolean {
    when (event.actionMasked) {
        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> v.parent?.requestDisallowInterceptTouchEvent(true)
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.parent?.requestDisallowInterceptTouchEvent(false)
    }
    return false
}

private fun updateWebView(url: String, webView: WebView) {
    if (webView.url != url) {
        webView.loadUrl(url, acceptLanguage)
    }
}

private fun handleHttpDownload(context: Context, url: String, userAgent: String?, contentDisposition: String?, mimeType: String?) {
    try {
        val guessed = URLUtil.guessFileName(url, contentDisposition, mimeType)
        val fileName = if (guessed.isBlank()) "laporan.xlsx" else guessed
        try {
            val request = DownloadManager.Request(Uri.parse(url))
            request.setMimeType(mimeType ?: "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
            request.addRequestHeader("User-Agent", userAgent ?: "")
            request.setDescription("Mengunduh $fileName")
            request.setTitle(fileName)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            @Suppress("DEPRECATION")
            request.allowScanningByMediaScanner()
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
            Toast.makeText(context, "Mengunduh $fileName...", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Fallback: buka URL langsung di browser
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    } catch (e2: Exception) {
        Toast.makeText(context, "Gagal mengunduh: ${e2.message}", Toast.LENGTH_LONG).show()
    }
}

internal fun shareFile(context: Context, file: File, mimeType: String) {
    try {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

        val openIntent = Intent(Intent.ACTION_VIEW)
        openIntent.setDataAndType(uri, mimeType)
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = mimeType
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val chooser = Intent.createChooser(shareIntent, "Buka / Bagikan file")
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(openIntent))
        context.startActivity(chooser)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "Tidak ada aplikasi untuk membuka file", Toast.LENGTH_LONG).show()
    } catch (e2: Exception) {
        Toast.makeText(context, "Gagal membuka file: ${e2.message}", Toast.LENGTH_LONG).show()
    }
}
