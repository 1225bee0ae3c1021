/*
 * Builds server endpoint addresses: getSmsUrl maps an integer id from the constants below to a
 * path under "/api/v1/" on a fixed base address. adres lets the "goldmesaj.server" system property
 * replace that base's scheme and host. The base is rebuilt on every call, so a property set later
 * applies to the next address built.
 */
package utils;

public class UrlProvider {

	/*
	 * URL LISTESI
	 */
	public static final int URL_LOGIN = 1001;
	public static final int URL_KREDI = 1002;
	public static final int URL_BLACKLIST_LISTE = 1003;
	public static final int URL_BLACKLIST_EKLE = 1004;
	public static final int URL_BLACKLIST_SIL = 1005;
	public static final int URL_GONDERIM_DETAY = 1006;
	public static final int URL_KISI_BUL = 1007;
	public static final int URL_GRUP_GUNCELLE = 1008;
	public static final int URL_GRUP_SIL = 1009;
	public static final int URL_GRUP_EKLE = 1010;
	public static final int URL_KISI_SIL = 1011;
	public static final int URL_GRUP_KISI_SAYISI = 1012;
	public static final int URL_GRUPLAR = 1013;
	public static final int URL_BILGI = 1014;
	public static final int URL_CHANGE_PASSWORD = 1015;
	public static final int URL_REPORTS = 1016;
	public static final int URL_ALFANUMERIK = 1017;	
	public static final int URL_REHBER_YUKLE = 1018;
	public static final int URL_KISI_GIR = 1019;
	public static final int URL_SIFREMI_UNUTTUM = 1020;
	/**
	 * Ids run from 1001 to 1021 and each has one case in getSmsUrl; an id added without a case
	 * makes getSmsUrl return null.
	 */
	public static final int URL_SEND_SMS = 1021;
	/*
	 * URL LISTESI - BITIS
	 */
	
	/*
	 * Sunucu adresi: "goldmesaj.server" sistem ayarı (ör. http://127.0.0.1:8080) verilirse
	 * uygulamanın çağırdığı her adresin sunucu kısmı onunla değişir; verilmezse adres aynen kalır.
	 */
	public static String adres(String url){
		String server = System.getProperty("goldmesaj.server");
		return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
	}

	public static String getSmsUrl(int sOrderId ){
		String sRet = null;
		
		// Production Server
		String sServerUrl = adres("http://203.0.113.10");
		sServerUrl += "/api/v1/";
		// An unknown id matches no case and leaves sRet null. For example, URL_KREDI (1002) yields
		// the base plus "/api/v1/kredi".
		switch(sOrderId){
		case URL_LOGIN:
			sRet = sServerUrl + "login";
			break;
		case URL_KREDI:
			sRet = sServerUrl + "kredi";
			break;
		case URL_BLACKLIST_LISTE:
			sRet = sServerUrl + "kliste";
			break;
		case URL_BLACKLIST_EKLE:
			sRet = sServerUrl + "kekle";
			break;			
		case URL_BLACKLIST_SIL:
			sRet = sServerUrl + "ksil";
			break; 			
		case URL_GONDERIM_DETAY:
			sRet = sServerUrl + "report";
			break;
		case URL_KISI_BUL:
			sRet = sServerUrl + "kisibul";
			break;
		case URL_GRUP_GUNCELLE:
			sRet = sServerUrl + "grupguncelle";
			break;
		case URL_GRUP_SIL:
			sRet = sServerUrl + "grupsil";
			break;
		case URL_GRUP_EKLE:
			sRet = sServerUrl + "grupekle";
			break;
		case URL_KISI_SIL:
			sRet = sServerUrl + "kisisil";
			break;
		case URL_GRUP_KISI_SAYISI:
			sRet = sServerUrl + "grupkisisayisi";
			break;
		case URL_GRUPLAR:
			sRet = sServerUrl + "gruplar";
			break;
		case URL_BILGI:
			sRet = sServerUrl + "bilgi";
			break;
		case URL_CHANGE_PASSWORD:
			sRet = sServerUrl + "changepassword";
			break;
		case URL_REPORTS:
			sRet = sServerUrl + "reports";
			break;	
		case URL_ALFANUMERIK:
			sRet = sServerUrl + "alfanumerik";
			break;	
		case URL_REHBER_YUKLE:
			sRet = sServerUrl + "rehberyukle";
			break;
		case URL_KISI_GIR:
			sRet = sServerUrl + "kisigir";
			break;
		case URL_SIFREMI_UNUTTUM:
			sRet = sServerUrl + "sifremiunuttum";
			break;
		case URL_SEND_SMS:
			sRet = sServerUrl + "sendsms";
			break;
		}
		return sRet;
	}

}
