/*
 * Checks the report screens against messages recorded with gonder(). Raporlar takes a date range
 * and opens RaporBilgileri, a paged list whose adapter items are maps read by key. A row opens the
 * message detail, and that detail's button lists recipients with their states. The tests cover
 * range listing, the future-dated filter, paging both ways with a failure mid-way, the last-five
 * shortcut, and the input warnings.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RaporlarTest extends AppTest {

	/**
	 * Fixed when the test object is built, so every range in a test is relative to the same day.
	 */
	final LocalDate bugun = LocalDate.now();

	/**
	 * Gives 14 digits from year to second, the form gonder() takes for a scheduled send; for
	 * example, 10:00 tomorrow ends in 100000.
	 */
	private static String sdate(LocalDateTime t) {
		return t.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
	}

	private Raporlar raporlar() throws Exception {
		AnaMenuler menu = login();
		click(menu, R.id.button2);
		return (Raporlar) follow();
	}

	private RaporBilgileri getir(Raporlar r, LocalDate bas, LocalDate bit) throws Exception {
		// button3 sets the start date and button4 the end date, before button2 lists the range.
		tarih(r, R.id.button3, bas);
		tarih(r, R.id.button4, bit);
		click(r, R.id.button2);
		return (RaporBilgileri) follow();
	}

	private static int satirSayisi(Activity a) {
		return ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount();
	}

	private static String satir(Activity a, int row, String key) {
		// Each adapter item is a Map; the value under key is returned as text.
		return ((Map<?, ?>) ((ListView) a.findViewById(R.id.listview)).getAdapter().getItem(row)).get(key).toString();
	}

	private Activity satiraTikla(Activity a, int row) throws Exception {
		ListView list = a.findViewById(R.id.listview);
		shadowOf(list).performItemClick(row);
		return follow();
	}

	@Test
	public void tarihAraligiRaporuMesajDetayiVeAliciDurumlariniGosterir() throws Exception {
		gonder("FIRMA", "Kampanya basladi", "", "905332223344", "905443334455", "905551234567");
		RaporBilgileri liste = getir(raporlar(), bugun, bugun);
		assertEquals(1, satirSayisi(liste));
		// One message to three numbers gives one row, whose columns hold 3 and 2.
		assertEquals("3", satir(liste, 0, "one"));
		assertEquals("2", satir(liste, 0, "two"));

		Activity detay = satiraTikla(liste, 0);
		assertEquals("Kampanya basladi", yazi(detay, R.id.textView1));
		assertEquals(":  FIRMA", yazi(detay, R.id.textView3));
		assertEquals(":  2", yazi(detay, R.id.textView11));
		assertEquals(":  1", yazi(detay, R.id.textView13));

		click(detay, R.id.button1);
		Activity alicilar = follow();
		assertEquals(3, satirSayisi(alicilar));
		// Recipient rows keep the order of sending and show the contact's name for a known number.
		assertEquals("Zeynep Kaya", satir(alicilar, 0, "slno"));
		assertEquals("905332223344", satir(alicilar, 0, "one"));
		assertEquals("iletildi", satir(alicilar, 0, "two"));
		assertEquals("Can Yurt", satir(alicilar, 2, "slno"));
		assertEquals("basarisiz", satir(alicilar, 2, "two"));
	}

	@Test
	public void ileriTarihliRaporYalnizIleriTarihlileriBeklemedeGosterir() throws Exception {
		LocalDateTime yarin = bugun.plusDays(1).atTime(10, 0);
		gonder("FIRMA", "Hemen", "", "905321112233");
		gonder("FIRMA", "Yarin", sdate(yarin), "905321112233");
		Raporlar r = raporlar();
		((Spinner) r.findViewById(R.id.spinner2)).setSelection(1);
		RaporBilgileri liste = getir(r, bugun, yarin.toLocalDate());
		assertEquals(1, satirSayisi(liste));
		Activity detay = satiraTikla(liste, 0);
		assertEquals("Yarin", yazi(detay, R.id.textView1));
		click(detay, R.id.button1);
		assertEquals("beklemede", satir(follow(), 0, "two"));
	}

	@Test
	public void sayfalamaFiltreyiKorurVeIkiUctaUyarir() throws Exception {
		for (int i = 1; i <= 11; i++)
			gonder("FIRMA", "Mesaj " + i, "", "905321112233");
		gonder("DEMO", "Baska baslik", "", "905321112233");
		gonder("FIRMA", "Ileri tarihli", sdate(bugun.plusDays(1).atTime(10, 0)), "905321112233");
		// Thirteen messages are recorded, but the pages hold 10 and 1 rows, so two fall outside
		// the default listing.
		RaporBilgileri liste = getir(raporlar(), bugun, bugun.plusDays(1));
		assertEquals(10, satirSayisi(liste));

		// button1 moves forward and button2 back. At either end, another press shows a toast and
		// leaves the page as it is.
		click(liste, R.id.button1);
		assertEquals(1, satirSayisi(liste));
		click(liste, R.id.button1);
		assertEquals("Listenin Sonundasınız.", toast());
		assertEquals(1, satirSayisi(liste));

		click(liste, R.id.button2);
		assertEquals(10, satirSayisi(liste));
		click(liste, R.id.button2);
		assertEquals("Liste Başındasınız.", toast());
		// The first row of the first page is the message sent last.
		assertEquals("Mesaj 11", yazi(satiraTikla(liste, 0), R.id.textView1));

		// a page that fails to load leaves no row whose message is gone
		sunucuYok();
		click(liste, R.id.button2);
		assertEquals(0, satirSayisi(liste));
		// Pointing the property back at the test server lets the next page load again.
		System.setProperty("goldmesaj.server", "http://127.0.0.1:" + server.port());
		click(liste, R.id.button1);
		assertEquals(1, satirSayisi(liste));
		sunucuYok();
		click(liste, R.id.button1);
		// A forward page that fails also leaves zero rows.
		assertEquals(0, satirSayisi(liste));
	}

	@Test
	public void sonBesMesajEnYenileriSayfasizGosterir() throws Exception {
		for (int i = 1; i <= 6; i++)
			gonder("FIRMA", "Mesaj " + i, "", "905321112233");
		Raporlar r = raporlar();
		// button5 lists the latest five with no date range, and the next-page button does not
		// change it.
		click(r, R.id.button5);
		RaporBilgileri liste = (RaporBilgileri) follow();
		assertEquals(5, satirSayisi(liste));
		click(liste, R.id.button1);
		assertEquals(5, satirSayisi(liste));
		assertEquals("Mesaj 6", yazi(satiraTikla(liste, 0), R.id.textView1));
	}

	@Test
	public void agYokTarihBosVeBosAralikUyarirSonrakiAralikListelenir() throws Exception {
		gonder("FIRMA", "Bugun", "", "905321112233");
		Raporlar r = raporlar();
		// The dates are still empty here, yet the alert appears, so the network check comes before
		// the date check.
		network(false);
		click(r, R.id.button2);
		AlertDialog uyari = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(UYARI, shadowOf(uyari).getMessage().toString());
		network(true);

		click(r, R.id.button2);
		assertEquals("Tarih alanlarını bos bırakmayınız.", toast());

		// A range holding no messages gives a toast; the same screen then lists today's single
		// row.
		getir(r, bugun.minusDays(2), bugun.minusDays(1));
		assertEquals("son sayfadasiniz.", toast());
		assertEquals(1, satirSayisi(getir(r, bugun, bugun)));
	}

	@Test
	public void krediRaporlariIntentIleAcilir() throws Exception {
		Intent intent = new Intent(app, KrediRaporlar.class);
		// A non-null resolve shows the activity is declared for the app.
		assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
		ViewGroup ekran = open(intent).findViewById(android.R.id.content);
		// The title is the first child of the first child of the content view.
		assertEquals("Kredi Raporları", ((TextView) ((ViewGroup) ekran.getChildAt(0)).getChildAt(0)).getText().toString());
	}
}
