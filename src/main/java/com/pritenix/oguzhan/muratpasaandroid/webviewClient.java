package com.pritenix.oguzhan.muratpasaandroid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every clicked link inside the WebView instead of handing it to a browser.
 */
public class webviewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
