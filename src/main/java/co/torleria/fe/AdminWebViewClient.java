/*
 * Decides for each WebView navigation whether it stays inside the WebView or goes to another app
 * through an ACTION_VIEW intent, by comparing the link's host with the start URL's host.
 */
package co.torleria.fe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AdminWebViewClient extends WebViewClient {
    private final AdminWeb adminWeb;
    /**
     * When null, no link can match, so every navigation is sent out.
     */
    final String initialHost;

    public AdminWebViewClient(String initialHost, AdminWeb target) {
        this.initialHost = initialHost;
        this.adminWeb = target;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = null;
        Uri uri = request != null ? request.getUrl() : null;
        if (uri != null) {
            url = uri.toString();
        }
        if (url == null) {
            return false;
        }
        String host = null;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
        }
        // Pages on the starting host stay in the WebView; everything else opens externally.
        if (host != null && this.initialHost != null && host.equals(this.initialHost)) {
            return false;
        }
        try {
            Context context = this.adminWeb;
            // NEW_TASK lets the intent start from this context; if no app can open it, the error
            // is swallowed and true is still returned, so the navigation is dropped.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e2) {
        }
        return true;
    }
}
