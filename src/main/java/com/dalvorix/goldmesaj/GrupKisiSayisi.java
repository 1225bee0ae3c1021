/*
 * Asks the server how many contacts the groups listed in KisiGrupListele.grupid_kisiekle hold,
 * leaving out the one group passed as haric, and returns that count. The request posts
 * credentials, mobil=1, the group ids and the excluded id as JSON arrays.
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

public class GrupKisiSayisi {
	public static final String url_kisisayisi="http://203.0.113.10/api/v1/grupkisisayisi";

	/**
	 * Returns 0 when the request fails, the response has no entity or "result" is not numeric, so
	 * a failure looks the same as an empty selection.
	 */
	public int grupBoyut(String username,String password,String haric){
		DefaultHttpClient httpclient = new DefaultHttpClient();
		JSONArray jArray = new JSONArray();
		JSONArray jArray_haric = new JSONArray();
		JSONObject json_data = new JSONObject();
		JSONObject jsondata = new JSONObject();
		int sonuc=0;
		try{
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_GRUP_KISI_SAYISI));
			json_data.put("username", username);
			json_data.put("password", password);
			json_data.put("mobil", "1");
			for(int i=0;i<KisiGrupListele.grupid_kisiekle.size();i++)
				jArray.put(KisiGrupListele.grupid_kisiekle.get(i).toString());
			json_data.put("gruplar", jArray);		
			// haric is sent as a one-element array.
			jArray_haric.put(haric);
			json_data.put("haric",jArray_haric );
			StringEntity se = new StringEntity(json_data.toString(),"UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
			httpPostRequest.setEntity(se);
			HttpResponse httpResponse = httpclient.execute(httpPostRequest);
			HttpEntity resEntity=httpResponse.getEntity();
			if(resEntity!=null)
			{
				InputStream Data = resEntity.getContent();
				String gelenveri = JsonConvert.convertStreamToString(Data);
				jsondata = new JSONObject(gelenveri);
				// "result" is read as a string and parsed, so a non-numeric value throws and
				// leaves sonuc at 0.
				sonuc=Integer.parseInt(jsondata.getString("result"));
			}
		}
		catch(Exception e){}
	return sonuc;
}
}
