/*
 * Runs the login screen. onCreate binds the views and restores remembered credentials from the
 * "loginPrefs" preferences. It then attaches click handlers for password reset, account request,
 * dialing, sharing, admin and login. Login checks connectivity and non-empty fields, stages the
 * credentials in the shared preferences editor, and runs asyncTaskLogin. That task posts the
 * credentials with the app version and SDK level off the UI thread, and on a result of "1" commits
 * the staged values with profile and credit data before opening AnaMenuler. Back either reopens
 * this activity while bScreen is set or asks before ending the whole process.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UrlProvider;

public class MainActivity extends Activity {
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public static final String url_kredi = "http://203.0.113.10/api/v1/kredi";
	public static final String url_login = "http://192.168.1.72/api/v1/login";
	public JsonConvert jsonconvert;
	Button bt_giris,bt_admin,bt_baslik,bt_hesaptalep,bt_ara,bt_share;
	TextView tw1,tw2,tw_kredi,tw_yenisifre;
	EditText et_username,et_password;
	private ProgressDialog dialog;
	CheckBox cb_benihatirla,cb_userwarning;
	SharedPreferences loginPreferences,loginPreferences_skip;
	SharedPreferences.Editor loginPrefsEditor,loginPrefsEditor_skip;
	Boolean saveLogin;
	ActionBar actionBar;
	KisiBilgi kisibilgi;
	AlertDialog alertDialog;
	BaglantiKontrol baglantikontrol;
	public Gruplar gListele;
	Switch sw_hatirla;
	/**
	 * Checked and cleared by onBackPressed; while true, Back opens a fresh MainActivity instead of
	 * showing the exit prompt.
	 */
	public Boolean bScreen=false;
	String username,password,ad,soyad,telefon,rehbergrup_id,name;
	long sayac=0;
	String username_password,username_admin,t,sonuc;
	/**
	 * Name of the preferences file where userWarningDialog records whether its skip box was
	 * ticked.
	 */
	public static final String PREFS_NAME_SKIP = "skipPrefs_whatsnew";
	TextView sifremiunuttum;
	PackageInfo info;
	 /**
	  * Filled in onCreate and sent along with every login request by asyncTaskLogin.
	  */
	 String versionName = "";
	 String androidVersion="";
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.activity_main);
		
			try {
				 // The package info supplies versionName, which the login request reports to the
				 // server.
				 info = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			versionName = info.versionName;
			androidVersion =getAndroidVersion();
		// Pan mode shifts the window instead of resizing it, so the focused field stays visible
		// above the keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		actionBar = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		actionBar.setBackgroundDrawable(colorDrawable);
		
		dialog = new ProgressDialog(MainActivity.this);

		try
		{
			jsonconvert = new JsonConvert();
			baglantikontrol = new BaglantiKontrol(getApplicationContext());
			// Must run before any view field below is used, because it is what assigns them
			// through findViewById.
			ui_Definition();
			Typeface Timesttf = Typeface.createFromAsset(getAssets(), "timesbd.ttf");
			Typeface.createFromAsset(getAssets(), "times.ttf");
			bt_baslik.setTypeface(Timesttf);
			// Reads the credentials written by an earlier login; each is an empty string when
			// nothing was saved. They preload KisiBilgi and Kredi before the user types anything.
			SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
			username = mSharedPrefs.getString("username","");
			password = mSharedPrefs.getString("password","");
			kisibilgi = new KisiBilgi(username,password);
			kisibilgi.bilgilerigoster(username,password);
			new Kredi(username,password);
			// A single dialog is shared by the reset and login handlers; each sets a do-nothing OK
			// button and shows it when there is no connection.
			alertDialog = new AlertDialog.Builder(MainActivity.this).create();
			alertDialog.setTitle("Uyari!");
			alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
			
			
			tw_yenisifre.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(!baglantikontrol.isConnectingToInternet())
					{
						alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						alertDialog.show();
						alertDialog.setTitle("Uyarı!");
					}
					else
					{
						Intent i = new Intent(MainActivity.this,SifremiUnuttum.class);
						startActivity(i);
					}
				
				}
			});
			bt_hesaptalep.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity( new Intent(MainActivity.this,YeniHesap.class));
				}
			});
		
			
			bt_ara.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:0 (000) 000 0 000"));
					startActivity(intent);
				}
			});
			
			bt_share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Sends the link held in KisiGrupListele.play_url as plain text through the
					// system share chooser.
					String message = KisiGrupListele.play_url;
				
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT,  message);

					startActivity(Intent.createChooser(share, "GoldMesaj'ı Paylaş."));
				}
			});
			bt_admin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent i1 =new Intent(MainActivity.this,Yonetim.class);
					
					startActivity(i1);
					
				}
			});
			
			loginPreferences = getSharedPreferences("loginPrefs",MODE_PRIVATE );
			loginPrefsEditor = loginPreferences.edit();
			// Defaults to false, so a fresh install starts with empty fields and both toggles off.
			saveLogin = loginPreferences.getBoolean("saveLogin", false); 
			
			// The checkbox and the switch are kept in step; both mirror the stored saveLogin flag.
			if (saveLogin == true) {
				et_username.setText(loginPreferences.getString("username", ""));
				et_password.setText(loginPreferences.getString("password", ""));
				cb_benihatirla.setChecked(true);
				sw_hatirla.setChecked(true);
			}
			 else
			{
				et_username.setText("");
				et_password.setText("");
				cb_benihatirla.setChecked(false);
				sw_hatirla.setChecked(false);
			}
			
			bt_giris.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(!baglantikontrol.isConnectingToInternet())
					{
						alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						alertDialog.show();
						alertDialog.setTitle("Uyarı");
						
					}
					else
					{
					
					username = et_username.getText().toString();
					password = et_password.getText().toString();
					
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				    // The keyboard is hidden before validation, so the toast and the progress
				    // dialog are not covered by it.
				    imm.hideSoftInputFromWindow(et_username.getWindowToken(), 0);

					// Both fields must be non-empty. For example, username "ali" with a blank
					// password stops here with a toast and makes no network call.
					if(TextUtils.isEmpty(username)||TextUtils.isEmpty(password))
					{
						Toast.makeText(getApplicationContext(), "Lütfen Tüm Alanları Doldurunuz.",Toast.LENGTH_LONG).show();
							 
						}
					else
					{
						// Username and password are staged in both branches. The switch only
						// decides saveLogin, which controls whether onCreate puts them back into
						// the fields on the next launch.
						if (sw_hatirla.isChecked()) {
							loginPrefsEditor.putBoolean("saveLogin", true);
							loginPrefsEditor.putString("username", username);
							loginPrefsEditor.putString("password", password);
							
						}
						else
						{
							
							loginPrefsEditor.putBoolean("saveLogin", false);
							loginPrefsEditor.putString("username", username);
							loginPrefsEditor.putString("password", password);
							cb_benihatirla.setChecked(false);
							sw_hatirla.setChecked(false);
						}
						// A new task object is created per click because an AsyncTask instance can
						// be executed only once. Nothing staged above is written until the task
						// commits on success.
						new asyncTaskLogin().execute();
						
					}
				}
				}
			});
			
			// Values passed in the launching intent replace whatever was restored from preferences
			// above.
			Bundle veriler = getIntent().getExtras();    
			et_username.setText(veriler.getString("username"));
			et_password.setText(veriler.getString("password"));	
		}
		catch(Exception e)
		{
		}
		
	}
	/**
	 * Reports the SDK level as text; for example API level 19 becomes "19".
	 */
	public String getAndroidVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

	
	@Override
	protected void onResume() {
		super.onResume();
		// Plays the reverse slide animation when the user comes back to this screen.
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.hakkinda, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	  case android.R.id.home:
	   onBackPressed();
	   return true;
	 
	  case R.id.hakkinda:
		  startActivity(new Intent(this, Hakkinda.class));
		  // falls through to the default handling
	  default:
	   return super.onOptionsItemSelected(item);
	  }
	 }
	/**
	 * Returns true only when there is an active network and it reports itself connected.
	 */
	public boolean isNetworkAvailable(Context context){
	    ConnectivityManager conMan = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    // ARE WE CONNECTED TO THE NET
	    if (conMan.getActiveNetworkInfo() != null
	            && conMan.getActiveNetworkInfo().isConnected()) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
	/**
	 * Builds the what's-new dialog with a skip checkbox. It is shown only if the stored skip value
	 * is not "checked".
	 */
	public void userWarningDialog()
	{
		
		
		AlertDialog.Builder mBuilder_warning = new AlertDialog.Builder(this);
		View warningLayout = LayoutInflater.from(this).inflate(
				R.layout.userwarning, null);
		cb_userwarning =(CheckBox) warningLayout.findViewById(R.id.skip);
		mBuilder_warning.setView(warningLayout);
		mBuilder_warning.setTitle("Versiyon Yenilikleri(1.0.4)");
		mBuilder_warning.setMessage("->KARALISTE \ufffdzelli\ufffdi,\n" +
									"->Grup ve Ki\ufffdi Silme,\n" +
									"->Listelenen ki\ufffdileri Arama ve Sms g\ufffdnderimi\n" +
									"->Ki\ufffdileri Ta\ufffd\ufffdma ve Kopyalama,\n" +
									"->Rapor sonu\ufffdlar\ufffdn\ufffdn filtrelenmesi,\n" +
									"->Toplu Sms hizmeti i\ufffdin uygulama \ufffdzerinden ba\ufffdvuru,\n" +
									"->Aray\ufffdz de\ufffdi\ufffdiklikleri,\n" +
									"->Performans geli\ufffdtirmeleri ve hata giderimleri ger\ufffdekle\ufffdtirildi.");
		mBuilder_warning.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The choice is stored as a string; only the exact value "checked" suppresses the
				// dialog on later calls.
				String checkBoxResult = "NOT checked";
				
				if (cb_userwarning.isChecked())
					checkBoxResult = "checked";
				SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP,MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				

				editor.putString("skipMessage", checkBoxResult);
				editor.commit();

			}
		});
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP,MODE_PRIVATE);
		// Without a stored value the default "NOT checked" applies, so the dialog appears on first
		// run.
		String skipMessage = settings.getString("skipMessage", "NOT checked");
		if(!skipMessage.equals("checked"))
			mBuilder_warning.show();
		
	}
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		 
		if(bScreen==true)
		{
			
			bScreen = false;
			Intent i = new Intent(MainActivity.this,MainActivity.class);
			startActivity(i);
			
		}
		else
		{
			AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
			alertDialog.setTitle("Uygulamadan Çıkış");
			alertDialog.setMessage("Uygulamadan Çıkmak istiyor musunuz?");
			// "Evet" sends the task to the back, then ends the app's own process. Every activity
			// of the app goes, not just this screen.
			alertDialog.setButton("Evet", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					moveTaskToBack(true); 
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(1);
					
				}
			});
			alertDialog.setButton2("Hayır",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					// "Hayır" only closes the prompt and leaves this screen as it was.
					dialog.cancel();	
				}
			});
			alertDialog.show();	
			
		}
		
	}
	public void ui_Definition()
	{
			bt_giris = (Button) findViewById(R.id.button1);
			bt_admin = (Button) findViewById(R.id.buttonadmin);
			bt_hesaptalep = (Button) findViewById(R.id.button3);
			bt_baslik = (Button) findViewById(R.id.button8);
			bt_ara = (Button) findViewById(R.id.button2);
			bt_share = (Button) findViewById(R.id.button4);
			tw1 = (TextView) findViewById(R.id.textView1);
			tw2 = (TextView) findViewById(R.id.textView2);
			tw_kredi = (TextView) findViewById(R.id.textView5);
			et_username = (EditText) findViewById(R.id.editText1);
			et_password = (EditText) findViewById(R.id.editText2);
			cb_benihatirla = (CheckBox) findViewById(R.id.checkBox1);
			sifremiunuttum =(TextView) findViewById(R.id.textView3);
			tw_yenisifre = (TextView) findViewById(R.id.textView2);
			sw_hatirla = (Switch) findViewById(R.id.switch1);
	}
	
	/**
	 * Shows a progress dialog on the UI thread, performs the request in the background, and
	 * handles the reply back on the UI thread. It reads the outer username and password fields set
	 * by the login click handler.
	 */
	protected class asyncTaskLogin extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;
 
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			
			pDialog.setMessage("Giriş Yapılıyor...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
			
		}
		
		@Override
		protected JSONObject doInBackground(String...strings) {
			
			JSONParser jParser = new JSONParser();
			// The endpoint comes from UrlProvider for URL_LOGIN. Username, password, versionName
			// and androidVersion are passed as the request values.
			JSONObject json = jParser.getJSONFromUrl(UrlProvider.getSmsUrl(UrlProvider.URL_LOGIN),username,password,versionName,androidVersion);
		
			return json;	
		}
 
		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			
			try
			{
				// The server's "result" selects the outcome: "1" means success and "0" means wrong
				// credentials. Any other value leaves the screen unchanged.
				sonuc =json.getString("result");
				
				if(sonuc.equals("1"))
				{
					// KisiBilgi is rebuilt with the credentials just accepted, so the profile
					// values copied into preferences belong to this user. The earlier one from
					// onCreate used the stored credentials.
					kisibilgi = new KisiBilgi(username,password);
					kisibilgi.bilgilerigoster(username,password);
					loginPrefsEditor.putString("ad", kisibilgi.ad);
					loginPrefsEditor.putString("soyad", kisibilgi.soyad);
					loginPrefsEditor.putString("mail", kisibilgi.mail);
					loginPrefsEditor.putString("telefon", kisibilgi.telefon);
					loginPrefsEditor.putString("kredi",Kredi.kredisorgula(username, password));
					// This single commit writes the credentials staged by the click handler
					// together with the profile and credit values.
					loginPrefsEditor.commit();
					
					startActivity(new Intent(MainActivity.this,AnaMenuler.class));
					
				}
				else if(sonuc.equals("0"))
				{
					Toast.makeText(getApplication(),"Kullanıcı Adı veya Şifre Hatalı.", Toast.LENGTH_LONG).show();
					// The error is placed on the username field, since the reply does not say
					// which of the two values was wrong.
					et_username.setError("Kullanıcı Adı veya Şifre Hatalı.");
					
				}
		
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			
			
		}
	}
	
	
}
