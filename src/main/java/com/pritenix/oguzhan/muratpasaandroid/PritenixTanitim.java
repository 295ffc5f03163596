/*
 * Shows an introduction page in a WebView together with an image slider, plus two buttons that
 * change the page's text size. onCreate opens a progress dialog and loads the page, and the
 * WebViewClient closes the dialog when a page finishes loading; links tapped in the page load in
 * the same WebView. Three remote images are added to the slider, and its automatic cycling is
 * stopped in onStop. The back key and the back label return to Pritenix in a cleared task,
 * forwarding the "ReqDevID" extra.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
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

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

public class PritenixTanitim extends Activity {

    /**
     * Assigned in onCreate and used afterwards by textBigger and textSmaller.
     */
    private WebView webview;
    private static final String TAG = "Main";
    private ProgressDialog progressBar;
    String deviceId;
    SliderLayout sliderShow;
    /**
     * Converts dp to pixels using the display density and rounds to the nearest pixel, e.g. 3 dp
     * at density 1.5 is 4.5 and rounds to 5.
     */
    private int dpToPx(int dp)
    {
        Resources r = getApplicationContext().getResources();
        return Math.round(dp * r.getDisplayMetrics().density);
    }

    /**
     * Each tap adds 10 percentage points to the current text zoom, so starting from 100 two taps
     * give 120.
     */
    private void textBigger() {

        WebSettings ws = webview.getSettings();
        ws.setTextZoom(ws.getTextZoom()+10);

    }

    /**
     * Each tap subtracts 10 points from the current zoom, e.g. 100 becomes 90; no lower limit is
     * applied here.
     */
    private void textSmaller() {

        WebSettings ws = webview.getSettings();
        ws.setTextZoom(ws.getTextZoom()-10);

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Pritenix.class);
        // pass the deviceId to the other activity
        intent.putExtra("ReqDevID", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pritenix_tanitim);

        // get the deviceId from the previous activity
        final Intent i = getIntent();
        deviceId = i.getStringExtra("ReqDevID");

        webview = (WebView) findViewById(R.id.webViewOzgecmis);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Shown before loading starts, so it covers the whole wait; onPageFinished is the only
        // place that dismisses it.
        progressBar = ProgressDialog.show(this, "İçerik Yükleme", "Lütfen Bekleyin...");

        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                // onPageFinished runs again for each later page, such as a tapped link, so the
                // isShowing check makes those later calls do nothing.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            // Only logs; closing the dialog is left to onPageFinished.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
            }

            // Loading the url in this view and returning true keeps every tapped link inside this
            // WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }


        });
        webview.loadUrl("https://www.municipality.example/tanitim.html");
        TextView backclicktv = (TextView) findViewById(R.id.backclicktv);
        backclicktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Pritenix.class);
                    // pass the deviceId to the other activity
                    intent.putExtra("ReqDevID", deviceId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
            }
        });

        sliderShow = (SliderLayout) findViewById(R.id.slider);

        DefaultSliderView slideOne = new DefaultSliderView(this);
        slideOne.image("https://municipality.example/Uploads/antalyafoto23.jpg");
        DefaultSliderView slideTwo = new DefaultSliderView(this);
        slideTwo.image("https://municipality.example/Uploads/antalyafoto32.jpg");
        DefaultSliderView slideThree = new DefaultSliderView(this);
        slideThree.image("https://municipality.example/Uploads/resim_2045s.jpg");


        // Slides are added in this order, so the third image defined above is shown first.
        sliderShow.addSlider(slideThree);
        sliderShow.addSlider(slideOne);
        sliderShow.addSlider(slideTwo);

        ImageView decrease = (ImageView) findViewById(R.id.imgOzgecmisFontDec);
        decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both font buttons change only the WebView's text zoom; the slider is not
                // affected.
                textSmaller();
            }
        });
        ImageView increase = (ImageView) findViewById(R.id.imgOzgecmisFontInc);
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textBigger();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pritenix_tanitim, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Stops the slider's automatic cycling while the screen is not visible, before the
        // superclass stop runs.
        sliderShow.stopAutoCycle();
        super.onStop();
    }
}
