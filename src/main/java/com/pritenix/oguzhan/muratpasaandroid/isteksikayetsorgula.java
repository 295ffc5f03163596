/*
 * Lets a user look up a request or complaint by application number, together with either a TC
 * number or a phone number, and shows the result. The send button checks which fields are filled,
 * puts the form fields into the shared nameValuePairs list and the Telefon field, and starts
 * MyAsyncTask. Its postData adds two more fields, posts the form and stores the reply body in
 * responseStr. onPostExecute then reads responseStr on the UI thread: a matching record opens
 * PopupBasvuruSorgula with the row's fields, and every other outcome shows a toast. Back and the
 * back label both return to turuncmasa with the device id.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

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
import java.util.List;

import org.json.JSONObject;

public class isteksikayetsorgula extends Activity {
    EditText txtTC;
    EditText txtBasvuruNo;
    MaskedEditText txtTelefon;
    String retSrc ="";

    String Adres = "";
    String Telefon = "";
    /**
     * Device id received under ReqDevID from the starting intent; it is sent with each query and
     * handed back to turuncmasa.
     */
    String deviceId;
    /**
     * Raw reply body, written by postData on the background thread and read in onPostExecute on
     * the UI thread.
     */
    String responseStr = "";

    /**
     * Form fields for the next post. Each click that passes validation replaces this with a fresh
     * list, and postData then appends F and ReqDevID to it.
     */
    List<NameValuePair> nameValuePairs;

    private ProgressBar pb;

    @Override
    public void onBackPressed()
    {
        // NEW_TASK together with CLEAR_TASK starts turuncmasa as the root of a fresh task, so this
        // screen and everything beneath it leave the back stack.
        Intent popUp = new Intent(this, turuncmasa.class);
        popUp.putExtra("ReqDevID",deviceId);
        popUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(popUp, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isteksikayetsorgula);
        deviceId = getIntent().getStringExtra("ReqDevID");
        pb = (ProgressBar) findViewById(R.id.progressBar1);
        // Hidden until a query is sent; onPostExecute hides it again.
        pb.setVisibility(View.GONE);
        TextView sendBtn = (TextView) findViewById(R.id.istekvesikayet_sendbtn_tv);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                txtTC = (EditText) findViewById(R.id.istekvesikayet_tc_et);
                txtBasvuruNo = (EditText) findViewById(R.id.istekvesikayet_number_et);
                txtTelefon = (MaskedEditText) findViewById(R.id.istekvesikayet_telefon_et);
                // getRawText gives the typed digits without the mask. The leading 0 lets the value
                // be compared with the reply's cep and tel after those are stripped of formatting.
                // With an empty phone field, Telefon is just "0".
                Telefon = "0"+txtTelefon.getRawText();
                // Without a TC number, both the application number and the phone are required.
                // With a TC number, only the application number is required and the phone is not
                // sent.
                if (txtTC.getText().length() == 0) {
                    if (txtBasvuruNo.getText().length() == 0) {
                        Toast toast = Toast.makeText(isteksikayetsorgula.this, "Başvuru numarası boş olamaz", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (txtTelefon.getRawText().length() > 0) {
                        // No TC number given: query by application number and phone
                        nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("kod", txtBasvuruNo.getText().toString()));
                        nameValuePairs.add(new BasicNameValuePair("cep", Telefon));
                        try {
                            // send data
                            pb.setVisibility(View.VISIBLE);
                            // The request runs off the UI thread. Exceptions inside postData are
                            // caught there and reported through its return value, not by this
                            // catch.
                            new MyAsyncTask().execute();
                        } catch (Exception e) {
                            Toast toast = Toast.makeText(isteksikayetsorgula.this, "Hata ile karşılaşıldı. Hata mesajı : " + e.toString(), Toast.LENGTH_LONG);
                            toast.show();
                            e.printStackTrace();
                        }


                    } else {
                        Toast toast = Toast.makeText(isteksikayetsorgula.this, "Telefon numarası/TC Kimlik No alanı boş olamaz.", Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else if (txtBasvuruNo.getText().length() > 0) {
                    nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("kod", txtBasvuruNo.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair("tc", txtTC.getText().toString()));
                    try {
                        // send data
                        pb.setVisibility(View.VISIBLE);
                        new MyAsyncTask().execute();
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(isteksikayetsorgula.this, "Hata ile karşılaşıldı. Hata mesajı : " + e.toString(), Toast.LENGTH_LONG);
                        toast.show();
                        e.printStackTrace();
                    }

                } else {
                    Toast toast = Toast.makeText(isteksikayetsorgula.this, "Başvuru numarası boş olamaz", Toast.LENGTH_LONG);
                    toast.show();
                }


            }
        });
        TextView backclick = (TextView) findViewById(R.id.backclicktv);
        backclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent popUp = new Intent(getApplicationContext(), turuncmasa.class);
                popUp.putExtra("ReqDevID",deviceId);
                popUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(popUp);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_isteksikayetsorgula, menu);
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

    /**
     * Execute parameters are unused. doInBackground hands postData's result (1 for a completed
     * post, 0 after an exception) to onPostExecute.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, Integer>{

        @Override
        protected Integer doInBackground(String... params) {
            return postData();
        }

        protected void onPostExecute(Integer res) {
            pb.setVisibility(View.GONE);
            // After a failed post, responseStr stays empty because postData reset it before the
            // request.
            if (res == 0)
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
            if (responseStr != "")
            {
                try {
                    // Expected reply: servis.sonuc holds sonuc, sonuc_kodu and sonuc_aciklamasi,
                    // and servis.data.row_1 holds the first record. A missing key throws
                    // JSONException, which ends in the error toast below.
                    JSONObject servis = new JSONObject(responseStr).getJSONObject("servis");
                    JSONObject sonuc = servis.getJSONObject("sonuc");
                    String msg = sonuc.getString("sonuc_aciklamasi");
                    String sonucdurum = sonuc.getString("sonuc");
                    String sonuckodu = sonuc.getString("sonuc_kodu");
                    // HATA with code 99 shows the server's message. TAMAM with code 0 and a
                    // positive sonuc_veri_toplam_adet goes on to the record. Any other combination
                    // also shows the message. A non-numeric count throws and is caught below.
                    if(sonucdurum.trim().equals("HATA") && sonuckodu.trim().equals("99"))
                    {
                        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                        toast.show();

                    }
                    else if(sonucdurum.trim().equals("TAMAM") && sonuckodu.trim().equals("0") && Integer.parseInt(sonuc.getString("sonuc_veri_toplam_adet")) > 0 )
                    {
                        // Only row_1 is read, even when the count is above one.
                        JSONObject dataObj = servis.getJSONObject("data");
                        JSONObject row = dataObj.getJSONObject("row_1");
                        // Strips spaces, brackets and dashes, so "0 (532) 111-22-33" becomes
                        // "05321112233", the same shape as Telefon.
                        String cepnumarasi = row.getString("cep").replace(" ", "").replace("(", "").replace(")", "").replace("-", "");
                        String numarasi = row.getString("tel").replace(" ", "").replace("(", "").replace(")", "").replace("-", "");
                        // An empty phone field ("0") means the query was made by TC number
                        if(Telefon.equals("0"))
                        {
                            // Each value is copied under the same key it has in the row. Any
                            // missing key throws and ends in the error toast.
                            Intent popUp= new Intent(isteksikayetsorgula.this, PopupBasvuruSorgula.class);
                            Bundle b = new Bundle();
                            b.putString("bkod",row.getString("bkod"));
                            b.putString("xxxxturu",row.getString("xxxxturu"));
                            b.putString("tcno",row.getString("tcno"));
                            b.putString("ad",row.getString("ad"));
                            b.putString("soy",row.getString("soy"));
                            b.putString("trh",row.getString("trh"));
                            b.putString("tel",row.getString("tel"));
                            b.putString("cep",row.getString("cep"));
                            b.putString("saat",row.getString("saat"));
                            b.putString("xxxxdurum",row.getString("xxxxdurum"));
                            b.putString("xxxxkonu",row.getString("xxxxkonu"));
                            b.putString("istek",row.getString("istek"));
                            b.putString("cvernot",row.getString("cvernot"));
                            popUp.putExtras(b);
                            startActivity(popUp);
                        }
                        else if(cepnumarasi.equals(Telefon) || numarasi.equals(Telefon))
                        {
                            Intent popUp= new Intent(isteksikayetsorgula.this, PopupBasvuruSorgula.class);
                            Bundle b = new Bundle();
                            b.putString("bkod",row.getString("bkod"));
                            b.putString("xxxxturu",row.getString("xxxxturu"));
                            b.putString("tcno",row.getString("tcno"));
                            b.putString("ad",row.getString("ad"));
                            b.putString("soy",row.getString("soy"));
                            b.putString("trh",row.getString("trh"));
                            b.putString("tel",row.getString("tel"));
                            b.putString("cep",row.getString("cep"));
                            b.putString("saat",row.getString("saat"));
                            b.putString("xxxxdurum",row.getString("xxxxdurum"));
                            b.putString("xxxxkonu",row.getString("xxxxkonu"));
                            b.putString("istek",row.getString("istek"));
                            b.putString("cvernot",row.getString("cvernot"));
                            popUp.putExtras(b);
                            startActivity(popUp);
                        }
                        else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Girilen bilgiler herhangi bir kayıtla eşleşmedi.", Toast.LENGTH_LONG);
                            toast.show();
                        }

                    }
                    else
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                }catch (Exception ex)
                {
                    ex.printStackTrace();
                    Toast t = Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı.Lütfen daha sonra tekrar deneyin. Hata : " + ex, Toast.LENGTH_LONG);
                    t.show();
                }

            }
        }

        protected void onProgressUpdate(Integer... values) {
            pb.setProgress(values[0]);
        }

        /**
         * Runs on the background thread. Appends the function name and device id to the fields set
         * by the click handler, posts them URL-encoded as UTF-8, and keeps the reply body as a
         * string. Any exception returns 0. A completed post returns 1 even when the reply has no
         * entity, which leaves responseStr empty.
         */
        public Integer postData() {
            // A reply of an earlier query must not stand for this one.
            responseStr = "";
            try {
                // create the HttpClient
                HttpClient httpclient = new DefaultHttpClient();
                // create the HttpPost;
                HttpPost httppost = new HttpPost("https://servis.city-portal.example");
                // The list is rebuilt on each click, so these two fields are added once per query.
                nameValuePairs.add(new BasicNameValuePair("F", "TuruncMasaIstekSorgula"));
                nameValuePairs.add(new BasicNameValuePair("ReqDevID",deviceId));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    responseStr = EntityUtils.toString(resEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return 1;
        }



    }
}
