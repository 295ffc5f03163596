/*
 * Renders the HTML passed in the "HizmetDetayi" extra directly in a WebView with JavaScript
 * enabled. Pinch zoom is on and the on-screen zoom buttons are hidden. The back key and the back
 * text return to Hizmetler with the device id, clearing the task.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class hizmetdetay extends Activity {
    String deviceId;
    @Override
    public void onBackPressed() {
        Intent i=new Intent(hizmetdetay.this,Hizmetler.class);
        i.putExtra("ReqDevID",deviceId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(i,0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmetdetay);
        Intent intetn=getIntent();
        deviceId=intetn.getStringExtra("ReqDevID");
        // This extra must be present, because data is dereferenced below.
        String data = intetn.getStringExtra("HizmetDetayi");

        WebView webView;
        webView=(WebView)findViewById(R.id.webViewHizmetler);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Built-in zoom enables pinch gestures, and the next line hides the on-screen zoom buttons
        // while the gestures keep working.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A null base URL makes the page load as about:blank, and text/html with utf-8 decodes
        // Turkish characters correctly.
        webView.loadDataWithBaseURL(null, data.toString(), "text/html",
                ("utf-8"), null);
        TextView bck=(TextView) findViewById(R.id.backclicktv);
        bck.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Same exit as the back key, started with startActivity instead of
                // startActivityForResult.
                Intent i=new Intent(getApplicationContext(),Hizmetler.class);
                i.putExtra("ReqDevID",deviceId);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hizmetdetay, menu);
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
