/*
 * Screen that lets the user pick a neighbourhood and a year, posts them to a web service, and
 * lists the reply as rows of street name and value. On creation it fills the year spinner locally
 * and starts DownloadJSONMahalleler, which fills the parallel name and code lists behind the
 * neighbourhood spinner. Spinner listeners write the chosen code and year into MahalleKodu and
 * SecilenYil. The query button then runs MyAsyncTask, whose postData sends them and leaves the
 * reply in the shared retSrc field for onPostExecute to parse. Both back paths return to
 * EBelediye, passing the device id on and clearing the task stack.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RayicBedel extends Activity {
    private ProgressBar pb;
    /**
     * Scratch objects that DownloadJSONMahalleler overwrites while walking the neighbourhood
     * reply; each ends up holding the last value it was given.
     */
    JSONObject jsonObj;
    JSONObject servisObj;
    JSONObject dataObj;
    JSONObject rowObj;
    /**
     * Raw reply body, written by both tasks during their background work and read by
     * MyAsyncTask.onPostExecute; postData resets it to empty before each query.
     */
    String retSrc = "";
    String selectedItem = "";
    /**
     * Both stay 0 until the matching spinner listener sets them, and the query sends whatever
     * value they hold when it runs.
     */
    int MahalleKodu = 0;
    int SecilenYil = 0;
    ArrayAdapter<String> SpinerAdapter;
    String deviceId;
    /**
     * Parallel lists: index i of the names pairs with index i of the codes because both are
     * appended in the same loop step, and the spinner position is later used to index the code
     * array.
     */
    ArrayList<String> MahalleAdiListesi = new ArrayList<String>();
    ArrayList<String> MahalleKoduListesi = new ArrayList<String>();
    String[] mahalleAdiArray;
    String[] mahalleKoduArray;
    /**
     * Rebuilt as a new list on every query result, one entry per data row.
     */
    ArrayList<RayicBedelList> rayicList;

    /**
     * Instead of just finishing, this starts EBelediye with NEW_TASK and CLEAR_TASK, so EBelediye
     * becomes the only activity in a fresh task and this screen is dropped.
     */
    public void onBackPressed() {
        Intent intent = new Intent(RayicBedel.this, EBelediye.class);
        intent.putExtra("ReqDevID", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rayic_bedel);
        // getStringExtra gives null when the extra is absent; the value is sent as ReqDevID in
        // both requests and passed back to EBelediye.
        deviceId = getIntent().getStringExtra("ReqDevID");
        this.pb = (ProgressBar) findViewById(R.id.progressBar1);
        // Hidden until the query button starts a request.
        this.pb.setVisibility(View.GONE);
        TextView backclicktv = (TextView) findViewById(R.id.backclicktv);
        // Same navigation as onBackPressed, but started with startActivity rather than
        // startActivityForResult.
        backclicktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EBelediye.class);
                intent.putExtra("ReqDevID", deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        Spinner spinner = (Spinner) findViewById(R.id.spinnerYil);

// The last 30 years, newest first
        List<Integer> list = new ArrayList<Integer>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear; i >= thisYear - 29; i--) {
            list.add(i);
        }
// Creating adapter for spinner
        ArrayAdapter<Integer> dataAdapter1 = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, list);
// Drop down layout style
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// attaching data adapter to spinner
        spinner.setAdapter(dataAdapter1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds Integers, so the item's string form is parsed back to an int.
                SecilenYil = Integer.parseInt(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Loads asynchronously; the neighbourhood spinner gets its adapter only in
        // DownloadJSONMahalleler.onPostExecute.
        DownloadJSONMahalleler myAsyncTasks = new DownloadJSONMahalleler();
        myAsyncTasks.execute();
        Button ekle = (Button) findViewById(R.id.btnRayicBedelSorgusu);
        ekle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Shown here and hidden again in MyAsyncTask.onPostExecute.
                    pb.setVisibility(View.VISIBLE);
                    MyAsyncTask myAsyncTask = new MyAsyncTask();
                    myAsyncTask.execute();
                } catch (Exception e) {
                    // This catch covers only starting the task; request errors are caught inside
                    // postData.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rayic_bedel, menu);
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
            // The settings item is consumed with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the neighbourhood list in the background behind a modal dialog, then binds the names
     * to the neighbourhood spinner and the codes to its listener.
     */
    private class DownloadJSONMahalleler extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            this.dialog = new ProgressDialog(RayicBedel.this);
            this.dialog.setMessage("Lütfen bekleyin.");
            this.dialog.setTitle("Mahalleler yükleniyor");
            this.dialog.show();
            // Not cancelable, so the screen is blocked until onPostExecute cancels the dialog.
            this.dialog.setCancelable(false);
        }

        protected Void doInBackground(Void... args) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost request = new HttpPost("https://servis.pritenix-bld.gov.tr");
                List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
                formparams.add(new BasicNameValuePair("F", "MahalleSorgula"));
                formparams.add(new BasicNameValuePair("ReqDevID", deviceId));
                request.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
                HttpEntity entity = httpClient.execute(request).getEntity();
                if (entity != null) {
                    retSrc = EntityUtils.toString(entity);
                    if (!"".equals(retSrc)) {
                        jsonObj = new JSONObject(retSrc);
                        servisObj = jsonObj.getJSONObject("servis");
                        dataObj = servisObj.getJSONObject("data");
                        // Rows are looked up by key "row_1", "row_2" and so on, up to the number
                        // of keys in data; with three keys it reads row_1 to row_3, and a missing
                        // key throws and ends the loop through the catch.
                        for (int i = 0; i < dataObj.length(); i++) {
                            rowObj = dataObj.getJSONObject("row_" + Integer.toString(i + 1));
                            // Rows whose "kapa" is "E" are skipped; a missing kapa gives "" from
                            // optString, so the row is kept.
                            if (!rowObj.optString("kapa").equals("E")) {
                                MahalleAdiListesi.add(rowObj.optString("adi"));
                                MahalleKoduListesi.add(rowObj.optString("kod"));
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // After a failure the lists keep whatever rows were added before it.
                Log.e("Hata : ", String.valueOf(ex.getMessage()));
                ex.printStackTrace();
            } finally {
                // finally runs on success and on failure, so both arrays exist, possibly empty,
                // before onPostExecute reads their length.
                mahalleAdiArray = MahalleAdiListesi.toArray(new String[MahalleAdiListesi.size()]);
                mahalleKoduArray = MahalleKoduListesi.toArray(new String[MahalleKoduListesi.size()]);
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // The dialog is cancelled only while the activity is still alive.
            if (!isDestroyed()) this.dialog.cancel();
            // An empty array covers both a failed request and a reply with no open rows; the
            // spinner is still given the empty adapter below.
            if (mahalleAdiArray.length == 0)
                Toast.makeText(RayicBedel.this.getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
            Spinner spinner = (Spinner) RayicBedel.this.findViewById(R.id.spinnerMahalle);
            SpinerAdapter = new ArrayAdapter<>(RayicBedel.this, android.R.layout.simple_spinner_item, RayicBedel.this.mahalleAdiArray);
            SpinerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(SpinerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the code array, which lines up with the names shown;
                    // the code string is parsed to an int.
                    MahalleKodu = Integer.parseInt(mahalleKoduArray[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Runs postData off the main thread with the current spinner values, then builds the result
     * rows from retSrc on the main thread.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, Integer> {

        protected Integer doInBackground(String... params) {
            // The fields are read when the background work runs and are sent as strings in the
            // form.
            return postData(Integer.toString(MahalleKodu), Integer.toString(SecilenYil));
        }

        protected void onPostExecute(Integer result) {
            pb.setVisibility(View.GONE);
            rayicList = new ArrayList<>();
            rayicList.clear();
            // A result of 0 means postData caught an exception; a result of 1 with an empty retSrc
            // means no body came back, and the list on screen is left as it was.
            if (result == 0) {
                Toast.makeText(RayicBedel.this.getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
            } else if ("".equals(retSrc)) {
                return;
            } else {
                try {
                    JSONObject servis = new JSONObject(retSrc).getJSONObject("servis");
                    JSONObject sonuc = servis.getJSONObject("sonuc");
                    String sonaciklama = sonuc.getString("sonuc_aciklamasi");
                    // The no-record case is found by a substring search in sonuc_aciklamasi; the
                    // earlier rows are then cleared and nothing is added.
                    if (sonaciklama.indexOf("Aranana Uygun Kayit Bulunamadi.") != -1) {
                        Toast.makeText(RayicBedel.this.getApplicationContext(), "Aranan kritere uygun veri bulunamadı.", Toast.LENGTH_LONG).show();
                        ((LinearLayout) findViewById(R.id.lnLayoutList)).removeAllViews();
                    } else {
                        // Any other message is shown as a toast, and the previous rows are removed
                        // before the new ones are added.
                        Toast.makeText(RayicBedel.this.getApplicationContext(), sonaciklama, Toast.LENGTH_LONG).show();
                        ((LinearLayout) findViewById(R.id.lnLayoutList)).removeAllViews();
                        JSONObject data = servis.getJSONObject("data");
                        Iterator<String> iter = data.keys();
                        while (iter.hasNext()) {
                            final String key = iter.next();
                            final JSONObject value = data.getJSONObject(key);
                            RayicBedelList rayicRow = new RayicBedelList();
                            // optInt gives 0 when sok is missing or not a number; the other fields
                            // fall back to "" through optString.
                            rayicRow.setSok(value.optInt("sok"));
                            rayicRow.setXxxxsokadi(value.optString("xxxxsokadi"));
                            rayicRow.setRayic(value.optString("rayic"));
                            rayicRow.setTaban(value.optString("taban"));
                            rayicRow.setKirac(value.optString("kirac"));
                            rayicRow.setSulak(value.optString("sulak"));
                            rayicRow.setKurak(value.optString("kurak"));
                            rayicList.add(rayicRow);
                            // Each result becomes a row of two buttons with width 0 and weight
                            // 0.5, so the name and the value split the row equally.
                            final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lnLayoutList);
                            final LinearLayout rowLayout = new LinearLayout(RayicBedel.this.getApplicationContext());
                            Button button = new Button(RayicBedel.this.getApplicationContext());
                            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                            button.setGravity(Gravity.LEFT);
                            button.setBackgroundColor(Color.TRANSPARENT);
                            button.setTextColor(Color.parseColor("black"));
                            // Html.fromHtml renders any markup or entities in the name instead of
                            // showing them literally.
                            button.setText(Html.fromHtml(value.optString("xxxxsokadi")));
                            Button buttonRayic = new Button(RayicBedel.this.getApplicationContext());
                            buttonRayic.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
                            // The dot becomes a comma and the last three characters are cut off.
                            // For example, "1250.00" becomes "1250,00" and then "1250". Since
                            // replace keeps the length, the original length can be used. A value
                            // shorter than 3 characters shows as empty.
                            buttonRayic.setText(Html.fromHtml(value.optString("rayic").replace(".", ",").substring(0, Math.max(0, value.optString("rayic").length() - 3))));
                            buttonRayic.setBackgroundColor(Color.TRANSPARENT);
                            buttonRayic.setTextColor(Color.parseColor("black"));
                            button.setTextSize(12);
                            buttonRayic.setTextSize(12);
                            rowLayout.setBackgroundResource(R.drawable.edittext_bottom_line);
                            rowLayout.addView(button);
                            rowLayout.addView(buttonRayic);
                            linearLayout.addView(rowLayout);
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any missing servis, sonuc or data key lands here; rows added before the
                    // error stay on screen.
                    Toast.makeText(RayicBedel.this.getApplicationContext(), "Hata ile karşılaşıldı.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        protected void onProgressUpdate(Integer... values) {
            RayicBedel.this.pb.setProgress(values[0]);
        }

        /**
         * Returns 1 whenever no exception occurs, even if the response was null. The reply body is
         * stored in retSrc (left empty when there is none), not returned.
         */
        public Integer postData(String MahalleKodu, String yil) {
            // Cleared first, so a failed or empty reply cannot leave the previous body for
            // onPostExecute to parse.
            retSrc = "";
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost request = new HttpPost("https://servis.pritenix-bld.gov.tr");
                List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
                // Same endpoint as the neighbourhood request; the F field carries the operation
                // name that tells the two requests apart.
                formparams.add(new BasicNameValuePair("mah", MahalleKodu));
                formparams.add(new BasicNameValuePair("yil", yil));
                formparams.add(new BasicNameValuePair("ReqDevID", deviceId));
                formparams.add(new BasicNameValuePair("F", "RayicBedelSorgula"));
                request.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
                HttpEntity entity = httpClient.execute(request).getEntity();
                // A null entity leaves retSrc empty and still returns 1.
                if (entity != null) {
                    retSrc = EntityUtils.toString(entity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return 0;
            }
            return 1;
        }
    }
}
