/*
 * Lists the recipients of one sent message with each recipient's delivery status. onCreate reads
 * the stored credentials and calls gonderiDetay synchronously with the message id at the
 * RaporBilgileri position. gonderiDetay sends a JSON POST and appends one entry per recipient to
 * four parallel lists: gsm, iletimdurumu, ad and soyad. Back in onCreate, the numeric status codes
 * become Turkish labels. A one-row header goes into lv_head, and one map per recipient is bound to
 * the main list through a SimpleAdapter using the same keys and layout.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

public class GonderimDetay extends Activity {
	public JsonConvert jsonconvert ;
	String username,password;
	ArrayList<HashMap<String,String>> mylist_title;
	ArrayList<String> gsm,iletimdurumu,ad,soyad;
	List<HashMap<String, String>> fillMaps;
	HashMap<String, String> map,map1 ;
	ListView lv_mesajgonderilenler;
	public static final String url_gonderimdetay="http://203.0.113.10/api/v1/report";
	ListAdapter adapter_title;
	SimpleAdapter adapter;
	KisiGrupListele kisigruplistele;
	/**
	 * Holds the position of the last tapped row.
	 */
	int sira=0;
	

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.detayliste);
		lv_mesajgonderilenler = (ListView) findViewById(R.id.listview);
		ListView lv_head = (ListView) findViewById(R.id.listView1);
		
	
		// The lists must exist before gonderiDetay runs, because it appends to them and clears
		// them on failure.
		gsm=new ArrayList<String>();
		iletimdurumu=new ArrayList<String>();
		ad=new ArrayList<String>();
		soyad=new ArrayList<String>();
		tanimlamalar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);
		
		
		try{
			// Absent keys yield empty strings, which are still sent in the request.
			SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
			
			
			username=mSharedPrefs.getString("username", "");
			password=mSharedPrefs.getString("password","");
			// Emptied first so the rows come only from this request.
			ad.clear();soyad.clear();gsm.clear();iletimdurumu.clear();
			// The message id comes from the same position DetayMesaj displayed, and "1" is sent as
			// the detailed flag; the call blocks until the response is parsed.
			gonderiDetay(username,password, KisiGrupListele.mesaj_id.get(RaporBilgileri.getPosition()).toString(),"1");
			
			// Maps the codes "1"→beklemede, "2"→basarisiz and "3"→iletildi, leaving any other
			// value as sent; for example ["3","1","7"] becomes ["iletildi","beklemede","7"].
			for (int i=0;i<iletimdurumu.size();i++){
				if(iletimdurumu.get(i).toString().equals("1"))
					iletimdurumu.set(i, "beklemede");
				else if(iletimdurumu.get(i).toString().equals("2"))
					iletimdurumu.set(i, "basarisiz");
				else if(iletimdurumu.get(i).toString().equals("3"))
					iletimdurumu.set(i, "iletildi");
			}

		// The header is a separate one-map list shown in lv_head with the same row layout and
		// keys, so its labels sit above the matching columns.
		mylist_title=new ArrayList<HashMap<String,String>>();
		map1 = new HashMap<String, String>();
		map1.put("slno","Isim");
		map1.put("one", " GSMNo");
		map1.put("two", " Durum");
		mylist_title.add(map1);
		 adapter_title=new SimpleAdapter(this, mylist_title, R.layout.gridgonderimdetay, new String[]{"slno","one","two"}, new int[]{R.id.Slno,R.id.one,R.id.two});
		 lv_head.setAdapter(adapter_title);
		
		String[] from = { "slno", "one", "two"};
		int[] to = { R.id.Slno, R.id.one, R.id.two};
		
		
	
		 fillMaps = new ArrayList<HashMap<String, String>>();				
		

				 // The bound is iletimdurumu.size(); ad, soyad and gsm have the same length,
				 // because gonderiDetay fills all four together or clears all four.
				 for (int i = 0; i < iletimdurumu.size(); i++) {
		        map = new HashMap<String, String>();
				// The name column joins first and last name with a single space.
				map.put("slno", ad.get(i).toString()+" "+soyad.get(i).toString());
				map.put("one", gsm.get(i).toString());
				map.put("two", iletimdurumu.get(i).toString());	
		
		        fillMaps.add(map);
				}
				 adapter=new SimpleAdapter(this, fillMaps, R.layout.gridgonderimdetay, from, to);
			            lv_mesajgonderilenler.setAdapter(adapter);
			            lv_mesajgonderilenler.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								sira=position;
							}
						});

	
	
	
		}
		catch(Exception e){
			
		}
	}
	
	public void tanimlamalar() {
	}

 @Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}
 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.anamenuler, menu);
		return true;
		}	
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
		        case android.R.id.home:
		        	onBackPressed();
		            return true; 
			case R.id.anamenuler:
				
				 startActivity(new Intent(GonderimDetay.this, AnaMenuler.class));
				break;
			case R.id.Paylas:
					String message = KisiGrupListele.play_url;
					 Intent share = new Intent(android.content.Intent.ACTION_SEND);
					   share.setType("text/plain");
					   share.putExtra(android.content.Intent.EXTRA_TEXT, message);
					   startActivity(Intent.createChooser(share, "Paylaşmak istediğiniz uygulamayı seçiniz."));
				
				break;

			
			case R.id.hakkinda:
			
				 startActivity(new Intent(GonderimDetay.this, Hakkinda.class));
				break;	
			}
			return super.onOptionsItemSelected(item);
		}	
		/**
		 * Empties all nine static lists of KisiGrupListele; after this, mesajDetay in DetayMesaj
		 * and the message id lookup in onCreate find no entry at any position.
		 */
		public void clearKisiGrupListe(){
			KisiGrupListele.mesaj_id.clear();
			KisiGrupListele.date_time.clear();
			KisiGrupListele.sms_count.clear();
			KisiGrupListele.status_ok.clear();
			KisiGrupListele.status_wait.clear();
			KisiGrupListele.status_fail.clear();
			KisiGrupListele.text.clear();
			KisiGrupListele.sender.clear();
			KisiGrupListele.gsm_count.clear();
			
			
			
		}
public 	void gonderiDetay(String username,String password, String messageid,String detailed) {
			DefaultHttpClient client = new DefaultHttpClient();
			JSONObject jsonObject = new JSONObject();
			try {

				// The target address comes from UrlProvider.getSmsUrl with the detail-report key.
				HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_GONDERIM_DETAY));

				jsonObject.put("username", username);
				jsonObject.put("password", password);
				// The mobil field is always "1".
				jsonObject.put("mobil", "1");
				jsonObject.put("messageid", messageid);
				jsonObject.put("detailed", detailed);

				// The body is the JSON text encoded as UTF-8 and labeled application/json.
				StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httpPostRequest.setEntity(se);
				
				HttpResponse response = client.execute(httpPostRequest);
				HttpEntity entity = response.getEntity();
				
				// With no entity, the lists stay empty from the earlier clear, so only the header
				// row appears.
				if (entity != null) {
					InputStream Data = entity.getContent();
					
					String result = JsonConvert.convertStreamToString(Data);
					JSONObject jsonveri = new JSONObject(result);
					// getString and getJSONArray throw when their key is absent, so a response
					// lacking "error" or "result" ends in the catch.
					String error = jsonveri.getString("error");
					JSONArray jArray = jsonveri.getJSONArray("result");	
					// Each element adds one value to each of the four lists in the same order,
					// keeping a recipient's data at one index; a missing field throws before that
					// recipient's remaining values are added.
					for (int i = 0; i < jArray.length(); i++) {
					  JSONObject object11 = jArray.getJSONObject(i);
					
						gsm.add(object11.getString("gsm"));
						iletimdurumu.add(object11.getString("status"));
						ad.add(object11.getString("adi"));
						soyad.add(object11.getString("soyadi"));
									
					}

				}

			} catch (Exception e) {
				// Any failure clears all four lists, so no partly filled row set survives, and
				// shows a toast.
				ad.clear();soyad.clear();gsm.clear();iletimdurumu.clear();
				Toast.makeText(getApplication(), "İşlem Sırasında Bir Hata Meydana Geldi", 1000).show();
			}

		}
}
