/*
 * Drives the login screen: a right password stores profile and credit in loginPrefs and opens the
 * main menu, an empty field or wrong password only warns, no network gives the connection alert,
 * and the remember switch decides whether the fields are filled on the next opening.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class GirisTest extends AppTest {

	@Test
	public void dogruSifreProfiliVeKrediyiSaklarVeAnaMenuyuAcar() throws Exception {
		login();
		SharedPreferences prefs = app.getSharedPreferences("loginPrefs", 0);
		assertEquals("Ayşe", prefs.getString("ad", ""));
		assertEquals("1000", prefs.getString("kredi", ""));
		// another user logs in, and the profile request fails after the login's answer
		Activity login = open(new Intent("com.dalvorix.goldmesaj.ANASAYFA"));
		type(login, R.id.editText1, "yildiz");
		type(login, R.id.editText2, "1234");
		// Running background tasks inline makes the login request finish during the click, so the
		// server can be made unreachable before the profile request that follows it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		login.findViewById(R.id.button1).performClick();
		sunucuYok();
		assertEquals(AnaMenuler.class.getName(), next().getComponent().getClassName());
		// The first user's name is not kept when the second user's profile fetch fails.
		assertEquals("", prefs.getString("ad", ""));
	}

	@Test
	public void bosAlanUyarirYanlisSifreHataliDer() throws Exception {
		Activity login = open(new Intent("com.dalvorix.goldmesaj.ANASAYFA"));
		type(login, R.id.editText1, "demo");
		click(login, R.id.button1);
		assertEquals("Lütfen Tüm Alanları Doldurunuz.", toast());
		type(login, R.id.editText2, "4321");
		click(login, R.id.button1);
		EditText kullanici = (EditText) login.findViewById(R.id.editText1);
		// The check runs in the background, so this waits up to 500 rounds of 20 ms for the
		// field's error to appear.
		for (int i = 0; i < 500 && kullanici.getError() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Kullanıcı Adı veya Şifre Hatalı.", toast());
		assertEquals("Kullanıcı Adı veya Şifre Hatalı.", kullanici.getError().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void agYokkenGirisVeSifremiUnuttumUyarir() throws Exception {
		Activity login = open(new Intent("com.dalvorix.goldmesaj.ANASAYFA"));
		network(false);
		// textView2 is the forgot-password link, which also needs the network.
		for (int id : new int[] { R.id.button1, R.id.textView2 }) {
			ShadowAlertDialog.reset();
			click(login, id);
			assertEquals(UYARI,
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void beniHatirlaAlanlariSonrakiAcilistaDoldurur() throws Exception {
		// Round one saves with the switch on; round two, with it off, shows that the saved values
		// are dropped rather than kept from round one.
		for (boolean hatirla : new boolean[] { true, false }) {
			Activity login = open(new Intent("com.dalvorix.goldmesaj.ANASAYFA"));
			type(login, R.id.editText1, "demo");
			type(login, R.id.editText2, "1234");
			((Switch) login.findViewById(R.id.switch1)).setChecked(hatirla);
			click(login, R.id.button1);
			assertTrue(follow() instanceof AnaMenuler);
			login = open(new Intent("com.dalvorix.goldmesaj.ANASAYFA"));
			assertEquals(hatirla ? "demo" : "", ((EditText) login.findViewById(R.id.editText1)).getText().toString());
			assertEquals(hatirla ? "1234" : "", ((EditText) login.findViewById(R.id.editText2)).getText().toString());
			assertEquals(hatirla, ((Switch) login.findViewById(R.id.switch1)).isChecked());
		}
	}
}
