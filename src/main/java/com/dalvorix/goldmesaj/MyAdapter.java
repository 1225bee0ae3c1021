/*
 * Binds each Item of the list to the row layout, putting its name in tw_ad and its number in
 * tw_numara.
 */
package com.dalvorix.goldmesaj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//KisiArama'da bulunan kişileri satır satır gösterir.
public class MyAdapter extends ArrayAdapter<Item> {

	public MyAdapter(Context context, ArrayList<Item> items) {
		super(context, R.layout.row, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused as is and only its two texts are overwritten; a new one is
		// inflated without attaching it to the parent.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false);
		Item item = getItem(position);
		((TextView) row.findViewById(R.id.tw_ad)).setText(item.adsoyad);
		((TextView) row.findViewById(R.id.tw_numara)).setText(item.numara);
		return row;
	}
}
