/*
 * Tests sending SMS. yaz() goes from the main menu through number entry into SmsGonder; its
 * button2 opens a confirmation screen, whose button3 sends. Each send is read back with
 * sonGonderim() from the demo server, which holds its sender, text, schedule and recipients. The
 * credit notification and loginPrefs are also checked. The tests cover type heads, letter
 * conversion, scheduling, the counters, the order of validation and server or network failures.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SmsGonderTest extends AppTest {

	/**
	 * The error toast these screens show on a server failure, with a dotted İ.
	 */
	private static final String HATA = "İşlem Sırasında Bir Hata Meydana Geldi";

	@Test
	public void baslikVeTipSecilenMesajDonusturulupGonderilir() throws Exception {
		SmsGonder g = yaz(login());
		Spinner baslik = (Spinner) g.findViewById(R.id.spinner1);
		assertEquals("FIRMA", baslik.getItemAtPosition(0));
		((Spinner) g.findViewById(R.id.spinner2)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		baslik.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		type(g, R.id.editText1, "Güzel günler");
		click(g, R.id.button2);

		Activity k = follow();
		// Type 1 adds a head and an opt-out tail that names the chosen sender. With Turkish
		// letters off, ü becomes u.
		String mesaj = "KAMPANYA: Guzel gunler Cikmak icin: DEMO yazip 08500000000'e gonderin.";
		assertEquals(mesaj, yazi(k, R.id.editText1));
		assertEquals(":  DEMO", yazi(k, R.id.textView5));
		assertEquals(":  Şimdi", yazi(k, R.id.textView7));
		assertEquals(":  Türkçe karakter yok", yazi(k, R.id.textView9));
		assertEquals(":  1", yazi(k, R.id.textView13));
		click(k, R.id.button3);
		assertEquals("Mesajınız başarıyla gönderilmiştir", toast());
		assertEquals(Raporlar.class.getName(), next().getComponent().getClassName());

		JSONObject son = sonGonderim();
		assertEquals("DEMO", son.getString("sender"));
		assertEquals(mesaj, son.getString("text"));
		assertEquals("905321234567", son.getJSONArray("alicilar").getJSONObject(0).getString("gsm"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// One credit out of 1000 is used, and the remainder shows in the notification and in
		// loginPrefs.
		assertEquals("Kalan Kredi Miktari: 999",
				shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
		assertEquals("999", app.getSharedPreferences("loginPrefs", 0).getString("kredi", ""));

		// sent again when the server can't be reached: not shown as sent
		sunucuYok();
		click(k, R.id.button3);
		assertEquals(HATA, toast());
		// The failed send starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sunucuYokkenBaslikVeGonderimHataVerir() throws Exception {
		click(login(), R.id.button1);
		Activity s = follow();
		type(s, R.id.editText1, "05321234567");
		click(s, R.id.button4);
		sunucuYok();
		// The server is down before SmsGonder opens, so the sender list comes up empty with the
		// error toast, yet the flow still reaches confirmation.
		click(s, R.id.button1);
		SmsGonder g = (SmsGonder) follow();
		assertEquals(HATA, toast());
		assertEquals(0, ((Spinner) g.findViewById(R.id.spinner1)).getCount());
		type(g, R.id.editText1, "Merhaba");
		click(g, R.id.button2);
		Activity k = follow();
		// Clearing toasts means the assertion sees the send's own toast rather than the earlier
		// one.
		ShadowToast.reset();
		click(k, R.id.button3);
		assertEquals(HATA, toast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void ileriTarihliGonderimdenSonrakiMesajHemenGider() throws Exception {
		SmsGonder g = yaz(login());
		// switch2 keeps Turkish letters and switch1 turns on scheduling; the date and time buttons
		// then open pickers.
		click(g, R.id.switch2);
		click(g, R.id.switch1);
		LocalDate yarin = LocalDate.now().plusDays(1);
		click(g, R.id.button4);
		DatePickerDialog tarih = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, hence the minus one.
		tarih.updateDate(yarin.getYear(), yarin.getMonthValue() - 1, yarin.getDayOfMonth());
		tarih.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(g, R.id.button3);
		TimePickerDialog saat = (TimePickerDialog) ShadowDialog.getLatestDialog();
		saat.updateTime(9, 5);
		saat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		type(g, R.id.editText1, "Güzel günler");
		click(g, R.id.button2);

		Activity k = follow();
		assertEquals(":  " + yarin + " 09:05", yazi(k, R.id.textView7));
		assertEquals(":  Türkçe karakter var", yazi(k, R.id.textView9));
		click(k, R.id.button3);
		assertEquals("Mesajınız belirtilen tarihte iletilmek üzere ayarlanmıştır", toast());
		JSONObject son = sonGonderim();
		// The schedule is stored as yyyyMMdd followed by HHmmss, so 09:05 ends in 090500.
		assertEquals(yarin.format(DateTimeFormatter.BASIC_ISO_DATE) + "090500", son.getString("zaman"));
		assertEquals("Güzel günler", son.getString("text"));

		// the next message, both switches off, goes now and converted
		g = yaz((AnaMenuler) follow());
		type(g, R.id.editText1, "Güzel günler");
		click(g, R.id.button2);
		k = follow();
		assertEquals(":  Türkçe karakter yok", yazi(k, R.id.textView9));
		click(k, R.id.button3);
		assertEquals("Mesajınız başarıyla gönderilmiştir", toast());
		assertEquals("Guzel gunler", sonGonderim().getString("text"));
	}

	@Test
	public void karakterVeSmsSayaclari() throws Exception {
		SmsGonder g = yaz(login());
		String[][] duz = { { "152", "MESAJINIZ (152/612) Mesaj Sayısı:1/4" },
				{ "153", "MESAJINIZ (153/612) Mesaj Sayısı:2/4" } };
		for (String[] d : duz) {
			type(g, R.id.editText1, "a".repeat(Integer.parseInt(d[0])));
			assertEquals(d[1], yazi(g, R.id.textView4));
		}
		click(g, R.id.switch2);
		String[][] turkce = { { "155", "MESAJINIZ (155/596) Mesaj Sayısı:1/4" },
				{ "156", "MESAJINIZ (156/596) Mesaj Sayısı:2/4" } };
		for (String[] d : turkce) {
			type(g, R.id.editText1, "a".repeat(Integer.parseInt(d[0])));
			assertEquals(d[1], yazi(g, R.id.textView4));
		}
		// One character past 596 gives the limit toast.
		type(g, R.id.editText1, "a".repeat(597));
		assertEquals("En fazla 596 karakter kullanabilirsiniz.", toast());

		// BİLGİLENDİRME counts its head too
		type(g, R.id.editText1, "a".repeat(10));
		((Spinner) g.findViewById(R.id.spinner2)).setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("MESAJINIZ (25/596) Mesaj Sayısı:1/4", yazi(g, R.id.textView4));
	}

	@Test
	public void eksikMesajTarihAgYokVeSunucuHatasi() throws Exception {
		SmsGonder g = yaz(login());
		// The checks come in order: an empty message, then a missing date when switch1 is on, then
		// the network. Each one stops the flow before the next screen.
		click(g, R.id.button2);
		assertEquals("Lütfen mesajınızı yazınız.", toast());
		type(g, R.id.editText1, "Merhaba");
		click(g, R.id.switch1);
		click(g, R.id.button2);
		assertEquals("Lütfen tarih ve saat bilgilerini giriniz.", toast());
		// A second click turns scheduling off again.
		click(g, R.id.switch1);
		network(false);
		click(g, R.id.button2);
		assertEquals(UYARI, uyari());
		assertNull(shadowOf(app).getNextStartedActivity());

		network(true);
		click(g, R.id.button2);
		Activity k = follow();
		network(false);
		click(k, R.id.button3);
		assertEquals(UYARI, uyari());
		network(true);
		// With no credit left, the send is refused with a toast giving the cost and the balance,
		// and no activity starts.
		demo().put("kredi", 0);
		click(k, R.id.button3);
		assertEquals("Yetersiz kredi: bu gönderim 1 kredi, kalan kredi 0.", toast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("100", sonGonderim().getString("messageid"));
	}

	@Test
	public void telefonRehberimdenSecilenlereMesajGider() throws Exception {
		login();
		TelefonRehberim t = open(TelefonRehberim.class);
		click(t, R.id.button1);
		assertEquals("Lütfen bir numara seçin.", toast());
		ListView rehber = (ListView) t.findViewById(R.id.listView1);
		// Rows 0 and 2 are selected, so the button shows two recipients, and the send lists them
		// in list order with the 90 prefix.
		rehber.performItemClick(null, 0, 0);
		rehber.performItemClick(null, 2, 0);
		assertEquals("Kredi:1000/Toplam Kişi Sayısı:2", yazi(t, R.id.button9));
		click(t, R.id.button1);

		SmsGonder g = (SmsGonder) follow();
		type(g, R.id.editText1, "Merhaba");
		click(g, R.id.button2);
		Activity k = follow();
		assertEquals(":  2", yazi(k, R.id.textView13));
		click(k, R.id.button3);
		assertEquals("Mesajınız başarıyla gönderilmiştir", toast());
		JSONArray alicilar = sonGonderim().getJSONArray("alicilar");
		assertEquals(2, alicilar.length());
		assertEquals("905442223344", alicilar.getJSONObject(0).getString("gsm"));
		assertEquals("905053334455", alicilar.getJSONObject(1).getString("gsm"));
	}

	/** From the main menu to the message screen, with one typed number. */
	private SmsGonder yaz(AnaMenuler menu) throws Exception {
		click(menu, R.id.button1);
		Activity s = follow();
		// The number is typed and button4 pressed before button1; sends made through this path
		// show that one number as the recipient.
		type(s, R.id.editText1, "05321234567");
		click(s, R.id.button4);
		click(s, R.id.button1);
		return (SmsGonder) follow();
	}

	/** The message of the warning on screen, which the user then closes. */
	private static String uyari() {
		AlertDialog uyari = ShadowAlertDialog.getLatestAlertDialog();
		// Checks that the warning is still open, then dismisses it as the user would, so it does
		// not stay over later steps.
		assertTrue(uyari.isShowing());
		uyari.dismiss();
		return shadowOf(uyari).getMessage().toString();
	}
}
