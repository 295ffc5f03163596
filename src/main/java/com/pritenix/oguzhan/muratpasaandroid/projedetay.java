/*
 * Shows one project's details from intent extras: a title, HTML detail text and an image that
 * Picasso loads from the given URL. The title and detail use a font from assets. Back and the back
 * label both return to projeler as the root of a new task and pass the device id along.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class projedetay extends Activity {
    String deviceId;
    @Override
    public void onBackPressed()
    {
        // NEW_TASK with CLEAR_TASK drops this screen and the rest of the task, so projeler becomes
        // the only screen. The device id goes with it so it can keep being handed along.
        Intent popUp = new Intent(this, projeler.class);
        popUp.putExtra("ReqDevID",deviceId);
        popUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(popUp, 0);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projedetay);
        deviceId = getIntent().getStringExtra("ReqDevID");
        String tarih = getIntent().getStringExtra("HaberTarihi");
        String detay = getIntent().getStringExtra("Detay");
        String baslik = getIntent().getStringExtra("HaberBaslik");
        String resimurl = getIntent().getStringExtra("ResimYolu");

        TextView baslik_ = (TextView) findViewById(R.id.baslik);
        TextView detay_ = (TextView) findViewById(R.id.detay);
        TextView tarih_ = (TextView) findViewById(R.id.tarih);
        ImageView resim = (ImageView) findViewById(R.id.iv_haberfoto);

        // Loaded from the app's assets on each creation; only the title and detail views get it.
        Typeface font = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Regular.ttf");
        baslik_.setTypeface(font);
        detay_.setTypeface(font);

        baslik_.setText(baslik);
        // Detay holds HTML, so its tags are rendered as formatting rather than shown as text.
        detay_.setText(Html.fromHtml(detay));
        // Picasso fetches the image asynchronously and sets it on the view when it is ready.
        Picasso.with(this).load(resimurl).into(resim);
        TextView backclick = (TextView) findViewById(R.id.backclicktv);
        backclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same target, extra and flags as onBackPressed, but started with startActivity
                // instead of startActivityForResult.
                Intent popUp = new Intent(getApplicationContext(), projeler.class);
                popUp.putExtra("ReqDevID",deviceId);
                popUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(popUp);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_projedetay, menu);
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
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
