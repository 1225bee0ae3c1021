/*
 * Lets a signed-in user change their password. onCreate reads the stored login from the
 * "loginPrefs" preferences, fills the profile fields through kisibilgi and wires the edit button.
 * The button checks that the two new-password fields match, then sifreyenile posts the old and new
 * password as JSON and returns the server's "result" string. Only a result of "1" writes the new
 * password back to "loginPrefs" and opens AnaMenuler. The options menu offers sharing, the
 * Hakkinda screen and up navigation.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

import utils.UrlProvider;

public class ParolaYenile extends Activity {
	EditText et_Ad,et_Soyad,et_Mail,et_Telefon,et_eskisifre,et_yenisifre,et_yenisifretekrar;
	TextView tw_Ad,tw_Soyad,tw_Mail,tw_Telefon,tw_eskisifre,tw_yenisifre,tw_yenisifretekrar;
	Button bt_duzenle,bt1;
	public JsonConvert jsonconvert;
	SharedPreferences loginPreferences; 
	SharedPreferences.Editor loginPrefsEditor; 
	KisiBilgi kisibilgi;
	String username,password,ad,soyad,mail,telefon;
	String sonucbilgi,cevapbilgi,sonuclogin,cevaplogin;
	public static final String url_changepassword = "http://203.0.113.118/api/v1/changepassword";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView so the entry animation applies to this activity;
		// onBackPressed plays the matching reverse pair.
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.parolayenile);			
		jsonconvert = new JsonConvert();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
	    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24")); 
	    ab.setBackgroundDrawable(colorDrawable);
		// Must run after setContentView, because tanimlamalar looks the views up in the inflated
		// layout, and before bilgiler and the listener setup, which use those fields.
		tanimlamalar();
		// Every exception from here on is swallowed; if one is thrown before setOnClickListener,
		// the screen still shows but the button has no listener.
		try{
		SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		username = mSharedPrefs.getString("username", "");
		password = mSharedPrefs.getString("password", "");
		ad= mSharedPrefs.getString("ad", ""); 
		soyad = mSharedPrefs.getString("soyad", "");
		mail = mSharedPrefs.getString("mail", "");
		telefon = mSharedPrefs.getString("telefon", "");
		kisibilgi = new KisiBilgi(username,password);
		kisibilgi.bilgilerigoster(username,password);
		bilgiler();
		bt_duzenle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Compares the raw text of both new-password fields, so no request is sent when
				// they differ in any character.
				if(!et_yenisifre.getText().toString().equals(et_yenisifretekrar.getText().toString())){
					Toast.makeText(getApplication(), "Yenisifre alanı ile tekrar alanı aynı değil.", 1000).show();
				}
				else{
					// The old password comes from the form, not from the stored preferences, so
					// the request carries what the user typed.
					sonuclogin = sifreyenile(username,et_eskisifre.getText().toString(),et_yenisifre.getText().toString());
					// Only the exact string "1" counts as success. "0" gets an error toast, and
					// any other value, including null, leaves the screen unchanged with no
					// message.
					if("1".equals(sonuclogin)){
						loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
						loginPrefsEditor = loginPreferences.edit();
						// Keeps the stored password in step with the change, so code that later
						// reads "password" from loginPrefs, as RaporBilgileri does, sends the new
						// one; commit writes before the next activity starts.
						loginPrefsEditor.putString("password", et_yenisifre.getText().toString());
						loginPrefsEditor.commit();
						Toast.makeText(getApplication(), "Şifreniz başariyla değiştirilmiştir", 1000).show();
						startActivity(new Intent(ParolaYenile.this,AnaMenuler.class));
					}
					else if ("0".equals(sonuclogin)){
						Toast.makeText(getApplication(), "Bir hata meydana geldi", 1000).show();
					}
				}
			}
		});		
		}
		catch (Exception e) {
		}
	}
	/**
	 * Sends the change request and returns the server's "result" field as a string. The body is a
	 * JSON object of username, old password, mobil "1" and newpassword, posted as UTF-8 with a
	 * JSON content type. Any exception, such as a network error, a non-JSON body or a missing
	 * "result", returns "0". When the response has no entity, cevaplogin is returned unchanged,
	 * which is null on the first call.
	 */
	public String sifreyenile(String username,String password,String newpassword){
		DefaultHttpClient client = new DefaultHttpClient(); 
		JSONObject infoweb = new JSONObject();
		try { 
			   HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_CHANGE_PASSWORD));   
			   infoweb.put("username",username); 
			   infoweb.put("password", password);
			   infoweb.put("mobil","1");
			   infoweb.put("newpassword", newpassword);
			   StringEntity se = new StringEntity(infoweb.toString(),"UTF-8");  
			   se.setContentType(new BasicHeader("Content-Type","application/json"));  
			   httpPostRequest.setEntity(se);  
			   HttpResponse response = client.execute(httpPostRequest);
			   HttpEntity entity = response.getEntity();
			   if(entity != null){
				   InputStream instream = entity.getContent();
				   String result = JsonConvert.convertStreamToString(instream);
				   JSONObject jObject = new JSONObject(result);
				   cevaplogin = jObject.getString("result");						   
			   }
		} catch (Exception e) {	
			cevaplogin = "0";
			return cevaplogin;
		}
		return cevaplogin;		
	}

	/**
	 * Fills the name, surname, mail and phone fields from kisibilgi, so kisibilgi must be assigned
	 * first, as onCreate does.
	 */
	public void bilgiler(){
		et_Ad.setText(kisibilgi.ad);
		et_Soyad.setText(kisibilgi.soyad);
		et_Mail.setText(kisibilgi.mail);
		et_Telefon.setText(kisibilgi.telefon);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}	
	public void tanimlamalar(){
		et_Ad = (EditText)findViewById(R.id.editText1);
		et_Soyad = (EditText)findViewById(R.id.editText2);
		et_Mail = (EditText)findViewById(R.id.editText3);
		et_Telefon = (EditText)findViewById(R.id.editText4);
		et_eskisifre = (EditText)findViewById(R.id.editText5);
		et_yenisifre = (EditText)findViewById(R.id.editText6);
		et_yenisifretekrar = (EditText)findViewById(R.id.editText7);
		tw_Ad = (TextView)findViewById(R.id.textView1);
		tw_Soyad = (TextView)findViewById(R.id.textView2);
		tw_Mail = (TextView)findViewById(R.id.textView3);
		tw_Telefon = (TextView)findViewById(R.id.textView4);
		tw_eskisifre = (TextView)findViewById(R.id.textView5);
		tw_yenisifre = (TextView)findViewById(R.id.textView6);
		tw_yenisifretekrar = (TextView)findViewById(R.id.textView7);
		bt1 = (Button)findViewById(R.id.button1);
		bt_duzenle = (Button)findViewById(R.id.button2);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.hakk, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String shareBody = "";
		Intent sharingIntent;
		switch (item.getItemId()) {
		case R.id.Paylas:
			shareBody = KisiGrupListele.play_url;
			sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);		
			startActivity(Intent.createChooser(sharingIntent, "Paylaşmak istediğiniz uygulamayı seçiniz."));
			break;
		case R.id.hakkinda:
			startActivity(new Intent(ParolaYenile.this,Hakkinda.class));
			break;
		// The up arrow behaves like Back, including the reverse animation, and returns true so
		// super does not handle it.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
