package com.dalvorix.goldmesaj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		/*Telefona gelen mesajları alır*/
		Bundle pdusBundle = intent.getExtras();//Mesaj özelliklerini alır
		Object[] pdus = (Object[]) pdusBundle.get("pdus");
		SmsMessage message = SmsMessage.createFromPdu((byte[]) pdus[0]);//İlk PDU'dan mesaj oluşturuluyor
		//mesaj alanı tanımlanıyor.
		String mesaj = message.getMessageBody();
		//gelen mesaj kontrol ediliyor.
		if(mesaj.contains("innomobil.com giris bilgileriniz") && mesaj.split(":").length > 3){
			
			String[] kelime1 = mesaj.split(":",2);//iki noktaya göre bölüyor
			String kelime2=kelime1[1];
			String[] kelime3 = kelime2.split(":",2);
			String kelime4=kelime3[1];
			String[] kelime5 = kelime4.split(":");
			//Şifre kelimesi varsa kaldırıyor,boşluksa kaldırıyor.
			String kelime6 = kelime5[0];
			String kelime7 = kelime6.replaceAll("\\Sifre", "");
			String isim = kelime7.replaceAll("\\s+", "");
			String kelime8 = kelime5[1];
			String parola = kelime8.replaceAll("\\s+", "");
		
			Intent i = new Intent(context, MainActivity.class);
			
			Bundle bnd_mesaj = new Bundle();
			bnd_mesaj.putString("username", isim);
			bnd_mesaj.putString("password", parola);
			//ekran yönlendirme yapıyor.
			Toast.makeText(context, "Giriş Sayfasına Yönlendiriliyorsunuz.", Toast.LENGTH_SHORT).show();  
			Toast.makeText(context, "Giriş yapabilirsiniz...", Toast.LENGTH_LONG).show();  
			
			i.putExtras(bnd_mesaj);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//receiver içinden activity başlatmak için gerekli
			context.startActivity(i);
		}
		
		
	}

}
