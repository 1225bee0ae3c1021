/*
 * Maps Turkish letters to plain ones by position: each character of TURKCE becomes MUADIL's at the
 * same index, so "çığ" gives "cig".
 */
package com.dalvorix.goldmesaj;

public class StringKontrol {

	static final String TURKCE = "çÇğĞıİöÖşŞüÜ";
	static final String MUADIL = "cCgGiIoOsSuU";

	//Türkçe karakterleri muadili karakterlere dönüştürür.
	public static String stringTurkceKarakter(String metin) {
		for (int i = 0; i < TURKCE.length(); i++) {
			metin = metin.replace(TURKCE.charAt(i), MUADIL.charAt(i));
		}
		return metin;
	}
}
