/*
 * Posts a reminder notification when the alarm fires, but only while the app is not in the
 * foreground, choosing one of three messages at random. Tapping the notification opens
 * SplashScreen with the extra "value" set to "local_notification".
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

public class TimeAlarm extends BroadcastReceiver {

	NotificationManager nm;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(!NativeUtils.isAppInForeground(context))  
	    {  
	        //show local notification
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			CharSequence notificationText = "";
			// nextInt(3) yields 0, 1 or 2, so each message has a one-in-three chance; 2 reaches
			// the final else.
			int r = new Random().nextInt(3);
			if(r ==0)
			{
				notificationText = "Rohit: Haven’t had a good partnership in a while. I need you partner!";
			}
			else if(r ==1)
			{
				notificationText = "Your fans are missing you. Let’s give them some Batting-action";
			}
			else
			{
				notificationText = "You haven’t broken any records recently, Pad up Champ!";
			}
			
			//--------------------------------------------------------
			Intent i = new Intent(); 
			// Naming the package and class makes the intent explicit, so it opens SplashScreen
			// directly.
			i.setClassName("com.nordedex.rohitcricket", SplashScreen.class.getName()); 
			i.putExtra("value", "local_notification");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request
			// code 0. FLAG_ONE_SHOT lets this pending intent be used only once.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,  i , PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			
			Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			
			NotificationCompat.Builder mBuilder =
					  new NotificationCompat.Builder(context);
					
					Notification mNotification = mBuilder
					 .setContentIntent(contentIntent)
				    .setSmallIcon(R.mipmap.ic_stat_push_notification_01)
				    .setAutoCancel(true)
				    .setContentIntent(contentIntent)
				    .setLights(255, 4000, 100)
				    .setSound(alarmSound, AudioManager.STREAM_SYSTEM)
				    .setTicker("Rohit Cricket Championship")
				    .setContentTitle("Rohit Cricket Championship")
				    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))
				    .setContentText(notificationText)
				    .build()
				    ;
			
			// The id 1234 is reused, so a later alarm replaces a notification still shown instead
			// of adding a second one.
			nm.notify(1234, mNotification);
			//--------------------------------------------------------
	    }
	}
}
