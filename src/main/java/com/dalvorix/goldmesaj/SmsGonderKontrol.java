/*
 * Shows a confirmation screen for an SMS whose sender title, text, schedule, recipients and groups
 * are already held in static fields of KisiGrupListele, and sends it when the send button is
 * pressed. onCreate finds the views with tanimlamalar, fills them with mesajBilgileri, reads the
 * login values from the "loginPrefs" preferences and attaches the button listeners. On send,
 * SendSms posts one JSON request and returns the server's error text, where an empty string means
 * success. As a side effect it updates the kredi and messageid fields, and the click handler then
 * shows kredi in a notification and saves it back to "loginPrefs".
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

import utils.UrlProvider;

public class SmsGonderKontrol extends Activity {
	
	SharedPreferences loginPreferences;
	SharedPreferences.Editor loginPrefsEditor;
	AlertDialog alertDialog;
	Button bt_vazgec,bt_gonder;
	/**
	 * kredi starts as the stored value and is replaced only when SendSms parses a "result" object;
	 * error is the value SendSms returns.
	 */
	String kredi,error,username,password;
	/**
	 * Static, so getMessageid can return the id from the latest parsed response without an
	 * instance; it stays "" until a response is parsed.
	 */
	public static String messageid="";
	Vibrator titresim;
	JsonConvert jsonconvert;
	KisiGrupListele kisigruplistele;
	TextView tw_gonderen,tw_zaman,tw_yazibicimi,tw_smssayisi,tw_numarasayisi;
	EditText et_mesaj;
	BaglantiKontrol baglantikontrol;
    
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; it sets the slide animation used to enter this screen.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
        setContentView(R.layout.smsgonderson);
        final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar ab = getActionBar();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#D09D24"));
        ab.setBackgroundDrawable(colorDrawable);
        
        jsonconvert=new JsonConvert();
        kisigruplistele=new KisiGrupListele();
        
        titresim = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        try {
			baglantikontrol=new BaglantiKontrol(getApplicationContext());
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Uyarı!");
			alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
		
			// tanimlamalar must run before mesajBilgileri, which writes into the views it finds. A
			// failure in either is caught by the empty catch below, and the buttons then get no
			// listeners.
			tanimlamalar();
			mesajBilgileri();
			
			//gösterilecek bilgileri çekmek için
		
			SharedPreferences mSharedPrefs=getSharedPreferences("loginPrefs",MODE_PRIVATE);
			// Missing keys give empty strings, which SendSms still sends as they are.
			username=mSharedPrefs.getString("username", "");
			password=mSharedPrefs.getString("password", "");
			kredi=mSharedPrefs.getString("kredi", "");
			
			//Mesaj gönderme işlemi buradan başlıyor
			bt_gonder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
						//internet bağlantısı var mı kontrol yapılıyor.
						if(!baglantikontrol.isConnectingToInternet()){
							// The empty listener only labels the button; pressing it dismisses the
							// dialog by default.
							alertDialog.setButton("OK", new 
									
									DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											
										}
									});
							
							alertDialog.show();
							// Runs after show, so the title given in onCreate is replaced by
							// "Info" from the first offline press onward.
							alertDialog.setTitle("Info");
						}
						else{
							//mesaj gönderici ve alıcı listesi buradan gidiyor.
							loginPreferences=getSharedPreferences("loginPrefs", MODE_PRIVATE);
							// The editor is kept so the credit returned by SendSms can be written
							// back after the send.
							loginPrefsEditor=loginPreferences.edit();
							//bool_check  true ise gelecek poruk gönder seçiliyor.
							
							if(KisiGrupListele.bool_check==true){
								//gelecek porrsa gönder web servisi çağrılıyor.
								//alanlar alınıyor.
								String hata=SendSms(username,password,KisiGrupListele.gonderimbasligi,KisiGrupListele.mesaj,KisiGrupListele.ileri_tarih.replaceAll("-","")+KisiGrupListele.ileri_saat.replaceAll(":","")+"00");
								// An empty string means the server's "error" field was empty. A
								// missing response or a parse failure leaves the default error
								// message instead.
								if(hata.equals("")){
									Toast.makeText(getApplication(), "Mesajınız belirtilen tarihte iletilmek üzere ayarlanmıştır", 1000).show();
									Intent goster = new Intent(SmsGonderKontrol.this, AnaMenuler.class);
									startActivity(goster);
									
								}
								else{
									Toast.makeText(getApplication(), hata, 1000).show();
								}
								//Kalan kredi bildirim olarak gösteriliyor.
								KrediBildirim(kredi);
								//kalan kredi kaydediliyor.
								loginPrefsEditor.putString("kredi", kredi);
								// commit writes synchronously, so the stored credit is updated
								// before the handler returns.
								loginPrefsEditor.commit();
							}
							
							else{
								//mesaj hemen gönderilecekse bu kısım çalışıyor.
								String hata=SendSms(username,password,KisiGrupListele.gonderimbasligi,KisiGrupListele.mesaj,"");
								if(hata.equals(""))
								{
									Toast.makeText(getApplication(), "Mesajınız başarıyla gönderilmiştir", 1000).show();												
									
									Intent goster = new Intent(SmsGonderKontrol.this, Raporlar.class);
									startActivity(goster);
								}
								else{
									Toast.makeText(getApplication(), hata, 1000).show();
								}
								
								KrediBildirim(kredi);
								
								loginPrefsEditor.putString("kredi", kredi);
								loginPrefsEditor.commit();
								
								// The exclusion list is cleared only after an immediate send; a
								// scheduled send keeps it.
								KisiGrupListele.smsgrupsec_haric.clear();
							}	
						}
				}
			});
			

			bt_vazgec.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//  vazgeç butonu için işlemler buraya yapılıyor.
					Intent goster=new Intent(SmsGonderKontrol.this,AnaMenuler.class);
					startActivity(goster);
				}
			});
			
		} catch (Exception e) {
			
		}
    }
	//mesaj gönderilen kısım burdan başlıyor.
	public String SendSms(String username,String password,String Alfanumerik,String Mesaj,String ileritarih){
		// Builds {username, password, mobil:"1", sdate, message:{haric, sender, text, utf8, gsm,
		// gruplar}} from the arguments and KisiGrupListele, posts it, and returns the response's
		// "error" string. Any exception is swallowed, and the preset message below is returned
		// instead.
		DefaultHttpClient client=new DefaultHttpClient();
		JSONArray jArray_gsmno = new JSONArray();
		JSONArray jArray_grupid = new JSONArray();
		JSONArray jArray_haric = new JSONArray();
		JSONObject object = new JSONObject();
		JSONObject object1 = new JSONObject();
		// sunucunun cevabı okunamazsa bu hata döner
		error="İşlem Sırasında Bir Hata Meydana Geldi";
		try {
		
		    HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_SEND_SMS));
		    object.put("username", username);
		    object.put("password", password);
		    object.put("mobil", "1");
		    object.put("sdate", ileritarih);
		    
		    //gönderilecek numara sayısı kadar döngüye giriyor arraylist içinde eklemeyi yapıyor.
		    for (int i = 0; i < KisiGrupListele.num_kontrol.size(); i++) 
		    {
		    	//gelen gsm numaralarının başına "9" ekliyor.
		    	jArray_gsmno.put("9"+KisiGrupListele.num_kontrol.get(i).toString());
			}
		    //hariç grup seçili ise değeri object1 nesnesine ekliyor.
		    if(!KisiGrupListele.smsgrupsec_haric.isEmpty()){
			    for (int i = 0; i < KisiGrupListele.smsgrupsec_haric.size(); i++) 
			    {
			    	jArray_haric.put(KisiGrupListele.smsgrupsec_haric.get(i).toString());
				}
			    object1.put("haric", jArray_haric);
		    }
		    //seçili hariç gruba göre boş değer dönderiyor.
		    else{
		    	// With no exclusions, haric is an empty string rather than an empty array.
		    	object1.put("haric", "");
		    }
		    //mesaj gaöderici başlığı girdiği yer.
		    object1.put("sender", Alfanumerik);
		    //gönderilecek mesaj buraya ekleniyor.
		    object1.put("text", Mesaj);//Yollanacak sms içeriğini veriyoruz
		    //mesaja türkçe karakter uygunlunu kontrol ediliyor.
		    if(KisiGrupListele.bool_karakter == true){
		    	// The same bool_karakter flag drives the "Türkçe karakter" label in
		    	// mesajBilgileri, so the screen and the request agree.
		    	object1.put("utf8", "1");
		    }
		    else{
		    	object1.put("utf8", "0");
		    }
		    //Yukaridan Olusturdugumuz numarayı veriyoruz
		    object1.put("gsm", jArray_gsmno);
		    //gönderilecek grup varmı diye kontrol ediliyor .
		    for (int i = 0; i < KisiGrupListele.grupid_smsgonder.size(); i++) 
		    {
		    	jArray_grupid.put(KisiGrupListele.grupid_smsgonder.get(i).toString());
			}
		    // gruplar is always present, as an empty array when no group is selected.
		    object1.put("gruplar", jArray_grupid);
		    //oluşturulan object1 nesnesi object nesnesine ekleniyor.
		    object.put("message", object1);
		    
		    // UTF-8 encoding keeps Turkish characters intact in the body.
		    StringEntity se = new StringEntity(object.toString(), HTTP.UTF_8);        
		    se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		        
		    //HttpPost nesnesimizi de güncelliyoruz.
		    httpPostRequest.setEntity(se);         
		    //Post requestimizi yapıp sonucu alıyoruz. 
		    HttpResponse response = client.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				//http isteği Entity içerisinden alınıyor
				InputStream Data = entity.getContent();
				//bağlantı sağlanmış dönen veri alınıyor.
				String result=JsonConvert.convertStreamToString(Data);
				JSONObject jsonveri = new JSONObject (result);
				
				// error is read before "result". If "error" is missing, the catch leaves the
				// default message. If "result" is missing, error is already updated but kredi and
				// messageid keep their old values.
				error=jsonveri.getString("error");
				//gelen verileri yayınlamak için
				JSONObject msgResponse = jsonveri.getJSONObject("result");

			
				// This overwrites the field that the click handler then shows and saves.
				kredi = msgResponse.getString("kredi");
				messageid = msgResponse.getString("messageid");
			
				}
		} catch (Exception e) {
		
		}
		//sunucudan dönen hata mesajı döndürülüyor.
		return error;
	}
	
	//Kalan kredi bildirim olarak gösteriliyor ve telefon titreştiriliyor.
	public void KrediBildirim(String kredi){
		// Posts a notification under the fixed id 1, so each call replaces the previous credit
		// notice rather than adding another. Tapping it opens AnaMenuler, and the phone then
		// vibrates for 1000 ms.
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager nm = (NotificationManager)getSystemService(ns);

		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "Innomobil Bilgilendirme!";
		long when = System.currentTimeMillis();

		Notification not = new Notification(icon, tickerText, when);

		CharSequence contentTitle = "Innomobil Bilgilendirme!";
		CharSequence contentText = "Kalan Kredi Miktari: "+kredi;
		Intent notificationIntent = new Intent(this,AnaMenuler.class);
		// Request code 0 and flags 0; repeated calls use the same AnaMenuler intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		not.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

		int HELLO_ID = 1;

		nm.notify(HELLO_ID, not);
		titresim.vibrate(1000);
		
	}
	public static String getMessageid() {
		return messageid;
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the reverse slide animation applies to leaving this
		// screen.
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}
	
	//Yayınlanması gereken göteriler textViewlere gönderiliyor.
	public void mesajBilgileri(){
		//mesaj metni
		et_mesaj.setText(KisiGrupListele.mesaj);
		//mesajı gönderecek kimlik gösteriyor
		tw_gonderen.setText(":  "+KisiGrupListele.gonderimbasligi);
		// An empty date means immediate sending, shown as "Şimdi" instead of a date and time.
		if(KisiGrupListele.ileri_tarih.equals("")){
			tw_zaman.setText(":  Şimdi");
		}
		else{
			tw_zaman.setText(":  "+KisiGrupListele.ileri_tarih+" "+KisiGrupListele.ileri_saat);
		}
		//mesaj sayısı
		tw_smssayisi.setText(":  "+String.valueOf(KisiGrupListele.sms_sayisi));
		//kaç adet numaraya gideceği
		tw_numarasayisi.setText(":  "+String.valueOf(KisiGrupListele.toplam));
		//türkçe karakter olup olmadığının yazısı
		if(KisiGrupListele.bool_karakter == true){
			tw_yazibicimi.setText(":  Türkçe karakter var");
		}
		else{
			tw_yazibicimi.setText(":  Türkçe karakter yok");
		}
	}
	//textview buttonları, editText eklenmesi için gerekli tanımlamalar yapılıyor.
	public void tanimlamalar(){
		// These ids must exist in the smsgonderson layout set in onCreate, or the later setText
		// calls fail.
		tw_gonderen=(TextView)findViewById(R.id.textView5);
		tw_zaman=(TextView)findViewById(R.id.textView7);
		tw_yazibicimi=(TextView)findViewById(R.id.textView9);
		tw_smssayisi=(TextView)findViewById(R.id.textView11);
		tw_numarasayisi=(TextView)findViewById(R.id.textView13);
		bt_vazgec=(Button)findViewById(R.id.button2);
		bt_gonder=(Button)findViewById(R.id.button3);
		et_mesaj=(EditText)findViewById(R.id.editText1);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow behaves like the back button and returns true. The other cases break out
		// and return the superclass result.
		switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            return true;
		case R.id.anamenuler:
			Intent anamenusayfa=new Intent(SmsGonderKontrol.this, AnaMenuler.class);
			startActivity(anamenusayfa);
			break;
		case R.id.hakkinda:
			Intent intent = new Intent(SmsGonderKontrol.this, Hakkinda.class);
			startActivity(intent);
			break;
		case R.id.Paylas:
		    // Shares the play_url text through a chooser of apps that accept plain text.
		    String message = KisiGrupListele.play_url;
		    Intent share = new Intent(Intent.ACTION_SEND);
		    share.setType("text/plain");
		    share.putExtra(Intent.EXTRA_TEXT, message);
		    startActivity(Intent.createChooser(share,"Paylaşmak istediğiniz uygulamayı seçiniz."));
			break;
		default:
			break;
		}
	return super.onOptionsItemSelected(item);
	}
}
