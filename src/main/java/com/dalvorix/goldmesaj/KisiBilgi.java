package com.dalvorix.goldmesaj;

import android.content.SharedPreferences;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

import utils.UrlProvider;

public class KisiBilgi {
	public static final String url_bilgi = "http://203.0.113.10/api/v1/bilgi";
	public JsonConvert jsonconvert = new JsonConvert();
	String ad;
	String soyad;
	String mail;
	String telefon;
	String username, password;
	SharedPreferences loginPreferences;
	SharedPreferences.Editor loginPrefsEditor;

	public KisiBilgi(String username, String password) {
		this.username = username;
		this.password = password;
	}

	// Kişi Bilgilerini Getir //
	public void bilgilerigoster(String username, String password) {

		DefaultHttpClient httpClient = new DefaultHttpClient();

		HttpResponse httpResponce = null;

		JSONObject jSONObject = new JSONObject();// http ile istek gönderdiğimiz
													// nesne
		JSONObject jsonResponce = new JSONObject(); // http den dönen cevap
													// nesnesi

		try {

			//http post isteği burada belirtilir
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_BILGI));
			

			// gönderilecek değerler JSON nesneleriyle oluşturuluyor
			jSONObject.put("username", username);
			jSONObject.put("password", password);
			jSONObject.put("mobil", "1");

			// isteği içeren finali http post a aktarılır

			StringEntity se = new StringEntity(jSONObject.toString(), "UTF-8");

			// başlık bilgsini gönderdiğimiz ksım buraya eklenir
			se.setContentType(new BasicHeader("Content-Type", "application/json"));

			httpPostRequest.setEntity(se);

			// bu ksımda gelen sistem cevabını değişkene aktarıyoruz
			httpResponce = httpClient.execute(httpPostRequest);

			// gelen cevabın gövdesi alınır
			HttpEntity responceEntite = httpResponce.getEntity();

			// gelen gövde bir JSON nesnesine dönüştürülüyor
			if (responceEntite != null) {
				InputStream data = responceEntite.getContent();

				// cevap gövdesinin metin hali
				String result = JsonConvert.convertStreamToString(data);

				jsonResponce = new JSONObject(result);

				// "result" nesnesi kişi bilgilerini içerir
				JSONObject kisi_bilgileri = jsonResponce.getJSONObject("result");

				ad = kisi_bilgileri.getString("ad");
				soyad = kisi_bilgileri.getString("soyad");
				mail = kisi_bilgileri.getString("mail");
				telefon = kisi_bilgileri.getString("telefon");

			}

		} catch (Exception ex) {
		}

	}

}
