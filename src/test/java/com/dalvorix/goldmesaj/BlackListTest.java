/*
 * Opens the blacklist from the recipients screen's menu and removes a number through the row's
 * long-press handler: on success the server's kara list empties and the screen restarts with no
 * rows; when the server no longer holds the number, an error shows and nothing restarts.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;

public class BlackListTest extends AppTest {

	@Test
	public void uzunBasilanNumaraKaraListedenKalkar() throws Exception {
		BlackList liste = karaListe();
		assertEquals("905551234567", ((ListView) liste.findViewById(R.id.listView1)).getItemAtPosition(0));
		kaldir(liste, 0);
		assertEquals("Numara Karalisteden Kaldırıldı.", toast());
		assertEquals(0, kara().length());
		BlackList yeni = (BlackList) follow();
		assertEquals(0, ((ListView) yeni.findViewById(R.id.listView1)).getCount());
	}

	@Test
	public void sunucudaOlmayanNumaraHataVerir() throws Exception {
		BlackList liste = karaListe();
		// Removed on the server only, so the screen still lists the number it then asks to remove.
		kara().remove(0);
		kaldir(liste, 0);
		assertEquals("Bir hata meydana geldi", toast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** From the recipients screen's menu, as the user opens it. */
	private BlackList karaListe() throws Exception {
		click(login(), R.id.button1);
		shadowOf(follow()).clickMenuItem(R.id.blackList);
		return (BlackList) follow();
	}

	/** The long-press menu's item, as onCreateContextMenu adds it for the row. */
	private static void kaldir(BlackList liste, int sira) {
		// The title given matches the one the screen adds for the row.
		liste.onContextItemSelected(secenek("KaraListeden Kaldır", sira));
	}

	private JSONArray kara() throws Exception {
		return demo().getJSONArray("kara");
	}
}
