/*
 * Shows one page of a group's contacts under a fixed header row, pages forward and back through
 * the server's results, and offers call, SMS, delete, blacklist, move and copy through a
 * long-press menu. Rows always come from the static parallel lists in KisiGrupListele. Paging
 * clears those lists, posts a JSON request for the page held in counter, copies the parsed results
 * from this activity's kisi_* lists into them and rebuilds the list adapter. A long press stores
 * the row position in the static sira and a trimmed number in KisiGrupListele.num_kontrol before
 * starting the next screen. Each server call posts username, password and mobil=1 as JSON and
 * reads back result or error.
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
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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

public class GrupKisiDetay extends Activity {
	Gruplar gruplar;
	/**
	 * Parallel lists: index i of kisi_id, kisi_ad, kisi_soyad and kisi_numara describe the same
	 * contact. kisiarama appends to them, so the paging handlers clear them before each fetch to
	 * stop pages from piling up.
	 */
	ArrayList<String> kisi_ad = new ArrayList<String>();
	ArrayList<String> kisi_soyad = new ArrayList<String>();
	ArrayList<String> kisi_numara = new ArrayList<String>();
	ArrayList<String> grup_id = new ArrayList<String>();
	ArrayList<String> kisi_id = new ArrayList<String>();
	public static final String url_kisibul = "http://203.0.113.10/api/v1/kisibul";
	public static final String PREFS_NAME_SKIP = "skipPrefs_grupkisidetay";
	public static final String url_kisisil = "http://203.0.113.10/api/v1/kisisil";
	/**
	 * One-based page number sent as "page". Both paging handlers put it back to 1 whenever it
	 * would drop below 1.
	 */
	int counter = 1;
	Button bt_ileri,bt_geri;
	SimpleAdapter adapter;
	ListAdapter adapter_title;
	ListView lv_head,lv_gruplar;
	public JsonConvert jsonconvert;
	ArrayList<HashMap<String, String>> mylist_title;
	HashMap<String, String> map,map1;
	List<HashMap<String, String>> fillMaps;
	AlertDialog alertDialog;
	AlertDialog.Builder alertDialog_contactsdelete;
	BaglantiKontrol baglantikontrol;
	/**
	 * Static position of the row last long-pressed. onContextItemSelected sets it, and the delete
	 * confirmation reads it back through getvariable().
	 */
	static int sira = 0;
	String username,password;
	public static final String url_blacklist_ekle="http://203.0.113.10/api/v1/kekle";
	/**
	 * Shared by kisisil and blacklistEkle. Each resets it to the generic error text, so a failed
	 * request returns that text.
	 */
	static String status;
	CheckBox cb_userwarning;
	int t=0;
	KisiGrupListele kisigruplistele;
    @SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enter animation. onBackPressed plays the matching reverse pair.
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.grupkisiliste);
		lv_gruplar = (ListView) findViewById(R.id.listview);
		lv_head = (ListView) findViewById(R.id.listView1);
		this.registerForContextMenu(lv_gruplar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
	    ColorDrawable colorDrawable = new  ColorDrawable(Color.parseColor("#D09D24"));
	    ab.setBackgroundDrawable(colorDrawable);
		// Must run before the button listeners below are attached, or bt_ileri and bt_geri are
		// still null.
		tanimlamalar();
		try {
			baglantikontrol = new BaglantiKontrol(getApplicationContext());
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Uyari!");
			alertDialog
					.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
			// Credentials saved under loginPrefs, falling back to "" when absent. They are sent
			// with every request this screen makes.
			final SharedPreferences mSharedPrefs = getSharedPreferences(
					"loginPrefs", Activity.MODE_PRIVATE);
			username = mSharedPrefs.getString("username", "");
			password = mSharedPrefs.getString("password", "");
			// The group whose contacts are paged is gruplar.grupid at index
			// GrupBilgileri.getvariable().
			gruplar = new Gruplar(username, password);
			// The header is a one-item list bound to the same row layout and view ids as the data
			// rows, so its two columns line up with theirs.
			this.mylist_title = new ArrayList<HashMap<String, String>>();
			this.map1 = new HashMap<String, String>();
			this.map1.put("slno", "Adı Soyadı");
			this.map1.put("two", " Numara");
			this.mylist_title.add(this.map1);
			this.adapter_title = new SimpleAdapter(this, this.mylist_title,
					R.layout.gridgrupkisiler, new String[] { "slno", "two" },
					new int[] { R.id.Slno, R.id.two});
			lv_head.setAdapter(this.adapter_title);
			String[] from = { "slno", "two" };
			int[] to = { R.id.Slno, R.id.two };
			this.fillMaps = new ArrayList<HashMap<String, String>>();
			// First render uses whatever KisiGrupListele already holds. The loop is bounded by
			// grupkisi_no, so grupkisi_ad and grupkisi_soyad must be at least that long.
			for (int i = 0; i < KisiGrupListele.grupkisi_no.size(); i++) {
				map = new HashMap<String, String>();
				map.put(
						"slno",
						KisiGrupListele.grupkisi_ad.get(i).toString() + " "
								+ KisiGrupListele.grupkisi_soyad.get(i)
										.toString());
				map.put("two", KisiGrupListele.grupkisi_no.get(i).toString());
				fillMaps.add(map);
			}
			this.adapter = new SimpleAdapter(this, fillMaps,
					R.layout.gridgrupkisiler, from, to);
			lv_gruplar.setAdapter(this.adapter);
			userWarningDialog();
			// A short tap only shows a hint. The actions live in the context menu registered on
			// this list above.
			lv_gruplar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Toast.makeText(getApplication(),
							"İşlem gerçekleştirmek için uzun basınız.", 1000)
							.show();

				}
			});
			bt_ileri.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Next page. Clear both the local and the shared lists, advance counter,
					// fetch, then copy the results into the shared lists.
					kisi_id.clear();
					kisi_ad.clear();
					kisi_soyad.clear();
					kisi_numara.clear();
					clearKisiGrupListe();
					counter++;
					kisiarama(username, password, String.valueOf(counter),
							gruplar.grupid
									.get(GrupBilgileri
											.getvariable()));
					tumunual();
					// An empty page means the end was passed. Step back and refetch so the shared
					// lists are not left empty: with counter 3, page 4 comes back empty, counter
					// returns to 3 and page 3 is loaded again. The view keeps its previous adapter
					// because kisiliste is not called here.
					if (kisi_numara.isEmpty()) {
						clearKisiGrupListe();
						counter--;
						if (counter < 1) {
							counter = 1;
						}
						kisiarama(username, password,
								String.valueOf(counter),
								gruplar.grupid
										.get(GrupBilgileri
												.getvariable()));
						tumunual();
						Toast.makeText(getApplication(),
								"Listenin Sonuna Geldiniz.", 1000).show();
					} else {
						kisiliste();
					}
				}
			});

			bt_geri.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Previous page. It mirrors the next-page handler but moves counter down.
					kisi_id.clear();
					kisi_ad.clear();
					kisi_soyad.clear();
					kisi_numara.clear();
					clearKisiGrupListe();
					counter--;
					kisiarama(username, password, String.valueOf(counter),
							gruplar.grupid
									.get(GrupBilgileri
											.getvariable()));
					tumunual();
					// Rows are shown only when the page is non-empty and counter is still at least
					// 1. From page 1, counter becomes 0, so this falls to the else branch, which
					// resets to page 1, refetches it and reports the start of the list.
					if (!kisi_numara.isEmpty() && counter >= 1) {
						kisiliste();
					} else {
						clearKisiGrupListe();
						counter = 1;
						kisiarama(username, password,
								String.valueOf(counter),
								gruplar.grupid
										.get(GrupBilgileri
												.getvariable()));
						tumunual();
						Toast.makeText(getApplication(),
								"Listenin Başındasınız.", 1000).show();
					}
				}
			});
		} catch (Exception e) {
		}
	}
	@Override
	public void onBackPressed() {
	super.onBackPressed();
	// Reverse animation, run after the activity finishes.
	overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}
	public void userWarningDialog () {
		AlertDialog.Builder mBuilder_warning;
		mBuilder_warning = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Custom view holding the "skip" checkbox that the positive button reads.
		final View warningLayout = inflater.inflate(R.layout.userwarning, null);
		cb_userwarning = (CheckBox) warningLayout.findViewById(R.id.skip);
		mBuilder_warning.setView(warningLayout);
		mBuilder_warning.setTitle("Bilgilendirme");
		mBuilder_warning.setMessage("Listelediğiniz kişiye \nSMS göndermek,\nARAMA gerçekleştirmek,\nSİLMEK,\nBASKA GRUBA TASIMAK ve KOPYALAMAK,\nKARALISTE ye almak için kişinin bulunduğu satıra uzun basınız.");
		mBuilder_warning.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
		// Stores the string "checked" or "NOT checked". Only an exact "checked" suppresses the
		// dialog later.
		String checkBoxResult = "NOT checked";
		if(cb_userwarning.isChecked())
		checkBoxResult = "checked";
		SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("skipMessage", checkBoxResult);
		editor.commit();
		}
		});
		// The builder is fully set up first and shown only when the stored flag is not "checked".
		// The default "NOT checked" makes it appear on a first visit.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP, MODE_PRIVATE);
		String skipMessage = settings.getString("skipMessage", "NOT checked");
		if (!skipMessage.equals("checked"))
		  mBuilder_warning.show();
	}
	@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.anamenuler, menu);
			return true;
		}	
	/**
	 * Static accessor, so the value persists across instances of this activity.
	 */
	public static int getvariable() {
		return sira;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Seçenekler");
		// All six items share the id v.getId(), so onContextItemSelected tells them apart by title
		// text. A title changed here must also change there.
		menu.add(0, v.getId(), 0, "Ara");
		menu.add(0, v.getId(), 0, "Sms Gonder");
		menu.add(0, v.getId(), 0, "Kisiyi Sil");
		menu.add(0, v.getId(), 0, "Kara Listeye Ekle");
		menu.add(0, v.getId(), 0, "Baska Gruba Tasi");
		menu.add(0, v.getId(), 0, "Baska Gruba Kopyala");
		// The list also receives the items from R.menu.context.
		if (v.getId() == R.id.listview) {
			MenuInflater inf = getMenuInflater();
			inf.inflate(R.menu.context, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// info.position indexes the displayed rows. It matches KisiGrupListele's lists only while
		// the adapter was built from their current contents.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		sira = info.position;
		// Reset the SMS recipients to exactly this contact, with toplam set to 1. The kept number
		// is at most 11 characters: a 13-character string drops its first 2, and Math.max leaves
		// anything of 11 or fewer unchanged.
		KisiGrupListele.num_kontrol.clear();
		KisiGrupListele.grupid_smsgonder.clear();
		KisiGrupListele.toplam=1;
		// only the last 11 digits of the number are kept
		KisiGrupListele.num_kontrol.add(KisiGrupListele.grupkisi_no.get(sira)
				.toString().substring(Math.max(0, KisiGrupListele.grupkisi_no.get(sira).toString().length()-11)));
		// This branch returns true immediately. Every other branch falls through to the super call
		// at the end.
		if (item.getTitle().equals("Sms Gonder")) {
			startActivity(new Intent(GrupKisiDetay.this, SmsGonder.class));
			return true;
		} 
			  else if (item.getTitle().equals("Ara")) {
			  Intent intent = new Intent(Intent.ACTION_DIAL);
			  // ACTION_DIAL opens the dialer with the trimmed number filled in but does not place
			  // the call.
			  intent.setData(Uri.parse("tel:" + KisiGrupListele.num_kontrol.get(0)));
			  startActivity(intent);
			  } 
		else if (item.getTitle().equals("Kisiyi Sil")) {
			alertDialog_contactsdelete = new AlertDialog.Builder(this);
			alertDialog_contactsdelete.setTitle("Kisi Silme");
			alertDialog_contactsdelete
					.setMessage("Kisiyi Silmek Istiyor Musunuz?");
			alertDialog_contactsdelete.setPositiveButton("Evet",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// An empty string from kisisil means the server reported no error. Any
							// other text, including the default failure message, is shown as is.
							String sonuc=kisisil(username,password,KisiGrupListele.grupkisi_id.get(GrupKisiDetay.getvariable()).toString());
							if(sonuc.equals("")){
							Toast.makeText(getApplication(),"Kişi Basarıyla Silindi.",Toast.LENGTH_LONG).show();
							// After a successful delete, control goes back to the group screen
							// rather than refreshing this list.
							startActivity(new Intent(GrupKisiDetay.this,GrupBilgileri.class));
							}
							else{
								Toast.makeText(getApplication(),sonuc,Toast.LENGTH_LONG).show();	
							}
						}
					});	
			alertDialog_contactsdelete.setNeutralButton("Hayır",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alertDialog_contactsdelete.show();
		} else if (item.getTitle().equals("Kara Listeye Ekle")) {
			// Unlike the dial and SMS paths, this sends the full untrimmed number.
			String sonuc = blacklistEkle(username, password,
					KisiGrupListele.grupkisi_no.get(sira).toString());
			if (sonuc.equals("")) {
				Toast.makeText(getApplication(), "Numara Kara Listeye eklendi.",
						1000).show();
			} else {
				Toast.makeText(getApplication(), sonuc, 1000).show();
			}
		} else if (item.getTitle().equals("Baska Gruba Tasi")) {
			// tasi=1 here and tasi=0 in the copy branch are the only difference between move and
			// copy. Both also set bool_aragrup true and bool_ekle false before opening group
			// selection.
			KisiGrupListele.tasi=1;
			KisiGrupListele.bool_aragrup=true;
			KisiGrupListele.bool_ekle=false;
			startActivity(new Intent(GrupKisiDetay.this,KisiEkleGrupSec.class));
		}else if (item.getTitle().equals("Baska Gruba Kopyala")) {
			KisiGrupListele.tasi=0;
			KisiGrupListele.bool_aragrup=true;
			KisiGrupListele.bool_ekle=false;
			startActivity(new Intent(GrupKisiDetay.this,KisiEkleGrupSec.class));
		}
		// Reached by every title except "Sms Gonder".
		return super.onContextItemSelected(item);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home arrow goes through onBackPressed so the reverse animation plays.
			onBackPressed();
		break;
		case R.id.anamenuler:
			startActivity(new Intent(GrupKisiDetay.this,AnaMenuler.class));
		break;
		case R.id.Paylas:
			// The shared text is the static play_url from KisiGrupListele.
			String shareThis=KisiGrupListele.play_url;
			Intent i=new Intent(android.content.Intent.ACTION_SEND);
		    i.setType("text/plain");
		    i.putExtra(android.content.Intent.EXTRA_TEXT, shareThis);
		    startActivity(Intent.createChooser(i, "Paylasmak istediğiniz uygulamayı seçiniz."));
		break;
		case R.id.hakkinda:
			startActivity(new Intent(GrupKisiDetay.this,Hakkinda.class));
			break;
		}
		// False is returned for every item, handled or not.
		return false;
	}
	/**
	 * Rebuilds the header and rows from the current KisiGrupListele contents with new adapters,
	 * the same way onCreate does. It is called after a non-empty page has been copied in.
	 */
	public void kisiliste() {
		this.mylist_title = new ArrayList<HashMap<String, String>>();
		this.map1 = new HashMap<String, String>();
		this.map1.put("slno", "Adı Soyadı");
		this.map1.put("two", " Numara");
		this.mylist_title.add(this.map1);
		this.adapter_title = new SimpleAdapter(this, this.mylist_title,
				R.layout.gridgrupkisiler, new String[] { "slno", "two" },
				new int[] { R.id.Slno, R.id.two});
		lv_head.setAdapter(this.adapter_title);
		String[] from = { "slno", "two" };
		int[] to = { R.id.Slno, R.id.two };
		this.fillMaps = new ArrayList<HashMap<String, String>>();
		
		for (int i = 0; i < KisiGrupListele.grupkisi_no.size(); i++) {
			map = new HashMap<String, String>();
			map.put(
					"slno",
					KisiGrupListele.grupkisi_ad.get(i).toString() + " "
							+ KisiGrupListele.grupkisi_soyad.get(i)
									.toString());
			map.put("two", KisiGrupListele.grupkisi_no.get(i).toString());
			fillMaps.add(map);
		}
		this.adapter = new SimpleAdapter(this, fillMaps,
				R.layout.gridgrupkisiler, from, to);
		lv_gruplar.setAdapter(this.adapter);
	}

	public void tanimlamalar() {
		bt_geri = (Button) findViewById(R.id.button2);
		bt_ileri = (Button) findViewById(R.id.button1);
	}

	/**
	 * Empties the four shared lists together so their indexes stay aligned.
	 */
	public void clearKisiGrupListe() {
		KisiGrupListele.grupkisi_id.clear();
		KisiGrupListele.grupkisi_ad.clear();
		KisiGrupListele.grupkisi_soyad.clear();
		KisiGrupListele.grupkisi_no.clear();
	}

	/**
	 * Appends rather than replaces. After fetching 10 contacts, 10 entries go into each shared
	 * list, so callers clear them first. The loop is bounded by kisi_numara, so the other three
	 * local lists must be at least as long.
	 */
	public void tumunual() {
		for (int i = 0; i < kisi_numara.size(); i++) {
			KisiGrupListele.grupkisi_id.add(kisi_id.get(i));
			KisiGrupListele.grupkisi_ad.add(kisi_ad.get(i));
			KisiGrupListele.grupkisi_soyad.add(kisi_soyad.get(i));
			KisiGrupListele.grupkisi_no.add(kisi_numara.get(i));
		}
	}
	/**
	 * Posts page and grup_id with an empty "ara" filter, then appends id, adi, soyadi and numara
	 * from each element of the "result" array. If the request or parsing fails, nothing more is
	 * added, which the paging handlers treat as an empty page.
	 */
	public void kisiarama(String username, String password, String pageid,
			String grupid) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONObject json_data = new JSONObject();
		JSONObject jsondata = new JSONObject();
		try {
			// The address comes from UrlProvider, not from the url_kisibul constant.
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_KISI_BUL));
			json_data.put("username", username);
			json_data.put("password", password);
			json_data.put("mobil", "1");
			json_data.put("ara", "");
			json_data.put("page", pageid);
			json_data.put("grup_id", grupid);
			// The JSON body is encoded as UTF-8 and labelled application/json.
			StringEntity se = new StringEntity(json_data.toString(), "UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
			httpPostRequest.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(httpPostRequest);
			HttpEntity resEntity = httpResponse.getEntity();
			if (resEntity != null) {
				InputStream Data = resEntity.getContent();
				String gelenveri = JsonConvert.convertStreamToString(Data);
				jsondata = new JSONObject(gelenveri);
				JSONArray jArray = jsondata.getJSONArray("result");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json_veriler = jArray.getJSONObject(i);
					kisi_id.add(json_veriler.getString("id"));
					kisi_ad.add(json_veriler.getString("adi"));
					kisi_soyad.add(json_veriler.getString("soyadi"));
					kisi_numara.add(json_veriler.getString("numara"));
				}
			}
		} catch (Exception e) {
		}
	}
	public String kisisil(String username, String password,String kisi_id) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONObject json_data = new JSONObject();
		// This default is returned if the request throws or the response has no entity. Otherwise
		// the response's "error" value replaces it, where an empty string means success.
		status = "İşlem Sırasında Bir Hata Meydana Geldi";
		try {
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_KISI_SIL));
			json_data.put("username", username);
			json_data.put("password", password);
			json_data.put("mobil", "1");
			json_data.put("kisi",kisi_id );
			StringEntity se = new StringEntity(json_data.toString(), "UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
			httpPostRequest.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(httpPostRequest);
			HttpEntity resEntity = httpResponse.getEntity();
			if (resEntity != null) {
				InputStream Data = resEntity.getContent();
				String gelenveri = JsonConvert.convertStreamToString(Data);
				JSONObject jsondata = new JSONObject(gelenveri);
				status = jsondata.getString("error");
			}
		} catch (Exception e) {
		}
		return status;
	}
	/**
	 * Static, and follows the same request and status pattern as kisisil, sending the number as
	 * "gsm".
	 */
	public static String blacklistEkle(String username, String password,
			String gsm) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONObject json_data = new JSONObject();
		status = "İşlem Sırasında Bir Hata Meydana Geldi";
		try {
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_BLACKLIST_EKLE));
			json_data.put("username", username);
			json_data.put("password", password);
			json_data.put("mobil", "1");
			json_data.put("gsm", gsm);
			StringEntity se = new StringEntity(json_data.toString(), "UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
			httpPostRequest.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(httpPostRequest);
			HttpEntity resEntity = httpResponse.getEntity();
			if (resEntity != null) {
				InputStream Data = resEntity.getContent();
				String gelenveri = JsonConvert.convertStreamToString(Data);
				JSONObject jsondata = new JSONObject(gelenveri);
				status = jsondata.getString("error");
			}
		} catch (Exception e) {
		}
		return status;
	}
}
