/*
 * The app's start on this machine, as Android's launcher would do it, under Robolectric: the server
 * stand-in answers on a local port, the phone's contacts stand-in is registered, the device's network is
 * up (Robolectric's default), SplashScreen is started from the launcher Intent, and the Intent it sends
 * is followed to the screen it names, whose fields and buttons are printed. It holds no logic of the app.
 * Run: mvn -q test-compile exec:exec@start
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.PhoneContacts;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("goldmesaj.server", "http://127.0.0.1:" + server.port());
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		Application app = RuntimeEnvironment.getApplication();

		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		Activity screen = open(app, intent);
		System.out.println("Started " + screen.getClass().getSimpleName());
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(app).getNextStartedActivity();
		}
		if (next == null)
			throw new AssertionError(screen.getClass().getSimpleName() + " opened no screen");
		screen = open(app, next);
		System.out.println(screen.getClass().getSimpleName() + " (" + next.getAction() + ") shows:");
		print(screen.getWindow().getDecorView(), "  ");
		server.stop();
	}

	static Activity open(Application app, Intent intent) throws Exception {
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && (view.getId() >>> 24) == 0x7f) {
			TextView text = (TextView) view;
			String hint = text.getHint() == null ? "" : " hint \"" + text.getHint() + "\"";
			System.out.println(indent + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId())
					+ ": \"" + text.getText() + "\"" + hint);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
