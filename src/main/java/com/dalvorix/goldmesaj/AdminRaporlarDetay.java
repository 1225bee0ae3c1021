/*
 * Shows one row of a report query. onCreate takes the row index from AdminRaporListe.getPosition()
 * and fills eight TextViews from that index of the static AdminRaporClass lists. Those lists were
 * filled after AdminRaporlar cleared them and ran its query.
 */
package com.dalvorix.goldmesaj;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AdminRaporlarDetay extends Activity {
	TextView tv_raporid,tv_raportarih,tv_raporkimden,tv_raporkime,tv_raporaciklama,tv_raporkimdenkullanici,tv_raporbayi,tv_raporkredi;
	AdminRaporClass adminraporclass;
	Bayi bayi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		
		setContentView(R.layout.adminraporlardetay);
		tanimlamalar();
		
		adminraporclass = new AdminRaporClass();
		
		// The index comes from a static getter on AdminRaporListe, not from the Intent.
		RaporDetay(AdminRaporListe.getPosition());
	}
	
	
	/**
	 * sira must be below the size of every list read here. An out-of-range index makes get throw
	 * before the screen is filled.
	 */
	public void RaporDetay(int sira){
	      
		tv_raporid.setText(AdminRaporClass.rapor_id.get(sira).toString());
		tv_raportarih.setText(AdminRaporClass.rapor_tarih.get(sira).toString());
		tv_raporkimden.setText(AdminRaporClass.rapor_kimden.get(sira).toString());
		tv_raporkime.setText(AdminRaporClass.rapor_kime.get(sira).toString());
		tv_raporaciklama.setText(AdminRaporClass.rapor_aciklama.get(sira).toString());
		tv_raporkimdenkullanici.setText(AdminRaporClass.rapor_kimdenkullanici.get(sira).toString());
		tv_raporbayi.setText(AdminRaporClass.rapor_bayi.get(sira).toString());
		tv_raporkredi.setText(AdminRaporClass.rapor_kredi.get(sira).toString());
	}
	
	/**
	 * Looks views up by layout id, so it only works after setContentView.
	 */
	public void tanimlamalar() {
		
		tv_raporid= (TextView) findViewById(R.id.textView3);
		tv_raportarih= (TextView) findViewById(R.id.textView5);
		tv_raporkimden= (TextView) findViewById(R.id.textView7);
		tv_raporkime= (TextView) findViewById(R.id.textView9);
		tv_raporaciklama= (TextView) findViewById(R.id.textView11);
		tv_raporkimdenkullanici= (TextView) findViewById(R.id.textView13);
		tv_raporbayi= (TextView) findViewById(R.id.textView15);
		tv_raporkredi= (TextView) findViewById(R.id.textView17);
	}
}
