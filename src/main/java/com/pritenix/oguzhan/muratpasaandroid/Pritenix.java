/*
 * Shows a submenu with two styled buttons, one opening the introduction page and one opening the
 * Muhtarliklar list, plus a back label. Every navigation from here, the back key included, starts
 * its target in a cleared task and forwards the "ReqDevID" extra. That way the device identifier
 * received from the main menu reaches both screens and comes back with them.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class Pritenix extends Activity {

    String deviceId;

    /**
     * Back starts MenuAnasayfasi explicitly, because this activity was started alone in a cleared
     * task and has nothing beneath it to return to.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MenuAnasayfasi.class);
        // pass the deviceId to the other activity
        intent.putExtra("ReqDevID", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pritenix);

        // get the deviceId from the previous activity
        final Intent i = getIntent();
        deviceId = i.getStringExtra("ReqDevID");

        // One typeface loaded from assets is applied to both buttons below; the name must match a
        // file in the assets folder.
        Typeface font = Typeface.createFromAsset( getAssets(), "TitilliumWeb-Regular.ttf" );

        // The back label repeats the back-key navigation, using the application context.
        TextView backclick = (TextView) findViewById(R.id.backclicktv);
        backclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MenuAnasayfasi.class);
                // pass the deviceId to the other activity
                intent.putExtra("ReqDevID", deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        TextView btnTanitim = (TextView) findViewById(R.id.btnTanitim);
        btnTanitim.setTypeface(font);
        btnTanitim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), PritenixTanitim.class);
                    // pass the deviceId to the other activity
                    intent.putExtra("ReqDevID", deviceId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
            }
        });


        // Opens the Muhtarliklar list, which returns here the same way with the same extra.
        TextView btnMuhtarliklar = (TextView) findViewById(R.id.btnMuhtarliklar);
        btnMuhtarliklar.setTypeface(font);
        btnMuhtarliklar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Muhtarliklar.class);
                // pass the deviceId to the other activity
                intent.putExtra("ReqDevID", deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pritenix, menu);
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

        // Items other than settings get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
