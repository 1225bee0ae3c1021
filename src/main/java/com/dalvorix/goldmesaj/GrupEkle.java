/*
 * An Android screen that creates a contact group on a remote SMS service for the user who is
 * logged in. onCreate reads the stored login fields and wires the add button. On a click it checks
 * connectivity, normalizes the typed name and calls grupekle, which POSTs a JSON body and returns
 * the response's "result" field. A non-empty result shows a success toast and opens AnaMenuler.
 * The options menu adds back, main-menu, share and about navigation.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

import utils.UrlProvider;

public class GrupEkle extends Activity {
	/**
	 * Filled from the "loginPrefs" preferences in onCreate; grup_id is written and returned by
	 * grupekle.
	 */
	String username, password, ad, soyad, kredi, grup_id,ekler,grup_adi;
	String sonuc="";
	public static String ekle="";
	TextView tw1;
	EditText et_grupekle;
	Button bt1,bt_grupekle,bt_kredi;
	
	public JsonConvert jsonconvert;
	BaglantiKontrol baglantikontrol;
	AlertDialog alertDialog;
	/**
	 * getActionBar needs API level 11 or higher, so the lint warning is suppressed for this
	 * method.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_right);
	    setContentView(R.layout.grupekle);
	    getActionBar().setDisplayHomeAsUpEnabled(true);
	    
	    	ActionBar ab = getActionBar();
	    	ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
	    	ab.setBackgroundDrawable(colorDrawable);
	    
	    	// Any exception in this block skips whatever setup comes after it.
	    	try {   	 
	    		baglantikontrol = new BaglantiKontrol(getApplicationContext());
	    		// One dialog is built here and reused on every failed click, so its title and
	    		// buttons persist between shows.
	    		alertDialog = new AlertDialog.Builder(GrupEkle.this).create();
				alertDialog.setTitle("Uyari!");
				alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
				// Must run before et_grupekle and bt_kredi are touched below, since it assigns
				// them.
				tanimlamalar();
				et_grupekle.setLines(1);
			
				jsonconvert = new JsonConvert();
				SharedPreferences mSharedPrefs;
				// A missing key reads as an empty string, so the credentials sent may be "".
				mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
				username = mSharedPrefs.getString("username", "");
				password = mSharedPrefs.getString("password", "");
				ad = mSharedPrefs.getString("ad", "");
				soyad = mSharedPrefs.getString("soyad", "");
				kredi = mSharedPrefs.getString("kredi", "");
				bt_kredi.setText("Kredi:"+kredi);

				bt_grupekle.setOnClickListener(new View.OnClickListener() 
				{	
					public void onClick(View v) {
						if (!baglantikontrol.isConnectingToInternet()) {
							// Each offline click replaces the OK button; its handler does nothing,
							// so pressing it just closes the dialog.
							alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
							});
							alertDialog.show();
							// Runs after show, so the first warning carries the "Uyari!" title and
							// every later one shows "Info".
							alertDialog.setTitle("Info");
						}
						else
						{
							// The name passes through StringKontrol.stringTurkceKarakter before it
							// is sent.
							grup_adi = StringKontrol.stringTurkceKarakter(et_grupekle.getText().toString());
							// grupekle runs synchronously inside this click handler and returns
							// null on any failure.
							sonuc = grupekle(username, password, grup_adi);
							
							// Only null or "" count as failure; any other server value, such as
							// "0", is shown as success.
							if(sonuc == null || sonuc.equals(""))
							{	
								Toast.makeText(getApplication(),"İşlem Sırasında Bir Hata Meydana Geldi" , 1000).show();
							}
							else
							{ 
								InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	   							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		   						Toast.makeText(getApplication(),"Grup başarıyla eklendi." , 1000).show();
		   					    startActivity(new Intent(GrupEkle.this, AnaMenuler.class));
							}	
						}

					}
				});             
	        }
	    	catch(Exception e)
	    {
	    	
	    }
	}
	/**
	 * Builds a JSON object from username, password, grup_adi and the constant "mobil":"1", then
	 * POSTs it as UTF-8 application/json. It parses the reply as a JSON object and returns its
	 * "result" string; a reply of {"result":"42"} returns "42".
	 */
	public String grupekle(String username, String password,String grup_adi){
	 
		String result = null;  
        InputStream Data = null;  
        DefaultHttpClient client = new DefaultHttpClient();  
        String url = UrlProvider.getSmsUrl(UrlProvider.URL_GRUP_EKLE);  
        JSONObject object = new JSONObject();  
        // Reset on every call so an earlier call's id can't be returned after a later failure.
        grup_id = null;
        try { 
            //HttpPost Göndericek  
            HttpPost httpPostRequest = new HttpPost(url);  
            object.put("username", username);  
            object.put("password", password); 
            object.put("mobil", "1");
            object.put("grup_adi", grup_adi);
            StringEntity se = new StringEntity(object.toString(),"UTF-8");  
            se.setContentType(new BasicHeader("Content-Type", "application/json"));  
            httpPostRequest.setEntity(se);  
            HttpResponse response = client.execute(httpPostRequest);
            HttpEntity entity = response.getEntity();  
            if (entity != null)   
            {  
                Data = entity.getContent();  
                result = JsonConvert.convertStreamToString(Data);  
                JSONObject object2 = new JSONObject (result);  
                // getString throws if "result" is absent; the catch below then leaves grup_id
                // null.
                grup_id= object2.getString("result");
                
            }  
      
        } 
        catch (Exception e)  
        {  } 
        // grup_id is reset above, so a failed call or a null entity returns null.
        return grup_id;
		
	}
	
	
	/**
	 * Binds the layout views to the fields; onCreate uses et_grupekle, bt_grupekle and bt_kredi.
	 */
	public void tanimlamalar() {
		bt1= (Button) findViewById(R.id.button1);
		bt_grupekle= (Button) findViewById(R.id.button2);
		et_grupekle =(EditText) findViewById(R.id.editText1);
		tw1 = (TextView) findViewById(R.id.textView1);
		bt_kredi = (Button) findViewById(R.id.button9);	
		
	}
	@Override
	public void onBackPressed() 
	{
	    super.onBackPressed();
	    // Plays the back-transition animations after the activity finishes, mirroring the pair set
	    // in onCreate.
	    overridePendingTransition(R.anim.slide_in_bottom_back,R.anim.slide_out_right_back);
	   
	}
	
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.anamenuler, menu);
			return true;
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Only the home case returns true directly; the other cases break and return the
			// superclass result.
			switch (item.getItemId()) {
				case android.R.id.home:
					onBackPressed();
					return true;
				case R.id.anamenuler: 
					startActivity(new Intent(this, AnaMenuler.class));
				break;
				case R.id.Paylas: 
					// The share text is the static play_url held by KisiGrupListele.
					String message = KisiGrupListele.play_url;
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT, message);
					startActivity(Intent.createChooser(share,"Paylaşmak istediğiniz uygulamayı seçiniz."));
				break;	
				case R.id.hakkinda: 
					startActivity(new Intent(this, Hakkinda.class));
				break;		
			}
			return super.onOptionsItemSelected(item);
		}

	/**
	 * Exposes the static ekle value; within this class it is only set to "".
	 */
	public static String getvariable() {
		return ekle;
	}
}
