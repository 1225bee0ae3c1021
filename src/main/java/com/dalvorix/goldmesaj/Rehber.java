/*
 * Shows the address-book menu screen. It wires buttons that open the group list, add-contact,
 * contact-search and group-creation screens, and reads the login details from the "loginPrefs"
 * preferences. Group creation goes through a prebuilt dialog whose button calls grupekle, which
 * posts JSON to the server and returns the new group id. rehberYukle and the background task
 * asyncTaskLoadContacts upload phone contacts. rehberYukle reads the contact lists held in
 * KisiGrupListele and the static gruplar set in onCreate, so an instance must have been created
 * before it runs. Request results are kept in fields such as status and grup_id, which later calls
 * overwrite.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import org.json.JSONException;
import org.json.JSONObject;

import utils.UrlProvider;

public class Rehber extends Activity {
	public static final String url_rehberyukle="http://203.0.113.10/api/v1/rehberyukle";
	/**
	 * Shared by every instance; holds the server's "error" field from the last rehberYukle or
	 * grupSil call, or the exception text after a failed grupSil.
	 */
	static String status;
	public static final String url_grupekle="http://203.0.113.10/api/v1/grupekle";
	public static final String url_grupsil="http://203.0.113.10/api/v1/grupsil";
	/**
	 * Holds the id returned by grupekle when rehberYukle has to create the phone-book group first.
	 */
	static String rehbergrup_id;
	TextView tw_kredi;
	Button bt_contacts,bt_grupekle,bt_gruplistele,bt_kisiekle,bt_kisilistele,bt_kredi;
	String kredi,grup_adi,sonuc,username,password,grup_id,ad,soyad;
	AlertDialog AlertDialog_GrupEkle;
	/**
	 * Static so the static rehberYukle can read the group names and ids; it is null until onCreate
	 * has run once.
	 */
	static Gruplar gruplar;
    private ProgressDialog progress;
    private int progressStatus = 0;
    private Handler handler = new Handler();
	Vibrator vibrator;
	int counter=0;
	EditText et_grupad;
	Thread thread;
	JsonConvert jsonconvert;
	KisiGrupListele kisigruplistele;
	GrupEkle grupEkle;
	AlertDialog.Builder alertDialog_addcontacts;
	RehberEkle re;
@SuppressLint("NewApi")
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
	setContentView(R.layout.rehber);
	// show the up button in the action bar
    getActionBar().setDisplayHomeAsUpEnabled(true);
    ActionBar ab = getActionBar();
    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
    ab.setBackgroundDrawable(colorDrawable);
    jsonconvert=new JsonConvert();
    kisigruplistele=new KisiGrupListele();
    grupEkle=new GrupEkle();
    re=new RehberEkle();
	vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
	// Finds the buttons; this must run before butonclick attaches listeners to them, or those
	// calls would hit null references.
	tanimlamalar();
	AlerDialogGrupEkle();
	// Each key that is missing falls back to an empty string, so the screen still opens without a
	// saved login.
	SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs",
			MODE_PRIVATE);
	ad=mSharedPrefs.getString("ad", "");
	soyad=mSharedPrefs.getString("soyad", "");
	kredi=mSharedPrefs.getString("kredi", "");
	username = mSharedPrefs.getString("username", "");
	password= mSharedPrefs.getString("password", "");
	// Built from the stored credentials and kept for rehberYukle's lookup of existing groups.
	gruplar=new Gruplar(username, password);
	bt_kredi.setText("Kredi:"+kredi);
	butonclick();
}
public void tanimlamalar() {
	bt_contacts=(Button)findViewById(R.id.button5);
	bt_grupekle=(Button)findViewById(R.id.button1);
	bt_gruplistele=(Button)findViewById(R.id.button2);
	bt_kisiekle=(Button)findViewById(R.id.button3);
	bt_kisilistele=(Button)findViewById(R.id.button4);
	bt_kredi=(Button)findViewById(R.id.button9);
	
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.hakk, menu);
    return true;
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
    switch (item.getItemId()) {
    case R.id.hakkinda:
    	Intent j=new Intent(this,Hakkinda.class);
		startActivity(j);
        // Falls through to the superclass after starting the about screen, so the item is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item);
    case R.id.Paylas:
		// The shared text is only the link held in KisiGrupListele.play_url; the chooser lets the
		// user pick the target app.
		String shareBody = KisiGrupListele.play_url;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Paylaşmak istediğiniz uygulamayı seçiniz."));
		return super.onOptionsItemSelected(item);
    case android.R.id.home:
        // Routes the action-bar up arrow through onBackPressed so it plays the same reverse slide
        // animation as the hardware back key.
        onBackPressed();
        return true;
    default:
        return super.onOptionsItemSelected(item);
    }
}
@Override
public void onBackPressed() {
	super.onBackPressed();
	overridePendingTransition(R.anim.slide_in_bottom_back,R.anim.slide_out_right_back);
}
public void butonclick() {
	bt_grupekle.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AlertDialog_GrupEkle.show();
		}
	});
	bt_gruplistele.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i =new Intent(Rehber.this,GrupBilgileri.class);
			startActivity(i);	
		}
	});
	bt_kisiekle.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i= new Intent(Rehber.this,KisiEkleGrupSec.class);
			startActivity(i);	
			// These static values are set for the add-contact flow; startActivity returns before
			// the new screen is created, so they are in place when it starts.
			KisiGrupListele.bool_ekle=true;
			KisiGrupListele.tasi=0;
		}
	});
	bt_kisilistele.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent i= new Intent(Rehber.this,KisiArama.class);
			startActivity(i);	
		}
	});
	bt_contacts.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			alertDialog_addcontacts=new AlertDialog.Builder(Rehber.this);
			alertDialog_addcontacts.setTitle("Telefon Rehberi");
			alertDialog_addcontacts.setMessage("Rehberinizi Grup Olarak Eklemek İstiyor Musunuz?");
			alertDialog_addcontacts.setPositiveButton("Evet", new
					DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							// The upload runs off the main thread; this toast appears at once, and
							// onPostExecute reports completion later.
							new asyncTaskLoadContacts().execute();
							Toast.makeText(getApplicationContext(), "Rehberiniz Yükleniyor.İşlem tamamlandığında size bildirilecektir.", Toast.LENGTH_LONG).show();
						}
					});
			alertDialog_addcontacts.setNeutralButton("Hayır", new 
					DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,int which) {
						}
					});
			alertDialog_addcontacts.show();
		}
	});
}
/**
 * Builds the phone-book upload body: credentials, one target group id and one entry per contact.
 * If a group named "TELEFON REHBERİM" exists, its id is reused. Otherwise grupekle creates a group
 * first and its id is used. The server's "error" field goes into status. The return value is the
 * request JSON, not the server reply.
 */
public static String rehberYukle(String username,String password){
	DefaultHttpClient client = new DefaultHttpClient();
	JSONObject object=new JSONObject();
	JSONArray jArray=new JSONArray();
	JSONArray jArray2=new JSONArray();
	try {
		HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_REHBER_YUKLE));
		object.put("username", username);
		object.put("password", password);
		object.put("mobil", "1");
		object.put("tasi",0);
		if (gruplar.grupadi.contains("TELEFON REHBERİM")==true) {
			// The names and ids in gruplar are read as parallel lists, so the index of the name
			// picks the matching id.
			jArray2.put(gruplar.grupid.get(gruplar.grupadi.indexOf("TELEFON REHBERİM")));
			Log.d("Rehber Yükle exists", gruplar.grupid.get(gruplar.grupadi.indexOf("TELEFON REHBERİM")));
		}
		else{
			GrupEkle grupEkle=new GrupEkle();
			rehbergrup_id=grupEkle.grupekle(username, password, "Telefon Rehberim");
			jArray2.put(rehbergrup_id);
			Log.d("Rehber Yükle new", String.valueOf(rehbergrup_id));
		}
		object.put("gruplar",jArray2);
		// Walks numaralar and reads kisiler at the same index. If kisiler is shorter, the index
		// error jumps to the catch below and nothing is sent.
		for (int i = 0; i < KisiGrupListele.numaralar.size(); i++) {
			JSONObject object2=new JSONObject();
			if (KisiGrupListele.kisiler.get(i).toString().contains(" ")) {
				String control=KisiGrupListele.kisiler.get(i).toString();
				// Splits only at the last run of whitespace, so the final word is the surname. For
				// example, "Ali Veli Kaya" gives "Ali Veli" and "Kaya". An entry like "Ali "
				// contains a space but trims to "Ali", giving one token and an empty surname.
				String[] tokens = control.trim().split("\\s+(?=\\S+$)");
				String adi=tokens[0];
				String soyadi=tokens.length > 1 ? tokens[1] : "";
				adi=StringKontrol.stringTurkceKarakter(adi);
				soyadi=StringKontrol.stringTurkceKarakter(soyadi);
				object2.put("ad",adi );
				object2.put("soyad",soyadi );
				object2.put("telefon", KisiGrupListele.numaralar.get(i).toString());
				jArray.put(object2);
			}
			else if(KisiGrupListele.kisiler.get(i).toString().contains(" ")==false){
				// A name with no space becomes the first name alone, with an empty surname.
				object2.put("ad",StringKontrol.stringTurkceKarakter(KisiGrupListele.kisiler.get(i).toString()) );
				object2.put("soyad","");
				object2.put("telefon", KisiGrupListele.numaralar.get(i).toString());
				jArray.put(object2);
			}
		}
		object.put("kisiler", jArray);
		Log.d("Rehber Yükle son", jArray.toString());
		StringEntity se = new StringEntity(object.toString(),"UTF-8");
		se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		httpPostRequest.setEntity(se);
		HttpResponse httpResponse = client.execute(httpPostRequest);
		final HttpEntity entity = httpResponse.getEntity();
		if (entity != null) {
			InputStream Data = entity.getContent();
			String result = JsonConvert.convertStreamToString(Data);
			JSONObject jsonveri= new JSONObject(result);
			status=jsonveri.getString("error");
		}
	} catch (Exception e) {
	}	
	// After any exception this still returns whatever JSON was built before the failure, and
	// status keeps its previous value.
	return object.toString();
}
/**
 * Builds the group-name dialog once. It is a single-line EditText inside a vertical layout with
 * 20-pixel side and top margins, and it is reused on every press of bt_grupekle.
 */
public void AlerDialogGrupEkle() {
	AlertDialog.Builder mBuider=new AlertDialog.Builder(this);
	mBuider.setTitle("Grup Ekle");
	LinearLayout layout =new LinearLayout(this);
	layout.setOrientation(LinearLayout.VERTICAL);
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	params.setMargins(20, 20, 20, 0);
	et_grupad=new EditText(this);
	et_grupad.setSingleLine();
	et_grupad.setHint("Grup ismini yazınız...");
	
	layout.addView(et_grupad,params);
	mBuider.setPositiveButton("Ekle", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
				// Runs on the dialog's click, so grupekle's network request is made from this
				// callback.
				grup_adi=StringKontrol.stringTurkceKarakter(et_grupad.getText().toString());
				sonuc =grupekle(username,password,grup_adi);
				// grupekle returns null when its request throws, and an empty string if the
				// server's "result" is empty; both count as failure.
				if (sonuc == null || sonuc.equals("")) {
					Toast.makeText(getApplication(), "İşlem Sırasında Bir Hata Meydana Geldi", 1000).show();
					
				}
				else{
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						// Hides the soft keyboard before leaving for the group list, so it does
						// not stay open over the next screen.
						imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						Toast.makeText(getApplication(), "Grup başarıyla eklendi.", Toast.LENGTH_LONG).show();
					Intent i=new Intent(Rehber.this,GrupBilgileri.class);
					startActivity(i);
					}
				// Cleared after both outcomes so the next opening of the dialog starts empty.
				et_grupad.setText("");
		}
	});
	mBuider.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			et_grupad.setText("");
			dialog.cancel();
		}
	});
	mBuider.setView(layout);
	AlertDialog_GrupEkle=mBuider.create();
	// The animation style is set on the created dialog's window, so it applies every time this
	// same dialog is shown.
	AlertDialog_GrupEkle.getWindow().getAttributes().windowAnimations=R.style.dialog_animation;
}
/**
 * Posts a delete request for one group id. It returns the server's "error" field, or the exception
 * text if building, sending or parsing fails. Because status is a shared static, a response with
 * no body returns whatever the last call left there.
 */
public String grupSil(String username,String password,String grup_id){
	DefaultHttpClient client = new DefaultHttpClient();
	JSONObject object=new JSONObject();
	try {
		HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_GRUP_SIL));
		object.put("username", username);
		object.put("password", password);
		object.put("mobil", "1");
		object.put("grup", grup_id);
		StringEntity se = new StringEntity(object.toString(),"UTF-8");
		se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		httpPostRequest.setEntity(se);
		HttpResponse httpResponse = client.execute(httpPostRequest);
		final HttpEntity entity = httpResponse.getEntity();
		if (entity != null) {
			InputStream Data = entity.getContent();
			String result = JsonConvert.convertStreamToString(Data);
			JSONObject jsonveri= new JSONObject(result);
			status=jsonveri.getString("error");
		}
	} catch (Exception e) {
		status=e.toString();
	}	
	return status;
}
/**
 * Posts a new group name and returns the server's "result" field as the group id, or null if any
 * step throws. grup_id is an instance field, so a response without a body returns the id from the
 * previous call.
 */
public String grupekle(String username,String password,String grup_adi){
	DefaultHttpClient client = new DefaultHttpClient();
	JSONObject object=new JSONObject();
	try {
		HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_GRUP_EKLE));
		object.put("username", username);
		object.put("password", password);
		object.put("mobil", "1");
		object.put("grup_adi", grup_adi);
		StringEntity se = new StringEntity(object.toString(),"UTF-8");
		se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		httpPostRequest.setEntity(se);
		HttpResponse httpResponse = client.execute(httpPostRequest);
		final HttpEntity entity = httpResponse.getEntity();
		if (entity != null) {
			InputStream Data = entity.getContent();
			String result = JsonConvert.convertStreamToString(Data);
			JSONObject jsonveri= new JSONObject(result);
			grup_id=jsonveri.getString("result");
		}
	} catch (Exception e) {
		grup_id=null;
	}	
	return grup_id;
}
/**
 * Uploads the phone book through JSONParserLoadContacts in doInBackground, then gives feedback on
 * the main thread in onPostExecute.
 */
protected class asyncTaskLoadContacts extends AsyncTask<String, String, JSONObject> {
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    protected JSONObject doInBackground(String... params) {
        
         JSONParserLoadContacts jParser = new JSONParserLoadContacts();
         // Uses the activity's username and password fields as loaded in onCreate.
         JSONObject json = jParser.getJSONFromUrl(UrlProvider.getSmsUrl(UrlProvider.URL_REHBER_YUKLE),username,password);
        return json;
    }
    
    @Override
    protected void onPostExecute(JSONObject json) {
    	// Only a present, non-null "status" equal to "ok" triggers the one-second vibration and
    	// the success toast; any other reply gives no feedback.
    	if (json.has("status")==true && json.isNull("status")==false) {
    		try {
    			if (json.getString("status").equals("ok")) {
    				vibrator.vibrate(1000);
    				Toast.makeText(getApplicationContext(),"Telefon Rehberiniz başarıyla yüklendi",1000).show();
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
		}
    	
    }
};

}
