/*
 * Shows a list of pharmacy rows fetched as JSON, under a header date that is shifted back before
 * formatting. onCreate sets the header, creates nobetciList, starts JSONAsyncTask and binds an
 * EczaneAdapter to that same list. The task downloads and parses in the background, then appends
 * its rows on the main thread and refreshes the adapter. Both the back key and the back text view
 * open MenuAnasayfasi in a cleared task, passing on the ReqDevID extra received at start.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NobetciEczaneler extends Activity {

    TextView txtTarih;
    ArrayList<Eczaneler> nobetciList;
    EczaneAdapter adapter;
    String deviceId;

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(this, MenuAnasayfasi.class);
        myIntent.putExtra("ReqDevID", deviceId);
        // NEW_TASK together with CLEAR_TASK discards this activity and everything else in the
        // task, so the menu becomes the only screen.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(myIntent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nobetci_eczaneler);
        txtTarih = (TextView) findViewById(R.id.txtTarih);
        Typeface font = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Regular.ttf");
        txtTarih.setTypeface(font);

        DateFormat df = new SimpleDateFormat("dd MMMM yyyy");

        // Gösterilen tarih 8 saat 30 dakika geri alınarak hesaplanır
        Calendar cl = Calendar.getInstance();
        // Subtracting 8h30m before formatting moves the day boundary to 08:30 instead of midnight.
        // At 03:00 the calendar reads 18:30 of the previous day, so yesterday's date is shown; at
        // 09:00 it reads 00:30 of the same day.
        cl.add(Calendar.HOUR, -8);
        cl.add(Calendar.MINUTE, -30);

        String newDateString = df.format(cl.getTime());
        txtTarih.setText(newDateString + " tarihli eczaneler");

        // The value is only forwarded to the next screen and is never read here, so a missing
        // extra simply passes on null.
        deviceId = getIntent().getStringExtra("ReqDevID");

        // The adapter below holds this same list, so rows the task adds in onPostExecute show up
        // after notifyDataSetChanged.
        nobetciList = new ArrayList<Eczaneler>();

        // Starting the task before the adapter exists works because onPostExecute runs on the main
        // thread, which cannot handle it until onCreate has returned and adapter is assigned.
        JSONAsyncTask task = new JSONAsyncTask();
        String url = "https://city-portal.example/GetJson.aspx?q=Eczane";
        task.execute(url);

        ListView nobetciListView = (ListView) findViewById(R.id.list);
        adapter = new EczaneAdapter(this.getApplicationContext(), R.layout.eczanerow, nobetciList);
        nobetciListView.setAdapter(adapter);

        TextView backclick = (TextView) findViewById(R.id.backclicktv);
        backclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(NobetciEczaneler.this.getApplicationContext(), MenuAnasayfasi.class);
                myIntent.putExtra("ReqDevID", deviceId);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
            }
        });
    }

    /**
     * Parses the "Eczaneler" array; onPostExecute adds the rows to nobetciList. It returns true only
     * when the whole array was read.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;
        /**
         * Filled only in doInBackground and read only in onPostExecute, so the two threads never
         * use it at the same time.
         */
        ArrayList<Eczaneler> rows = new ArrayList<Eczaneler>();


        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                HttpGet httpGet = new HttpGet(urls[0]);
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(httpGet);
                // Any status other than 200 skips parsing and falls through to return false with
                // rows empty.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String data = EntityUtils.toString(response.getEntity());

                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray eczaneler = jsonObject.getJSONArray("Eczaneler");
                    for (int i = 0; i < eczaneler.length(); i++) {
                        JSONObject eczane = eczaneler.getJSONObject(i);

                        Eczaneler nobetciler = new Eczaneler();

                        // getString throws JSONException when a key is missing, which ends the
                        // loop. Rows added for earlier indices are kept, so a partial list is
                        // shown together with the failure toast.
                        nobetciler.setEczaneAdi(eczane.getString("EczaneAdi"));
                        nobetciler.setTelefon(eczane.getString("Telefon"));
                        nobetciler.setAdres(eczane.getString("Adres"));
                        nobetciler.setEnlem(eczane.getString("Enlem"));
                        nobetciler.setBoylam(eczane.getString("Boylam"));

                        rows.add(nobetciler);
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

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is cancelled only while the activity is alive; the list update and toast
            // still run after destruction.
            if (!isDestroyed()) dialog.cancel();
            nobetciList.addAll(rows);
            adapter.notifyDataSetChanged();
            if (result == false)
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(NobetciEczaneler.this);
            dialog.setMessage("Lütfen bekleyin.");
            dialog.setTitle("İçerik Yüklemesi");
            dialog.show();
            // Made non-cancelable so the user cannot dismiss it before onPostExecute closes it.
            dialog.setCancelable(false);

        }
    }
}
