/*
 * Shows one fixed web page in a WebView and keeps a blocking progress dialog up until a page
 * finishes loading. Two image buttons grow or shrink the page text in steps of 10 zoom percent.
 * Links tapped inside the page load in the same WebView. The device id received in "ReqDevID" is
 * kept and handed back to MenuAnasayfasi when the user leaves by the back key or the back text;
 * both clear the task first.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class baskanAna extends Activity {

    /**
     * Tag shared by every log call in the page client below.
     */
    private static final String TAG = "Main";

    private ProgressDialog progressBar;
    private WebView webview;
    String deviceId;
    /**
     * Multiplies dp by the screen density and rounds, e.g. 5 dp at density 1.5 gives 7.5, which
     * rounds to 8 pixels.
     */
    private int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
    /**
     * Zoom is relative to the current setting, so from the default 100 each tap gives 110, then
     * 120.
     */
    private void textBigger(){

        WebSettings settings = webview.getSettings();
        settings.setTextZoom(settings.getTextZoom()+10);//set the text size
    }
    /**
     * Mirror of textBigger, e.g. 100 becomes 90.
     */
    private void textSmaller(){

        WebSettings settings = webview.getSettings();
        settings.setTextZoom(settings.getTextZoom()-10);//set the text size
    }
    /**
     * NEW_TASK with CLEAR_TASK clears the current task, so the menu becomes the only activity and
     * the device id must travel with it.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(baskanAna.this,MenuAnasayfasi.class);
        i.putExtra("ReqDevID",deviceId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(i,0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baskan_ana);
        Intent intetn=getIntent();
        // getStringExtra returns null when the extra is absent, and that null is then forwarded to
        // the menu unchanged.
        deviceId=intetn.getStringExtra("ReqDevID");
        webview = (WebView) findViewById(R.id.webViewOzgecmis);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        new AlertDialog.Builder(this).create();

        // Shown before the client is set and the page is loaded, so it covers the whole first
        // load.
        progressBar = ProgressDialog.show(baskanAna.this, "İçerik Yükleme", "Lütfen Bekleyin...");

        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " +url);
                // onPageFinished also fires for every later page the user opens, so the check
                // keeps the dismiss from running on a dialog that is already gone.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
            }

            // Loading the url here and returning true keeps navigation inside this WebView instead
            // of handing the link to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

        });
        // The client is installed first, so the first finished load reaches the dismiss above.
        webview.loadUrl("https://www.city-portal.example/baskan.html");

        TextView bck=(TextView) findViewById(R.id.backclicktv);
        // Same exit as the back key, started with startActivity instead of startActivityForResult.
        bck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),MenuAnasayfasi.class);
                i.putExtra("ReqDevID",deviceId);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        ImageView imgdec=(ImageView) findViewById(R.id.imgOzgecmisFontDec);
        imgdec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textSmaller();
            }
        });
        ImageView imgfontinc=(ImageView) findViewById(R.id.imgOzgecmisFontInc);
        imgfontinc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textBigger();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_baskan_ana, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
