/*
 * Searches the user's contacts on a remote server one page at a time, lists them, and offers
 * actions on each row through a long-press context menu: dial, SMS, delete, blacklist, and move or
 * copy to another group. A search or paging click clears the lists and calls kisiarama, which
 * posts the credentials, search text and page number and appends the parsed rows to parallel
 * lists. tumunual then copies those rows into KisiGrupListele's static lists, and liste rebuilds
 * the ListView adapter from the local lists. A context action stores the row position in
 * sira_kisiarama and the row's number in KisiGrupListele before any other screen is started. Every
 * server call runs synchronously inside the click handler that makes it.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

import utils.UrlProvider;

@SuppressWarnings("deprecation")
public class KisiArama extends Activity {

	/**
	 * Position of the last long-pressed row, readable from other classes through getvariable().
	 */
	static int sira_kisiarama=0;

	TextView tw_baslik;
	public static final String url_kisibul ="http://203.0.113.10/api/v1/kisibul";
	public static final String url_kisisil ="http://203.0.113.10/api/v1/kisisil";
	public static final String url_blacklist_ekle ="http://203.0.113.10/api/v1/kekle";
	/**
	 * Shared result slot for kisisil and blacklistEkle; callers treat an empty string as success.
	 */
	static String status="";

	public static final String PREFS_NAME_SKIP = "skipPrefs_kisiarama";
	String username,password,ad,soyad,kredi;
	Button bt_ara,bt_geri,bt_ileri,bt_logo,bt_kredi;
	/**
	 * One-based page number sent as the "page" field; a new search resets it to 1 and the paging
	 * buttons move it.
	 */
	int counter=1;
	EditText et_bilgi;
	Gruplar gruplar;
	ListView lw_sorgusonuc;
	/**
	 * The contact lists below are parallel: index i in kisi_id, kisiad, kisisoyad and kisinumara
	 * describes the same contact, so they must be cleared and filled together.
	 */
	ArrayList<String> grup_id = new ArrayList<String>();
	ArrayList<String> kisi_id = new ArrayList<String>();
	ArrayList<String> kisiad = new ArrayList<String>();
	ArrayList<String> kisisoyad = new ArrayList<String>();
	ArrayList<String> kisinumara = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	JsonConvert jsonconvert;
	BaglantiKontrol baglantikontrol;
	android.app.AlertDialog.Builder alertDialog_contactsdelete;
	AlertDialog alertDialog,alertdialog_userwarning;

	KisiGrupListele kisigruplistele;
	CheckBox cb_userwarning;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Entry animation; onBackPressed plays the matching reverse pair.
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.kisilistele);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);		
		ActionBar ab=getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);



		// Any exception during setup is caught and ignored, so a failure here can leave later
		// listeners unregistered without notice.
		try {

			kisigruplistele=new KisiGrupListele();

			baglantikontrol = new BaglantiKontrol(getApplicationContext());
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Uyari!");
			alertDialog.setMessage("Üzgünüz!"+"Lütfen internet bağlantınızı kontrol ediniz.");

			// Must run before registerForContextMenu and the listener setup, which all use the
			// views it looks up.
			tanimlamalar();
			registerForContextMenu(lw_sorgusonuc);
			jsonconvert=new JsonConvert();
			//Login Bilgilerini SharedPreferences türünden çekiyoruz.
			SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
			username=mSharedPrefs.getString("username", "");
			password=mSharedPrefs.getString("password", "");	
			kredi=mSharedPrefs.getString("kredi", "");
			ad=mSharedPrefs.getString("ad", "");
			soyad=mSharedPrefs.getString("soyad", "");

			bt_kredi.setText("Kredi:" +kredi);

			gruplar=new Gruplar(username, password);
			// Shows the long-press hint unless the user chose to skip it earlier.
			userWarningDialog();

			bt_ara.setOnClickListener(new OnClickListener() { 	
				public void onClick(View v) {


					// Offline: shows the connection alert with a do-nothing OK button and returns
					// without touching the lists or the page.
					if (!baglantikontrol.isConnectingToInternet()) {
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialog.show();
						alertDialog.setTitle("Info");
						return;
					}else{
						
						// A new search starts from a blank state: shared static lists, local lists
						// and page counter are all reset before the query.
						clearKisiAraListe();
						kisi_id.clear();
						kisiad.clear();
						kisisoyad.clear();
						kisinumara.clear();
						grup_id.clear();
						counter=1;

						// Queries shorter than three characters only raise a toast; the lists were
						// already cleared above, but the list view is not rebuilt.
						if( et_bilgi.getText().toString().length() < 3){
							Toast.makeText(getApplication(), "en az 3 karakter girmelisiniz!",1000).show();}
						else{
							InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
							
							if(et_bilgi.getText().toString().equals("05")){
								kisiarama(username, password, "9"+et_bilgi.getText().toString(), String.valueOf(counter));
								tumunual();
							}
							else{
								// The text is passed through StringKontrol.stringTurkceKarakter
								// before it is sent as the search term.
								kisiarama(username, password, StringKontrol.stringTurkceKarakter(et_bilgi.getText().toString()), String.valueOf(counter));
								tumunual();
							}
							// The adapter is rebuilt from the local lists filled by kisiarama.
							liste();

						}
					}
				}
			});	

			lw_sorgusonuc.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {

					Toast.makeText(getApplication(), "İşlem gerçekleştirmek için ilgili satıra uzun basınız.", 1000).show();
				}
			});	

			// Next page: increments counter and queries; if that page comes back empty it steps
			// back and re-fetches, so the user stays on the last non-empty page.
			bt_ileri.setOnClickListener(new OnClickListener() { 	
				public void onClick(View v) {
					if (!baglantikontrol.isConnectingToInternet()) {
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialog.show();
						alertDialog.setTitle("Info");
						return;
					}else{

						grup_id.clear();
						kisi_id.clear();
						kisiad.clear();
						kisisoyad.clear();
						kisinumara.clear();
						
						if( et_bilgi.getText().toString().length() < 3){
							Toast.makeText(getApplication(), "en az 3 karakter girmelisiniz!",1000).show();}
						else{
							clearKisiAraListe();

							counter +=1;

							kisiarama(username, password, StringKontrol.stringTurkceKarakter(et_bilgi.getText().toString()), String.valueOf(counter));
							tumunual();
							liste();

							// Example: on page 3, page 4 returns no rows, so counter returns to 3,
							// page 3 is requested again and "end of list" is shown.
							if(kisiad.isEmpty()){

								// The shared lists are cleared again before the re-fetch so page 3
								// is not appended twice.
								clearKisiAraListe();

								counter-=1;
								
								kisiarama(username, password, StringKontrol.stringTurkceKarakter(et_bilgi.getText().toString()), String.valueOf(counter));
								tumunual();
								Toast.makeText(getApplication(), "Liste Sonuna Geldiniz.",1000).show();
								liste();

							}
							
							
						}
					}
				}  	
			})	;

			// Previous page: decrements counter and queries; a counter below 1 is reset to 1 and
			// page 1 is requested.
			bt_geri.setOnClickListener(new OnClickListener() { 	
				public void onClick(View v) {
					if (!baglantikontrol.isConnectingToInternet()) {
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialog.show();
						alertDialog.setTitle("Info");
						return;
					}else{

						grup_id.clear();
						kisi_id.clear();
						kisiad.clear();
						kisisoyad.clear();
						kisinumara.clear();
						
						if( et_bilgi.getText().toString().length() < 3){
							Toast.makeText(getApplication(), "en az 3 karakter girmelisiniz!",1000).show();}
						else{
							clearKisiAraListe();

							counter-=1;
							kisiarama(username, password, StringKontrol.stringTurkceKarakter(et_bilgi.getText().toString()), String.valueOf(counter));
							
							// Reached only when stepping back from page 1; the request for page
							// "0" has already been made, and page 1 is requested after it without
							// clearing the lists in between.
							if(counter<1){
								Toast.makeText(getApplication(), "Liste Başındasınız", 1000).show();
								counter=1;
								kisiarama(username, password, StringKontrol.stringTurkceKarakter(et_bilgi.getText().toString()), String.valueOf(counter));
								tumunual();
								liste();

							}
							else{

								tumunual();
								liste();
							}
							
							
						}

					}


				}
			});	



		}
		catch(Exception ex) {

		}

	}
	/**
	 * Builds one list row per contact from the parallel lists: full name as first name, a space,
	 * then surname, plus the number; it relies on the lists having equal length.
	 */
	private ArrayList<Item> generateData() {

		ArrayList<Item> items = new ArrayList<Item>();

		for(int i=0;i<kisiad.size();i++){
			
			items.add(new Item(kisiad.get(i).toString()+" "+ kisisoyad.get(i).toString(),kisinumara.get(i).toString()));
			
		}
		return items;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so the reverse animation applies to the closing
		// transition.
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}
	/**
	 * Creates a new MyAdapter on every call instead of updating the existing one, so the view
	 * always reflects the current contents of the local lists.
	 */
	public void liste(){

		//adapterin listeye yollanması.
		MyAdapter adapter = new MyAdapter(this,generateData());
		lw_sorgusonuc.setAdapter(adapter);

	}
	/**
	 * Posts a JSON body with username, password, mobil "1", ara (search text) and page, then reads
	 * the "result" array. It appends rather than replaces, so callers clear the lists first. On
	 * any exception, such as a network error or a missing key, a toast is shown and any rows
	 * parsed before the failure stay in the lists.
	 */
	public void kisiarama(String username,String password,String search,String pageid)
	{
		HttpClient httpclient = new DefaultHttpClient();
		JSONArray jArray=new  JSONArray();
		JSONArray jArray_grupid = new  JSONArray();
		JSONObject jobjSend = new JSONObject();
		JSONObject json = new JSONObject();

		try {
			HttpPost httppost = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_KISI_BUL));
			//Post Data
			jobjSend.put("username", username);
			jobjSend.put("password", password);
			jobjSend.put("mobil", "1");
			jobjSend.put("ara",search);
			jobjSend.put("page",pageid);


			StringEntity se = new StringEntity( jobjSend.toString(),"UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httppost.setEntity(se);

			//Making server call
			HttpResponse httpresponse = httpclient.execute(httppost);
			HttpEntity httpentity = httpresponse.getEntity();

			if (httpentity != null) {
				//Read Server Response
				InputStream Data = httpentity.getContent();

				//Read content
				String response=JsonConvert.convertStreamToString(Data);

				JSONObject jObj = new JSONObject(response);
				jArray = jObj.getJSONArray("result");

				// Each result object must contain id, adi, soyadi, numara and gruplar; a missing
				// key throws and ends parsing partway through.
				for (int i=0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					kisi_id.add(obj.getString("id"));
					kisiad.add(obj.getString("adi"));
					kisisoyad.add(obj.getString("soyadi"));
					kisinumara.add(obj.getString("numara"));
					
					
					// jArray_grupid is overwritten on every iteration, so after the loop it holds
					// only the last row's groups, or stays empty when there are no rows.
					jArray_grupid = obj.getJSONArray("gruplar");

				}
				for (int i=0; i < jArray_grupid.length(); i++) {
					
					grup_id.add(jArray_grupid.getString(i));
				}


			}
		} catch (Exception e) {
			Toast.makeText(getApplication(), "Islem Sırasında Bir Hata Meydana Geldi." , Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * Posts the contact id under "kisi" and returns the server's "error" field, or the exception
	 * text on failure. The value is also stored in the static status, so when the response has no
	 * entity the previous call's status is returned unchanged.
	 */
	public String kisisil(String username,String password,String kisi_id)
	{
		HttpClient httpclient = new DefaultHttpClient();
		JSONObject jobjSend = new JSONObject();

		try {
			HttpPost httppost = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_KISI_SIL));
			//Post Data
			jobjSend.put("username", username);
			jobjSend.put("password", password);
			jobjSend.put("mobil", "1");
			jobjSend.put("kisi",kisi_id);
			

			StringEntity se = new StringEntity( jobjSend.toString(),"UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httppost.setEntity(se);

			//Making server call
			HttpResponse httpresponse = httpclient.execute(httppost);
			HttpEntity httpentity = httpresponse.getEntity();

			if (httpentity != null) {
				//Read Server Response
				InputStream Data = httpentity.getContent();

				//Read content
				String response=JsonConvert.convertStreamToString(Data);

				JSONObject jObj = new JSONObject(response);
				status=jObj.getString("error");

			}
		} catch (Exception e) {
			status=e.toString();
		}
		return status;

	}
	/**
	 * Same request and return pattern as kisisil, sending the number under "gsm" and writing into
	 * the same static status.
	 */
	public static String blacklistEkle(String username,String password,String gsm)
	{
		HttpClient httpclient = new DefaultHttpClient();
		JSONObject jobjSend = new JSONObject();

		try {
			HttpPost httppost = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_BLACKLIST_EKLE));
			//Post Data
			jobjSend.put("username", username);
			jobjSend.put("password", password);
			jobjSend.put("mobil", "1");
			jobjSend.put("gsm",gsm);
			

			StringEntity se = new StringEntity( jobjSend.toString(),"UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httppost.setEntity(se);

			//Making server call
			HttpResponse httpresponse = httpclient.execute(httppost);
			HttpEntity httpentity = httpresponse.getEntity();

			if (httpentity != null) {
				//Read Server Response
				InputStream Data = httpentity.getContent();

				//Read content
				String response=JsonConvert.convertStreamToString(Data);

				JSONObject jObj = new JSONObject(response);
				status=jObj.getString("error");

			}
		} catch (Exception e) {
			status=e.toString();
		}
		return status;

	}
	/**
	 * Builds the hint dialog with a checkbox layout. Pressing Tamam stores "checked" or "NOT
	 * checked" under skipMessage in skipPrefs_kisiarama. The dialog is shown only while the stored
	 * value is not "checked"; the default is "NOT checked", so it appears on first use.
	 */
	public void userWarningDialog() {
		
		@SuppressWarnings("unused")
		AlertDialog.Builder mBuilder_warning = new AlertDialog.Builder(this);
		View warningLayout = LayoutInflater.from(this).inflate(R.layout.userwarning,  null);
		cb_userwarning=(CheckBox)warningLayout.findViewById(R.id.skip);

		mBuilder_warning.setView(warningLayout);

		mBuilder_warning.setTitle("Bilgilendirme");
		mBuilder_warning.setMessage("Listelediğiniz kişiye "+
				"\nSMS göndermek,"+
				"\nARAMA gerçekleştirmek,"+	
				"\nSİLMEK,"+
				"\nBAŞKA GRUBA TAŞIMAK ve KOPYALAMAK," +
				"\nKARALISTE ye almak için kişinin bulunduğu satıra uzun basınız.");

		mBuilder_warning.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				String checkBoxResult = "NOT checked";
				// The checkbox state is saved only through this button; closing the dialog another
				// way leaves the stored preference unchanged.
				if (cb_userwarning.isChecked())
					checkBoxResult = "checked";

				// Write to SharedPreferences
				SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP, MODE_PRIVATE);
				Editor editor = settings.edit();
				editor.putString("skipMessage", checkBoxResult);
				editor.commit();

			}
		});

		// Read from SharedPreferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP, MODE_PRIVATE);
		String skipMessage = settings.getString("skipMessage", "NOT checked");	

		if (!skipMessage.equals("checked"))

			mBuilder_warning.show();

	}
	/**
	 * Binds the view fields to layout ids; every other method that touches these views depends on
	 * this having run.
	 */
	public void tanimlamalar(){

		bt_logo=(Button)findViewById(R.id.button8);
		bt_ara=(Button)findViewById(R.id.button2);
		bt_geri=(Button)findViewById(R.id.button4);
		bt_ileri=(Button)findViewById(R.id.button5);
		et_bilgi=(EditText)findViewById(R.id.editText1);
		bt_kredi=(Button)findViewById(R.id.button9);
		tw_baslik=(TextView)findViewById(R.id.textView1);
		lw_sorgusonuc=(ListView)findViewById(R.id.listView1);
		et_bilgi.setLines(1);


	}
	/**
	 * Clears the arakisi lists held statically in KisiGrupListele, which tumunual refills with the
	 * current page.
	 */
	public void clearKisiAraListe(){

		KisiGrupListele.arakisi_id.clear();
		KisiGrupListele.arakisi_ad.clear();					
		KisiGrupListele.arakisi_soyad.clear();
		KisiGrupListele.arakisi_no.clear();		

	}
	public void clearKisiGrupListe(){

		KisiGrupListele.grupkisi_ad.clear();					
		KisiGrupListele.grupkisi_soyad.clear();
		KisiGrupListele.grupkisi_no.clear();

	}
	/**
	 * Appends the current page of contacts to the shared static lists. It loops over kisinumara's
	 * size and indexes the other lists by the same position.
	 */
	public void tumunual(){

		for(int i=0; i<kisinumara.size();i++){
						
			KisiGrupListele.arakisi_id.add(kisi_id.get(i));
			KisiGrupListele.arakisi_ad.add(kisiad.get(i));
			KisiGrupListele.arakisi_soyad.add(kisisoyad.get(i));
			KisiGrupListele.arakisi_no.add(kisinumara.get(i));

		}
		

	}
	/**
	 * All six items share the view's id, so onContextItemSelected tells them apart only by title;
	 * the titles here and there must match exactly.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle("Seçenekler");
		menu.add(0, v.getId(), 0, "Ara");
		menu.add(0, v.getId(), 0, "Sms Gonder");
		menu.add(0, v.getId(), 0, "Kisiyi Sil");
		menu.add(0, v.getId(), 0, "Kara Listeye Ekle");
		menu.add(0, v.getId(), 0, "Baska Gruba Tasi");
		menu.add(0, v.getId(), 0, "Baska Gruba Kopyala");

		// For the result list, the items from R.menu.context are also added after the six above.
		if (v.getId()==R.id.listView1) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.context, menu);
		}

	}
	public static int getvariable(){
		return sira_kisiarama;
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The adapter was built from the local lists in the same order, so the row position
		// indexes kisi_id and kisinumara directly.
		AdapterContextMenuInfo info=(AdapterContextMenuInfo)item.getMenuInfo();
		int index=info.position;
		sira_kisiarama=index;

		// Resets KisiGrupListele's SMS selection to the single chosen number before any action, so
		// the SMS and dial screens see only this contact.
		KisiGrupListele.num_kontrol.clear();
		KisiGrupListele.grupid_smsgonder.clear();
		KisiGrupListele.toplam=1;
		// Keeps at most the last 11 characters of the number. Example: "905321234567" (12 chars)
		// becomes "05321234567"; Math.max keeps shorter numbers whole.
		KisiGrupListele.num_kontrol.add(kisinumara.get(sira_kisiarama).toString().substring(Math.max(0, kisinumara.get(sira_kisiarama).toString().length()-11)));
		// The SMS branch returns true at once; the other branches fall through to the superclass
		// call at the end.
		if (item.getTitle().equals("Sms Gonder")) {

			Intent i= new Intent(this, SmsGonder.class);
			startActivity(i);
			return true;

		}
		if (item.getTitle().equals("Ara")) {		

			Intent dial= new Intent(Intent.ACTION_DIAL);
			dial.setData(Uri.parse("tel:"+KisiGrupListele.num_kontrol.get(0)));
			startActivity(dial);			
		}
		else if(item.getTitle().equals("Kisiyi Sil")) {	

			alertDialog_contactsdelete=new AlertDialog.Builder(this);
			alertDialog_contactsdelete.setTitle("Kisi Silme");
			alertDialog_contactsdelete.setMessage("Kisiyi Silmek İstiyor Musunuz?");
			alertDialog_contactsdelete.setPositiveButton("Evet",new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					// The deletion request runs only after the user confirms. An empty status
					// counts as success and opens Rehber; anything else shows the error toast.
					if (kisisil(username, password, kisi_id.get(sira_kisiarama).toString()).equals("")){

						Toast.makeText(getApplication(), "Kişi Başarıyla Silindi." , Toast.LENGTH_LONG).show();
						Intent i= new Intent(KisiArama.this,Rehber.class);
						startActivity(i);

					}
					else{

						Toast.makeText(getApplication(), "Islem Sırasında Bir Hata Meydana Geldi." , Toast.LENGTH_LONG).show();
					}

				}
			});
			alertDialog_contactsdelete.setNeutralButton("Hayır",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog_contactsdelete.show();
		}
		else if(item.getTitle().equals("Kara Listeye Ekle")) {		

			// Sends the full stored number, not the 11-character form placed in num_kontrol.
			if (blacklistEkle(username, password, kisinumara.get(sira_kisiarama).toString()).equals(""))
				Toast.makeText(getApplication(), "Numara Kara Listeye eklendi.", 1000).show();
			else
				Toast.makeText(getApplication(), "Islem Sırasında Bir Hata Meydana Geldi." , Toast.LENGTH_LONG).show();

		}

		else if(item.getTitle().equals("Baska Gruba Tasi")) {

			// The move and copy branches differ only in tasi (1 here, 0 below); both clear
			// bool_aragrup and bool_ekle before opening KisiEkleGrupSec.
			KisiGrupListele.tasi = 1;
			KisiGrupListele.bool_aragrup = false;
			KisiGrupListele.bool_ekle = false;

			Intent i= new Intent(KisiArama.this,KisiEkleGrupSec.class);
			startActivity(i);

		}
		else if(item.getTitle().equals("Baska Gruba Kopyala")) {

			KisiGrupListele.tasi = 0;
			KisiGrupListele.bool_aragrup = false;
			KisiGrupListele.bool_ekle = false;

			Intent i= new Intent(KisiArama.this,KisiEkleGrupSec.class);
			startActivity(i);

		}
		return super.onContextItemSelected(item);

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater inflater= getMenuInflater();
		 inflater.inflate(R.menu.anamenuler,menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected( MenuItem menu) {
		
		switch (menu.getItemId()){
		// The action bar's up arrow behaves like the back key, including the reverse animation.
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.anamenuler:
			Intent anamenuler= new Intent(this, AnaMenuler.class);
			startActivity(anamenuler);
			break;
		case R.id.Paylas:
			// The text shared through the chooser is KisiGrupListele.play_url.
			String playstore_url= KisiGrupListele.play_url;
			Intent paylasim=new Intent(Intent.ACTION_SEND);
			paylasim.setType("text/plain");
			paylasim.putExtra(Intent.EXTRA_TEXT, playstore_url);
			startActivity(Intent.createChooser(paylasim, "Paylaşmak istediğiniz uygulamayı seçiniz."));
			break;
		case R.id.hakkinda:
			Intent hakkinda= new Intent(this,Hakkinda.class);
			startActivity(hakkinda);
			break;
		
		
		}
		
		// Items other than home fall through here after starting their activity.
		return super.onOptionsItemSelected(menu);
	}
}
