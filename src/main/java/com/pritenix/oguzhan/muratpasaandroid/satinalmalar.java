/*
 * Fetches the procurement list by posting the SatinalmaSorgula form with ReqDevID, then builds the
 * screen from the JSON reply. MyAsyncTask runs postData on a background thread, which stores the
 * raw body in retSrc; onPostExecute then parses servis.sonuc for the status text and servis.data
 * for the rows, filling satinalmaList and adding one button per entry to lnLayoutList. Both back
 * paths start EBelediye as a fresh task, while a row opens its popup on top of this screen.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the procurements from the form service, one button row each. Tapping a row opens
 * PopupSatinalmaSorgula with that procurement's kod.
 */
public class satinalmalar extends Activity {

    /**
     * postData writes this on the background thread and onPostExecute reads it. It stays "" when
     * the response has no entity.
     */
    String retSrc = "";
    /**
     * Taken from the launching intent; it is posted to the service and passed to every screen
     * opened from here.
     */
    String deviceId;
    /**
     * Recreated in each onPostExecute, so it holds only the rows of the latest reply, in the same
     * order as the buttons.
     */
    ArrayList<SatinalmaList> satinalmaList;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(satinalmalar.this, EBelediye.class);
        intent.putExtra("ReqDevID", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK removes this screen, so EBelediye is started fresh rather than
        // returned to.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satinalmalar);

        deviceId = getIntent().getStringExtra("ReqDevID");

        TextView backclicktv = (TextView) findViewById(R.id.backclicktv);
        backclicktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EBelediye.class);
                intent.putExtra("ReqDevID", deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // The try covers only creating and starting the task; failures inside the background work
        // are reported through its result instead.
        try {
            MyAsyncTask task = new MyAsyncTask();
            task.execute();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı. Hata mesajı : " + ex.toString(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    /**
     * The result is 1 when postData completed without an exception and 0 otherwise.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, Integer> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(satinalmalar.this);
            dialog.setMessage("Lütfen bekleyin.");
            dialog.setTitle("İçerik Yüklemesi");
            dialog.show();
            // Made uncancelable after showing, so it stays until onPostExecute cancels it.
            dialog.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(String... arg0) {
            return postData();
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Skipped once the activity is destroyed; the rest of onPostExecute still runs.
            if (!isDestroyed()) dialog.cancel();

            satinalmaList = new ArrayList<SatinalmaList>();

            // A 0 result shows the retry toast; a 1 with an empty retSrc returns silently and the
            // layout keeps its default content.
            if (result == 0)
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
            else {

                if ("".equals(retSrc)) {
                    return;
                }

                try {
                    // Expected shape: servis.sonuc.sonuc_aciklamasi holds the status text and
                    // servis.data maps keys to entry objects; a missing key throws JSONException,
                    // caught below as the generic error toast.
                    JSONObject servis = new JSONObject(retSrc).getJSONObject("servis");
                    JSONObject sonuc = servis.getJSONObject("sonuc");

                    String returnMessage = sonuc.getString("sonuc_aciklamasi");

                    LinearLayout layout = (LinearLayout) findViewById(R.id.lnLayoutList);

                    // The no-record text is matched as a substring; only then is the service
                    // message replaced by a local one, and the layout is left empty.
                    if (returnMessage.indexOf("Aranana Uygun Kayit Bulunamadi.") != -1) {
                        Toast.makeText(getApplicationContext(), "Aranan kritere uygun veri bulunamadı.", Toast.LENGTH_LONG).show();
                        layout.removeAllViews(); // Varsayılan yazıyı sil
                        return;
                    } else
                        Toast.makeText(getApplicationContext(), returnMessage, Toast.LENGTH_LONG).show();

                    // Each reply's rows replace whatever the layout held before.
                    layout.removeAllViews(); // Varsayılan yazıyı sil

                    // Loaded once and shared by every button in the loop.
                    Typeface fonts = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Regular.ttf");

                    // Rows appear in the order that keys() yields.
                    JSONObject dataObj = servis.getJSONObject("data");
                    Iterator<String> keys = dataObj.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each value under data must itself be an object; the key is used only to
                        // look it up.
                        JSONObject data = dataObj.getJSONObject(key);

                        final SatinalmaList satinalma = new SatinalmaList();
                        // optString returns an empty string for a missing field, so an absent kodt
                        // or aciklama leaves that part of the button text blank.
                        satinalma.setKod(data.optString("kod"));
                        satinalma.setKodt(data.optString("kodt"));
                        satinalma.setaciklama(data.optString("aciklama"));
                        satinalma.setnitelik(data.optString("nitelik"));
                        satinalma.setonayno(data.optString("onayno"));
                        satinalma.setonaytrh(data.optString("onaytrh"));
                        satinalma.setxxxxmd(data.optString("xxxxmd"));
                        satinalmaList.add(satinalma);

                        // Each button is wrapped in its own horizontal LinearLayout before it
                        // joins the list layout.
                        LinearLayout insideLayoutSatinalma = new LinearLayout(getApplicationContext());

                        Button satinalmaButton = new Button(getApplicationContext());
                        satinalmaButton.setTypeface(fonts);
                        satinalmaButton.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        // Example: kodt "2016/15", aciklama "Kırtasiye alımı" shows
                        // "2016/15 Kırtasiye alımı" with the number in bold.
                        satinalmaButton.setText(Html.fromHtml("<b>" + satinalma.getKodt() + "</b> " + satinalma.getaciklama()));
                        satinalmaButton.setTextSize(14);
                        satinalmaButton.setBackgroundColor(Color.TRANSPARENT);
                        // parseColor accepts the colour name black, giving the same value as
                        // Color.BLACK.
                        satinalmaButton.setTextColor(Color.parseColor("black"));
                        satinalmaButton.setGravity(Gravity.LEFT);
                        satinalmaButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opened above this list, so closing the popup comes back here.
                                Intent popUp = new Intent(satinalmalar.this, PopupSatinalmaSorgula.class);
                                // satinalma is a final local made for each key, so each listener
                                // sends its own row's kod.
                                popUp.putExtra("kod", satinalma.getKod());
                                popUp.putExtra("ReqDevID", deviceId);
                                startActivity(popUp);
                            }
                        });

                        insideLayoutSatinalma.addView(satinalmaButton);
                        layout.addView(insideLayoutSatinalma);
                    }

                } catch (Exception e) {
                    // Any parse or view error ends the loop; buttons already added stay in the
                    // layout and a generic error toast is shown.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Returns 1 whenever no exception is thrown; the reply body is stored in retSrc.
         */
        public Integer postData() {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://service.city-portal.example");

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("F", "SatinalmaSorgula"));
                nameValuePairs.add(new BasicNameValuePair("ReqDevID", deviceId));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                // Whatever body the reply carries is stored regardless of status code; a null
                // entity leaves retSrc as it was.
                HttpEntity resEntityGet = httpClient.execute(httpPost).getEntity();
                if (resEntityGet != null) {
                    retSrc = EntityUtils.toString(resEntityGet);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, whether from encoding, the network or reading the body, gives 0
                // so onPostExecute shows the retry toast.
                return 0;
            }
            return 1;
        }
    }
}
