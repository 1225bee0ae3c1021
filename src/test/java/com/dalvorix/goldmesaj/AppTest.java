package com.dalvorix.goldmesaj;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;

import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import phone.PhoneContacts;
import server.StubServer;

/** The app as the phone runs it: the server stand-in answers, the phone's contacts are there, the network is up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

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

	/** Puts the device's network up or down. */
	void network(boolean up) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}
}
