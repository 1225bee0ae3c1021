package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RehberTest extends AppTest {

	private Rehber rehber() throws Exception {
		click(login(), R.id.button3);
		return (Rehber) follow();
	}

	private static void evet() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static Object hucre(ListView liste, int satir, String alan) {
		return ((Map<?, ?>) liste.getAdapter().getItem(satir)).get(alan);
	}

	@Test
	public void grupEklerVeGrupListesiniAcar() throws Exception {
		Rehber rehber = rehber();
		click(rehber, R.id.button1);
		rehber.et_grupad.setText("Çocuklar");
		evet();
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
		evet();
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
		assertEquals(2, server.state.getJSONArray("users").getJSONObject(0).getJSONArray("gruplar").length());
	}

	@Test
	public void telefonRehberiBirKezGrupOlurSonraAyniGrubaYuklenir() throws Exception {
		Rehber rehber = rehber();
		String bitti = "Telefon Rehberiniz başarıyla yüklendi";
		for (int kez = 0; kez < 2; kez++) {
			ShadowToast.reset();
			click(rehber, R.id.button5);
			evet();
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
