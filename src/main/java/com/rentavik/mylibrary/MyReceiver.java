/*
 * Turns each alarm broadcast scheduled by MiscellaneousLibrary.Notifikacija_ into a visible
 * notification. onReceive stores the notification manager in NM before calling
 * izbrisiNotifikaciju, which depends on that field being set.
 */
package com.rentavik.mylibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {




	public static final String SUBJECT_KEY = "subject_key";
	public static final String BODY_KEY = "body_key";
	public static final String TITLE_KEY = "TITLE_KEY";
	public static final String ID_KEY = "id";

	NotificationManager NM;

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		NM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Falls back to 101 when the broadcast carries no id.
		int idNotif = intent.getIntExtra(ID_KEY, 101);
		// Clears any notification already shown under this id, so the new one replaces it.
		this.izbrisiNotifikaciju(idNotif);

		// Notifikacija_ sets only SUBJECT_KEY and ID_KEY, so title and body arrive null and the
		// subject becomes the visible text.
		String title = intent.getStringExtra(TITLE_KEY);
		String subject = intent.getStringExtra(SUBJECT_KEY);
		String body  = intent.getStringExtra(BODY_KEY);

		Log.i("Unity","Prikazujem notifikaciju " + subject);

		Intent intent_notif = new Intent(context, MiscellaneousLibrary.class);
		intent_notif.putExtra("notif_clicked", subject);
		// Using idNotif as the request code keeps each notification's tap intent distinct.
		PendingIntent pi = PendingIntent.getActivity(context, idNotif, intent_notif, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle("Funny Camera")
		.setContentText(subject)
		.setContentIntent(pi)
		.setAutoCancel(true)
		.setWhen(System.currentTimeMillis())
		.setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.notifikacija));

		Notification notification = builder.build();


		NM.notify(idNotif, notification);
	}

	public void izbrisiNotifikaciju(int idNotifikacija)
	{

		NM.cancel(idNotifikacija); 
	}

}
