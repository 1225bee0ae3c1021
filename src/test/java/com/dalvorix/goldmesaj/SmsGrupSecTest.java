/*
 * Robolectric tests of SmsGrupSec, where recipients are gathered from groups, typed numbers and
 * phone contacts before the message is written. Each test logs in and opens the screen from the
 * main menu's button1. It then checks either the person counter on button9 or, through gonder, the
 * recipients of the sending that follows. A long press on a group row opens a member dialog where
 * unchecked members are left out, while a row click or the all-groups menu item selects groups.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SmsGrupSecTest extends AppTest {

	@Test
	public void gruplarNumaraVeRehberdenSecilenlereMesajGider() throws Exception {
		SmsGrupSec s = grupSec();
		shadowOf(s).clickMenuItem(R.id.tumgruplar);
		assertEquals("Kredi:1000/Kişi Sayısı:6", sayac(s));

		// long press on MÜŞTERİLER, Zeynep left out
		uzunBas(s, 0);
		assertEquals("Zeynep Kaya\n905332223344", s.lv_grupkisiler.getItemAtPosition(1));
		// Row 1 is unchecked, so its number must not be among the recipients at the end.
		s.lv_grupkisiler.performItemClick(null, 1, 0);
		dugme(DialogInterface.BUTTON_POSITIVE);

		type(s, R.id.editText1, "05321234567");
		// button4 adds the typed number ahead of the contact picked next, which is why the contact
		// is row 1 of listView2 below.
		click(s, R.id.button4);

		// the phone's contacts, searched
		click(s, R.id.button2);
		dugme(DialogInterface.BUTTON_NEUTRAL);
		s.et_kisiadno.setText("veli");
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, s.lv_rehber.getCount());
		s.lv_rehber.performItemClick(null, 0, 0);
		dugme(DialogInterface.BUTTON_POSITIVE);
		// The six group members plus the typed number and the picked contact give 8.
		assertEquals("Kredi:1000/Kişi Sayısı:8", sayac(s));
		ListView numaralar = (ListView) s.findViewById(R.id.listView2);
		assertEquals("Ali Veli\n05442223344", ((SmsNoEkleVeri) numaralar.getItemAtPosition(1)).getNumara());

		// Typed and picked numbers come first, then the group members, each sent as 90 and its
		// last ten digits: 05321234567 becomes 905321234567.
		assertEquals(List.of("905321234567", "905442223344", "905321112233", "905054445566", "905443334455",
				"905551234567"), gonder(s));
	}

	@Test
	public void numaraKurallariVeKisiSayaci() throws Exception {
		SmsGrupSec s = grupSec();
		// Each pair is an input and the warning expected after typing it into editText1 and
		// pressing button4: empty, ten digits, and an eleven-digit number starting 02.
		String[][] hatalar = { { "", "Numara Giriniz" }, { "0532123456", "Telefon No 11 haneli olmalıdır." },
				{ "02121234567", "Bir Cep Numarası Giriniz." } };
		uyarilar(s, R.id.editText1, R.id.button4, hatalar);
		type(s, R.id.editText1, "05442223344");
		click(s, R.id.button4);
		assertEquals("Kredi:1000/Kişi Sayısı:1", sayac(s));
		type(s, R.id.editText1, "05442223344");
		click(s, R.id.button4);
		assertEquals("Bu numara daha önceden eklendi.", toast());

		// the same number picked from the phone's contacts (Ali Veli) is not added twice
		click(s, R.id.button2);
		s.lv_rehber.performItemClick(null, 0, 0);
		dugme(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Bu numara daha önceden eklendi", toast());
		assertEquals(1, ((ListView) s.findViewById(R.id.listView2)).getCount());

		// all groups, then none: the count follows
		shadowOf(s).clickMenuItem(R.id.tumgruplar);
		// Seven is the six group members plus the typed number; clicking the item again deselects
		// every group and leaves only the typed one.
		assertEquals("Kredi:1000/Kişi Sayısı:7", sayac(s));
		shadowOf(s).clickMenuItem(R.id.tumgruplar);
		assertEquals("Kredi:1000/Kişi Sayısı:1", sayac(s));
	}

	@Test
	public void secimYokkenVeAgYokkenIlerlemez() throws Exception {
		SmsGrupSec s = grupSec();
		click(s, R.id.button1);
		assertEquals("Ekli Numara Yok.", toast());
		s.lv_gruplar.performItemClick(null, 1, 0);
		assertEquals("Kredi:1000/Kişi Sayısı:3", sayac(s));
		network(false);
		click(s, R.id.button1);
		assertEquals(UYARI,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void birakilanSecimdekiHaricSonrakiGonderimeKalmaz() throws Exception {
		AnaMenuler menu = login();
		SmsGrupSec s = grupSec(menu);
		uzunBas(s, 0);
		s.lv_grupkisiler.performItemClick(null, 1, 0);
		dugme(DialogInterface.BUTTON_POSITIVE);
		// The back press leaves the screen, yet the send at the end still includes row 1's number,
		// so this exclusion does not carry over to the next visit.
		s.onBackPressed();
		s = grupSec(menu);
		// left out, then the group reopened and confirmed with every member checked
		uzunBas(s, 0);
		s.lv_grupkisiler.performItemClick(null, 1, 0);
		dugme(DialogInterface.BUTTON_POSITIVE);
		uzunBas(s, 0);
		// Reopened, the dialog has every member checked again, and confirming it as is undoes the
		// exclusion made just above.
		dugme(DialogInterface.BUTTON_POSITIVE);
		s.lv_gruplar.performItemClick(null, 0, 0);
		assertEquals(List.of("905321112233", "905332223344", "905054445566"), gonder(s));
	}

	@Test
	public void grupKisileriSayfaSayfaGelir() throws Exception {
		uyeEkle("11", 37, "K%d", "S");
		SmsGrupSec s = grupSec();
		uzunBas(s, 1);
		for (int i = 0; i < 3; i++) {
			// Each pass scrolls to the last loaded row and idles the main looper so another page
			// can load; once none is left the list-end toast is shown.
			s.lv_grupkisiler.setSelection(s.lv_grupkisiler.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(30, s.lv_grupkisiler.getCount());
		assertEquals("K36 S\n905300000036", s.lv_grupkisiler.getItemAtPosition(29));
		assertEquals("Liste sonu", toast());
		s.lv_grupkisiler.performItemClick(null, 29, 0);
		dugme(DialogInterface.BUTTON_POSITIVE);
		s.lv_gruplar.performItemClick(null, 1, 0);
		List<String> gsm = gonder(s);
		assertEquals(29, gsm.size());
		assertFalse(gsm.contains("905300000036"));
	}

	private SmsGrupSec grupSec() throws Exception {
		return grupSec(login());
	}

	private SmsGrupSec grupSec(AnaMenuler menu) throws Exception {
		click(menu, R.id.button1);
		return (SmsGrupSec) follow();
	}

	/** Goes on to the message, sends it now, and returns the numbers the server sent it to. */
	private List<String> gonder(SmsGrupSec s) throws Exception {
		click(s, R.id.button1);
		SmsGonder g = (SmsGonder) follow();
		type(g, R.id.editText1, "Merhaba");
		click(g, R.id.button2);
		click(follow(), R.id.button3);
		assertEquals("Mesajınız başarıyla gönderilmiştir", toast());
		JSONArray alicilar = sonGonderim().getJSONArray("alicilar");
		List<String> gsm = new ArrayList<>();
		for (int i = 0; i < alicilar.length(); i++)
			gsm.add(alicilar.getJSONObject(i).getString("gsm"));
		return gsm;
	}

	/** Long press on a group's row: its members' dialog, all checked, laid out. */
	private static void uzunBas(SmsGrupSec s, int grup) {
		s.lv_gruplar.getOnItemLongClickListener().onItemLongClick(s.lv_gruplar, null, grup, 0);
		// Idling runs the work the long press posted to the main thread, so the dialog list is
		// filled before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String sayac(SmsGrupSec s) {
		return ((TextView) s.findViewById(R.id.button9)).getText().toString();
	}
}
