/*
 * Posts a report query to the given URL as a JSON body and appends each returned row to nine
 * shared static lists, one list per field. The lists are not cleared before appending, so a caller
 * wanting a single page clears them first, as AdminRaporListe.clearRaporBilgi does. Any exception
 * empties all nine lists. The numeric "tur" field sent with the query is chosen from the type text
 * held in AdminGlobal.rapor_tur.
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

public class AdminRaporClass {
	/**
	 * The nine lists are parallel: row i of the last reply sits at index i in every list, because
	 * each loop pass adds to all nine.
	 */
	static ArrayList<String> rapor_id = new ArrayList<String>();
	static ArrayList<String> rapor_tur = new ArrayList<String>();
	static ArrayList<String> rapor_kimden = new ArrayList<String>();
	static ArrayList<String> rapor_kime = new ArrayList<String>();
	static ArrayList<String> rapor_kredi = new ArrayList<String>();
	static ArrayList<String> rapor_aciklama = new ArrayList<String>();
	static ArrayList<String> rapor_tarih = new ArrayList<String>();
	static ArrayList<String> rapor_kimdenkullanici = new ArrayList<String>();
	static ArrayList<String> rapor_bayi = new ArrayList<String>();
	
	
	/**
	 * Every value goes into the JSON body as a string, the page number included (for example "2").
	 * The call blocks until the reply has been read and parsed.
	 */
	public void Raporlar(String username,String password, String sdate, String fdate, String page,String bayiid,String kurumid,String kullaniciid,String url){
		DefaultHttpClient client = new DefaultHttpClient();
		
		JSONObject objectRapor = new JSONObject();

		try{
			HttpPost httpPostRequest = new HttpPost(url);
			
			objectRapor.put("username",username);
		    objectRapor.put("password", password);
		    objectRapor.put("sdate", sdate); 
		    objectRapor.put("fdate", fdate);
		    objectRapor.put("page", page);
		    objectRapor.put("bayiid", bayiid);
		    objectRapor.put("kurumid", kurumid);
		    objectRapor.put("kullaniciid", kullaniciid);
		    		  		 
		 
			// Each of the five texts maps to a fixed code, for example "KULLANIM" sends "1" and
			// "SATIN ALMA" sends "4". If rapor_tur matches none of them, the request carries no
			// "tur" key at all.
			if(AdminGlobal.rapor_tur.equals("Y\ufffdKLEME")){
				objectRapor.put("tur", "0");
			}
			else if(AdminGlobal.rapor_tur.equals("KULLANIM")){
				objectRapor.put("tur", "1");
			}
			else if(AdminGlobal.rapor_tur.equals("\ufffdADE")){
				objectRapor.put("tur", "2");
			}
			else if(AdminGlobal.rapor_tur.equals("\ufffdPTAL")){
				objectRapor.put("tur", "3");
			}
			else if(AdminGlobal.rapor_tur.equals("SATIN ALMA")){
				objectRapor.put("tur", "4");
			}
		    
		    /* tur: yukaridaki rapor turleri sirasiyla 0..4 olarak gonderilir */
		    
		 	StringEntity se = new StringEntity(objectRapor.toString(), HTTP.UTF_8);
		 	// The body is UTF-8 JSON, and the header declares it as application/json.
		 	se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json")); 

		 	httpPostRequest.setEntity(se);
		 	HttpResponse response = client.execute(httpPostRequest);
		 	HttpEntity entity = response.getEntity();
		
	    
	        // A reply with no entity adds nothing and leaves the lists exactly as they were.
	        if (entity != null) {
	        	InputStream Data = entity.getContent();
	        	String result = JsonConvert.convertStreamToString(Data);
	        	JSONObject jObject = new JSONObject(result);
	
	        	// getJSONArray throws if the reply has no "result" array, which sends control to
	        	// the catch below and empties the lists.
	        	JSONArray jArray = jObject.getJSONArray("result");
	        	for(int i=0; i < jArray.length(); i++)
	        	{
	        			JSONObject objectRapor2 = jArray.getJSONObject(i);
	        			
	        		    // getString throws when a row lacks any of these nine keys, so a row is
	        		    // either added to all nine lists or processing stops.
	        		    rapor_id.add(objectRapor2.getString("ID"));
	        		    rapor_tur.add(objectRapor2.getString("Tur"));
	        		    rapor_kimden.add(objectRapor2.getString("Kimden"));
	        		    rapor_kime.add(objectRapor2.getString("Kime"));
	        		    rapor_kredi.add(objectRapor2.getString("Kredi"));
	        		    rapor_aciklama.add(objectRapor2.getString("Aciklama"));
	        		    rapor_tarih.add(objectRapor2.getString("Tarih"));
	        		    rapor_kimdenkullanici.add(objectRapor2.getString("KimdenKullanici"));
	        		    rapor_bayi.add(objectRapor2.getString("Bayi"));
	        		    /* Arayuzde listelenebilmesi icin global listelere ekleniyor */
	        		   
	        	}

	        }
		}
	        catch(Exception e) {
			// a half-read answer leaves no partial rows behind
			rapor_id.clear();
			rapor_tur.clear();
			rapor_kimden.clear();
			rapor_kime.clear();
			rapor_kredi.clear();
			rapor_aciklama.clear();
			rapor_tarih.clear();
			rapor_kimdenkullanici.clear();
			rapor_bayi.clear();
		}
}
}
