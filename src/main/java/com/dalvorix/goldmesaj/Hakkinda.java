/*
 * Shows an about screen with company and contact text plus the installed app version, a button
 * that opens the phone dialer, and a gold action bar whose up arrow returns to the previous
 * screen.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Hakkinda  extends Activity{

	ActionBar actionBar;
	Button bt_baslik,bt_baglanti;
	TextView tw_bilgi;
	PackageInfo info;
	
	@SuppressLint("NewApi")
	protected void onCreate (Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.hakkinda);
			
			bt_baglanti= (Button) findViewById(R.id.button2);
			bt_baslik= (Button) findViewById(R.id.button8);
			
			// Enabling the home-as-up arrow makes the action bar deliver android.R.id.home, which
			// onOptionsItemSelected turns into a back press.
			getActionBar().setDisplayHomeAsUpEnabled(true);
			actionBar = getActionBar();
			ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24")); 
			actionBar.setBackgroundDrawable(colorDrawable);
			
			Typeface Timesttf = Typeface.createFromAsset(getAssets(), "timesbd.ttf");
			Typeface Timestw= Typeface.createFromAsset(getAssets(), "times.ttf");
			bt_baslik.setTypeface(Timesttf);
			
			
			bt_baglanti.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call, so no call permission is needed.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel: 0 (555) 000 0 000"));
					startActivity(intent);
				}
			});
			
			PackageManager m = getPackageManager();
			
			try 
			{
			// Flags of 0 ask only for basic package data; versionName is shown in the text below.
			info = m.getPackageInfo(getPackageName(), 0);
		    }
			catch (PackageManager.NameNotFoundException e) 
			{
			  e.printStackTrace();
		    }

			tw_bilgi= (TextView) findViewById(R.id.textView1);
		    tw_bilgi.setText("Ornek Yazilim\nA.Ş.\nHer hakkı saklıdır. 2015\n\nİLETİŞİM\n\n"
		    		+ "  0 (555) 000 0 000 \n\nSürüm : " + info.versionName);
		    
		
		}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        case android.R.id.home:
	            onBackPressed();
	            // Returning true marks the up press as handled; any other item goes to the default
	            // handling.
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
}
