/*
 * Shows the item lines of one purchase record in a popup-sized window. onCreate reads the kod
 * extra and starts MyAsyncTask. Its postData sends a form POST with the function name, device id
 * and kod, and stores the raw response body in the activity's retSrc field. onPostExecute then
 * reads that field on the main thread and shows the service's result message as a toast. Unless
 * nothing was found, it replaces the default content of lnLayoutList with one button per entry in
 * the data object.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

public class PopupSatinalmaSorgula extends Activity {

    /**
     * Written by postData on the background thread and read by onPostExecute; it stays empty when
     * the response had no entity.
     */
    String retSrc = "";
    String deviceId;
    String kod = "";
    ArrayList<SatinalmaDetayList> satinalmaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_satinalma_sorgula);

        deviceId = getIntent().getStringExtra("ReqDevID");

        // Basit bir dialog açar gibi aktivite açmak için
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        getWindow().setLayout((int) (width * .9), (int) (height * .7));

        Bundle extras = getIntent().getExtras();
        kod = extras.getString("kod");

        // This catch only sees exceptions thrown while starting the task; failures in the
        // background work are handled by postData and onPostExecute.
        try {
            MyAsyncTask task = new MyAsyncTask();
            task.execute();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı. Hata mesajı : " + ex.toString(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_popup_satinalma_sorgula, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class MyAsyncTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... arg0) {
            return postData(kod);
        }

        @Override
        protected void onPostExecute(Integer result) {

            // A fresh list is made for each result, so entries never build up across runs.
            satinalmaList = new ArrayList<SatinalmaDetayList>();
            satinalmaList.clear();

            // 0 means postData threw. 1 only means a response arrived, whatever its HTTP status,
            // so the body is still checked below.
            if (result == 0)
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
            else {

                // An empty body ends silently and leaves the default content of the list layout in
                // place.
                if ("".equals(retSrc)) {
                    // gelmediği için başka bir uyarı vermeyeceğiz
                    return;
                }

                JSONObject jObject;
                try {
                    jObject = new JSONObject(retSrc);
                    JSONObject servis = jObject.getJSONObject("servis");
                    JSONObject sonuc = servis.getJSONObject("sonuc");

                    String returnMessage = sonuc.getString("sonuc_aciklamasi");

                    // The not-found check is a substring match on the exact service text; on a
                    // match the list is cleared and no rows are built. Any other message,
                    // including a success text, is shown as a toast before the rows are drawn.
                    if (returnMessage.indexOf("Aranana Uygun Kayit Bulunamadi.") != -1) {
                        Toast.makeText(getApplicationContext(), "Aranan kritere uygun veri bulunamadı.", Toast.LENGTH_LONG).show();

                        LinearLayout layout = (LinearLayout) findViewById(R.id.lnLayoutList);
                        layout.removeAllViews(); // Varsayılan yazıyı sil

                        return;
                    } else
                        Toast.makeText(getApplicationContext(), returnMessage, Toast.LENGTH_LONG).show();

                    LinearLayout layout = (LinearLayout) findViewById(R.id.lnLayoutList);
                    layout.removeAllViews(); // Varsayılan yazıyı sil

                    // data is an object keyed by names, each value an item object, visited in
                    // whatever order keys() yields. A value that is not an object throws and lands
                    // in the catch below, and views added up to that point stay on screen.
                    JSONObject dataObj = servis.getJSONObject("data");

                    Iterator<String> keys = dataObj.keys();

                    while(keys.hasNext() ){
                        String key = keys.next();
                        JSONObject data = dataObj.getJSONObject(key);

                        SatinalmaDetayList satinalma = new SatinalmaDetayList();

                        // optString gives an empty string for a missing field instead of throwing,
                        // so incomplete items still produce a row.
                        satinalma.setacik(data.optString("acik"));
                        satinalma.setomik(data.optString("omik"));
                        satinalma.setobr(data.optString("obr"));

                        satinalmaList.add(satinalma);

                        LinearLayout layoutSatinalma = (LinearLayout) findViewById(R.id.lnLayoutList);

                        LinearLayout insideLayoutSatinalma = new LinearLayout(getApplicationContext());

                        Button urunlerSatinalma = new Button(getApplicationContext());
                        Typeface fonts = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Regular.ttf");
                        urunlerSatinalma.setTypeface(fonts);
                        urunlerSatinalma.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));

                        // The label is acik, then omik and obr in parentheses, parsed as HTML:
                        // acik "Kalem", omik "10" and obr "Adet" show as Kalem (10 Adet).
                        urunlerSatinalma.setText(Html.fromHtml(data.optString("acik") + " (" + data.optString("omik") + " " + data.optString("obr") + ")"));
                        urunlerSatinalma.setTextSize(14);
                        urunlerSatinalma.setBackgroundColor(Color.TRANSPARENT);
                        urunlerSatinalma.setTextColor(Color.parseColor("black"));
                        urunlerSatinalma.setGravity(Gravity.LEFT);

                        insideLayoutSatinalma.addView(urunlerSatinalma);
                        layoutSatinalma.addView(insideLayoutSatinalma);
                    }
                    return;

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        public Integer postData(String kod) {
            try {

                // Create a new HttpClient and Post Header
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://service.city-portal.example");

                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("F", "SatinalmaDetaySorgula"));
                nameValuePairs.add(new BasicNameValuePair("ReqDevID", deviceId));
                nameValuePairs.add(new BasicNameValuePair("Kod", kod));

                // The three fields are sent form-encoded in UTF-8.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                // Execute HTTP POST Request
                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity resEntityGet = response.getEntity();
                if (resEntityGet != null) {
                    //Get the data in the entity
                    retSrc = EntityUtils.toString(resEntityGet);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a network error, maps to 0 and leaves retSrc unchanged.
                return 0;
            }
            return 1;
        }
    }
}
