/*
 * Asks the server for an account's credit by sending the username and password as JSON in an HTTP
 * POST, and returns the server's "result" string. Callers can use the static kredisorgula
 * directly. Building an instance stores the credentials and runs the same query once. Any failure
 * gives an empty string instead of an exception.
 */
package com.dalvorix.goldmesaj;

import android.content.SharedPreferences;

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

public class Kredi {

	SharedPreferences loginPreferences;
	SharedPreferences.Editor loginPrefsEditor;
	String username,password;

	public static final String url_kredi = "http://203.0.113.1/api/v1/kredi";
	public static JsonConvert jsonconvert;

	public Kredi(String username, String password) {
		jsonconvert = new JsonConvert();
		this.username=username;
		this.password=password;
		// The balance this returns is thrown away, so a new instance only performs the request.
		kredisorgula(username,password);
	}

	public static String kredisorgula(String username, String password)  {

		String kredicevap ="";
		jsonconvert = new JsonConvert();
		DefaultHttpClient client = new DefaultHttpClient();
		JSONObject object = new JSONObject();


		try {
			// The endpoint comes from UrlProvider for the kredi key, not from the url_kredi
			// constant above.
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_KREDI));
			object.put("username", username);
			object.put("password", password);
			object.put("mobil", "1");
			StringEntity se = new StringEntity(object.toString(),"UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPostRequest.setEntity(se);
			HttpResponse response = client.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream Data = entity.getContent();
				String result = JsonConvert.convertStreamToString(Data);
				JSONObject jsonveri=new JSONObject(result);
				// If the body is not JSON or has no "result" key, this throws inside the try, and
				// kredicevap keeps its empty value.
				kredicevap=jsonveri.getString("result");
			}

		} catch (Exception e) {

		}


		return  kredicevap;
	}

}
