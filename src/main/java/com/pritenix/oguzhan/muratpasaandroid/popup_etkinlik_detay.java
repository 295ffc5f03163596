/*
 * A popup that lists the events for one date. It sizes its window to part of the screen, requests
 * the event list for the date passed as etkinliktarihi, and shows the list as HTML. JSONAsyncTask
 * shows a non-cancelable progress dialog and builds the shared etkinlikStr off the UI thread.
 * Then, on the UI thread, it closes the dialog, sets etkinlikString's text and shows a toast on
 * failure. The task starts before etkinlikString is looked up; this works because onPostExecute
 * runs on the main thread, which is only after onCreate has returned.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class popup_etkinlik_detay extends Activity {
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_etkinlik_detay);
        deviceId = getIntent().getStringExtra("ReqDevID");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window is 90% of the screen width and 70% of its height; a 1080x1920 screen gives
        // 972x1344.
        getWindow().setLayout((int)(width*.9),(int)(height*.7));

        Bundle gelen = getIntent().getExtras();


        JSONAsyncTask task = new JSONAsyncTask();
        // The date string is appended to the query exactly as it was received, without encoding.
        task.execute("http://city-portal.example/GetJson.aspx?q=Etkinlik&Tarih=" + gelen.getString("etkinliktarihi"));

        TextView tarih = (TextView)findViewById(R.id.etkinliktarihi);
        etkinlikString = (TextView)findViewById(R.id.etkinlikString);
        tarih.setText(gelen.getString("etkinliktarihi") + " tarihli etkinlikler");
    }

    /**
     * HTML text built in doInBackground and shown in onPostExecute. It starts empty and each event
     * is appended to it.
     */
    String etkinlikStr = "";
    TextView etkinlikString;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_popup_etkinlik_detay, menu);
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
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {


        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(popup_etkinlik_detay.this);

            dialog.setMessage("Lütfen bekleyin.");

            dialog.setTitle("İçerik Yüklemesi");

            dialog.show();

            // Once this is false, the back key cannot dismiss the dialog; only onPostExecute
            // closes it.
            dialog.setCancelable(false);


        }

        @Override

        protected Boolean doInBackground(String... urls) {

            try {


                HttpGet httpget = new HttpGet(urls[0]);

                DefaultHttpClient httpclient = new DefaultHttpClient();

                HttpResponse response = httpclient.execute(httpget);

                int statusCode = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and falls through to return false,
                // leaving etkinlikStr empty.
                if (statusCode == 200) {

                    HttpEntity entity = response.getEntity();
                    String output = EntityUtils.toString(entity);

                    JSONObject jsonObject = new JSONObject(output);

                    // Events come in the Haberler array. Each item's HaberBaslik, Detay and
                    // HaberKisatanim are shown under the labels Etkinlik, Saat and Yer.
                    JSONArray jsonArray = jsonObject.getJSONArray("Haberler");

                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject etkinlik = jsonArray.getJSONObject(i);
                            // Each event adds one block followed by five line breaks as spacing;
                            // Html.fromHtml later renders the tags as styled text.
                            etkinlikStr = etkinlikStr + "<div><div><b>Etkinlik :</b>" + etkinlik.getString("HaberBaslik") + "</div>" +
                                    "<div><b>Saat :</b>" + etkinlik.getString("Detay") + "</div>" +
                                    "<div><b>Yer :</b>" + etkinlik.getString("HaberKisatanim") + "<br></div></div>" +
                                    "<br><br><br><br><br>";

                        }

                    } else {
                        // An empty array gives a plain message instead and still counts as
                        // success.
                        etkinlikStr = "Etkinlik bulunamadı.";
                    }
                    return true;

                }


            } catch (ParseException e1) {

                e1.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            } catch (JSONException e) {

                e.printStackTrace();

            }


            // Reached after a non-200 status or one of the caught exceptions.
            return false;

        }

        protected void onPostExecute(Boolean result) {

            // The dialog is cancelled only while the activity is alive. The text is set even when
            // result is false, so a failure shows an empty list plus the toast.
            if (!isDestroyed()) dialog.cancel();
            etkinlikString.setText(Html.fromHtml(etkinlikStr));

            if (!result) {
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
            }

        }

    }
}
