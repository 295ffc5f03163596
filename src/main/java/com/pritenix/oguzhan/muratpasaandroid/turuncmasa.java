/*
 * Shows a citizen-desk screen and passes on the device id it was started with (extra "ReqDevID")
 * to whichever screen it opens next. onCreate reads the id into a field first. The back key, the
 * back label and the query button are all set up after that, so each passes the same value on.
 * Each of them starts its target with NEW_TASK and CLEAR_TASK, so the target replaces this task
 * rather than stacking on it.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Citizen desk, opened by the menu's centre button. Its button opens the application query, which
 * comes back here.
 */
public class turuncmasa extends Activity {

    /**
     * Set once in onCreate; null if the starting intent had no ReqDevID extra, and then passed on
     * as null.
     */
    String deviceId;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MenuAnasayfasi.class);
        intent.putExtra("ReqDevID", deviceId);
        // CLEAR_TASK only acts together with NEW_TASK; together they empty the task, so the back
        // key on the menu does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turuncmasa);

        deviceId = getIntent().getStringExtra("ReqDevID");

        // Loaded from assets on each create and applied only to the query button.
        Typeface font = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Regular.ttf");

        TextView backclick = (TextView) findViewById(R.id.backclicktv);
        backclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MenuAnasayfasi.class);
                intent.putExtra("ReqDevID", deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        Button btnBasvuruSorgula = (Button) findViewById(R.id.btnBasvuruSorgula);
        btnBasvuruSorgula.setTypeface(font);
        btnBasvuruSorgula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), isteksikayetsorgula.class);
                intent.putExtra("ReqDevID", deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
