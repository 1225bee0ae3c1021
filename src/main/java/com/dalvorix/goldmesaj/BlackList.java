/*
 * Screen that lists the account's blacklisted numbers and lets the user remove one, plus static
 * helpers for the list, add and remove requests. onCreate empties the shared
 * KisiGrupListele.blacklist, fills it through a blocking request using the credentials from
 * "loginPrefs", and binds it to a ListView with a long-press context menu. Choosing the remove
 * item posts the selected number; when the reply is "ok", a new instance of this screen is started
 * so the list is fetched again. The three requests share the static status field, and an
 * explanatory dialog is shown on open unless the user ticked its skip box.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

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

public class BlackList extends Activity {

	ArrayAdapter<String> adapter_blacklist;
	ListView lv_blacklist;
	CheckBox cb_userwarning;
	public static final String url_blacklist_liste = "http://203.0.113.10/api/v1/kliste";
	public static final String url_blacklist_ekle = "http://203.0.113.10/api/v1/kekle";
	public static final String url_blacklist_sil = "http://203.0.113.10/api/v1/ksil";
	String username, password;
	/**
	 * Shared by all three request methods: add and remove overwrite it, and blacklist() returns
	 * whatever value it already holds.
	 */
	static String status = "";

	/**
	 * Preferences file that holds only the skip flag for the warning dialog.
	 */
	public static final String PREFS_NAME_SKIP = "skipPrefs_blacklist";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.blacklist);
		// Emptied before fetching, because the static list keeps entries from earlier visits.
		KisiGrupListele.blacklist.clear();

		SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		username = mSharedPrefs.getString("username", "");
		password = mSharedPrefs.getString("password", "");

		// Fills the shared list before the adapter below wraps that same list object, so the
		// fetched numbers appear when the list view is drawn.
		blacklist(username, password);
		lv_blacklist = (ListView) findViewById(R.id.listView1);
		adapter_blacklist = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, KisiGrupListele.blacklist);
		lv_blacklist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv_blacklist.measure(10, 10);
		lv_blacklist.setAdapter(adapter_blacklist);
		// Enables the long-press menu built in onCreateContextMenu.
		registerForContextMenu(lv_blacklist);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);
		// Runs after the list is set up, and may show nothing if the user chose to skip it.
		userWarningDialog();

	}

	public static String blacklist(String username, String password) {

		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonveri = new JSONObject();

		try {

			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_BLACKLIST_LISTE));
		
			jsonobj.put("username", username);
			jsonobj.put("password", password);
			// All three requests send "mobil":"1" alongside the credentials.
			jsonobj.put("mobil", "1");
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

				JSONArray jsonarray_blacklist = jsonveri.getJSONArray("result");

				for (int i = 0; i < jsonarray_blacklist.length(); i++) {
					// Each array element is read as a plain string number and appended in response
					// order.
					KisiGrupListele.blacklist.add(jsonarray_blacklist.getString(i));
				}
			}
		} catch (Exception ex) {

		}

		return status;
	}
	
	
	public static String blacklistEkle(String username, String password, String gsm) {

		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonveri;

		try {

			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_BLACKLIST_EKLE));
		
			jsonobj.put("username", username);
			jsonobj.put("password", password);
			jsonobj.put("mobil", "1");
			jsonobj.put("gsm",gsm);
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

				// Add reports the response's "error" field, while remove reports its "status"
				// field; both report the exception text on failure.
				status = jsonveri.getString("error");
			}
		} catch (Exception ex) {
			status = ex.toString();
		}

		return status;
	}
	
	
	public static String blacklistSil(String username, String password, String gsm) {

		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonveri;

		try {

			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_BLACKLIST_SIL));
		
			jsonobj.put("username", username);
			jsonobj.put("password", password);
			jsonobj.put("mobil", "1");
			jsonobj.put("gsm",gsm);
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

				// Callers compare this value with "ok" to decide whether the removal worked.
				status = jsonveri.getString("status");
			}
		} catch (Exception ex) {
			status = ex.toString();
		}

		return status;
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Secenekler");
		// The item's id is the view id; onContextItemSelected recognises the item by this exact
		// title.
		menu.add(0, v.getId(), 0, "KaraListeden Kald\u0131r");

		if (v.getId() == R.id.listView1) {

			MenuInflater inflater = getMenuInflater();
			// Adds further items from R.menu.context when the long press is on this screen's list.
			inflater.inflate(R.menu.context, menu);

		}

	}
	

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The adapter wraps KisiGrupListele.blacklist directly, so the row position is also the
		// index of the number in that list.
		int sira = info.position;

		// Matched by title, so this string must stay identical to the one added in
		// onCreateContextMenu.
		if (item.getTitle().equals("KaraListeden Kald\u0131r")) {
			
			
			// Sends the number shown in the pressed row; any reply other than "ok", including
			// exception text, leads to the error toast.
			if((blacklistSil(username, password, KisiGrupListele.blacklist.get(sira))).equals("ok"))
			{
				Toast.makeText(getApplication(), "Numara Karalisteden Kald\u0131r\u0131ld\u0131.", Toast.LENGTH_LONG).show();
				// Starts a new instance to re-fetch the list; the current one is not finished and
				// stays on the back stack.
				startActivity(new Intent(BlackList.this, BlackList.class));
			}
			else
			{
				Toast.makeText(getApplication(), "Bir hata meydana geldi", Toast.LENGTH_LONG).show();
			}
					

		}

		return super.onContextItemSelected(item);

	}
	

	public void userWarningDialog() {
		AlertDialog.Builder mBuilder_warning = new AlertDialog.Builder(BlackList.this);
		View warningLayout = (LayoutInflater.from(this)).inflate(R.layout.userwarning, null);
		cb_userwarning = ((CheckBox) warningLayout.findViewById(R.id.skip));
		mBuilder_warning.setView(warningLayout);
		mBuilder_warning.setTitle("Bilgilendirme");
		mBuilder_warning.setMessage("Herhangi bir numaray\u0131 KARAL\u0130STE den kald\u0131rmak i\u00e7in numaran\u0131n  bulundu\u011fu sat\u0131ra uzun bas\u0131n\u0131z.");
		mBuilder_warning.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The choice is stored as the string "checked" or "NOT checked" rather than as a
				// boolean.
				String checkBoxResult = "NOT checked";
				
				if (cb_userwarning.isChecked())
					checkBoxResult = "checked";
				
				SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("skipMessage", checkBoxResult);  
				// The flag is written only when "Tamam" is pressed; dismissing the dialog any
				// other way leaves the stored value as it was.
				editor.commit();
			}
		});

		SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP, MODE_PRIVATE);
		// The default of "NOT checked" means the dialog appears on first use.
		String skipMessage = settings.getString("skipMessage", "NOT checked");
		if (!skipMessage.equals("checked"))
			mBuilder_warning.show();

	}
	
	
}
