/*
 * Seeds the server directly with sends and credit moves, logs in as admin through the login
 * screen's admin button and opens the reports screen, then sets its spinners and date buttons and
 * reads the listed rows. Rows are compared as "one>two" strings, so each test checks which records
 * a filter lets through, and in what order.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class AdminRaporlarTest extends AppTest {

	/**
	 * Sends seeded during the test carry today's date, so a today-to-today range takes them in.
	 */
	final LocalDate bugun = LocalDate.now();

	private void kredi(String islem, String bayi, int miktar) throws Exception {
		// istek fails the test unless the server's error field is empty, so a seed the server
		// refuses stops the test here.
		istek("/adminapi/v1/" + islem, new JSONObject().put("username", "admin").put("password", "admin123")
				.put("bayiid", bayi).put("kurumid", "0").put("kredi", String.valueOf(miktar)));
	}

	/** demo sends one SMS to Ali and one to the blacklisted Can, as SmsGonderKontrol posts it. */
	private void gonder() throws Exception {
		gonder("FIRMA", "Kampanya", "", "905321112233", "905551234567");
	}

	private AdminRaporlar adminRaporlar() throws Exception {
		Activity giris = open(new Intent("com.dalvorix.goldmesaj.ANASAYFA"));
		click(giris, R.id.buttonadmin);
		Activity yonetim = follow();
		type(yonetim, R.id.editText1, "admin");
		type(yonetim, R.id.editText2, "admin123");
		click(yonetim, R.id.button1);
		Activity menu = follow();
		click(menu, R.id.button2);
		return (AdminRaporlar) follow();
	}

	/** The listed rows as "Kimden>Kime", comma separated. */
	private static String satirlar(Activity liste) {
		ListView list = liste.findViewById(R.id.listview);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
			s.append(i == 0 ? "" : ",").append(row.get("one")).append(">").append(row.get("two"));
		}
		return s.toString();
	}

	private Activity getir(AdminRaporlar r) throws Exception {
		click(r, R.id.button4);
		return follow();
	}

	@Test
	public void kurumunKullanimRaporuListelenirVeSatirDetayiniAcar() throws Exception {
		gonder();
		AdminRaporlar r = adminRaporlar();
		sec(r, R.id.spinner2, 1);
		// spinner4 holds the report types, the same index the loop in the next test walks.
		sec(r, R.id.spinner4, 1);
		tarih(r, R.id.button2, bugun);
		tarih(r, R.id.button3, bugun);
		Activity liste = getir(r);
		assertEquals("Demo Ltd>SMS", satirlar(liste));

		shadowOf((ListView) liste.findViewById(R.id.listview)).performItemClick(0);
		Activity detay = follow();
		assertEquals("Demo Ltd", yazi(detay, R.id.textView7));
		assertEquals("demo", yazi(detay, R.id.textView13));
		assertEquals("Merkez Bayi", yazi(detay, R.id.textView15));
		assertEquals("2", yazi(detay, R.id.textView17));
	}

	@Test
	public void besRaporTuruAyriAyriSuzulur() throws Exception {
		gonder();
		kredi("krediiptal", "1", 100);
		AdminRaporlar r = adminRaporlar();
		// An early fixed start date takes in every record the test seeded.
		tarih(r, R.id.button2, LocalDate.of(2025, 1, 1));
		tarih(r, R.id.button3, bugun);
		String[] beklenen = { "admin>Yıldız Market,admin>Demo Ltd,admin>Merkez Bayi", "Demo Ltd>SMS,Demo Ltd>SMS",
				"SMS>Demo Ltd", "Merkez Bayi>admin", "Operatör>admin" };
		// Each report type index is checked against the entry of beklenen at the same index.
		for (int tur = 0; tur < 5; tur++) {
			sec(r, R.id.spinner4, tur);
			assertEquals(beklenen[tur], satirlar(getir(r)));
		}
	}

	@Test
	public void bayiListesiBosykenGetirHataBildirir() throws Exception {
		// With no dealers on the server, Getir reports an error and opens no list.
		server.state.put("bayiler", new JSONArray());
		AdminRaporlar r = adminRaporlar();
		tarih(r, R.id.button2, bugun);
		tarih(r, R.id.button3, bugun);
		click(r, R.id.button4);
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sayfalamaIkiUctaUyarirVeSatirKendiDetayiniAcar() throws Exception {
		// Eleven loads of 1 to 11 to dealer "2" fill one page of ten rows and a second page of
		// one.
		for (int i = 1; i <= 11; i++)
			kredi("krediyukle", "2", i);
		AdminRaporlar r = adminRaporlar();
		sec(r, R.id.spinner1, 1);
		click(r, R.id.button4);
		// Without both dates Getir only warns.
		assertEquals("Tarih alanlar\ufffdn\ufffd bo\ufffd b\ufffdrakmay\ufffdn\ufffdz.", toast());
		tarih(r, R.id.button2, bugun);
		tarih(r, R.id.button3, bugun);
		Activity liste = getir(r);
		ListView list = liste.findViewById(R.id.listview);
		assertEquals(10, list.getAdapter().getCount());

		// Going back from the first page warns and keeps the page; forward shows the one remaining
		// row; forward again warns at the end.
		click(liste, R.id.button2);
		assertEquals("Liste Ba\ufffd\ufffdndas\ufffdn\ufffdz.", toast());
		assertEquals(10, list.getAdapter().getCount());
		click(liste, R.id.button1);
		assertEquals(1, list.getAdapter().getCount());
		click(liste, R.id.button1);
		assertEquals("Listenin Sonundas\ufffdn\ufffdz.", toast());

		shadowOf(list).performItemClick(0);
		// The second page's row opens a detail showing 1, the value of the first load, so a row
		// opens its own record rather than the first page's row at that index.
		assertEquals("1", yazi(follow(), R.id.textView17));
	}
}
