/*
 * Checks that the two alarm receivers post their reminder only while the app's own process is not
 * in the foreground, and that tapping the reminder opens SplashScreen with a "value" extra naming
 * which reminder it is. appIs replaces the ActivityManager's process list with a single entry for
 * this app's package at a chosen importance, and fire calls onReceive directly and then reads
 * notification 1234.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeAlarmTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void appIs(int importance) {
		// The entry carries this app's package name; the last test shows that an entry with any
		// other package name is not taken as the app.
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		p.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
	}

	private Notification fire(BroadcastReceiver alarm) {
		alarm.onReceive(app, new Intent());
		// Both receivers post under id 1234, so a second reminder replaces the first rather than
		// adding to it.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1234);
	}

	private void assertOpensSplash(Notification n, String value) {
		// The intent wrapped in the notification's PendingIntent, which is what a tap would start.
		Intent opened = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SplashScreen.class.getName(), opened.getComponent().getClassName());
		assertEquals(value, opened.getStringExtra("value"));
	}

	@Test
	public void remindersPostOnlyWhileTheAppIsInTheBackground() {
		appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		// In the foreground neither receiver posts anything, so no notification 1234 exists.
		assertNull(fire(new TimeAlarm()));
		assertNull(fire(new TimeAlarm2()));

		appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		assertOpensSplash(fire(new TimeAlarm()), "local_notification");
		assertOpensSplash(fire(new TimeAlarm2()), "local_notification_full_energy");
		// One notification, not two: TimeAlarm2's reminder replaced TimeAlarm's under the shared
		// id.
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void anotherProcessInTheForegroundDoesNotCount() {
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other.app", 2, null);
		other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
		// A foreground process with another package name leaves this app counted as background.
		assertFalse(com.carlospinan.utils.NativeUtils.isAppInForeground(app));
	}
}
