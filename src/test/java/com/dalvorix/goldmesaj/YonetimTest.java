/*
 * Robolectric tests of the admin side: the Yonetim login reached from the ANASAYFA screen's
 * buttonadmin, the AdminMenu it opens, and KrediYukle, which loads credit to an account or takes
 * it back. The helpers chain yonetim, adminGiris and krediYukle, each clicking through and taking
 * the next screen from follow, so a test starts from the step it needs. Results are read from
 * toasts, the admin preferences and the server's in-memory state, where a credit movement shows as
 * a changed kredi.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class YonetimTest extends AppTest {

	private Yonetim yonetim() throws Exception {
		Activity giris = open(new Intent("com.dalvorix.goldmesaj.ANASAYFA"));
		click(giris, R.id.buttonadmin);
		return (Yonetim) follow();
	}

	/**
	 * hatirla sets the remember-me box before login; with it off the stored admin password stays
	 * unset, so sifre then gives null.
	 */
	private AdminMenu adminGiris(boolean hatirla) throws Exception {
		Yonetim yonetim = yonetim();
		type(yonetim, R.id.editText1, "admin");
		type(yonetim, R.id.editText2, "admin123");
		((CheckBox) yonetim.findViewById(R.id.checkBox1)).setChecked(hatirla);
		click(yonetim, R.id.button1);
		return (AdminMenu) follow();
	}

	private KrediYukle krediYukle() throws Exception {
		AdminMenu menu = adminGiris(false);
		click(menu, R.id.button1);
		return (KrediYukle) follow();
	}

	/** The admin password the app keeps in its preferences. */
	private String sifre() {
		return app.getSharedPreferences("loginPrefs_admin", 0).getString("password_admin", null);
	}

	private int kredi(String liste, int sira) throws Exception {
		return server.state.getJSONArray(liste).getJSONObject(sira).getInt("kredi");
	}

	@Test
	public void ilkGiristeKrediGosterilirBeniHatirlaAlanlariDoldurur() throws Exception {
		AdminMenu menu = adminGiris(true);
		assertEquals("Kredi:50000", ((Button) menu.findViewById(R.id.button4)).getText().toString());

		click(menu, R.id.button3);
		Yonetim yonetim = (Yonetim) follow();
		// Back on the login screen with remember-me on, both fields and the box come back filled.
		assertEquals("admin", ((EditText) yonetim.findViewById(R.id.editText1)).getText().toString());
		assertEquals("admin123", ((EditText) yonetim.findViewById(R.id.editText2)).getText().toString());
		assertTrue(((CheckBox) yonetim.findViewById(R.id.checkBox1)).isChecked());

		((CheckBox) yonetim.findViewById(R.id.checkBox1)).setChecked(false);
		// Logging in again with the box cleared removes the stored password, as the null from
		// sifre shows.
		click(yonetim, R.id.button1);
		assertTrue(follow() instanceof AdminMenu);
		assertNull(sifre());
	}

	@Test
	public void yanlisSifreVeAgYokUyarir() throws Exception {
		Yonetim yonetim = yonetim();
		type(yonetim, R.id.editText1, "admin");
		type(yonetim, R.id.editText2, "yanlis");
		click(yonetim, R.id.button1);
		assertEquals("Kullan\ufffdc\ufffd Ad\ufffd veya \ufffdifre Hatal\ufffd.", toast());
		assertNull(shadowOf(app).getNextStartedActivity());

		network(false);
		click(yonetim, R.id.button1);
		assertEquals("\ufffdzg\ufffdn\ufffdz!L\ufffdtfen internet ba\ufffdlant\ufffdn\ufffdz\ufffd kontrol ediniz.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void krediYuklemeKurumKullanicisininKredisiniArtirir() throws Exception {
		KrediYukle yukle = krediYukle();
		assertNull(sifre());
		// Loading 50 to the institution at spinner2 index 1 takes it from the admin, 50000 − 50 =
		// 49950 as the toast shows, and leaves users[0] at 1050.
		sec(yukle, R.id.spinner2, 1);
		type(yukle, R.id.editText1, "50");
		click(yukle, R.id.button2);
		assertEquals("Kredi Miktar\ufffd:49950", toast());
		assertEquals(1050, kredi("users", 0));
	}

	@Test
	public void bayiListesiBosykenYuklemeHataBildirir() throws Exception {
		// With no dealers listed the load fails and the admin keeps all 50000 credits.
		server.state.put("bayiler", new JSONArray());
		KrediYukle yukle = krediYukle();
		type(yukle, R.id.editText1, "50");
		click(yukle, R.id.button2);
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
		assertEquals(50000, server.state.getJSONObject("admin").getInt("kredi"));
	}

	@Test
	public void krediIptaliBayidenGeriAlirYetersizVeSifirKrediyiBildirir() throws Exception {
		KrediYukle yukle = krediYukle();
		sec(yukle, R.id.spinner1, 1);
		Spinner kurumlar = yukle.findViewById(R.id.spinner2);
		assertEquals(2, kurumlar.getCount());
		assertEquals("Ege Tekstil", kurumlar.getItemAtPosition(1));

		click(yukle, R.id.checkBox1);
		assertEquals("KRED\ufffd \ufffdPTAL", ((Button) yukle.findViewById(R.id.button2)).getText().toString());
		type(yukle, R.id.editText1, "500");
		// With checkBox1 ticked button2 cancels, and spinner2 left at its first entry makes the
		// cancel act on the dealer itself: 500 go from bayiler[1], left at 1500, back to the
		// admin, now 50000 + 500 = 50500.
		click(yukle, R.id.button2);
		assertEquals("Kredi Miktar\ufffd:50500", toast());
		assertEquals(1500, kredi("bayiler", 1));

		type(yukle, R.id.editText1, "5000");
		click(yukle, R.id.button2);
		// 5000 exceeds the dealer's 1500, so the refusal quotes that balance; after it, 0 is
		// refused as not positive.
		assertEquals("Yetersiz kredi: Ege Bayi hesabında 1500 kredi var.", toast());
		type(yukle, R.id.editText1, "0");
		click(yukle, R.id.button2);
		assertEquals("Kredi miktarı sıfırdan büyük olmalıdır.", toast());
	}
}
