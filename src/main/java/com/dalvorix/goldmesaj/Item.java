package com.dalvorix.goldmesaj;

//KisiArama sonuç listesinin bir satırı: ad soyad ve numara.
public class Item {

	String adsoyad;
	String numara;

	public Item(String adsoyad, String numara) {
		this.adsoyad = adsoyad;
		this.numara = numara;
	}
}
