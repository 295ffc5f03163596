/*
 * Opens the address passed in the "link" extra in a WebView with JavaScript enabled, then installs
 * a webviewClient instance on that view.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewPayment extends Activity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_payment);
        String link = getIntent().getStringExtra("link");
        WebView webView = (WebView) findViewById(R.id.webViewPayment);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(link);

        webView.setWebViewClient(new webviewClient());
    }
}
