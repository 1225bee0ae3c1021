/*
 * Lets an admin pick filters for a report query and then opens the result list. onCreate reads the
 * saved admin login and credit from preferences and fills the first spinner through Bayi. Each
 * selection reloads the next spinner: a bayi choice reloads the kurum list, and a kurum choice
 * reloads the kullanici list. The two date buttons open pickers that write zero-padded
 * year-month-day text onto their own labels. The fetch button checks that text, clears the static
 * AdminRaporClass lists, runs Raporlar with the chosen ids, and starts AdminRaporListe. State
 * passes to the other screens through static AdminGlobal fields and AdminRaporClass lists.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

import utils.UrlProvider;

public class AdminRaporlar extends Activity
{
	Calendar calender;
	/**
	 * Both date dialogs overwrite these with the values they preselect.
	 */
	public int mYear;
	public int mMonth;
	public int mDay;
	/**
	 * Never changed in the code shown, so Raporlar is always sent "1".
	 */
	public int counter=1;
	Date date;
	DatePickerDialog datepickerdlg;
	DatePickerDialog dpd; 
	DatePicker baslangic;
	DatePicker bitis;

	/**
	 * Read from preferences in onCreate and passed to every Bayi listing call and to Raporlar.
	 */
	String kredi_admin;
	String username_admin;
	String password_admin; 
	
	String item_bayi; 
	ArrayList<String> raportipi;
	int pos_bayi,pos_kurum,pos_raportipi;
	/**
	 * Resolved once, when the class loads, through UrlProvider.adres.
	 */
	public static final String url_adminsorgu = UrlProvider.adres("http://192.168.1.72/adminapi/v1/sorgu");
	
	Spinner sp_bayisec,sp_kurumsec,sp_kullanicisec,sp_raportipi;
	Button bt_kredi,bt_bastarih,bt_bittarih,bt_getir;
	
	AdminRaporClass adminraporclass;
	Bayi bayi;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		
		setContentView(R.layout.adminraporlar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		 ActionBar ab = getActionBar();
		    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FA8D00"));
		    ab.setBackgroundDrawable(colorDrawable);
		    
		// Must run right after setContentView, because every view field stays null until it does.
		tanimlamalar();
		adminraporclass =new AdminRaporClass();
		
		
		
		// Spinner positions follow this order, and both the position and its label are stored in
		// AdminGlobal on selection.
		raportipi = new ArrayList<>();
		
		raportipi.add("Y\ufffdKLEME");
		raportipi.add("KULLANIM");
		raportipi.add("\ufffdADE");
		raportipi.add("\ufffdPTAL");
		raportipi.add("SATIN ALMA");
		
		
		
		SharedPreferences mSharedPrefs= getSharedPreferences("loginPrefs_admin", MODE_PRIVATE);
		username_admin= mSharedPrefs.getString("username_admin","");
		// Only the password falls back to Yonetim.password_oturum; the username and credit fall
		// back to an empty string.
		password_admin= mSharedPrefs.getString("password_admin",Yonetim.password_oturum);
		kredi_admin=mSharedPrefs.getString("kredi_admin","");
		bt_kredi.setText("Kredi:"+kredi_admin);
		
		
		bayi = new Bayi();
		bayi.bayiListele(username_admin, password_admin);
		
		
		// ArrayAdapter keeps the passed list itself, so the spinner shows whatever bayi.bayi_ad
		// holds after bayiListele.
		ArrayAdapter<String> adapter_bayi = new ArrayAdapter<>( this, android.R.layout.simple_spinner_item, bayi.bayi_ad);
		adapter_bayi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_bayisec.setAdapter(adapter_bayi);
		
		
		ArrayAdapter<String> adapter_raportipi = new ArrayAdapter<>( this, android.R.layout.simple_spinner_item, raportipi);
		adapter_raportipi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_raportipi.setAdapter(adapter_raportipi);
		
		
		
		// An Android spinner also reports its first selection after the adapter is set, so the
		// kurum list loads for position 0 without any touch.
		sp_bayisec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				item_bayi=parent.getSelectedItem().toString();
				AdminGlobal.pos_bayi=position;
				pos_bayi=position;
				
				
				// Both lists are cleared first so a new listing doesn't add to the previous bayi's
				// kurums.
				bayi.kurum_ad.clear();
				bayi.kurum_id.clear();
				// Spinner position doubles as the index into bayi_id, so bayi_ad and bayi_id must
				// stay aligned.
				bayi.kurumListele(username_admin, password_admin, bayi.bayi_id.get(pos_bayi).toString());
				
				// The placeholder goes in at index 0 of both lists, which keeps names and ids
				// aligned; choosing it sends kurum id "0".
				bayi.kurum_ad.add(0,"Kurum Se\ufffdiniz...");
				bayi.kurum_id.add(0,"0");
				
				// Setting a new adapter fires the kurum listener again, which in turn reloads the
				// kullanici spinner.
				ArrayAdapter<String> adapter_kurum = new ArrayAdapter<>( getApplicationContext(), android.R.layout.simple_spinner_item, bayi.kurum_ad);
				adapter_kurum.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_kurumsec.setAdapter(adapter_kurum);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	
		
		sp_kurumsec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
					
				
				AdminGlobal.pos_kurum = position;
				pos_kurum = position;
				
				// Reset before the listing so a kurum that returns no user doesn't keep the
				// previous one's values.
				bayi.kullanici_ad="";
				bayi.kullanici_id="";
				bayi.kullaniciad.clear();
				bayi.kullaniciid.clear();
				
				bayi.kullaniciListele(username_admin, password_admin, bayi.kurum_id.get(pos_kurum).toString());
				Toast.makeText(getApplication(), bayi.kullanici_id, 1000).show();
				// The spinner gets a placeholder plus the single name. No listener is set on it,
				// so the request uses bayi.kullanici_id instead.
				bayi.kullaniciad.add(0, "Kullanici Se\ufffd");
				bayi.kullaniciad.add(bayi.kullanici_ad);
			
				ArrayAdapter<String> adapter_kullanici = new ArrayAdapter<>( getApplication(), android.R.layout.simple_spinner_item, bayi.kullaniciad);
				adapter_kullanici.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_kullanicisec.setAdapter(adapter_kullanici);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		sp_raportipi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Stored in static fields, so the values stay for the whole process after this
				// activity closes.
				AdminGlobal.pos_raportipi = position;
				AdminGlobal.rapor_tur = parent.getSelectedItem().toString();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	
		 calender = Calendar.getInstance();
			 
		  int year = calender.get(Calendar.YEAR);
		  int month = calender.get(Calendar.MONTH);
		  int day = calender.get(Calendar.DAY_OF_MONTH);
		 
		  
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
		  
		  
		  bt_getir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// With no bayi loaded, bayi_id.get(pos_bayi) below would throw, so the user gets
				// an error toast instead.
				if (bayi.bayi_id.isEmpty()) {
					Toast.makeText(getApplication(), "İşlem Sırasında Bir Hata Meydana Geldi", 1000).show();
					return;
				}
				// A date counts as chosen only when its button label is non-empty.
				if (!bt_bastarih.getText().toString().equals("") && !bt_bittarih.getText().toString().equals(""))
				{
					Toast.makeText(getApplication(), "Daha detayl\ufffd bilgi icin mesaj\ufffdn bulundugu sat\ufffdra t\ufffdklay\ufffdn\ufffdz.", Toast.LENGTH_LONG).show();
					// The static result lists are emptied first so rows from an earlier query
					// don't mix with the new ones.
					clearRaporBilgi();
					// Dropping the dashes turns the zero-padded label into eight digits, year then
					// month then day.
					AdminGlobal.bas_tarih = bt_bastarih.getText().toString().replaceAll("-", "");
					AdminGlobal.bit_tarih = bt_bittarih.getText().toString().replaceAll("-", "");
					// If the kurum placeholder is selected, kurum_id.get(0) sends "0".
					adminraporclass.Raporlar(username_admin, password_admin, AdminGlobal.bas_tarih, AdminGlobal.bit_tarih, String.valueOf(counter),
											 bayi.bayi_id.get(pos_bayi).toString(), bayi.kurum_id.get(pos_kurum).toString(), bayi.kullanici_id, url_adminsorgu);
				
					startActivity(new Intent(AdminRaporlar.this, AdminRaporListe.class));
				}
				else
				{
					Toast.makeText(getApplication(), "Tarih alanlar\ufffdn\ufffd bo\ufffd b\ufffdrakmay\ufffdn\ufffdz.", 1000).show();
				}
			}
		});
	}

	/**
	 * Empties the nine static lists together, so they stay the same length. AdminRaporlarDetay
	 * reads the same index from each of them.
	 */
	public void clearRaporBilgi()		
	{
		AdminRaporClass.rapor_id.clear();		
		AdminRaporClass.rapor_tur.clear();
		AdminRaporClass.rapor_kimden.clear();
		AdminRaporClass.rapor_kime.clear();
		AdminRaporClass.rapor_kredi.clear();
		AdminRaporClass.rapor_aciklama.clear();
		AdminRaporClass.rapor_tarih.clear();
		AdminRaporClass.rapor_kimdenkullanici.clear();
		AdminRaporClass.rapor_bayi.clear();
	}
	
	public void baslangicDialog()
	{
		final Calendar c = Calendar.getInstance();
		
		 mYear = c.get(Calendar.YEAR);
		 mMonth = c.get(Calendar.MONTH);
		 mDay = c.get(Calendar.DAY_OF_MONTH);
		 
		 // The start dialog opens on the day before today, while the end dialog opens on today.
		 mDay = mDay -1;
	
	
		 
		 datepickerdlg = new DatePickerDialog(AdminRaporlar.this,
					new DatePickerDialog.OnDateSetListener() {

							@SuppressLint("NewApi")
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) 
							{
								DatePicker datePicker = datepickerdlg.getDatePicker();
							     
								datePicker.setMaxDate (c.getTimeInMillis());
								
								// Digit counts decide where a leading zero is needed
								int bas_length_day = (int)(Math.log10(dayOfMonth)+1);
								// monthOfYear is zero-based, so 1 is added before the count: 11
								// becomes 12, log10(12)=1.08, and adding 1 and truncating gives 2
								// digits.
								int bas_length_month = (int)(Math.log10(monthOfYear+1)+1);
								
								// One-digit day with a two-digit month: month 12 and day 5 give
								// year-12-05.
								if (bas_length_day == 1  && bas_length_month == 2)
								{
									bt_bastarih.setText(String.valueOf(year)+"-"+(monthOfYear+1)+"-"+0+dayOfMonth);
								} 
								else if (bas_length_month == 1 && bas_length_day == 2)
								{
									// Only the month gets a pad: monthOfYear 2 and day 15 give
									// year-03-15.
									bt_bastarih.setText(String.valueOf(year)+"-"+0+(monthOfYear+1)+"-"+dayOfMonth);
								}
								else if (bas_length_month < 2 && bas_length_day < 2)
								{
									// Both parts get a pad: monthOfYear 2 and day 9 give
									// year-03-09.
									bt_bastarih.setText(String.valueOf(year)+"-"+0+(monthOfYear+1)+"-"+0+dayOfMonth);
								}
								else 
								{
									// Both parts already have two digits, so the label is used
									// with no padding.
									bt_bastarih.setText(String.valueOf(year) + "-"
											+ (monthOfYear + 1) + "-" +dayOfMonth );
								}
							}
					}, mYear, mMonth, mDay);
					// The animation is set on the window attributes before show so it applies when
					// the dialog opens.
					datepickerdlg.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
					datepickerdlg.show();
	}

	
	public void bitisDialog()
	{
		// A new Calendar is created on each click, so the preselected date is the current day.
		final Calendar c = Calendar.getInstance();
		
		 mYear = c.get(Calendar.YEAR);
		 mMonth = c.get(Calendar.MONTH);
		 mDay = c.get(Calendar.DAY_OF_MONTH);
	
		 
		dpd = new DatePickerDialog(AdminRaporlar.this,
				new DatePickerDialog.OnDateSetListener() {

						@SuppressLint("NewApi")
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							
							
							// Digit counts decide where a leading zero is needed
							int bit_length_day = (int)(Math.log10(dayOfMonth)+1);
							int bit_length_month = (int)(Math.log10(monthOfYear+1)+1);
							
							// Same padding rules as the start dialog, written to the end button's
							// label.
							if (bit_length_day == 1  && bit_length_month == 2)
							{
								bt_bittarih.setText(String.valueOf(year)+"-"+(monthOfYear+1)+"-"+0+dayOfMonth);
							} 
							else if (bit_length_month == 1 && bit_length_day == 2)
							{
								bt_bittarih.setText(String.valueOf(year)+"-"+0+(monthOfYear+1)+"-"+dayOfMonth);
							}
							else if (bit_length_month < 2 && bit_length_day < 2)
							{
								bt_bittarih.setText(String.valueOf(year)+"-"+0+(monthOfYear+1)+"-"+0+dayOfMonth);
							}
							else 
							{
								bt_bittarih.setText(String.valueOf(year) + "-"
										+ (monthOfYear + 1) + "-" +dayOfMonth );
							}
							
							
						}
				}, mYear, mMonth, mDay);
		dpd.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dpd.show();
	}
	
	/**
	 * Binds the buttons and spinners by layout id; the order of the later setText and setAdapter
	 * calls depends on this running first.
	 */
	public void tanimlamalar(){
		
		bt_kredi = (Button) findViewById(R.id.button1);
		bt_bastarih = (Button) findViewById(R.id.button2);
		bt_bittarih = (Button) findViewById(R.id.button3);
		bt_getir = (Button) findViewById(R.id.button4);
		
		sp_bayisec = (Spinner) findViewById(R.id.spinner1);
		sp_kurumsec = (Spinner) findViewById(R.id.spinner2);
		sp_kullanicisec = (Spinner) findViewById(R.id.spinner3);
		sp_raportipi = (Spinner) findViewById(R.id.spinner4);
	}
}
