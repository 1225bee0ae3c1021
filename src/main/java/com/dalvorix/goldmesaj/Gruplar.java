/*
 * Fetches a user's message groups from a JSON web service and creates new ones. Constructing an
 * instance stores the credentials and immediately runs the group listing, so the three lists are
 * filled by the time the constructor returns. Both requests post a UTF-8 JSON body carrying the
 * username, the password and a mobil flag of "1", then read the reply through
 * JsonConvert.convertStreamToString and parse it with org.json. The static group-creation method
 * needs no instance and keeps the new id in a static field before returning it.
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

public class Gruplar {

	String username,password;
	static String grup_id;
	/**
	 * These are parallel lists: position i in grupid, grupadi and grupkisisayisi all comes from
	 * element i of the server's result array, so the index of a name can be used to fetch its id.
	 */
	ArrayList<String> grupid=new ArrayList<String>();
	ArrayList<String> grupadi=new ArrayList<String>();
	ArrayList<String> grupkisisayisi=new ArrayList<String>();
	public final static String url_gruplar = "http://192.168.1.72/api/v1/gruplar";
	public final static String url_grupekle = "http://192.168.1.72/api/v1/grupekle";
	public JsonConvert jsonconvert= new JsonConvert();
	
	public Gruplar(String username,String password)
	{
		this.username=username;
		this.password=password;
		
		this.gruplistele(this.username, this.password);
	}
	
	public void gruplistele(String uname, String pass)
	{
		/*
		* Bu metot kullanicinin gruplarini ve grup icindeki kisi sayisini listelere doldurur.
		*/
		
		DefaultHttpClient httpclient = new DefaultHttpClient();
		JSONObject jObj = new JSONObject();

		try 
		{
		    HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_GRUPLAR));
			jObj.put("username", uname);
	        jObj.put("password", pass);
			jObj.put("mobil","1");
		    
			StringEntity se = new StringEntity(jObj.toString(), HTTP.UTF_8);
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));

		    httpPostRequest.setEntity(se);
		    // The request runs synchronously on the calling thread; any exception from here
		    // through parsing is caught below and leaves the lists holding whatever rows were
		    // added before it.
		    HttpResponse response = httpclient.execute(httpPostRequest);

		    HttpEntity entity = response.getEntity();
		    if(entity!=null)
		    {
		    InputStream Data = entity.getContent(); 
		    String data= JsonConvert.convertStreamToString(Data);
		    JSONObject jresult=new JSONObject(data);
		    // The reply must be an object whose result array holds objects with grup_id, grup_adi
		    // and kisi_sayisi keys; a missing key throws and stops the loop at that row.
		    JSONArray jArray=jresult.getJSONArray("result");
		   
		    for (int i = 0; i<jArray.length(); i++) {
                JSONObject object = jArray.getJSONObject(i);
                grupid.add(object.getString("grup_id"));
                grupadi.add(object.getString("grup_adi"));
                grupkisisayisi.add(object.getString("kisi_sayisi"));
                
                }  
		   
		    }
		    
		} 
		catch (Exception e) 
		{
		   
		}
	}
	
	public static String grupekle(String uname, String pass, String groupname)
	{
		/*
		* Bu metot kullanicinin hesabinda yeni bir grup olusturur ve grup id'sini dondurur.
		*/
		
		DefaultHttpClient httpclient = new DefaultHttpClient();
		JSONObject jObj = new JSONObject();
		
		try 
		{
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_GRUP_EKLE));
			
			jObj.put("username", uname);
	        jObj.put("password", pass);
			jObj.put("mobil","1");
			jObj.put("grup_adi",groupname);
	
			StringEntity se = new StringEntity(jObj.toString(), HTTP.UTF_8);
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
			
			httpPostRequest.setEntity(se);
			HttpResponse response = httpclient.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();
			
		    if(entity!=null)
		    {
			InputStream Data = entity.getContent(); 
			String data= JsonConvert.convertStreamToString(Data);		    
		    JSONObject jresult=new JSONObject(data);
		    // The result value of the reply is taken as the new group's id string.
		    grup_id=jresult.getString("result");
		   		   
		    }
		  
		} 
		catch (Exception e) 
		{
			grup_id=null;
		}
		
		return grup_id;
	}
}
