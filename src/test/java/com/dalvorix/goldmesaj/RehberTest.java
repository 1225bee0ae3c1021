/*
 * Tests Rehber's group and phone-contacts flows. They add a group through a dialog whose field the
 * test fills directly, reject a duplicate name, and upload the device contacts, which runs off the
 * main thread. Upload completion is awaited either by polling for the finished toast or, in yukle,
 * by queueing a task behind the upload on AsyncTask's serial executor. UzunAdlar replaces the
 * contacts provider to supply awkward names.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import phone.PhoneContacts;

public class RehberTest extends AppTest {

	@Test
	public void grupEklerVeGrupListesiniAcar() throws Exception {
		Rehber rehber = rehber();
		click(rehber, R.id.button1);
		rehber.et_grupad.setText("Çocuklar");
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Grup başarıyla eklendi.", toast());
		GrupBilgileri liste = (GrupBilgileri) follow();
		// The new group is the third row, with its name in capitals and Ç folded to C, and 0
		// members.
		assertEquals("COCUKLAR", hucre(liste.lv_gruplar, 2, "one"));
		assertEquals("0", hucre(liste.lv_gruplar, 2, "two"));
	}

	@Test
	public void ayniAdliGrupEklenmez() throws Exception {
		Rehber rehber = rehber();
		click(rehber, R.id.button1);
		rehber.et_grupad.setText("Personel");
		dugme(DialogInterface.BUTTON_POSITIVE);
		// Personel matches an existing group, so the request fails and the record still has two
		// groups.
		assertEquals("İşlem Sırasında Bir Hata Meydana Geldi", toast());
		assertEquals(2, demo().getJSONArray("gruplar").length());
	}

	@Test
	public void telefonRehberiBirKezGrupOlurSonraAyniGrubaYuklenir() throws Exception {
		Rehber rehber = rehber();
		String bitti = "Telefon Rehberiniz başarıyla yüklendi";
		// The upload runs twice, but the group list ends with three entries, so the second run
		// reuses the phone group instead of adding another.
		for (int kez = 0; kez < 2; kez++) {
			// Clearing toasts keeps the finished toast from the first run from ending the second
			// wait at once.
			ShadowToast.reset();
			click(rehber, R.id.button5);
			dugme(DialogInterface.BUTTON_POSITIVE);
			// Polls for up to 500 × 20 ms, ten seconds, since the upload finishes on another
			// thread.
			for (int i = 0; i < 500 && !bitti.equals(toast()); i++)
				Thread.sleep(20);
			assertEquals(bitti, toast());
		}
		click(rehber, R.id.button2);
		ListView gruplar = ((GrupBilgileri) follow()).lv_gruplar;
		assertEquals(3, gruplar.getCount());
		assertEquals("TELEFON REHBERİM", hucre(gruplar, 2, "one"));
		assertEquals("4", hucre(gruplar, 2, "two"));
		// With the server unreachable, only the toast announcing the start of loading is asserted.
		sunucuYok();
		ShadowToast.reset();
		yukle(rehber);
		assertEquals("Rehberiniz Yükleniyor.İşlem tamamlandığında size bildirilecektir.", toast());
	}

	@Test
	public void uzunVeBoslukluAdlarEksiksizYuklenir() throws Exception {
		Robolectric.setupContentProvider(UzunAdlar.class, ContactsContract.AUTHORITY);
		yukle(rehber());
		// A three-word name keeps its first two words as the name and the last as the surname,
		// with ş folded to s. A lone padded word is trimmed and leaves the surname empty.
		assertEquals("Ayse Nur/Kaya", kisi("905461112233"));
		assertEquals("Ece/", kisi("905462223344"));
	}

	/** The phone's contacts and two more: a name of three words, and one word with spaces around it. */
	public static class UzunAdlar extends PhoneContacts {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Values go in the projection's column order, so the query's projection must list
			// name, number and a third column in that order.
			MatrixCursor ek = new MatrixCursor(projection);
			ek.addRow(new Object[] { "Ayşe Nur Kaya", "05461112233", "8" });
			ek.addRow(new Object[] { " Ece ", "05462223344", "9" });
			// The real provider's rows come first, then the two extra ones.
			return new MergeCursor(new Cursor[] { super.query(uri, projection, selection, args, sortOrder), ek });
		}
	}

	/** Answers yes to uploading the phone's contacts and waits until the upload is done. */
	private static void yukle(Rehber rehber) throws Exception {
		click(rehber, R.id.button5);
		dugme(DialogInterface.BUTTON_POSITIVE);
		CountDownLatch bitti = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so the countdown runs only after
		// every task queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(bitti::countDown);
		assertTrue(bitti.await(10, TimeUnit.SECONDS));
		// Idling the main looper delivers results and toasts that were posted there.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** "ad/soyad" of the server's contact with this number. */
	private static String kisi(String numara) throws Exception {
		// Scans the contacts in order and returns the first match, or null when none matches.
		JSONArray kisiler = demo().getJSONArray("kisiler");
		for (int i = 0; i < kisiler.length(); i++)
			if (kisiler.getJSONObject(i).getString("numara").equals(numara))
				return kisiler.getJSONObject(i).getString("ad") + "/" + kisiler.getJSONObject(i).getString("soyad");
		return null;
	}
}
