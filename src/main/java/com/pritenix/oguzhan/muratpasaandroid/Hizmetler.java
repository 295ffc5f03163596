/*
 * Lists municipal services: onCreate starts a background download of JSON, then wires the list to
 * HizmetAdapter. The task is started before the adapter is assigned, but its onPostExecute runs
 * later on the main thread after onCreate returns, so the adapter exists by then. Tapping a row
 * opens hizmetdetay with that service's fields. Back and the title label return to EBelediye,
 * clearing the task.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

public class Hizmetler extends Activity {

    HizmetAdapter adapter;
    /**
     * Shared by the adapter and the download task, and only changed on the main thread in
     * onPostExecute.
     */
    ArrayList<Hizmets> hizmetList;
    String deviceId;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Hizmetler.this, EBelediye.class);
        intent.putExtra("ReqDevID", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmetler);

        //Get Intent Value
        Intent iin = getIntent();
        deviceId = iin.getStringExtra("ReqDevID");

        // Starts empty, so the list shows no rows until the download finishes.
        hizmetList = new ArrayList<Hizmets>();
        // Rows are read in the background and added to hizmetList in onPostExecute, which then
        // notifies the adapter.
        new JSONAsyncTask().execute("https://city-hall.example/GetJson.aspx?q=Hizmet");

        ListView list = (ListView) findViewById(R.id.list);

        // The adapter holds this same list object, so addAll followed by notifyDataSetChanged
        // updates the view.
        adapter = new HizmetAdapter(getApplicationContext(), R.layout.hizmetrow,  hizmetList);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Start individual activity
                Intent openActivities = new Intent(view.getContext(), hizmetdetay.class);
                // Reads from the list the adapter shows, so position maps to the tapped item.
                openActivities.putExtra("BirimAdi", hizmetList.get(position).getBirimAdi());
                openActivities.putExtra("HizmetDetayi", hizmetList.get(position).getHizmetDetayi());
                // Clearing the task means back from the detail screen cannot return here through
                // the stack.
                openActivities.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                openActivities.putExtra("ReqDevID", deviceId);

                startActivityForResult(openActivities, 0);
            }
        });

        TextView titleBack = (TextView) findViewById(R.id.backclicktv);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EBelediye.class);
                //Add Intent
                intent.putExtra("ReqDevID",  deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hizmetle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The task shows a blocking dialog and parses rows off the UI thread into its own list. Back
     * on the main thread it merges them into hizmetList and refreshes the adapter.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        /**
         * Filled only in doInBackground and read only in onPostExecute, so the background thread
         * never touches hizmetList.
         */
        ArrayList<Hizmets> rows = new ArrayList<Hizmets>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(Hizmetler.this);
            dialog.setMessage("Lütfen bekleyin.");
            dialog.setTitle("İçerik Yüklemesi");
            dialog.show();
            // Non-cancelable, so the user waits until onPostExecute closes the dialog.
            dialog.setCancelable(false);

        }
        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                HttpGet httpget = new HttpGet(urls[0]);
                HttpResponse response = new DefaultHttpClient().execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and falls through to return false.
                if (status == 200) {
                    String data = EntityUtils.toString(response.getEntity());

                    JSONObject jsono = new JSONObject(data);
                    // Expects an object with a "Hizmetler" array whose elements carry "BirimAdi"
                    // and "HizmetDetayi" strings. A missing key throws JSONException and the
                    // method returns false.
                    JSONArray jArray = jsono.getJSONArray("Hizmetler");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        Hizmets post = new Hizmets();

                        // Json objects
                        post.setBirimAdi(jObject.getString("BirimAdi"));
                        post.setHizmetDetayi(jObject.getString("HizmetDetayi"));

                        // Add values to the list
                        rows.add(post);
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

            // Rows parsed before an exception stay in rows. If the third element lacks a key, the
            // first two still show, along with the error toast.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result){
            // The dialog is closed only while the activity is still alive.
            if (!isDestroyed()) dialog.cancel();
            hizmetList.addAll(rows);
            adapter.notifyDataSetChanged();
            // The toast shows on failure even when partial rows were added.
            if(result == false)
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
        }
    }
}
