/*
 * Shows a Turkish month calendar, driven by its own previous and next buttons and its own month
 * title, and highlights days that have events. When the calendar view is created, a background
 * task fetches JSON and stores each entry's "HaberTarihi" in arraylist. onPostExecute then parses
 * those strings with the shared dd.MM.yyyy format and colors the matching days. Tapping a day
 * opens popup_etkinlik_detay with that day formatted the same way. setLocale runs before the
 * calendar is built, so month names and case conversion follow Turkish rules.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class etkinlikler extends Activity {
    String deviceId;
    CaldroidFragment caldroidFragment;
    /**
     * Written on the background thread and read on the UI thread in onPostExecute; each task run
     * replaces it.
     */
    ArrayList<HashMap<String, String>> arraylist;
    SimpleDateFormat simpleDateFormat;
    /**
     * Takes a 1-based month, so formatMonth(3) reads months[2], the Turkish name of March; month 0
     * throws ArrayIndexOutOfBoundsException.
     */
    public String formatMonth(int month) {
        Locale locale = new Locale("tr","TR");
        DateFormatSymbols dfs = new DateFormatSymbols(locale);
        String[] months = dfs.getMonths();
        return months[month-1];
    }
    @Override
    public void onBackPressed() {
        Intent i=new Intent(etkinlikler.this,MenuAnasayfasi.class);
        i.putExtra("ReqDevID",deviceId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(i,0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etkinlikler);
        Intent intent=getIntent();
        deviceId=intent.getStringExtra("ReqDevID");
        setLocale();
        // Setup caldroid fragment
        caldroidFragment = new CaldroidFragment();

        // Shared by onSelectDate, which formats the tapped day, and onPostExecute, which parses
        // server dates, so both sides use one pattern.
        simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale("tr", "TR"));
        // Restore calendar from saved state, if any
        if (savedInstanceState != null) {

            // On recreation the fragment restores its month and year from the saved bundle, so the
            // arguments below are built only on a first start.
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            // Setup arguments
            Bundle args = new Bundle();
            args.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based; the +1 gives the 1-based month that formatMonth later
            // expects back from the fragment.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
               // The built-in arrows are hidden because PrevBtn and NextBtn below do the paging.
               args.putBoolean("showNavigationArrows", false);
            args.putInt("year", cal.get(Calendar.YEAR));

            caldroidFragment.setArguments(args);
        }

        // Setup listener

        final CaldroidListener listener = new CaldroidListener() {



            @Override
            public void onChangeMonth(int month, int year) {
                TextView txt_month=(TextView) findViewById(R.id.txtMonth);
                // toUpperCase uses the default locale, which setLocale has set to Turkish, so
                // dotted and dotless i are cased by Turkish rules.
                txt_month.setText(formatMonth(month).toString().toUpperCase()+" " + Integer.toString(year));
            }


            @Override
            public void onSelectDate(Date date,View view) {
                Intent i=new Intent(etkinlikler.this,popup_etkinlik_detay.class);
                Bundle bundle =new Bundle();
                // The popup receives the day as text in dd.MM.yyyy, the same pattern the server
                // dates are parsed with.
                String s=simpleDateFormat.format(date);
                bundle.putString("etkinliktarihi",s);
                i.putExtras(bundle);
                startActivity(i);

            }


            @Override
            public void onCaldroidViewCreated() {
                // The fragment's own title is hidden, and txtMonth takes its place.
                caldroidFragment.getMonthTitleTextView().setVisibility(View.INVISIBLE);
                TextView txt_month=(TextView) findViewById(R.id.txtMonth);
                txt_month.setText(formatMonth(caldroidFragment.getMonth()).toString().toUpperCase()+" " + Integer.toString(caldroidFragment.getYear()));
                // The fetch starts only here, once the fragment's view exists, so the coloring in
                // onPostExecute has a calendar to work on.
                new JSONAsyncTask().execute("https://city-portal.example/GetJson.aspx?q=Etkinlik");
            }

        };
        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);

        // commit is asynchronous, so onCaldroidViewCreated and the fetch run only after this
        // transaction has been applied.
        FragmentTransaction t = getFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        TextView bck=(TextView) findViewById(R.id.backclicktv);
        bck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),MenuAnasayfasi.class);
                i.putExtra("ReqDevID",deviceId);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        Button prev = (Button) findViewById(R.id.PrevBtn);
        prev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                caldroidFragment.prevMonth();
            }
        });
        Button next = (Button) findViewById(R.id.NextBtn);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                caldroidFragment.nextMonth();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_etkinlikler, menu);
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
        protected Boolean doInBackground(String... urls) {
            try {
                // A fresh list each run, so entries from an earlier fetch are not colored twice.
                arraylist = new ArrayList<HashMap<String, String>>();
                HttpGet httpget = new HttpGet(urls[0]);
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any other status skips parsing and returns false with arraylist empty, so only
                // the error toast appears.
                if (status == 200) {
                    String data = EntityUtils.toString(response.getEntity());

                    JSONObject jsono = new JSONObject(data);
                    // Only each element's "HaberTarihi" is kept, stored under the key "Tarih" that
                    // onPostExecute reads.
                    JSONArray jarray = jsono.getJSONArray("Haberler");

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject object = jarray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Tarih", object.getString("HaberTarihi"));
                        arraylist.add(map);

                    }
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                // getString throws JSONException on a missing key; entries added before that
                // element stay in arraylist and are still colored, alongside the error toast.
                e.printStackTrace();
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {
            // The dialog is cancelled only while the activity is alive.
            if (!isDestroyed()) dialog.cancel();


            for (int i = 0; i < arraylist.size(); i++) {
                HashMap<String, String> map = arraylist.get(i);

                try {

                    // parse reads from the start of the string and ignores trailing text such as a
                    // time part, but throws java.text.ParseException when the start does not match
                    // dd.MM.yyyy.
                    Date date = simpleDateFormat.parse(map.get("Tarih"));
                    if (caldroidFragment != null) {
                        caldroidFragment.setBackgroundResourceForDate(R.color.caldroid_holo_blue_dark, date);
                        caldroidFragment.setTextColorForDate(R.color.white, date);
                    }
                    // Refresh view
                    caldroidFragment.refreshView();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
            // The toast comes after any partial results have been colored.
            if (!result) {
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.",
                        Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread before the background work starts, and made non-cancelable so
            // it stays up until onPostExecute.
            dialog = new ProgressDialog(etkinlikler.this);
            dialog.setMessage("Lütfen bekleyin.");
            dialog.setTitle("İçerik Yüklemesi");
            dialog.show();
            dialog.setCancelable(false);
        }
    }

    /**
     * Changes both the JVM default locale and the resource configuration, so default-locale
     * formatting and localized resources both turn Turkish.
     */
    public void setLocale(){
        Locale locale = new Locale("tr", "TR");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}
