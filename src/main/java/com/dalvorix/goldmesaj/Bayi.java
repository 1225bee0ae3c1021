/*
 * Client for three admin list requests: dealers, the institutions of a dealer, and the user of an
 * institution. Each method posts a JSON body holding username and password (plus bayiid or
 * kurumid) to its endpoint, turns the response stream into a string with JsonConvert, and parses
 * it with org.json. Results are stored on this instance, and the response's "error" string is
 * returned. The two array results are appended, so calling a method twice on one instance
 * accumulates duplicates. Exceptions are swallowed, so a failed call returns whatever that
 * method's result field already held, which is null before the first success.
 */
package com.dalvorix.goldmesaj;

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

public class Bayi
{
		
		// Bayi, kurum ve kullanıcı verileri için ArrayList
		ArrayList<String> bayi_id = new ArrayList<String>();
		/**
		 * Parallel to bayi_id: the id and the name of one dealer share an index.
		 */
		ArrayList<String> bayi_ad = new ArrayList<String>();
		
		/**
		 * Parallel lists for institutions, filled by kurumListele in the same way.
		 */
		ArrayList<String> kurum_id = new ArrayList<String>();
		ArrayList<String> kurum_ad = new ArrayList<String>();
		
		ArrayList<String> kullaniciid = new ArrayList<String>();
		ArrayList<String> kullaniciad = new ArrayList<String>();
		
		/**
		 * Last "error" value read for each request; it keeps its earlier value when a call fails.
		 */
		String sonuc_bayi;
		String sonuc_kurum;
		String sonuc_kisi;
		String kullanici_id, kullanici_ad;

		/**
		 * Each endpoint is resolved once through UrlProvider.adres, when the class is loaded.
		 */
		public static final String url_adminbayilistele = UrlProvider.adres("http://192.168.1.72/adminapi/v1/bayilistele");
		public static final String url_adminkurumlistele = UrlProvider.adres("http://192.168.1.72/adminapi/v1/kurumlistele");
		public static final String url_adminkullanicilistele = UrlProvider.adres("http://192.168.1.72/adminapi/v1/kullanicilistele");        


		// Bayi Listesi

		public String bayiListele(String username, String password) {

			// A new client is created for every call, so no connection state is shared between
			// requests.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			JSONObject jsonobj = new JSONObject();
			JSONObject jsonveri = new JSONObject();

			try {

				HttpPost httpPostRequest = new HttpPost(url_adminbayilistele);
			
				jsonobj.put("username", username);
				jsonobj.put("password", password);
				

				// Body sent, for example: {"username":"u","password":"p"}.
				StringEntity se = new StringEntity(jsonobj.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				httpPostRequest.setEntity(se);

				HttpResponse response = httpClient.execute(httpPostRequest);

				HttpEntity Entity = response.getEntity();

				// Dışarıdan gelen cevap.
				if (Entity != null) {

					InputStream Data = Entity.getContent();

					// streamdaki veriyi koyacağımız bir string
					String result = com.dalvorix.goldmesaj.JsonConvert.convertStreamToString(Data);

					// elimizdeki veriyi tekrar object haline döndürüyoruz
					jsonveri = new JSONObject(result);

					// getJSONArray throws if "result" is missing or not an array, which lands in
					// the empty catch; entries added before a failing element stay in the lists.
					JSONArray jsonarray_bayi = jsonveri.getJSONArray("result");

					for (int i = 0; i < jsonarray_bayi.length(); i++) {

						JSONObject object_bayi = jsonarray_bayi.getJSONObject(i);

						bayi_id.add(object_bayi.getString("id"));
						bayi_ad.add(object_bayi.getString("bayi"));
						
					}
					
					// "error" is read only after every entry has parsed, so any parsing failure
					// above leaves sonuc_bayi unchanged.
					sonuc_bayi = jsonveri.getString("error");

				}

			} catch (Exception ex) {

			}

			return sonuc_bayi;

		}
		
		// Kurum Listele

		public String kurumListele(String username, String password, String bayiid) {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			JSONObject jsonobj = new JSONObject();
			JSONObject jsonveri = new JSONObject();

			try {

				HttpPost httpPostRequest = new HttpPost(url_adminkurumlistele);
			
				jsonobj.put("username", username);
				jsonobj.put("password", password);
				// The extra bayiid field selects which dealer's institutions are listed.
				jsonobj.put("bayiid", bayiid);

				StringEntity se = new StringEntity(jsonobj.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				httpPostRequest.setEntity(se);

				HttpResponse response = httpClient.execute(httpPostRequest);

				HttpEntity Entity = response.getEntity();

				// Dışarıdan gelen cevap.
				if (Entity != null) {

					InputStream Data = Entity.getContent();

					// streamdaki veriyi koyacağımız bir string
					String result = com.dalvorix.goldmesaj.JsonConvert.convertStreamToString(Data);

					// elimizdeki veriyi tekrar object haline döndürüyoruz
					jsonveri = new JSONObject(result);

					// Each element is expected to carry "id" and "kurum" string fields.
					JSONArray jsonarray_kurum = jsonveri.getJSONArray("result");

					for (int i = 0; i < jsonarray_kurum.length(); i++) {

						JSONObject object_kurum = jsonarray_kurum.getJSONObject(i);

						kurum_id.add(object_kurum.getString("id"));
						kurum_ad.add(object_kurum.getString("kurum"));
						
					}		
					
					// Read after the loop, so it reflects only fully parsed responses.
					sonuc_kurum = jsonveri.getString("error");

				}

			} catch (Exception ex) {

			}

			return sonuc_kurum;

		}
		
		// Kullanici Listele

		public String kullaniciListele(String username, String password, String kurumid) {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			JSONObject jsonobj = new JSONObject();
			JSONObject jsonveri = new JSONObject();

			try {

				HttpPost httpPostRequest = new HttpPost(url_adminkullanicilistele);
			
				jsonobj.put("username", username);
				jsonobj.put("password", password);
				// The extra kurumid field selects the institution whose user is returned.
				jsonobj.put("kurumid", kurumid);

				StringEntity se = new StringEntity(jsonobj.toString());
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				httpPostRequest.setEntity(se);

				HttpResponse response = httpClient.execute(httpPostRequest);

				HttpEntity Entity = response.getEntity();

				// Dışarıdan gelen cevap.
				if (Entity != null) {

					InputStream Data = Entity.getContent();

					// streamdaki veriyi koyacağımız bir string
					String result = com.dalvorix.goldmesaj.JsonConvert.convertStreamToString(Data);

					// elimizdeki veriyi tekrar object haline döndürüyoruz
					jsonveri = new JSONObject(result);

					// Unlike the other two requests, "result" is a single object here, so the id
					// and name fields are overwritten on each call rather than appended.
					JSONObject object_kisi = jsonveri.getJSONObject("result");

					kullanici_id = object_kisi.getString("id");
					kullanici_ad = object_kisi.getString("kullanici");
									
					sonuc_kisi = jsonveri.getString("error");

				}

			} catch (Exception ex) {

			}

			// Null if no response has ever been parsed successfully on this instance.
			return sonuc_kisi;

		}

}
