package com.carlospinan.utils;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity base: the running instance, for the Java glue that has no Context of its own.
 */
public class UtilActivity extends Cocos2dxActivity {

	private static UtilActivity instance = null;

	public static UtilActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
}
