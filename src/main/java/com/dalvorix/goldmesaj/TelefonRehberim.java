package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class TelefonRehberim extends Activity implements View.OnClickListener{
	ListView lv_rehberim;
	Button bt_ileri,bt_kredi;
	ArrayAdapter<String> adapter;
	ArrayList<String> secilenler;
	String username,password,kredi,ad,soyad;
	int position=0,toplam=0;
	
    /** Called when the activity is first created. */
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
        setContentView(R.layout.telefonrehberim);
        //rehber listeler silinir
        KisiGrupListele.rehber_kisiid.clear();
        KisiGrupListele.rehber_kisiad.clear();
        KisiGrupListele.rehber_kisino.clear();
        
        tanimlamalar();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar ab = getActionBar();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#D09D24"));
        ab.setBackgroundDrawable(colorDrawable);
        //listview te kişi listesi ekleniyor. çok seçimli liste
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, KisiGrupListele.kisiler);
        lv_rehberim.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv_rehberim.setAdapter(adapter);
        lv_rehberim.measure(10, 10);
        //kalan kredi ve toplam kişi sayısının gösterildiği alan
        kredi = getSharedPreferences("loginPrefs", MODE_PRIVATE).getString("kredi", "");
        bt_kredi.setText("Kredi:" + kredi + "/Toplam Kişi Sayısı:"+toplam);
        
        //ileri butonuna basınca işlemler burada yapılıyor.
        bt_ileri.setOnClickListener(this);
        //listviewteki elemanların tıklanılmasını veya seçilmesini kontrol ediyor.
        lv_rehberim.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
						//kişilerin seçilmesini sağlayan fonksiyon devreye giriyor.
						sec();
					}
				});
        
        
    }
	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}
    //Seçilenler arrayListe aktarılmaya başlıyor.
    public void sec(){
	        //kişilerin seçilmesini kontrol ediyor.
	        SparseBooleanArray checked = lv_rehberim.getCheckedItemPositions();
	        ArrayList<String> selectedItems = new ArrayList<String>();
	        //arraList ensonuna kadar döngüye giriyor.
	        for (int i = 0; i < checked.size(); i++) {
	            // Listedeki seçilenlerin indeks numarasını alıyor veriyi alıyy6or
	            position = checked.keyAt(i);
	         // gönderilen kişiler seçildiyse aktaracak.
	            if (checked.valueAt(i))
	                selectedItems.add(adapter.getItem(position));
	        }
	     //seçilen kişiler diziye aktarılıyor
	        String[] outputStrArr = new String[selectedItems.size()];
	        for (int i = 0; i < selectedItems.size(); i++) {
	            outputStrArr[i] = selectedItems.get(i);
	        }
	        //seçilen kişiler listeye aktarılıyor.
	        secilenler=new ArrayList<String>(Arrays.asList(outputStrArr));
	        //toplamkişiden kaçının seçili olduğunu listeliyor
	        toplam=secilenler.size();
	        KisiGrupListele.rehber_kisiid.clear();
	        KisiGrupListele.rehber_kisiad.clear();
	        KisiGrupListele.rehber_kisino.clear();
	        //seçilen kişilerin listedeki sırası alınıyor
	        for (int i = 0; i < secilenler.size(); i++) {
	        	KisiGrupListele.rehber_kisiid.add(String.valueOf(KisiGrupListele.kisiler.indexOf(secilenler.get(i).toString())));
			}
	        for (int i = 0; i < KisiGrupListele.rehber_kisiid.size(); i++) {
	        	KisiGrupListele.rehber_kisiad.add(KisiGrupListele.kisiler.get(Integer.parseInt(KisiGrupListele.rehber_kisiid.get(i).toString())));
	        	KisiGrupListele.rehber_kisino.add(KisiGrupListele.numaralar.get(Integer.parseInt(KisiGrupListele.rehber_kisiid.get(i).toString())));
			}
	        bt_kredi.setText("Kredi:" + kredi + "/Toplam Kişi Sayısı:"+String.valueOf(toplam));
	        toplam=0;
	}
	//tanımlamaların yapılacağı fonksiyon.
    public void tanimlamalar() {
    	lv_rehberim = (ListView)findViewById(R.id.listView1);
    	bt_ileri=(Button)findViewById(R.id.button1);
    	bt_kredi=(Button)findViewById(R.id.button9);
	
}
	//manu seçenek işlemi için oluşturuldu.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onClick(View v) {
		//kişi listesi boşsa onay mesajı alacak.
		if (KisiGrupListele.rehber_kisiad.isEmpty() == true) {
			Toast.makeText(getApplication(), "Lütfen bir numara seçin.",
					1000).show();
		} 
		//list boş değilse sıradaki ekrana geçilecek.
		else {
			KisiGrupListele.num_kontrol.clear();
			KisiGrupListele.num_kontrol.addAll(KisiGrupListele.rehber_kisino);
			KisiGrupListele.grupid_smsgonder.clear();
			KisiGrupListele.toplam = KisiGrupListele.num_kontrol.size();
			Intent intent = new Intent(TelefonRehberim.this,SmsGonder.class);
			startActivity(intent);

		}
	}
}
