/*
 * Shows each SmsNoEkleVeri's number in the tw_numara view of a row built from the layout the
 * caller passes in.
 */
package com.dalvorix.goldmesaj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//SmsGrupSec'te eklenen numaraları listeler.
public class SmsNoEkleCustomAdapter extends ArrayAdapter<SmsNoEkleVeri> {

	/**
	 * Kept because getView inflates it itself; that layout must contain a TextView with id
	 * tw_numara.
	 */
	int layout;

	public SmsNoEkleCustomAdapter(Context context, int layout, ArrayList<SmsNoEkleVeri> numaralar) {
		super(context, layout, numaralar);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		((TextView) row.findViewById(R.id.tw_numara)).setText(getItem(position).getNumara());
		return row;
	}
}
