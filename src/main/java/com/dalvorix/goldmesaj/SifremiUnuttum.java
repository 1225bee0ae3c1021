/*
 * Handles the forgotten-password screen. Pressing send first checks that both fields are filled,
 * then that the phone number has 11 characters and starts with "05". It then reformats the number
 * and posts it with the mail address to the server. A non-empty "error" reply, or the fixed
 * failure text, is shown as a toast; an empty reply shows a please-wait message instead.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import utils.UrlProvider;

public class SifremiUnuttum extends Activity{
	JsonConvert jsonconvert;
	TextView tw_mailadresi,tw_gsmno;
	TextView et_mailadresi,et_gsmno;
	String number_control;
	Button bt_gonder;
	public static final String url_sifremiunuttum="http://203.0.113.11/api/v1/sifremiunuttum";
	/**
	 * cevap is a field, so when the server response has no body, yenisifregonder returns the text
	 * left from the previous call.
	 */
	String cevap="",cevapclick="",mailadres="",gsmno="";
	
@SuppressLint("NewApi")
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
	setContentView(R.layout.sifremiunuttum);
	getActionBar().setDisplayHomeAsUpEnabled(true);
    ActionBar ab = getActionBar();
    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
    ab.setBackgroundDrawable(colorDrawable);
	jsonconvert=new JsonConvert();
	tanimlamalar();
	// This try covers only registering the listener; exceptions thrown later inside onClick are
	// not caught here.
	try {
		bt_gonder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mailadres=et_mailadresi.getText().toString();
				gsmno=et_gsmno.getText().toString();
				// Only emptiness, length and the first two characters are checked; the other
				// characters are not tested for digits.
				if ((mailadres.equals("")==false) && (gsmno.equals("")==false)) {
					if (gsmno.length()==11) {
						number_control="";
						number_control=number_control+String.valueOf(gsmno.charAt(0));
						number_control=number_control+String.valueOf(gsmno.charAt(1));
						if (number_control.equals("05")) {
							// Turns the 11 characters into a grouped form. For example,
							// "05321234567" becomes "0 (532) 123 45 67": the slices are 0–1, 1–4,
							// 4–7, 7–9 and 9–11.
							gsmno=gsmno.substring(0, 1)+" ("+gsmno.substring(1, 4)+") "+
									gsmno.substring(4, 7)+" "+gsmno.substring(7, 9)+" "+gsmno.substring(9, 11);
							cevapclick=yenisifregonder(mailadres, gsmno);
						// A non-empty reply is shown as it is, whether it came from the server or
						// from the catch in yenisifregonder; an empty reply is treated as success.
						if (cevapclick.equals("")==false) {
							Toast.makeText(getApplication(), cevapclick, 1000).show();
						}
						else {
							Toast.makeText(getApplication(), "Yeni Şifreniz gönderiliyor.Lütfen Bekleyiniz.", 1000).show();
						}
						}
						else {
							Toast.makeText(getApplication(), "Bir Cep Numarası Giriniz.", 1000).show();
						}
					}
					else {
						Toast.makeText(getApplication(), "Telefon numarası 11 haneli olmalı.", 1000).show();
					}
				}
				else {
					Toast.makeText(getApplication(), "Lütfen Tüm Alanları Doldurunuz.", 1000).show();
				}
				
			}
		});	
	} catch (Exception e) {
		Toast.makeText(getApplication(), e.toString(), 1000).show();
	}
	
}
public void tanimlamalar() {
	tw_mailadresi=(TextView)findViewById(R.id.textView1);
	tw_gsmno=(TextView)findViewById(R.id.textView2);
	et_mailadresi=(EditText)findViewById(R.id.editText1);
	et_gsmno=(EditText)findViewById(R.id.editText2);
	bt_gonder=(Button)findViewById(R.id.button1);
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
    switch (item.getItemId()) {
    case android.R.id.home:
        onBackPressed();
        return true;
    default:
        return super.onOptionsItemSelected(item);
    }
}
@Override
public void onBackPressed() {
	super.onBackPressed();
	overridePendingTransition(R.anim.slide_in_bottom_back,R.anim.slide_out_right_back);
}
/**
 * Posts the mail address and formatted phone number with "mobil" set to "1". It returns the
 * reply's "error" field, or a fixed Turkish failure message if any step throws.
 */
public String yenisifregonder(String mail,String telefon){
	DefaultHttpClient client = new DefaultHttpClient();
	JSONObject object=new JSONObject();
	try {
		HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_SIFREMI_UNUTTUM));
		object.put("mail", mail);
		object.put("telefon", telefon);
		object.put("mobil", "1");
		StringEntity se = new StringEntity(object.toString(),"UTF-8");
		se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		httpPostRequest.setEntity(se);
		HttpResponse httpResponse = client.execute(httpPostRequest);
		final HttpEntity entity = httpResponse.getEntity();
		if (entity != null) {
			InputStream Data = entity.getContent();
			String result = JsonConvert.convertStreamToString(Data);
			JSONObject jsonveri= new JSONObject(result);
			cevap=jsonveri.getString("error");
		}
	} catch (Exception e) {
		cevap="İşlem Sırasında Bir Hata Meydana Geldi";
	}	
	return cevap;
}
}
