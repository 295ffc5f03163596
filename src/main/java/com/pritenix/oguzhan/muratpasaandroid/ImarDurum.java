/*
 * Shows the zoning-status web page in a WebView with JavaScript enabled. A progress dialog shown
 * in onCreate is dismissed when a page finishes loading. Load errors are logged and shown both as
 * a toast and as an alert. Followed links stay inside the WebView. Back and the title label return
 * to EBelediye with the task cleared.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

public class ImarDurum extends Activity {

    private WebView webview;
    /**
     * Log tag for the WebView callbacks below.
     */
    private final static String TAG = "Main";

    private ProgressDialog progressBar ;
    String deviceId;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ImarDurum.this, EBelediye.class);
        intent.putExtra("ReqDevID", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imar_durum);

        //Get Intent Value
        Intent iin = getIntent();
        deviceId = iin.getStringExtra("ReqDevID");

        TextView titleBack = (TextView) findViewById(R.id.backclicktv);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EBelediye.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        webview = (WebView) findViewById(R.id.webViewImarSorgu);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // One alert dialog is created up front and reused for every error; each error overwrites
        // its title and message.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Shown before loading starts and dismissed in onPageFinished.
        progressBar = ProgressDialog.show(ImarDurum.this, "İmar Durumu Sorgulama" , "Yükleniyor...");

        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                // onPageFinished fires for every page, including followed links, so the check
                // makes only the first finish dismiss the dialog.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();

                }
            }
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);

                Toast.makeText(getApplicationContext(), "Hata : " +description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The OK button only closes the alert.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }
        });

        // Fixed start page. Navigation beyond it depends on the links the page offers.
        String url = "https://zoning.city-hall.example/imardurumu/index.aspx";

        webview.loadUrl(url);
    }

}
