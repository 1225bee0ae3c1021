package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RehberTest extends AppTest {

	@Test
	public void grupEklerVeGrupListesiniAcar() throws Exception {
		Rehber rehber = rehber();
		click(rehber, R.id.button1);
		rehber.et_grupad.setText("Çocuklar");
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Grup başarıyla eklendi.", toast());
		GrupBilgileri liste = (GrupBilgileri) follow();
		assertEquals("COCUKLAR", hucre(liste.lv_gruplar, 2, "one"));
		assertEquals("0", hucre(liste.lv_gruplar, 2, "two"));
	}

	@Test
	public void ayniAdliGrupEklenmez() throws Exception {
		Rehber rehber = rehber();
		click(rehber, R.id.button1);
		rehber.et_grupad.setText("Personel");
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
		assertEquals(2, demo().getJSONArray("gruplar").length());
	}

	@Test
	public void telefonRehberiBirKezGrupOlurSonraAyniGrubaYuklenir() throws Exception {
		Rehber rehber = rehber();
		String bitti = "Telefon Rehberiniz başarıyla yüklendi";
		for (int kez = 0; kez < 2; kez++) {
			ShadowToast.reset();
			click(rehber, R.id.button5);
			dugme(DialogInterface.BUTTON_POSITIVE);
			for (int i = 0; i < 500 && !bitti.equals(toast()); i++)
				Thread.sleep(20);
			assertEquals(bitti, toast());
		}
		click(rehber, R.id.button2);
		ListView gruplar = ((GrupBilgileri) follow()).lv_gruplar;
		assertEquals(3, gruplar.getCount());
		assertEquals("TELEFON REHBERİM", hucre(gruplar, 2, "one"));
		assertEquals("4", hucre(gruplar, 2, "two"));
	}
}
