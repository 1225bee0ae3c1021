/*
 * Starts the launcher screen and checks that with the network up it opens the login screen through
 * the ANASAYFA action, that without the network it warns and closes, and that an incoming SMS
 * carrying login data opens the login screen with both fields filled.
 */
package com.dalvorix.goldmesaj;

import static java.nio.charset.StandardCharsets.UTF_16BE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AcilisTest extends AppTest {

	Activity acilis() throws Exception {
		// The action, category and package let the package manager pick the launcher screen.
		return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
	}

	@Test
	public void agVarkenGirisEkraniniAcar() throws Exception {
		acilis();
		Intent intent = next();
		assertEquals("com.dalvorix.goldmesaj.ANASAYFA", intent.getAction());
		assertTrue(open(intent) instanceof MainActivity);
	}

	@Test
	public void agYokkenUyarirVeKapanir() throws Exception {
		network(false);
		Activity splash = acilis();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(UYARI, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the click's queued work before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void girisSmsiGirisEkraniniDoluAcar() throws Exception {
		String giris = "innomobil.com giris bilgileriniz: Kullanici adi: demo Sifre: 1234";
		sms("Yarın saat 3'te görüşelim");
		// A plain text and the login text cut just before " Sifre" must both start nothing; only
		// the full text does.
		sms(giris.substring(0, giris.indexOf(" Sifre")));
		assertNull(shadowOf(app).getNextStartedActivity());
		sms(giris);
		assertEquals("Giriş yapabilirsiniz...", toast());
		Activity login = follow();
		assertEquals("demo", ((EditText) login.findViewById(R.id.editText1)).getText().toString());
		assertEquals("1234", ((EditText) login.findViewById(R.id.editText2)).getText().toString());
	}

	/** Delivers an SMS as the phone does: a GSM SMS-DELIVER PDU (UCS-2 text) in the "pdus" extra. */
	private void sms(String text) {
		// UCS-2 text is UTF-16BE, two bytes per character.
		byte[] ud = text.getBytes(UTF_16BE);
		// The header's last byte is the user-data length in bytes, e.g. 4 for a two-character
		// text.
		byte[] head = { 0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0, (byte) ud.length };
		byte[] pdu = Arrays.copyOf(head, head.length + ud.length);
		System.arraycopy(ud, 0, pdu, head.length, ud.length);
		// Raises the broadcast the receiver listens for; the idle after it lets the main thread
		// deliver it before the test reads the result.
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu }));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
