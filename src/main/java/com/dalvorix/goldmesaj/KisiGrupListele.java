/*
 * Holds the app's shared screen state as static fields: lists of strings, some strings, Boolean
 * flags and int counters, with no methods. Any class in the package can read or change these
 * fields directly. A value written by one screen is the value every other screen sees next.
 */
package com.dalvorix.goldmesaj;

import java.util.ArrayList;

public class KisiGrupListele {


	/**
	 * Each field is static, so there is one copy per loaded class and every user of it shares the
	 * same list; nothing in this class ever clears or replaces these lists.
	 */
	static ArrayList<String> kisiler = new ArrayList<String>();
	static ArrayList<String> numaralar = new ArrayList<String>();
	/**
	 * These strings have no initializer, so each one is null until some caller assigns it; code
	 * that reads one before it is set must expect null.
	 */
	static String no,bastarih_sonbes,bittarih_sonbes,username,ileri_tarih,ileri_saat,password,sira,alfanumerik,gonderimbasligi,raportipi,grupid_kopya,bastarih,bittarih,mesaj;
	static ArrayList<String> grupidler = new ArrayList<String>();
	static ArrayList<String> grupid2 = new ArrayList<String>();
	static ArrayList<String> grupboyut = new ArrayList<String>();
	static ArrayList<String> grupid_smsgonder = new ArrayList<String>();
	static ArrayList<String> grupid_kisiekle = new ArrayList<String>();
	static ArrayList<String> mesaj_id = new ArrayList<String>();
	static ArrayList<String> date_time = new ArrayList<String>();
	static ArrayList<String> sms_count = new ArrayList<String>();
	static ArrayList<String> status_ok = new ArrayList<String>();
	static ArrayList<String> status_wait = new ArrayList<String>();
	static ArrayList<String> status_fail = new ArrayList<String>();
	static ArrayList<String> gsm_count = new ArrayList<String>();
	static ArrayList<String> sender = new ArrayList<String>();
	static ArrayList<String> text = new ArrayList<String>();
	static ArrayList<String> tarih = new ArrayList<String>();
	static ArrayList<String> num_kontrol = new ArrayList<String>();
	static ArrayList<String> tarihler = new ArrayList<String>();
	static ArrayList<String> grupadlar = new ArrayList<String>();
	static ArrayList<String> rehber_kisiid = new ArrayList<String>();
	static ArrayList<String> rehber_kisiad = new ArrayList<String>();
	static ArrayList<String> rehber_kisino = new ArrayList<String>();
	static ArrayList<String> grupkisi_no = new ArrayList<String>();
	static ArrayList<String> grupkisi_id = new ArrayList<String>();
	static ArrayList<String> grupkisi_ad = new ArrayList<String>();
	static ArrayList<String> grupkisi_soyad = new ArrayList<String>();
	static ArrayList<String> arakisi_no = new ArrayList<String>();
	static ArrayList<String> arakisi_id = new ArrayList<String>();
	static ArrayList<String> arakisi_ad = new ArrayList<String>();
	static ArrayList<String> arakisi_soyad = new ArrayList<String>();
	static ArrayList<String> smsgrupsec_haric = new ArrayList<String>();
	static ArrayList<String> blacklist = new ArrayList<String>();
    static ArrayList<String> blacklist_sil = new ArrayList<String>();
    static ArrayList<String> blacklist_ekle = new ArrayList<String>();
    /**
     * bool_ekle is the only flag that starts true; the other flags start false and the int fields
     * start at 0. They are boxed Booleans, so if one is set to null, unboxing it in a condition
     * throws.
     */
    static Boolean bool_ekle=true; 
    static Boolean bool_aragrup = false;
    static int tasi=0;
    static Boolean bool_check=false;
    static int sms_sayisi=0;
    static int position=0;
    static int toplam=0;
    static Boolean bool_press=false;
    static Boolean bool_karakter=false;
    static Boolean bool_rehber=false;
    static String play_url="https://play.google.com/store/apps/details?id=com.dalvorix.goldmesaj&hl=tr";
    static int messageType=0;


}
