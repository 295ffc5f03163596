/*
 * Lists news items fetched as JSON from the portal feed. onCreate starts JSONAsyncTask and then
 * attaches actorsList to an ActorAdapter on the ListView. The task builds Actors into its own rows
 * list on the background thread; only onPostExecute, on the UI thread, appends them to actorsList
 * and notifies the adapter. Tapping a row sends that item's fields to haberdetay as extras, and
 * going back returns to the menu with the device id.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class haberler extends Activity {

    ArrayList<Actors> actorsList;
    ActorAdapter adapter ;
    String deviceId;

    @Override
    public void onBackPressed() {
        Intent i=new Intent(haberler.this,MenuAnasayfasi.class);
        i.putExtra("ReqDevID",deviceId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(i,0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haberler);
        Intent intent=getIntent();
        deviceId=intent.getStringExtra("ReqDevID");
        // The adapter holds this same list, so items the task adds in onPostExecute appear after
        // notifyDataSetChanged.
        actorsList = new ArrayList<>();
        // Starting the task before the adapter exists still works, because onPostExecute is posted
        // to the main thread and cannot run until onCreate returns.
        new JSONAsyncTask().execute("https://city-portal.example/GetJson.aspx?q=Haber");
        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new ActorAdapter(getApplicationContext(), R.layout.row, actorsList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        actorsList.get(position).getHaberFoto();
                        Intent detay = new Intent(view.getContext(), haberdetay.class);
                        // Each extra name here must match what haberdetay reads, e.g. "ResimYolu"
                        // carries the HaberFoto value.
                        detay.putExtra("HaberBaslik",actorsList.get(position).getHaberBaslik());
                        detay.putExtra("HaberTarihi",actorsList.get(position).getHaberTarihi());
                        detay.putExtra("ResimYolu",actorsList.get(position).getHaberFoto());
                        detay.putExtra("Detay",actorsList.get(position).getDetay());
                        detay.putExtra("KisaTanim",actorsList.get(position).getHaberKisatanim());
                        detay.putExtra("ReqDevID",deviceId);
                        // Clearing the task destroys this list, so returning from the detail view
                        // triggers a fresh fetch.
                        detay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivityForResult(detay,0);

                    }

                }
        );
        TextView bck=(TextView) findViewById(R.id.backclicktv);
        bck.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),MenuAnasayfasi.class);
                i.putExtra("ReqDevID",deviceId);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }


    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        /**
         * A separate list, so the background thread never touches the list that the adapter reads.
         */
        ArrayList<Actors> rows = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                HttpGet httpget = new HttpGet(urls[0]);
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any other status returns false with rows empty, so the list stays empty and the
                // toast appears.
                if (status == 200) {
                    String data = EntityUtils.toString(response.getEntity());

                    JSONObject jsono = new JSONObject(data);
                    JSONArray jarray = jsono.getJSONArray("Haberler");

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);

                        Actors actor = new Actors();

                        actor.setHaberBaslik(object.getString("HaberBaslik"));
                        actor.setHaberKisatanim(object.getString("HaberKisatanim"));
                        actor.setDetay(object.getString("Detay"));
                        String orjhtr = object.getString("HaberTarihi");
                        // Drops the midnight time text from the date, leaving a trailing space
                        // where it was.
                        orjhtr=orjhtr.replace("00:00:00","");
                        actor.setHaberTarihi(orjhtr);
                        actor.setHaberFoto(object.getString("HaberFoto"));
                        rows.add(actor);
                    }
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                // Items parsed before a failing element stay in rows and are still shown, together
                // with the error toast.
                e.printStackTrace();
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {
            // The dialog is cancelled only while the activity is alive.
            if (!isDestroyed()) dialog.cancel();
            actorsList.addAll(rows);
            // actorsList is the adapter's own list, so this call makes the new rows visible.
            adapter.notifyDataSetChanged();
            if (!result) {
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.",
                        Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the fetch and made non-cancelable, so it stays up
            // until onPostExecute.
            super.onPreExecute();
            dialog = new ProgressDialog(haberler.this);
            dialog.setMessage("Lütfen bekleyin.");
            dialog.setTitle("İçerik Yüklemesi");
            dialog.show();
            dialog.setCancelable(false);
        }
    }

}
