/*
 * Checks helper classes directly, without screens. It covers AppPreferences defaults and round
 * trips, UrlProvider's use of the goldmesaj.server system property, line reading in JsonConvert,
 * and StringKontrol's letter mapping.
 */
package com.dalvorix.goldmesaj;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.junit.Test;

import utils.AppPreferences;
import utils.UrlProvider;

public class KutuphaneTest extends AppTest {

	@Test
	public void appPreferencesDegerleriMetinOlarakSaklarVeVarsayilanVerir() {
		AppPreferences prefs = new AppPreferences(app);
		// Before any value is set, getString gives null, and the numeric and boolean getters give
		// 0 or false.
		assertNull(prefs.getString("sayi"));
		assertEquals(0, prefs.getInt("sayi"));
		assertEquals(0L, prefs.getLong("uzun"));
		assertEquals(0.0, prefs.getDouble("kesir"), 0);
		assertFalse(prefs.getBoolean("bayrak"));
		prefs.setInt("sayi", 42);
		// 1L << 40 is beyond int range, so a cut-down long would fail the check below.
		prefs.setLong("uzun", 1L << 40);
		prefs.setDouble("kesir", 2.5);
		prefs.setBoolean("bayrak", true);
		// The int comes back as its decimal text, and a fresh instance reads the same value, so
		// the value outlives the object.
		assertEquals("42", prefs.getString("sayi"));
		assertEquals(42, new AppPreferences(app).getInt("sayi"));
		assertEquals(1L << 40, prefs.getLong("uzun"));
		assertEquals(2.5, prefs.getDouble("kesir"), 0);
		assertTrue(prefs.getBoolean("bayrak"));
	}

	@Test
	public void urlProviderSunucuAyariHerAdresinSunucusunuDegistirir() {
		String sunucu = System.getProperty("goldmesaj.server");
		// Both an id lookup and a full URL string come back on the server from the property,
		// keeping their paths.
		assertEquals(sunucu + "/api/v1/login", UrlProvider.getSmsUrl(UrlProvider.URL_LOGIN));
		assertEquals(sunucu + "/adminapi/v1/kredi", UrlProvider.adres("https://203.0.113.10:8443/adminapi/v1/kredi"));
		// An unknown id gives null.
		assertNull(UrlProvider.getSmsUrl(999));
		// Without the property, the built-in address is used. The finally block restores the
		// property so that later tests still reach the test server.
		System.clearProperty("goldmesaj.server");
		try {
			assertEquals("http://203.0.113.10/api/v1/sendsms", UrlProvider.getSmsUrl(UrlProvider.URL_SEND_SMS));
		} finally {
			System.setProperty("goldmesaj.server", sunucu);
		}
	}

	@Test
	public void jsonConvertSatirlariOkurStringKontrolTurkceHarfleriCevirir() throws Exception {
		// CRLF endings come back as \n, and the last line also gets a \n.
		assertEquals("{\"result\":\"1\"}\n{}\n",
				JsonConvert.convertStreamToString(new ByteArrayInputStream("{\"result\":\"1\"}\r\n{}".getBytes(UTF_8))));
		// The stream gives part of a body and then throws. The IOException must reach the caller
		// rather than the partial text being returned.
		InputStream kopan = new SequenceInputStream(new ByteArrayInputStream("{\"result\":".getBytes(UTF_8)), new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("bağlantı koptu");
			}
		});
		assertThrows(IOException.class, () -> JsonConvert.convertStreamToString(kopan));
		// Turkish letters map to ASCII with their case kept: Ç→C, ğ→g, ı→i, İ→I, Ü→U, Ö→O, Ş→S.
		assertEquals("Cagri sIcak gUl Ozge Siir", StringKontrol.stringTurkceKarakter("Çağrı sİcak gÜl Özge Şiir"));
	}
}
