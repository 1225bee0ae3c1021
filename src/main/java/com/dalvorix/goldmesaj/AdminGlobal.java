package com.dalvorix.goldmesaj;

public class AdminGlobal {
	static String rapor_tur= "" ; /* rapor_grubu grid icin secilen tur bilgisi */
	static String bas_tarih="";
	static String bit_tarih="";
	static int pos_bayi = 0 ;
	static int pos_kurum = 0;
	static int pos_kullanici=0;
	static int pos_raportipi=0;
}
