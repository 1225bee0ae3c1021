/*
 * Shows the admin menu screen. It colors the action bar, binds four buttons and writes the credit
 * value saved in the "loginPrefs_admin" preferences onto one of them. Each of the other three
 * buttons opens its own activity. ui_Definition has to run before the text and the click listeners
 * are set, because it fills the button fields they use.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AdminMenu extends Activity{
	
	
	Button bt_krediyukle,bt_raporlar,bt_cikis,bt_kredi;
	String sonuc;
	
	String username_admin,password_admin, kredi_admin;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		 
		 // The transition is requested before setContentView, so it applies to how this screen
		 // enters.
		 overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		 
	     setContentView(R.layout.adminmenu);
	     
	     getActionBar().setDisplayHomeAsUpEnabled(true);
	     
	 	 final ActionBar ab=getActionBar();
	 	 ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FA8D00"));
	     ab.setBackgroundDrawable(colorDrawable);
	     

	     // Must come before any use of the buttons below; until it runs, the four Button fields
	     // are still null.
	     ui_Definition();
	     
	     SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs_admin", MODE_PRIVATE);
	 	 // Each key falls back to an empty string when nothing was saved; with no stored credit
	 	 // the button then reads just "Kredi:".
	 	 username_admin = mSharedPrefs.getString("username_admin", "");
		 password_admin = mSharedPrefs.getString("password_admin", "");
		 kredi_admin = mSharedPrefs.getString("kredi_admin", "");
		 
		 bt_kredi.setText("Kredi:"+kredi_admin);
	     bt_krediyukle.setOnClickListener(new View.OnClickListener(){
	     			     		  	     		
		 		@Override
		 		public void onClick(View v) {
					Intent intent = new Intent(AdminMenu.this,KrediYukle.class);
					startActivity(intent);					
				}
			});
	     
	     bt_raporlar.setOnClickListener(new View.OnClickListener(){
	     			     		  	     		
		 		@Override
		 		public void onClick(View v) {
					Intent intent = new Intent(AdminMenu.this,AdminRaporlar.class);
					startActivity(intent);					
				}
			});
	     
	     // The exit button opens Yonetim with startActivity and does not finish this activity, so
	     // this menu stays on the back stack beneath it.
	     bt_cikis.setOnClickListener(new View.OnClickListener(){
	     			     		  	     		
		 		@Override
		 		public void onClick(View v) {
					Intent intent = new Intent(AdminMenu.this,Yonetim.class);
					startActivity(intent);					
				}
			});
		 
		 
	     /* Butonlarin calismasi icin ilgili tanimlar bitti */
						
		
	}
	/**
	 * Maps layout ids to roles: button1 loads credit, button2 opens reports, button3 exits and
	 * button4 only shows the credit text.
	 */
	public void ui_Definition(){
		
		bt_krediyukle = (Button) findViewById(R.id.button1);
		bt_raporlar = (Button) findViewById(R.id.button2);
		bt_cikis = (Button) findViewById(R.id.button3);
		bt_kredi = (Button) findViewById(R.id.button4);
		
	}
	
}
