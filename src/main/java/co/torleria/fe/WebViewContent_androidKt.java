/*
 * Hosts a web page inside Compose. WebViewContent hands AndroidView a factory that builds one
 * configured WebView for url, plus an update callback that reloads url when the view shows another
 * address; both are remembered until url changes. The built view forces an Indonesian locale,
 * exposes two JavaScript bridge objects, and uses a WebViewClient that sends off-host http links
 * to outside apps, turns blob: links into base64 for AndroidBlobHandler and replaces failed pages
 * with an inline error page. Downloads split by scheme between in-page blob conversion, local
 * data: decoding and DownloadManager, and shareFile offers a file through a FileProvider URI.
 */
package co.torleria.fe;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import unnamed.ComposableFunction1;
import unnamed.EqualityUtilsKt;
import unnamed.StringUtilsKt;
import unnamed.StringsPrefixKt;
import unnamed.TrimIndentKt;
import unnamed.Unit;

public final class WebViewContent_androidKt {

    /**
     * Follows the Compose restart-group protocol: it records in dirty which parameters changed,
     * skips the body when neither url nor modifier changed and no recompose is forced, otherwise
     * emits AndroidView, and finally registers a scope that re-runs this function with the same
     * arguments.
     */
    @Composable
    @SuppressLint({"SetJavaScriptEnabled"})
    public static final void WebViewContent(String url, Modifier modifier, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.startRestartGroup(2027466969);
        int dirty = changed;
        // Set bits in changed mean the caller already knows url's status; only when they are clear
        // does it ask the composer, recording 4 for changed and 2 for same.
        if ((changed & 6) == 0) {
            dirty |= restartComposer.changed(url) ? 4 : 2;
        }
        // When bit 2 of defaults is set the caller gave no modifier, so its slot is marked without
        // comparing and Modifier.Companion is used below.
        boolean modifierDefault = (defaults & 2) != 0;
        if (modifierDefault) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        }
        Modifier usedModifier;
        // The body is skipped only when both slots report unchanged and the force bit (dirty & 1)
        // is clear; then skipToGroupEnd keeps the previous output.
        if (restartComposer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            usedModifier = modifierDefault ? Modifier.Companion : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2027466969, dirty, -1, "co.torleria.fe.WebViewContent (WebViewContent.android.kt:136)");
            }
            // Lambda factory dan update dibuat ulang hanya jika url berubah
            boolean urlChanged = (dirty & 14) == 4;
            // Remembered slots are read by position, so factory must stay read before update; a
            // url change or an empty first-composition slot stores a fresh lambda capturing the
            // new url.
            Object factory = restartComposer.rememberedValue();
            if (urlChanged || factory == Composer.Companion.getEmpty()) {
                factory = (ComposableFunction1) ctx -> createWebView(url, (Context) ctx);
                restartComposer.updateRememberedValue(factory);
            }
            Object update = restartComposer.rememberedValue();
            if (urlChanged || update == Composer.Companion.getEmpty()) {
                update = (ComposableFunction1) view -> updateWebView(url, (WebView) view);
                restartComposer.updateRememberedValue(update);
            }
            // AndroidView calls the factory to create the WebView and the update callback to bring
            // it in line with url; dirty & 112 forwards only the modifier's change bits.
            AndroidView_androidKt.AndroidView((ComposableFunction1) factory, usedModifier, (ComposableFunction1) update, restartComposer, dirty & 112, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On a skipped pass the caller's modifier is kept so the restart lambda below captures
            // the same value.
            restartComposer.skipToGroupEnd();
            usedModifier = modifier;
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // Invalidating this scope calls recompose, which re-enters WebViewContent with the
            // original changed and defaults; the flags handed in are not used.
            endRestartGroup.updateScope((c, flags) -> recompose(url, usedModifier, changed, defaults, (Composer) c, (Integer) flags));
        }
    }

    /**
     * Builds the WebView on ctx and starts loading url; settings, bridges, clients and the
     * download listener are all set before loadUrl so the first load already runs through them.
     */
    private static final WebView createWebView(String url, Context ctx) {
        try {
            // Switches the JVM default locale and this context's resource configuration to id-ID;
            // Locale.setDefault affects the whole process, and any failure is swallowed so the
            // view is still built.
            Locale indoLocale = new Locale("id", "ID");
            Locale.setDefault(indoLocale);
            Resources resources = ctx.getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(indoLocale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } catch (Exception e) {
        }

        WebView webView = new WebView(ctx);
        webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        webView.setBackgroundColor(-1);
        // JavaScript must be on: the date script, both blob conversion scripts and the two bridge
        // objects below depend on it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(1);
        // onWebViewTouch only adjusts the parent's interception and always returns false, so the
        // WebView still handles every event itself.
        webView.setOnTouchListener(WebViewContent_androidKt::onWebViewTouch);
        // Daftarkan interface JS supaya handler blob dari JS bisa dipanggil
        webView.addJavascriptInterface(new BlobHandler(ctx), "AndroidBlobHandler");
        // A second bridge, visible to page scripts under the name AndroidImageShare.
        webView.addJavascriptInterface(new ImageShareHandler(ctx), "AndroidImageShare");
        webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView view, String url2) {
                super.onPageFinished(view, url2);
                if (view == null) {
                    return;
                }
                try {
                    // After every page load, rewrites each input whose value looks like a/b/yyyy
                    // by swapping the first two numbers and zero-padding them, e.g. 3/7/2024
                    // becomes 07/03/2024; date-type inputs are left alone, and errors are caught
                    // inside the page and again here.
                    view.evaluateJavascript("(function(){\n  try{\n    document.querySelectorAll('input').forEach(function(el){\n      var v=el.value||'';\n      var m=v.match(/^(\\d{1,2})\\/(\\d{1,2})\\/(\\d{4})$/);\n      if(m){ el.value=m[2].padStart(2,'0')+'/'+m[1].padStart(2,'0')+'/'+m[3]; }\n      if(el.type==='date' && el.value.match(/^\\d{4}-\\d{2}-\\d{2}$/)){\n        // biarkan native, locale sudah id-ID\n      }\n    });\n  }catch(e){}\n})();", null);
                } catch (Exception e2) {
                }
            }

            @Override // android.webkit.WebViewClient
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                CharSequence desc;
                // Only failures of the main frame replace the page; a failed image or script on a
                // working page is ignored. The message falls back to the fixed text when error or
                // its description is null.
                if (request != null && request.isForMainFrame()) {
                    String desc2 = "Gagal memuat halaman";
                    if (error != null) {
                        desc = error.getDescription();
                        if (desc != null) {
                            desc2 = desc.toString();
                        }
                    }
                    String desc3 = desc2;
                    String html = TrimIndentKt.trimIndent("\n                                <html>\n                                <head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><meta charset=\"UTF-8\">\n                                <style>\n                                    body { font-family: sans-serif; text-align: center; padding: 40px 20px; background: #f9f9f9; color: #333; margin: 0; }\n                                    .container { background: #fff; padding: 30px; border-radius: 12px; box-shadow: 0 4px 12px rgba(0,0,0,0.1); max-width: 400px; margin: 40px auto; }\n                                    h3 { color: #d32f2f; margin-bottom: 10px; }\n                                    p { color: #666; font-size: 14px; margin-bottom: 20px; line-height: 1.5; }\n                                    button { background: #035407; color: #fff; border: none; padding: 12px 24px; border-radius: 6px; font-size: 14px; font-weight: bold; cursor: pointer; }\n                                    button:active { background: #023804; }\n                                </style>\n                                </head>\n                                <body>\n                                    <div class=\"container\">\n                                        <h3>Koneksi Terputus / Gagal Dimuat</h3>\n                                        <p>Tidak dapat terhubung ke server atau koneksi internet bermasalah.<br><small style=\"color: #999;\">" + desc3 + "</small></p>\n                                        <button onclick=\"window.location.reload()\">Muat Ulang</button>\n                                    </div>\n                                </body>\n                                </html>\n                            ");
                    if (view != null) {
                        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    }
                }
            }

            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri u;
                // A request without a URL is left to the WebView.
                if (request == null || (u = request.getUrl()) == null) {
                    return false;
                }
                String reqUrl = u.toString();
                if (reqUrl == null || !StringsPrefixKt.startsWith(reqUrl, "blob:", false)) {
                    // Tautan ke situs lain dibuka di aplikasi luar, bukan di WebView ini
                    String scheme = u.getScheme();
                    // url is the address createWebView was built with, not the current page, so
                    // off-host means a host other than that first address's host; if url has no
                    // host, every link stays inside.
                    String appHost = Uri.parse(url).getHost();
                    // Only http and https links leave the app; equalsIgnoreCase against a null
                    // request host is false, so such a link also goes outside. Built for host A, a
                    // link to host B opens an outside app, while links to A or with other schemes
                    // load here.
                    if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                            && appHost != null && !appHost.equalsIgnoreCase(u.getHost())) {
                        try {
                            Intent external = new Intent("android.intent.action.VIEW", u);
                            external.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(external);
                        } catch (ActivityNotFoundException e) {
                        }
                        // Still true when no app accepts the intent, so such a link then does
                        // nothing.
                        return true;
                    }
                    return false;
                }
                // Tangani URL blob: suntikkan JS yang mengonversi blob ke base64
                // lalu panggil AndroidBlobHandler
                String js = TrimIndentKt.trimIndent("\n                                (function(){\n                                    const blobUrl='" + reqUrl + "';\n                                    const fileName='laporan.xlsx';\n                                    fetch(blobUrl).then(r=>r.blob()).then(b=>{\n                                        const r=new FileReader();\n                                        r.onload=function(){ AndroidBlobHandler.onBase64Data(r.result, b.type || 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet', fileName); };\n                                        r.readAsDataURL(b);\n                                    }).catch(e=>{});\n                                })();\n                            ");
                if (view != null) {
                    view.evaluateJavascript(js, null);
                }
                return true;
            }

            @Override // android.webkit.WebViewClient
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older callback has no main-frame check, so every call builds the same error
                // page, using "Error code N" when description is null, e.g. code -2 gives "Error
                // code -2".
                String safeDesc = description == null ? "Error code " + errorCode : description;
                String html = TrimIndentKt.trimIndent("\n                            <html>\n                            <head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><meta charset=\"UTF-8\">\n                            <style>\n                                body { font-family: sans-serif; text-align: center; padding: 40px 20px; background: #f9f9f9; color: #333; margin: 0; }\n                                .container { background: #fff; padding: 30px; border-radius: 12px; box-shadow: 0 4px 12px rgba(0,0,0,0.1); max-width: 400px; margin: 40px auto; }\n                                h3 { color: #d32f2f; margin-bottom: 10px; }\n                                p { color: #666; font-size: 14px; margin-bottom: 20px; line-height: 1.5; }\n                                button { background: #035407; color: #fff; border: none; padding: 12px 24px; border-radius: 6px; font-size: 14px; font-weight: bold; cursor: pointer; }\n                                button:active { background: #023804; }\n                            </style>\n                            </head>\n                            <body>\n                                <div class=\"container\">\n                                    <h3>Koneksi Terputus / Gagal Dimuat</h3>\n                                    <p>Tidak dapat terhubung ke server atau koneksi internet bermasalah.<br><small style=\"color: #999;\">" + safeDesc + "</small></p>\n                                    <button onclick=\"window.location.reload()\">Muat Ulang</button>\n                                </div>\n                            </body>\n                            </html>\n                        ");
                if (view != null) {
                    view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // webView and ctx are captured so the blob path can run its script in this same view.
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimeType, contentLength) ->
                onDownloadStart(webView, ctx, downloadUrl, userAgent, contentDisposition, mimeType, contentLength));
        // This first load and the reloads in updateWebView send the same Accept-Language header,
        // asking servers for Indonesian first.
        webView.loadUrl(url, Collections.singletonMap("Accept-Language", "id-ID,id;q=0.9"));
        return webView;
    }

    /**
     * Chooses by URL prefix: blob: URLs are converted inside the page, data: URLs are decoded
     * locally through BlobHandler, and anything else goes to handleHttpDownload.
     */
    private static final void onDownloadStart(WebView webView, Context ctx, String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (StringsPrefixKt.startsWith(downloadUrl, "blob:", false)) {
            // Inject JS untuk fetch blob: URL, convert ke base64, lalu panggil AndroidBlobHandler
            String safeContentDisposition = contentDisposition != null ? StringsPrefixKt.replace(contentDisposition, "'", "") : "";
            String safeMimeType = mimeType == null ? "" : mimeType;
            // The script takes the file name from the header, e.g. attachment;
            // filename="rekap.xlsx" yields rekap.xlsx once quotes are stripped, falling back to
            // laporan.xlsx; the download's MIME type wins, and an empty one falls back to the
            // blob's own type.
            String js = TrimIndentKt.trimIndent("\n                            (function(){\n                                const blobUrl='" + downloadUrl + "';\n                                const cd='" + safeContentDisposition + "';\n                                let fileName='';\n                                const m=cd.match(/filename[^;=\\n]*=((['\"]).*?\\2|[^;\\n]*)/);\n                                if(m) fileName=m[1].replace(/['\"]/g,'');\n                                if(!fileName) fileName='laporan.xlsx';\n                                fetch(blobUrl).then(r=>r.blob()).then(b=>{\n                                    const r=new FileReader();\n                                    r.onload=function(){ AndroidBlobHandler.onBase64Data(r.result, '" + safeMimeType + "' || b.type, fileName); };\n                                    r.readAsDataURL(b);\n                                });\n                            })();\n                        ");
            webView.evaluateJavascript(js, null);
            return;
        }
        // Neither blob: nor data: means a regular network URL.
        if (!StringsPrefixKt.startsWith(downloadUrl, "data:", false)) {
            handleHttpDownload(ctx, downloadUrl, userAgent, contentDisposition, mimeType);
            return;
        }
        try {
            // The MIME type is the text between data: and the first semicolon; when the part after
            // base64, is blank nothing is saved, and any parsing failure is swallowed without
            // feedback.
            String mime = StringUtilsKt.substringBefore(StringUtilsKt.substringAfter(downloadUrl, "data:", downloadUrl), ";");
            String base64 = StringUtilsKt.substringAfter(downloadUrl, "base64,", "");
            if (!StringUtilsKt.isBlank(base64)) {
                // The whole data URL, not only its base64 part, goes to onBase64Data, the same
                // form the injected scripts pass from FileReader.readAsDataURL.
                new BlobHandler(ctx).onBase64Data(downloadUrl, mime, URLUtil.guessFileName(downloadUrl, contentDisposition, mime));
            }
        } catch (Exception e) {
        }
    }

    // Selama disentuh, cegah parent mencegat gestur agar WebView bisa di-scroll
    private static final boolean onWebViewTouch(View v, MotionEvent event) {
        // Cases 0 and 2 switch the parent's block on, 1 and 3 switch it off; every branch returns
        // false so the event is never consumed here.
        switch (event.getActionMasked()) {
            case 0:
            case 2:
                ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                return false;
            case 1:
            case 3:
                ViewParent parent2 = v.getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Reloads url only when the view's current address differs from it, so a pass with the same
     * url causes no reload, while a page navigated away from url is replaced by url each time this
     * runs.
     */
    private static final Unit updateWebView(String url, WebView webView) {
        if (!EqualityUtilsKt.areEqual(webView.getUrl(), url)) {
            webView.loadUrl(url, Collections.singletonMap("Accept-Language", "id-ID,id;q=0.9"));
        }
        return Unit.INSTANCE;
    }

    /**
     * updateChangedFlags(changed | 1) marks the call as forced, so WebViewContent runs its body
     * instead of skipping.
     */
    private static final Unit recompose(String url, Modifier modifier, int changed, int defaults, Composer composer, int flags) {
        WebViewContent(url, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Two nested tries: a failure building or enqueuing the DownloadManager request falls back to
     * opening url in an outside app, and a failure guessing the name or in that fallback ends in a
     * toast showing the exception message.
     */
    private static final void handleHttpDownload(Context context, String url, String userAgent, String contentDisposition, String mimeType) {
        String fileName;
        try {
            String guessed = URLUtil.guessFileName(url, contentDisposition, mimeType);
            // A blank guessed name becomes laporan.xlsx, which then names the notification and the
            // file in the public Downloads folder.
            fileName = StringUtilsKt.isBlank(guessed) ? "laporan.xlsx" : guessed;
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // A null MIME type is sent as the spreadsheet type and a null user agent as an
                // empty header value.
                request.setMimeType(mimeType == null ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : mimeType);
                request.addRequestHeader("User-Agent", userAgent == null ? "" : userAgent);
                request.setDescription("Mengunduh " + fileName);
                request.setTitle(fileName);
                request.setNotificationVisibility(1);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.allowScanningByMediaScanner();
                // The service is looked up by name and cast; a null service fails at enqueue and
                // takes the fallback.
                Object systemService = context.getSystemService("download");
                DownloadManager downloadManager = (DownloadManager) systemService;
                downloadManager.enqueue(request);
                Toast.makeText(context, "Mengunduh " + fileName + "...", 0).show();
            } catch (Exception e) {
                // Fallback: buka URL langsung di browser
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } catch (Exception e2) {
            Toast.makeText(context, "Gagal mengunduh: " + e2.getMessage(), 1).show();
        }
    }

    /**
     * Offers file to other apps: the chooser lists targets for a SEND intent carrying the content
     * URI, with a VIEW intent for the same URI added as an extra first choice.
     */
    static final void shareFile(Context context, File file, String mimeType) {
        try {
            // The authority is the package name plus .fileprovider and must match the provider
            // declared for this app; getUriForFile rejects files outside that provider's
            // configured paths, which lands in the generic catch.
            Uri uri = FileProvider.getUriForFile(context, file, context.getPackageName() + ".fileprovider");

            Intent openIntent = new Intent("android.intent.action.VIEW");
            openIntent.setDataAndType(uri, mimeType);
            openIntent.addFlags(1);
            openIntent.addFlags(268435456);

            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType(mimeType);
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            shareIntent.addFlags(1);

            Intent chooser = Intent.createChooser(shareIntent, "Buka / Bagikan file");
            chooser.addFlags(268435456);
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{openIntent});
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Tidak ada aplikasi untuk membuka file", 1).show();
        } catch (Exception e2) {
            Toast.makeText(context, "Gagal membuka file: " + e2.getMessage(), 1).show();
        }
    }
}
