/*
 * Shows a payslip web page inside an Android WebView, with buttons to share the slip as a file and
 * to print it from the same URL. Compose state holders inside SlipWebView are shared between the
 * UI, the WebView callbacks and a background share thread. Main-frame load failures go through
 * friendlyError, which turns the raw error into the text shown on an error card. The same failures
 * go through logWebError, which reports them to the server when an ApiClient is supplied. The
 * card's retry button reloads the WebView that the factory stored in a state holder.
 */
package co.torleria.fe.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SignalWifiOff
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import co.torleria.fe.api.ApiClient
import co.torleria.fe.printPdfUrl
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Renders the slip screen for one url: a header, a share/print toolbar, and either a placeholder
 * or the WebView with a progress bar and an error overlay. apiClient, peopleCode and peopleName
 * are used only for error reporting.
 */
@Composable
fun SlipWebView(
    url: String,
    title: String,
    onBack: () -> Unit,
    onTopBarBackChange: ((() -> Unit)?) -> Unit,
    apiClient: co.torleria.fe.api.ApiClient?,
    peopleCode: String?,
    peopleName: String?
) {
    // Used as the base context for cache files, FileProvider URIs and starting the share chooser;
    // the close button also casts it to an Activity.
    val context = LocalContext.current
    // Filled in by the AndroidView factory so the retry button can call reload() on the same
    // WebView instance.
    var webViewRef = remember { mutableStateOf<WebView?>(null) }
    // Guards against starting a second download while one is running; it also disables the share
    // button and changes its label.
    var sharing = remember { mutableStateOf(false) }
    // Non-null means the error card is shown over the WebView; the WebView callbacks set it and
    // onPageStarted or the retry button clear it.
    var errorMsg = remember { mutableStateOf<String?>(null) }
    var isLoading = remember { mutableStateOf(true) }
    // Only its value changes matter; the AndroidView update block reads it so that each retry
    // schedules an update pass.
    var retryCount = remember { mutableStateOf(0) }

    // Clear the top bar back action
    LaunchedEffect(Unit) {
        // Runs once, on first composition, so the top bar has no back handler while this screen is
        // shown; back navigation goes through the header's onBack.
        onTopBarBackChange(null)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // Header
        ScreenHeader(title, onBack)

        // The toolbar is omitted for a blank url because both sharing and printing need a real
        // address.
        if (url.isNotBlank()) {
            // Toolbar row with Bagikan and Print
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Downloads the slip on a plain Thread because network I/O on the main thread
                // throws NetworkOnMainThreadException. It then shares a PDF, an HTML file or just
                // the link, depending on what succeeds.
                OutlinedButton(
                    onClick = {
                        if (sharing.value) return@OutlinedButton
                        sharing.value = true
                        Thread {
                            // Declared outside the try so the finally block can disconnect even
                            // when connect or the read fails partway.
                            var openConnection: HttpURLConnection? = null
                            try {
                                // Try to download a PDF export first
                                val pdfUrl = if (url.contains("?")) "$url&pdf=1" else "$url?pdf=1"
                                val connection = URL(pdfUrl).openConnection() as HttpURLConnection
                                openConnection = connection
                                // A 10 s connect and 15 s read limit bound how long the button
                                // stays in its preparing state before the catch fallback runs.
                                connection.connectTimeout = 10_000
                                connection.readTimeout = 15_000
                                connection.instanceFollowRedirects = true
                                connection.connect()

                                // For HTTP error statuses HttpURLConnection throws here instead of
                                // returning a stream, so a 404 or 500 ends in the plain-text link
                                // share rather than a file.
                                val input: InputStream = connection.inputStream
                                val bytes = input.use { it.readBytes() }

                                val contentType = connection.contentType?.lowercase() ?: ""
                                // Accepts either a content type mentioning pdf or a body starting
                                // with the bytes '%' and 'P'. This lets a PDF served with a
                                // generic type still be detected, but the byte check needs more
                                // than four bytes.
                                val looksLikePdf = contentType.contains("pdf") || (bytes.size > 4 && bytes[0] == '%'.code.toByte() && bytes[1] == 'P'.code.toByte())

                                // A body declared as PDF but empty fails this check and is written
                                // out as an HTML file instead.
                                if (looksLikePdf && bytes.isNotEmpty()) {
                                    val dir = context.cacheDir
                                    // Every character outside A–Z, a–z and 0–9 becomes an
                                    // underscore, so "Slip Gaji 03/24" gives
                                    // "slip_Slip_Gaji_03_24.pdf". The same title overwrites the
                                    // previous file in the cache.
                                    val safeTitle = title.replace("[^A-Za-z0-9]".toRegex(), "_")
                                    val file = File(dir, "slip_${safeTitle}.pdf")
                                    file.writeBytes(bytes)
                                    // The authority must match a FileProvider declared in the
                                    // manifest that covers cacheDir. Otherwise getUriForFile
                                    // throws IllegalArgumentException, and the catch block shares
                                    // the link instead.
                                    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                        type = "application/pdf"
                                        putExtra(Intent.EXTRA_STREAM, uri)
                                        // Grants the receiving app temporary read access to the
                                        // content URI; without it the target app cannot open the
                                        // cached file.
                                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    }
                                    // NEW_TASK is added because the context may not be an
                                    // Activity, and starting an activity from a non-Activity
                                    // context requires that flag.
                                    val chooser = Intent.createChooser(shareIntent, "Bagikan Slip").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(chooser)
                                    // Leaves the thread after sharing the PDF so the HTML fallback
                                    // below is skipped; the finally block still runs.
                                    return@Thread
                                }

                                // Fallback: share the downloaded content as html
                                val dir = context.cacheDir
                                val safeTitle = title.replace("[^A-Za-z0-9]".toRegex(), "_")
                                // Whatever the server returned is saved unchanged with an .html
                                // name and shared as text/html, so the recipient gets the page
                                // markup.
                                val file = File(dir, "slip_${safeTitle}.html")
                                file.writeBytes(bytes)
                                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                    type = "text/html"
                                    putExtra(Intent.EXTRA_STREAM, uri)
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                val chooser = Intent.createChooser(shareIntent, "Bagikan Slip").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(chooser)
                            } catch (e: Exception) {
                                // Any failure above, including network errors, error statuses or a
                                // FileProvider mismatch, ends here and shares only the url as
                                // text. A failure in this fallback is ignored, so the user sees
                                // nothing.
                                try {
                                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                        type = "text/plain"
                                        putExtra(Intent.EXTRA_TEXT, url)
                                    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    val chooser = Intent.createChooser(shareIntent, "Bagikan Slip").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(chooser)
                                } catch (_: Exception) { }
                            } finally {
                                // Runs on every path, including the early return, so the
                                // connection is released and the share button becomes usable
                                // again.
                                openConnection?.disconnect()
                                sharing.value = false
                            }
                        }.start()
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !sharing.value
                ) {
                    Text(if (sharing.value) "Menyiapkan..." else "Bagikan")
                }

                // Hands the slip url to printPdfUrl; unlike sharing, nothing here downloads it
                // first or disables the button.
                OutlinedButton(
                    onClick = {
                        printPdfUrl(url)
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("Print")
                }
            }
        }

        // WebView area — take most of screen
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // A blank url shows a fixed message in place of the WebView, and no page load or error
            // callbacks happen.
            if (url.isBlank()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Data slip tidak tersedia",
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            } else {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Loading indicator
                    if (isLoading.value) {
                        // Stays visible from onPageStarted until onPageFinished or a main-frame
                        // error clears isLoading.
                        LinearProgressIndicator(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.TopCenter)
                        )
                    }

                    // The factory runs once, when the view is first created. The page is loaded
                    // only there; later recompositions run only the update block, which does not
                    // call loadUrl.
                    AndroidView(
                        factory = { ctx ->
                            WebView(ctx).apply {
                                webViewClient = object : WebViewClient() {
                                    // Marks loading done, then rewrites the page's viewport and
                                    // styles. It forces a device-width viewport with zoom up to
                                    // 3x, re-enables scrolling, caps header and logo images at
                                    // 90px high and limits all images to the container width. This
                                    // runs after every finished load, including reloads.
                                    override fun onPageFinished(view: WebView?, finishedUrl: String?) {
                                        super.onPageFinished(view, finishedUrl)
                                        isLoading.value = false
                                        // Auto-fit content & zoom so page shows without horizontal scroll
                                        view?.evaluateJavascript(
                                            "(function(){\n" +
                                            "  var m=document.querySelector('meta[name=viewport]');\n" +
                                            "  if(!m){m=document.createElement('meta');m.name='viewport';document.head.appendChild(m);}\n" +
                                            "  m.content='width=device-width, initial-scale=1, maximum-scale=3';\n" +
                                            "  document.documentElement.style.overflow='auto';\n" +
                                            "  document.body.style.overflow='auto';\n" +
                                            "  document.body.style.height='auto';\n" +
                                            "  var s=document.createElement('style');\n" +
                                            "  s.innerHTML='header, .header, .kop, .header img, .kop img{max-height:90px !important; object-fit:contain !important;} img{max-width:100% !important; height:auto !important;} body{ -webkit-overflow-scrolling:touch; }';\n" +
                                            "  document.head.appendChild(s);\n" +
                                            "})();",
                                            null
                                        )
                                    }

                                    // Also clears any earlier error, so a reload that starts
                                    // cleanly hides the error card.
                                    override fun onPageStarted(view: WebView?, startedUrl: String?, favicon: Bitmap?) {
                                        isLoading.value = true
                                        errorMsg.value = null
                                    }

                                    // Errors for images, scripts and other subresources return
                                    // early and leave the page usable. A null request is treated
                                    // like a main-frame error and shown.
                                    override fun onReceivedError(
                                        view: WebView?,
                                        request: WebResourceRequest?,
                                        error: WebResourceError?
                                    ) {
                                        // Only treat main-frame errors as fatal for UI
                                        if (request != null && !request.isForMainFrame) return
                                        isLoading.value = false
                                        val desc = error?.description?.toString()
                                        errorMsg.value = friendlyError(desc)
                                        logWebError(apiClient, peopleCode, url, peopleName, desc, error?.errorCode)
                                    }

                                    override fun onReceivedHttpError(
                                        view: WebView?,
                                        request: WebResourceRequest?,
                                        errorResponse: WebResourceResponse?
                                    ) {
                                        // Unlike the callback above, a null request is ignored
                                        // here, and only main-frame HTTP errors reach the card and
                                        // the server log.
                                        if (request == null) return
                                        if (!request.isForMainFrame) return
                                        isLoading.value = false
                                        // A missing response gives code -1, so a 404 builds "HTTP
                                        // 404 Not Found url=…", which friendlyError maps to its
                                        // first message.
                                        val code = errorResponse?.statusCode ?: -1
                                        val reason = errorResponse?.reasonPhrase ?: ""
                                        val desc = "HTTP $code $reason url=${request.url}"
                                        errorMsg.value = friendlyError(desc)
                                        logWebError(apiClient, peopleCode, url, peopleName, desc, code)
                                    }

                                    // Legacy callback with no request object, so it cannot tell
                                    // main-frame errors from others and treats every call as
                                    // fatal. The request-based override above is overridden
                                    // without calling super, so on API levels that deliver that
                                    // variant this one is not invoked.
                                    @Suppress("DEPRECATION")
                                    override fun onReceivedError(
                                        view: WebView?,
                                        errorCode: Int,
                                        description: String?,
                                        failingUrl: String?
                                    ) {
                                        isLoading.value = false
                                        errorMsg.value = friendlyError(description)
                                        logWebError(apiClient, peopleCode, url, peopleName, description, errorCode)
                                    }
                                }

                                // JavaScript must be on for the evaluateJavascript fix-up in
                                // onPageFinished. The wide viewport and overview mode let the
                                // injected viewport meta decide the layout width.
                                settings.apply {
                                    javaScriptEnabled = true
                                    domStorageEnabled = true
                                    useWideViewPort = true  // let viewport meta control width
                                    loadWithOverviewMode = true  // fit content to screen
                                    // Pinch zoom stays enabled, while the on-screen zoom buttons
                                    // are hidden.
                                    builtInZoomControls = true
                                    displayZoomControls = false
                                }
                                isVerticalScrollBarEnabled = true
                                isHorizontalScrollBarEnabled = true
                                // Stored before loading so the retry button has a target even if
                                // the first load fails immediately.
                                webViewRef.value = this
                                loadUrl(url)
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = { _ ->
                            // Read retryCount so a retry triggers an update pass
                            retryCount.value
                        }
                    )

                    // Error card dengan opsi Kembali + Coba Lagi
                    if (errorMsg.value != null) {
                        // Shown only while errorMsg is non-null. It dims the page and covers it,
                        // so the WebView underneath cannot be used until retry or back.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black.copy(alpha = 0.35f)),
                            contentAlignment = Alignment.Center
                        ) {
                            Card(
                                modifier = Modifier
                                    .padding(24.dp)
                                    .fillMaxWidth(),
                                shape = RoundedCornerShape(20.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = Color.White
                                ),
                                elevation = CardDefaults.cardElevation(
                                    defaultElevation = 8.dp
                                )
                            ) {
                                Column(
                                    modifier = Modifier.padding(24.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Icon(
                                        imageVector = Icons.Filled.SignalWifiOff,
                                        contentDescription = null,
                                        modifier = Modifier.size(48.dp),
                                        tint = MaterialTheme.colorScheme.error
                                    )
                                    Spacer(modifier = Modifier.height(12.dp))
                                    Text(
                                        text = "Gagal Memuat Slip",
                                        style = MaterialTheme.typography.titleMedium,
                                        textAlign = TextAlign.Center
                                    )
                                    Spacer(modifier = Modifier.height(8.dp))
                                    // The non-null assertion holds because this text is composed
                                    // only inside the errorMsg null check above.
                                    Text(
                                        text = errorMsg.value!!,
                                        color = Color.Gray,
                                        style = MaterialTheme.typography.bodySmall,
                                        textAlign = TextAlign.Center
                                    )
                                    Spacer(modifier = Modifier.height(4.dp))
                                    Text(
                                        text = url,
                                        color = Color.LightGray,
                                        style = MaterialTheme.typography.labelSmall,
                                        textAlign = TextAlign.Center,
                                        maxLines = 2
                                    )
                                    Spacer(modifier = Modifier.height(20.dp))
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                                    ) {
                                        OutlinedButton(
                                            onClick = onBack,
                                            modifier = Modifier.weight(1f)
                                        ) {
                                            Text("Kembali")
                                        }
                                        // Hides the card and shows the progress bar at once,
                                        // before the reload fires any callback. It bumps
                                        // retryCount so the update block runs, then reloads the
                                        // current page in the stored WebView.
                                        Button(
                                            onClick = {
                                                errorMsg.value = null
                                                isLoading.value = true
                                                retryCount.value++
                                                webViewRef.value?.reload()
                                            },
                                            modifier = Modifier.weight(1f)
                                        ) {
                                            Text("Coba Lagi")
                                        }
                                    }

                                    Spacer(modifier = Modifier.height(10.dp))

                                    // Closes every activity in the task when the context is an
                                    // Activity, then ends the process with status 0. If the
                                    // context is not an Activity, only exitProcess runs.
                                    OutlinedButton(
                                        onClick = {
                                            val activity = context as? Activity
                                            activity?.finishAffinity()
                                            exitProcess(0)
                                        },
                                        modifier = Modifier.fillMaxWidth(),
                                        colors = ButtonDefaults.outlinedButtonColors(
                                            contentColor = MaterialTheme.colorScheme.error
                                        )
                                    ) {
                                        Text("Tutup Aplikasi")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Matches a lower-cased copy of the error text against keyword groups in order, so the first match
 * decides. For example, "net::ERR_CONNECTION_TIMED_OUT" has neither "timeout" nor "timed out" with
 * a space, but contains "connection", so it gets the generic connection message.
 */
private fun friendlyError(description: String?): String {
    val d = description?.lowercase() ?: ""
    return when {
        // Checked first, so an HTTP description whose url happens to contain "404" is also
        // reported as slip-not-ready.
        d.contains("404") || d.contains("not found") ->
            "Slip Gaji belum siap. Silakan coba lagi nanti atau hubungi admin."
        d.contains("timeout") || d.contains("timed out") ->
            "Koneksi timeout. Server payroll.example tidak merespon. Periksa internet Anda dan coba lagi."
        d.contains("unable to resolve") || d.contains("name_not_resolved") ->
            "Tidak bisa menghubungi server. Periksa koneksi internet."
        d.contains("connection") || d.contains("net::") ->
            "Gagal memuat slip. Periksa koneksi internet dan coba lagi."
        // Unmatched text is shown as received: "HTTP 500 Internal Server Error url=…" passes every
        // check above and appears on the card as-is. A null or blank value gets the final generic
        // message.
        !description.isNullOrBlank() -> description
        else -> "Gagal memuat slip. Coba lagi."
    }
}

/**
 * Builds a readable message and a small JSON string for one WebView failure, then sends both to
 * the server on an IO coroutine without waiting for the result.
 */
private fun logWebError(
    apiClient: co.torleria.fe.api.ApiClient?,
    peopleCode: String?,
    url: String,
    peopleName: String?,
    description: String?,
    code: Int? = null
) {
    // Without a client there is nowhere to report, so errors are only shown on the card.
    if (apiClient == null) return
    // A missing people code is sent as an empty string after trimming.
    val pc = peopleCode?.trim() ?: ""
    val msg = buildString {
        append("Slip WebView error: ")
        append(description ?: "unknown")
        if (code != null) append(" (code=$code)")
        append(" url=$url")
    }
    // Double quotes become single quotes so the description cannot end the JSON string early: bad
    // "x" is sent as bad 'x'.
    val safeError = description?.replace("\"", "'") ?: ""
    // A null code is written as a bare null, so {"url":"…","error":"…","code":null} is still valid
    // JSON; a number is inserted unquoted.
    val payload = "{\"url\":\"$url\",\"error\":\"$safeError\",\"code\":$code}"
    // A new scope is created for each call and not tied to the screen, so the request can finish
    // after the user leaves the slip.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // Any failure while sending the log, including a thrown Error, is swallowed so
            // reporting never affects the UI.
            apiClient.logSlipError("", pc, peopleName, msg, url, payload)
        } catch (_: Throwable) {
        }
    }
}
