/*
 * Stand-in for the phone's contacts, which Robolectric lacks: a ContentProvider that answers
 * ContactsContract Phone queries (DISPLAY_NAME, NUMBER, _ID) from the rows of /phone/contacts.json.
 * The launcher and the tests register it under ContactsContract.AUTHORITY.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneContacts extends ContentProvider {

	private final List<JSONObject> rows = new ArrayList<JSONObject>();

	@Override
	public boolean onCreate() {
		try (InputStream in = PhoneContacts.class.getResourceAsStream("/phone/contacts.json")) {
			JSONArray list = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < list.length(); i++) {
				JSONObject row = list.getJSONObject(i);
				row.put(Phone._ID, String.valueOf(i + 1));
				rows.add(row);
			}
		} catch (Exception e) {
			throw new IllegalStateException("phone/contacts.json", e);
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Selection and its arguments are ignored in this stub, so every row is returned, unlike
		// Android's contacts provider, which filters rows by the selection.
		String[] columns = projection != null ? projection : new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER };
		List<JSONObject> sorted = new ArrayList<JSONObject>(rows);
		if (sortOrder != null && sortOrder.startsWith(Phone.DISPLAY_NAME)) {
			Collator collator = Collator.getInstance(new Locale("tr", "TR"));
			sorted.sort((a, b) -> collator.compare(a.optString(Phone.DISPLAY_NAME), b.optString(Phone.DISPLAY_NAME)));
		}
		MatrixCursor cursor = new MatrixCursor(columns);
		for (JSONObject row : sorted) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++)
				values[i] = row.optString(columns[i], null);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return Phone.CONTENT_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes throw here, unlike Android's contacts provider, which accepts inserts, updates
		// and deletes.
		throw new UnsupportedOperationException("read-only contacts");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only contacts");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only contacts");
	}
}
