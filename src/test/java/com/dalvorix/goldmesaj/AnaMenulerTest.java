/*
 * After login, checks that the main menu shows the saved credit, reads the phone's contacts into
 * KisiGrupListele's static lists and starts the right screen from each button; also that an opened
 * screen stays resumed and that with the network down the server-bound buttons only warn.
 */
package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AnaMenulerTest extends AppTest {

	@Test
	public void anaMenuKrediyiVeRehberiOkurEkranlariAcar() throws Exception {
		AnaMenuler menu = login();
		assertEquals("Kredi:1000", ((Button) menu.findViewById(R.id.button9)).getText().toString());
		// "02" ile başlayan sabit hat çıkar; parantez, "+9" ve boşluklar silinir
		assertEquals(Arrays.asList("Ali Veli", "Mehmet Öztürk", "Şule Çelik", "Zeynep"), KisiGrupListele.kisiler);
		// The numbers line up index by index with the names above.
		assertEquals(Arrays.asList("05442223344", "05321112233", "05053334455", "05417778899"), KisiGrupListele.numaralar);
		int[] butonlar = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 };
		Class<?>[] ekranlar = { SmsGrupSec.class, Raporlar.class, Rehber.class, ParolaYenile.class, MainActivity.class };
		// next() consumes each started Intent, so the following click's Intent is the next one
		// read.
		for (int i = 0; i < butonlar.length; i++) {
			click(menu, butonlar[i]);
			assertEquals(ekranlar[i].getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void acilanEkranDevamEder() throws Exception {
		List<String> olaylar = new ArrayList<>();
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			// Only resumes and pauses are recorded, pauses with a leading "-".
			public void onActivityResumed(Activity a) { olaylar.add(a.getClass().getSimpleName()); }
			public void onActivityPaused(Activity a) { olaylar.add("-" + a.getClass().getSimpleName()); }
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		login();
		open(TelefonRehberim.class);
		// No "-" entry: none of the three screens is paused in between.
		assertEquals(Arrays.asList("MainActivity", "AnaMenuler", "TelefonRehberim"), olaylar);
	}

	@Test
	public void agYokkenMenuUyarir() throws Exception {
		AnaMenuler menu = open(AnaMenuler.class);
		network(false);
		// button5, which opens MainActivity, is left out of the network check.
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4 }) {
			// Clearing the last dialog makes each check read the dialog of its own click.
			ShadowAlertDialog.reset();
			click(menu, id);
			assertEquals(UYARI,
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
