/*
 * Reads the device id, coordinates and pharmacy fields from the launching intent, shows the text
 * fields in the custom font and loads a map page for the coordinates. Both the back key and the
 * back label leave by starting NobetciEczaneler as a fresh task carrying the same ReqDevID.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows one pharmacy's name, address and phone from the extras EczaneAdapter puts, and a map page
 * of its coordinates in a WebView.
 */
public class MapsActivity extends Activity {

    /**
     * Kept from the intent so it can be passed back to NobetciEczaneler on either exit path.
     */
    String deviceId;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NobetciEczaneler.class);
        intent.putExtra("ReqDevID", deviceId);
        // NEW_TASK with CLEAR_TASK drops this screen and the rest of the current task, so the list
        // is recreated rather than resumed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        Intent i = getIntent();
        deviceId = i.getStringExtra("ReqDevID");
        // A missing Enlem or Boylam extra is concatenated into the address as the text null.
        String enlem = i.getStringExtra("Enlem");
        String boylam = i.getStringExtra("Boylam");

        Typeface font = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Regular.ttf");

        TextView tvAd = (TextView) findViewById(R.id.tvAd);
        TextView tvAdres = (TextView) findViewById(R.id.tvAdres);
        TextView tvTelefon = (TextView) findViewById(R.id.tvTelefon);
        tvAd.setTypeface(font);
        tvAdres.setTypeface(font);
        tvTelefon.setTypeface(font);
        tvAd.setText(i.getStringExtra("Ad"));
        tvAdres.setText(i.getStringExtra("Adres"));
        tvTelefon.setText(i.getStringExtra("Telefon"));

        TextView backclick = (TextView) findViewById(R.id.backclicktv);
        backclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), NobetciEczaneler.class);
                intent.putExtra("ReqDevID", deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        WebView webView = (WebView) findViewById(R.id.webViewHarita);
        // JavaScript is enabled before the first load so the setting applies to the map page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new webviewClient());
        // The marker sits on the coordinates, e.g. Enlem "36.88", Boylam "30.70".
        webView.loadUrl("https://www.openstreetmap.org/?mlat=" + enlem + "&mlon=" + boylam
                + "#map=17/" + enlem + "/" + boylam);
    }
}
