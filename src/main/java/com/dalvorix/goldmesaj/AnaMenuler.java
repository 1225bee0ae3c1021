/*
 * Main menu screen that, on creation, reads every phone entry from the device contacts into two
 * parallel name/number lists and copies them into the static lists on KisiGrupListele that other
 * screens share. It then drops entries whose number is empty or starts with "02", and strips
 * parentheses, "+9" and spaces from the numbers that remain. Next it loads the login values from
 * the "loginPrefs" preferences, shows the stored credit on a button, and wires the menu buttons.
 * Four of those buttons open their screen only when BaglantiKontrol reports a connection, and show
 * one shared warning dialog otherwise. The action bar offers back, an about screen and a share
 * chooser, and any exception during setup is shown as a toast.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

public class AnaMenuler extends Activity {

	Button bt_smsgonder, bt_raporlar, bt_rehber, bt_ayarlar, bt_kredi, bt_cikis;
	Gruplar gruplar;
	ArrayAdapter<String> adapter;
	AlertDialog alertDialog;
	/**
	 * Static so getvariable can return it without an instance.
	 */
	static String kredidegeri;
	BaglantiKontrol baglantikontrol;
	KisiGrupListele kisigruplistele;
	String username, password, ad, soyad, kredi;
	/**
	 * Request code that selectContact passes to startActivityForResult and onActivityResult
	 * matches on.
	 */
	static final int REQUEST_SELECT_PHONE_NUMBER = 1;
	/**
	 * Parallel lists filled by getContacts: the name at index i belongs to the number at index i.
	 */
	ArrayList<String> isimler;
	ArrayList<String> numaralar;
	String name;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.anamenuler);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);

		try {
			baglantikontrol = new BaglantiKontrol(getApplicationContext());
			// One dialog instance is reused by all four connectivity-checking buttons.
			alertDialog = new AlertDialog.Builder(AnaMenuler.this).create();
			alertDialog.setTitle("Uyar\u0131!");
			alertDialog.setMessage("\u00dczg\u00fcn\u00fcz!L\u00fctfen internet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz.");

			// Must run before the clear calls below, because ui_Definition is what creates isimler
			// and numaralar; calling clear first would throw on null lists.
			ui_Definition();
			isimler.clear();
			numaralar.clear();
			// These static lists outlive this activity, so they are emptied first to keep a
			// repeated onCreate from appending a second copy of the contacts.
			KisiGrupListele.kisiler.clear();
			KisiGrupListele.numaralar.clear();
			getContacts();

			for (int i = 0; i < isimler.size(); i++) {
				KisiGrupListele.kisiler.add(isimler.get(i));
			}

			for (int i = 0; i < numaralar.size(); i++) {
				KisiGrupListele.numaralar.add(numaralar.get(i));
			}

			// Boş ve "02" ile başlayan numaraları çıkar, kalanları düzenle

			for (int i = 0; i < KisiGrupListele.numaralar.size(); i++) {

				// Both lists lose the same index so names stay aligned with numbers, and i--
				// re-checks the entry that shifted into slot i; for ["", "", "5"] index 0 is
				// removed twice before "5" is kept.
				if (KisiGrupListele.numaralar.get(i).toString().equals("")) {
					KisiGrupListele.numaralar.remove(i);
					KisiGrupListele.kisiler.remove(i);
					i--;
				}
			}

			for (int i = 0; i < KisiGrupListele.numaralar.size(); i++) {

				// Same remove-and-step-back pattern, dropping any number that begins with "02".
				if (KisiGrupListele.numaralar.get(i).toString().startsWith("02")) {
					KisiGrupListele.numaralar.remove(i);
					KisiGrupListele.kisiler.remove(i);
					i--;
				}
			}

			for (int i = 0; i < KisiGrupListele.numaralar.size(); i++) {

				if (KisiGrupListele.numaralar.get(i).toString().equals("")) {
					KisiGrupListele.numaralar.remove(i);
					KisiGrupListele.kisiler.remove(i);
					i--;
				}
			}

			for (int i = 0; i < KisiGrupListele.numaralar.size(); i++) {

				// Example: "(532) 111 22 33" becomes "532 111 22 33"; only the number list
				// changes, so the names stay aligned.
				if (KisiGrupListele.numaralar.get(i).toString().contains("(") || KisiGrupListele.numaralar.get(i).toString().contains(")")) {

					KisiGrupListele.numaralar.set(i, KisiGrupListele.numaralar.get(i).toString().replaceAll("[()]", ""));
				}

			}

			int j = 0;
			for (String str : KisiGrupListele.numaralar) {
				// Replaces every "+9" anywhere in the string, not just a leading one; set() on an
				// ArrayList does not change its size, so updating by index inside the for-each
				// does not throw.
				KisiGrupListele.numaralar.set(j++, str.replaceAll("\\+9", ""));
			}

			j = 0;
			for (String str : KisiGrupListele.numaralar) {
				// Traced together with the steps above, "+90 (532) 111 22 33" becomes "+90 532 111
				// 22 33", then "0 532 111 22 33", then "05321112233".
				KisiGrupListele.numaralar.set(j++, str.replaceAll(" ", ""));
			}

			// Each value falls back to an empty string when the key was never saved.
			SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
			username = mSharedPrefs.getString("username", "");
			password = mSharedPrefs.getString("password", "");
			ad = mSharedPrefs.getString("ad", "");
			soyad = mSharedPrefs.getString("soyad", "");
			kredi = mSharedPrefs.getString("kredi", "");

			getContacts();
			gruplar = new Gruplar(username, password);
			// Shows the credit exactly as it was stored in preferences, with no refresh from the
			// server.
			bt_kredi.setText("Kredi:" + kredi);

			bt_smsgonder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!baglantikontrol.isConnectingToInternet()) {

						// The OK handler does nothing itself; the dialog button still dismisses
						// the dialog. Setting it again on each click replaces the previous
						// handler.
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
						
							}
						});
						alertDialog.show();

						// From here on the shared dialog's title reads "Info" for every later
						// display, whichever button shows it.
						alertDialog.setTitle("Info");

					} else {

						startActivity(new Intent(AnaMenuler.this, SmsGrupSec.class));
					}

				}
			});

			bt_raporlar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!baglantikontrol.isConnectingToInternet()) {

						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							
							}
						});
						alertDialog.show();

						alertDialog.setTitle("Info");

					} else {

						startActivity(new Intent(AnaMenuler.this, Raporlar.class));
					}

				}
			});

			bt_rehber.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!baglantikontrol.isConnectingToInternet()) {

						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							
							}
						});
						alertDialog.show();

						alertDialog.setTitle("Info");

					} else {

						startActivity(new Intent(AnaMenuler.this, Rehber.class));
					}

				}
			});

			bt_ayarlar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!baglantikontrol.isConnectingToInternet()) {

						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {									
							}
						});
						alertDialog.show();

						alertDialog.setTitle("Info");

					} else {

						startActivity(new Intent(AnaMenuler.this, ParolaYenile.class));
					}

				}
			});

			bt_cikis.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The exit button skips the connectivity check that the other four buttons
					// make.
					startActivity(new Intent(AnaMenuler.this, MainActivity.class));
				}
			});

		} catch (Exception ex) {
			// Any exception thrown during setup, including from the contacts query, ends up here
			// and is shown as its text.
			Toast.makeText(getApplication(), ex.toString(), 1000).show();
		}
	}

	@Override
	public void onBackPressed() {
		// The default back behaviour finishes this screen, and MainActivity is then opened
		// explicitly with the reverse slide animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);
		startActivity(new Intent(AnaMenuler.this, MainActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hakk, menu);
		// Returning true is what makes the inflated menu appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			// The action bar up arrow behaves exactly like the hardware back key.
			onBackPressed();
			return true;

		case R.id.hakkinda:
			startActivity(new Intent(AnaMenuler.this, Hakkinda.class));
			break;

		case R.id.Paylas:
			
			// The shared text is the static play_url held on KisiGrupListele.
			String message = KisiGrupListele.play_url;
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, message);
			startActivity(Intent.createChooser(share, "Payla\u015fmak istedi\u011finiz uygulamay\u0131 se\u00e7iniz."));
			break;

		}
		// The about and share cases break out of the switch, so they also reach the superclass
		// handler.
		return super.onOptionsItemSelected(item);

	}

	// UI TANIMLAMALARI

	public void ui_Definition() {

		// Maps the layout's generic button ids to the menu actions used in onCreate.
		bt_smsgonder = (Button) findViewById(R.id.button1);
		bt_raporlar = (Button) findViewById(R.id.button2);
		bt_rehber = (Button) findViewById(R.id.button3);
		bt_ayarlar = (Button) findViewById(R.id.button4);
		bt_cikis = (Button) findViewById(R.id.button5);
		bt_kredi = (Button) findViewById(R.id.button9);
		// Fresh, empty lists on each call; getContacts appends to whatever these hold.
		isimler = new ArrayList<String>();
		numaralar = new ArrayList<String>();

	}

	public static String getvariable() {

		return kredidegeri;
	}

	public void getContacts() {

		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone._ID };
		// Sorts by display name using the device locale's collation, so the lists come out
		// alphabetical.
		String sortOrder = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

		// The Phone table has one row per number, so a contact with two numbers adds its name
		// twice, once for each number.
		Cursor people = getContentResolver().query(uri, projection, null, null, sortOrder);
		int indexisim = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		int indexnumara = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

		// The cursor starts before the first row
		while (people.moveToNext()) {
			isimler.add(people.getString(indexisim));
			numaralar.add(people.getString(indexnumara));

		}
		// The cursor is closed once every row has been copied into the lists.
		people.close();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Check which request we're responding to
		if (requestCode == REQUEST_SELECT_PHONE_NUMBER) {
			// Make sure the request was successful
			if (resultCode == RESULT_OK) {
				// Get the URI that points to the selected contact
				Uri contactUri = data.getData();
				// We only need the NUMBER column, because there will be only
				// one row in the result
				String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };

				// Perform the query on the contact to get the NUMBER column
				Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);

				// Guards against a null cursor or an empty result; the picked number is only shown
				// as a toast.
				if (cursor != null && cursor.moveToFirst()) {
					// Retrieve the phone number from the NUMBER column
					int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					String number = cursor.getString(numberIndex);
					Toast.makeText(getApplication(), number, 1000).show();
				}

			}
		}

	}

	public void selectContact() {
		// Start an activity for the user to pick a phone number from contacts
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Limiting the type to phone entries makes the picker return the URI of a single phone
		// row.
		intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

		// Starting the picker only when some app can handle it avoids an
		// ActivityNotFoundException.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_SELECT_PHONE_NUMBER);
		}
	}

}
