/*
 * Posts a JSON body with the user name, password, a fixed mobil flag of "1", the app version and
 * the Android version to the given URL through Apache HttpClient, then parses the reply body as a
 * JSON object.
 */
package com.dalvorix.goldmesaj;

import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

//Giriş isteğini gönderir, sunucunun cevabını JSONObject olarak döndürür.
public class JSONParser {

	public JSONObject getJSONFromUrl(String url, String username, String password, String versionName, String androidVersion) {

		// Starts empty and is replaced only after the whole reply parses, so any failure yields an
		// object with no keys rather than null.
		JSONObject jObj = new JSONObject();
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			JSONObject body = new JSONObject();
			body.put("username", username);
			body.put("password", password);
			body.put("mobil", "1");
			body.put("version", versionName);
			body.put("android", androidVersion);

			// Sends the body as UTF-8 text labelled application/json.
			StringEntity se = new StringEntity(body.toString(), HTTP.UTF_8);
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPost.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			InputStream is = httpResponse.getEntity().getContent();
			jObj = new JSONObject(JsonConvert.convertStreamToString(is));
		}
		catch (Exception e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return jObj;
	}
}
