/*
 * Shows the details of one sent message, chosen by the index from RaporBilgileri.getPosition(), by
 * reading that same index from the parallel static lists in KisiGrupListele. onCreate finds the
 * views, styles the action bar, fills the text fields through mesajDetay and wires the button. The
 * button opens GonderimDetay only when BaglantiKontrol reports a connection; otherwise it shows a
 * warning dialog. The options menu leads to the main menu, the about screen or a share chooser.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DetayMesaj extends Activity{
	TextView tw_mesaj,tw_kisi,tw_toplamsms,tw_toplamkisi
	,tw_ok,tw_wait,tw_fail,tw_toplamsmsno,tw_toplamkisino,tw_okno,tw_waitno,tw_failno,tw_tarih,tw_mesajidno;
	KisiGrupListele kisigruplistele;
	Button bt_icerik;
	BaglantiKontrol baglantikontrol;
	AlertDialog alertDialog;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This enter animation pair is mirrored by the _back pair in onBackPressed, so leaving
		// slides the screen out the way it came in.
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.detaymesaj);
		ui_Definition();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);
		try{
			
			
			baglantikontrol=new BaglantiKontrol(getApplicationContext());
			 // The dialog is built once here and reused on every click that finds no connection.
			 alertDialog = new AlertDialog.Builder(this).create();
		     alertDialog.setTitle("Uyari!");   
		     alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
		     
		     
		     
			 // Must run after ui_Definition, because mesajDetay writes into the TextViews found
			 // there; an index missing from any list throws, and the surrounding catch stops the
			 // rest of the block, so the button listener is then never set.
			 mesajDetay(RaporBilgileri.getPosition());
			
			bt_icerik.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The check happens here because GonderimDetay sends its network request in
					// its own onCreate.
					if (!baglantikontrol.isConnectingToInternet()){
						// The OK button is set again on every click; its handler only returns, so
						// pressing it simply closes the dialog.
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) { 

			             
			                return; 
			                }
			        }); 
			        alertDialog.show();
			        // Called after show, so the visible title becomes "Info" in place of the
			        // "Uyari!" set earlier.
			        alertDialog.setTitle("Info"); 	
					}
					else{
						startActivity(new Intent(DetayMesaj.this,GonderimDetay.class));
					}
					
				}
			});
		}
		catch(Exception e){
			
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}
	//menu işlemleri..
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.anamenuler, menu);
		return true;
		}	
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
		        case android.R.id.home:
		        	// The up arrow goes through onBackPressed so that the back animation plays as
		        	// well.
		        	onBackPressed();
		            return true;
			case R.id.anamenuler:
				
				 startActivity(new Intent(DetayMesaj.this, AnaMenuler.class));
				break;
			case R.id.Paylas:
					// The share text is the play_url value from KisiGrupListele, sent as plain
					// text through a chooser.
					String message = KisiGrupListele.play_url;
					 Intent share = new Intent(android.content.Intent.ACTION_SEND);
					   share.setType("text/plain");
					   share.putExtra(android.content.Intent.EXTRA_TEXT, message);
					   startActivity(Intent.createChooser(share, "Paylaşmak istediğiniz uygulamayı seçiniz."));
				
				break;

			
			case R.id.hakkinda:
			
				 startActivity(new Intent(DetayMesaj.this, Hakkinda.class));
				break;	
				
			default:
				break;
			}

			// Cases that break, and unknown items, fall through to the default handling.
			return super.onOptionsItemSelected(item);
		}	
		public  void ui_Definition() {
			tw_mesaj=(TextView) findViewById(R.id.textView1);
			tw_kisi=(TextView) findViewById(R.id.textView3);
			tw_toplamsmsno=(TextView) findViewById(R.id.textView5);
			tw_toplamkisino=(TextView) findViewById(R.id.textView7);
			tw_okno=(TextView) findViewById(R.id.textView11);
			tw_waitno=(TextView) findViewById(R.id.textView12);
			tw_failno=(TextView) findViewById(R.id.textView13);
			bt_icerik=(Button) findViewById(R.id.button1);
			tw_tarih=(TextView) findViewById(R.id.textView15);
			tw_mesajidno=(TextView) findViewById(R.id.textView17);
		}
		
		
		/**
		 * sira indexes nine parallel lists, which must all hold an entry at that position; for
		 * sira 2, every field shows the third entry of its list. Every field but the message text
		 * gets a ":  " prefix, so they line up after their labels.
		 */
		public void mesajDetay(int sira){
			tw_mesaj.setText(KisiGrupListele.text.get(sira).toString());
			tw_mesajidno.setText(":  "+KisiGrupListele.mesaj_id.get(sira).toString()); 
			tw_kisi.setText(":  "+KisiGrupListele.sender.get(sira).toString());
			tw_toplamsmsno.setText(":  "+KisiGrupListele.sms_count.get(sira).toString());
			tw_toplamkisino.setText(":  "+KisiGrupListele.gsm_count.get(sira).toString());
		
			tw_waitno.setText(":  "+KisiGrupListele.status_wait.get(sira).toString()); //Bekleme durumu..
			tw_okno.setText(":  "+KisiGrupListele.status_ok.get(sira).toString());	//iletilen kısım..
			tw_failno.setText(":  "+KisiGrupListele.status_fail.get(sira).toString());//başarısız olan kısım..
			tw_tarih.setText(":  "+KisiGrupListele.date_time.get(sira).toString());	
				
		}
}
