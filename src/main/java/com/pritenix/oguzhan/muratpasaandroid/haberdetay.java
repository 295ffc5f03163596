/*
 * Shows one news item whose fields come as intent extras from the news list. Title, short text,
 * date and detail go to text views set in the TitilliumWeb font from assets; the detail is
 * rendered through Html.fromHtml. Picasso loads the image from the "ResimYolu" address. The back
 * key and the back text return to haberler with the device id, clearing the task; haberler then
 * fetches its list again, because its onCreate starts a new task.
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

public class haberdetay extends Activity {
    String deviceId;
    @Override
    public void onBackPressed() {
        Intent i=new Intent(haberdetay.this,haberler.class);
        i.putExtra("ReqDevID",deviceId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(i,0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haberdetay);
        Intent intetn=getIntent();
        deviceId=intetn.getStringExtra("ReqDevID");
        // This extra must be present, because tr is dereferenced below.
        String tr = intetn.getStringExtra("HaberTarihi");
        String ks = intetn.getStringExtra("KisaTanim");
        String dty = intetn.getStringExtra("Detay");
        String bsl = intetn.getStringExtra("HaberBaslik");
        String rs = intetn.getStringExtra("ResimYolu");
        TextView txtTitle  = (TextView) findViewById(R.id.baslik);
        TextView txtKisatnm = (TextView) findViewById(R.id.kisatanim);
        TextView txtDetay = (TextView) findViewById(R.id.detay);
        TextView txtTarih = (TextView) findViewById(R.id.tarih);
        // The font file must exist under assets with exactly this name.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "TitilliumWeb-Regular.ttf");
        txtTitle.setTypeface(custom_font);
        txtKisatnm.setTypeface(custom_font);
        txtDetay.setTypeface(custom_font);
        txtTarih.setTypeface(custom_font);
        ImageView imageView = (ImageView) findViewById(R.id.iv_haberfoto);
        txtTitle.setText(bsl);
        txtKisatnm.setText(ks);
        // Detay is treated as HTML, so its tags become styled text rather than literal markup.
        txtDetay.setText(Html.fromHtml(dty));
        // Strips the midnight time text and leaves a trailing space; haberler has already stripped
        // values it sends, so for those this step changes nothing.
        tr=tr.toString().replace("00:00:00","");
        txtTarih.setText("Haber Tarihi :" +tr);
        // Picasso loads asynchronously, so the image can appear after the text.
        Picasso.with(this).load(rs)
                .into(imageView);
        TextView bck=(TextView) findViewById(R.id.backclicktv);
        bck.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),haberler.class);
                i.putExtra("ReqDevID",deviceId);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_haberdetay, menu);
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
