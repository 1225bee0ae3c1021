/*
 * Shows a full-screen splash. With no connected network it shows a warning dialog whose OK button
 * closes the activity. Otherwise a background thread waits three seconds, starts the activity
 * registered for the "com.dalvorix.goldmesaj.ANASAYFA" action and then finishes the splash.
 */
package com.dalvorix.goldmesaj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreen extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        AlertDialog alertDialog;
        try{
		alertDialog=new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Uyarı!");
		alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
        
        if(!SplashScreen.isNetworkAvailable(this)){
        	alertDialog.setButton("OK", new DialogInterface.OnClickListener()
            {
               public void onClick(DialogInterface dialog, int which)
               {
            	  finish();
               }
            });
        	alertDialog.show();
        	// Set after show, so the displayed title changes from "Uyarı!" to "Uyarı".
        	alertDialog.setTitle("Uyarı");
        }
        else{
        Thread td = new Thread(){
            @Override
            public void run() {
                // Runs off the UI thread, so the three-second sleep does not block the splash from
                // drawing.
                try{
                    sleep(3000);
                    startActivity(new Intent("com.dalvorix.goldmesaj.ANASAYFA"));
                } catch (Exception e) {
                   //hata oluştuğunda
                }finally{
                    // In finally, so the splash closes even if the sleep is interrupted or
                    // starting the next screen throws.
                    finish();
                }
            }
        };
        td.start();}
        }
        catch(Exception e){
        	
        }
        
    }
    
    //internet Kontrolü
	public static boolean isNetworkAvailable(Context context) {
	    // Returns true only when an active network exists and reports itself connected; a null
	    // active network gives false.
	    ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

	    // ARE WE CONNECTED TO THE NET
	    return (conMan.getActiveNetworkInfo() != null && conMan.getActiveNetworkInfo().isConnected());

	}

}
