/*
 * Shows the details of one application record in a popup-sized window. Every labelled text view is
 * filled only from string extras of the launching intent. The window is first resized to a
 * fraction of the screen, then each value is prefixed with a Turkish label.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class PopupBasvuruSorgula extends Activity {

    String Ad;
    String Soyad;
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_basvuru_sorgula);

        deviceId = getIntent().getStringExtra("ReqDevID");

        // Basit bir dialog açar gibi aktivite açmak için
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Width and height are 90% and 70% of the display, truncated to int: on a 1080×1920 screen
        // the window becomes 972×1344.
        getWindow().setLayout((int) (width * .9), (int) (height * .7));

        Bundle extras = getIntent().getExtras();

        TextView bno = (TextView) findViewById(R.id.bno);
        TextView xxxxturu = (TextView) findViewById(R.id.xxxxturu);
        TextView tcno = (TextView) findViewById(R.id.tcno);
        TextView adsoyad = (TextView) findViewById(R.id.adsoyad);
        TextView basvutarih = (TextView) findViewById(R.id.basvurutarih);
        TextView basvursaat = (TextView) findViewById(R.id.basvurusaat);
        TextView tel = (TextView) findViewById(R.id.telefon);
        TextView basdurum = (TextView) findViewById(R.id.basvurudurumu);
        TextView baskonu = (TextView) findViewById(R.id.basvurukonu);
        TextView istek = (TextView) findViewById(R.id.basvurutalepistek);
        TextView cvernot = (TextView) findViewById(R.id.basvurucevap);

        bno.setPaintFlags(bno.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        bno.setText(extras.getString("bkod") + " nolu başvuruya ilişkin bilgiler");
        xxxxturu.setText("Başvuru Türü : " + extras.getString("xxxxturu"));
        tcno.setText("Kimlik No : " + extras.getString("tcno"));

        // The value "X" marks an absent name part and is shown as empty. Because equals is called
        // on them directly, the ad and soy extras must be present. For example, ad "X" yields "Ad
        // Soyad : " followed by a space and the surname.
        if (extras.getString("ad").equals("X") == false)
            Ad = extras.getString("ad");
        else
            Ad = "";
        if (extras.getString("soy").equals("X") == false)
            Soyad = extras.getString("soy");
        else
            Soyad = "";

        adsoyad.setText("Ad Soyad : " + Ad + " " + Soyad);
        basvutarih.setText("Başvuru Tarihi : " + extras.getString("trh"));
        basvursaat.setText("Başvuru Saati : " + extras.getString("saat"));

        // A tel value made only of spaces counts as empty, so the cep extra is shown instead; the
        // tel extra must be present for trim to be called.
        if (extras.getString("tel").trim().length() > 0) {
            tel.setText("Telefon : " + extras.getString("tel"));
        } else {
            tel.setText("Telefon : " + extras.getString("cep"));
        }

        basdurum.setText("Başvuru Durumu : " + extras.getString("xxxxdurum"));
        baskonu.setText("Başvuru Konusu : " + extras.getString("xxxxkonu"));
        istek.setText("Başvuru Talep/İstek Açıklaması : " + extras.getString("istek"));
        cvernot.setText("Başvuruya Verilen Cevap : " + extras.getString("cvernot"));
    }

}
