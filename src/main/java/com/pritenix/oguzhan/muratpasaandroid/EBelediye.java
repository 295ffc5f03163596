/*
 * Menu screen for the municipal e-services. Each button opens one activity and forwards the
 * "ReqDevID" value it received, so each screen can pass it on again. All buttons share one
 * TitilliumWeb font loaded from assets. A back press returns to MenuAnasayfasi and clears the
 * task. Tapping the title label also returns there, but without clearing flags, so this screen
 * stays on the back stack.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class EBelediye extends Activity {

    /**
     * Device id taken from the incoming "ReqDevID" extra and copied into every intent started
     * here; it is null if the caller omitted it.
     */
    String deviceId;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(EBelediye.this, MenuAnasayfasi.class);
        intent.putExtra("ReqDevID", deviceId);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so back from
        // the menu does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebelediye);

        //Get Intent Value
        Intent iin = getIntent();
        deviceId = iin.getStringExtra("ReqDevID");

        // Custom Font
        Typeface tf = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Regular.ttf");

        // Header label that acts as a back link. Unlike onBackPressed, it starts MenuAnasayfasi
        // without task-clearing flags.
        TextView titleBack = (TextView) findViewById(R.id.backclicktv);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MenuAnasayfasi.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                startActivity(intent);
            }
        });

        // This represents a button
        Button btnHizmetStandart = (Button) findViewById(R.id.btnHizmetStandartlari);
        // Each button follows the same pattern: apply the shared font, then on click start one
        // target activity with the device id as an extra.
        btnHizmetStandart.setTypeface(tf);
        btnHizmetStandart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Declare the intent */
                Intent intent = new Intent(getApplicationContext(), Hizmetler.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                startActivity(intent);
            }
        });

        // Opens satinalmalar, passing the device id.
        Button btnSatinalmaslar = (Button) findViewById(R.id.btnSatinalmaGoruntule);
        btnSatinalmaslar.setTypeface(tf);
        btnSatinalmaslar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Declare the intent */
                Intent intent = new Intent(getApplicationContext(), satinalmalar.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                startActivity(intent);
            }
        });

        // Opens ImarDurum, the zoning WebView screen, whose back press and title label both return
        // here with the task cleared.
        Button btnImar = (Button) findViewById(R.id.btnImarDurum);
        btnImar.setTypeface(tf);
        btnImar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Declare the intent */
                Intent intent = new Intent(getApplicationContext(), ImarDurum.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                startActivity(intent);
            }
        });

        Button btnVergiSorgu = (Button) findViewById(R.id.btnVergiSorgula);
        btnVergiSorgu.setTypeface(tf);
        btnVergiSorgu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Declare the intent */
                Intent intent = new Intent(getApplicationContext(), VergiBorcu.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                startActivity(intent);
            }
        });

        Button btnRayicBedel = (Button) findViewById(R.id.btnRayicBedel);
        btnRayicBedel.setTypeface(tf);
        btnRayicBedel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Declare the intent */
                Intent intent = new Intent(getApplicationContext(), RayicBedel.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                startActivity(intent);
            }
        });

        // Opens MeclisGundemleri, passing the device id.
        Button btnMeclisGundem = (Button) findViewById(R.id.btnMeclisGundemleri);
        btnMeclisGundem.setTypeface(tf);
        btnMeclisGundem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Declare the intent */
                Intent intent = new Intent(getApplicationContext(), MeclisGundemleri.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                startActivity(intent);
            }
        });

        // Opens the QR scanner EBYSDogrula, whose back press returns here with the task cleared.
        Button btnEvrakDogrula = (Button) findViewById(R.id.btnEbysEvrak);
        btnEvrakDogrula.setTypeface(tf);
        btnEvrakDogrula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Declare the intent */
                Intent intent = new Intent(getApplicationContext(), EBYSDogrula.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ebelediye, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action. Every other item goes to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
