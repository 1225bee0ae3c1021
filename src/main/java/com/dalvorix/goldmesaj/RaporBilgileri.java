/*
 * Shows one page of message reports as a table and pages through them. Rows come from static
 * parallel lists on KisiGrupListele, using date_time, sms_count and status_ok for each row. The
 * Next and Previous buttons call clearKisiGrupListe, fetch a page into this activity's own nine
 * lists with Raporlar, copy them across with tumunual, redraw with raporliste, and then empty the
 * local lists again. Tapping a row stores its index in the static sira, readable through
 * getPosition, and opens DetayMesaj. The date range, sender filter and report type for each
 * request all come from KisiGrupListele fields.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

import utils.UrlProvider;

public class RaporBilgileri extends Activity {
	BaglantiKontrol baglantikontrol;
	AlertDialog alertDialog;
	public static final String url_reports = "http://203.0.113.105/api/v1/reports";
	List<HashMap<String, String>> fillMaps;
	HashMap<String, String> map; 
	HashMap<String, String> map1; 
	ArrayList<HashMap<String, String>> mylist_title;
	KisiGrupListele kisigruplistele;
	 SimpleAdapter adapter;
	 ListAdapter adapter_title;
	 /**
	  * Static, so the index of the last tapped row outlives this instance and getPosition can
	  * return it without one.
	  */
	 static int sira=0;
	String username,password;
	int mYear, mMonth, mDay;
	/**
	 * Page number sent to the server; it starts at 1, so the first Next requests page 2.
	 */
	int counter = 1;
	int t = 0;
	/**
	 * Nine parallel lists filled by Raporlar, holding one entry per report at the same index in
	 * each list; tumunual relies on them having equal length.
	 */
	ArrayList<String> mesaj_id = new ArrayList<String>();
	ArrayList<String> datetime = new ArrayList<String>();
	ArrayList<String> sender = new ArrayList<String>();
	ArrayList<String> text = new ArrayList<String>();
	ArrayList<String> smscount = new ArrayList<String>();
	ArrayList<String> gsmcount = new ArrayList<String>();
	ArrayList<String> statusok = new ArrayList<String>();
	ArrayList<String> statuswait = new ArrayList<String>();
	ArrayList<String> statusfail = new ArrayList<String>();
	
	ListView lv_gruplar,lv_head;
	Button bt_geri,bt_ileri;
	public JsonConvert jsonconvert;
	Gruplar gruplar;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.raporliste);
		lv_gruplar = (ListView)findViewById(R.id.listview);
		lv_head = (ListView)findViewById(R.id.listView1);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
	    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24")); 
	    ab.setBackgroundDrawable(colorDrawable);
		tanimlamalar();
		try{
		baglantikontrol = new BaglantiKontrol(getApplicationContext());
		// Built once and reused by both buttons whenever isConnectingToInternet reports no
		// connection.
		alertDialog = new AlertDialog.Builder(RaporBilgileri.this).create();
		alertDialog.setTitle("Uyarı!");
		alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
		SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		username = mSharedPrefs.getString("username", "");
		password = mSharedPrefs.getString("password", "");		
		// The header is a one-row list of its own on lv_head, bound with the same row layout and
		// keys as the data rows.
		mylist_title = new ArrayList<HashMap<String, String>>();
		map1 = new HashMap<String, String>();
		map1.put("slno", "Tarih");
		map1.put("one"," Gönderilen");
		map1.put("two"," Iletilen");
		mylist_title.add(map1);
		adapter_title = new SimpleAdapter(this, mylist_title,
				R.layout.gridraporlar, new String[] { "slno", "one","two" },
				new int[] {R.id.Slno, R.id.one, R.id.two });
	lv_head.setAdapter(adapter_title);
		String[] from = { "slno", "one","two" };
		int[] to = { R.id.Slno, R.id.one,R.id.two };
		fillMaps = new ArrayList<HashMap<String, String>>();

		// Shows whatever KisiGrupListele already holds when the screen opens. This loop is bounded
		// by date_time while raporliste uses sms_count, so both rely on the shared lists having
		// the same length.
		for (int i = 0; i < KisiGrupListele.date_time.size(); i++) {
			map = new HashMap<String, String>();
			map.put("slno",KisiGrupListele.date_time.get(i).toString() );
			map.put("one", KisiGrupListele.sms_count.get(i).toString());
			map.put("two", KisiGrupListele.status_ok.get(i).toString());
			fillMaps.add(map);
		}
		adapter = new SimpleAdapter(this, fillMaps, R.layout.gridraporlar,
			from, to);
		lv_gruplar.setAdapter(adapter);	
		lv_gruplar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The intent carries no extras; the row index is left in sira for getPosition.
				sira = position;
				startActivity(new Intent(RaporBilgileri.this,DetayMesaj.class));
			}

		});
		bt_ileri.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			// When bastarih_sonbes is non-empty the click does nothing; paging runs only when it
			// is empty.
			if(!KisiGrupListele.bastarih_sonbes.equals("")){
			}
			else{
				if(baglantikontrol.isConnectingToInternet() == false) {
					// The OK listener is empty, so pressing it only closes the dialog.
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.show();
					alertDialog.setTitle("Info");
				}
				else{
					// The shared lists are emptied first because tumunual appends rather than
					// replaces.
					clearKisiGrupListe();
					counter++;
					Raporlar(username, password, KisiGrupListele.bastarih, KisiGrupListele.bittarih, String.valueOf(counter));
					tumunual();
					// no next page: reload the current one
					if(datetime.isEmpty()){	
						clearKisiGrupListe();
						counter--;
						Raporlar(username, password, KisiGrupListele.bastarih, KisiGrupListele.bittarih, String.valueOf(counter));
						tumunual();
						raporliste();
						Toast.makeText(RaporBilgileri.this.getApplication(), "Listenin Sonundasınız.",1000).show();
					}
					else{
						raporliste();
					}	
					// Raporlar appends, so the local lists must be emptied after each page or the
					// next fetch would add to these rows.
					mesaj_id.clear();
					text.clear();
					sender.clear();	
					datetime.clear();
					smscount.clear();
					gsmcount.clear();
					statusfail.clear();
					statusok.clear();
					statuswait.clear();
				}
			}
		}
	});	
		bt_geri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!KisiGrupListele.bastarih_sonbes.equals("")){
				}
				else{
					if(baglantikontrol.isConnectingToInternet() == false) {
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialog.show();
						alertDialog.setTitle("Info");
					}
					else{
						clearKisiGrupListe();
						// Example: on page 1, counter becomes 0 and page "0" is requested, then
						// counter<1 forces a reset to page 1. An empty reply on any page also
						// resets to page 1.
						counter--;
						Raporlar(username, password, KisiGrupListele.bastarih, KisiGrupListele.bittarih, String.valueOf(counter));
						tumunual();
						if(mesaj_id.isEmpty() || counter<1){
							Toast.makeText(RaporBilgileri.this.getApplication(), "Liste Başındasınız.",1000).show();
							counter = 1;
							Raporlar(username, password, KisiGrupListele.bastarih, KisiGrupListele.bittarih, String.valueOf(counter));
							tumunual();
							raporliste();
						}
						else{
							raporliste();
						}
						mesaj_id.clear();
						text.clear();
						sender.clear();	
						datetime.clear();
						smscount.clear();
						gsmcount.clear();
						statusfail.clear();
						statusok.clear();
						statuswait.clear();
					}
				}
			}
		});	
		}
		catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.anamenuler, menu);
		return true;
	}
	public static int getPosition() {
		return sira;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String shareBody = "";
		Intent sharingIntent;
		switch (item.getItemId()) {
		// Every branch ends at return false, and super.onOptionsItemSelected is never called.
		case R.id.anamenuler:
			startActivity(new Intent(RaporBilgileri.this,AnaMenuler.class));
			break;
		case R.id.Paylas:
			shareBody = KisiGrupListele.play_url;
			sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);		
			startActivity(Intent.createChooser(sharingIntent, "Paylaşmak istediğiniz uygulamayı seçiniz."));
			break;
		case R.id.hakkinda:
			startActivity(new Intent(RaporBilgileri.this,Hakkinda.class));
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return false;
	}	
	/**
	 * Rebuilds both adapters from the current KisiGrupListele lists, recreating the header with
	 * the same single title row as onCreate. Callers fill the shared lists first through
	 * clearKisiGrupListe and tumunual.
	 */
	public void raporliste(){
		mylist_title = new ArrayList<HashMap<String, String>>();
		map1 = new HashMap<String, String>();
		map1.put("slno", "Tarih");
		map1.put("one"," Gönderilen");
		map1.put("two"," Iletilen");
		mylist_title.add(map1);
		adapter_title = new SimpleAdapter(this, mylist_title,
				R.layout.gridraporlar, new String[] { "slno", "one","two" },
				new int[] {R.id.Slno, R.id.one, R.id.two });
	lv_head.setAdapter(adapter_title);
		String[] from = { "slno", "one","two" };
		int[] to = { R.id.Slno, R.id.one,R.id.two };
		fillMaps = new ArrayList<HashMap<String, String>>();
		// The row count comes from sms_count, so date_time and status_ok must hold at least as
		// many entries or get(i) throws.
		for (int i = 0; i < KisiGrupListele.sms_count.size(); i++) {
			map = new HashMap<String, String>();
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			map.put("slno", KisiGrupListele.date_time.get(i).toString());
			map.put("one", KisiGrupListele.sms_count.get(i).toString());
			map.put("two", KisiGrupListele.status_ok.get(i).toString());
			fillMaps.add(map);
		}
		adapter = new SimpleAdapter(this, fillMaps, R.layout.gridraporlar,
		from, to);
		lv_gruplar.setAdapter(adapter);	
	}
	public void tanimlamalar(){
		bt_geri = (Button)findViewById(R.id.button2);
		bt_ileri = (Button)findViewById(R.id.button1);
	}
	/**
	 * Empties all nine shared KisiGrupListele lists so the next tumunual starts from nothing.
	 */
	public void clearKisiGrupListe() {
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
	/**
	 * Appends the fetched page to the shared lists index by index. The loop runs over mesaj_id, so
	 * every other local list needs at least as many entries; Raporlar keeps that by adding all
	 * nine fields per element or clearing everything on failure.
	 */
	public void tumunual(){
		for(int i=0;i<mesaj_id.size();i++){
			KisiGrupListele.mesaj_id.add(mesaj_id.get(i));
			KisiGrupListele.date_time.add(datetime.get(i));
			KisiGrupListele.sms_count.add(smscount.get(i));
			KisiGrupListele.status_ok.add(statusok.get(i));
			KisiGrupListele.status_wait.add(statuswait.get(i));
			KisiGrupListele.status_fail.add(statusfail.get(i));
			KisiGrupListele.text.add(text.get(i));
			KisiGrupListele.sender.add(sender.get(i));
			KisiGrupListele.gsm_count.add(gsmcount.get(i));
		}
	}
	
	/**
	 * Posts a report request and appends each element of the reply's "result" array to the nine
	 * local lists; it returns nothing and leaves the results in those fields. The JSON body holds
	 * the credentials, mobil "1", the date range, the page number as a string, the sender filter
	 * and the report type.
	 */
	public void Raporlar(String username,String password,String sdate,String fdate,String page){		
		DefaultHttpClient client = new DefaultHttpClient(); 
		JSONArray arrayRapor = new JSONArray();
		JSONObject objectRapor = new JSONObject();
		try { 
			   HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_REPORTS));    
			   objectRapor.put("username",username); 
			   objectRapor.put("password", password);
			   objectRapor.put("mobil","1");
			   objectRapor.put("sdate",sdate);
			   objectRapor.put("fdate", fdate);
			   objectRapor.put("page", page);
			   // "Hepsi" is sent as an empty filter; any other value is sent as it is.
			   objectRapor.put("alfanumerik", KisiGrupListele.alfanumerik.equals("Hepsi") ? "" : KisiGrupListele.alfanumerik);
			   // Only "Hemen Gönderim" maps to tip "0"; every other report type is sent as "1".
			   objectRapor.put("tip", KisiGrupListele.raportipi.equals("Hemen Gönderim") ? "0" : "1");
			   StringEntity se = new StringEntity(objectRapor.toString(),"UTF-8");  
			   se.setContentType(new BasicHeader("Content-Type","application/json"));  
			   httpPostRequest.setEntity(se);  
			   HttpResponse response = client.execute(httpPostRequest);
			   HttpEntity entityRapor = response.getEntity();

			   // With no entity the lists are left as they were, which callers read as an empty
			   // page when they started empty.
			   if(entityRapor != null){
				   InputStream instreamRapor = entityRapor.getContent();
				   String resultRapor = JsonConvert.convertStreamToString(instreamRapor);
				   JSONObject jObjectRapor = new JSONObject(resultRapor);			
				   arrayRapor = jObjectRapor.getJSONArray("result");
	               // A missing key throws partway through an element, after some lists already got
	               // its value; the catch below then clears all nine.
	               for (int iRapor = 0; iRapor < arrayRapor.length(); iRapor++){                  
	            	   JSONObject conRapor = arrayRapor.getJSONObject(iRapor);
	            	   mesaj_id.add(conRapor.getString("messageid"));
	                    datetime.add(conRapor.getString("datetime"));
	                    sender.add(conRapor.getString("sender"));
	                    text.add(conRapor.getString("text"));
	                    smscount.add(conRapor.getString("smscount"));
	                    gsmcount.add(conRapor.getString("gsmcount"));
	                    statusok.add(conRapor.getString("statusok"));
	                    statuswait.add(conRapor.getString("statuswait"));
	                    statusfail.add(conRapor.getString("statusfail"));
			   }
			   }
		} catch (Exception e) {	
			// Clearing on failure keeps the lists the same length and drops any rows added before
			// the error, so callers treat a failed fetch like an empty page.
			mesaj_id.clear();
			text.clear();
			sender.clear();
			datetime.clear();
			smscount.clear();
			gsmcount.clear();
			statusfail.clear();
			statusok.clear();
			statuswait.clear();
		}
	}
}
