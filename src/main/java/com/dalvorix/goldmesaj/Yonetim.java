/*
 * Admin login screen that posts the username and password as JSON to a login endpoint and, when
 * the reply's "error" field is empty, fetches a credit value, saves it and opens AdminMenu.
 * onCreate first reads any stored credentials from "loginPrefs_admin", asks the credit endpoint
 * with them and shows the answer in a toast, then fills the form if "remember me" was saved. The
 * click handler checks connectivity, stages the credentials on the preference editor according to
 * the checkbox, and commits only after a successful login. admingiris and Kredi share the sonuc
 * field, so its value is whatever the last of them stored.
 */
package com.dalvorix.goldmesaj;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import utils.UrlProvider;

public class Yonetim extends Activity {

	/**
	 * Both endpoints receive the same JSON body with "username" and "password" keys.
	 */
	public static final String url_adminlogin = UrlProvider.adres("http://203.0.113.10/adminapi/v1/login");
	public static final String url_adminkredi = UrlProvider.adres("http://203.0.113.10/adminapi/v1/kredi");

	Button bt_giris;
	EditText et_username, et_password;
	String username_admin, password_admin, sonuc = "";
	// the password of the session when "remember me" is off: kept in memory, not in the preferences
	static String password_oturum = "";
	BaglantiKontrol baglantikontrol;
	AlertDialog alertDialog;

	SharedPreferences loginPreferences_admin;
	SharedPreferences.Editor loginPrefsEditor_admin;
	Boolean saveLogin_admin;
	CheckBox cb_benihatirla;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_right);
		this.setContentView(R.layout.yonetim);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar ab = getActionBar();

		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D09D24"));
		ab.setBackgroundDrawable(colorDrawable);

		// An exception at any step ends setup at that point with nothing shown, so later steps,
		// including installing the click listener, do not run.
		try {

			tanimlamalar();

			baglantikontrol = new BaglantiKontrol(getApplicationContext());

			SharedPreferences mSharedPrefs = getSharedPreferences("loginPrefs_admin", MODE_PRIVATE);
			username_admin = mSharedPrefs.getString("username_admin", "");
			// Falls back to "" when no password is stored, which is the case after a commit made
			// with "remember me" off, so Kredi is then called with an empty password.
			password_admin = mSharedPrefs.getString("password_admin", "");

			// Runs the credit request synchronously before the screen finishes setting up.
			final String kd = Kredi(username_admin, password_admin);

			Toast.makeText(getApplication(), kd, 1000).show();

			alertDialog = new AlertDialog.Builder(Yonetim.this).create();
			alertDialog.setTitle("Uyar\ufffd!");
			alertDialog.setMessage("\ufffdzg\ufffdn\ufffdz!L\ufffdtfen internet ba\ufffdlant\ufffdn\ufffdz\ufffd kontrol ediniz.");

			loginPreferences_admin = getSharedPreferences("loginPrefs_admin", MODE_PRIVATE);
			loginPrefsEditor_admin = loginPreferences_admin.edit();

			saveLogin_admin = loginPreferences_admin.getBoolean("saveLogin_admin", false);

			// saveLogin_admin is unboxed here; getBoolean with the false default never returns
			// null.
			if (saveLogin_admin == true) {

				et_username.setText(loginPreferences_admin.getString("username_admin", ""));
				et_password.setText(loginPreferences_admin.getString("password_admin", ""));
				cb_benihatirla.setChecked(true);

			} else {
				et_username.setText("");
				et_password.setText("");
				cb_benihatirla.setChecked(false);
			}

			bt_giris.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!baglantikontrol.isConnectingToInternet()) {

						// Replaces the dialog's OK button on each offline click; the button only
						// closes the dialog.
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						alertDialog.show();
						alertDialog.setTitle("Info");
					} else {

						username_admin = et_username.getText().toString();
						password_admin = et_password.getText().toString();

						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et_username.getWindowToken(), 0);

						// These edits are only staged on the shared editor; they reach storage at
						// the commit below, so a failed login leaves stored values untouched until
						// a later successful login commits them.
						if (cb_benihatirla.isChecked()) {
							loginPrefsEditor_admin.putBoolean("saveLogin_admin", true);
							loginPrefsEditor_admin.putString("username_admin", username_admin);
							loginPrefsEditor_admin.putString("password_admin", password_admin);
						} else {
							loginPrefsEditor_admin.putBoolean("saveLogin_admin", false);
							loginPrefsEditor_admin.putString("username_admin", username_admin);
							loginPrefsEditor_admin.remove("password_admin");
							cb_benihatirla.setChecked(false);
						}

						// an empty "error" field means the login succeeded
						if (admingiris().equals("")) {
							// Stored before the commit so the credit value is written together
							// with the credentials.
							loginPrefsEditor_admin .putString("kredi_admin", Kredi(username_admin, password_admin));
							Toast.makeText(getApplication(), "basarili", 1000).show();
							loginPrefsEditor_admin.commit();
							// Set only after a successful login, so it always holds a password the
							// server accepted.
							password_oturum = password_admin;

							Intent i = new Intent(Yonetim.this, AdminMenu.class);
							startActivity(i);

						} else {
							Toast.makeText(getApplication(), "Kullan\ufffdc\ufffd Ad\ufffd veya \ufffdifre Hatal\ufffd.", Toast.LENGTH_LONG).show();
							et_username.setError("Kullan\ufffdc\ufffd Ad\ufffd veya \ufffdifre Hatal\ufffd.");
						}

					}

				}
			});

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}

	public void tanimlamalar() {
		et_username = (EditText) findViewById(R.id.editText1);
		et_password = (EditText) findViewById(R.id.editText2);

		cb_benihatirla = (CheckBox) findViewById(R.id.checkBox1);
		bt_giris = (Button) findViewById(R.id.button1);
	}

	/**
	 * Reads the credentials straight from the text fields, posts them and returns the reply's
	 * "error" string; for a reply such as {"error":""} it returns "" and the caller treats that as
	 * success.
	 */
	public String admingiris() {

		DefaultHttpClient client = new DefaultHttpClient();
		JSONObject object = new JSONObject();
		String hata = null;

		try {
			HttpPost httpPostRequest = new HttpPost(url_adminlogin);

			object.put("username", et_username.getText().toString());
			object.put("password", et_password.getText().toString());

			StringEntity se = new StringEntity(object.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPostRequest.setEntity(se);

			HttpResponse response = client.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				InputStream Data = entity.getContent();
				String result = JsonConvert.convertStreamToString(Data);

				JSONObject json = new JSONObject(result);
				// getString throws when the key is missing; the catch below then leaves hata null
				// and the method returns "error".
				hata = json.getString("error");
				sonuc = hata;
			}

		} catch (Exception e) {
		}

		if (hata == null) {
			// no valid answer from the server: the login did not succeed
			return "error";
		}

		return hata;

	}

	/**
	 * Sends the same request shape to the credit endpoint and returns the reply's "result" field;
	 * the parameters shadow the fields of the same names.
	 */
	public String Kredi(String username_admin, String password_admin) {

		DefaultHttpClient client = new DefaultHttpClient();
		JSONObject object = new JSONObject();
		JSONObject json = new JSONObject();

		try {
			HttpPost httpPostRequest = new HttpPost(url_adminkredi);

			object.put("username", username_admin);
			object.put("password", password_admin);

			StringEntity se = new StringEntity(object.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPostRequest.setEntity(se);

			HttpResponse response = client.execute(httpPostRequest);
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				InputStream Data = entity.getContent();
				String result = JsonConvert.convertStreamToString(Data);

				json = new JSONObject(result);
				sonuc = json.getString("result");

			}

		} catch (Exception e) {
		}

		// On a failed request or a null entity this returns sonuc unchanged: "" at first, or the
		// last "error" string admingiris stored.
		return sonuc;
	}
}
