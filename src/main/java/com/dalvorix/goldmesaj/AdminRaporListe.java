/*
 * Shows one page of the admin report as a three-column list (date, sender, receiver), with a
 * separate single-row list view as the header. onCreate loads the dealer, institution and user
 * lists through Bayi, using the positions saved in AdminGlobal. It then shows whatever rows the
 * shared AdminRaporClass lists already hold and wires the paging buttons. Each page button clears
 * those lists, fetches the neighbouring page number tracked in counter and redraws through
 * raporliste. Tapping a row stores its index in the static sira, which getPosition exposes.
 */
package com.dalvorix.goldmesaj;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import utils.UrlProvider;

public class AdminRaporListe extends Activity{
	
	Button bt_geri,bt_ileri;
	
	  /**
	   * Set to today's date by raporliste each time it builds a row.
	   */
	  public int mDay,mMonth,mYear;
	  AdminRaporClass adminraporclass;
	  Bayi bayi;
	  List<HashMap<String, String>> fillMaps;
	  HashMap<String, String> map;
	  HashMap<String, String> map1;
	  SimpleAdapter adapter;
	  ListAdapter adapter_title;	  
	  ListView lv_rapor,lv_head;
	  String username_admin,password_admin;
	  static public final String url_adminsorgu = UrlProvider.adres("http://192.168.1.72/adminapi/v1/sorgu");
	  
	  ArrayList<HashMap<String, String>> mylist_title;		
		/**
		 * Page number of the rows currently loaded; paging starts at 1.
		 */
		int counter=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		 
		 overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		 
	     setContentView(R.layout.adminraporliste); 
	     
	     lv_rapor=(ListView) findViewById(R.id.listview);
		 lv_head=(ListView) findViewById(R.id.listView1);
		 getActionBar().setDisplayHomeAsUpEnabled(true);	     
		 final ActionBar ab=getActionBar();
	     ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FA8D00"));
	     ab.setBackgroundDrawable(colorDrawable);
	     tanimlamalar();	     
	     adminraporclass = new AdminRaporClass();
	     
	     try{
				
	    	 SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs_admin", MODE_PRIVATE);
		 	 username_admin = mSharedPrefs.getString("username_admin", "");
			 // If no admin password was saved, Yonetim.password_oturum is used instead.
			 password_admin = mSharedPrefs.getString("password_admin", Yonetim.password_oturum);
			 
			 bayi = new Bayi(); 
			 bayi.bayiListele(username_admin, password_admin); 
			 // Any exception in this try block, such as an index out of range for pos_bayi or
			 // pos_kurum, skips everything after it, including the button listeners.
			 bayi.kurumListele(username_admin, password_admin, bayi.bayi_id.get(AdminGlobal.pos_bayi).toString());
			 // Inserting "0" at the front shifts the returned ids by one. For example, [a, b]
			 // becomes ["0", a, b], so pos_kurum 0 selects "0" and pos_kurum 1 selects a.
			 bayi.kurum_id.add(0, "0");
			 bayi.kullaniciListele(username_admin, password_admin, bayi.kurum_id.get(AdminGlobal.pos_kurum).toString());
	 
							/* Listeleme baslangic */
							mylist_title = new ArrayList<HashMap<String, String>>();
							// The header row reuses the row layout and keys, so its columns line
							// up with the data rows.
							map1 = new HashMap<String, String>();
							map1.put("slno", "Tarih");
							map1.put("one", " Kimden");
							map1.put("two", " Kime");
							
							mylist_title.add(map1);
								
							adapter_title = new SimpleAdapter(this, mylist_title,
									R.layout.gridraporlar,
									new String[] { "slno", "one", "two" }, new int[] {
											R.id.Slno, R.id.one, R.id.two });		

							lv_head.setAdapter(adapter_title);

							String[] from = new String[] { "slno", "one", "two" };
							int[] to = new int[] { R.id.Slno, R.id.one, R.id.two };			
							fillMaps = new ArrayList<HashMap<String, String>>();
							
							// No request is sent on creation, so the first screen shows what the
							// shared lists hold at this moment.
							for (int i = 0; i < AdminRaporClass.rapor_tarih.size(); i++) {
								map = new HashMap<String, String>();
				
								map.put("slno", AdminRaporClass.rapor_tarih.get(i).toString());
								map.put("one", AdminRaporClass.rapor_kimden.get(i).toString());
								map.put("two", AdminRaporClass.rapor_kime.get(i).toString());
				
								fillMaps.add(map);

							}
							adapter = new SimpleAdapter(this, fillMaps, R.layout.gridraporlar,
									from, to);
							lv_rapor.setAdapter(adapter);
	
		lv_rapor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only the index is stored, not the row data; the row itself stays in the
						// shared lists.
						sira = position;
						Intent intent = new Intent(AdminRaporListe.this, AdminRaporlarDetay.class);
						startActivity(intent);
					}
				});	
		
		/* Listeleme Bitti       */
		bt_ileri.setOnClickListener(new View.OnClickListener(){
		
			 
    	    @Override
    	    public void onClick(View v) {
    	    
    	   
    	  // Advances one page. If the next page comes back empty (past the end, or a failed
    	  // request, since Raporlar then clears the lists), counter steps back and the previous
    	  // page is fetched again. Example: on page 3, page "4" is empty, so counter returns to 3
    	  // and page 3 is reloaded. The list view is not redrawn on that path and keeps showing
    	  // page 3.
    	  clearRaporBilgi();
    	  counter= counter +1;
    	  // bayi.kullanici_id is passed as a single field, unlike the dealer and institution ids,
    	  // which are picked from lists by position.
    	  adminraporclass.Raporlar(username_admin, password_admin, AdminGlobal.bas_tarih, AdminGlobal.bit_tarih,String.valueOf(counter),  bayi.bayi_id.get(AdminGlobal.pos_bayi).toString(), bayi.kurum_id.get(AdminGlobal.pos_kurum).toString() ,bayi.kullanici_id, url_adminsorgu);
    	
    	  	if (AdminRaporClass.rapor_id.isEmpty()== true) {
    	  			
    	  		clearRaporBilgi();    	   
    	  		counter= counter -1;
    	  	    adminraporclass.Raporlar(username_admin, password_admin, AdminGlobal.bas_tarih, AdminGlobal.bit_tarih,String.valueOf(counter),  bayi.bayi_id.get(AdminGlobal.pos_bayi).toString(), bayi.kurum_id.get(AdminGlobal.pos_kurum).toString() ,bayi.kullanici_id, url_adminsorgu);
    	  	    Toast.makeText(getApplication(), "Listenin Sonundas\ufffdn\ufffdz.", 1000).show();
    	   }
    	  	else {     		
    	  	    	 
    	  	     raporliste();
    	   }
    
    	   }});
		
		
		bt_geri.setOnClickListener(new View.OnClickListener(){
		
			 
    	    @Override
    	    public void onClick(View v) {
    	    
    	   
    	  clearRaporBilgi();
    	  // Example: on page 1, counter becomes 0 and page "0" is requested. The check fails on
    	  // counter>=1, so counter is reset to 1 and page 1 is loaded again. An empty reply for
    	  // any other page also takes this branch and resets to page 1.
    	  counter= counter -1;
    	  adminraporclass.Raporlar(username_admin, password_admin, AdminGlobal.bas_tarih, AdminGlobal.bit_tarih,String.valueOf(counter),  bayi.bayi_id.get(AdminGlobal.pos_bayi).toString(), bayi.kurum_id.get(AdminGlobal.pos_kurum).toString() ,bayi.kullanici_id, url_adminsorgu);
    	
    	  	if (AdminRaporClass.rapor_id.isEmpty()== false && counter>=1) {
    			     		
    	  	    	 
    	  	 raporliste(); 	    	   
    	  	    
    	   }
    	  	else {
    	  		
    	  		Toast.makeText(getApplication(), "Liste Ba\ufffd\ufffdndas\ufffdn\ufffdz.", 1000).show();
    	  		counter=1;
    	  		/* Gosterilen ilk sayfanin verileri yeniden yukleniyor */
    	  		clearRaporBilgi();
    	  		adminraporclass.Raporlar(username_admin, password_admin, AdminGlobal.bas_tarih, AdminGlobal.bit_tarih,String.valueOf(counter),  bayi.bayi_id.get(AdminGlobal.pos_bayi).toString(), bayi.kurum_id.get(AdminGlobal.pos_kurum).toString() ,bayi.kullanici_id, url_adminsorgu);
    	  		
    	  	}
    
    	   }});
		
																						
	}
	
		catch(Exception ex){
		
	}
	}
	
	/**
	 * Needed before every Raporlar call, since Raporlar only appends; without it pages would pile
	 * up in the lists.
	 */
	public void clearRaporBilgi(){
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
	
	/**
	 * Static, so the value stays readable through getPosition after this activity starts the
	 * detail screen.
	 */
	static int sira =0;
	public static int getPosition() {
		  return sira;
	}

	/**
	 * Rebuilds both adapters from the shared lists. Rows are counted by rapor_id here and by
	 * rapor_tarih in onCreate; the two sizes match because Raporlar adds to every list for each
	 * row.
	 */
	public void raporliste(){
		
		mylist_title = new ArrayList<HashMap<String, String>>();
		map1 = new HashMap<String, String>();
		map1.put("slno", "Tarih");
		map1.put("one", " Kimden");
		map1.put("two", " Kime");
					
		mylist_title.add(map1);
								
		adapter_title = new SimpleAdapter(this, mylist_title,R.layout.gridraporlar,
				new String[] { "slno", "one", "two" }, new int[] {R.id.Slno, R.id.one, R.id.two });		

		lv_head.setAdapter(adapter_title);
							
							
							String[] from = new String[] { "slno", "one", "two" };
							int[] to = new int[] { R.id.Slno, R.id.one, R.id.two };			
							fillMaps = new ArrayList<HashMap<String, String>>();
							
							for (int i = 0; i < AdminRaporClass.rapor_id.size(); i++) {
								map = new HashMap<String, String>();
		  
								/* Gunun tarihi aliniyor */
								 Calendar c = Calendar.getInstance();
					             mYear = c.get(Calendar.YEAR);
					             mMonth = c.get(Calendar.MONTH);
					             mDay = c.get(Calendar.DAY_OF_MONTH);
				
								map.put("slno", AdminRaporClass.rapor_tarih.get(i).toString());
								map.put("one", AdminRaporClass.rapor_kimden.get(i).toString());
								map.put("two", AdminRaporClass.rapor_kime.get(i).toString());
				
								fillMaps.add(map);

							}
							adapter = new SimpleAdapter(this, fillMaps, R.layout.gridraporlar,
									from, to);
							lv_rapor.setAdapter(adapter);	
					
															
	}
	
	/**
	 * button1 pages forward and button2 pages back.
	 */
	public void tanimlamalar(){
		bt_geri = (Button) findViewById(R.id.button2);
		bt_ileri = (Button) findViewById(R.id.button1);
		
	}
}
