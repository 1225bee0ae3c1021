/*
 * Stores typed settings in one private SharedPreferences file, writing each number or boolean as
 * its string form and parsing it back on read. One editor, opened in the constructor, serves every
 * setter.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	public final static String LOG_TAG = "GOLDMESAJ";

	private static final String APP_SHARED_PREFS = "AKILLISEPET";// Name of the file
	
	public final static String KEY_PREFS_BEFORE_LOGIN_TOKEN = "BEFORE_LOGIN_TOKEN";
	public final static String KEY_PREFS_LOGIN_TOKEN = "LOGIN_TOKEN";

	public final static String KEY_REGISTRATION_ID = "REGISTRATION_ID";

	private SharedPreferences _sharedPrefs;
	private SharedPreferences.Editor _prefsEditor;

	/**
	 * With a null context both fields stay null, so every getter and setter needs a non-null
	 * context.
	 */
	public AppPreferences(Context context) {
		if (context != null) {
			this._sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
			this._prefsEditor = _sharedPrefs.edit();
		}
	}
	
	public void setDouble(String key, double value){
		_prefsEditor.putString(key, Double.toString(value));
		// Each setter commits at once, and commit writes synchronously, so the value is on disk
		// when the call returns.
		_prefsEditor.commit();
	}

	public double getDouble(String key){
		// A missing key yields 0.0. A stored value that is not a number throws
		// NumberFormatException, and getLong and getInt behave the same way.
		return Double.parseDouble(_sharedPrefs.getString(key, "0.0"));
	}

	public String getString(String key){
		String ret = null;
		
		// An absent key gives null, so a stored empty string can be told apart from no value.
		if( _sharedPrefs.contains(key) )
			ret = _sharedPrefs.getString(key, "");

		return ret;
	}

	public void setString(String key, String text){
		_prefsEditor.putString(key, text);
		_prefsEditor.commit();
	}
	
	public void setBoolean(String key, boolean value){
		_prefsEditor.putString(key, Boolean.toString(value));
		_prefsEditor.commit();
	}

	public boolean getBoolean(String key){
		return Boolean.parseBoolean(_sharedPrefs.getString(key, "false"));
	}

	public void setLong(String key, long value){
		_prefsEditor.putString(key, String.valueOf(value));
		_prefsEditor.commit();
	}

	public long getLong(String key){
		return Long.parseLong(_sharedPrefs.getString(key, "0"));
	}
	
	public void setInt(String key, int value){
		_prefsEditor.putString(key, String.valueOf(value));
		_prefsEditor.commit();
	}
	
	public int getInt(String key){
		return Integer.parseInt(_sharedPrefs.getString(key, "0"));
	}
}
