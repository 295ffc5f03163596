/*
 * Shows a person's debts from a remote service and hands a chosen subset on to a card-payment
 * screen. The query button posts the ID or registry number, the formatted phone number and the
 * device id on a background task. The reply is either a plain message, a request for an SMS code,
 * or JSON listing the debts. When a code is asked for, a dialog collects it and the same query is
 * posted again as step two. Each debt becomes a row with a checkbox; checking boxes keeps a
 * running selected total, boxes sharing a group id move together, and the payment button passes
 * that total and the checked serials on.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Query and selection state live in fields shared by the click handlers and the background task's
 * completion. Each new JSON reply replaces the rows, the boxes and both totals.
 */
public class VergiBorcu extends Activity {
	EditText myTCKimlikNo;
	EditText editText;
	private ProgressBar pb;
	/**
	 * Body of the last reply. postData writes it on the background thread and onPostExecute reads
	 * it; a response with no entity leaves the previous body in place.
	 */
	String retSrc = "";
	ArrayList<VergiList> vergiBorcuList;
	Button btnTcKimlik, btnSicilNo;
	String selectedItem = "";
	/**
	 * ToplamBorc is the sum of all rows of the last reply. SecilenBorc rises and falls as boxes
	 * are checked and unchecked, and is reset to zero whenever a reply rebuilds the rows.
	 */
	double ToplamBorc = 0, SecilenBorc = 0;
	/**
	 * One box per debt row of the current reply, in the order the rows were built; null until the
	 * first JSON reply arrives.
	 */
	List<CheckBox> items;
	TextView txtBorcToplami, txtSecilenToplami, txtAdSoyad;
	LinearLayout row;
	String deviceId;
	EditText edtSMSKodu;
	AlertDialog dialog;
	/**
	 * strAdSoyad and strKod are overwritten for every row, so they hold the last row's values.
	 * smsKodu stays empty until the code dialog accepts a code, and while it is empty the query is
	 * sent as step one.
	 */
	String strAdSoyad = "", strKod = "", smsKodu = "";
	/**
	 * Set to 2 when a step-two post is sent; a JSON reply while it is 2 closes the code dialog and
	 * returns the state to 1.
	 */
	int adim = 1;
	ArrayList<String> AdSoyadList;

	/**
	 * Checks every other box whose tag has the same third field (group id) as comparingtag; a box
	 * with an identical tag is skipped. Each newly checked box fires its own listener, which adds
	 * its total and calls back here. setChecked on an already checked box fires nothing, so the
	 * chain ends once the group is all checked. Example: group 7 holds boxes of 10.50 and 4.25;
	 * checking the first adds 10.50 and checks the second, which adds 4.25, giving 14.75.
	 */
	public void CheckByTag(String comparingtag) {
		for (CheckBox cb : items) {
			if (comparingtag.toString().split(";")[2].toString().equals(cb.getTag().toString().split(";")[2])) {
				if (!cb.getTag().toString().equals(comparingtag)) {
					cb.setChecked(true);
				}
			}
		}
	}

	/**
	 * Mirror of CheckByTag: unchecking one box unchecks the rest of its group, and each box
	 * subtracts its own total once.
	 */
	public void RemoveCheckByTag(String comparingtag) {
		for (CheckBox cb : items) {
			if (comparingtag.toString().split(";")[2].toString().equals(cb.getTag().toString().split(";")[2])) {
				if (!cb.getTag().toString().equals(comparingtag)) {
					cb.setChecked(false);
				}
			}
		}
	}

	/**
	 * Returns to EBelediye with the device id, clearing the task so this screen is not left
	 * beneath it.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, EBelediye.class);
		i.putExtra("ReqDevID", deviceId);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivityForResult(i, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vergi_borcu);
		editText = (EditText) findViewById(R.id.txtPhoneNumber);
		// Formats the phone number as it is typed. Each branch inserts a separator before the last
		// character, and setText fires this watcher again, so one keystroke can cascade. Typing 5
		// gives (5; reaching (5321 gives (532)1, whose length of 6 then adds a space, giving (532)
		// 1. Later, (532) 1234 becomes (532) 123-4, so ten digits end as (532) 123-4567.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = editText.getText().toString();
				int len = editText.getText().length();
				String endChar = "(";
				// Text ending in a separator, as when deleting back over one, is left alone;
				// together with the contains checks below, this keeps a deletion from re-inserting
				// what was just removed.
				if (str.endsWith("-") || str.endsWith(" ") || str.endsWith(" ")) {
				} else {
					if (len == 1) {
						if (str.contains("(")) {
							return;
						}
						editText.setText(new StringBuilder(str).insert(str.length() - 1, endChar).toString());
					} else if (len == 5) {
						endChar = ")";
						if (str.contains(")")) {
							return;
						}
						editText.setText(new StringBuilder(str).insert(str.length() - 1, endChar).toString());
					} else if (len == 6) {
						editText.setText(new StringBuilder(str).insert(str.length() - 1, " ").toString());
					} else if (len == 10) {
						if (str.contains("-")) {
							return;
						}
						editText.setText(new StringBuilder(str).insert(str.length() - 1, "-").toString());
					} else if (len == 15) {
						if (!str.contains("-")) {
							return;
						}
						editText.setText(new StringBuilder(str).insert(str.length() - 1, "-").toString());
					} else if (len == 18) {
						if (!str.contains("-")) {
							return;
						}
						editText.setText(new StringBuilder(str).insert(str.length() - 1, "-").toString());
					} else {
						return;
					}
					// setText puts the cursor at the start, so it is moved back to the end after
					// each insertion.
					editText.setSelection(editText.getText().length());
				}

			}
		});
		// The device id received here is sent with each query and passed on to every screen this
		// one opens.
		deviceId = getIntent().getStringExtra("ReqDevID");
		// Default search mode; postData sends the entered value as parameter T in this mode and as
		// K in registry-number mode.
		selectedItem = "TC Kimlik Numarası";
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		pb.setVisibility(View.GONE);
		TextView back = (TextView) findViewById(R.id.backclicktv);
		txtBorcToplami = (TextView) findViewById(R.id.txtBorcToplami);
		txtSecilenToplami = (TextView) findViewById(R.id.txtSecilenToplami);
		txtAdSoyad = (TextView) findViewById(R.id.txtAdSoyad);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), EBelediye.class);
				i.putExtra("ReqDevID", deviceId);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

			}
		});
		btnTcKimlik = (Button) findViewById(R.id.btnTcKimlik);
		btnSicilNo = (Button) findViewById(R.id.btnSicilNo);

		// The two mode buttons swap their background colors so that the chosen mode is the
		// highlighted one; only selectedItem changes, not the entered value.
		btnTcKimlik.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedItem = "TC Kimlik Numarası";
				btnSicilNo.setBackgroundColor(Color.parseColor("#b4b3b3"));
				btnTcKimlik.setBackgroundColor(Color.parseColor("#ce0564"));
			}
		});
		btnSicilNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedItem = "Sicil Numarası";
				btnTcKimlik.setBackgroundColor(Color.parseColor("#b4b3b3"));
				btnSicilNo.setBackgroundColor(Color.parseColor("#ce0564"));
			}
		});
		Button btnSelectAll = (Button) findViewById(R.id.btnTumunuSec);
		btnSelectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking every box fires the listener of each one not yet checked, so the
				// selected total ends as the sum of all rows.
				if (items != null) {
					if (items.size() > 0) {
						for (CheckBox cb : items) {
							cb.setChecked(true);
						}
					} else {
						Toast.makeText(getApplicationContext(), "Borç bulunamadı.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Borç bulunamadı.", Toast.LENGTH_LONG).show();
				}

			}
		});
		Button btnBorcOde = (Button) findViewById(R.id.btnBorcOde);
		btnBorcOde.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The payment dialog opens only while some selection total is held (in whole kuruş, so
				// the residue of adding and taking fractions leaves none).
				if (Math.round(SecilenBorc * 100) == 0) {
					Toast.makeText(getApplicationContext(), "Seçim yapmadınız.", Toast.LENGTH_LONG).show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(VergiBorcu.this);
					builder.setTitle("Vergi Borcu Ödeme");
					builder.setMessage("Ödeme sayfasına yönlenecektir.Devam etmek istiyor musunuz ?");
					builder.setIcon(R.drawable.ic_launcher);
					// Opens the payment screen with the selected total as two-decimal text, strKod
					// from the last reply row, the device id, and the serials (second tag field)
					// of the checked boxes joined with commas.
					builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(VergiBorcu.this, vergiborcukredikarti.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							i.putExtra("ToplamBorc", String.format("%.2f", SecilenBorc));
							i.putExtra("SicilNo", strKod);
							i.putExtra("ReqDevID", deviceId);
							String borcseri = "";
							for (CheckBox cb : items) {
								if (cb.isChecked()) {
									borcseri += cb.getTag().toString().split(";")[1] + ",";
								}
							}
							// Drops the trailing comma, so serials 11 and 12 are sent as 11,12.
							borcseri = (borcseri != "") ? borcseri.substring(0, borcseri.length() - 1) : borcseri;
							i.putExtra("BorcSeri", borcseri);
							startActivity(i);
						}
					});
					// Declining also clears any SMS code and the step, so the next query starts
					// again at step one.
					builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							smsKodu = "";
							if (edtSMSKodu != null) edtSMSKodu.setText("");
							adim = 1;
						}
					});
					builder.create().show();
				}
			}
		});

		Button btnSendSMS = (Button) findViewById(R.id.btnVergiSorgusu);
		btnSendSMS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {

					// The query needs a non-empty ID and a phone of at least 14 characters
					// starting with (5, which the formatter reaches at ten digits, as in (532)
					// 123-4567.
					myTCKimlikNo = (EditText) findViewById(R.id.txtTCKimlikNo);
					if (myTCKimlikNo.getText().toString().length() >= 1
							&& editText.getText().toString().length() >= 14 && editText.getText().toString()
									.startsWith("(5")) {
						pb.setVisibility(View.VISIBLE);
						// The progress bar shown here is hidden again in onPostExecute whatever
						// the outcome.
						new MyAsyncTask().execute(
								myTCKimlikNo.getText().toString(), editText.getText().toString());
					} else {
						Toast.makeText(getApplicationContext(),
								"Boş alan bırakmayınız ve giriş alanlarını kontrol edin.", Toast.LENGTH_LONG).show();
					}
				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_vergi_borcu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs postData off the main thread with the entered ID and phone, then applies the reply on
	 * the main thread. The result is 1 when the request completed and 0 when it threw; the reply
	 * body itself travels through retSrc.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return postData(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			pb.setVisibility(View.GONE);
			// A fresh list on every completion; the rows of a JSON reply are appended to it below.
			vergiBorcuList = new ArrayList<VergiList>();
			vergiBorcuList.clear();
			if (result == 0) {
				Toast.makeText(getApplicationContext(), "Veri alınamıyor.Lütfen daha sonra tekrar deneyin.",
						Toast.LENGTH_LONG).show();
			} else {
				// The initial empty body shows nothing beyond hiding the progress bar.
				if (retSrc != "") {
					try {
						// Replies starting with 0_ or 1_ are plain text, handled in the else
						// branch; anything else is parsed as JSON.
						if (!retSrc.startsWith("0_") && !retSrc.startsWith("1_")) {
							// A JSON reply after a step-two post ends the code exchange, so the
							// code dialog is closed and the state returns to step one.
							if (adim == 2) {
								edtSMSKodu.setText("");
								smsKodu = "";
								adim = 1;
								dialog.dismiss();
							}
							// Expected shape: servis.sonuc.sonuc_aciklamasi holds a message and,
							// when records exist, servis.data holds one object per debt under
							// arbitrary keys. A missing object or message throws JSONException,
							// which is caught below.
							JSONObject jsonObj = new JSONObject(retSrc);
							JSONObject servis = jsonObj.getJSONObject("servis");
							JSONObject sonuc = servis.getJSONObject("sonuc");
							String sonuc_aciklamasi = sonuc.getString("sonuc_aciklamasi");
							txtBorcToplami.setText("");
							txtSecilenToplami.setText("");
							txtAdSoyad.setText("");
							txtAdSoyad.setVisibility(View.INVISIBLE);
							if (sonuc_aciklamasi.indexOf("Aranana Uygun Kayit Bulunamadi.") != -1) {
								Toast.makeText(getApplicationContext(), "Vergi borcunuz bulunmamaktadır.",
										Toast.LENGTH_LONG).show();
								LinearLayout lstView = (LinearLayout) findViewById(R.id.lnLayoutList);
								lstView.removeAllViews();
								// The earlier query's boxes and selection go with its rows.
								items = new ArrayList<CheckBox>();
								SecilenBorc = 0;
							} else {
								Toast.makeText(getApplicationContext(), sonuc_aciklamasi, Toast.LENGTH_LONG).show();
								LinearLayout lstView = (LinearLayout) findViewById(R.id.lnLayoutList);
								lstView.removeAllViews();
								JSONObject dataObj = servis.getJSONObject("data");
								JSONObject rvcObject;
								items = new ArrayList<CheckBox>();
								// Rows are built in the order the data object's keys iterate, and
								// both totals restart at zero.
								Iterator<String> keys = dataObj.keys();
								ToplamBorc = 0;
								SecilenBorc = 0;
								while (keys.hasNext()) {
									String key = keys.next();
									rvcObject = dataObj.getJSONObject(key);
									VergiList myVergi = new VergiList();
									myVergi.setBorcseri(rvcObject.optString("borcseri"));
									myVergi.setXxxxgelir(rvcObject.optString("xxxxgelir"));
									myVergi.setYil(rvcObject.optString("yil"));
									myVergi.setDn(rvcObject.optString("dn"));
									myVergi.setStrh(rvcObject.optString("strtarih"));
									myVergi.setBorc_ode(rvcObject.optString("borc_ode"));
									myVergi.setBorc_zam(rvcObject.optString("borc_zam"));
									myVergi.setBorc_top(rvcObject.optString("borc_top"));
									ToplamBorc += rvcObject.optDouble("borc_top");
									strAdSoyad = rvcObject.optString("xxxxad") + " " + rvcObject.optString("xxxxsoy");
									strKod = rvcObject.optString("kod");
									vergiBorcuList.add(myVergi);
									LinearLayout lstlayout = (LinearLayout) findViewById(R.id.lnLayoutList);
									row = new LinearLayout(getApplicationContext());
									row.setBackgroundColor(Color.parseColor("#0378c9"));
									row.setOrientation(LinearLayout.HORIZONTAL);
									CheckBox cb = new CheckBox(getApplicationContext());
									// Tag: total;debt serial;group id (boxes sharing a group id are checked together)
									cb.setTag(rvcObject.optString("borc_top") + ";" + rvcObject.optString("borcseri")
											+ ";" + rvcObject.optString("xxxxotosec_id") + "");
									items.add(cb);
									// Each change adjusts SecilenBorc by this box's own total
									// (first tag field) and spreads to its group before the label
									// is refreshed. The group's listeners run first, so the label
									// ends up showing the full sum.
									cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
											String[] myTags = buttonView.getTag().toString().split(";");
											if (buttonView.isChecked()) {
												CheckByTag(buttonView.getTag().toString());
												SecilenBorc += Double.parseDouble(myTags[0]);
											} else {
												RemoveCheckByTag(buttonView.getTag().toString());
												SecilenBorc -= Double.parseDouble(myTags[0]);
											}
											txtSecilenToplami.setText(Html
													.fromHtml("Seçilen :<br>" + "\u20BA " + String.format("%.2f",
															SecilenBorc)));
										}
									});
									row.addView(cb);
									Button btn = new Button(getApplicationContext());
									btn.setText(Html.fromHtml("&nbsp;&nbsp;<b>Açıklama : </b>"
											+ rvcObject.optString("xxxxgelir") + "<br><br>&nbsp;&nbsp;<b>Yıl : </b>"
											+ rvcObject.optString("yil") + "&nbsp;&nbsp&nbsp;&nbsp;<b>Dönem : </b>"
											+ rvcObject.optString("dn") + "<br><br>&nbsp;&nbsp;<b>Anapara (TL) : </b>"
											+ rvcObject.optString("borc_ode")
											+ "&nbsp;&nbsp&nbsp;&nbsp;<b>Gec.Zammı(TL) : </b>"
											+ rvcObject.optString("borc_zam") + "<br><br>&nbsp;&nbsp;<b>Toplam Borç(TL) :</b>"
											+ rvcObject.optString("borc_top") + ""));
									btn.setTextSize(14);
									btn.setBackgroundColor(Color.TRANSPARENT);
									btn.setTextColor(Color.parseColor("black"));
									btn.setGravity(Gravity.LEFT);
									btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.vergibuttonew));
									row.addView(btn);
									lstlayout.addView(row);
								}
								// Totals show with two decimals, and the selected total starts at
								// 0.00 for the new rows.
								txtBorcToplami.setTextColor(Color.parseColor("black"));
								txtSecilenToplami.setTextColor(Color.parseColor("black"));
								txtBorcToplami.setText(Html
										.fromHtml("Toplam Borcunuz :<br>" + "\u20BA" + String.format("%.2f", ToplamBorc)));
								txtSecilenToplami.setText(Html.fromHtml("Seçilen :<br>" + "\u20BA 0.00"));
								// The name shown is the last row's name, with each space-separated
								// part masked after its first two letters: AHMET YILMAZ becomes
								// AH*** YI****.
								if (strAdSoyad.length() > 0) {
									// Mask the name: keep the first two letters of each part
									AdSoyadList = new ArrayList<String>(Arrays.asList(strAdSoyad.split(" ")));
									String strFormattedAdSoyad = "";
									String strFormattedAdSoyadPart = "";
									for (int i = 0; i < AdSoyadList.size(); i++) {
										strFormattedAdSoyadPart = AdSoyadList.get(i).substring(0, 2);
										int myLoop = AdSoyadList.get(i).length() - 2;
										for (int k = 0; k < myLoop; k++) {
											strFormattedAdSoyadPart += "*";
										}
										strFormattedAdSoyad += strFormattedAdSoyadPart + " ";
									}
									if (strFormattedAdSoyad.length() > 0) {
										txtAdSoyad.setVisibility(View.VISIBLE);
										// Cuts the trailing space left by the loop.
										txtAdSoyad.setText(strFormattedAdSoyad
												.substring(0, strFormattedAdSoyad.length() - 1));
									}
								}
							}
						} else {
							// 0_ shows the text after the underscore, up to any further
							// underscore; 1_ means the service wants the SMS code, so the code
							// dialog opens.
							if (retSrc.split("_")[0].toString().equals("0")) {
								Toast.makeText(getApplicationContext(), retSrc.split("_")[1].toString(),
										Toast.LENGTH_LONG).show();

							} else {
								showAlertDialogButtonClicked();
							}
						}
					} catch (Exception ex) {
						// Any parse or view failure is reported with a general error toast.
						ex.printStackTrace();
						Toast.makeText(getApplicationContext(), "Hata ile karşılaşıldı.Lütfen daha sonra tekrar deneyin.",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			pb.setProgress(values[0]);
		}

		/**
		 * Builds a UTF-8 form post: the ID under T or K depending on the mode, TelNo, F naming the
		 * operation, ReqDevID, and Step. With no SMS code it sends Step 1; with a code it sends
		 * Step 2 plus kod and sets adim to 2. Returns 1 once the request completes, whatever the
		 * body, and 0 on any exception.
		 */
		public Integer postData(String tcKimlik, String phoneNumber) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(
						"https://api.example");
				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
				BasicNameValuePair myParam;
				if (selectedItem == "TC Kimlik Numarası") {
					myParam = new BasicNameValuePair("T", tcKimlik);
					nameValuePairs.add(myParam);
				} else if (selectedItem == "Sicil Numarası") {
					myParam = new BasicNameValuePair("K", tcKimlik);
					nameValuePairs.add(myParam);
				}
				myParam = new BasicNameValuePair("TelNo", phoneNumber);
				nameValuePairs.add(myParam);
				myParam = new BasicNameValuePair("F", "VergiBorcuSorgula");
				nameValuePairs.add(myParam);
				myParam = new BasicNameValuePair("ReqDevID", deviceId);
				nameValuePairs.add(myParam);
				if (smsKodu.equals("")) {
					myParam = new BasicNameValuePair("Step", "1");
					nameValuePairs.add(myParam);
				} else {
					myParam = new BasicNameValuePair("Step", "2");
					nameValuePairs.add(myParam);
					myParam = new BasicNameValuePair("kod", smsKodu);
					nameValuePairs.add(myParam);
					adim = 2;
				}
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				// Execute HTTP Post Request
				HttpEntity entity = httpClient.execute(httpPost).getEntity();
				// retSrc keeps its previous body when the response has no entity.
				if (entity != null) {
					retSrc = EntityUtils.toString(entity);
				}
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	}

	/**
	 * Shows the SMS code dialog. The OK listener given to the builder is empty and is replaced
	 * after show(), because the dialog's buttons exist only once it is shown, and a listener set
	 * on the button itself keeps the dialog open. A code of the wrong length therefore only raises
	 * a toast. A five-character code is stored in smsKodu and the same ID and phone are posted
	 * again as step two; onPostExecute closes the dialog when a JSON reply arrives.
	 */
	public void showAlertDialogButtonClicked() {
		// Create an alert builder
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Kod giriş");
		// set the custom layout
		final View customLayout = getLayoutInflater().inflate(R.layout.sms_popup_layout, null);
		builder.setView(customLayout);
		edtSMSKodu = (EditText) customLayout.findViewById(R.id.edtKodBaslik);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// Closing clears the code so the next query starts at step one again.
		builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				smsKodu = "";
				dialog.dismiss();
			}
		});
		// create and show the alert dialog
		dialog = builder.create();
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		edtSMSKodu.setFocusable(true);
		edtSMSKodu.setFocusableInTouchMode(true);
		edtSMSKodu.requestFocus();
		Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (edtSMSKodu.getText().toString().length() != 5) {
					Toast.makeText(getApplicationContext(), "SMS kodunuz 5 haneli olmalıdır.", Toast.LENGTH_LONG)
							.show();
				} else {
					smsKodu = edtSMSKodu.getText().toString();
					// myTCKimlikNo is set by the query button, whose task must complete before
					// this dialog can appear.
					new MyAsyncTask().execute(
							myTCKimlikNo.getText().toString(), editText.getText().toString());
				}
			}
		});
	}
}
