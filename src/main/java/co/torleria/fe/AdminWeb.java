/*
 * Hosts a full-screen WebView with JavaScript and DOM storage on. It opens the URL from the "url"
 * extra, or a fixed default when that is missing. The host of that start URL goes to
 * AdminWebViewClient, which keeps same-host navigation in the WebView and sends other links out. A
 * back callback walks the page history before letting the activity handle back, and onDestroy
 * tears the WebView down.
 */
package co.torleria.fe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class AdminWeb extends ComponentActivity {
    public static final int $stable = 8;
    /**
     * Shared by onCreate, the back callback and onDestroy; it is assigned in onCreate before
     * either of the others can use it.
     */
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String startUrl = intent != null ? intent.getStringExtra("url") : null;
        String startUrl2 = startUrl == null ? "https://admin.example" : startUrl;
        WebView view = new WebView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setLoadsImagesAutomatically(true);
        this.webView = view;
        // If parsing fails or the URL has no host, this stays null, and the client then sends
        // every navigation out of the WebView.
        String initialHost = null;
        try {
            initialHost = Uri.parse(startUrl2).getHost();
        } catch (Exception e) {
        }
        this.webView.setWebViewClient(new AdminWebViewClient(initialHost, this));
        this.webView.setWebChromeClient(new WebChromeClient());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Go back in the page history first, otherwise hand the back press on.
                if (AdminWeb.this.webView != null && AdminWeb.this.webView.canGoBack()) {
                    AdminWeb.this.webView.goBack();
                    return;
                }
                // Disabling first is required: with this callback still enabled, the re-dispatched
                // press would come straight back here and recurse.
                setEnabled(false);
                AdminWeb.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
        setContentView(this.webView);
        this.webView.loadUrl(startUrl2);
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            // Blanking and stopping the page, then detaching both clients, stops
            // AdminWebViewClient, which holds this activity, from getting further calls before
            // destroy releases the view.
            this.webView.loadUrl("about:blank");
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(new WebViewClient());
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
