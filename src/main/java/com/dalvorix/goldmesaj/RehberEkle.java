/*
 * Sends one contact (name, surname, phone) to the server, filed under a single group id and with
 * the given tasi value. It returns the server's "result" field, or an empty string when the
 * request fails or the response has no body.
 */
package com.dalvorix.goldmesaj;

import java.io.InputStream;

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

public class RehberEkle {
	String username,password;
	static JsonConvert jsonconvert;
	KisiGrupListele kisigruplistele;
	GrupEkle grupEkle;
	String id,kredicevap,ad,grup_adi,rehberid;
	Gruplar gruplar;
	
public String rehberEkle(String username,String password,String ad,String soyad,String telefon,String grupid,int tasi){
	// Both helpers are recreated on every call; jsonconvert is static, so all instances share the
	// latest one.
	jsonconvert=new JsonConvert();
	kisigruplistele=new KisiGrupListele();
	DefaultHttpClient client = new DefaultHttpClient();
	JSONArray jArray=new JSONArray();
	JSONObject object=new JSONObject();
	// Reset on each call so a failed request returns an empty string rather than the id from an
	// earlier call.
	id="";
	try {
		HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_KISI_GIR));
		object.put("username", username);
		object.put("password", password);
		object.put("mobil", "1");
		object.put("ad", ad);
		object.put("soyad", soyad);
		object.put("telefon", telefon);
		// The single group id is wrapped in a one-element array under "gruplar", which is the same
		// shape rehberYukle sends.
		jArray.put(grupid);
		object.put("gruplar", jArray);
		object.put("tasi", tasi);
		StringEntity se = new StringEntity(object.toString(),"UTF-8");
		se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		httpPostRequest.setEntity(se);
		HttpResponse httpResponse = client.execute(httpPostRequest);
		final HttpEntity entity = httpResponse.getEntity();
		if (entity != null) {
			InputStream Data = entity.getContent();
			String result = JsonConvert.convertStreamToString(Data);
			JSONObject jsonveri= new JSONObject(result);
			id=jsonveri.getString("result");
		}
	} catch (Exception e) {
	}	
	return id;
}
}
