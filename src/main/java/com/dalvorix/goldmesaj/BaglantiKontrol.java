package com.dalvorix.goldmesaj;

import android.content.Context;

//Sunucu çağrılarından önce internet bağlantısını kontrol eder.
public class BaglantiKontrol {

	private Context context;

	public BaglantiKontrol(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		return SplashScreen.isNetworkAvailable(context);
	}
}
