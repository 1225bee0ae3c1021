/*
 * Shows the credit reports screen by inflating its layout and does nothing more.
 */
package com.dalvorix.goldmesaj;

import android.app.Activity;
import android.os.Bundle;

public class KrediRaporlar extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.krediraporlar);
	}

}
