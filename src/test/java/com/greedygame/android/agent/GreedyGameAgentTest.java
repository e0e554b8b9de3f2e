/*
 * Tests GreedyGameAgent through its static singleton, which is reset by reflection before each
 * test. They cover how AppActivity, install and the referrer receiver create the agent, and what
 * init reports to an IAgentListener offline or without permissions. They also cover how a cached
 * theme's files are found by unit id and name, how actions reach listeners, the debug campaign's
 * manifest check, and custom events with lifecycle and connectivity handling. Callbacks on the
 * main looper appear only after idle, so most tests idle between a call and its asserts.
 */
package com.greedygame.android.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.greedygame.android.exceptions.AgentInitNotCalledException;
import com.greedygame.android.exceptions.GameIDNotFoundException;
import com.greedygame.android.exceptions.UnitIDNotFoundException;
import com.greedygame.android.network.VolleyMan;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PrefHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GreedyGameAgentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every listener callback and every action listener a test registers appends here, so
	 * assertions compare the exact order of events.
	 */
	private final List<String> heard = new ArrayList<>();
	private final IAgentListener listener = new IAgentListener() {
		public void onAvailable() {
			heard.add("available");
		}

		public void onUnavailable() {
			heard.add("unavailable");
		}

		public void onProgress(int progress) {
			heard.add("progress " + progress);
		}

		public void onPermissionsUnavailable(ArrayList<String> permissions) {
			heard.add("permissions " + permissions);
		}
	};

	private static Object field(Object on, String name) throws Exception {
		// Reads a private field of GreedyGameAgent by name; passing null as the object reads a
		// static field.
		Field f = GreedyGameAgent.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(on);
	}

	// The agent is a static singleton: each test starts with none.
	@Before
	public void noAgent() throws Exception {
		Field f = GreedyGameAgent.class.getDeclaredField("mGreedyGameAgent");
		f.setAccessible(true);
		// Clears the static agent and the referrer flag left by an earlier test. Both permissions
		// are then granted, so a test that needs one missing denies it itself.
		f.set(null, null);
		((AtomicBoolean) field(null, "refInstallReceived")).set(false);
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
	}

	private static void idle() {
		// Runs everything queued on the main looper, where the agent's callbacks and the
		// broadcasts are delivered.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void offline() {
		// With no active network, the device reads as offline.
		shadowOf(cm()).setActiveNetworkInfo(null);
	}

	private ConnectivityManager cm() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private String theme(String... files) throws Exception {
		// Builds a cached campaign folder of empty files named for unit ids and returns its path,
		// which getCampaignPath is expected to give back.
		File dir = new File(app.getFilesDir(), "greedygame/t1");
		dir.mkdirs();
		for (String f : files)
			new File(dir, f).createNewFile();
		return dir.getPath();
	}

	@Test
	public void gameInstallsAndInitsTheAgentWhenEnabled() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		// The first activity has no isGreedyEnabled pref, so no agent exists and getInstance
		// throws.
		assertThrows(AgentInitNotCalledException.class, GreedyGameAgent::getInstance);

		PrefHelper.setBoolForKey(app, "isGreedyEnabled", true);
		Robolectric.buildActivity(AppActivity.class).setup();
		GreedyGameAgent agent = GreedyGameAgent.getInstance();
		idle();
		// init runs a second time after AppActivity's own call, yet the assertion below finds
		// onUnavailable logged only once.
		agent.init();
		idle();
		// The unit lists come from resources, and the float ids already carry the float- prefix.
		assertEquals(Arrays.asList("float-YOUR_FLOAT_UNIT_1", "float-YOUR_FLOAT_UNIT_2"), field(agent, "mFloatUnits"));
		assertEquals(Arrays.asList("YOUR_NATIVE_UNIT_1", "YOUR_NATIVE_UNIT_2"), field(agent, "mUnits"));
		assertEquals(1, ShadowLog.getLogsForTag("GreedyGame").stream().filter(l -> l.msg.equals("onUnavailable")).count());
	}

	@Test
	public void offlineCachedThemeIsServedByUnitIdAndName() throws Exception {
		String path = theme("float-a", "float-a.png", "float-b.png", "float-b.gif", "float-c.gif", "YOUR_NATIVE_UNIT_2");
		GreedyGameAgent agent = GreedyGameAgent.install(activity(), listener);
		// Before init no theme is loaded, so both lookups give null.
		assertNull(agent.getFloatUnitPathById("float-a"));
		assertNull(agent.getNativeUnitPathByName("logo"));

		offline();
		agent.init();
		idle();
		// With no network the cached theme is used: progress is reported at 100, then the campaign
		// is available.
		assertEquals(Arrays.asList("progress 100", "available"), heard);
		assertEquals(path, agent.getCampaignPath());
		assertEquals(path + "/float-a", agent.getFloatUnitPathById("float-a"));
		// float-b has both a png and a gif and the png is returned; float-a, which has a file of
		// the bare id, gets that file.
		assertEquals(path + "/float-b.png", agent.getFloatUnitPathById("float-b"));
		assertEquals(path + "/float-c.gif", agent.getFloatUnitPathById("float-c"));
		assertNull(agent.getFloatUnitPathById("float-d"));
		assertEquals(path + "/YOUR_NATIVE_UNIT_2", agent.getNativeUnitPathById("YOUR_NATIVE_UNIT_2"));
		assertNull(agent.getNativeUnitPathById("YOUR_NATIVE_UNIT_1"));
		// The name logo maps to the second native unit, whose file exists; banner and icon give
		// null here.
		assertEquals(path + "/YOUR_NATIVE_UNIT_2", agent.getNativeUnitPathByName("logo"));
		assertNull(agent.getNativeUnitPathByName("banner"));
		assertNull(agent.getNativeUnitPathByName("icon"));
	}

	@Test
	public void offlineWithoutThemeOrPermissionIsUnavailable() {
		offline();
		shadowOf(app).denyPermissions(Manifest.permission.INTERNET);
		GreedyGameAgent.install(activity(), listener).init();
		idle();
		// Only INTERNET is listed, since ACCESS_NETWORK_STATE stays granted, and unavailable
		// follows.
		assertEquals(Arrays.asList("permissions [android.permission.INTERNET]", "unavailable"), heard);
	}

	private Context with(final Resources resources) {
		return new ContextWrapper(app) {
			// Returning itself keeps these Resources in use even when the agent asks for the
			// application context.
			public Context getApplicationContext() {
				return this;
			}

			public Resources getResources() {
				return resources;
			}
		};
	}

	@Test
	public void missingProfileOrUnitsThrow() {
		Resources res = app.getResources();
		Resources noUnits = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
			public String[] getStringArray(int id) {
				// Every string array comes back empty, so the unit lists are empty.
				return new String[0];
			}
		};
		Resources noProfile = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
			public int getIdentifier(String name, String type, String pkg) {
				// Zero means no such resource, so the profile lookup fails.
				return 0;
			}
		};
		// refInstall alone fails on the missing profile, while missing units are reported only by
		// init.
		assertThrows(GameIDNotFoundException.class, () -> GreedyGameAgent.refInstall(with(noProfile)));
		assertThrows(UnitIDNotFoundException.class, () -> GreedyGameAgent.refInstall(with(noUnits)).init());
	}

	@Test
	public void actionGoesToTheUnitsListenerThenTheAgentWide() {
		// ArrayList.add returns true, so this agent-wide listener reports the action handled.
		GreedyGameAgent.install(activity(), listener).setActionListener((unit, action) -> heard.add("agent " + unit + " " + action));
		// This listener returns false, so the agent-wide one also hears u1's click. u2's listener
		// returns true, so its click stops there. u3 has no listener and goes straight to the
		// agent.
		ActionPerformedListenerManager.addActionPerformedListener("u1", (unit, action) -> !heard.add("u1 " + action));
		ActionPerformedListenerManager.addActionPerformedListener("u2", (unit, action) -> heard.add("u2 " + action));
		for (String unit : new String[] { "u1", "u2", "u3" })
			ActionPerformedListenerManager.process(unit, "click");
		assertEquals(Arrays.asList("u1 click", "agent u1 click", "u2 click", "agent u3 click"), heard);
	}

	@Test
	public void referrerBuildsTheAgentUntilTheGameInstallsIt() throws Exception {
		// The broadcast is delivered to GreedyRefReceiver in this package, which builds an agent
		// by refInstall.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()));
		idle();
		GreedyGameAgent byReferrer = GreedyGameAgent.getInstance();
		Activity a = activity();
		GreedyGameAgent installed = GreedyGameAgent.install(a, listener);
		// install replaces the referrer's agent, then returns that same agent on a repeat call.
		assertNotSame(byReferrer, installed);
		assertSame(installed, GreedyGameAgent.install(a, listener));

		installed.setDebugCampaign(a, true);
		idle();
		// The test manifest declares what the debug check looks for, so no error dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void undeclaredReceiverIsShownInTheErrorDialog() {
		// With the receivers dropped from the package info, the check misses GreedyRefReceiver,
		// while the activities are still declared.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).receivers = null;
		Activity a = activity();
		GreedyGameAgent.install(a, listener).setDebugCampaign(a, true);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message.contains("GreedyRefReceiver"));
		assertFalse(message.contains("GGAdHeadActivity"));
	}

	@Test
	public void customEventLifecycleCallbacksAndConnectivityReceiver() {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		GreedyGameAgent agent = GreedyGameAgent.install(c.get(), listener);
		agent.onCustomEvent("level up");
		List<String> sent = VolleyMan.getInstance().sent;
		// The event name is URL-encoded, so its space is sent as %20.
		assertEquals("https://api.adsdk.example/v1.6/event?type=custom&event=level%20up", sent.get(sent.size() - 1));

		agent.init();
		c.pause().resume();
		// Right after init the activity name is still null. After idle and a pause, it is the
		// activity's simple class name.
		assertNull(agent.getActivityName());
		idle();
		c.pause();
		assertEquals("Activity", agent.getActivityName());

		Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		NetworkInfo network = cm().getActiveNetworkInfo();
		offline();
		// While offline, a custom event is held back rather than sent.
		app.sendBroadcast(connectivity);
		idle();
		agent.onCustomEvent("offline");
		assertFalse(sent.get(sent.size() - 1).endsWith("offline"));
		shadowOf(cm()).setActiveNetworkInfo(network);
		app.sendBroadcast(connectivity);
		idle();
		// Once a network is back and the connectivity broadcast arrives, the held event goes out.
		assertTrue(sent.get(sent.size() - 1).endsWith("offline"));
		c.stop().destroy();
		// Destroying the activity unregisters the connectivity receiver, and a new activity
		// registers it again.
		assertFalse(shadowOf(app).hasReceiverForIntent(connectivity));
		activity();
		assertTrue(shadowOf(app).hasReceiverForIntent(connectivity));
	}
}
