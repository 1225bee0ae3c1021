package com.dalvorix.goldmesaj;

import android.app.Application;
import android.os.StrictMode;

/**
 * The screens call the server synchronously on the main thread, which the platform refuses by
 * default; the app permits it for its whole process before any screen or receiver runs.
 */
public class Uygulama extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
	}
}
