package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import phone.PhoneContacts;
import server.StubServer;

/** The app as the phone runs it: the server stand-in answers, the phone's contacts are there, the network is up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final String UYARI = "Üzgünüz!Lütfen internet bağlantınızı kontrol ediniz.";
	static final StubServer server;
	static {
		try {
			server = StubServer.start(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("goldmesaj.server", "http://127.0.0.1:" + server.port());
	}

	Application app;

	@Before
	public void baslat() {
		server.reset();
		System.setProperty("goldmesaj.server", "http://127.0.0.1:" + server.port());
		app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	/** Starts the screen an Intent names, by its class or by its action, as the phone would. */
	Activity open(Intent intent) throws Exception {
		ComponentName component = intent.getComponent();
		String name = component != null ? component.getClassName()
				: app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	<T extends Activity> T open(Class<T> type) throws Exception {
		return type.cast(open(new Intent(app, type)));
	}

	/** The next Intent the app started, after its background work and the main thread's queue are done. */
	Intent next() throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null)
				return intent;
			Thread.sleep(20);
		}
		return null;
	}

	/** Opens the screen the app started last. */
	Activity follow() throws Exception {
		Intent intent = next();
		assertNotNull("no screen was started", intent);
		return open(intent);
	}

	/** Logs the start data's user in on the login screen, as SplashScreen opens it, and returns the main menu. */
	AnaMenuler login() throws Exception {
		Activity login = open(new Intent("com.dalvorix.goldmesaj.ANASAYFA"));
		type(login, R.id.editText1, "demo");
		type(login, R.id.editText2, "1234");
		click(login, R.id.button1);
		return (AnaMenuler) follow();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types each {value, warning} pair's value into a field, presses a button and checks the warning shown. */
	static void uyarilar(Activity activity, int alan, int dugme, String[][] durumlar) {
		for (String[] durum : durumlar) {
			type(activity, alan, durum[0]);
			click(activity, dugme);
			assertEquals(durum[0], durum[1], toast());
		}
	}

	/** Points the app at a port where nothing answers, as when a request fails, until the next test. */
	static void sunucuYok() {
		System.setProperty("goldmesaj.server", "http://127.0.0.1:1");
	}

	/** Puts the device's network up or down. */
	void network(boolean up) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** The start data's user as the server holds it now. */
	static JSONObject demo() throws Exception {
		return server.state.getJSONArray("users").getJSONObject(0);
	}

	/** Gives the start user contacts 10 .. son-1 (numbers 9053000000NN) in one group; ad and soyad may hold %d for NN. */
	static void uyeEkle(String grup, int son, String ad, String soyad) throws Exception {
		JSONArray kisiler = demo().getJSONArray("kisiler");
		for (int i = 10; i < son; i++)
			kisiler.put(new JSONObject().put("id", "3" + i).put("ad", String.format(ad, i))
					.put("soyad", String.format(soyad, i)).put("numara", "9053000000" + i)
					.put("gruplar", new JSONArray().put(grup)));
	}

	/** The item of a row's long-press menu, with the title the screen's onCreateContextMenu gives it. */
	static MenuItem secenek(String baslik, int satir) {
		return new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, satir, satir);
			}
		}.setTitle(baslik);
	}

	/** Picks a date in the dialog that the button opens. */
	static void tarih(Activity activity, int id, LocalDate tarih) {
		click(activity, id);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(tarih.getYear(), tarih.getMonthValue() - 1, tarih.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void sec(Activity activity, int id, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) activity.findViewById(id)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String yazi(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A cell of a SimpleAdapter's row. */
	static Object hucre(ListView liste, int satir, String alan) {
		return ((Map<?, ?>) liste.getAdapter().getItem(satir)).get(alan);
	}

	/** Presses a button of the dialog the app showed last. */
	static void dugme(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Posts a call to the server as the app does; the answer's "error" must be empty. */
	static void istek(String yol, JSONObject body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + yol).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals("", new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("error"));
	}

	/** A sending of demo's as SmsGonderKontrol posts it; sdate empty for now, yyyyMMddHHmmss for later. */
	static void gonder(String sender, String text, String sdate, String... gsm) throws Exception {
		JSONObject message = new JSONObject().put("haric", "").put("sender", sender).put("text", text).put("utf8", "0")
				.put("gsm", new JSONArray(gsm)).put("gruplar", new JSONArray());
		istek("/api/v1/sendsms", new JSONObject().put("username", "demo").put("password", "1234").put("mobil", "1")
				.put("sdate", sdate).put("message", message));
	}

	/** The phonebook, from the main menu. */
	Rehber rehber() throws Exception {
		click(login(), R.id.button3);
		return (Rehber) follow();
	}

	/** demo's last sending as the server holds it. */
	static JSONObject sonGonderim() throws Exception {
		JSONArray gonderimler = demo().getJSONArray("gonderimler");
		return gonderimler.getJSONObject(gonderimler.length() - 1);
	}
}
