/*
 * Lists entries fetched as JSON under the "Muhtarliklar" key and lets the user filter them by
 * first letter. onCreate starts JSONAsyncTask and meanwhile binds an adapter to the still-empty
 * allPlaceData. The task parses rows off the UI thread, and onPostExecute appends them to
 * allPlaceData and refreshes the adapter. Tapping a letter in the side index copies the matching
 * entries from allPlaceData into listData and swaps in a new adapter over listData, so
 * allPlaceData stays the unfiltered source for every later filter. The back key and the back label
 * both return to Pritenix in a cleared task, carrying the device identifier.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class Muhtarliklar extends Activity{

    AllDataAdapter adapter;
    String item;
    int iconName;
    private ListView muhtarlikList;
    /**
     * Filtered rows for the current side-index choice; cleared and rebuilt on each tap.
     */
    ArrayList<Data> listData = new ArrayList<Data>();
    /**
     * Every fetched row; only onPostExecute adds to it, and filtering reads it without changing
     * it.
     */
    ArrayList<Data> allPlaceData = new ArrayList<Data>();
    ArrayList<Data> temp = new ArrayList<Data>();
    String deviceId;

    /**
     * Back returns to Pritenix in a cleared task and carries deviceId so later screens still have
     * it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Pritenix.class);
        // pass the deviceId to the other activity
        intent.putExtra("ReqDevID", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muhtarliklar);

        // get the deviceId from the previous activity
        final Intent i = getIntent();
        deviceId = i.getStringExtra("ReqDevID");

        Typeface font = Typeface.createFromAsset( getAssets(), "TitilliumWeb-Regular.ttf" );

        // Position 0 is the show-all entry; the rest are single letters matched against the first
        // character of each title, so "I" and "İ" are separate choices and matching is
        // case-sensitive.
        final String[] sideIndexItems = new String[]{"Tümü","A","B","C","Ç","D","E","F","G","H",
                "I","İ","J","K","L","M","N","O","Ö","P","R","S","Ş","T","U","Ü","V","Y","Z"};
        ListView sideIndexList=(ListView) findViewById(R.id.sideIndex);
        sideIndexList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.muhtarliksolitem,sideIndexItems));

        // Runs asynchronously, so the list bound below is still empty at setAdapter and fills in
        // once the task finishes.
        new JSONAsyncTask().execute("http://municipality.example/GetJson.aspx?q=Muhtarlik");

        // The adapter wraps allPlaceData itself, so the rows that JSONAsyncTask's onPostExecute
        // puts in it appear once it calls notifyDataSetChanged.
        adapter = new AllDataAdapter(Muhtarliklar.this, R.layout.home_list, allPlaceData);
        muhtarlikList = (ListView)findViewById(R.id.list);
        muhtarlikList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        temp.addAll(allPlaceData);
        muhtarlikList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            }
        });
        sideIndexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // The tapped side-index string, e.g. "A", or "Tümü" for position 0.
                item = (String) sideIndexList.getAdapter().getItem(position);
                listData.clear();

                for (int i = 0; i < allPlaceData.size(); i++) {

                    String getTitle = allPlaceData.get(i).getTitle();
                    String getID = allPlaceData.get(i).getMuhtarlikID();
                    String getMuhtar = allPlaceData.get(i).getMuhtar();
                    String getAdres = allPlaceData.get(i).getAdres();
                    String getTelefon = allPlaceData.get(i).getTelefon();
                    // Compares the title's first character with the tapped string, e.g. title
                    // "Ayva" gives "A" and matches the A entry. A one-character string never
                    // starts with "Tümü", so the show-all entry adds rows only through the
                    // position check below. Each title must be non-empty, because substring(0, 1)
                    // throws on an empty string.
                    if (getTitle.substring(0, 1).startsWith(item)) {

                        Data data = new Data();
                        data.setTitle(getTitle);
                        data.setMuhtarlikID(getID);
                        data.setMuhtar(getMuhtar);
                        data.setAdres(getAdres);
                        data.setTelefon(getTelefon);
                        listData.add(data);
                    }
                    // With position 0 every row is copied once, so show-all lists all of
                    // allPlaceData in its fetched order.
                    if (position == 0) {
                        Data data = new Data();
                        data.setTitle(getTitle);
                        data.setMuhtarlikID(getID);
                        data.setMuhtar(getMuhtar);
                        data.setAdres(getAdres);
                        data.setTelefon(getTelefon);
                        listData.add(data);
                    }
                }
                // The adapter field is reassigned to the filtered list here, so any later
                // notifyDataSetChanged call on it refreshes this filtered view rather than the
                // full list.
                adapter = new AllDataAdapter(Muhtarliklar.this, R.layout.home_list, listData);
                adapter.notifyDataSetChanged();
                muhtarlikList.setAdapter(adapter);

            }
        });
        TextView backclicktv = (TextView) findViewById(R.id.backclicktv);
        backclicktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Pritenix.class);
                    // pass the deviceId to the other activity
                    intent.putExtra("ReqDevID", deviceId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
            }
        });
    }

    /**
     * Fetches the URL in urls[0] and parses it into rows on a background thread. Publishing is
     * left to onPostExecute on the UI thread, so allPlaceData and the adapter are touched only
     * there.
     */
    public class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        /**
         * Holds parsed entries off the UI thread; they reach allPlaceData only in onPostExecute.
         */
        ArrayList<Data> rows = new ArrayList<Data>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Muhtarliklar.this);
            dialog.setMessage("Lütfen bekleyin.");
            dialog.setTitle("İçerik Yüklemesi");
            dialog.show();
            // The user cannot dismiss the dialog; only onPostExecute closes it.
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                HttpGet httpget = new HttpGet(urls[0]);
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and falls through to return false, which
                // leads to the error toast.
                if (status == 200) {
                    String html = EntityUtils.toString(response.getEntity());
                    JSONObject data = new JSONObject(html);

                    // Get the array
                    JSONArray muhtarlikArray = data.getJSONArray("Muhtarliklar");
                    rows.clear();

                    for (int i = 0; i < muhtarlikArray.length(); i++) {
                        JSONObject object = muhtarlikArray.getJSONObject(i);

                        Data data1 = new Data();
                        data1.setTitle(object.getString("MahalleAdi"));
                        data1.setMuhtarlikID(object.getString("MuhtarlikID"));
                        // Muhtar and Adres are stored with a bold HTML label in front of the
                        // value; title, ID and phone are stored as received.
                        data1.setMuhtar("<b>Muhtar : </b>" + object.getString("Muhtar"));
                        data1.setAdres("<b>Adres : </b>" + object.getString("Adres"));
                        data1.setTelefon(object.getString("Telefon"));
                        rows.add(data1);
                    }
                    return true;
                }
            } catch (android.net.ParseException e1) {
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
            // The cancel is skipped once the activity is destroyed, when the dialog's window no
            // longer exists.
            if (!isDestroyed()) dialog.cancel();
            // Runs whatever the result. After a failure partway through parsing, rows holds the
            // entries parsed before the error, possibly none, and those are still appended.
            allPlaceData.addAll(rows);
            adapter.notifyDataSetChanged();

            // A false result shows a long toast; the list keeps whatever rows it already had.
            if(result == false){
                Toast.makeText(getApplicationContext(), "Veri alınamıyor."
                        + "Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();}
        }
    }
}
