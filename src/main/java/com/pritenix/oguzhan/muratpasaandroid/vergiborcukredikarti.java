/*
 * Lets the user pay a tax debt by card. onCreate reads the debt total, registry number and debt
 * series from the launching intent, shows the total, and fetches the device's public IP in
 * HttpAsyncTask. When the fourth card-number group reaches four characters, MyAsyncTaskCard posts
 * the first eight digits with type information. The returned rates, DKK flag and PID fill the
 * instalment spinner. The pay button checks the fields, then MyAsyncTask posts the card, the
 * chosen instalment, the stored PID and the IP with type pay, and opens the returned link in
 * WebViewPayment; the information step must finish first, because paying needs its PID, totals and
 * spinner entries.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class vergiborcukredikarti extends Activity {

    /**
     * Public IP text set by HttpAsyncTask.onPostExecute and sent as the ip field when paying. It
     * stays null if there was no connection in onCreate or the lookup has not finished, and it is
     * an empty string if the lookup failed.
     */
    String strIp;

    /**
     * Debt total as received in the intent. It may use a comma as the decimal separator, so every
     * calculation replaces "," with "." before parsing it.
     */
    String ToplamBorc = "";
    String SicilNo = "";
    String BorcSeri = "";
    TextView txtBorcToplami,txtCardNumberFirst,txtCardNumberSecond,txtCardNumberThird,txtCardNumberFourth,txtMonth,txtYear,txtCVC,txtKartAdSoyad;

    Button btnBorcOde;
    /**
     * Total charged for the chosen spinner entry; MyAsyncTask.postData copies it from tekCekim or
     * one of the toplam_taksit fields.
     */
    Double odenecekToplam;
    String strPan;
    private ProgressBar pb;

    String deviceId;

    Spinner sItems;
    String PosXML = "";
    String PostUrl = "";
    String year = "";

    /**
     * Raw body of the most recent POST. MyAsyncTaskCard and MyAsyncTask both write it and then
     * parse it in their own onPostExecute.
     */
    String responseStr = "";
    String substrAuthCode = "";
    String retSrc = "";
    /**
     * Totals that include the rate for each instalment count. They are computed in
     * MyAsyncTaskCard.onPostExecute and read later in MyAsyncTask.postData.
     */
    Double tekCekim,toplam_taksit_2,toplam_taksit_3,toplam_taksit_4,toplam_taksit_5,toplam_taksit_6,toplam_taksit_7,toplam_taksit_8,toplam_taksit_9,toplam_taksit_10,toplam_taksit_11,toplam_taksit_12;
    /**
     * Per-count rates from the information response, applied as percentages of the debt total.
     */
    Double taksit_1,taksit_2,taksit_3,taksit_4,taksit_5,taksit_6,taksit_7,taksit_8,taksit_9,taksit_10,taksit_11,taksit_12;
    /**
     * Identifier from the information response, echoed back as pid in the pay request.
     */
    int PID;
    /**
     * Two-decimal formatter for spinner labels. MyAsyncTaskCard switches it to round up before
     * formatting.
     */
    DecimalFormat df;

    /**
     * Runs a blocking GET and returns the body as one string, or "" if any exception occurs. It
     * must be called off the main thread, as HttpAsyncTask does.
     */
    public static String GET(String url){
        InputStream inputStream = null;
        String result = "";
        try {

            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);

            HttpEntity entity = httpclient.execute(httpGet).getEntity();

            inputStream = entity.getContent();

            if(inputStream != null)
                result = convertInputStreamToString(inputStream);

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Joins all lines of the stream with their line breaks removed, then closes the stream. The
     * result holds no newlines, so a one-line reply such as an IP address comes back bare.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * Returns true only when an active network exists and reports itself connected. onCreate uses
     * it to decide whether to start the IP lookup.
     */
    public boolean isConnected(){
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, EBelediye.class);
        intent.putExtra("ReqDevID", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Device id passed on to every screen this activity opens and sent as ReqDevID when
        // paying.
        deviceId = intent.getStringExtra("ReqDevID");
        df = new DecimalFormat("0.00");

        setContentView(R.layout.activity_vergiborcukredikarti);

        pb = (ProgressBar) findViewById(R.id.progressBar1);
        // The progress bar stays hidden until a network task starts; each task's onPostExecute
        // hides it again.
        pb.setVisibility(View.GONE);

        sItems = (Spinner) findViewById(R.id.taksit_sayisi);

        // Starts the public IP lookup. Without a connection strIp stays null and only a toast is
        // shown.
        if(isConnected()){
           new HttpAsyncTask().execute("http://checkip.amazonaws.com/");
        }else{
            Toast.makeText(this, "İnternet bağlantısı kurulamadı.", Toast.LENGTH_LONG).show();
        }

        TextView txtback = (TextView) findViewById(R.id.backclicktv);
        txtback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), VergiBorcu.class);
                myIntent.putExtra("ReqDevID", deviceId);
                // Like the back key, this starts a new task and clears the current one rather than
                // finishing this activity.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
            }
        });


        ToplamBorc = getIntent().getStringExtra("ToplamBorc");
        SicilNo = getIntent().getStringExtra("SicilNo");
        BorcSeri = getIntent().getStringExtra("BorcSeri");

        txtBorcToplami = (TextView) findViewById(R.id.txtBorcToplami);

        txtCardNumberFirst = (TextView) findViewById(R.id.txtCardNumberFirst);
        txtCardNumberSecond = (TextView) findViewById(R.id.txtCardNumberSecond);
        txtCardNumberThird = (TextView) findViewById(R.id.txtCardNumberThird);
        txtCardNumberFourth = (TextView) findViewById(R.id.txtCardNumberFourth);

        txtMonth = (TextView) findViewById(R.id.txtMonth);
        txtYear = (TextView) findViewById(R.id.txtYear);
        txtCVC = (TextView) findViewById(R.id.txtCVC);
        txtKartAdSoyad = (TextView) findViewById(R.id.txtKartAdSoyad);

        // Shows the intent's total unchanged, with its original separator, plus the lira sign.
        txtBorcToplami.setText(ToplamBorc + " ₺");

        // The card-number groups, month and year each move focus to the next field once they reach
        // their fixed length (4, 4, 4, 4, 2, 2). This only reacts to exact length, so deleting a
        // character does not move focus back.
        txtCardNumberFirst.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            public void afterTextChanged(Editable s){
                if(s.toString().length()==4)
                {
                    txtCardNumberSecond.requestFocus();
                }
            }
        });
        txtCardNumberSecond.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            public void afterTextChanged(Editable s){
                if(s.toString().length()==4)
                {
                    txtCardNumberThird.requestFocus();
                }
            }
        });
        txtCardNumberThird.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            public void afterTextChanged(Editable s){
                if(s.toString().length()==4)
                {
                    txtCardNumberFourth.requestFocus();
                }
            }
        });
        txtCardNumberFourth.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            // A complete fourth group triggers the instalment lookup. It hides the pay button
            // until MyAsyncTaskCard finishes, and each time the group reaches four characters
            // again the lookup runs again.
            public void afterTextChanged(Editable s){
                if(s.toString().length()==4)
                {
                    txtMonth.requestFocus();
                    pb.setVisibility(View.VISIBLE);
                    btnBorcOde.setVisibility(View.INVISIBLE);
                    MyAsyncTaskCard myAsync = new MyAsyncTaskCard();
                    myAsync.execute();
                }
            }
        });
        txtMonth.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            public void afterTextChanged(Editable s){
                if(s.toString().length()==2)
                {
                    txtYear.requestFocus();
                }
            }
        });
        txtYear.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            public void afterTextChanged(Editable s){
                if(s.toString().length()==2)
                {
                    txtCVC.requestFocus();
                }
            }
        });


        // Hidden until the instalment lookup returns, so paying cannot start before the spinner
        // exists. The field listeners registered above use this button, but they only fire after
        // onCreate has assigned it.
        btnBorcOde = (Button) findViewById(R.id.btnBorcOde);
        btnBorcOde.setVisibility(View.INVISIBLE);
        btnBorcOde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each empty required field shows the same toast and stops here. The card number
                // is checked separately below, because it is only known after the four groups are
                // joined.
                if(txtCVC.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Tüm bilgileri doldurunuz.", Toast.LENGTH_LONG).show();
                }else if(txtMonth.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Tüm bilgileri doldurunuz.", Toast.LENGTH_LONG).show();
                }else if(txtYear.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Tüm bilgileri doldurunuz.", Toast.LENGTH_LONG).show();
                }else if(txtKartAdSoyad.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Tüm bilgileri doldurunuz.", Toast.LENGTH_LONG).show();
                }else if(sItems.getSelectedItem() == null) {
                    // No instalment to pay in: the card's information did not come.
                    Toast.makeText(getApplicationContext(), "Tüm bilgileri doldurunuz.", Toast.LENGTH_LONG).show();
                }else {
                    // Joins the four groups in order. Only an entirely empty result is rejected;
                    // partial groups pass.
                    strPan = txtCardNumberFirst.getText().toString() + txtCardNumberSecond.getText().toString() + txtCardNumberThird.getText().toString() + txtCardNumberFourth.getText().toString();

                    if(strPan.equals("")){
                        Toast.makeText(getApplicationContext(), "Tüm bilgileri doldurunuz.", Toast.LENGTH_LONG).show();
                    }else {

                        pb.setVisibility(View.VISIBLE);
                        btnBorcOde.setVisibility(View.INVISIBLE);
                        MyAsyncTask myAsync = new MyAsyncTask();
                        myAsync.execute();
                    }
                }
            }
        });
    }

    /**
     * Information step: posts the first eight card digits and builds the instalment choices from
     * the reply. doInBackground returns 1 when the request completed and 0 on any exception.
     */
    private class MyAsyncTaskCard extends AsyncTask<String, Integer, Integer>
    {
        @Override
        protected Integer doInBackground(String... params) {
            return postData();
        }

        @Override
        protected void onPostExecute(Integer result) {
            pb.setVisibility(View.GONE);
            btnBorcOde.setVisibility(View.VISIBLE);
            // A failure still falls through to the try below, but the result == 1 test skips the
            // parsing.
            if (result == 0)
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
            try{
                if (result == 1 && responseStr.length() > 0) {
                    JSONObject resObj = new JSONObject(responseStr);
                    // getInt and getDouble throw if a key is missing or not numeric. The catch
                    // below reports that, and the spinner is left as it was.
                    Integer HataliMi = resObj.getInt("HataliMi");
                    Integer DKK = resObj.getInt("DKK");
                    taksit_1 = resObj.getDouble("Taksit_1");
                    taksit_2 = resObj.getDouble("Taksit_2");
                    taksit_3 = resObj.getDouble("Taksit_3");
                    taksit_4 = resObj.getDouble("Taksit_4");
                    taksit_5 = resObj.getDouble("Taksit_5");
                    taksit_6 = resObj.getDouble("Taksit_6");
                    taksit_7 = resObj.getDouble("Taksit_7");
                    taksit_8 = resObj.getDouble("Taksit_8");
                    taksit_9 = resObj.getDouble("Taksit_9");
                    taksit_10 = resObj.getDouble("Taksit_10");
                    taksit_11 = resObj.getDouble("Taksit_11");
                    taksit_12 = resObj.getDouble("Taksit_12");


                    PID = resObj.getInt("PID");

                    if (HataliMi == 1) {
                        Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı.", Toast.LENGTH_LONG).show();
                    } else {
                        // With RoundingMode.UP, any fraction beyond two decimals raises the
                        // displayed amount by one cent.
                        df.setRoundingMode(RoundingMode.UP);

                        // Each total is debt + debt × rate / 100. Example: a total of "150,50" and
                        // Taksit_3 = 2.5 give 150.50 + 3.7625 = 154.2625, and the spinner shows it
                        // rounded up to two decimals, 154.27. The unrounded value is kept in the
                        // field and later sent as to.
                        tekCekim = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",",".")) * taksit_1 / 100);
                        toplam_taksit_2 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",",".")) * taksit_2 / 100);
                        toplam_taksit_3 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_3 / 100);
                        toplam_taksit_4 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_4 / 100);
                        toplam_taksit_5 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_5 / 100);
                        toplam_taksit_6 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_6 / 100);
                        toplam_taksit_7 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_7 / 100);
                        toplam_taksit_8 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_8 / 100);
                        toplam_taksit_9 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_9 / 100);
                        toplam_taksit_10 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_10 / 100);
                        toplam_taksit_11 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_11 / 100);
                        toplam_taksit_12 = (Double.parseDouble(ToplamBorc.replace(",", ".")) + Double.parseDouble(ToplamBorc.replace(",", ".")) * taksit_12 / 100);

                        List<String> list = new ArrayList<String>();
                        list.add("Tek Çekim ("+df.format(tekCekim)+")");

                        // When DKK is 0, counts 2 to 12 are offered; with any other value the list
                        // holds only the single-payment entry. Each entry's position + 1 is the
                        // instalment count MyAsyncTask sends.
                        if(DKK==0){
                            list.add("2 Taksit ("+df.format(toplam_taksit_2)+")");
                            list.add("3 Taksit ("+df.format(toplam_taksit_3)+")");
                            list.add("4 Taksit ("+df.format(toplam_taksit_4)+")");
                            list.add("5 Taksit ("+df.format(toplam_taksit_5)+")");
                            list.add("6 Taksit ("+df.format(toplam_taksit_6)+")");
                            list.add("7 Taksit ("+df.format(toplam_taksit_7)+")");
                            list.add("8 Taksit ("+df.format(toplam_taksit_8)+")");
                            list.add("9 Taksit ("+df.format(toplam_taksit_9)+")");
                            list.add("10 Taksit ("+df.format(toplam_taksit_10)+")");
                            list.add("11 Taksit ("+df.format(toplam_taksit_11)+")");
                            list.add("12 Taksit ("+df.format(toplam_taksit_12)+")");
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(vergiborcukredikarti.this, android.R.layout.simple_spinner_item, list);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting the adapter gives the spinner a selected item, which lets the
                        // pay button's null check pass.
                        sItems.setAdapter(dataAdapter);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı.Lütfen daha sonra tekrar deneyin. Hata : " + e, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pb.setProgress(values[0]);
        }

        /**
         * Sends only the first two groups (eight digits) as cardnumber with type information.
         * Returns 1 when the request completed, even if the body is empty, and 0 on any exception.
         */
        public Integer postData() {
            try {
                HttpClient httpclient = new DefaultHttpClient();

                HttpPost httppost = new HttpPost("https://servis.pritenix-bld.gov.tr/ServisModelOdeme.aspx");

                List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("cardnumber", txtCardNumberFirst.getText().toString()+ txtCardNumberSecond.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("type", "information"));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpEntity entity = httpclient.execute(httppost).getEntity();
                if (entity != null) {
                    // Without an entity, responseStr keeps its earlier value.
                    responseStr = EntityUtils.toString(entity);
                }
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Payment step: posts the full card data and the chosen instalment, then opens the payment
     * link from the reply. It relies on PID and the totals set by MyAsyncTaskCard.
     */
    private class MyAsyncTask extends AsyncTask<String, Integer, Integer>
    {
        @Override
        protected Integer doInBackground(String... params) {
            return postData();
        }

        @Override
        protected void onPostExecute(Integer result) {
            pb.setVisibility(View.GONE);
            btnBorcOde.setVisibility(View.VISIBLE);
            // Unlike MyAsyncTaskCard, it returns right away on failure, so responseStr is not
            // parsed.
            if (result == 0) {
                Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                JSONObject resObj = new JSONObject(responseStr);

                Integer HataliMi = resObj.getInt("HataliMi");
                if(HataliMi==1){
                    Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı.", Toast.LENGTH_LONG).show();
                }else{
                    // A missing Link key throws and is reported by the catch, so WebViewPayment
                    // only starts with a value from the reply.
                    String Link = resObj.getString("Link");

                    Intent myIntent = new Intent(getApplicationContext(), WebViewPayment.class);
                    myIntent.putExtra("link", Link);
                    // Opens WebViewPayment in a cleared task, so this form and the card data typed
                    // into it are gone from the back stack.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(myIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı.Lütfen daha sonra tekrar deneyin. Hata : " + e, Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pb.setProgress(values[0]);
        }

        /**
         * Posts type pay with name, expiry, CVV, IP, the intent's debt fields, the full card
         * number and the instalment count. Returns 1 if the request completed and 0 on any
         * exception.
         */
        public Integer postData() {
            try {
                HttpClient httpclient = new DefaultHttpClient();

                HttpPost httppost = new HttpPost("https://servis.pritenix-bld.gov.tr/ServisModelOdeme.aspx");

                List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("type", "pay"));
                nameValuePairs.add(new BasicNameValuePair("pid", Integer.toString(PID)));
                nameValuePairs.add(new BasicNameValuePair("adsoyad", txtKartAdSoyad.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("yil", txtYear.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("ay", txtMonth.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("cvv", txtCVC.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair("ip", strIp));
                nameValuePairs.add(new BasicNameValuePair("toplamborc", ToplamBorc));
                nameValuePairs.add(new BasicNameValuePair("cardnumber", strPan));
                nameValuePairs.add(new BasicNameValuePair("ReqDevID", deviceId));
                nameValuePairs.add(new BasicNameValuePair("sicilno", SicilNo));
                nameValuePairs.add(new BasicNameValuePair("bs", BorcSeri));
                // ts is the spinner position plus one. Example: position 2 sends ts "3", and the
                // switch below picks toplam_taksit_3.
                nameValuePairs.add(new BasicNameValuePair("ts",Integer.toString(sItems.getSelectedItemPosition()+1)));
                // Position + 1 matches the spinner order built in MyAsyncTaskCard, where entry 0
                // is the single payment and entry n is n+1 instalments.
                switch (sItems.getSelectedItemPosition()+1){
                    case 1:
                        odenecekToplam = tekCekim;
                        break;
                    case 2:
                        odenecekToplam = toplam_taksit_2;
                        break;
                    case 3:
                        odenecekToplam = toplam_taksit_3;
                        break;
                    case 4:
                        odenecekToplam = toplam_taksit_4;
                        break;
                    case 5:
                        odenecekToplam = toplam_taksit_5;
                        break;
                    case 6:
                        odenecekToplam = toplam_taksit_6;
                        break;
                    case 7:
                        odenecekToplam = toplam_taksit_7;
                        break;
                    case 8:
                        odenecekToplam = toplam_taksit_8;
                        break;
                    case 9:
                        odenecekToplam = toplam_taksit_9;
                        break;
                    case 10:
                        odenecekToplam = toplam_taksit_10;
                        break;
                    case 11:
                        odenecekToplam = toplam_taksit_11;
                        break;
                    case 12:
                        odenecekToplam = toplam_taksit_12;
                        break;
                }
                // Sent with Double.toString, so the value is not the rounded label shown in the
                // spinner. Example: 154.2625 is sent as "154.2625".
                nameValuePairs.add(new BasicNameValuePair("to", Double.toString(odenecekToplam)));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                HttpEntity entity = httpclient.execute(httppost).getEntity();
                if (entity != null) {
                    responseStr = EntityUtils.toString(entity);
                }
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Looks up the device's public IP from the URL given by onCreate. A blocking dialog is shown
     * until the reply arrives.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... strings) {

            return GET(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            strIp = result;

            // Stores whatever GET returned, including "" on failure. The dialog is only cancelled
            // while the activity still exists.
            if (!isDestroyed()) dialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(vergiborcukredikarti.this);
            dialog.setMessage("Lütfen bekleyin.");
            dialog.setTitle("Veriler yükleniyor");
            dialog.show();
            // Set after show, and from then on the user cannot dismiss the dialog; only
            // onPostExecute closes it.
            dialog.setCancelable(false);

        }
    }
}
