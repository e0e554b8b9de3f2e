package org.cocos2dx.cpp.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.treasuredata.android.TreasureData;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PrefHelper;
import org.cocos2dx.cpp.TreasuredataAnalyticsManager;
import org.cocos2dx.cpp.ads.interstitial.AdIntManager;
import org.cocos2dx.cpp.ads.video.AdVidManager;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AdNetwork;

/** The game as the ad tests run it: its stored ad config, the game activity, and the ad events its analytics got. */
public class AdGame {

	public final AppActivity activity;
	private int seen;

	/** Stores the config (key, String or Integer value, ...), drops the managers' instances, starts the game. */
	public AdGame(Object... config) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < config.length; i += 2) {
			if (config[i + 1] instanceof Integer)
				PrefHelper.setIntegerForKey(app, (String) config[i], (Integer) config[i + 1]);
			else
				PrefHelper.setStringForKey(app, (String) config[i], (String) config[i + 1]);
		}
		dropManagers();
		activity = Robolectric.buildActivity(AppActivity.class).create().get();
	}

	/** The game that the launcher started. */
	public AdGame(AppActivity activity) {
		this.activity = activity;
	}

	/** Drops the managers' instances, emptying the video one's list so that its pending retry timers load nothing. */
	public static void dropManagers() throws Exception {
		((List<?>) field(AdVidManager.class, "adsList").get(AdVidManager.sharedInstance())).clear();
		for (Class<?> manager : new Class<?>[] { AdIntManager.class, AdVidManager.class })
			field(manager, "instance").set(null, null);
	}

	public static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper on past the stand-ins' answer to a load that does not fill. */
	public static void idlePastNoFill() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdNetwork.NO_FILL_DELAY_MS));
	}

	/** The events of that ad type the analytics got since the last call, as "network action message". */
	public List<String> events(String adType) throws Exception {
		TreasuredataAnalyticsManager.sharedInstance().onEndSession(activity);
		List<String> events = new ArrayList<String>();
		for (String line : Files.readAllLines(new File(activity.getFilesDir(), TreasureData.UPLOAD_FILE).toPath())) {
			JSONObject e = new JSONObject(line);
			if (e.getString("table").equals("tbl_event_ads") && e.getString("ad_type").equals(adType))
				events.add((e.getString("ad_network") + " " + e.getString("action") + " " + e.getString("errorString")).trim());
		}
		List<String> fresh = new ArrayList<String>(events.subList(seen, events.size()));
		seen = events.size();
		return fresh;
	}

	/** Serves every image URL a PNG, through the JVM's http proxy settings; stop it when done. */
	public static HttpServer imageHost() throws Exception {
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_energy_push.png"));
		HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host.createContext("/", x -> {
			x.sendResponseHeaders(200, png.length);
			x.getResponseBody().write(png);
			x.close();
		});
		host.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + host.getAddress().getPort());
		return host;
	}
}
