/*
 * Drives the account screens end to end through the helpers inherited from AppTest. Each test
 * opens a screen, clicks a view, and then takes either the Activity that the click started with
 * follow() or the started Intent with next(). The tests cover password recovery, the account
 * request form, the about screen and the password change in settings. Results are read back from
 * the demo() server record, and for the password change also from the loginPrefs shared
 * preferences. Tables of bad input are fed through uyarilar, which expects one toast per row.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation.ActivityMonitor;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.os.Parcel;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HesapTest extends AppTest {

	/**
	 * Opening an Intent with this action reaches the login screen without naming its class.
	 */
	static final String ANASAYFA = "com.dalvorix.goldmesaj.ANASAYFA";

	/**
	 * Reads the record again on each call, so it reflects changes that the screen under test has
	 * just made.
	 */
	private String sifre() throws Exception {
		return demo().getString("password");
	}

	@Test
	public void sifremiUnuttumYeniSifreyiIster() throws Exception {
		Activity login = open(new Intent(ANASAYFA));
		// On the login screen, textView2 leads to the forgotten-password form, which follow() then
		// returns.
		click(login, R.id.textView2);
		Activity ekran = follow();
		type(ekran, R.id.editText1, "ayse@example.com");
		type(ekran, R.id.editText2, "05321234567");
		click(ekran, R.id.button1);
		// Only the waiting toast is checked here; the outcome of the request is not asserted.
		assertEquals("Yeni Şifreniz gönderiliyor.Lütfen Bekleyiniz.", toast());
	}

	@Test
	public void sifremiUnuttumAlanlariDenetlerVeSunucuHatasiniGosterir() throws Exception {
		Activity ekran = open(SifremiUnuttum.class);
		click(ekran, R.id.button1);
		assertEquals("Lütfen Tüm Alanları Doldurunuz.", toast());
		type(ekran, R.id.editText1, "ayse@example.com");
		// Each row holds a typed phone and its expected toast. The 10-digit and 9-digit numbers
		// fail the length rule, the 11-digit landline fails the mobile rule, and a valid mobile
		// number with no matching user gets the not-found message. The e-mail stays filled from
		// the line above, so only the phone varies.
		String[][] durumlar = { { "0532123456", "Telefon numarası 11 haneli olmalı." },
				{ "02121234567", "Bir Cep Numarası Giriniz." },
				{ "05329999999", "Bu mail adresi ve telefon numarası ile kayıtlı bir kullanıcı yok." },
				{ "053212345", "Telefon numarası 11 haneli olmalı." } };
		uyarilar(ekran, R.id.editText2, R.id.button1, durumlar);
		// The server is made unreachable before valid input is sent, so the last click reaches the
		// generic error path instead of a validation toast.
		sunucuYok();
		type(ekran, R.id.editText2, "05321234567");
		click(ekran, R.id.button1);
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
	}

	@Test
	public void hesapTalebiEpostayaGiderAraVePaylasIntentVerir() throws Exception {
		Activity login = open(new Intent(ANASAYFA));
		click(login, R.id.button2);
		// next() returns the dial Intent itself rather than following it to an activity.
		Intent ara = next();
		assertEquals(Intent.ACTION_DIAL, ara.getAction());
		assertEquals("tel:0 (000) 000 0 000", ara.getDataString());
		click(login, R.id.button4);
		Intent paylas = next();
		assertEquals(Intent.ACTION_CHOOSER, paylas.getAction());
		// The chooser carries the real send intent under EXTRA_INTENT, so the shared text is read
		// from that inner intent.
		assertEquals(KisiGrupListele.play_url,
				((Intent) paylas.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		click(login, R.id.button3);
		Activity ekran = follow();
		type(ekran, R.id.editText1, "Ali");
		type(ekran, R.id.editText2, "Veli");
		type(ekran, R.id.editText3, "ali@example.com");
		type(ekran, R.id.editText4, "05441112233");
		final List<Intent> baslatilan = new ArrayList<Intent>();
		// The monitor sees every activity start. It returns null, so each start goes ahead
		// normally while being recorded.
		InstrumentationRegistry.getInstrumentation().addMonitor(new ActivityMonitor() {
			@Override
			public ActivityResult onStartActivity(Intent intent) {
				// a copy as it is at its start: the code may change the Intent afterwards
				Parcel parcel = Parcel.obtain();
				intent.writeToParcel(parcel, 0);
				// Rewinds the parcel after writing; without this, reading would start at the end
				// and find no data.
				parcel.setDataPosition(0);
				baslatilan.add(Intent.CREATOR.createFromParcel(parcel));
				parcel.recycle();
				return null;
			}
		});
		click(ekran, R.id.button1);
		// Exactly one start means the send button launches the chooser once per click.
		assertEquals(1, baslatilan.size());
		assertEquals(Intent.ACTION_CHOOSER, baslatilan.get(0).getAction());
		Intent eposta = baslatilan.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, eposta.getAction());
		assertArrayEquals(new String[] { "contact@mail.example" }, eposta.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Only the subject's fixed ending is asserted, not its start.
		assertTrue(eposta.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" Hesap Oluşturma Talep Bilgileri"));
		// Fields appear after a header line, one per line, in the order name, surname, mail, gsm.
		assertEquals("Kullanıcı Bilgileri \nAd:Ali\nSoyad:Veli\nMail:ali@example.com\nGsm:05441112233",
				eposta.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void hesapTalebiAlanlariDenetler() throws Exception {
		Activity ekran = open(YeniHesap.class);
		type(ekran, R.id.editText1, "Ali");
		type(ekran, R.id.editText2, "Veli");
		type(ekran, R.id.editText3, "ali@example.com");
		// Rows check an empty phone, a 10-digit phone and a landline in turn, with the other three
		// fields filled.
		String[][] durumlar = { { "", "Boş Alan Bırakmayınız." }, { "0544111223", "Telefon numarası 11 haneli olmalı." },
				{ "02121112233", "Bir Cep Numarası Giriniz." } };
		uyarilar(ekran, R.id.editText4, R.id.button1, durumlar);
		// None of the rejected inputs may start an activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void hakkindaSurumuVeIletisimiGosterirPaylasUygulamayiPaylasir() throws Exception {
		Activity login = open(new Intent(ANASAYFA));
		shadowOf(login).clickMenuItem(R.id.hakkinda);
		Activity hakkinda = follow();
		assertTrue(yazi(hakkinda, R.id.textView1).contains("0 (555) 000 0 000"));
		assertTrue(yazi(hakkinda, R.id.textView1).endsWith("Sürüm : 1.0.4"));
		click(hakkinda, R.id.button2);
		assertEquals("tel: 0 (555) 000 0 000", next().getDataString());
		shadowOf(login()).clickMenuItem(R.id.Paylas);
		Intent paylas = next();
		assertEquals(KisiGrupListele.play_url,
				((Intent) paylas.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void ayarlarProfiliGosterirVeSifreyiDegistirir() throws Exception {
		click(login(), R.id.button4);
		Activity ayarlar = follow();
		// Joining the four profile fields with spaces lets one assertion cover the whole profile.
		assertEquals("Ayşe Yılmaz ayse@example.com 05321234567", yazi(ayarlar, R.id.editText1) + " "
				+ yazi(ayarlar, R.id.editText2) + " " + yazi(ayarlar, R.id.editText3) + " " + yazi(ayarlar, R.id.editText4));
		type(ayarlar, R.id.editText5, "1234");
		type(ayarlar, R.id.editText6, "5678");
		type(ayarlar, R.id.editText7, "5678");
		click(ayarlar, R.id.button2);
		assertEquals("Şifreniz başariyla değiştirilmiştir", toast());
		// The new password must reach both the server record and loginPrefs, and the screen then
		// goes to AnaMenuler.
		assertEquals("5678", sifre());
		assertEquals("5678", app.getSharedPreferences("loginPrefs", 0).getString("password", ""));
		assertTrue(follow() instanceof AnaMenuler);
	}

	@Test
	public void sifreDegisikligiTekrarUyusmazsaVeyaEskiSifreYanlissaUyarir() throws Exception {
		// ParolaYenile is opened directly rather than after login, so the username it uses is put
		// into loginPrefs first.
		app.getSharedPreferences("loginPrefs", 0).edit().putString("username", "demo").commit();
		Activity ayarlar = open(ParolaYenile.class);
		type(ayarlar, R.id.editText5, "1234");
		type(ayarlar, R.id.editText6, "5678");
		// The repeat differs from the new password by one digit.
		type(ayarlar, R.id.editText7, "5679");
		click(ayarlar, R.id.button2);
		assertEquals("Yenisifre alanı ile tekrar alanı aynı değil.", toast());
		// This attempt fixes the repeat but gives a wrong old password. It gets the generic error,
		// and the stored password stays 1234.
		type(ayarlar, R.id.editText5, "9999");
		type(ayarlar, R.id.editText7, "5678");
		click(ayarlar, R.id.button2);
		assertEquals("Bir hata meydana geldi", toast());
		assertEquals("1234", sifre());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
