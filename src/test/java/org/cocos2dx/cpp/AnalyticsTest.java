/*
 * Checks what AppActivity and TreasuredataAnalyticsManager write to the TreasureData upload file
 * in the app's files directory, one JSON object per line. uploaded parses that file. names reduces
 * each event to table:eventname, and optString gives an empty name when there is none. The tests
 * follow session events across the activity's lifecycle and check that game events land in their
 * tables with their fields.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.treasuredata.android.TreasureData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private static List<JSONObject> uploaded() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), TreasureData.UPLOAD_FILE);
		List<JSONObject> out = new ArrayList<JSONObject>();
		// A missing file means nothing was uploaded yet and gives an empty list.
		if (f.exists())
			for (String line : Files.readAllLines(f.toPath()))
				out.add(new JSONObject(line));
		return out;
	}

	private static List<String> names(List<JSONObject> events) throws Exception {
		List<String> out = new ArrayList<String>();
		for (JSONObject e : events)
			out.add(e.getString("table") + ":" + e.optString("eventname"));
		return out;
	}

	@Test
	public void firstRunOnceAndSessionsFollowTheGameActivity() throws Exception {
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).create();
		// Creating the activity writes only first_run; no session has started yet.
		assertEquals(List.of("tbl_session_events:first_run"), names(uploaded()));

		// One pass from start to stop adds a session_start and a session_end after first_run.
		game.start().resume().pause().stop();
		List<JSONObject> events = uploaded();
		assertEquals(List.of("tbl_session_events:first_run", "tbl_session_events:session_start", "tbl_session_events:session_end"), names(events));
		assertTrue(events.get(1).has("td_session_id"));
		assertEquals("db_rcc_v10", events.get(1).getString("database"));
		game.destroy();

		// A second activity in the same test must not write first_run again.
		Robolectric.buildActivity(AppActivity.class).create().start().stop();
		assertEquals(1, Collections.frequency(names(uploaded()), "tbl_session_events:first_run"));
	}

	@Test
	public void gameEventsReachTheUploadUnderTheirTables() throws Exception {
		Robolectric.buildActivity(AppActivity.class).create();
		TreasuredataAnalyticsManager td = TreasuredataAnalyticsManager.sharedInstance();
		// The event name given here selects the table tbl_event_levelup.
		td.logEvent(java.util.Map.of("level", "3"), "LevelUp", "ignored");
		td.logEvent(java.util.Map.of("level", "4"));
		// The three fields checked below come from the second, third and fifth arguments.
		td.logEventAds("video", "admob", "show_success", "", "menu");
		td.logEventScorePost("120", "Ravi", "p1", "g1", "d1");

		List<JSONObject> events = uploaded();
		assertEquals(3, events.size() - 1); // after first_run: no event for a call without names
		JSONObject level = null, ads = null, score = null;
		// Each pass keeps the last event of a table. A table with no event leaves its variable
		// null, and the assertions below then throw.
		for (JSONObject e : events) {
			if (e.getString("table").equals("tbl_event_levelup")) level = e;
			if (e.getString("table").equals("tbl_event_ads")) ads = e;
			if (e.getString("table").equals("tbl_event_scorepost")) score = e;
		}
		assertEquals("3", level.getString("level"));
		assertEquals("admob", ads.getString("ad_network"));
		assertEquals("show_success", ads.getString("action"));
		assertEquals("menu", ads.getString("location"));
		assertEquals("120", score.getString("score"));
		assertEquals("Ravi", score.getString("name"));
	}
}
