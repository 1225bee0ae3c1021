/*
 * Shows a report screen for sent messages. The user picks a sender name, a send type and a date
 * range, or asks for recent messages. The activity fetches the matching rows from the SMS service
 * and hands them to RaporBilgileri. Credentials come from the "loginPrefs" preferences, and the
 * sender list is fetched once in onCreate before the spinners are filled. Raporlar() reads report
 * rows into nine parallel instance lists, and the click handlers then copy them into static lists
 * and filter fields on KisiGrupListele, which act as shared state for the next screen.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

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

public class Raporlar extends Activity {
	
	public static final String url_reports="http://203.0.113.1/api/v1/reports";
	public static final String url_alfanumerik="http://203.0.113.1/api/v1/alfanumerik";
	BaglantiKontrol baglantikontrol;
	AlertDialog alertDialog;
	TextView tw1,tw2,tw_alfanumerik,tw_raportipi,tw_kredi;
	Spinner sp_alfanumerik,sp_raportipi;
	Button bt1,bt_getir,bt_sonbes,bt_kredi;
	public JsonConvert jsonconvert;
	Calendar calender;
	DatePicker bitis,baslangic;
	public boolean a=false;
	DatePickerDialog datepickerdlg;
	/**
	 * Initial year, 0-based month and day for the date pickers; baslangicDialog and bitisDialog
	 * overwrite them each time they open.
	 */
	public int mYear;
	public int mMonth;
	public int mDay;
	String username,password,ad,soyad,kredi;
	Date date;
	SmsGonder sg = new SmsGonder();
	/**
	 * Labels for the send-type spinner; Raporlar() maps the exact text "Hemen Gönderim" to tip 0
	 * and any other label to tip 1, so these strings must match that check.
	 */
	ArrayList<String> RaporArray = new ArrayList<String>();
	/**
	 * Sender names for the filter spinner; Raporlar() sends the entry "Hepsi" to the server as an
	 * empty filter.
	 */
	ArrayList<String> AlfaArray = new ArrayList<String>();
	/**
	 * Nine parallel lists with one entry per report row at the same index; Raporlar() appends to
	 * them, and the click handlers clear them before and after each fetch so rows from earlier
	 * requests are not mixed in.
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
	Button bt_bastarih;
	Button bt_bittarih;
	DatePickerDialog dpd;
	/**
	 * Page number sent with each report request; the shown code leaves it at 1.
	 */
	public int counter=1;
	KisiGrupListele kisigruplistele;
	String bastarih_sonbes,bittarih_sonbes;
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.raporlar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		android.app.ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);
			
		
		
		// Views must be bound first, since bt_kredi and the spinners are used right below.
		tanimlamalar();
		try {
			baglantikontrol = new BaglantiKontrol( getApplicationContext() );
			alertDialog = new AlertDialog.Builder(Raporlar.this).create();
			alertDialog.setTitle("Uyarı!");
			alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
			jsonconvert = new JsonConvert();
			
			// Get login,password etc.. from sharedpreferences
			SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
			username = mSharedPrefs.getString("username", "");
			password = mSharedPrefs.getString("password", "");
			ad = mSharedPrefs.getString("ad", "");
			soyad  = mSharedPrefs.getString("soyad", "");
			kredi = mSharedPrefs.getString("kredi", "");
			bt_kredi.setText("Kredi:"+kredi);
			
			// Runs before "Hepsi" is added, so the fetched names come first and "Hepsi" ends up
			// last; the spinner's default first item is therefore the first fetched name whenever
			// any exist.
			Alfanumerik(username,password);
			
			RaporArray.add("Hemen Gönderim");
			RaporArray.add("Ileri Tarihli Gönderim");
			AlfaArray.add("Hepsi");
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, RaporArray);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        sp_raportipi.setAdapter(adapter);
	        
	        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AlfaArray);
	        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        sp_alfanumerik.setAdapter(adapter1);
	        
	        
	        sp_alfanumerik.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					String item_alfa = parent.getSelectedItem().toString();
					
					// Kept in a static field because Raporlar() reads the filter from
					// KisiGrupListele, not from this spinner.
					KisiGrupListele.alfanumerik = item_alfa;
						     
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
	        
	        sp_raportipi.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					String item_rapor = parent.getSelectedItem().toString();
					
					// Raporlar() reads this value to choose the tip it sends to the server.
					KisiGrupListele.raportipi = item_rapor;
						     
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
	        
            // using Calendar class to get the Current Year, Month and Day
			calender = Calendar.getInstance();
			// These finals shadow the fields of the same name; the bt_sonbes handler below
			// captures them, so its start date is the day this activity was created, not the day
			// of the click.
			final int mYear = calender.get(Calendar.YEAR);
			final int mMonth = calender.get(Calendar.MONTH);
			final int mDay = calender.get(Calendar.DAY_OF_MONTH);
	        
	        bt_bastarih.setOnClickListener(new View.OnClickListener() {
				
				

				@Override
				public void onClick(View v) {
					
					baslangicDialog();
					
				}
			});
	        
	        bt_bittarih.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					bitisDialog();
					
				}
			});
	        
	        
	        bt_sonbes.setOnClickListener(new View.OnClickListener() {
				
				

				@Override
				public void onClick(View v) {
					
					Toast.makeText(getApplication(), "Daha detayli bilgi için mesajın bulunduğu satıra tıklayınız.", Toast.LENGTH_LONG).show();
					
					// son beş mesajın getirilmesi
					
					
					int bas_length_day_sonbes=(int)(Math.log10(mDay)+1);
					// (int)(log10(n)+1) counts the digits of n: day 7 gives about 1.85, so 1; day
					// 17 gives about 2.23, so 2. A one-digit part gets a leading zero, so month
					// index 2 and day 5 become "-03-05".
					int bas_length_month_sonbes=(int)(Math.log10((mMonth+1))+1);
					if(bas_length_day_sonbes==1 && bas_length_month_sonbes==2){
						bastarih_sonbes = mYear+"-"+(mMonth+1)+"-"+"0"+mDay;
					}
					else if(bas_length_month_sonbes==1 && bas_length_day_sonbes==2){
						bastarih_sonbes = mYear+"-"+"0"+(mMonth+1)+"-"+mDay;
					}
					else if(bas_length_month_sonbes<2 && bas_length_day_sonbes<2){
						bastarih_sonbes = mYear+"-"+"0"+(mMonth+1)+"-"+"0"+mDay;
					}
					else{
						bastarih_sonbes = mYear+"-"+(mMonth+1)+"-"+mDay;
					}
					
					
					// The second date is one month back: the month index drops by one, and in
					// January (index 0) it wraps to December (11) of the previous year; the day of
					// month is kept unchanged.
					Calendar c = Calendar.getInstance();
					int mMonth_sonbes; int mYear_sonbes;
					
					// Ocak=0. ay; Ocak ayında bir önceki yılın Aralık ayına geçiyoruz
					if(c.get(Calendar.MONTH)==0){
						mMonth_sonbes=11;
						mYear_sonbes=c.get(Calendar.YEAR)-1;
					}
					else{
						 mYear_sonbes = c.get(Calendar.YEAR);
						 mMonth_sonbes = c.get(Calendar.MONTH) - 1;
					}
					
					int mDay_sonbes = c.get(Calendar.DAY_OF_MONTH);
					
					int bit_length_day_sonbes=(int)(Math.log10(mDay_sonbes)+1);
					int bit_length_month_sonbes=(int)(Math.log10((mMonth_sonbes+1))+1);
					if(bit_length_day_sonbes==1 && bit_length_month_sonbes==2){
						bittarih_sonbes = mYear_sonbes+"-"+(mMonth_sonbes+1)+"-"+"0"+mDay_sonbes;
					}
					else if(bit_length_month_sonbes==1 && bit_length_day_sonbes==2){
						bittarih_sonbes = mYear_sonbes+"-"+"0"+(mMonth_sonbes+1)+"-"+mDay_sonbes;
					}
					else if(bit_length_month_sonbes<2 && bit_length_day_sonbes<2){
						bittarih_sonbes = mYear_sonbes+"-"+"0"+(mMonth_sonbes+1)+"-"+"0"+mDay_sonbes;
					}
					else{
						bittarih_sonbes = mYear_sonbes+"-"+(mMonth_sonbes+1)+"-"+mDay_sonbes;
					}
					
					
					// Output fields and lists are reset so the next screen shows only this
					// request's rows.
					KisiGrupListele.bastarih_sonbes="";
					KisiGrupListele.bittarih_sonbes="";
					mesaj_id.clear();
					text.clear();
					sender.clear();
					datetime.clear();
					smscount.clear();
					gsmcount.clear();
					statusfail.clear();
					statusok.clear();
					statuswait.clear();
					clearKisiGrupListe();
					
					
						// Dashes are stripped, so YYYY-MM-DD is sent as YYYYMMDD.
						KisiGrupListele.bastarih_sonbes = bastarih_sonbes.replaceAll("-", "");
						KisiGrupListele.bittarih_sonbes = bittarih_sonbes.replaceAll("-", "");
						KisiGrupListele.username = username;
						KisiGrupListele.password = password;
						
						// The earlier, month-back date goes in as sdate and today's date as fdate;
						// the call blocks until the rows are parsed into the instance lists.
						Raporlar(username,password,KisiGrupListele.bittarih_sonbes,KisiGrupListele.bastarih_sonbes,String.valueOf(counter));
						
						// At most five rows are copied, or fewer if fewer came back, and none if
						// the request failed, since Raporlar() then leaves the lists empty.
						for(int i=0;i<5 && i<datetime.size();i++){
						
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
						
						// RaporBilgileri is started even when no rows were copied.
						startActivity(new Intent(Raporlar.this,RaporBilgileri.class));
					
					
					
					// The instance lists are emptied again so the next click starts from nothing.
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
			});
	        
	        bt_getir.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					// With no connection only the alert is shown and no request is made.
					if (!baglantikontrol.isConnectingToInternet() ) {
						// show Alert Messages
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								return;
							} });
						alertDialog.show();
						alertDialog.setTitle("Info");
						
					} else {
						// The recent-messages dates are reset so values left from a bt_sonbes
						// request do not sit next to the new range.
						KisiGrupListele.bastarih_sonbes="";
						KisiGrupListele.bittarih_sonbes="";		
											
						// Both date buttons must have text; if either is empty, the else branch
						// shows a warning toast instead.
						if(!bt_bastarih.getText().toString().equals("") && !bt_bittarih.getText().toString().equals("")){
							
							Toast.makeText(getApplication(), "Daha detaylı bilgi için mesajın bulunduğu satıra tıklayınız.", Toast.LENGTH_LONG).show();
							
							clearKisiGrupListe();
							
							KisiGrupListele.bastarih = bt_bastarih.getText().toString().replaceAll("-", "");
							KisiGrupListele.bittarih = bt_bittarih.getText().toString().replaceAll("-", "");
							KisiGrupListele.username = username;
							KisiGrupListele.password = password;
							
							mesaj_id.clear();
							text.clear();
							sender.clear();
							datetime.clear();
							smscount.clear();
							gsmcount.clear();
							statusfail.clear();
							statusok.clear();
							statuswait.clear();
							
							// Unlike the recent-messages path, the start date is sent as sdate and
							// the end date as fdate, and every returned row is copied.
							Raporlar(username,password,KisiGrupListele.bastarih,KisiGrupListele.bittarih,String.valueOf(counter));
							
							for(int i=0;i<datetime.size();i++){	
								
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
							
							startActivity(new Intent(Raporlar.this,RaporBilgileri.class));
							
							// An empty result is reported as being on the last page, after the
							// next screen has already been started.
							if(text.size()==0){
								Toast.makeText(getApplication(), "son sayfadasiniz.", 1000).show();
							}
						}
							
						else{
							Toast.makeText(getApplication(), "Tarih alanlarını bos bırakmayınız.", 1000).show();
							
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
			});
			
			
			
			
		} catch (Exception e) {
				
			
		}
				
	}
	
	
	/**
	 * Opens a picker preset to one day before today's day of month and writes the chosen start
	 * date into bt_bastarih as YYYY-MM-DD, with month and day zero-padded.
	 */
	public void baslangicDialog(){
		
		// using Calendar class to get the Current Year, Month and Day
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH)-1;
		datepickerdlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@SuppressLint("NewApi") @Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				
				//sadece bugune kadar olan tarihlerin secilebilmesi ayarlandi
				
				DatePicker datePicker = datepickerdlg.getDatePicker();
				datePicker.setMaxDate(c.getTimeInMillis());
				
				
				//eger gun tek haneyse basina sıfır koyuyoruz(kullanicin 17-0-3 diye giriş yapmasını engellemis oluyoruz.)
				int bas_length_day=(int)(Math.log10(dayOfMonth)+1);
				int bas_length_month=(int)(Math.log10((monthOfYear+1))+1);
				// The four branches cover each mix of one- and two-digit parts, and only a
				// one-digit part gets the "0" prefix; for example, month 11 and day 4 give
				// "-11-04".
				if(bas_length_day==1 && bas_length_month==2){
					bt_bastarih.setText(year + "-" + (monthOfYear + 1) + "-" + "0"+dayOfMonth);	
				}
				else if(bas_length_month==1 && bas_length_day==2){
					bt_bastarih.setText(year + "-"+ "0"+(monthOfYear + 1) + "-" + dayOfMonth);	
				}
				else if(bas_length_month<2 && bas_length_day<2){
					bt_bastarih.setText(year + "-" + "0"+(monthOfYear + 1) + "-" + "0"+dayOfMonth);	
				}
				else{
					bt_bastarih.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);	
				}
				
			}
		}, mYear, mMonth, mDay);
		datepickerdlg.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		datepickerdlg.show();
		
	}
	
	/**
	 * Works like baslangicDialog but for the end date: the picker starts on today and the result
	 * goes into bt_bittarih.
	 */
	public void bitisDialog(){
		
		final Calendar c = Calendar.getInstance();
		
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@SuppressLint("NewApi") @Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				
				
				int bit_length_day=(int)(Math.log10(dayOfMonth)+1);
				int bit_length_month=(int)(Math.log10((monthOfYear+1))+1);
				if(bit_length_day==1 && bit_length_month==2){
					bt_bittarih.setText(year + "-" + (monthOfYear + 1) + "-" + "0"+dayOfMonth);	
				}
				else if(bit_length_month==1 && bit_length_day==2){
					bt_bittarih.setText(year + "-"+ "0"+(monthOfYear + 1) + "-" + dayOfMonth);	
				}
				else if(bit_length_month<2 && bit_length_day<2){
					bt_bittarih.setText(year + "-" + "0"+(monthOfYear + 1) + "-" + "0"+dayOfMonth);	
				}
				else{
					bt_bittarih.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);	
				}
			}
		}, mYear, mMonth, mDay);
		dpd.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dpd.show();
		
	}
	
	
	
	
	
	/**
	 * Binds the view fields by id; onCreate calls it before any of them is used.
	 */
	public void tanimlamalar(){
		
		
		tw1 = (TextView) findViewById(R.id.textView1);
		tw2 = (TextView) findViewById(R.id.textView2);
		tw_alfanumerik=(TextView) findViewById(R.id.textView3);
		tw_raportipi=(TextView) findViewById(R.id.textView4);
		sp_alfanumerik = (Spinner) findViewById(R.id.spinner1);
		sp_raportipi=(Spinner) findViewById(R.id.spinner2);
		bt1=(Button) findViewById(R.id.button1);
		bt_getir=(Button) findViewById(R.id.button2);
		bt_kredi=(Button) findViewById(R.id.button9);
		bt_bastarih = (Button) findViewById(R.id.button3);
		bt_bittarih=(Button) findViewById(R.id.button4);
		bt_sonbes=(Button) findViewById(R.id.button5);
		
		
		
	}
	
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Runs after super has finished the activity and swaps in the reverse slide animation for
		// the exit.
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.anamenuler, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		
		// Home returns true at once; the other handled items break out and reach super after
		// starting their screen or chooser.
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			return true ;
		case R.id.anamenuler:
			startActivity(new Intent(this, AnaMenuler.class));
			break;
		case R.id.Paylas:
			// Shares the text stored in KisiGrupListele.play_url through the system chooser.
			String message = KisiGrupListele.play_url;
			Intent share = new Intent(Intent.ACTION_SEND); 
			share.setType("text/plain"); 
			share.putExtra(Intent.EXTRA_TEXT, message); 
			startActivity(Intent.createChooser(share, "Paylaşmak istediğiniz uygulamayı seçiniz.")); 
			break;
		case R.id.hakkinda:
			startActivity(new Intent(this, Hakkinda.class));
			break;
		default:
            break;
		
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	
	/**
	 * Empties the nine static lists in KisiGrupListele that carry report rows to the next screen;
	 * callers run it before copying new rows, since the copy loops only append.
	 */
	public void clearKisiGrupListe(){
		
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
	 * Posts the credentials, date range, page and the two filters from KisiGrupListele as JSON,
	 * then appends each object of the response's "result" array to the nine instance lists. It
	 * does not clear the lists first; callers do that. Callers pass the dates with dashes already
	 * stripped.
	 */
	public void Raporlar(String username,String password,String sdate,String fdate,String page){
		
		 
		 DefaultHttpClient client = new DefaultHttpClient();
		
		 JSONObject objectRapor = new JSONObject();
		
		
		
		 
		 try{
			 HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_REPORTS));
			 objectRapor.put("username", username);
			 objectRapor.put("password", password);
			 objectRapor.put("mobil", "1");
			 objectRapor.put("sdate",sdate);
			 objectRapor.put("fdate",fdate);
			 objectRapor.put("page", page);
			 
			 // The "Hepsi" choice is sent as an empty alfanumerik value.
			 if(KisiGrupListele.alfanumerik.equals("Hepsi")){
				 objectRapor.put("alfanumerik", "");
			 }
			 else
				 objectRapor.put("alfanumerik", KisiGrupListele.alfanumerik);
			 
			 // tip is "0" only for the exact label "Hemen Gönderim"; every other label sends "1".
			 if(KisiGrupListele.raportipi.equals("Hemen Gönderim"))
				 objectRapor.put("tip","0");
			 else
				 objectRapor.put("tip","1");
			 
			 StringEntity se;
			 
			 
			 
			 se = new StringEntity(objectRapor.toString(), HTTP.UTF_8);
			
			 se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				
			 httpPostRequest.setEntity(se);
			
			 HttpResponse response = client.execute(httpPostRequest);
	         HttpEntity entity = response.getEntity();
	
	         // A response with no body leaves the lists as they were.
	         if (entity != null) {
	
	
	             InputStream Data = entity.getContent();
	
	             String result = JsonConvert.convertStreamToString(Data);
	             
	             JSONObject jsonreport = new JSONObject(result);
	             
	             
	             // getJSONArray throws if "result" is missing or is not an array, which lands in
	             // the catch below.
	             JSONArray report_array = jsonreport.getJSONArray("result");
	             
	             
	             
	             for(int i=0;i<report_array.length();i++){
	            	 
	            	 
	            	 
	            	JSONObject objectRapor_2 = report_array.getJSONObject(i);
		            
		            
		            
	            	// A row missing any of the nine keys throws here, and the catch then discards
	            	// the rows added before it.
	            	mesaj_id.add(objectRapor_2.getString("messageid"));
	            	datetime.add(objectRapor_2.getString("datetime"));
	            	sender.add(objectRapor_2.getString("sender"));
	            	text.add(objectRapor_2.getString("text"));
	            	smscount.add(objectRapor_2.getString("smscount"));
	            	gsmcount.add(objectRapor_2.getString("gsmcount"));
	            	statusok.add(objectRapor_2.getString("statusok"));
	            	statuswait.add(objectRapor_2.getString("statuswait"));
	            	statusfail.add(objectRapor_2.getString("statusfail"));
	            	
	            	
	            
	            	 
	            	 
	             }
	             
	             
	         }
	         
	         
			 
		 }catch(Exception e){
			// On any failure all nine lists are cleared, so callers never see a partial or
			// misaligned set; this also drops any rows that were in the lists before the call.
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
	
	
	/**
	 * Posts the credentials as JSON and appends each element of the "result" array, as text, to
	 * AlfaArray for the sender spinner.
	 */
	public void Alfanumerik(String username,String password){
		
		 
		 DefaultHttpClient client = new DefaultHttpClient();
		
		 JSONObject objectAlfa = new JSONObject();
		
		
		
		 
		 try{
			 HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_ALFANUMERIK));
			
			 objectAlfa.put("username", username);
			 objectAlfa.put("password", password);
			 objectAlfa.put("mobil", "1");
			
			 
			 
			 StringEntity se;
			 
			 
			 
			 se = new StringEntity(objectAlfa.toString(), HTTP.UTF_8);
			
			 se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				
			 httpPostRequest.setEntity(se);
			
			 HttpResponse response = client.execute(httpPostRequest);
	         HttpEntity entity = response.getEntity();
	
	         if (entity != null) {
	
	
	             InputStream Data = entity.getContent();
	
	             String result = JsonConvert.convertStreamToString(Data);
	             
	             JSONObject jsonalfa = new JSONObject(result);
	             
	             
	             JSONArray alfa_array = jsonalfa.getJSONArray("result");
	             
	             
	            
	             for(int i=0;i<alfa_array.length();i++){
	            	 
	            	 // Elements are added through toString(), so a non-string entry shows up as
	            	 // its JSON text.
	            	 AlfaArray.add(alfa_array.get(i).toString());
	             }
	             
	         }
	         
	         
	         
	         
			 
		 }catch(Exception e){
			// On failure only a toast is shown; names already appended stay in AlfaArray, and
			// onCreate still adds "Hepsi" afterwards.
			Toast.makeText(getApplication(), "İşlem Sırasında Bir Hata Meydana Geldi", 1000).show();
		 }
		 
	}
}
