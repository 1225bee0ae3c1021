/*
 * Lets the user enter a contact's first name, last name and 11-digit mobile number, then saves the
 * contact into each group chosen on the previous screen. The login name, password and credit come
 * from the loginPrefs store. The chosen group ids, the prefill lists and the flags live in static
 * fields of KisiGrupListele, which this screen reads and partly resets. When bool_ekle is false,
 * the form is prefilled either from a search hit or from a group member. Saving calls RehberEkle
 * once per group id, and a non-empty reply from the last call leads back to the main menu.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class KisiEkle extends Activity {
	Button bt_kaydet, bt_geri, bt_kredi;

	String yenikisi_ad, yenikisi_soyad, yenikisi_gsm, ad, t, numara_kontrol,
			username, password, soyad;
	RehberEkle re;
	EditText et_ad, et_soyad, et_gsm;
	Button ileri;
	TextView tw_eklenengruplar;
	GrupEkle grupEkle;
	KisiGrupListele kisigruplistele;
	Gruplar gruplar;
	String[] tokens;
	String rehbergrup_id, kredi;
	String s = "tt";
	ArrayList<String> isimler, numaralar;
	TextView tw_kredi;

	BaglantiKontrol baglantikontrol;
	AlertDialog alertDialog;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.kisiekle);
		grupEkle = new GrupEkle();
		re = new RehberEkle();
		kisigruplistele = new KisiGrupListele();
		// tanimlamalar must run after setContentView and before any view field below is used;
		// otherwise findViewById has no layout to search and the fields stay null.
		tanimlamalar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);
		
		try {
			baglantikontrol = new BaglantiKontrol(getApplicationContext());
			alertDialog = new AlertDialog.Builder(KisiEkle.this).create();
			alertDialog.setTitle("Uyari!");
			alertDialog.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");
			// Missing keys yield empty strings, so before any login has stored a credit the label
			// reads just "Kredi:".
			SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs",
					MODE_PRIVATE);
			username = mSharedPrefs.getString("username", "");
			password = mSharedPrefs.getString("password", "");
			kredi = mSharedPrefs.getString("kredi", "");
			bt_kredi.setText("Kredi:" + kredi);
			gruplar = new Gruplar(username, password);
			// The fields are blanked first, so the form starts empty whichever branch below runs.
			et_ad.setText("");
			et_soyad.setText("");
			et_gsm.setText("");

			// When bool_ekle is false the form is prefilled. bool_aragrup then chooses the source:
			// the search lists (arakisi_*) indexed by KisiArama.getvariable(), or the group-member
			// lists (grupkisi_*) indexed by GrupKisiDetay.getvariable().
			if (KisiGrupListele.bool_ekle == false) {
				if (KisiGrupListele.bool_aragrup == false) {

					et_ad.setText(KisiGrupListele.arakisi_ad.get(
							KisiArama.getvariable()).toString());
					et_soyad.setText(KisiGrupListele.arakisi_soyad.get(
							KisiArama.getvariable()).toString());
					// Only the last 11 characters of the stored number are kept, so
					// "+905001112233" (13 characters) becomes "05001112233". Math.max(0, ...)
					// keeps a shorter number whole instead of passing a negative start to
					// substring.
					et_gsm.setText(KisiGrupListele.arakisi_no
							.get(KisiArama.getvariable())
							.toString()
							.substring(Math.max(0,
									KisiGrupListele.arakisi_no
											.get(KisiArama.getvariable())
											.toString().length() - 11)));

				} else if (KisiGrupListele.bool_aragrup == true) {
					et_ad.setText(KisiGrupListele.grupkisi_ad.get(
							GrupKisiDetay.getvariable()).toString());
					et_soyad.setText(KisiGrupListele.grupkisi_soyad.get(
							GrupKisiDetay.getvariable()).toString());
					et_gsm.setText(KisiGrupListele.grupkisi_no
							.get(GrupKisiDetay.getvariable())
							.toString()
							.substring(Math.max(0,
									KisiGrupListele.grupkisi_no
											.get(GrupKisiDetay.getvariable())
											.toString().length()-11)));
				}

			} else {
				et_ad.setText("");
				et_soyad.setText("");
				et_gsm.setText("");
			}
			// Shows the group names picked on the previous screen in List.toString form, for
			// example "[Aile, İş]".
			tw_eklenengruplar.setText(KisiGrupListele.grupadlar.toString());

			bt_geri.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(KisiEkle.this, Rehber.class));
				}
			});

			bt_kaydet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a connection the save stops here after showing the prepared warning
					// dialog, whose OK button only dismisses it.
					if (!baglantikontrol.isConnectingToInternet()) {
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						alertDialog.show();
						alertDialog.setTitle("Info");
						return;
					}
					yenikisi_ad = et_ad.getText().toString();
					yenikisi_soyad = et_soyad.getText().toString();
					yenikisi_gsm = et_gsm.getText().toString();
					// The checks run in order: exactly 11 characters, then a leading "05", then at
					// least one name field filled. Each failure shows its own toast and adds
					// nothing.
					if (yenikisi_gsm.length() == 11) {
						numara_kontrol = "";
						numara_kontrol += String.valueOf(yenikisi_gsm.charAt(0));
						numara_kontrol += String.valueOf(yenikisi_gsm.charAt(1));
						if (numara_kontrol.equals("05")) {
							// The || lets a contact with only a first name or only a last name
							// through. The toast branch below is therefore reached only when both
							// fields are empty.
							if (!yenikisi_ad.equals("")
									|| !yenikisi_soyad.equals("")) {
								t = "";
								// With tasi equal to 1, only the first rehberEkle call passes 1
								// and the later calls pass 0; for example, three groups send 1, 0,
								// 0. Any other tasi value is passed unchanged to every call.
								if (KisiGrupListele.tasi == 1) {
									for (int i = 0; i < KisiGrupListele.grupid_kisiekle
											.size(); i++) {
										t = re.rehberEkle(username, password,
												yenikisi_ad, yenikisi_soyad,
												yenikisi_gsm,
												KisiGrupListele.grupid_kisiekle
														.get(i).toString(),
												i == 0 ? KisiGrupListele.tasi : 0);
									}
								}

								else {
									for (int i = 0; i < KisiGrupListele.grupid_kisiekle
											.size(); i++) {
										t = re.rehberEkle(username, password,
												yenikisi_ad, yenikisi_soyad,
												yenikisi_gsm,
												KisiGrupListele.grupid_kisiekle
														.get(i).toString(),
												KisiGrupListele.tasi);
									}
								}

							

								// t holds only the reply of the last group's call. It stays empty
								// when grupid_kisiekle has no ids, and that case also shows the
								// error toast.
								if (!t.equals("")) {
									Toast.makeText(
											getApplication(),
											"Kişi başarıyla eklenmiştir.",
											1000).show();

									// These static fields outlive this activity, so they are reset
									// here before the screen leaves for the main menu.
									KisiGrupListele.bool_ekle = false;
									KisiGrupListele.grupkisi_ad.clear();
									KisiGrupListele.grupkisi_soyad.clear();
									KisiGrupListele.grupkisi_no.clear();
									KisiGrupListele.grupid_kopya = "";
									startActivity(new Intent(KisiEkle.this,
											AnaMenuler.class));
								} else if (t.equals("")) {
									Toast.makeText(
											getApplication(),
											"Kişi eklenirken bir hata meydana geldi.",
											1000).show();
								}
							} else if (yenikisi_ad.equals("")
									|| yenikisi_soyad.equals("")) {
								Toast.makeText(
										getApplication(),
										"Ad veya Soyad Alanlarını Boş Bırakmayınız",
										1000).show();

							}
						} else {
							Toast.makeText(getApplication(),
									"Bir Cep Numarası Giriniz.", 1000).show();
						}
					} else {
						Toast.makeText(getApplication(),
								"Telefon No 11 haneli olmalıdır.", 1000)
								.show();

					}
				}
			});
		} catch (Exception ex) {

		}
	}

	/**
	 * Plays the reverse slide animation in place of the one set in onCreate.
	 */
	public void onBackPressed() {

		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);

	}

	/**
	 * Binds the view fields. setSingleLine keeps each entry on one line, so Enter cannot put a
	 * line break into a name or number.
	 */
	public void tanimlamalar() {

		// seçilen gruplar//
		tw_eklenengruplar = (TextView) findViewById(R.id.textView1);

		/* kişi ekleme alanı tanımlamaları */
		et_ad = (EditText) findViewById(R.id.editText1);
		et_soyad = (EditText) findViewById(R.id.editText2);
		et_gsm = (EditText) findViewById(R.id.editText3);
		et_ad.setSingleLine();
		et_soyad.setSingleLine();
		et_gsm.setSingleLine();
		bt_geri = (Button) findViewById(R.id.button1);
		bt_kaydet = (Button) findViewById(R.id.button2);
		bt_kredi = (Button) findViewById(R.id.button9);
		// buraya kadar //
		ileri = (Button) findViewById(R.id.button3);

	}

	//menünün çalışması için gerekli olan fonksiyon//
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rehber, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home behaves like Back, and Paylas sends play_url as plain text through an app chooser.
		// The method returns false for every item, including the ones it handled.
		switch (item.getItemId()) {
		case android.R.id.home: 
	       onBackPressed();
	       break;
		case R.id.anamenuler:
			startActivity(new Intent(KisiEkle.this,
					AnaMenuler.class));
			break;
		case R.id.Paylas:
			String message = KisiGrupListele.play_url;
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, message);

			startActivity(Intent.createChooser(share,
					"Paylaşmak istediğiniz uygulamayı seçiniz."));
			break;
			
		case R.id.hakkinda:
			startActivity(new Intent(KisiEkle.this,	Hakkinda.class));
			break;
		
		
		}
		return false;

	}

}
