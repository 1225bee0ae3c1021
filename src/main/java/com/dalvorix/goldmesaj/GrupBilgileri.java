/*
 * Shows the user's message groups as a list with a fixed header row above one row per group, and
 * offers list, rename and delete actions through a long-press context menu. Group data comes from
 * a Gruplar object built from the username and password stored in "loginPrefs". Each rebuild (on
 * create, after a delete, on refresh) turns its parallel grupadi and grupkisisayisi lists into row
 * maps for a SimpleAdapter. The context-menu handler records the pressed row in the static sira,
 * and the rename and delete actions look up the group id and name at that index. Server calls post
 * JSON bodies and read the "error" or "result" fields; listing members fills four parallel lists
 * that are copied into static lists on KisiGrupListele before GrupKisiDetay starts.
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
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class GrupBilgileri extends Activity{

	ListView lv_gruplar;
	ListAdapter adapter;
	ListAdapter adapter_title;
	/**
	 * Row index of the last context-menu selection, read back through getvariable(); being static,
	 * it is one value shared by every instance of this class.
	 */
	static int      sira = 0;
	BaglantiKontrol baglantikontrol;
	AlertDialog alertDialog;
	/**
	 * Result of the latest grupSil call; reset to the error text at the start of each call.
	 */
	String status = "";
	String username;
	String password;
	ArrayList<HashMap<String, String>> mylist;
	ArrayList<HashMap<String, String>> mylist_title;
	HashMap<String, String> map1;
	JsonConvert jsonConvert = new JsonConvert();
	Gruplar gruplar;
	/**
	 * Page number sent with member searches; reset to 1 before each listing, so only the first
	 * page is requested.
	 */
	int counter = 1;
	int grupsira = 0;
	KisiGrupListele kisigruplistele;
	
	
	/*Varibles*************************************/
	EditText et_grupguncelle;
	AlertDialog AlerDialogGrupDuzenle;
	String grup_adi;
	/**
	 * Overwritten with the "result" value of each rename reply that parses.
	 */
	String grupid;
	String grup_id;
	String guncelleme_sonuc;
	
	/**
	 * Parallel lists where index i in each describes the same person; kisiarama appends to them in
	 * reply order, and they are cleared before each listing.
	 */
	ArrayList<String> kisi_id = new ArrayList<String>();
	ArrayList<String> kisi_ad = new ArrayList<String>();
	ArrayList<String> kisi_soyad = new ArrayList<String>();
	ArrayList<String> kisi_numara = new ArrayList<String>();
	
	/**
	 * Skip checkbox inside the warning dialog; its state is read only when "Tamam" is pressed.
	 */
	CheckBox cb_userwarning;
	
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.grupbilgileri);
	
		lv_gruplar = (ListView) findViewById(R.id.listview);	
		// Holds only the single header row, so the column headings stay apart from the scrolling
		// group rows.
		ListView lv_head = (ListView) findViewById(R.id.listView1);
		// Enables the long-press menu; onCreateContextMenu checks the view id to add the extra
		// inflated items.
		registerForContextMenu(lv_gruplar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);
		try {
			baglantikontrol = new BaglantiKontrol(getApplicationContext());
			alertDialog = new AlertDialog.Builder(GrupBilgileri.this).create();
			alertDialog.setTitle("Uyari!");
			alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");

			// Both values default to "", so with no stored login Gruplar is built from empty
			// strings.
			SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
			username = mSharedPrefs.getString("username", "");
			password = mSharedPrefs.getString("password", "");
			gruplar = new Gruplar(username, password);
			
			// The header row uses the same keys slno/one/two as the data rows, so both lists can
			// share the grid_item layout and column ids.
			mylist_title = new ArrayList<HashMap<String, String>>();
			map1 = new HashMap<String, String>();
			map1.put("slno", "No");
			map1.put("one", " Grup Adı");
			map1.put("two", " Kişi Sayısı");
			mylist_title.add(map1);
			adapter_title = new SimpleAdapter(this, mylist_title,
					R.layout.grid_item, new String[] { "slno", "one", "two" },
					new int[] { R.id.Slno, R.id.one, R.id.two });
			lv_head.setAdapter(adapter_title);
			
			String from[] = { "slno", "one", "two" };
			int[] to = { R.id.Slno, R.id.one, R.id.two };
			List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
			// Rows are built by index over grupadi, with grupkisisayisi read at the same index, so
			// both lists must be the same length; otherwise get throws, the catch below absorbs
			// it, and the remaining setup is skipped. Example: names [A, B] with counts [3, 5]
			// give rows {0, A, 3} and {1, B, 5}, because "slno" is the zero-based index.
			for (int i = 0; i < gruplar.grupadi.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("slno", "" + i);
				map.put("one",gruplar.grupadi.get(i).toString());
				map.put("two", gruplar.grupkisisayisi.get(i).toString());
				fillMaps.add(map);
			}
			adapter = new SimpleAdapter(this, fillMaps, R.layout.grid_item,from, to);
			lv_gruplar.setAdapter(adapter);
			userWarningDialog();
			// A short tap only shows a hint; the group actions are reached by long press.
			lv_gruplar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

					Toast.makeText(getApplication(),"İşlem gerçekleştirmek için uzun basınız.", 1000).show();
				}
			});

			} catch (Exception e) {
			}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs the reverse animation after super.onBackPressed() starts finishing the activity.
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);

	}

	public static int getvariable(){
		return sira;
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Seçenekler");
		// All three items get the view id as their item id, so onContextItemSelected can tell them
		// apart only by comparing these exact title strings.
		menu.add(0, v.getId(), 0, "Gruptaki Kisileri Listele");
		menu.add(0, v.getId(), 0, "Grup Adı Düzenle");
		menu.add(0, v.getId(), 0, "Grubu Sil");
		if (v.getId() == R.id.listview) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.context, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Stored before any branch so that the rename dialog, which reads the index through
		// getvariable both when it is built and when "Düzenle" is pressed, targets this row.
		sira = info.position;

		// An empty "error" string means the delete succeeded; the list is then fetched again and
		// rebuilt exactly as in onCreate.
		if (item.getTitle().equals("Grubu Sil")) {
			if (grupSil(username, password,gruplar.grupid.get(getvariable()).toString())
					.equals("")) {
				Toast.makeText(getApplication(),"Silme işlemi başarıyla gercekleşti.", Toast.LENGTH_LONG).show();
				List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
				String from[] = { "slno", "one", "two" };
				int[] to = { R.id.Slno, R.id.one, R.id.two };
				// Replacing gruplar makes later row positions refer to the new list's order, so
				// rows and grupid indexes stay matched after the deleted group disappears.
				gruplar = new Gruplar(username, password);
				for (int i = 0; i < gruplar.grupadi.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("slno", "" + i);
					map.put("one", gruplar.grupadi.get(i).toString());
					map.put("two", gruplar.grupkisisayisi.get(i).toString());
					fillMaps.add(map);
				}
				adapter = new SimpleAdapter(this, fillMaps, R.layout.grid_item,from, to);
				lv_gruplar.setAdapter(adapter);
			} else {
				Toast.makeText(getApplication(), "İşlem Sırasında bir hata meydana geldi.", 1000).show();
			}
		}
		// A fresh dialog is built on every selection, so its text field is prefilled with the
		// current name of the selected row.
		if (item.getTitle().equals("Grup Adı Düzenle")) 
		{		
			AlerDialogGrupDuzenle();
			AlerDialogGrupDuzenle.show();
			return true;
		} 
		else if (item.getTitle().equals("Gruptaki Kisileri Listele")) {
			// Listing members needs a connection; otherwise the prepared alert is shown instead.
			if (baglantikontrol.isConnectingToInternet()) {
				
				kisi_id.clear();
				kisi_ad.clear();
				kisi_soyad.clear();
				kisi_numara.clear();

				// Resets the page and clears both the local and the static lists, so the detail
				// screen shows only this group's members.
				counter = 1;
				clearKisiGrupListe();
				// Runs the request on the calling thread and returns once the reply is parsed or
				// an exception ends it.
				kisiarama(username, password, String.valueOf(counter),gruplar.grupid.get(sira).toString());
				
				// Copies by index up to the size of kisi_numara; for example, two people returned
				// give two entries in each of the four static lists.
				for(int i = 0 ; i < kisi_numara.size() ; i++){
					
					KisiGrupListele.grupkisi_id.add(kisi_id.get(i));
					KisiGrupListele.grupkisi_ad.add(kisi_ad.get(i));
					KisiGrupListele.grupkisi_soyad.add(kisi_soyad.get(i));
					KisiGrupListele.grupkisi_no.add(kisi_numara.get(i));

				}

				// The static lists are filled before the start, so GrupKisiDetay can read them as
				// it opens.
				Intent gotoKisiGrupListele = new Intent(GrupBilgileri.this,GrupKisiDetay.class);
				startActivity(gotoKisiGrupListele);
				// When the search returned no one, the detail screen is still started and this
				// toast is shown as well.
				if (kisi_numara.size() == 0) {
					Toast.makeText(getApplication(), "son sayfadasınız.", 1000) .show();
				}

			} else 
			{
				// The OK button only closes the dialog; the title is changed to "Info" after
				// show().
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						});
				alertDialog.show();
				alertDialog.setTitle("Info");
			}
		}
		// Every path except rename, which returns true itself, falls through to the superclass
		// result.
		return super.onContextItemSelected(item);
	}
	
	//Alert box to show user warning.

	public void userWarningDialog() {
		// The dialog is built on every call but shown only when "skipPrefs_grupbilgileri" does not
		// hold "checked".
		AlertDialog.Builder mBuilder_warning = new AlertDialog.Builder(GrupBilgileri.this);
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(GrupBilgileri.this);
		View warningLayout = layoutInflaterAndroid.inflate(R.layout.userwarning,null);
		cb_userwarning = (CheckBox) warningLayout.findViewById(R.id.skip);

		mBuilder_warning.setView(warningLayout);
		mBuilder_warning.setTitle("Bilgilendirme");
		mBuilder_warning.setMessage("Gruplar ile ilgili \n"
				+ "Gruptaki Kişileri Listeleme,\n"
				+ "Grup Adı Düzenleme,\n"
				+ "Grubu Silme \n"
				+ "işlemleri için bulunduğu satıra uzun basınız.");
		mBuilder_warning.setPositiveButton("Tamam",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
					
						SharedPreferences settings;
						SharedPreferences.Editor editor;
						String skipMessage;
						// Only the exact value "checked" suppresses the dialog later; a missing
						// key is read as "NOT checked".
						if (cb_userwarning.isChecked())
							skipMessage = "checked";
						else
							skipMessage = "NOT checked";
						settings = getSharedPreferences(PREFS_NAME_SKIP,
								MODE_PRIVATE);
						editor = settings.edit();
						editor.putString("skipMessage", skipMessage);
						// commit() writes the preference synchronously before the click handler
						// returns.
						editor.commit();
					}
				});
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME_SKIP,
				GrupBilgileri.MODE_PRIVATE);
		String skipMessageName = prefs.getString("skipMessage", "NOT checked");
		if (!skipMessageName.equals("checked"))
			mBuilder_warning.show();
		return;
	}	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.gruplistesi, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.Paylas:
			
	        // Shares the text in KisiGrupListele.play_url through the system chooser as plain
	        // text.
	        String message = KisiGrupListele.play_url;
	        Intent share = new Intent(Intent.ACTION_SEND);
	        share.setType("text/plain");
	        share.putExtra(Intent.EXTRA_TEXT, message);
	        startActivity(Intent.createChooser(share, "Paylaşmak istediğiniz uygulamayı seçiniz."));
	        
	        break;
		case R.id.anamenuler:
			Intent gotoanamenuler = new Intent(this, AnaMenuler.class);
			startActivity(gotoanamenuler);
			break;
		case R.id.hakkinda:
			Intent gotohakkinda = new Intent(this, Hakkinda.class);
			startActivity(gotohakkinda);
			break;
		// Refresh fetches the groups again and rebuilds the rows the same way as onCreate and the
		// delete branch.
		case R.id.action_refresh:
			List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
			String from[] = { "slno", "one", "two" };
			int[] to = { R.id.Slno, R.id.one, R.id.two };
			gruplar = new Gruplar(username, password);
			for (int i = 0; i < gruplar.grupadi.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("slno", "" + i);
				map.put("one", gruplar.grupadi.get(i).toString());
				map.put("two", gruplar.grupkisisayisi.get(i).toString());
				fillMaps.add(map);
			}
			adapter = new SimpleAdapter(this, fillMaps, R.layout.grid_item,from, to);
			lv_gruplar.setAdapter(adapter);
			break;
		// The action-bar up button behaves like back, including the reverse animation.
		case android.R.id.home:
			onBackPressed();

			return true;
		}
		// Cases that break also reach this line and return false, as do ids not listed above.
		return false;
	}
	
	/**
	 * These lists are static on KisiGrupListele, so clearing them affects every reader of that
	 * class.
	 */
	public void clearKisiGrupListe(){
		
		KisiGrupListele.grupkisi_id.clear();
		KisiGrupListele.grupkisi_ad.clear();
		KisiGrupListele.grupkisi_soyad.clear();
		KisiGrupListele.grupkisi_no.clear();
		}
	
	/**
	 * Posts a search with an empty "ara", the page and the group id, then appends each "result"
	 * entry's id, adi, soyadi and numara to the four lists without clearing them first. Any
	 * exception, whether from the network or a missing key, ends the call silently and keeps the
	 * entries added before it.
	 */
	public void kisiarama(String username, String password, String pageid, String grupid) {

		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONObject holder = new JSONObject();
		JSONObject data_received = new JSONObject();

		InputStream data;
		try {
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_KISI_BUL));
			holder.put("username", username);
			holder.put("password", password);
			holder.put("mobil", "1");
			holder.put("ara", "");
			holder.put("page", pageid);
			holder.put("grup_id", grupid);

			// The body is encoded as UTF-8, so Turkish letters in the values are sent intact.
			StringEntity se = new StringEntity(holder.toString(), "UTF-8");

			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPostRequest.setEntity(se);

			HttpResponse httpResponse = httpClient.execute(httpPostRequest);
			HttpEntity entity = httpResponse.getEntity();

			if (entity != null) {

				data = entity.getContent();

				String jsonObjectString = JsonConvert.convertStreamToString(data);

				data_received = new JSONObject(jsonObjectString);

				// "result" must be a JSON array; a missing key inside an entry throws at getString
				// and stops the loop with the earlier entries kept.
				JSONArray jArray = data_received.getJSONArray("result");

				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jOBJ = jArray.getJSONObject(i);

					kisi_id.add(jOBJ.getString("id"));
					kisi_ad.add(jOBJ.getString("adi"));
					kisi_soyad.add(jOBJ.getString("soyadi"));
					kisi_numara.add(jOBJ.getString("numara"));
					}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Returns the server's "error" value, where "" means no error, or an error text when no reply is
	 * read. The "result" value is stored in the grupid field.
	 */
	public String grupDuzenle(String username, String password,String grup_adi,String grup_id) {
		// This default is returned when an exception occurs or the reply has no entity; only a
		// parsed reply replaces it.
		String error = "İşlem Sırasında bir hata meydana geldi.";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONObject holder = new JSONObject();
		InputStream data;
		try {
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_GRUP_GUNCELLE));
			holder.put("username", username);
			holder.put("password", password);
			holder.put("mobil", "1");
			holder.put("grup_adi", grup_adi);
			holder.put("grup_id", grup_id);

			StringEntity se = new StringEntity(holder.toString(), "UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
			httpPostRequest.setEntity(se);

			HttpResponse httpResponse = httpClient.execute(httpPostRequest);
			HttpEntity entity = httpResponse.getEntity();
			
			if (entity != null) {

				data = entity.getContent();

				String jsonObjectString = JsonConvert.convertStreamToString(data);

				JSONObject jsonveri = new JSONObject(jsonObjectString);

				// "result" is read before "error", so a reply without "result" throws here and the
				// default error text is returned.
				grupid = jsonveri.getString("result");
				error = jsonveri.getString("error");
			}
		} catch (Exception e) 
		{
		}
		
		return error;
	}
		
	/**
	 * Sends the group id under the key "grup" and returns the server's "error" value, or an error
	 * text when no response is parsed.
	 */
	public String grupSil(String username, String password, String grup_id) 
	{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONObject holder = new JSONObject();
		JSONObject data_received = new JSONObject();
		InputStream data;
		// Reset on each call, so an earlier empty (successful) result is never reused for a failed
		// call.
		status = "İşlem Sırasında bir hata meydana geldi.";
		try {
			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_GRUP_SIL));
			holder.put("username", username);
			holder.put("password", password);
			holder.put("mobil", "1");
			holder.put("grup", grup_id);

			StringEntity se = new StringEntity(holder.toString(), "UTF-8");

			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
			httpPostRequest.setEntity(se);

			HttpResponse httpResponse = httpClient.execute(httpPostRequest);
			HttpEntity entity = httpResponse.getEntity();

			if (entity != null) {

				data = entity.getContent();

				String jsonObjectString = JsonConvert.convertStreamToString(data);

				data_received = new JSONObject(jsonObjectString);

				// An empty string here is what the caller treats as a successful delete.
				status = data_received.getString("error");
			}
		} catch (Exception e) {

		}
		return status;
	}
	
	/**
	 * Builds the rename dialog but does not show it; the caller shows it. The dialog holds a
	 * vertical layout with one text field inset by 20-pixel margins.
	 */
	public void AlerDialogGrupDuzenle() 
	{
		AlertDialog.Builder mBuider = new AlertDialog.Builder(GrupBilgileri.this);
		mBuider.setTitle("Grup Adı Düzenle");

		final LinearLayout layout = new LinearLayout(this);
			 layout.setOrientation(LinearLayout.VERTICAL);

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
		(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		 params.setMargins(20, 20, 20, 0);
		 
		et_grupguncelle = new EditText(this);
		// Requires sira to already hold the pressed row, because the name is looked up at that
		// index.
		et_grupguncelle.setText(gruplar.grupadi.get(getvariable()).toString());
		et_grupguncelle.setHint("Yeni Grup ismini yazınız...");
		et_grupguncelle.setLines(1);
		layout.addView(et_grupguncelle, params);
		mBuider.setPositiveButton("Düzenle",new DialogInterface.OnClickListener() 
		{

			public void onClick(DialogInterface dialog, int which) 
			{
				grup_adi = et_grupguncelle.getText().toString();
				// The id is looked up again at click time, using the current gruplar and sira.
				grup_id = gruplar.grupid.get(getvariable());
				guncelleme_sonuc = grupDuzenle(username, password,grup_adi,grup_id);

				// On success the list is not rebuilt here, so the old name stays on screen until a
				// refresh.
				if (guncelleme_sonuc.equals("")) {
					Toast.makeText(getApplication(),"Düzenleme işlemi başarıyla gerçekleşti.", 1000).show();
					InputMethodManager imm=  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethod.SHOW_EXPLICIT, 0);
				} else 
				{
					// Shows either the server's error text or the default message from
					// grupDuzenle.
					Toast.makeText(getApplication(), guncelleme_sonuc, 1000).show();
				}
			}
		});

		mBuider.setNegativeButton("İptal",new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
		mBuider.setView(layout);
		AlerDialogGrupDuzenle = mBuider.create();
		// The window animation is set on the created dialog before the caller shows it.
		AlerDialogGrupDuzenle.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

	}
	/**
	 * Name of the preferences file that userWarningDialog reads and writes for the skip choice.
	 */
	public static final String PREFS_NAME_SKIP = "skipPrefs_grupbilgileri";
}//End of main class
