/*
 * Runs the screen where the user picks SMS recipients from three sources: groups (names, ids and
 * member counts read from a Gruplar object), phone contacts (the parallel kisiler/numaralar lists
 * of KisiGrupListele), and numbers typed by hand. Every choice is written into static lists of
 * KisiGrupListele (grupid_smsgonder, grupboyut, num_kontrol, rehber_kisino, smsgrupsec_haric),
 * which onCreate clears, and the forward button opens SmsGonder once any of them holds a
 * recipient. Long-pressing a group loads its members page by page from the server through
 * kisiarama into a checklist, and members left unchecked become exclusion keys. The button label
 * shows the credit beside a running total, recomputed after each change as the selected groups'
 * member counts plus the size of num_kontrol. onCreate must build the list views before the
 * dialogs that embed them, and find the layout views before any listener is attached.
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
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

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

/**
 * Serves as the click listener only for the forward button (bt_ileri); no list registers this
 * activity as its item listener, so onItemClick below never runs for these lists.
 */
public class SmsGrupSec extends Activity implements AdapterView.OnItemClickListener,android.view.View.OnClickListener {
	
	

	Button bt_numaraekle,bt_kredi,bt_ileri,bt_telefonrehberim,bt_grupgoster; 
	EditText et_numaraekle,et_kisiadno;
	ListView lv_gruplar,lv_numaralar,lv_rehber,lv_grupkisiler;
	ArrayAdapter<String> adapter,adapter1,adapter_grupkisiler,adapter_kisiara;
	CheckBox cb_gruplar,cb_userwarning;
	/**
	 * alertDialog reports a missing connection, mAlertDialog holds the contact list,
	 * AlertDialog_KisiAra holds the contact search and AlertDialog_grupkisiler holds the members
	 * of one group.
	 */
	AlertDialog alertDialog,mAlertDialog,AlertDialog_KisiAra,
	            AlertDialog_grupkisiler,alertdialog_bilgi;
	TableLayout tablelayout;
	TextView tw_kredi,tw_empty;
	BaglantiKontrol baglantikontrol;
	Gruplar gruplar;
    JsonConvert jsonconvert;
    KisiGrupListele kisigruplistele;
    AlertDialog AlertDialog_userwarning;
    /**
     * rehberim holds contact rows as "name\nnumber" with repeats removed, rehber_ara holds search
     * hits, tumbilgiler holds member rows "name surname\nnumber" of the long-pressed group, and
     * haric/haric2 hold its unchecked rows and their 12-character suffixes.
     */
    ArrayList<String> rehberim,rehber_ara,secilenler,
                      secilenler1,haric,haric2,tumbilgiler,secilenler2;
    String ad,soyad,kredi,username,password;
	/**
	 * toplam is the summed member count of the selected groups; preLast stores the lastItem value
	 * that last triggered a page load, so one scroll position loads at most once.
	 */
	int position = 0,toplam=0,toplam1=0,toplam2=0,position1,position_grupkisiler=0,preLast;
	public static final String PREFS_NAME_SKIP = "skipPrefs";
	GrupEkle ge = new GrupEkle();
	ArrayList<String> al_grupid = new ArrayList<String>();
	/**
	 * Records whether the menu's select-all last checked every group, so the next tap unchecks
	 * them all instead.
	 */
	public  Boolean boolsec = false;
	SmsNoEkleCustomAdapter userAdapter;
	/**
	 * Rows for lv_numaralar, both typed numbers and picked contacts; it is only ever appended to,
	 * and a new adapter is built over it after each addition.
	 */
	ArrayList<SmsNoEkleVeri> userArray = new ArrayList<SmsNoEkleVeri>();
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Entry animation; onBackPressed plays the matching "_back" pair on exit.
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.smsgrupsec);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
			ActionBar ab = getActionBar();
		    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		    ab.setBackgroundDrawable(colorDrawable); // set the background.
		    	
		//Değişkenler //
	    jsonconvert=new JsonConvert();
	    AlerDialogKisiAra();
	    
	    //SharedPreferences//
		SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs",MODE_PRIVATE);
		// Credentials default to empty strings when absent and are passed to Gruplar and to every
		// kisiarama request.
		username = mSharedPrefs.getString("username", "");
	    password = mSharedPrefs.getString("password", "");
	    kredi = mSharedPrefs.getString("kredi", "");
	    
	    //BağlantıKontrol//
	    baglantikontrol = new BaglantiKontrol(getApplicationContext());
		alertDialog = new AlertDialog.Builder(SmsGrupSec.this).create();
		alertDialog.setTitle("Uyarı!");
		alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
		
		//Telefon Rehberi//
		KisiGrupListele.rehber_kisiid.clear();
		KisiGrupListele.rehber_kisiad.clear();
		KisiGrupListele.rehber_kisino.clear();
	    rehber_ara = new ArrayList<String>();
		rehberim = new ArrayList<String>();
		rehberim.clear();
		// Builds one row per entry of numaralar, pairing it with kisiler at the same index, so
		// kisiler must be at least as long as numaralar.
		for(int i=0;i< KisiGrupListele.numaralar.size();i++){
			rehberim.add(KisiGrupListele.kisiler.get(i).toString()+"\n"+
					 	 KisiGrupListele.numaralar.get(i).toString());
				}
		Object[] obj1 = rehberim.toArray();
	    
	        // Iterates a snapshot and removes the last copy while any value appears more than
	        // once, keeping only first occurrences: ["A","B","A"] loses index 2 on the first visit
	        // and becomes ["A","B"].
	        for (Object s : obj1) {
	            if (rehberim.indexOf(s) != rehberim.lastIndexOf(s)) {
	                rehberim.remove(rehberim.lastIndexOf(s));
	            }
	        }
		//ListView//
        lv_rehber = new ListView(SmsGrupSec.this);
        tw_empty = new TextView(SmsGrupSec.this);
        tw_empty.setText("Ekli Numara Yok.");
	    // While adapter1 is set, lv_rehber's checked positions index rehberim; kisilerisec depends
	    // on that.
	    adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_multiple_choice,rehberim);
	    lv_rehber.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv_rehber.setAdapter(adapter1);
		
		//AlertDialog//
		kisilerAlertDialog();
		
	    //Grup Kişileri 
		kisi_ad = new ArrayList<String>();
		kisi_soyad = new ArrayList<String>();
		kisi_numara = new ArrayList<String>();
		tumbilgiler = new ArrayList<String>();
		haric = new ArrayList<String>();
		haric2 = new ArrayList<String>();

		//Listview için//
		lv_grupkisiler = new ListView(SmsGrupSec.this);
		//AlertDialog//
		grupkisilerAlertDialog();

		//Kullanıcı Uyarı penceresi//
		userWarningDialog();

		lv_rehber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	            int position, long id) {}
	    });
		// Everything from here to the end of onCreate sits in a try whose catch ignores the
		// exception, so a throw stops the remaining setup without any message.
		try{
		//Tanımlamalar//
		tanimlamalar();
		bt_grupgoster.setText("Grupları Gizle");
		lv_numaralar.setEmptyView(findViewById(R.id.tw_empty));

		//object//
		kisigruplistele = new KisiGrupListele();
		// Starts each visit with no groups, typed numbers or exclusions selected.
		KisiGrupListele.grupid_smsgonder.clear();
		KisiGrupListele.num_kontrol.clear();
		KisiGrupListele.smsgrupsec_haric.clear();
		gruplar = new Gruplar(username,password);
		
		// Positions in lv_gruplar line up with gruplar.grupadi, which sec() uses to map names back
		// to ids and member counts.
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_multiple_choice,gruplar.grupadi);
		lv_gruplar.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv_gruplar.setAdapter(adapter);
		lv_gruplar.measure(10, 10);
		KisiGrupListele.toplam = 0;
		bt_kredi.setText("Kredi:"+kredi+
			 "/Kişi Sayısı:"+String.valueOf(KisiGrupListele.toplam));
	
		//onClickListener//
		bt_ileri.setOnClickListener(this);
		
		//onCheckListener//
		cb_gruplar.setChecked(true);
		// The checkbox starts checked, so the group table starts visible; unchecking hides it
		// without animation.
		cb_gruplar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
					if(cb_gruplar.isChecked()){
						tablelayout.setVisibility(View.VISIBLE);
						tablelayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_in_top));
					}
					else{
						tablelayout.setVisibility(View.GONE);
					
					}
			}

		});
	
		// Alternates on the parity of j: j starts at 0 with the table shown, so the first tap
		// (j=1) hides it and the second (j=2) shows it again.
		bt_grupgoster.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				j++;

				if((j%2)==0){
					bt_grupgoster.setText("Grupları Gizle");
					tablelayout.setVisibility(View.VISIBLE);
					tablelayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_in_top));
				}
				else{
					bt_grupgoster.setText("Grupları Göster");
					tablelayout.setVisibility(View.GONE);
				}
			}
		});
	

		// Each tap recomputes the whole group selection from the checked positions instead of
		// applying only the tapped row.
		lv_gruplar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			
				sec();
			}
		});
		// Resets paging state, fetches page 1 of the pressed group's members and shows them all
		// checked; kisiarama returns only after its request finishes, so the loop below already
		// sees the new rows.
		lv_gruplar.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				lastItem = 0;
				preLast = 0;
				limit = 0;
				pageid = 1;
				kisi_ad.clear();
				kisi_numara.clear();
				kisi_soyad.clear();
				tumbilgiler.clear();
				// Kept in a field so the scroll listener can fetch later pages of the same group.
				sira = position;

				kisiarama(username, password,String.valueOf(pageid),
						  gruplar.grupid.get(sira).toString());


				// Rows take the form "name surname\nnumber"; grupKisilersec later cuts its
				// exclusion keys from the end of this text.
				for(int i=0;i<kisi_numara.size();i++){




					tumbilgiler.add(kisi_ad.get(i).toString()+" "+
									kisi_soyad.get(i).toString()+"\n"+
									kisi_numara.get(i).toString());



				}
				
					
					grupkisiler();
					
					//Bütün listeyi seçili hale getirme//
					for(int i=0; i < lv_grupkisiler.getCount(); i++){
			            // Every row is checked after each rebuild, so the grupKisilersec call that
			            // follows finds nothing unchecked and adds no exclusions.
			            lv_grupkisiler.setItemChecked(i , true);
			        }
					
					
					grupKisilersec();
				     AlertDialog_grupkisiler.show();
				
				
				
				
				// Returning true consumes the long press, so it does not also trigger the item
				// click that would run sec().
				return true;
			}
			
		});
		 // Loads the next page of the current group's members when the list is scrolled to its
		 // end.
		 lv_grupkisiler.setOnScrollListener(new AbsListView.OnScrollListener() {

		        @Override
		        public void onScrollStateChanged(AbsListView view, int scrollState) {
		        }

		        @Override
		        public void onScroll(AbsListView view, final int firstVisibleItem,
		                final int visibleItemCount, final int totalItemCount) {
		          
		           // With mOffset at 0, limit equals totalItemCount: first 15, visible 10, total
		           // 25 gives lastItem 25 >= 25, so page 2 is requested unless preLast is already
		           // 25.
		           lastItem = firstVisibleItem + visibleItemCount;
		           limit =totalItemCount - mOffset ;
		           if(lastItem>=limit)
		                {
		                  
		                    if (totalItemCount > 0) {

		                  if(preLast!=lastItem)
		                        {
		                             
		                        	
		                            preLast = lastItem;
		                            pageid++;


		                            Toast.makeText(getApplication(),
											"Liste sonu",1000).show();
		                            // The size before and after the request gives the number of
		                            // rows this page appended.
		                            int cnt1 = kisi_numara.size();
		                            
		                            kisiarama(username, password, String.valueOf(pageid),
		             						  gruplar.grupid.get(sira).toString());
		             				
									int cnt2 = kisi_numara.size();
									
									
									// New rows are read starting at index (pageid-1)*25, so each
									// earlier page must have contributed exactly 25 rows; on page
									// 2, i = 0 reads index 25.
									for(int i=0;i<cnt2-cnt1;i++){

										tumbilgiler.add(kisi_ad.get(i+(pageid-1)*25).toString()+" "+
														kisi_soyad.get(i+(pageid-1)*25).toString()+"\n"+
														kisi_numara.get(i+(pageid-1)*25).toString());



									}
			            
										// The list is rebuilt with the appended rows and every row
										// is checked again, as on the first load.
										grupkisiler();
										
										//Bütün listeyi seçili hale getirme//
										for(int i=0; i < lv_grupkisiler.getCount(); i++){
								            lv_grupkisiler.setItemChecked(i , true);
								        }
										
										
										grupKisilersec();
										
		                           
		                        }
		                           
		                  }
		           }
		        }
		    });
		//ListView//
		lv_grupkisiler.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			
			}
		});
		   
		// After setting the parent's flag, the event is still passed on to the list itself, and
		// returning true marks it as handled.
		lv_gruplar.setOnTouchListener(new View.OnTouchListener() {
			 
	           // Setting on Touch Listener for handling the touch inside ScrollView
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	    // Disallow the touch request for parent scroll on touch of child view
	              switch (event.getAction()) {
	              case MotionEvent.ACTION_DOWN:
	                  v.getParent().requestDisallowInterceptTouchEvent(true);
	                  break;

	              case MotionEvent.ACTION_UP:
	                  v.getParent().requestDisallowInterceptTouchEvent(false);
	                  break;
	          }

	                  v.onTouchEvent(event);
	                  return true;
				
	         }

	   });
	
		// Same handling as for lv_gruplar, so the typed-number list can scroll inside its parent.
		lv_numaralar.setOnTouchListener(new View.OnTouchListener() {
			 
	           // Setting on Touch Listener for handling the touch inside ScrollView
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	    // Disallow the touch request for parent scroll on touch of child view
	              switch (event.getAction()) {
	              case MotionEvent.ACTION_DOWN:
	                  v.getParent().requestDisallowInterceptTouchEvent(true);
	                  break;

	              case MotionEvent.ACTION_UP:
	                  v.getParent().requestDisallowInterceptTouchEvent(false);
	                  break;
	          }

	                  v.onTouchEvent(event);
	                  return true;
				
	         }

	   });
		// Shows the full contact list: adapter1 replaces any search adapter and rehber_ara is
		// emptied, so the Tamam handler reads positions against adapter1.
		bt_telefonrehberim.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
					mAlertDialog.show();
					lv_rehber.setAdapter(adapter1);
					rehber_ara.clear();
					
				
			}
		});

		// Accepts only 11 characters starting with "05": "05321234567" is added, "15321234567"
		// gets the mobile-number toast, "" gets "Numara Giriniz" and "5321234567" gets the
		// 11-digit toast.
		bt_numaraekle.setOnClickListener(new View.OnClickListener() {
			
	
			@Override
			public void onClick(View v) {
				
		        String yeni_gsmno = et_numaraekle.getText().toString();
		        toplam2 = 0;
		        
		        if(yeni_gsmno.length()==11){
		        	String kontrol = "";
		        kontrol=kontrol+String.valueOf(yeni_gsmno.charAt(0));
				    
				kontrol=kontrol+String.valueOf(yeni_gsmno.charAt(1));
				if(kontrol.equals("05")){
		        // num_kontrol is shared with contact picks, so a number already picked from the
		        // contacts is refused here too.
		        if(KisiGrupListele.num_kontrol.contains(yeni_gsmno)){
		        	
		        	  Toast.makeText(getApplication(),"Bu numara daha önceden eklendi.",1000).show();

		        }
		        else{
		        	
		        	 // Toggles the soft keyboard after a number is accepted.
		        	 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		             imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);

		             KisiGrupListele.num_kontrol.add(et_numaraekle.getText().toString());

		             toplam2 = KisiGrupListele.num_kontrol.size();

		             // The same total formula (group members plus num_kontrol size) is used in
		             // sec, kisilerisec, kisilerisecKisiAra and the contacts dialog.
		             KisiGrupListele.toplam = toplam + KisiGrupListele.num_kontrol.size();


		             bt_kredi.setText("Kredi:"+kredi+
		                              "/Kişi Sayısı:"+KisiGrupListele.toplam);



		             KisiGrupListele.grupid2.clear();

		             userArray.add(new SmsNoEkleVeri(et_numaraekle.getText().toString()));


		             // A fresh adapter over the same userArray is set after each addition rather
		             // than notifying the existing one.
		             userAdapter = new SmsNoEkleCustomAdapter(SmsGrupSec.this,R.layout.row2,userArray);
		             lv_numaralar.setItemsCanFocus(false);
		             lv_numaralar.setAdapter(userAdapter);

		             et_numaraekle.setText("");
		        }
		        
		        
				}else{Toast.makeText(getApplication(),"Bir Cep Numarası Giriniz.",1000).show();}

			}
		        
		        else if(yeni_gsmno.equals("")){
		        	Toast.makeText(getApplication(),"Numara Giriniz",1000).show();
		        }
		        else {
		        	

		        	Toast.makeText(getApplication(),"Telefon No 11 haneli olmalıdır.",1000).show();
		        }

			}
		});
		}catch(Exception e){
		}
	}
	/**
	 * j counts taps on the show/hide button; sira is the position of the last long-pressed group
	 * in gruplar.
	 */
	int j=0,sira=0;
	/**
	 * Parallel lists filled by kisiarama: index i in kisi_ad, kisi_soyad and kisi_numara describes
	 * the same member, and callers clear all three before loading a new group.
	 */
	ArrayList<String> kisi_ad; 
	ArrayList<String> kisi_soyad; 
	ArrayList<String> kisi_numara; 
	
	/**
	 * Wraps tumbilgiler in a new multiple-choice adapter; callers check every row right after
	 * calling this.
	 */
	public void grupkisiler(){
		
		
		adapter_grupkisiler = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_multiple_choice,tumbilgiler);
		lv_grupkisiler.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv_grupkisiler.setAdapter(adapter_grupkisiler);
	
	}
	/**
	 * Builds the contact dialog once, around lv_rehber: Tamam commits the checked contacts, Kişi
	 * Ara opens the search and İptal drops the search results.
	 */
	public void kisilerAlertDialog(){
		//AlertDialog//
		
		AlertDialog.Builder mBuider = new AlertDialog.Builder(SmsGrupSec.this);
		mBuider.setTitle("Telefon Rehberim");
        mBuider.setPositiveButton("Tamam",new DialogInterface.OnClickListener() {
		
		public void onClick(DialogInterface dialog, int which) {
				rehber_ara.isEmpty();

				// An empty rehber_ara means lv_rehber is showing adapter1, so positions are read
				// from it; otherwise they index the search adapter.
				if(rehber_ara.isEmpty()){
				    kisilerisec();			         
				}else{ 
					kisilerisecKisiAra(); 
				    
				}
				
				// Each picked number goes into num_kontrol once, so a number already typed or
				// picked gets a toast instead of a second row.
				for(int i=0;i<KisiGrupListele.rehber_kisino.size();i++){
					
				    
				      if(KisiGrupListele.num_kontrol.contains(KisiGrupListele.rehber_kisino.get(i).toString())){
				    	  Toast.makeText(getApplication(), "Bu numara daha önceden eklendi",1000).show();    
				      }
				      else{

				    	  KisiGrupListele.num_kontrol.add(KisiGrupListele.rehber_kisino.get(i).toString());

				    	// The contact row shows the name above the number, unlike typed-number
				    	// rows, which hold only the number.
				    	userArray.add(new SmsNoEkleVeri(KisiGrupListele.rehber_kisiad.get(i).toString()+"\n"+
				    								KisiGrupListele.rehber_kisino.get(i).toString()));

				    	
				    	  
				      }
				}
				userAdapter = new SmsNoEkleCustomAdapter(SmsGrupSec.this,R.layout.row2,userArray);
		        lv_numaralar.setItemsCanFocus(false);
		        lv_numaralar.setAdapter(userAdapter);
				
				KisiGrupListele.toplam = toplam + KisiGrupListele.num_kontrol.size();
				bt_kredi.setText("Kredi:"+kredi+
						   "/Kişi Sayısı:"+KisiGrupListele.toplam);
			}
		});
        // Pressing an AlertDialog button dismisses the contacts dialog; both buttons of the search
        // dialog reopen it.
        mBuider.setNeutralButton("Kişi Ara",new DialogInterface.OnClickListener() {
    		
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			AlertDialog_KisiAra.show();
    			
    			
    		}
        });
		// Emptying rehber_ara makes the next Tamam read the full-list adapter.
		mBuider.setNegativeButton("İptal",new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
				rehber_ara.clear();
				dialog.cancel();
			}
		});
		mBuider.setView(lv_rehber);
		mAlertDialog = mBuider.create();
		// Applies the dialog_animation style to this dialog's window enter and exit.
		mAlertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		
	}
	@Override
	public void onDestroy() {
	    // Dismisses the contacts dialog if it is still showing, so its window is not left attached
	    // to a finished activity.
	    if (mAlertDialog != null && mAlertDialog.isShowing()) {
	    	mAlertDialog.dismiss();
	    }
	    super.onDestroy();
	}
	/**
	 * Shows the usage hint unless the user earlier ticked the skip box; the choice is kept in the
	 * skipPrefs file.
	 */
	public void userWarningDialog(){
		
		AlertDialog.Builder mBuilder_warning = new AlertDialog.Builder(SmsGrupSec.this);
		View warningLayout = LayoutInflater.from(this).inflate(R.layout.userwarning, null);
		cb_userwarning = (CheckBox)warningLayout.findViewById(R.id.skip);
		mBuilder_warning.setView(warningLayout);
		mBuilder_warning.setTitle("Bilgilendirme");
		mBuilder_warning.setMessage("Sms göndermek istemediğiniz kişileri gruplardan çıkarmak için grubu seçtikten sonra ilgili satıra uzun basınız.\n\n"+"KARALİSTE yi görüntülemek için sağ üstte bulunan 3 noktaya veya telefonunuzun menü tuşuna basınız");
		mBuilder_warning.setPositiveButton("Tamam", new  DialogInterface.OnClickListener(){
			

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stored as the strings "checked" or "NOT checked"; only "checked" stops the hint
				// from appearing.
				String checkBoxResult = "NOT checked";

		        if (cb_userwarning.isChecked())
		            checkBoxResult = "checked";
		   
		         SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP, MODE_PRIVATE);
		         SharedPreferences.Editor editor = settings.edit();
		         // Save user preferences. We need an Editor object to
		         // make changes.
		        
		         editor.putString("skipMessage", checkBoxResult);
			
		         // Commit the edits!
		         editor.commit();

				
			}
						
		});
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME_SKIP, MODE_PRIVATE);
		// The default "NOT checked" makes the hint appear on first use.
		String skipMessage = settings.getString("skipMessage", "NOT checked");
      if (!skipMessage.equals("checked")) {
          
          mBuilder_warning.show();
         
      }
	}
	/**
	 * Builds the group-member dialog around lv_grupkisiler; it must run after that list view
	 * exists.
	 */
	public void grupkisilerAlertDialog(){
		//AlertDialog//
		
				AlertDialog.Builder mBuider1 = new AlertDialog.Builder(SmsGrupSec.this);
				mBuider1.setTitle("Kişiler");
		        mBuider1.setPositiveButton("Tamam",new DialogInterface.OnClickListener() {
				
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// this group's rows are left out again below only if they are unchecked
					for(String s : tumbilgiler){
						KisiGrupListele.smsgrupsec_haric.remove(s.substring(s.length()-12));
					}
					 // Recomputes the unchecked rows so only the current unchecks of this group
					 // stay excluded.
					 grupKisilersec();
					
					
						
					}
				});
				
				// Cancel leaves smsgrupsec_haric unchanged, because opening the dialog with every
				// row checked added nothing to it.
				mBuider1.setNegativeButton("İptal",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				mBuider1.setView(lv_grupkisiler);
				AlertDialog_grupkisiler = mBuider1.create();
				AlertDialog_grupkisiler.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				
	}
	

	@Override
		public void onClick(View v) {
			// The connection check comes first; a missing connection shows the dialog, and its
			// title changes from "Uyarı!" to "Info" after it is shown.
			if (!baglantikontrol.isConnectingToInternet()) {

				alertDialog.setButton("Tamam", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { return;} });
				alertDialog.show();
				alertDialog.setTitle("Info");
				}
			else if(KisiGrupListele.grupid_smsgonder.isEmpty()&&
					KisiGrupListele.num_kontrol.isEmpty()&&
					KisiGrupListele.rehber_kisino.isEmpty()){
				
				
				// Reached when no group, typed number or picked contact is selected.
				Toast.makeText(getApplication(),"Ekli Numara Yok.",1000).show();
			}
			else{
				// The intent carries no extras; the selections stay in KisiGrupListele's static
				// lists.
				Intent i = new Intent(this, SmsGonder.class);
				
				startActivity(i);
			}
		}
		
	

		

	/**
	 * Looks views up in the smsgrupsec layout, so it only works after setContentView.
	 */
	public void tanimlamalar() {
		lv_gruplar=(ListView)findViewById(R.id.listView1);
		lv_numaralar = (ListView)findViewById(R.id.listView2);
		bt_kredi=(Button)findViewById(R.id.button9);
	    bt_numaraekle=(Button)findViewById(R.id.button4);
	    bt_ileri= (Button) findViewById(R.id.button1);
	    et_numaraekle = (EditText)findViewById(R.id.editText1);
	    bt_telefonrehberim =(Button)findViewById(R.id.button2);
	    cb_gruplar = (CheckBox)findViewById(R.id.checkBox1);
	    tablelayout =(TableLayout)findViewById(R.id.tableLayout1);
	    bt_grupgoster=(Button)findViewById(R.id.button3);
	}



	/**
	 * Turns the checked group names into group ids and member counts: two checked groups with
	 * counts "10" and "5" plus 3 typed numbers give a total of 18.
	 */
	public void sec() {
	    	SparseBooleanArray checked=lv_gruplar.getCheckedItemPositions();
	    	  ArrayList<String> selectedItems = new ArrayList<String>();

	          for (int i = 0; i < checked.size(); i++) {
	                        // Item position in adapter
	                    position = checked.keyAt(i);

          		            if (checked.valueAt(i)){
	                            	   // Add item if it is checked
	                            selectedItems.add(adapter.getItem(position));
               		       }

          		  }

	          String[] outputStrArr = new String[selectedItems.size()];

	    	  for (int i = 0; i < selectedItems.size(); i++) {
	    		  
	    	      outputStrArr[i] =selectedItems.get(i);
	    	      
	    	      
	    	  }
	        

	    		  
	    	  secilenler = new ArrayList<String>(Arrays.asList(outputStrArr));
	    	  // The value from GrupEkle.getvariable() is added to the names and is counted only if
	    	  // it equals a name in grupadi.
	    	  secilenler.add(GrupEkle.getvariable());
	    	  

	    	  KisiGrupListele.grupid2.clear();
	    	 
	    	  for (int i = 0; i < secilenler.size(); i++) {
	    		  
	    		  
	    		  // indexOf returns the first match, so two groups with the same name both map to
	    		  // the first one's id and count.
	    		  if(gruplar.grupadi.contains(secilenler.get(i).toString())){
	    			
                    KisiGrupListele.grupid2.add(String.valueOf(gruplar.grupadi.indexOf(secilenler.get(i).toString()))); 
	    			 
	    			 
	    		  }
	    			   
	    		  
	    	
	    	  }
	    
	    	  toplam = 0;
	    	  KisiGrupListele.grupboyut.clear();
	    	  KisiGrupListele.grupid_smsgonder.clear();
	    	  // grupid_smsgonder and grupboyut are rebuilt in parallel, in the order the groups
	    	  // were selected.
	    	  for (int i = 0; i < KisiGrupListele.grupid2.size(); i++){
	    		
	    		  KisiGrupListele.grupid_smsgonder.add(gruplar.grupid.get(Integer.parseInt(KisiGrupListele.grupid2.get(i))).toString());
	    		  KisiGrupListele.grupboyut.add(gruplar.grupkisisayisi.get(Integer.parseInt(KisiGrupListele.grupid2.get(i))).toString());
	    		  toplam += Integer.parseInt(gruplar.grupkisisayisi.get(Integer.parseInt(KisiGrupListele.grupid2.get(i))).toString());
	    		 
	    	      
	    	  }

		  KisiGrupListele.toplam = toplam + KisiGrupListele.num_kontrol.size();
	      bt_kredi.setText("Kredi:"+kredi+
				    "/Kişi Sayısı:"+KisiGrupListele.toplam);
	}
	/**
	 * Maps the checked rows of the full contact list back to contact indices and fills the
	 * rehber_kisi* lists from them.
	 */
	public void kisilerisec(){
		
		rehber_ara.clear();
		
		SparseBooleanArray checked1=lv_rehber.getCheckedItemPositions();
			ArrayList<String> selectedItems1 = new ArrayList<String>();
				
				for (int i = 0; i < checked1.size(); i++) {
					// Item position in adapter
				    position1 = checked1.keyAt(i);
				    if (checked1.valueAt(i))
				    	// Add item if it is checked
				    	selectedItems1.add(adapter1.getItem(position1));
                   }
				
					
				String[] outputStrArr1 = new String[selectedItems1.size()];
				for (int i = 0; i < selectedItems1.size(); i++) {
				    outputStrArr1[i] =selectedItems1.get(i).toString();
				
				}

				secilenler1 = new ArrayList<String>(Arrays.asList(outputStrArr1));
				toplam1 = 0;
				toplam1 = secilenler1.size();
				ArrayList<String> just_number = new ArrayList<String>();
				just_number.clear();

				for(int i=0;i < secilenler1.size(); i++){

					// Takes the last 11 characters of each row as its number: "Ali\n05321234567"
					// gives "05321234567".
					just_number.add(secilenler1.get(i).toString().substring(secilenler1.get(i).toString().length()-11));
				}
		
			
			

		
		
		// Each call replaces the previous picks instead of adding to them.
		KisiGrupListele.rehber_kisiid.clear();
		KisiGrupListele.rehber_kisiad.clear();
		KisiGrupListele.rehber_kisino.clear();
		
			for(int i=0;i<secilenler1.size();i++){
				

				// indexOf gives the first contact with that number, so the name comes from that
				// contact; each suffix must match an entry of numaralar exactly.
				KisiGrupListele.rehber_kisiid.add(String.valueOf(KisiGrupListele.numaralar.indexOf(just_number.get(i).toString())));


			}
			for(int i=0;i<KisiGrupListele.rehber_kisiid.size();i++){
				KisiGrupListele.rehber_kisiad.add(KisiGrupListele.kisiler.get(Integer.parseInt(KisiGrupListele.rehber_kisiid.get(i).toString())));
				KisiGrupListele.rehber_kisino.add(KisiGrupListele.numaralar.get(Integer.parseInt(KisiGrupListele.rehber_kisiid.get(i).toString())));


			}

		
		 
		
		
		// num_kontrol is unchanged at this point; the Tamam handler adds the picked numbers after
		// this call and computes the total again.
		KisiGrupListele.toplam = toplam + KisiGrupListele.num_kontrol.size();
	     bt_kredi.setText("Kredi:"+kredi+
				    "/Kişi Sayısı:"+KisiGrupListele.toplam);
		
		
	   
	}
	/**
	 * Same as kisilerisec, except that checked positions index the search adapter adapter_kisiara,
	 * which must be set on lv_rehber.
	 */
	public void kisilerisecKisiAra(){
		SparseBooleanArray checked1=lv_rehber.getCheckedItemPositions();
			ArrayList<String> selectedItems1 = new ArrayList<String>();
				
				for (int i = 0; i < checked1.size(); i++) {
					// Item position in adapter
				    position1 = checked1.keyAt(i);
				    if (checked1.valueAt(i))
				    	// Add item if it is checked
				    	selectedItems1.add(adapter_kisiara.getItem(position1));
                   }
				
					
				String[] outputStrArr1 = new String[selectedItems1.size()];
				for (int i = 0; i < selectedItems1.size(); i++) {
				    outputStrArr1[i] =selectedItems1.get(i).toString();
				
				}

				secilenler1 = new ArrayList<String>(Arrays.asList(outputStrArr1));
				toplam1 = 0;
				toplam1 = secilenler1.size();
			
				ArrayList<String>	just_number1 = new ArrayList<String>();
					
				just_number1.clear();
				for(int i=0;i < secilenler1.size(); i++){
					
					
					just_number1.add(secilenler1.get(i).toString().substring(secilenler1.get(i).toString().length()-11));
				}
		
			
			

		
			
		
		KisiGrupListele.rehber_kisiid.clear();
		KisiGrupListele.rehber_kisiad.clear();
		KisiGrupListele.rehber_kisino.clear();
		
			for(int i=0;i<secilenler1.size();i++){
				

				KisiGrupListele.rehber_kisiid.add(String.valueOf(KisiGrupListele.numaralar.indexOf(just_number1.get(i).toString())));


			}
			for(int i=0;i<KisiGrupListele.rehber_kisiid.size();i++){
				KisiGrupListele.rehber_kisiad.add(KisiGrupListele.kisiler.get(Integer.parseInt(KisiGrupListele.rehber_kisiid.get(i).toString())));
				KisiGrupListele.rehber_kisino.add(KisiGrupListele.numaralar.get(Integer.parseInt(KisiGrupListele.rehber_kisiid.get(i).toString())));


			}

		
			    	  
	    
		
		
		KisiGrupListele.toplam = toplam + KisiGrupListele.num_kontrol.size();
	     bt_kredi.setText("Kredi:"+kredi+
				    "/Kişi Sayısı:"+KisiGrupListele.toplam);
		
		
	   
	}
	/**
	 * Compares the checked rows of lv_grupkisiler with tumbilgiler and adds the unchecked ones to
	 * smsgrupsec_haric as 12-character suffix keys.
	 */
	public void grupKisilersec(){
		
	
		SparseBooleanArray checked2=lv_grupkisiler.getCheckedItemPositions();
		  ArrayList<String> selectedItems2 = new ArrayList<String>();

          for (int i = 0; i < checked2.size(); i++) {
                        // Item position in adapter
                        position_grupkisiler = checked2.keyAt(i);
                        // Add item if it is checked
                        if (checked2.valueAt(i))
                            selectedItems2.add(adapter_grupkisiler.getItem(position_grupkisiler));
                        
           }

          String[] outputStrArr2 = new String[selectedItems2.size()];

    	  for (int i = 0; i < selectedItems2.size(); i++) {
    		  
    	      outputStrArr2[i] =selectedItems2.get(i).toString();
    	      
    	      
    	  }
    	  secilenler2 = new ArrayList<String>(Arrays.asList(outputStrArr2));
    	  toplam2 = 0;
    	  toplam2 = secilenler2.size();
    	 
    	
    	  
    	 
    	  haric.clear();
          haric2.clear();
		  // Rows are matched by text, so two identical rows count as checked if either of them is
		  // checked.
		  for(String s : tumbilgiler){
		          if( !secilenler2.contains(s) ){
		        	  haric.add(s);
		          } 
		  }
		
	
			for(int i=0;i<haric.size();i++){

				// The last 12 characters of a row are its key; the Tamam handler removes keys cut
				// with the same length, so the two lengths must stay equal.
				haric2.add(haric.get(i).toString().substring(haric.get(i).toString().length()-12));
			}
			
			for(int i=0;i<haric2.size();i++){
				// smsgrupsec_haric is not cleared here, so other groups' exclusions stay; the
				// Tamam button first drops this group's rows. The pass below removes repeats.
				KisiGrupListele.smsgrupsec_haric.add(haric2.get(i).toString());
			}
		
			// Removes repeated keys, keeping the first copy of each, in the same way as the
			// contact list is deduplicated in onCreate.
			Object[] st = KisiGrupListele.smsgrupsec_haric.toArray();
		     
		     for (Object s : st) {
		         if (KisiGrupListele.smsgrupsec_haric.indexOf(s) != KisiGrupListele.smsgrupsec_haric.lastIndexOf(s)) {
		        	 KisiGrupListele.smsgrupsec_haric.remove(KisiGrupListele.smsgrupsec_haric.lastIndexOf(s));
		           }
		     }
		     
			

		  }
		
	
	/**
	 * Empty handler; no list in this activity is registered with it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tumgruplareklesms, menu);
		return true;
	}
	@Override
	public void onBackPressed() {
	  // The exit animation is applied after the default back handling finishes the activity.
	  super.onBackPressed();
	  overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	  
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		// Checks or unchecks every group, then runs sec() once so the ids and the total follow the
		// new state.
		case R.id.tumgruplar:
		if(!boolsec){
			for(int i=0; i < lv_gruplar.getCount(); i++){
	            lv_gruplar.setItemChecked(i , true);
	        }
		sec(); boolsec= true;
		}
		else{
			for(int i=0; i < lv_gruplar.getCount(); i++){
	            lv_gruplar.setItemChecked(i , false);
	        }
		   sec(); boolsec= false;
		}
		break;
		// Opens BlackList; the other items below likewise start their activities with no extras.
		case R.id.blackList:
			
			Intent it = new Intent(this, BlackList.class);
			
			startActivity(it);		
		break;
		// Shares the text in KisiGrupListele.play_url through the system chooser.
		case R.id.Paylas:
			String url = KisiGrupListele.play_url;
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, url);          
			startActivity(Intent.createChooser(i, "Paylaşmak istediğiniz uygulamayı seçiniz."));
			break;
		case R.id.anamenuler:
			
			Intent is = new Intent(this, AnaMenuler.class);
			
			startActivity(is);		
		break; 
		case R.id.hakkinda:
			Intent is1 = new Intent(this, Hakkinda.class);
		
			startActivity(is1);
		
		break;
		
		
		}
		// Every case except home falls through to the superclass result.
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Keeps only the characters '0' to '9' (codes 48 to 57): "0 (532) 12" gives "053212"; empty
	 * input gives an empty string.
	 */
	public static String stripNonDigits(
            final CharSequence input){
          final StringBuilder sb = new StringBuilder(
              input.length());
          for(int i = 0; i < input.length(); i++){
              final char c = input.charAt(i);
              if(c > 47 && c < 58){
                sb.append(c);
              }
          }
          return sb.toString();
      }
	//Grup Kişilerini Almak için kullanılacak//
	
	private int mOffset = 0; 
	/**
	 * Paging state for member loading; pageid starts at 1 and is reset, with the others, on each
	 * long press.
	 */
	int lastItem = 0;
	int limit = 0;
	int pageid = 1;
	Boolean bool_kisi = false;
	
	/**
	 * Sends a POST and waits for the reply on the calling thread, appending each returned member
	 * to kisi_ad, kisi_soyad and kisi_numara.
	 */
	public void kisiarama(String username,String password,String pageid,String grupid) {

		DefaultHttpClient httpClient = new DefaultHttpClient();
		JSONArray json=new JSONArray();
		// Making HTTP Request
		JSONObject job = new JSONObject();
		try {
			
			

			HttpPost httpPostRequest = new HttpPost(UrlProvider.getSmsUrl(UrlProvider.URL_KISI_BUL));

			// The JSON body carries the credentials, "mobil" "1", an empty "ara", the page number
			// as a string and the group id.
			job.put("username", username);
			job.put("password", password);
			job.put("mobil", "1");
			job.put("ara", "");
			job.put("page",pageid);
			job.put("grup_id",grupid);


			// Sends the body UTF-8 encoded with the content type application/json.
			StringEntity se = new StringEntity(job.toString(), HTTP.UTF_8);
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

			httpPostRequest.setEntity(se);

			HttpResponse response = httpClient.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();
			// Rows are appended in parallel to the three lists, and callers clear them first when
			// a fresh group is wanted. On any exception the user is told; rows parsed before it
			// stay appended.
			if (entity != null) {
				// A Simple JSON Response Read
				InputStream Data = entity.getContent();
				 String result = JsonConvert.convertStreamToString(Data);
				 JSONObject jobj = new JSONObject(result);
				 // Expects an object with a "result" array whose items hold string fields adi,
				 // soyadi and numara; a missing field throws, ending the loop.
				 JSONArray jArray = jobj.getJSONArray("result");  
				 for (int k=0; k < jArray.length(); k++) {
					 
					 JSONObject oneObject = jArray.getJSONObject(k);

					
					 
					 kisi_ad.add(oneObject.getString("adi"));
					 kisi_soyad.add(oneObject.getString("soyadi"));
					 kisi_numara.add(oneObject.getString("numara"));
					
							   }
				
				
			}
		} catch (Exception e) {
			Toast.makeText(getApplication(),"İşlem Sırasında Bir Hata Meydana Geldi",1000).show();
		}
	
	}
    
	/**
	 * Builds the search dialog with a single-line text field; its results appear in the contacts
	 * dialog through an adapter over rehber_ara.
	 */
	public void AlerDialogKisiAra(){
		
		AlertDialog.Builder mBuider = new AlertDialog.Builder(SmsGrupSec.this);
		mBuider.setTitle("Kişi Ara");
		LinearLayout layout = new LinearLayout(this);
		
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		                           LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(20, 20, 20, 0);
		et_kisiadno = new EditText(this);
		et_kisiadno.setSingleLine();
		et_kisiadno.setTextSize(17);
		et_kisiadno.setHint("Kişi adını veya telefonunu yazınız...");
		layout.addView(et_kisiadno,params);
		
        mBuider.setPositiveButton("Ara",new DialogInterface.OnClickListener() {
		
		public void onClick(DialogInterface dialog, int which) {

				rehber_ara.clear();
				
				for(int i=0; i < rehberim.size();i++){
					
					
					// Matches anywhere in the "name\nnumber" row, ignoring case, so a part of
					// either the name or the number finds a contact; an empty query matches every
					// row.
					if(rehberim.get(i).toString().toLowerCase().contains(et_kisiadno.getText().
					   toString().toLowerCase())){
						 	 rehber_ara.add(rehberim.get(i).toString());
					}
			   }
				// Reopens the contacts dialog showing only the hits, whose positions
				// kisilerisecKisiAra later reads through adapter_kisiara.
				mAlertDialog.show();
				tt(rehber_ara);
				lv_rehber.setAdapter(adapter_kisiara);
				et_kisiadno.setText("");
				
			}
		});
				
				mBuider.setNegativeButton("İptal",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					    
						// Clears the query and the hits, then returns to the contacts dialog.
						et_kisiadno.setText("");
						rehber_ara.clear();
						mAlertDialog.show();
						
					}
				});
				mBuider.setView(layout);
			    AlertDialog_KisiAra = mBuider.create();
			    AlertDialog_KisiAra.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				
				
	}
	/**
	 * Wraps the given list in a new adapter_kisiara and shows it in lv_rehber; kisilerisecKisiAra
	 * reads checked positions through this adapter.
	 */
	public void tt(ArrayList<String> kisi_ara){
	
		adapter_kisiara = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_multiple_choice,kisi_ara);
		lv_rehber.setAdapter(adapter_kisiara);		
	}
   
		
		
		
	
	
}
