/*
 * Shows the user's contact groups as a multiple-choice list and records which groups a new contact
 * will be added to before moving on to KisiEkle. Each row tap, and the select-all menu toggle,
 * runs sec(). sec() rebuilds the static lists in KisiGrupListele: the chosen names (grupadlar),
 * their list indices (grupidler), the matching group ids (grupid_kisiekle) and the member counts
 * (grupboyut). The Next button proceeds only when a connection is present and grupid_kisiekle is
 * non-empty. Group data comes from a Gruplar object built with the login name and password read
 * from loginPrefs.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class KisiEkleGrupSec extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	TextView tw_kredi;
	int position = 0;
	int toplam = 0, toplamsayi = 0;
	ListView lv_gruplar;
	Gruplar gruplar;
	Button bt_ileri, bt_kredi;
	KisiGrupListele kisigruplistele;
	String username, password, ad, t;
	String kredi, soyad, rehbergrup_id;
	ArrayAdapter<String> adapter;
	ArrayList<String> secilenler;
	ArrayList<String> al_grupid = new ArrayList<String>();
	GrupEkle ge = new GrupEkle();
	RehberEkle re;
	BaglantiKontrol baglantikontrol;
	AlertDialog alertDialog;
	GrupKisiSayisi grupkisisayisi;
	GrupEkle grupEkle;
	CheckBox cb_userwarning;
	String status;
	private ProgressDialog progress;
	public static final String PREFS_NAME_SKIP = "skipPrefs_kisiekle";
	/**
	 * Tracks whether the last select-all toggle checked every row, so the next toggle unchecks
	 * them all.
	 */
	public Boolean boolsec = false;
	private int progressStatus = 0;
	private Handler handler = new Handler();
	int counter = 0;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		setContentView(R.layout.kisieklegrupsec);
		tanimlamalar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color
				.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);
		progress = new ProgressDialog(this);
		try {
			grupEkle = new GrupEkle();
			re = new RehberEkle();
			grupkisisayisi = new GrupKisiSayisi();
			baglantikontrol = new BaglantiKontrol(getApplicationContext());
			alertDialog = new AlertDialog.Builder(KisiEkleGrupSec.this)
					.create();
			alertDialog.setTitle("Uyari!");
			alertDialog
					.setMessage("Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.");

			tanimlamalar();

			kisigruplistele = new KisiGrupListele();
			// Cleared on each creation so that ids chosen on an earlier visit neither count as a
			// selection nor let Next through with no row checked.
			KisiGrupListele.grupid_kisiekle.clear();
			SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs",
					MODE_PRIVATE);
			username = mSharedPrefs.getString("username", "");
			password = mSharedPrefs.getString("password", "");
			kredi = mSharedPrefs.getString("kredi", "");

			gruplar = new Gruplar(username, password);
			// The adapter and the index lookups in sec() both use gruplar.grupadi, so a list
			// position is also an index into grupid and grupkisisayisi.
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_multiple_choice,
					gruplar.grupadi);
			lv_gruplar.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			lv_gruplar.setAdapter(adapter);
			lv_gruplar.measure(10, 10);

			// toplam is still 0 here; sec() rewrites this label after every change of selection.
			bt_kredi.setText("Kredi:" + kredi + "/Kişi Sayısı:" + toplam);

			bt_ileri.setOnClickListener(this);

			// Every row tap recomputes the whole selection through sec(), rather than applying
			// only the tapped row.
			lv_gruplar.setOnItemClickListener(new AdapterView.OnItemClickListener() //satır seçme fonksiyonu //
					{

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							sec();

						}

					});

		} catch (Exception ex) {

		}

	}

	// ileri butonu fonksiyonu //
	public void onClick(View view) {
		// Without a connection the dialog is shown and no navigation happens.
		if (!baglantikontrol.isConnectingToInternet()) {
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alertDialog.show();
			alertDialog.setTitle("Info");
			return;
		}
		if (KisiGrupListele.grupid_kisiekle.isEmpty()) {
			Toast.makeText(getApplication(),
					"Lütfen eklemek istediğiniz grubu seçiniz", 1000).show();
		} else {
			if (KisiGrupListele.bool_ekle == true) {
				KisiGrupListele.bool_ekle = true;
			}
			// bool_ekle is left unchanged, so KisiEkle decides from that shared flag whether to
			// prefill its form.
			Intent i = new Intent(KisiEkleGrupSec.this, KisiEkle.class);
			startActivity(i);
		}
	}

	//burası değişken tanıtımlamalarının yapılması için gerekli//
	public void tanimlamalar() {
		lv_gruplar = (ListView) findViewById(R.id.listView1);
		bt_kredi = (Button) findViewById(R.id.button9);
		bt_ileri = (Button) findViewById(R.id.button1);

	}

	public void onBackPressed() { //android tuş fonksiyonu//

		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_bottom_back, R.anim.slide_out_right_back);

	}

	// menünün çalışması için gerekli olan fonksiyon//

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.tumgruplarekle, menu);
		return true;
	}

	//ekrana alert mesajı bastıran fonksiyon//
	public void showtoast() {
		Toast.makeText(getApplication(), "Rehberiniz Başarıyla Eklenmiştir.",
				Toast.LENGTH_LONG).show();
	}

	//menü item fonksiyonu//
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: 
		       onBackPressed();
		       return true;
		case R.id.anamenuler:
			startActivity(new Intent(KisiEkleGrupSec.this,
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
			startActivity(new Intent(KisiEkleGrupSec.this,	Hakkinda.class));
			break;
		case R.id.tumgruplar:
			// Checks or unchecks every row and then runs sec() once, because setItemChecked on its
			// own does not fire the item-click listener.
			if (boolsec == false) {
				for (int i = 0; i < lv_gruplar.getCount(); i++) {
					lv_gruplar.setItemChecked(i, true);
				}
				sec();

				boolsec = true;
			} else {
				for (int i = 0; i < lv_gruplar.getCount(); i++) {
					lv_gruplar.setItemChecked(i, false);
				}
				sec();
				boolsec = false;

			}
		}
		// Home returns true directly; the other cases fall through to the superclass result.
		return super.onOptionsItemSelected(item);

	}

	public void onItemClick(AdapterView<?> list, View view, int position,
			long id) {

	}

	//listviewde hangi alanların seçili olduğunu denetleyen fonksiyon//
	public void sec() {

		// Each call rebuilds every shared list from scratch, so repeated taps never stack entries.
		KisiGrupListele.grupadlar.clear();
		SparseBooleanArray checked = lv_gruplar.getCheckedItemPositions();
		ArrayList<String> selectedItems = new ArrayList<String>();
		// getCheckedItemPositions can hold rows that were checked and later unchecked, with the
		// value false, so only true entries are taken. Keys come in ascending position order, so
		// the names follow the list order.
		for (int i = 0; i < checked.size(); i++) {
			// Item position in adapter
			position = checked.keyAt(i);
			// seçili olan öğe listeye eklenir
			if (checked.valueAt(i))
				selectedItems.add(adapter.getItem(position));
		}

		String[] outputStrArr = new String[selectedItems.size()];

		for (int i = 0; i < selectedItems.size(); i++) {
			outputStrArr[i] = selectedItems.get(i);
		}
		secilenler = new ArrayList<String>(Arrays.asList(outputStrArr));
		for (int i = 0; i < secilenler.size(); i++) {
			KisiGrupListele.grupadlar.add(secilenler.get(i).toString());
		}

		// The name returned by GrupEkle.getvariable() is appended, and it gets an index only if it
		// matches an existing group name. If that group is also checked, its index, and later its
		// id, appear twice.
		secilenler.add(GrupEkle.getvariable());
		KisiGrupListele.grupidler.clear();
		for (int i = 0; i < secilenler.size(); i++) {

			if (gruplar.grupadi.contains(secilenler.get(i).toString())) {

				// indexOf returns the first match, so two groups with the same name both resolve
				// to the first one's index, which is stored as a string.
				KisiGrupListele.grupidler.add(gruplar.grupadi.indexOf(secilenler
						.get(i).toString()) + "");

			}
		}
		toplam = 0;
		KisiGrupListele.grupboyut.clear();
		KisiGrupListele.grupid_kisiekle.clear();//kişi eklenilecek grup idleri//
		// Each stored index picks a group id and a member count. For example, checking rows 0 (5
		// members) and 2 (3 members) gives grupidler ["0","2"] and toplam 8.
		for (int i = 0; i < KisiGrupListele.grupidler.size(); i++) {

			KisiGrupListele.grupid_kisiekle
					.add(gruplar.grupid.get(
							Integer.parseInt(KisiGrupListele.grupidler.get(i)))
							.toString());
			// grup kişi sayısı //
			KisiGrupListele.grupboyut.add(gruplar.grupkisisayisi.get(
					Integer.parseInt(KisiGrupListele.grupidler.get(i)))
					.toString());
			toplam += Integer.parseInt(gruplar.grupkisisayisi.get(
					Integer.parseInt(KisiGrupListele.grupidler.get(i)))
					.toString());

		}

		// The label shows the count returned by grupBoyut for this login with a fixed number
		// argument, not the sum held in toplam.
		toplamsayi = grupkisisayisi.grupBoyut(username, password, "05555555555");
		bt_kredi.setText("Kredi:" + kredi + "/Kişi Sayısı:"
				+ String.valueOf(toplamsayi));

	}

}
