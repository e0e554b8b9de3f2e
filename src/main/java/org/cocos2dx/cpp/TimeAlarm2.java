/*
 * Broadcast receiver that, only while the app is not in the foreground, posts a full-energy
 * notification carrying one of three randomly picked messages. Tapping the notification starts the
 * splash screen activity in a new task, with an extra that names this notification as the launch
 * source.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.carlospinan.utils.NativeUtils;
import com.nordedex.rohitcricket.R;

import java.util.Random;

public class TimeAlarm2 extends BroadcastReceiver {

	NotificationManager nm;
	@Override
	public void onReceive(Context context, Intent intent) {

		// When the app is in front, the broadcast is dropped and no notification is posted.
		if (!NativeUtils.isAppInForeground(context)) {
			nm = (NotificationManager)context.
					getSystemService(Context.NOTIFICATION_SERVICE);
			Random r = new Random();
			// nextInt(3) returns 0, 1 or 2: 0 and 1 pick the first two messages, and 2 falls
			// through to the else branch.
			int choice = r.nextInt(3);
			CharSequence message;
			if( choice == 0)
				message="You've been energized! Let's get Batting!";
			else if(choice == 1)
				message="Lock, stock and Energized! Time for some action!";
			else
				message="Your energy is refilled to the max! Let's get into a Tournament!";

			Intent i = new Intent();
			i.setClassName("com.nordedex.rohitcricket", "org.cocos2dx.cpp.SplashScreen");
			i.putExtra("value", "local_notification_full_energy");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

			// With request code 0 and FLAG_UPDATE_CURRENT, each broadcast updates the extras of
			// the same pending intent instead of adding a new one. FLAG_ONE_SHOT lets it fire only
			// once.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			Notification notification = builder.setContentIntent(contentIntent)
					.setSmallIcon(R.mipmap.ic_energy_push).setAutoCancel(true)
					.setContentIntent(contentIntent)
					.setLights(255, 4000, 100)
					.setSound(soundUri,AudioManager.STREAM_SYSTEM)
					.setTicker("Rohit Cricket Championship")
					.setContentTitle("Rohit Cricket Championship")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setContentText(
							message)
					.build();

			// The fixed id means a later broadcast replaces a notification that is still shown,
			// rather than stacking a second one.
			nm.notify(1234, notification);
		}
	}

}
