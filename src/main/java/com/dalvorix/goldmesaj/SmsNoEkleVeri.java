/*
 * Holds one phone number string as a mutable value object for number lists.
 */
package com.dalvorix.goldmesaj;

//gsm listelemek için kullanıyor
public class SmsNoEkleVeri {
	
	String numara;

	public String getNumara() {
		return numara;
	}

	public void setNumara(String numara) {
		this.numara = numara;
	}

	public SmsNoEkleVeri(String numara) {
		
		this.numara = numara;
	}

}
