/*
 * Lets an admin add or take back kredi for a bayi, or for one of that bayi's kurum entries.
 * onCreate reads the admin login from the loginPrefs_admin preferences. It fetches the bayi list
 * into two parallel lists and binds the names to the first spinner. Picking a bayi fetches its
 * kurum entries into the second spinner. The checkbox picks the load or the cancel endpoint. The
 * button sends the chosen ids and the typed amount through krediYukle, then shows a toast with
 * either the server's error text or the returned kredi. Each HTTP call runs synchronously inside
 * the UI callback that starts it.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

import utils.UrlProvider;

public class KrediYukle extends Activity {

	Button bt_kredi,bt_yukle;
	Spinner sp_bayisec,sp_kurumsec;
	CheckBox cb_iptal;
	EditText et_kredi;
	/**
	 * sonuc_bayi, sonuc_kurum and sonuc_kisi hold the last "error" value each list call parsed.
	 * They are never cleared, so a failed call returns whatever an earlier call stored, or null if
	 * no earlier call succeeded.
	 */
	String item_bayi,sonuc_bayi,error,sonuc_kurum,sonuc_kisi,kredi_sonuc;
	String username_admin,password_admin,kredi_admin,kredi_miktar;
	String kullanici_id,kullanici_ad;
	/**
	 * pos_kurum starts at 0, and the click handler reads 0 as the placeholder row at the head of
	 * the kurum spinner.
	 */
	int pos_bayi,pos_kurum=0;
	/**
	 * true selects the load endpoint and false the cancel endpoint; the checkbox listener keeps
	 * this flag in step with the button label.
	 */
	Boolean kredi_iptalyukle=true;
	
	public static final String url_adminbayilistele = UrlProvider.adres("http://192.168.1.72/adminapi/v1/bayilistele");
	public static final String url_adminkurumlistele = UrlProvider.adres("http://192.168.1.72/adminapi/v1/kurumlistele");
	public static final String url_adminkullanicilistele = UrlProvider.adres("http://192.168.1.72/adminapi/v1/kullanicilistele");
	public static final String url_adminkrediyukle = UrlProvider.adres("http://192.168.1.72/adminapi/v1/krediyukle");
	public static final String url_adminkrediiptal = UrlProvider.adres("http://192.168.1.72/adminapi/v1/krediiptal");
	
	/**
	 * bayi_id and bayi_ad are filled in the same loop, so index i in one matches index i in the
	 * other. kurum_id and kurum_ad pair up the same way until the placeholder is inserted into
	 * kurum_ad.
	 */
	ArrayList<String> bayi_id = new ArrayList<String>();
	ArrayList<String> bayi_ad = new ArrayList<String>();
	ArrayList<String> kurum_id = new ArrayList<String>();
	ArrayList<String> kurum_ad = new ArrayList<String>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.krediyukle);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);
		tanimlamalar();

		SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs_admin",  MODE_PRIVATE);
		username_admin=mSharedPrefs.getString("username_admin", "");
		// A missing password falls back to Yonetim.password_oturum, while the username and kredi
		// fall back to empty strings.
		password_admin=mSharedPrefs.getString("password_admin", Yonetim.password_oturum);
		kredi_admin=mSharedPrefs.getString("kredi_admin", "");
		bt_kredi.setText("Kredi:"+kredi_admin);

		// Waits until the list request finishes. If it fails, bayi_id stays empty, and the click
		// handler checks for that before indexing it.
		bayiListele(username_admin,password_admin);
		Toast.makeText(getApplication(), bayi_ad.toString(), 1000).show();
		ArrayAdapter<String> adapter_bayi = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,bayi_ad);
		adapter_bayi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_bayisec.setAdapter(adapter_bayi);




		sp_bayisec.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				item_bayi= parent.getSelectedItem().toString();
				pos_bayi=position;
				// Both kurum lists are cleared before the new fetch because kurumListele only
				// appends; without this step the previous bayi's entries would stay in the lists.
				kurum_ad.clear();
				kurum_id.clear();
				// Uses pos_bayi to pick the matching id from bayi_id, relying on the parallel
				// order that bayiListele built.
				kurumListele(username_admin,password_admin,bayi_id.get(pos_bayi).toString());
				
				// Inserting the placeholder at index 0 moves every kurum name one place to the
				// right of its id. Spinner row n therefore maps to kurum_id index n-1; for
				// example, row 2 is kurum_id.get(1).
				kurum_ad.add(0,"Kurum Se\ufffdiniz...");
				ArrayAdapter<String> adapter_kurum = new ArrayAdapter<String>(getApplicationContext(),
						android.R.layout.simple_spinner_item,kurum_ad);
				adapter_kurum.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				sp_kurumsec.setAdapter(adapter_kurum);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}

		});
		
		cb_iptal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked switches the button to cancel mode by setting kredi_iptalyukle to false;
				// unchecked goes back to load mode.
				if (cb_iptal.isChecked()) {
					bt_yukle.setText("KRED\ufffd \ufffdPTAL");
					kredi_iptalyukle =false;
				} 
				
				else {
					bt_yukle.setText("KRED\ufffd YUKLE");
					kredi_iptalyukle =true;
				}
			}
		});
		


		sp_kurumsec.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Row 0 is the placeholder, so keeping the raw position lets the click handler
				// tell "no kurum chosen" apart from a real entry.
				pos_kurum=position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}

		});
		
		bt_yukle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The amount is sent exactly as typed, as a string, with no numeric check here.
				kredi_miktar = et_kredi.getText().toString();
				String kredi_son;
				// Protects the bayi_id.get calls below, which would throw on the empty list left
				// by a failed fetch.
				if (bayi_id.isEmpty()) {
					Toast.makeText(getApplication(), "İşlem Sırasında Bir Hata Meydana Geldi", 1000).show();
					return;
				}
				if (kredi_iptalyukle) {
					
					// With the placeholder selected, String.valueOf(0) sends the literal "0" as
					// kurumid.
					if (pos_kurum==0){

						kredi_son=krediYukle(username_admin,password_admin,bayi_id.get(pos_bayi).toString(),String.valueOf(pos_kurum),kredi_miktar,url_adminkrediyukle);
						// An empty string means the server's error field was empty, which is taken
						// as success, so the kredi value stored in kredi_sonuc is shown instead.
						if (kredi_son.equals("")) {
							Toast.makeText(getApplication(), "Kredi Miktar\ufffd:"+kredi_sonuc, 1000).show();
						} else {
							Toast.makeText(getApplication(), kredi_son, 1000).show();
						}
					} else {
						// Subtracts one to undo the placeholder offset between kurum_ad and
						// kurum_id.
						kredi_son=krediYukle(username_admin,password_admin,bayi_id.get(pos_bayi).toString(),kurum_id.get(pos_kurum-1).toString(),kredi_miktar,url_adminkrediyukle);
						if (kredi_son.equals("")) {
							Toast.makeText(getApplication(), "Kredi Miktar\ufffd:"+kredi_sonuc, 1000).show();
						} else {
							Toast.makeText(getApplication(), kredi_son, 1000).show();
						}
					}
					
				} else {
					// These are the same two branches as the load case, but they send to the
					// cancel endpoint.
					if (pos_kurum==0){

						kredi_son=krediYukle(username_admin,password_admin,bayi_id.get(pos_bayi).toString(),String.valueOf(pos_kurum),kredi_miktar,url_adminkrediiptal);
						if (kredi_son.equals("")) {
							Toast.makeText(getApplication(), "Kredi Miktar\ufffd:"+kredi_sonuc, 1000).show();
						} else {
							Toast.makeText(getApplication(), kredi_son, 1000).show();
						}
					} else {
						kredi_son=krediYukle(username_admin,password_admin,bayi_id.get(pos_bayi).toString(),kurum_id.get(pos_kurum-1).toString(),kredi_miktar,url_adminkrediiptal);
						if (kredi_son.equals("")) {
							Toast.makeText(getApplication(), "Kredi Miktar\ufffd:"+kredi_sonuc, 1000).show();
						} else {
							Toast.makeText(getApplication(), kredi_son, 1000).show();
						}
					}
				}
				
				
			}
		});



	}
	/**
	 * Binds the view fields. onCreate calls this before attaching any listener or setting the
	 * button text, because all of those use these fields.
	 */
	public void tanimlamalar() {
		bt_kredi = (Button) findViewById(R.id.button9);
		bt_yukle = (Button) findViewById(R.id.button2);
		sp_bayisec = (Spinner) findViewById(R.id.spinner1);
		sp_kurumsec = (Spinner) findViewById(R.id.spinner2);
		cb_iptal = (CheckBox) findViewById(R.id.checkBox1);
		et_kredi = (EditText) findViewById(R.id.editText1);

	}

	/**
	 * Posts the admin credentials and appends each element of the "result" array to bayi_id and
	 * bayi_ad. The lists are not cleared first, so calling this twice duplicates entries. The
	 * "error" string is parsed only after the loop, so a reply without the array leaves sonuc_bayi
	 * unchanged.
	 */
	public String bayiListele(String username, String password)  {
		DefaultHttpClient client = new DefaultHttpClient();

		JSONObject object = new JSONObject();
		JSONArray jsonarray_bayi = new JSONArray();

		try {
			HttpPost httpPostRequest = new HttpPost(url_adminbayilistele);
			object.put("username", username);
			object.put("password", password);


			StringEntity se = new StringEntity(object.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPostRequest.setEntity(se);
			HttpResponse response = client.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {

				InputStream Data = entity.getContent();
				String result = JsonConvert.convertStreamToString(Data);
				JSONObject jsonveri=new JSONObject(result);

				jsonarray_bayi =jsonveri.getJSONArray("result");


				for (int i=0; i<jsonarray_bayi.length(); i++) {
					JSONObject object_bayi =jsonarray_bayi.getJSONObject(i);
					bayi_id.add(object_bayi.getString("id"));
					bayi_ad.add(object_bayi.getString("bayi"));

				}

				sonuc_bayi=jsonveri.getString("error");
			}
		} catch (Exception e) {

		}

		return sonuc_bayi;
	}

	/**
	 * Sends the same request as bayiListele plus bayiid. It appends to kurum_id and kurum_ad, so
	 * callers clear those lists first, as the bayi listener does.
	 */
	public String kurumListele(String username, String password, String bayiid) {
		DefaultHttpClient client = new DefaultHttpClient();

		JSONObject object = new JSONObject();
		JSONArray jsonarray_kurum = new JSONArray();

		try {
			HttpPost httpPostRequest = new HttpPost(url_adminkurumlistele);
			object.put("username", username);
			object.put("password", password);
			object.put("bayiid", bayiid);

			StringEntity se = new StringEntity(object.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPostRequest.setEntity(se);
			HttpResponse response = client.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream Data = entity.getContent();
				String result = JsonConvert.convertStreamToString(Data);
				JSONObject jsonveri=new JSONObject(result);

				jsonarray_kurum =jsonveri.getJSONArray("result");


				for (int i=0; i<jsonarray_kurum.length(); i++) {
					JSONObject object_kurum =jsonarray_kurum.getJSONObject(i);
					kurum_id.add(object_kurum.getString("id"));
					kurum_ad.add(object_kurum.getString("kurum"));

				}

				sonuc_kurum=jsonveri.getString("error");
			}
		} catch (Exception e) {

		}

		return sonuc_kurum;
	}


	/**
	 * Expects "result" to be a single object, not an array, and stores its id and kullanici values
	 * in kullanici_id and kullanici_ad. Returns the "error" string, or the previous sonuc_kisi if
	 * the call fails.
	 */
	public String kullaniciListele(String username, String password, String kurumid)  {
		DefaultHttpClient client = new DefaultHttpClient();

		JSONObject object = new JSONObject();

		try {
			HttpPost httpPostRequest = new HttpPost(url_adminkullanicilistele);
			object.put("username", username);
			object.put("password", password);
			object.put("kurumid", kurumid);

			StringEntity se = new StringEntity(object.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPostRequest.setEntity(se);
			HttpResponse response = client.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream Data = entity.getContent();
				String result = JsonConvert.convertStreamToString(Data);
				JSONObject jsonveri=new JSONObject(result);

				JSONObject object_kisi =jsonveri.getJSONObject("result");
				kullanici_id=object_kisi.getString("id");
				kullanici_ad=object_kisi.getString("kullanici");


				sonuc_kisi=jsonveri.getString("error");
			}
		} catch (Exception e) {

		}

		return sonuc_kisi;
	}
	
	/**
	 * Serves both load and cancel, with the caller choosing the endpoint through url. Returns the
	 * server's "error" string and leaves the "result" value in kredi_sonuc for the caller to show.
	 */
	public String krediYukle(String username, String password, String bayiid,String kurumid,String kredi,String url) {
		DefaultHttpClient client = new DefaultHttpClient();

		JSONObject object = new JSONObject();
		// Set in advance so that a network failure, a parse failure or a missing body returns this
		// message. Because it is not empty, the click handler shows it as an error.
		error = "İşlem Sırasında Bir Hata Meydana Geldi";

		try {
			HttpPost httpPostRequest = new HttpPost(url);
			object.put("username", username);
			object.put("password", password);
			object.put("bayiid", bayiid);
			object.put("kurumid",kurumid);
			object.put("kredi", kredi);

			StringEntity se = new StringEntity(object.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPostRequest.setEntity(se);
			HttpResponse response = client.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream Data = entity.getContent();
				String result = JsonConvert.convertStreamToString(Data);
				JSONObject jsonveri=new JSONObject(result);

				
				kredi_sonuc=jsonveri.getString("result");
				// error is read after kredi_sonuc, so a reply that has "result" but no "error"
				// updates kredi_sonuc yet still returns the preset message.
				error=jsonveri.getString("error");
			}
		} catch (Exception e) {

		}

		return error;
	}


}
