/*
 * Exercises contact handling: adding a contact to chosen groups, the checks on the add form, paged
 * search results, and the context-menu actions on a result row. Screens are reached from rehber()
 * through clicks and follow(). Results are checked on screen and in the demo() server record,
 * where a typed 05... mobile number is stored as 905.... Group choices are made either through the
 * tumgruplar menu item or by clicking rows of lv_gruplar by position.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class KisiTest extends AppTest {

	/** Arama sonucunun satırında görünen ad soyad. */
	private static String satir(KisiArama ara, int sira) {
		ListView liste = ara.lw_sorgusonuc;
		// Builds the row view from the adapter with no convertView, so the name comes from the
		// same getView the list itself uses.
		return ((TextView) liste.getAdapter().getView(sira, null, liste).findViewById(R.id.tw_ad)).getText().toString();
	}

	/**
	 * Opens search from the contacts screen, types the text and presses search. Depending on the
	 * text, the returned screen shows either results or a toast.
	 */
	private KisiArama ara(String metin) throws Exception {
		click(rehber(), R.id.button4);
		KisiArama ara = (KisiArama) follow();
		type(ara, R.id.editText1, metin);
		click(ara, R.id.button2);
		return ara;
	}

	@Test
	public void kisiSecilenGruplaraEklenir() throws Exception {
		click(rehber(), R.id.button3);
		KisiEkleGrupSec sec = (KisiEkleGrupSec) follow();
		// Choosing every group makes the button label show credit and contact count, and the add
		// form lists both group names.
		shadowOf(sec).clickMenuItem(R.id.tumgruplar);
		assertEquals("Kredi:1000/Kişi Sayısı:5", yazi(sec, R.id.button9));
		click(sec, R.id.button1);
		Activity ekle = follow();
		assertEquals("[MÜŞTERİLER, PERSONEL]", yazi(ekle, R.id.textView1));
		type(ekle, R.id.editText1, "Deniz");
		type(ekle, R.id.editText2, "Ak");
		type(ekle, R.id.editText3, "05301234567");
		click(ekle, R.id.button2);
		assertEquals("Kişi başarıyla eklenmiştir.", toast());
		// A successful save starts the main menu.
		assertEquals(AnaMenuler.class.getName(), next().getComponent().getClassName());
		JSONArray kisiler = demo().getJSONArray("kisiler");
		JSONObject yeni = kisiler.getJSONObject(kisiler.length() - 1);
		assertEquals("905301234567", yeni.getString("numara"));
		// Groups are stored as string ids in list order.
		assertEquals("[\"10\",\"11\"]", yeni.getJSONArray("gruplar").toString());
	}

	@Test
	public void kisiEklemeGrupSeciminiVeAlanlariDenetler() throws Exception {
		Rehber rehber = rehber();
		click(rehber, R.id.button3);
		KisiEkleGrupSec sec = (KisiEkleGrupSec) follow();
		shadowOf(sec).clickMenuItem(R.id.tumgruplar);
		// Going back and reopening clears the earlier all-groups choice, so continuing with
		// nothing selected gets the select-a-group toast.
		sec.onBackPressed();
		click(rehber, R.id.button3);
		sec = (KisiEkleGrupSec) follow();
		click(sec, R.id.button1);
		assertEquals("Lütfen eklemek istediğiniz grubu seçiniz", toast());
		// Position 1 selects the second group.
		sec.lv_gruplar.performItemClick(null, 1, 1);
		click(sec, R.id.button1);
		Activity ekle = follow();
		// The name fields are still empty, yet the first two rows get phone errors and only a
		// valid phone reaches the name message, so the phone checks run before the name check.
		String[][] hatalar = { { "0530123", "Telefon No 11 haneli olmalıdır." },
				{ "02121234567", "Bir Cep Numarası Giriniz." },
				{ "05301234567", "Ad veya Soyad Alanlarını Boş Bırakmayınız" } };
		uyarilar(ekle, R.id.editText3, R.id.button2, hatalar);
		type(ekle, R.id.editText1, "Deniz");
		// With the network off, saving shows the UYARI alert instead of a toast.
		network(false);
		click(ekle, R.id.button2);
		assertEquals(UYARI, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		network(true);
		// Removing the selected group from the server record makes the same save fail with the
		// error toast.
		demo().getJSONArray("gruplar").remove(1);
		click(ekle, R.id.button2);
		assertEquals("Kişi eklenirken bir hata meydana geldi.", toast());
		click(ekle, R.id.button1);
		click(follow(), R.id.button3);
		sec = (KisiEkleGrupSec) follow();
		sec.lv_gruplar.performItemClick(null, 0, 0);
		click(sec, R.id.button1);
		ekle = follow();
		type(ekle, R.id.editText1, "Deniz");
		type(ekle, R.id.editText3, "05301234567");
		// geri leaves the form open; a new group choice left empty means no group
		click(ekle, R.id.button1);
		click(follow(), R.id.button3);
		follow();
		click(ekle, R.id.button2);
		assertEquals("Kişi eklenirken bir hata meydana geldi.", toast());
	}

	@Test
	public void aramaSayfalanirUclardaUyarirVeGeriGelinenSatirKopyalanir() throws Exception {
		// Puts enough matching contacts in the record to need several result pages.
		uyeEkle("10", 65, "Deneme", "%d");
		KisiArama ara = ara("De");
		// Two characters are under the three-character minimum and get the minimum-length toast.
		assertEquals("en az 3 karakter girmelisiniz!", toast());
		type(ara, R.id.editText1, "Deneme");
		click(ara, R.id.button2);
		assertEquals("Deneme 10", satir(ara, 0));
		String[] ileri = { "Deneme 59", "Deneme 64", "Deneme 64" };
		// Each forward click is checked by the last row's name. The third click shows the same
		// last row as the second and gives the end-of-list toast instead of moving.
		for (String son : ileri) {
			click(ara, R.id.button5);
			assertEquals(son, satir(ara, ara.lw_sorgusonuc.getCount() - 1));
		}
		assertEquals("Liste Sonuna Geldiniz.", toast());
		// The parallel number and id lists must stay the same length as pages load.
		assertEquals(KisiGrupListele.arakisi_no.size(), KisiGrupListele.arakisi_id.size());
		String[] geri = { "Deneme 59", "Deneme 34", "Deneme 34" };
		// Going back mirrors going forward: the page before, then the first page, then a repeat of
		// the first page with the start-of-list toast.
		for (String son : geri) {
			click(ara, R.id.button4);
			assertEquals(son, satir(ara, ara.lw_sorgusonuc.getCount() - 1));
		}
		assertEquals("Liste Başındasınız", toast());
		Activity ekle = kopyala(ara, 1);
		// The copy form is filled from row 1, so its surname field holds 11.
		assertEquals("11", yazi(ekle, R.id.editText2));
		click(ekle, R.id.button2);
		assertEquals("Kişi başarıyla eklenmiştir.", toast());
		// The copied contact is appended as the seventh record and carries both groups.
		assertEquals("[\"10\",\"11\"]", demo().getJSONArray("kisiler").getJSONObject(6).getJSONArray("gruplar").toString());
		// After paging again, a new search for a different name shows its match on the first row.
		click(ara, R.id.button5);
		type(ara, R.id.editText1, "Zeynep");
		click(ara, R.id.button2);
		assertEquals("Zeynep Kaya", satir(ara, 0));
	}

	@Test
	public void aramaSatiriAranirSmsAcarKaraListeyeAlinirVeSilinir() throws Exception {
		KisiArama ara = ara("Kaya");
		// Context actions are invoked by menu title on row 0.
		ara.onContextItemSelected(secenek("Ara", 0));
		Intent arama = next();
		assertEquals(Intent.ACTION_DIAL, arama.getAction());
		// Dialing uses the number as the row holds it, with its leading 0, while the blacklist
		// below stores the 90-prefixed form.
		assertEquals("tel:05332223344", arama.getDataString());
		ara.onContextItemSelected(secenek("Sms Gonder", 0));
		assertEquals(SmsGonder.class.getName(), next().getComponent().getClassName());
		ara.onContextItemSelected(secenek("Kara Listeye Ekle", 0));
		assertEquals("Numara Kara Listeye eklendi.", toast());
		assertTrue(demo().getJSONArray("kara").toString().contains("905332223344"));
		ara.onContextItemSelected(secenek("Kisiyi Sil", 0));
		// Confirming the delete dialog removes the number from the record and opens Rehber.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Kişi Başarıyla Silindi.", toast());
		assertEquals(Rehber.class.getName(), next().getComponent().getClassName());
		assertFalse(demo().getJSONArray("kisiler").toString().contains("905332223344"));
		// With the server unreachable, both delete and blacklist show the dotless-I error toast.
		sunucuYok();
		ara.onContextItemSelected(secenek("Kisiyi Sil", 0));
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Islem Sırasında Bir Hata Meydana Geldi.", toast());
		ara.onContextItemSelected(secenek("Kara Listeye Ekle", 0));
		assertEquals("Islem Sırasında Bir Hata Meydana Geldi.", toast());
		// With the network off, searching shows the UYARI alert.
		network(false);
		click(ara, R.id.button2);
		assertEquals(UYARI, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void kisaNumaraliKisiAranirVeKopyalanir() throws Exception {
		// A 10-digit number is put straight into the record, bypassing the form's length check.
		demo().getJSONArray("kisiler").put(new JSONObject().put("id", "30").put("ad", "Ayşe").put("soyad", "Kısa")
				.put("numara", "5321112299").put("gruplar", new JSONArray().put("10")));
		KisiArama ara = ara("Kısa");
		ara.onContextItemSelected(secenek("Ara", 0));
		assertEquals("tel:5321112299", next().getDataString());
		Activity ekle = kopyala(ara, 0);
		assertEquals("5321112299", yazi(ekle, R.id.editText3));
		click(ekle, R.id.button2);
		// The copy carries the 10 digits into the form, where the 11-digit rule rejects the save.
		assertEquals("Telefon No 11 haneli olmalıdır.", toast());
	}

	/** Copies a search row to the second group and returns the contact form that opens. */
	private Activity kopyala(KisiArama ara, int satir) throws Exception {
		ara.onContextItemSelected(secenek("Baska Gruba Kopyala", satir));
		KisiEkleGrupSec sec = (KisiEkleGrupSec) follow();
		// Position 1 is the second group.
		sec.lv_gruplar.performItemClick(null, 1, 1);
		click(sec, R.id.button1);
		return follow();
	}
}
