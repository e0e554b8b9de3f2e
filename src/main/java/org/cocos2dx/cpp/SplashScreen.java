/*
 * Shows a full-screen splash and, on Android 6.0 and later, asks for a fixed set of runtime
 * permissions. It then copies Firebase Remote Config values into preferences through PrefHelper,
 * and after a four-second delay it opens AppActivity and finishes. Control runs from onCreate
 * either straight to getFirebaseRemoteConfigValues or through the OK button, checkPermissions, an
 * optional explanation dialog and onRequestPermissionsResult, which also ends there. The static
 * mySplash holds the newest instance and is the Context for every preference write and for the
 * network check, so it must be set before those run. The preference "dont_show_permission_again"
 * lets later launches skip the permission screen.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nordedex.rohitcricket.R;

import java.util.ArrayList;

public class SplashScreen extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * Static so that the static isNetworkAvailableNow can reach a Context. That method
	 * dereferences this field, so it needs a splash to have been created first.
	 */
	public static SplashScreen mySplash = null;
	/**
	 * Assigned in getFirebaseRemoteConfigValues and read by updateValues, so updateValues must not
	 * run before that method has set it.
	 */
	FirebaseRemoteConfig mFirebaseRemoteConfig = null;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// Installing here, before onCreate, puts the secondary dex files on the class path before
		// any activity code can load classes that live in them.
		MultiDex.install(this);
	}

	@Override
	@SuppressLint("NewApi")
	public void onWindowFocusChanged(boolean hasFocus) {
		// Immersive sticky mode with layout-stable flags: the system bars stay hidden, reappear
		// briefly after an edge swipe, and the layout does not resize when they show.
		final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

		super.onWindowFocusChanged(hasFocus);

		// The flags are applied only when focus is gained, so they are set again each time the
		// window returns from something that took focus, such as the permission dialog.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
			getWindow().getDecorView().setSystemUiVisibility(flags);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to come before
		// the layout is set below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the display awake while the splash waits, including the four-second delay before
		// AppActivity starts.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_splash_screen);

		mySplash = this;
		// This flag is set when a launch only brought an existing task forward, for example from
		// the launcher while the game is running. In that case the splash closes without fetching
		// config or launching anything.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) 
		{
			//Finish splash, if the app was already opened
			finish();
		} 
		else
		{
			// Below Android 6.0, permissions are granted at install time. Once the flag is stored,
			// every listed permission was granted before. Both cases hide the permission screen
			// and fetch config at once; otherwise the screen stays up until the OK button is
			// tapped.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PrefHelper.getBoolForKey(mySplash, "dont_show_permission_again", false))
			{
				findViewById(R.id.permission_layout).setVisibility(View.GONE);

				getFirebaseRemoteConfigValues();
			}

			//Font goes here
			Button okButton = (Button) findViewById(R.id.imageButton);
			Typeface.createFromAsset(getAssets(),"fonts/FRADMCN.TTF"); 

			okButton.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v) 
				{
					// Hidden before the request so the system prompt or the explanation dialog
					// appears over the bare splash.
					findViewById(R.id.permission_layout).setVisibility(View.GONE);

					// On Android 6.0 and later, the config fetch starts from
					// onRequestPermissionsResult once the permission flow ends, not here.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						checkPermissions(mySplash);
					else
						getFirebaseRemoteConfigValues();
				}
			});
		}
	}
	
	
	/**
	 * Requests only the permissions not yet granted. If all are granted it goes on at once, with
	 * no request, as the result callback does after a full grant. Any exception is swallowed.
	 */
	private static void checkPermissions(Context context) 
	{
		try 
		{
			String[] permList = null;
			ArrayList<String> alPermissions = new ArrayList<String>();
			// Each entry is checked in this order, and only those not yet granted go into
			// permList.
			String[] permissions = { 
					"android.permission.GET_ACCOUNTS",
					"android.permission.READ_EXTERNAL_STORAGE",
					"android.permission.WRITE_EXTERNAL_STORAGE",
					"android.permission.READ_PHONE_STATE",
					"android.permission.RECEIVE_BOOT_COMPLETED",
					"android.permission.RECORD_AUDIO",
					"android.permission.ACCESS_COARSE_LOCATION",
					"android.permission.ACCESS_FINE_LOCATION", 
				};

			for (int i = 0; i < permissions.length; i++) 
			{
				String perm = permissions[i];
				if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) 
				{
					alPermissions.add(perm);
				}
			}

			// Presizing lets toArray fill this array in place. With three of the eight missing,
			// permList has length 3.
			permList = new String[alPermissions.size()];
			permList = alPermissions.toArray(permList);

			// With nothing missing, the result callback is called directly with empty arrays.
			// There, 0 grants equals 0 permissions, so the flag is stored and the fetch starts.
			if (permList == null || permList.length <= 0)
			{
				((Activity) context).onRequestPermissionsResult(123, permList, new int[0]);
				return;
			}

			if (context instanceof Activity) 
			{
				boolean bShow = false;

				// Walks every entry of permissions. The first one for which the system advises
				// showing a rationale stops the loop and sends the request through the explanation
				// dialog.
				for (int i = 0; i < permissions.length; i++) 
				{
					String perm = permissions[i];
					boolean b = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, perm);
					if (b) 
					{
						bShow = b;
						break;
					}
				}

				if (bShow) 
				{
					//Show permission explanation dialog...
					
					showPermissionsDialog(context, permList);
				} 
				else 
				{
					//Now ask the permission
					if (context instanceof Activity) {
						// Request code 123 marks a direct request. onRequestPermissionsResult does
						// not read the code, so this path and the dialog's code 125 continue the
						// same way.
						ActivityCompat.requestPermissions((Activity) context, permList, 123);
					}
				}
			} else
				return;

		} catch (Exception e) {
		}
	}


	/**
	 * Builds a dialog whose only button starts the permission request with code 125. It returns
	 * without showing anything for a null or empty array.
	 */
	private static void showPermissionsDialog(final Context context, final String[] permissions) 
	{
		if (permissions == null || permissions.length <= 0)
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Permissions Required");
		// Non-cancellable, so Back or an outside tap cannot dismiss it; leaving it without a
		// request would leave no launch scheduled.
		builder.setCancelable(false);

		StringBuilder msg = new StringBuilder();
		msg.append("Following permissions are required for normal operations of this application").append("\n").append("\n");
		msg.append("\u2022 ").append("Get accounts").append("\n");
		msg.append("\u2022 ").append("Write to device storage").append("\n");
		msg.append("\u2022 ").append("Get device location").append("\n");
		msg.append("\u2022 ").append("Read phone state").append("\n");
		msg.append("\u2022 ").append("Record audio").append("\n");

		builder.setMessage(msg.toString());

		builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissed first so the system permission prompt does not sit on top of this
				// dialog.
				dialog.dismiss();
				try {
					//Invoke request permissions..
					if (context instanceof Activity) {
						ActivityCompat.requestPermissions((Activity) context, permissions, 125);
					}
				} catch (Exception e) {
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Returns true for an active network that is connected or still connecting, and false when
	 * there is no active network at all.
	 */
	public static boolean isNetworkAvailableNow() 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) mySplash.getSystemService(Activity.CONNECTIVITY_SERVICE);
		
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		
		boolean isAvailable = false;
		if (activeNetworkInfo != null)
		{
			if (activeNetworkInfo.isConnectedOrConnecting())
				isAvailable = true;
			
		}
		
		return isAvailable;
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
		// Counts the granted results. For example, eight requested and seven granted gives 7
		// against 8, so the flag stays unset and the permission screen shows again on the next
		// launch.
		int totalGrants = 0;
		for(int i=0; i<grantResults.length; i++)
		{
			if( grantResults[i] == PackageManager.PERMISSION_GRANTED)
				totalGrants++;
		}
		if(totalGrants == permissions.length)
		{
			//All permissions granted..
			PrefHelper.setBoolForKey(mySplash, "dont_show_permission_again", true);
		}
		
		// Runs whether or not the permissions were granted, so a denial does not stop the game
		// from starting.
		getFirebaseRemoteConfigValues();
	}

	/**
	 * Configures Remote Config and copies its current values into preferences. It then either
	 * starts AppActivity directly when offline, or starts a fetch and schedules the launch
	 * alongside it; the launch does not wait for the fetch.
	 */
	void getFirebaseRemoteConfigValues () 
	{
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
															.setDeveloperModeEnabled(false)
															.build();
		mFirebaseRemoteConfig.setConfigSettings(configSettings);
		// Defaults from this XML resource are what getLong, getBoolean and getString return for
		// keys that have no activated fetched value.
		mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
		
		// Writing before any fetch means preferences hold the defaults or the last activated
		// values even when offline or when the fetch is slow.
		updateValues();

		// cacheExpiration is 1 hour, i.e. 3600 seconds to fetch from server.
		long cacheExpiration = 3600;

		// If developer mode is enabled reduce cacheExpiration to 0 so that each fetch goes to the
		// server. This should not be used in release builds.
		if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
		{
			cacheExpiration = 0;
		}
		
		if(!isNetworkAvailableNow())
			changeActivity();
		else
		{
			// With a 3600-second expiration, a fetch made within an hour of the last successful
			// one is served from the local cache instead of the server.
			mFirebaseRemoteConfig.fetch(cacheExpiration)
			.addOnFailureListener(new OnFailureListener() 
			{
				@Override
				public void onFailure(Exception e) 
				{
					// There has been an error fetching the config
					Log.d("FB_REemoteConfig", "onFailure "+e.toString());
				}
			})
			.addOnCompleteListener(new OnCompleteListener<Void>() 
			{

				@Override
				public void onComplete(Task<Void> task) 
				{
					// Task listeners added without an executor run on the main thread, so the
					// updateValues call here runs on the same thread as the earlier call.
					if (task.isSuccessful()) 
					{
						// After config data is successfully fetched, it must be activated before newly fetched
						// values are returned.
						Log.d("FB_REemoteConfig", "Fetch Succeeded");
						mFirebaseRemoteConfig.activateFetched();
					} 
					else
						Log.d("FB_REemoteConfig", "Fetch failed");
					
					// Update your UI with new config values.
					updateValues();
				}
			});

			// Scheduled as soon as the fetch starts. If the fetch completes within the four-second
			// delay, the preferences hold the new values when AppActivity starts; otherwise the
			// listener writes them later.
			changeActivity();
		}
	}

	/**
	 * Posts the launch four seconds later on a Handler bound to the calling thread, which is the
	 * main thread for every caller in this class.
	 */
	private void changeActivity() 
	{
		new Handler().postDelayed(new Runnable() {
			public void run() 
			{
				// A splash the user left, or one since made anew, launches nothing.
				if (isFinishing() || mySplash != SplashScreen.this)
					return;
				// These overwrite the values updateValues stored from config. A fetch that
				// completes after this runs writes the config values over them again.
				PrefHelper.setBoolForKey(mySplash, "isAdsEnabledOnFtue", false);
				PrefHelper.setBoolForKey(mySplash, "isRocQEnabled", true);
				//We just have splash activity to show for some time..
				Intent mainIntent = new Intent(mySplash, AppActivity.class);
				// CLEAR_TOP reuses an AppActivity already in the task by finishing the activities
				// above it. The following finish() removes the splash, so Back does not return to
				// it.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
			}
		}, 4000);
	}
	
	/**
	 * Copies each Remote Config key into a preference of the same name. Integer keys are narrowed
	 * from long by a cast that keeps only the low 32 bits, so 4294967297 would be stored as 1,
	 * while values within int range pass unchanged. Runs once before the fetch and again when the
	 * fetch ends, whether or not it succeeded.
	 */
	private void updateValues() 
	{
		PrefHelper.setIntegerForKey(mySplash, "Interstitialdelay", (int)mFirebaseRemoteConfig.getLong("Interstitialdelay"));
		PrefHelper.setIntegerForKey(mySplash, "EnergyRefillOnCoins", (int)mFirebaseRemoteConfig.getLong("EnergyRefillOnCoins"));
		PrefHelper.setIntegerForKey(mySplash, "EnergyRefillOnVideo", (int)mFirebaseRemoteConfig.getLong("EnergyRefillOnVideo"));
		PrefHelper.setIntegerForKey(mySplash, "daily_bonus_value", (int)mFirebaseRemoteConfig.getLong("daily_bonus_value"));
		PrefHelper.setIntegerForKey(mySplash, "Energylossperplay_ch", (int)mFirebaseRemoteConfig.getLong("Energylossperplay_ch"));
		PrefHelper.setIntegerForKey(mySplash, "Energylossperplay_qp", (int)mFirebaseRemoteConfig.getLong("Energylossperplay_qp"));
		PrefHelper.setIntegerForKey(mySplash, "Energylossperplay_tr", (int)mFirebaseRemoteConfig.getLong("Energylossperplay_tr"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_start", (int)mFirebaseRemoteConfig.getLong("vm_index_start"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_max", (int)mFirebaseRemoteConfig.getLong("vm_index_max"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_vmax", (int)mFirebaseRemoteConfig.getLong("vm_index_vmax"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_admob", (int)mFirebaseRemoteConfig.getLong("vm_index_admob"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_pokkt", (int)mFirebaseRemoteConfig.getLong("vm_index_pokkt"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_zapr", (int)mFirebaseRemoteConfig.getLong("vm_index_zapr"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_ironsrc", (int)mFirebaseRemoteConfig.getLong("vm_index_ironsrc"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_inmobi", (int)mFirebaseRemoteConfig.getLong("vm_index_inmobi"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_79", (int)mFirebaseRemoteConfig.getLong("vm_index_79"));
		PrefHelper.setIntegerForKey(mySplash, "vm_index_mobvista", (int)mFirebaseRemoteConfig.getLong("vm_index_mobvista"));
		 
		
		// A boolean key that has neither a fetched value nor a default reads as false, and a long
		// key reads as 0, so those are what the preferences receive.
		PrefHelper.setBoolForKey(mySplash, "FTUE_Enabled", mFirebaseRemoteConfig.getBoolean("FTUE_Enabled"));
		PrefHelper.setBoolForKey(mySplash, "VMax_Video_On", mFirebaseRemoteConfig.getBoolean("VMax_Video_On"));
		PrefHelper.setBoolForKey(mySplash, "Admob_Video_On", mFirebaseRemoteConfig.getBoolean("Admob_Video_On"));
		PrefHelper.setBoolForKey(mySplash, "Inmobi_Video_On", mFirebaseRemoteConfig.getBoolean("Inmobi_Video_On"));
		PrefHelper.setBoolForKey(mySplash, "Pokkt_Video_On", mFirebaseRemoteConfig.getBoolean("Pokkt_Video_On"));
		PrefHelper.setBoolForKey(mySplash, "Mobvista_Video_On", mFirebaseRemoteConfig.getBoolean("Mobvista_Video_On"));
		PrefHelper.setBoolForKey(mySplash, "IncentOn", mFirebaseRemoteConfig.getBoolean("IncentOn"));
		PrefHelper.setBoolForKey(mySplash, "SeventyNine_Video_On", mFirebaseRemoteConfig.getBoolean("SeventyNine_Video_On"));
		
		
		PrefHelper.setBoolForKey(mySplash, "VMax_Interstitial_On", mFirebaseRemoteConfig.getBoolean("VMax_Interstitial_On"));
		PrefHelper.setBoolForKey(mySplash, "Admob_Interstitial_On", mFirebaseRemoteConfig.getBoolean("Admob_Interstitial_On"));
		PrefHelper.setBoolForKey(mySplash, "SeventyNine_Interstitial_On", mFirebaseRemoteConfig.getBoolean("SeventyNine_Interstitial_On"));
		PrefHelper.setBoolForKey(mySplash, "Zapr_Interstitial_On", mFirebaseRemoteConfig.getBoolean("Zapr_Interstitial_On"));
		PrefHelper.setBoolForKey(mySplash, "Inmobi_Interstitial_On", mFirebaseRemoteConfig.getBoolean("Inmobi_Interstitial_On"));
		PrefHelper.setBoolForKey(mySplash, "Mobvista_Interstitial_On", mFirebaseRemoteConfig.getBoolean("Mobvista_Interstitial_On"));
		
		
		PrefHelper.setBoolForKey(mySplash, "Zapr_Video_On", mFirebaseRemoteConfig.getBoolean("Zapr_Video_On"));
		PrefHelper.setBoolForKey(mySplash, "IronSrc_Video_On", mFirebaseRemoteConfig.getBoolean("IronSrc_Video_On"));
		PrefHelper.setBoolForKey(mySplash, "IS_NO_ADS_ON", mFirebaseRemoteConfig.getBoolean("IS_NO_ADS_ON"));
		PrefHelper.setBoolForKey(mySplash, "interstitialOn", mFirebaseRemoteConfig.getBoolean("interstitialOn"));
		PrefHelper.setBoolForKey(mySplash, "isAdsEnabledOnFtue", mFirebaseRemoteConfig.getBoolean("isAdsEnabledOnFtue"));
		PrefHelper.setBoolForKey(mySplash, "isSponsorAdButtonEnabled", mFirebaseRemoteConfig.getBoolean("isSponsorAdButtonEnabled"));
		
		//Qp
		PrefHelper.setIntegerForKey(mySplash, "EnergyRefillSeconds", (int)mFirebaseRemoteConfig.getLong("EnergyRefillSeconds"));
		PrefHelper.setIntegerForKey(mySplash, "EnergyRefillAmount", (int)mFirebaseRemoteConfig.getLong("EnergyRefillAmount"));
		PrefHelper.setIntegerForKey(mySplash, "EnergyRefillCoinCost", (int)mFirebaseRemoteConfig.getLong("EnergyRefillCoinCost"));
		
		//ch
		PrefHelper.setBoolForKey(mySplash, "isFlurryEnabled", mFirebaseRemoteConfig.getBoolean("isFlurryEnabled"));
		PrefHelper.setBoolForKey(mySplash, "cheerLeadersInFtue", mFirebaseRemoteConfig.getBoolean("cheerLeadersInFtue"));
		PrefHelper.setBoolForKey(mySplash, "isOnlineRewindLogicEnabled", mFirebaseRemoteConfig.getBoolean("isOnlineRewindLogicEnabled"));
 	
		
		PrefHelper.setIntegerForKey(mySplash, "vm_index_79", (int)mFirebaseRemoteConfig.getLong("vm_index_79"));
		
		PrefHelper.setIntegerForKey(mySplash, "intm_index_vmax", (int)mFirebaseRemoteConfig.getLong("intm_index_vmax"));
		PrefHelper.setIntegerForKey(mySplash, "intm_index_admob", (int)mFirebaseRemoteConfig.getLong("intm_index_admob"));
		PrefHelper.setIntegerForKey(mySplash, "intm_index_max", (int)mFirebaseRemoteConfig.getLong("intm_index_max"));
		PrefHelper.setIntegerForKey(mySplash, "intm_index_zapr", (int)mFirebaseRemoteConfig.getLong("intm_index_zapr"));
		PrefHelper.setIntegerForKey(mySplash, "intm_index_mobvista", (int)mFirebaseRemoteConfig.getLong("intm_index_mobvista"));

		PrefHelper.setBoolForKey(mySplash, "isRocQEnabled", mFirebaseRemoteConfig.getBoolean( "isRocQEnabled"));
		PrefHelper.setBoolForKey(mySplash, "isFbEngagementEnabled", mFirebaseRemoteConfig.getBoolean( "isFbEngagementEnabled"));
		PrefHelper.setBoolForKey(mySplash, "isBee7Enabled", mFirebaseRemoteConfig.getBoolean( "isBee7Enabled"));
		PrefHelper.setBoolForKey(mySplash, "isGreedyEnabled", mFirebaseRemoteConfig.getBoolean( "isGreedyEnabled"));
		PrefHelper.setBoolForKey(mySplash, "isOfferwallEnabled", mFirebaseRemoteConfig.getBoolean( "isOfferwallEnabled"));
		
		PrefHelper.setBoolForKey(mySplash, "interstitialOn_at_sponsor_ad", mFirebaseRemoteConfig.getBoolean( "interstitialOn_at_sponsor_ad"));
		PrefHelper.setBoolForKey(mySplash, "interstitialOn_at_menu_from_result_screen", mFirebaseRemoteConfig.getBoolean( "interstitialOn_at_menu_from_result_screen"));
		PrefHelper.setBoolForKey(mySplash, "interstitialOn_at_scoreboard_from_hud", mFirebaseRemoteConfig.getBoolean( "interstitialOn_at_scoreboard_from_hud"));
		PrefHelper.setBoolForKey(mySplash, "interstitialOn_at_resume_from_pause_screen", mFirebaseRemoteConfig.getBoolean( "interstitialOn_at_resume_from_pause_screen"));
		PrefHelper.setBoolForKey(mySplash, "interstitialOn_at_resume_from_scoreboard_screen", mFirebaseRemoteConfig.getBoolean( "interstitialOn_at_resume_from_scoreboard_screen"));
		PrefHelper.setBoolForKey(mySplash, "interstitialOn_at_exit_from_help_screen", mFirebaseRemoteConfig.getBoolean( "interstitialOn_at_exit_from_help_screen"));
		
		
		PrefHelper.setBoolForKey(mySplash, "videoOn_at_end_game_from_pause_screen", mFirebaseRemoteConfig.getBoolean( "videoOn_at_end_game_from_pause_screen"));
		PrefHelper.setBoolForKey(mySplash, "videoOn_at_resume_from_scoreboard_screen", mFirebaseRemoteConfig.getBoolean( "videoOn_at_resume_from_scoreboard_screen"));
		PrefHelper.setBoolForKey(mySplash, "videoOn_at_exit_from_IAP_screen", mFirebaseRemoteConfig.getBoolean( "videoOn_at_exit_from_IAP_screen"));
		
		
		//ch
		PrefHelper.setStringForKey(mySplash, "str_vm_ad_seq", mFirebaseRemoteConfig.getString( "str_vm_ad_seq"));
		PrefHelper.setIntegerForKey(mySplash, "vmGapBtnShown", (int)mFirebaseRemoteConfig.getLong("vmGapBtnShown"));
		PrefHelper.setIntegerForKey(mySplash, "vmGapBtnReq", (int)mFirebaseRemoteConfig.getLong("vmGapBtnReq"));
		
		PrefHelper.setStringForKey(mySplash, "str_intm_ad_seq", mFirebaseRemoteConfig.getString( "str_intm_ad_seq"));
		PrefHelper.setIntegerForKey(mySplash, "intmGapBtnShown", (int)mFirebaseRemoteConfig.getLong("intmGapBtnShown"));
		PrefHelper.setIntegerForKey(mySplash, "intmGapBtnReq", (int)mFirebaseRemoteConfig.getLong("intmGapBtnReq"));
		
		PrefHelper.setStringForKey(mySplash, "abtestingGoogleLB", mFirebaseRemoteConfig.getString( "abtestingGoogleLB"));
		
		
	}
}
