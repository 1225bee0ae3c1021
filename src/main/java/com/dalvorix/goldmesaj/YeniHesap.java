/*
 * Collects a name, surname, email and phone number for an account request and, once they pass its
 * checks, hands them to an email app the user picks. onCreate sets the slide animation, styles the
 * action bar, binds the views through tanimlamalar and installs a click listener. The listener
 * rejects any empty field, then requires an 11-character number starting with "05" before it
 * builds an ACTION_SEND intent with all four values in the body. The home arrow and the back key
 * both leave with the reverse slide animation.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class YeniHesap extends Activity {
	Button bt_gonder;

	EditText et_ad, et_soyad, et_mail, et_gsmno;

	TextView tw_bilgi;

	/**
	 * Refilled from the form on every click; number_control holds the first two characters of
	 * gsmno while it is checked.
	 */
	String ad, soyad, mail, gsmno, number_control;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		this.setContentView(R.layout.yenihesap);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();

		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);

		// Must run before tw_bilgi and bt_gonder are used below, or they are still null and the
		// calls throw.
		tanimlamalar();

		tw_bilgi.setText("GOLD MESAJ Toplu Sms hizmeti için yukarıdaki sizden alacağımız bilgiler tarafımıza ulaştığında en kısa sürede sizinle irtibata geçeceğiz.");
		bt_gonder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ad = et_ad.getText().toString();
				soyad = et_soyad.getText().toString();
				mail = et_mail.getText().toString();
				gsmno = et_gsmno.getText().toString();

				// Only a truly empty field is rejected here; a field holding just spaces passes.
				if (ad.equals("") || soyad.equals("") || mail.equals("") || gsmno.equals("")) {
					Toast.makeText(getApplication(), "Boş Alan Bırakmayınız.", Toast.LENGTH_LONG).show();
				} else {
					// Counts characters of any kind, so "05321234567" (11) goes on to the prefix
					// check and "5321234567" (10) gets the length toast.
					if (gsmno.length() == 11) {
						// mobile numbers must start with "05"
						number_control = "";
						// charAt(0) and charAt(1) are in range because the length is already 11;
						// "05321234567" gives "05", while "02121234567" gives "02" and falls to
						// the mobile-number toast.
						number_control += String.valueOf(gsmno.charAt(0));
						number_control += String.valueOf(gsmno.charAt(1));
						if (number_control.equals("05")) {

							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

							emailIntent.setType("plain/text");

							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "GoldMesaj Hesap Oluşturma Talep Bilgileri");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Kullanıcı Bilgileri " + "\nAd:" + ad + "\nSoyad:" + soyad + "\nMail:" + mail + "\nGsm:" + gsmno);

							String[] EmailList = { "contact@mail.example" };
							emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, EmailList);
							// The chooser lets the user pick the mail app; the recipient goes in
							// EXTRA_EMAIL as an array.
							YeniHesap.this.startActivity(Intent.createChooser(emailIntent, "E-mail Gönderme Uygulamasını Seçiniz:"));

						} else {
							Toast.makeText(getApplication(), "Bir Cep Numarası Giriniz.", 1000).show();
						}
					} else {
						Toast.makeText(getApplication(), "Telefon numarası 11 haneli olmalı.", 1000).show();
					}
				}

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Goes through onBackPressed so the home arrow plays the same closing animation as the
			// back key.
			onBackPressed();
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}

	public void tanimlamalar() {
		bt_gonder = (Button) findViewById(R.id.button1);

		et_ad = (EditText) findViewById(R.id.editText1);
		et_soyad = (EditText) findViewById(R.id.editText2);
		et_mail = (EditText) findViewById(R.id.editText3);
		et_gsmno = (EditText) findViewById(R.id.editText4);

		tw_bilgi = (TextView) findViewById(R.id.textView1);
	}

}
