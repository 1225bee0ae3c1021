/*
 * Activity screen where the user composes an SMS before it is checked and sent. On creation it
 * binds the views, reads the saved login from preferences and fetches the sender titles from the
 * server, blocking until the reply arrives, to fill the title spinner. Spinner and switch
 * listeners keep the instance fields head, end and mesajsayisi and a live character counter up to
 * date. The next button builds the final text from the type prefix, the typed text and the opt-out
 * suffix, stores it and the schedule settings in static fields of KisiGrupListele, and starts
 * SmsGonderKontrol, which reads them from there.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

import utils.UrlProvider;

public class SmsGonder extends Activity {
	
	/**
	 * Returned by getMessageid; nothing in this class assigns it after its initial empty value.
	 */
	public static String messageid = "";
	
	AlertDialog alertDialog;
	/**
	 * Current date and time, read each time a picker opens and used as that picker's starting
	 * values.
	 */
	int mYear, mMonth, mDay, mHour,mMinute;
	TextView tw_kredi,tw_mesaj,tw2,tw3;
	EditText et_mesajyaz,et_ileritarih,et_ilerisaat;
	int karakter = 0;
	/**
	 * Number of SMS parts for the typed text, 0 to 4, set by the text watcher and shown in the
	 * counter.
	 */
	int mesajsayisi = 0;
	Button bt_kredi,bt_ileri,bt1,bt_ilerisaat,bt_ileritarih;
	String username,password,ad,soyad,kredi,count,error;
	BaglantiKontrol baglantikontrol;
	public JsonConvert jsonconvert;
	LinearLayout linear_ileritarih;
	Spinner sp_gonderimbaslik,sp_messagetype;
	String item, name;
	Switch sw_ileritarih,sw_karakter;
	ArrayList<String> spinnerArray = new ArrayList<String>();
	/**
	 * Sender titles filled by Alfanumerik and used directly as the title spinner's data.
	 */
	ArrayList<String> AlfaSonuc=new ArrayList<String>();
	/**
	 * saat and dakika hold the zero-padded picked time; end is the opt-out suffix rebuilt from the
	 * chosen sender title.
	 */
	String saat,dakika,end;
	DatePickerDialog datepickerdlg;
	TimePickerDialog timerpickerdialog;
	SharedPreferences loginPreferences;
	SharedPreferences.Editor loginPrefsEditor;
	KisiGrupListele kisigruplistele;
	private AlertDialog myalertDialog=null;
	/**
	 * Prefix for the chosen message type, empty for type 0 (KENDIMYAZAYIM).
	 */
	String head="";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.smsgonder);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);
		   // All setup below runs inside one try, so an exception at any step skips the listener
		   // wiring that follows it without any message.
		   try {		
		baglantikontrol = new BaglantiKontrol(getApplicationContext());
		alertDialog = new AlertDialog.Builder(SmsGonder.this).create();
		alertDialog.setTitle("Uyarı!");
		alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");		
		// Must run before any line below, since they all use the view fields it assigns.
		tanimlamalar();
		// Clears the shared scheduling and Turkish-character flags; only the switch listeners set
		// them again.
		KisiGrupListele.bool_check=false;
		KisiGrupListele.bool_karakter=false;
		// Missing keys read as empty strings, so an absent login is sent to the server as empty
		// credentials.
		SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
		username=mSharedPrefs.getString("username", "");
		password=mSharedPrefs.getString("password", "");
		ad=mSharedPrefs.getString("ad", "");
		soyad=mSharedPrefs.getString("soyad", "");
		kredi=mSharedPrefs.getString("kredi", "");		
		bt_kredi.setText("Kredi:"+kredi);
		
		
		// Blocks until the server answers and fills AlfaSonuc, so the adapter built next already
		// holds the titles; on failure the spinner stays empty.
		Alfanumerik(username, password);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		    android.R.layout.simple_spinner_item, AlfaSonuc);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_gonderimbaslik.setAdapter(adapter);

		// The chosen title is stored for the following screens and placed into the opt-out suffix
		// end.
		sp_gonderimbaslik.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				item = parent.getSelectedItem().toString();
				KisiGrupListele.gonderimbasligi=item;
				end =" Çıkmak için: "+item+" yazıp 08500000000'e gönderin.";
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});		
		
		
		ArrayList<String> listMessageType= new ArrayList<String>();		
		listMessageType.add("KENDIMYAZAYIM");		
		listMessageType.add("KAMPANYA");
		listMessageType.add("TANITIM");
		listMessageType.add("DUYURU");
		listMessageType.add("BILGILENDIRME");

		ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(this,
		    android.R.layout.simple_spinner_item, listMessageType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_messagetype.setAdapter(adapter_type);
		
		
		// Position 0 to 4 follows the order of listMessageType above and is stored as
		// KisiGrupListele.messageType. Types 1 to 3 count prefix plus text plus suffix, type 4
		// counts prefix plus text with no suffix, and type 0 leaves the counter untouched here.
		// Example: type 3 with 10 typed characters counts 10 + 8 for "DUYURU: " + end.length().
		sp_messagetype.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {				
				KisiGrupListele.messageType=position;
				end =" Çıkmak için: "+KisiGrupListele.gonderimbasligi+" yazıp 08500000000'e gönderin.";
				if(KisiGrupListele.messageType==0){
					head="";
					
				}else if(KisiGrupListele.messageType==1){
					head="KAMPANYA: ";
					// 596 is the limit when Turkish characters are kept and 612 when they are
					// converted, matching the two modes of sw_karakter.
					if(sw_karakter.isChecked()){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length()+end.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}
					else{
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length()+end.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}	
					
				}else if(KisiGrupListele.messageType==2){
					head="TANITIM: ";
					if(sw_karakter.isChecked()){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length()+end.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}
					else{
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length()+end.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}	
					
				}else if(KisiGrupListele.messageType==3){
					head="DUYURU: ";
					if(sw_karakter.isChecked()){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length()+end.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}
					else{
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length()+end.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}	
					
				}else if(KisiGrupListele.messageType==4){
					head="BİLGİLENDİRME: ";
					if(sw_karakter.isChecked()){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}
					else{
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}	
									
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}

		});
		
		
		// Checked means Turkish characters are sent as typed (limit 596); unchecked means they are
		// converted on send (limit 612). The flag is shared through KisiGrupListele.bool_karakter
		// and the counter is redrawn with the matching limit and the current type's prefix and
		// suffix.
		sw_karakter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(sw_karakter.isChecked()){
					tw_mesaj.setFilters(new InputFilter[] { new InputFilter.LengthFilter(596) }); 
					Toast.makeText(getApplication(), "Mesajınızdaki Türkçe Karakterler oldugu gibi gönderilecektir", Toast.LENGTH_LONG).show();
					KisiGrupListele.bool_karakter=true;
					if(KisiGrupListele.messageType==1 || KisiGrupListele.messageType==2 || KisiGrupListele.messageType==3){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length()+end.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}else if(KisiGrupListele.messageType==4){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}else{
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}
				}
				
				else{
					KisiGrupListele.bool_karakter=false;
					tw_mesaj.setFilters(new InputFilter[] { new InputFilter.LengthFilter(612) });
					Toast.makeText(getApplication(), "Mesajınızdaki Türkçe Karakterler otomatik olarak muadili karakterlere dönüştürülerek gönderilecektir.", Toast.LENGTH_LONG).show();
					if(KisiGrupListele.messageType==1 || KisiGrupListele.messageType==2 || KisiGrupListele.messageType==3){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length()+end.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}else if(KisiGrupListele.messageType==4){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length()+head.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}else{
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(et_mesajyaz.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}
				}
				
			}
		});
		
		
		// Shows or hides the date and time row and mirrors the state into
		// KisiGrupListele.bool_check for the following screens.
		sw_ileritarih.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(sw_ileritarih.isChecked()){
					KisiGrupListele.bool_check=true;
					linear_ileritarih.setVisibility(View.VISIBLE);				
					linear_ileritarih.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_top)); 
				}
				else{
					KisiGrupListele.bool_check=false;					
					linear_ileritarih.setVisibility(View.GONE);
				}
				
			}
		});
		
		bt_ileritarih.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					 ileritarih();			
			}
		});
		
		bt_ilerisaat.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ilerisaat();
			}
		});
		
		// Checks connectivity before building the message; when offline only the warning dialog is
		// shown.
		bt_ileri.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			
				
				if (baglantikontrol.isConnectingToInternet() == false){
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
												
							
						}
					});
					alertDialog.show();
					// Set after show, so the dialog's title changes from the one set in onCreate
					// to "Info" while it is open.
					alertDialog.setTitle("Info");
				}else{
					
					// Built the same way the counter counts: types 1–3 wrap the text in prefix and
					// suffix, type 4 adds only the prefix, type 0 uses the text alone. Since types
					// 1–4 always add a non-empty prefix, the empty check below can only fire for
					// type 0 with nothing typed.
					String mesaj_kontrol;
					if(KisiGrupListele.messageType==1 || KisiGrupListele.messageType==2 || KisiGrupListele.messageType==3){
						mesaj_kontrol= head+et_mesajyaz.getText().toString()+end;
					}
					else if(KisiGrupListele.messageType==4){
						mesaj_kontrol = head+et_mesajyaz.getText().toString();
					}
					else{
						mesaj_kontrol = et_mesajyaz.getText().toString();
					}
					
					if(mesaj_kontrol.equals("")){
						Toast.makeText(getApplication(),"Lütfen mesajınızı yazınız.",1000).show();		
					}else{
						loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
						loginPrefsEditor = loginPreferences.edit();
						
						if(sw_ileritarih.isChecked()){
							// Date and time are read back from the button labels the pickers
							// wrote, and stored before validation, so they are saved even when the
							// toast below rejects them.
							String tarih = bt_ileritarih.getText().toString();
							String saat = bt_ilerisaat.getText().toString();
							KisiGrupListele.ileri_tarih=tarih;
							KisiGrupListele.ileri_saat=saat;
							if(tarih.equals("") || saat.equals("")){
								Toast.makeText(getApplication(),"Lütfen tarih ve saat bilgilerini giriniz.",1000).show();	
							}
							else{
								// With the keep-characters switch off, the text passes through
								// StringKontrol.stringTurkceKarakter, in line with the toast shown
								// when that switch is turned off.
								if(sw_karakter.isChecked()==false){
									KisiGrupListele.mesaj=StringKontrol.stringTurkceKarakter(mesaj_kontrol);
								}
								else{
									KisiGrupListele.mesaj=mesaj_kontrol;
								}
								
								Intent smskontrol = new Intent(SmsGonder.this,SmsGonderKontrol.class);
								startActivity(smskontrol);
							}
							
						}
						else{
							// An immediate send clears any stored schedule so a date picked
							// earlier is not reused by the next screen.
							KisiGrupListele.ileri_tarih="";
							KisiGrupListele.ileri_saat="";
							if(sw_karakter.isChecked()==false){
								KisiGrupListele.mesaj=StringKontrol.stringTurkceKarakter(mesaj_kontrol);
							}
							else{
								KisiGrupListele.mesaj=mesaj_kontrol;
							}			
							
							SmsGonder.this.startActivity(new Intent(SmsGonder.this,SmsGonderKontrol.class));					
						}
					}
				
				
				}
					
			}
		});
		
		
		
		
		// Counts parts from the typed text alone, not prefix or suffix. In converted mode each
		// part holds 153 characters: 1–152 gives 1, 153–305 gives 2, 306–458 gives 3, 459–611
		// gives 4, so 200 characters give 2. A length of 612 or more matches no branch and keeps
		// the previous count.
		et_mesajyaz.addTextChangedListener(new TextWatcher(){
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(sw_karakter.isChecked()==false){
					if (s.length () > 0 && s.length() <153 )
					{
						mesajsayisi = 1;					

					}else if(s.length () >= 153 && s.length() <306)
					{	
						mesajsayisi = 2;					
					
					}else if(s.length () >= 306 && s.length() <459 )
					{
						mesajsayisi = 3;
						
					}else if(s.length () >= 459 && s.length() <612)
					{
						mesajsayisi = 4;
					
					}else if(s.length () == 0)
					{
						mesajsayisi=0;
					}
					// Shared so the following screens can use the part count.
					KisiGrupListele.sms_sayisi=mesajsayisi;
					if(KisiGrupListele.messageType==1 || KisiGrupListele.messageType==2 || KisiGrupListele.messageType==3){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(s.length()+end.length()+head.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}else if(KisiGrupListele.messageType==4){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(s.length()+head.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}else{
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(s.length())+"/612) Mesaj Sayısı:"+mesajsayisi+"/4");
					}
					
					
				}
				else
				{
					// Keep-characters mode uses the bounds 156, 298, 447 and 596; above 596 only a
					// toast is shown and the previous count is kept.
					if (s.length () > 0 && s.length() <156)
					{
						mesajsayisi = 1;	

					}else if(s.length () >= 156 && s.length() <298)
					{	
						mesajsayisi = 2;		
						
					}else if(s.length () >= 298 && s.length() <447)
					{
						mesajsayisi = 3;	

					}else if(s.length () >= 447 && s.length() <=596)
					{
						mesajsayisi = 4;	

					}else if(s.length () >596)
					{
						Toast.makeText(getApplication(),"En fazla 596 karakter kullanabilirsiniz.",1000).show();	


					}

					else if(s.length () == 0)
					{
						mesajsayisi=0;
					}
					KisiGrupListele.sms_sayisi=mesajsayisi;
					if(KisiGrupListele.messageType==1 || KisiGrupListele.messageType==2 || KisiGrupListele.messageType==3){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(s.length()+end.length()+head.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}else if(KisiGrupListele.messageType==4){
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(s.length()+head.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}else{
						tw_mesaj.setText("MESAJINIZ ("+String.valueOf(s.length())+"/596) Mesaj Sayısı:"+mesajsayisi+"/4");
					}
									
				}							
					
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {			
			}
			@Override
			public void afterTextChanged(Editable s) {				
			}
			
		});

		   }catch (Exception ex) {
							
			}
		  
	}
	
	/**
	 * Opens a date picker starting at today and writes the result to the date button as
	 * year-month-day with two-digit month and day; monthOfYear is zero-based, hence the +1.
	 */
	public void ileritarih() {       
		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);  
       
        
        
        datepickerdlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                	@SuppressLint("NewApi")
                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                		DatePicker mydatepicker = datepickerdlg.getDatePicker();                    		               
                        mydatepicker.setMinDate(c.getTimeInMillis());               
                    	
                    	 // digit counts of day and month, used for zero padding
                    	 int bas_length_day= (int) (Math.log10(dayOfMonth) + 1);
                    	 // Digit count via log10: day 7 gives floor(0.85 + 1) = 1, day 12 gives
                    	 // floor(1.08 + 1) = 2. Example: month index 2, day 5 gives both counts 1,
                    	 // so the third branch writes "-03-05" after the year.
                    	 int bas_length_month= (int) (Math.log10(monthOfYear+1) + 1);
                   	  if(bas_length_day==1 && bas_length_month==2){
                   		  bt_ileritarih.setText(year+"-"+(monthOfYear+1)+"-0"+dayOfMonth);
                   	  }
                   	  else if(bas_length_month==1 && bas_length_day==2){
                   		  bt_ileritarih.setText(year+"-0"+(monthOfYear+1)+"-"+dayOfMonth);
                   	  }
                   	  else if(bas_length_month<2 && bas_length_day<2){
                   		  bt_ileritarih.setText(year+"-0"+(monthOfYear+1)+"-0"+dayOfMonth);
                   	  }else{
                   		  bt_ileritarih.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                   	  }
                    	                   	          	
                    }
                }, mYear, mMonth, mDay);
        
        datepickerdlg.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        datepickerdlg.show();
        
    }
	
	/**
	 * Opens a time picker in 12-hour display (last argument false) starting at the current time;
	 * the chosen values are zero-padded, so hour 9 and minute 5 become "09:05" on the time button.
	 */
	public void ilerisaat(){
		
		
		final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
						
		timerpickerdialog = new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
           	    saat=String.valueOf(hourOfDay);
           	    dakika=String.valueOf(minute);
           	    if(saat.length()<=1){
           	    	saat="0"+saat;
                  }
           	    if(dakika.length()<=1){
           	    	dakika="0"+dakika;
                  }
           	  bt_ilerisaat.setText(saat+":"+dakika);
						
		}
	},mHour, mMinute,false);
		
		// Applies the shared dialog animation style to the picker window before it is shown.
		timerpickerdialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		timerpickerdialog.show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the back transition uses the reverse of the entry animation.
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}
	
	/**
	 * Binds every view field to its layout id; needs setContentView to have run, otherwise
	 * findViewById returns null.
	 */
	public void tanimlamalar(){
		tw2=(TextView)findViewById(R.id.textView2);
		tw3=(TextView)findViewById(R.id.textView3);
		
		tw_mesaj=(TextView)findViewById(R.id.textView4);
		et_mesajyaz=(EditText) findViewById(R.id.editText1);
		
		sp_gonderimbaslik= (Spinner)findViewById(R.id.spinner1);
		sp_messagetype=(Spinner)findViewById(R.id.spinner2);
		
		bt1=(Button)findViewById(R.id.button1);
		bt_ileri=(Button)findViewById(R.id.button2);
		

		et_ileritarih=(EditText)findViewById(R.id.editText2);
		et_ilerisaat=(EditText)findViewById(R.id.editText3);
		bt_kredi=(Button)findViewById(R.id.button9);		
		linear_ileritarih=(LinearLayout)findViewById(R.id.linearlayout_ileritarih);
		bt_ileritarih=(Button) findViewById(R.id.button4);
		bt_ilerisaat=(Button) findViewById(R.id.button3);
		sw_ileritarih=(Switch) findViewById(R.id.switch1);
		sw_karakter=(Switch) findViewById(R.id.switch2);
		
	}
	
	/**
	 * Posts a notification showing the given credit amount; tapping it opens AnaMenuler. The fixed
	 * id 1 makes each new post replace the previous one.
	 */
	public void KrediBildirim(String kredi){
		
		NotificationManager nm=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		Notification not=new Notification(R.drawable.ic_launcher,"Mobil-Sms Bilgilendirme!",
		System.currentTimeMillis());
		
		PendingIntent pi=PendingIntent.getActivity(this, 0, new Intent(this,AnaMenuler.class),0);
		not.setLatestEventInfo(this, "Mobil-Sms Bilgilendirme!","Kalan Kredi Miktarı: "+kredi, pi);
		nm.notify(1, not);
		
		}
	
	public static String getMessageid(){
		return messageid;
	}
	
	/**
	 * Posts the credentials as JSON with mobil set to "1" to the address from UrlProvider and
	 * appends each element of the reply's "result" array to AlfaSonuc as a string. The call runs
	 * on the calling thread and blocks until the reply arrives. Entries are appended, never
	 * cleared, so a second call would add the titles again.
	 */
	public void Alfanumerik(String username,String password){
		HttpResponse response = null;
        DefaultHttpClient client = new DefaultHttpClient();
        JSONArray jArrayAlfa = new JSONArray();
        JSONObject objectAlfa = new JSONObject();
       
				        
        try{
        	   	    		
        		HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_ALFANUMERIK));
		
				    objectAlfa.put("username", username);
				    objectAlfa.put("password", password);
				    objectAlfa.put("mobil", "1");    	

		    	// UTF-8 keeps non-ASCII characters in the credentials intact in the request body.
		    	StringEntity se = new StringEntity(objectAlfa.toString(),"UTF-8"); 
		    	
		    	 se.setContentType(new BasicHeader("Content-Type", "application/json"));
		           
		 
		        	httpPostRequest .setEntity(se);
		        	response = client.execute(httpPostRequest);
		        	HttpEntity entity = response.getEntity();		            
				        if (entity != null) {
				            
				            InputStream Data= entity.getContent();
				            String result= JsonConvert.convertStreamToString(Data);
			            	
			            
			            	 JSONObject jObjectAlfa = new JSONObject(result);			            
					        // getJSONArray throws when "result" is missing or not an array; the
					        // catch below then shows the error toast and the list keeps whatever
					        // was already added.
					        jArrayAlfa = jObjectAlfa.getJSONArray("result");
					        
					                        if(jArrayAlfa!=null) {			        	 
						        	 for (int i = 0; i < jArrayAlfa.length(); i++) {
						        		 AlfaSonuc.add(jArrayAlfa.get(i).toString());
						                }}	
			            	 }	
			        }catch (Exception e) {
			        	Toast.makeText(getApplication(),"İşlem Sırasında Bir Hata Meydana Geldi",1000).show();
			        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// menüye ekleyecek
		getMenuInflater().inflate(R.menu.anamenuler, menu);
		// Returning true shows the inflated menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// tıklanınca yapılacakları tanımlayacağız
		switch (item.getItemId()) {
		// The up arrow acts like the back key, including its animation.
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.Paylas:
			
				// Shares the store link from KisiGrupListele.play_url as plain text through the
				// system chooser.
				String uygulama_url = KisiGrupListele.play_url;
				Intent paylas = new Intent(android.content.Intent.ACTION_SEND);
				paylas.setType("text/plain");
				paylas.putExtra(android.content.Intent.EXTRA_TEXT,
						uygulama_url);
				startActivity(Intent.createChooser(paylas,
						"Paylaşmak istediğiniz uygulamayı seçiniz."));

			break;
			
		case R.id.anamenuler: 
			startActivity(new Intent(SmsGonder.this,AnaMenuler.class));
			break;
		
		case R.id.hakkinda:
			startActivity(new Intent(SmsGonder.this,Hakkinda.class));
			break;

		}
		// Every case except home falls through here after starting its activity.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a dialog listing the message types in another order than the spinner (KAMPANYA
	 * first); tapping an entry only closes the dialog. The item handler uses myalertDialog, which
	 * is assigned by show() at the end, before any tap can occur.
	 */
	private void showServicesDialog() {
		// custom dialog
		AlertDialog.Builder myDialog=new AlertDialog.Builder(SmsGonder.this);
		myDialog.setTitle("Mesaj Tipini Seçiniz.");
		ListView mServislerList=new ListView(SmsGonder.this);
		ArrayList<String> listMessageType= new ArrayList<String>();
		listMessageType.add("KAMPANYA");
		listMessageType.add("TANITIM");
		listMessageType.add("DUYURU");
		listMessageType.add("BILGILENDIRME");
		listMessageType.add("KENDIMYAZAYIM");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, listMessageType);		
		mServislerList.setAdapter(adapter);
		LinearLayout layout=new LinearLayout(SmsGonder.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(mServislerList);
		myDialog.setView(layout);
	
		mServislerList.setOnItemClickListener(new OnItemClickListener(){			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				myalertDialog.dismiss();
			}});	
		myDialog.setNegativeButton("Kapat", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss(); 				
			}});			
			myalertDialog=myDialog.show();
	}
	
}
