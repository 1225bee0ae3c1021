/*
 * Uploads the contacts held in KisiGrupListele to the user's phone-book group on the server and
 * returns the server's parsed JSON reply. It first builds a Gruplar, which makes its own network
 * call, to find the group id by name, and creates the group through Gruplar.grupekle when that
 * name is not found. Each contact becomes an object with ad, soyad and telefon, with the first two
 * split from the stored full name. The reply stream, its text and the parsed object are kept in
 * static fields shared by every instance and call.
 */
package com.dalvorix.goldmesaj;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParserLoadContacts {
	
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";
	static String rehbergrup_id;
	
	public JSONObject getJSONFromUrl(String url,String username,String password) {
		
		String tempname="";
		String tempsur="";
		String name="";
		String surname="";
		int i;
     
        // Making HTTP request
        try {
            // defaultHttpClient
        	
            DefaultHttpClient httpClient = new DefaultHttpClient();
            JSONObject body = new JSONObject();
            JSONArray gruplar = new JSONArray();
            JSONArray kisiler = new JSONArray();
            HttpPost httpPost = new HttpPost(url);
            try{
            	body.put("username", username);
            	body.put("password", password);
            	body.put("mobil","1");
            	body.put("tasi",0);
        		Gruplar grupListesi= new Gruplar(username,password);    
        		// The lookup is an exact, case-sensitive match on the group name; indexOf gives
        		// the same position in the parallel grupid list.
        		if(grupListesi.grupadi.contains("TELEFON REHBERİM"))
        		{
        			gruplar.put(grupListesi.grupid.get(grupListesi.grupadi.indexOf("TELEFON REHBERİM")));
        		}
        		else
        		{
        			rehbergrup_id=Gruplar.grupekle(username, password, "Telefon Rehberim");
        			gruplar.put(rehbergrup_id);
        		}
        		body.put("gruplar", gruplar);
        		// The loop runs over numaralar and reads kisiler at the same index, so kisiler
        		// needs at least as many entries, with entry i of each list describing the same
        		// contact.
        		for(i=0;i<KisiGrupListele.numaralar.size();i++)
				{		
				JSONObject innerkisi = new JSONObject();
				if(KisiGrupListele.kisiler.get(i).toString().contains(" "))
				{
					// The regex splits only at the whitespace before the last word: "Ali Veli Can"
					// gives ad "Ali Veli" and soyad "Can".
					String[] parts = KisiGrupListele.kisiler.get(i).toString().trim().split("\\s+(?=\\S+$)");
					tempname= parts[0]; 
					// the last word is the surname; a single word with spaces around leaves only one part
					tempsur= parts.length > 1 ? parts[1] : "";

					name=StringKontrol.stringTurkceKarakter(tempname); 
					surname=StringKontrol.stringTurkceKarakter(tempsur); 
					innerkisi.put("ad", name); 
					innerkisi.put("soyad", surname);
					innerkisi.put("telefon", KisiGrupListele.numaralar.get(i).toString());
					kisiler.put(innerkisi);
					
					}
					else if(!KisiGrupListele.kisiler.get(i).toString().contains(" "))
					{

					// A name with no space character, including one whose words are separated only
					// by tabs, is sent whole as ad with an empty soyad.
					name=StringKontrol.stringTurkceKarakter(KisiGrupListele.kisiler.get(i).toString()); 
					innerkisi.put("ad", name); 
					innerkisi.put("soyad", ""); 
					innerkisi.put("telefon", KisiGrupListele.numaralar.get(i).toString());
					kisiler.put(innerkisi);
					}
        		}
        		
        		body.put("kisiler", kisiler);
        		
            } 
            catch (JSONException e) {
            	e.printStackTrace();
            	}
            
            // If building the body threw a JSONException, the partly filled body is still sent.
            StringEntity se = new StringEntity(body.toString(), HTTP.UTF_8);
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));


			httpPost.setEntity(se);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();           
 
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // If is is null or reading fails, the exception is caught below and json is left
            // empty, which then fails parsing and yields an empty JSONObject.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            json = sb.toString();
       } 
        catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
            json = "";
       }
        try {
            jObj = new JSONObject(json);
        } 
        catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
            jObj = new JSONObject();
        }
        return jObj;
    }
}
