/*
 * Covers the group screens reached from the phonebook: the group list with member counts, each
 * long-press action chosen by its menu title, the member list's paging, and what happens when the
 * server is unreachable or the network is down. Server data is seeded or read back through demo(),
 * so each test checks both the screen and the stored result.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GrupTest extends AppTest {

	private GrupBilgileri gruplar() throws Exception {
		click(login(), R.id.button3);
		click(follow(), R.id.button2);
		return (GrupBilgileri) follow();
	}

	private GrupKisiDetay uyeler(int grup) throws Exception {
		// secenek's title selects the action and its index the group row.
		gruplar().onContextItemSelected(secenek("Gruptaki Kisileri Listele", grup));
		return (GrupKisiDetay) follow();
	}

	@Test
	public void grupListesiKisiSayilariniGosterirVeUyeleriAcar() throws Exception {
		GrupBilgileri gb = gruplar();
		assertEquals("MÜŞTERİLER", hucre(gb.lv_gruplar, 0, "one"));
		// Counts are held as text in the row's "two" cell.
		assertEquals("3", hucre(gb.lv_gruplar, 0, "two"));
		gb.onContextItemSelected(secenek("Gruptaki Kisileri Listele", 1));
		GrupKisiDetay uyeler = (GrupKisiDetay) follow();
		assertEquals(3, uyeler.lv_gruplar.getCount());
		assertEquals("Zeynep Kaya", hucre(uyeler.lv_gruplar, 0, "slno"));
		// With the network down the same action shows the alert instead of opening the members.
		network(false);
		gb.onContextItemSelected(secenek("Gruptaki Kisileri Listele", 1));
		assertEquals(UYARI, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void grupAdiDegisirSilinirVeListeYenilenir() throws Exception {
		GrupBilgileri gb = gruplar();
		gb.onContextItemSelected(secenek("Grup Adı Düzenle", 1));
		// The rename dialog opens with the current name filled in.
		assertEquals("PERSONEL", gb.et_grupguncelle.getText().toString());
		gb.et_grupguncelle.setText("müşteriler");
		dugme(DialogInterface.BUTTON_POSITIVE);
		// Names are compared upper-cased by Turkish rules, so "müşteriler" clashes with the
		// existing group, and "Ekip" is stored as "EKİP".
		assertEquals("Bu isimde bir grup zaten var: MÜŞTERİLER", toast());
		gb.onContextItemSelected(secenek("Grup Adı Düzenle", 1));
		gb.et_grupguncelle.setText("Ekip");
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Düzenleme işlemi başarıyla gerçekleşti.", toast());
		// The list shows the new name only after refresh.
		shadowOf(gb).clickMenuItem(R.id.action_refresh);
		assertEquals("EKİP", hucre(gb.lv_gruplar, 1, "one"));
		gb.onContextItemSelected(secenek("Grubu Sil", 0));
		assertEquals("Silme işlemi başarıyla gercekleşti.", toast());
		// Deleting row 0 leaves the renamed group, still with its 3 members.
		assertEquals(1, gb.lv_gruplar.getCount());
		assertEquals("EKİP", hucre(gb.lv_gruplar, 0, "one"));
		assertEquals("3", hucre(gb.lv_gruplar, 0, "two"));
		sunucuYok();
		gb.onContextItemSelected(secenek("Grup Adı Düzenle", 0));
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals("İşlem Sırasında bir hata meydana geldi.", toast());
		gb.onContextItemSelected(secenek("Grubu Sil", 0));
		assertEquals("İşlem Sırasında bir hata meydana geldi.", toast());
		// Failed rename and delete leave the one remaining row in place.
		assertEquals(1, gb.lv_gruplar.getCount());
	}

	@Test
	public void uyeListesiSayfalanirVeUclardaUyarir() throws Exception {
		// Adds contacts 10 to 36, 27 of them, to group "10"; with its 3 existing members that is
		// 30, so page one holds those 3 and members 10 to 31, and page two members 32 to 36.
		uyeEkle("10", 37, "Üye", "%d");
		GrupKisiDetay d = uyeler(0);
		assertEquals(25, d.lv_gruplar.getCount());
		click(d, R.id.button1);
		assertEquals("Üye 32", hucre(d.lv_gruplar, 0, "slno"));
		click(d, R.id.button1);
		// Forward past the last page warns and keeps its 5 rows; back past the first page likewise
		// keeps 25.
		assertEquals("Listenin Sonuna Geldiniz.", toast());
		assertEquals(5, d.lv_gruplar.getCount());
		click(d, R.id.button2);
		assertEquals("Ali Demir", hucre(d.lv_gruplar, 0, "slno"));
		click(d, R.id.button2);
		assertEquals("Listenin Başındasınız.", toast());
		assertEquals(25, d.lv_gruplar.getCount());
	}

	@Test
	public void uyeAranirKaraListeyeAlinirVeSilinir() throws Exception {
		// A member stored without a 90 prefix, listed fourth after the group's three.
		demo().getJSONArray("kisiler").put(new JSONObject().put("id", "25").put("ad", "Ece").put("soyad", "Ak")
				.put("numara", "5321110000").put("gruplar", new JSONArray().put("10")));
		GrupKisiDetay d = uyeler(0);
		d.onContextItemSelected(secenek("Ara", 0));
		Intent ara = next();
		assertEquals(Intent.ACTION_DIAL, ara.getAction());
		// A number stored with 90 is dialled with a leading 0 instead, while the one without a
		// prefix is dialled unchanged.
		assertEquals("tel:05321112233", ara.getDataString());
		d.onContextItemSelected(secenek("Ara", 3));
		assertEquals("tel:5321110000", next().getDataString());
		d.onContextItemSelected(secenek("Kara Listeye Ekle", 2));
		assertEquals("Numara Kara Listeye eklendi.", toast());
		// The blacklist keeps the number in its 90 form.
		assertTrue(demo().getJSONArray("kara").toString().contains("905054445566"));
		d.onContextItemSelected(secenek("Kisiyi Sil", 0));
		// Deleting asks for confirmation first, and after success the app returns to the group
		// list.
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Kişi Basarıyla Silindi.", toast());
		assertEquals(GrupBilgileri.class.getName(), next().getComponent().getClassName());
		assertFalse(demo().getJSONArray("kisiler").toString().contains("905321112233"));
		sunucuYok();
		d.onContextItemSelected(secenek("Kisiyi Sil", 1));
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
		d.onContextItemSelected(secenek("Kara Listeye Ekle", 1));
		// With the server unreachable, deleting and blacklisting both show the same error.
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
	}

	@Test
	public void tekKisiyeSmsYalnizcaOnaGider() throws Exception {
		GrupKisiDetay d = uyeler(0);
		// A group left in the shared SMS selection must not add that group's members to a send
		// aimed at one contact.
		KisiGrupListele.grupid_smsgonder.add("11"); // daha önce bir gruba gönderimden kalan seçim
		d.onContextItemSelected(secenek("Sms Gonder", 1));
		Activity sms = follow();
		type(sms, R.id.editText1, "Merhaba");
		click(sms, R.id.button2);
		click(follow(), R.id.button3);
		assertEquals("Mesajınız başarıyla gönderilmiştir", toast());
		JSONArray alicilar = sonGonderim().getJSONArray("alicilar");
		assertEquals(1, alicilar.length());
		assertEquals("905332223344", alicilar.getJSONObject(0).getString("gsm"));
	}

	@Test
	public void tasinanKisiYalnizSecilenGruplardaKalirSonrakiEklemeTasimaz() throws Exception {
		demo().getJSONArray("gruplar").put(new JSONObject().put("id", "12").put("adi", "AİLE"));
		uyeler(0).onContextItemSelected(secenek("Baska Gruba Tasi", 0));
		KisiEkleGrupSec sec = (KisiEkleGrupSec) follow();
		// Rows 1 and 2 are groups 11 and 12; group 10 at row 0 is left unselected.
		sec.lv_gruplar.performItemClick(null, 1, 1);
		sec.lv_gruplar.performItemClick(null, 2, 2);
		click(sec, R.id.button1);
		Activity ekle = follow();
		// The add screen opens with the moved contact's number in its 0 form.
		assertEquals("05321112233", ((EditText) ekle.findViewById(R.id.editText3)).getText().toString());
		click(ekle, R.id.button2);
		assertEquals("Kişi başarıyla eklenmiştir.", toast());
		JSONObject ali = demo().getJSONArray("kisiler").getJSONObject(0);
		// After the move the contact is in the chosen groups only, with 10 dropped.
		assertEquals("[\"11\",\"12\"]", ali.getJSONArray("gruplar").toString());
		click(follow(), R.id.button3);
		click(follow(), R.id.button3);
		sec = (KisiEkleGrupSec) follow();
		// A later add of the same number with group 10 appends that group instead of replacing the
		// others.
		sec.lv_gruplar.performItemClick(null, 0, 0);
		click(sec, R.id.button1);
		ekle = follow();
		type(ekle, R.id.editText1, "Ali");
		type(ekle, R.id.editText3, "05321112233");
		click(ekle, R.id.button2);
		assertEquals("[\"11\",\"12\",\"10\"]", ali.getJSONArray("gruplar").toString());
	}

	@Test
	public void grupEkleEkraniGrupEkler() throws Exception {
		login();
		Activity ekran = open(GrupEkle.class);
		type(ekran, R.id.editText1, "Kurslar");
		click(ekran, R.id.button2);
		assertEquals("Grup başarıyla eklendi.", toast());
		assertEquals(AnaMenuler.class.getName(), next().getComponent().getClassName());
		// The new group is stored upper-cased as the third group.
		assertEquals("KURSLAR", demo().getJSONArray("gruplar").getJSONObject(2).getString("adi"));
		sunucuYok();
		type(ekran, R.id.editText1, "Dersler");
		click(ekran, R.id.button2);
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
	}

	@Test
	public void grupEkleEkraniHatayiVeBaglantiYoklugunuBildirir() throws Exception {
		login();
		Activity ekran = open(GrupEkle.class);
		type(ekran, R.id.editText1, "Personel");
		click(ekran, R.id.button2);
		// "Personel" clashes with PERSONEL and is refused with the generic error.
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
		network(false);
		click(ekran, R.id.button2);
		assertEquals(UYARI, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Neither attempt added a group.
		assertEquals(2, demo().getJSONArray("gruplar").length());
	}
}
