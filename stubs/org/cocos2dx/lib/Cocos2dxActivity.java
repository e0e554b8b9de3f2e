/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. The engine (its GL surface and the native
 * game library) is not here: a plain view stands where the game's surface would be, and
 * runOnGLThread keeps what it is handed, in order, so a run can see what reached the game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxActivity extends Activity {

	public final List<Runnable> glQueue = new ArrayList<Runnable>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView surface = new TextView(this);
		surface.setText("GAME");
		surface.setTextColor(Color.WHITE);
		surface.setTextSize(48);
		surface.setGravity(Gravity.CENTER);
		surface.setBackgroundColor(Color.rgb(0x0D, 0x47, 0xA1));
		setContentView(surface);
	}

	public void runOnGLThread(Runnable runnable) {
		glQueue.add(runnable);
	}
}
