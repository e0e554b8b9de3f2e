/*
 * Holds the process-wide agent: install or refInstall builds it, and the constructor reads the
 * game profile ID, logging preferences, API base and display metrics, then registers a receiver
 * that starts or stops the Volley queue as connectivity changes. init() splits the configured unit
 * IDs into float and native lists, then serves a preview theme from disk or sends an init request
 * whose success uses the cached theme or downloads assets through AdDownloader and
 * DownloadListener. Without network, a stored offline campaign can be reported at once. The
 * listener gets at most one onAvailable or onUnavailable, guarded by isInitCallbackSent; that
 * first notification also registers activity lifecycle callbacks, which drive event reporting,
 * session beacons and the receiver per activity.
 */
package com.greedygame.android.agent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.greedygame.android.R;
import com.greedygame.android.adhead.GGAdHeadActivity;
import com.greedygame.android.beacons.BeaconManager;
import com.greedygame.android.constants.RequestConstants;
import com.greedygame.android.constants.SDKConstants;
import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.exceptions.AgentInitNotCalledException;
import com.greedygame.android.exceptions.GameIDNotFoundException;
import com.greedygame.android.exceptions.UnitIDNotFoundException;
import com.greedygame.android.helper.ReportEventHelper;
import com.greedygame.android.helper.SharedPrefHelper;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.managers.PermissionManager;
import com.greedygame.android.managers.VideoCacheManager;
import com.greedygame.android.network.AdDownloader;
import com.greedygame.android.network.VolleyMan;
import com.greedygame.android.network.requests.EventRequest;
import com.greedygame.android.network.requests.InitRequest;
import com.greedygame.android.sql.DungeonMaster;
import com.greedygame.android.utilities.DisplayUtils;
import com.greedygame.android.utilities.FileUtils;
import com.greedygame.android.utilities.NetworkUtilities;
import com.greedygame.android.utilities.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@SuppressWarnings({"unused", "WeakerAccess"})
public final class GreedyGameAgent implements Application.ActivityLifecycleCallbacks {
    // The single agent; install replaces it only once, after refInstall created it without a
    // listener.
    private static GreedyGameAgent mGreedyGameAgent;
    private static Context appContext;
    // Set to true when refInstall creates the agent; install consumes it to replace that instance,
    // and registerLifeCycleCallbacks skips registration while it is true.
    private static AtomicBoolean refInstallReceived = new AtomicBoolean();
    private volatile String mActivityName;
    private String mGameId;
    static boolean isInitialised;
    public boolean isDebugCampaign = false;

    // Simple class name of the activity given to the latest install; when an activity of that name
    // is destroyed, the agent listener is dropped.
    private static String installedActivity;
    private IAgentListener mAgentListener = null;

    // Once true, later availability, unavailability and progress notifications are ignored, so the
    // listener hears the outcome at most once.
    private boolean isInitCallbackSent = false;
    public String gameEngine = "android_native";
    private CampaignManager mCampaignManager;
    // Filled by init: IDs not starting with "float" go here, the others go to mFloatUnits.
    private ArrayList<String> mUnits = new ArrayList<>();
    private ArrayList<String> mFloatUnits = new ArrayList<>();
    private List<Asset> mCampaignUnits = new ArrayList<>();
    private IntentFilter filter = null;
    private boolean isBroadcastRegistered = false;
    private boolean lifecycleCallbacksRegistered = false;
    private BroadcastReceiver broadcastReceiver;

    private final Logger mLogger = Logger.getLogger();

    private boolean isInitCalled;
    private SharedPrefHelper mDataHandler;


    // Order matters: appContext must be set before pullGameProfileID reads resources, and
    // mDataHandler before the logger and API base read preferences. A missing profile resource
    // throws GameIDNotFoundException and the agent is not built.
    private GreedyGameAgent(Context context, IAgentListener agentListener) {
        mAgentListener = agentListener;
        setAppContext(context.getApplicationContext());
        mDataHandler = SharedPrefHelper.getSharedPrefHelper();
        pullGameProfileID();
        loggerInitialization();
        checkPermissions();


        // A saved "api_path" preference overrides the built-in API base.
        RequestConstants.setApiBase(mDataHandler.getPrefs("api_path", "https://api.adsdk.example/v1.6"));
        mCampaignManager = CampaignManager.getInstance();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
        // On API 17 and later getRealMetrics gives the full display size including system
        // decorations; older versions fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        else
            windowManager.getDefaultDisplay().getMetrics(metrics);
        DisplayUtils.saveMetrics(metrics);
        isInitCalled = false;

        // Broadcast for connectivity change
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // When offline the Volley queue is stopped and when a connection returns it is started
        // again; nothing happens if VolleyMan has no instance yet.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    mLogger.i("[1.0.0] Connectivity change broadcast received. ");
                    if (VolleyMan.getInstance() != null) {
                        boolean isConnected = NetworkUtilities.isNetworkAvailable(context.getApplicationContext());
                        if (isConnected) {
                            mLogger.i("[1.0.1] Connectivity change broadcast received. Connected. Resuming volley queue");
                            VolleyMan.getInstance().startQueue();
                        } else {
                            mLogger.i("[1.0.1] Connectivity change broadcast received. Disconnected. Stopping volley queue");
                            VolleyMan.getInstance().stopQueue();
                        }
                    }

                }
            }
        };
        // The same flag guards registration in onActivityResumed and removal in
        // onActivityDestroyed, so the receiver is never registered or unregistered twice in a row.
        if (!isBroadcastRegistered) {
            appContext.registerReceiver(broadcastReceiver, filter);
            isBroadcastRegistered = true;
        }

    }

    // Creates the agent on the first call, or once after refInstall made one: compareAndSet flips
    // the flag from true to false atomically, so only the first install after refInstall replaces
    // it. In every other case the existing agent is returned and the listener passed here is not
    // stored.
    public static synchronized GreedyGameAgent install(Activity activity, IAgentListener agentListener) {
        if (mGreedyGameAgent == null || refInstallReceived.compareAndSet(true, false)) {
                GreedyGameAgent replaced = mGreedyGameAgent;
                mGreedyGameAgent = new GreedyGameAgent(activity, agentListener);
                // The replaced refInstall instance's connectivity receiver goes with it.
                if (replaced != null && replaced.isBroadcastRegistered)
                    appContext.unregisterReceiver(replaced.broadcastReceiver);
        }
        // Recorded on every call, even when the existing agent is returned.
        installedActivity = activity.getClass().getSimpleName();
        return mGreedyGameAgent;
    }

    // Creates the agent only when none exists, with a null listener, so permission results and
    // campaign notifications go nowhere until install replaces it.
    static synchronized GreedyGameAgent refInstall(Context appContext) {
        if (mGreedyGameAgent == null) {
            refInstallReceived.set(true);
            mGreedyGameAgent = new GreedyGameAgent(appContext, null);
            Logger.getLogger().i("[1.0.12] refInstall constructor");
        }
        return mGreedyGameAgent;
    }

    // Throws until install or refInstall has created the agent.
    public static GreedyGameAgent getInstance() throws AgentInitNotCalledException {
        if (mGreedyGameAgent == null) {
            throw new AgentInitNotCalledException();
        }
        return mGreedyGameAgent;
    }

    // The "default.txt" value marks that no log file was chosen yet; a new name is generated and
    // saved, so later launches keep writing to that same file.
    private void loggerInitialization() {
        mLogger.setDebugLog(mDataHandler.getPrefs("is_debug_logging", false));
        mLogger.setFileWriteStatus(mDataHandler.getPrefs("log_enabled", false));
        mLogger.setFilePath(mDataHandler.getPrefs("log_path", "/logs/"));

        String logFile = mDataHandler.getPrefs("log_filename", "default.txt");

        if (logFile.equalsIgnoreCase("default.txt")) {
            logFile = FileUtils.getNewLogFile();
            mDataHandler.add("log_filename", logFile);
        }
        mLogger.setLogFileName(logFile);
        mLogger.startLogging();
    }

    private void pullGameProfileID() {
        String packageName = appContext.getPackageName();
        // getIdentifier returns 0 when the app defines no "greedygame_profile" string, which the
        // check below turns into GameIDNotFoundException.
        int resId = appContext.getResources().getIdentifier("greedygame_profile", "string",packageName);
        if (resId < 1)
        {
            throw new GameIDNotFoundException();
        }
        mGameId = appContext.getString(resId);

    }

    public String getGameProfileId() {
        return mGameId;
    }

    // Missing permissions are only reported when a listener was supplied; refInstall passes none.
    private void checkPermissions() {
        ArrayList<String> permissions = PermissionManager.getInstance().unavailablePermissions();
        if (!permissions.isEmpty() && mAgentListener != null) {
            mAgentListener.onPermissionsUnavailable(permissions);
        }
    }

    // Scans installed packages for GGAdHeadActivity and GreedyRefReceiver declared under this
    // app's package name, and if either is absent shows an alert on the UI thread that lists what
    // is missing.
    private static void checkManifestDefinition(final Activity activity) {
        final PackageManager pm = activity.getPackageManager();
        boolean isActivityAvailable = false, isReceiverAvailable = false;

        // getInstalledPackages returns every package, so entries are filtered by this app's
        // package name.
        List<PackageInfo> pInfos = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        for (PackageInfo pInfo : pInfos) {
            ActivityInfo[] aInfos = pInfo.activities;
            if (aInfos != null) {
                for (ActivityInfo activityInfo : aInfos) {
                    if (activity.getPackageName().equals(activityInfo.packageName)) {
                        if (GGAdHeadActivity.class.getCanonicalName().equals(activityInfo.name)) {
                            isActivityAvailable = true;
                            // This break ends only the inner loop; the outer loop keeps scanning
                            // the remaining packages.
                            break;
                        }
                    }
                }
            }
        }

        for (PackageInfo packInfo : pm.getInstalledPackages(PackageManager.GET_RECEIVERS)) {
            ActivityInfo[] bInfos = packInfo.receivers;
            if (bInfos != null) {
                for (ActivityInfo activityInfo : bInfos) {
                    if (activity.getPackageName().equals(activityInfo.packageName)) {
                        if (GreedyRefReceiver.class.getCanonicalName().equals(activityInfo.name)) {
                            isReceiverAvailable = true;
                        }
                    }
                }
            }
        }
        // The message gains one bullet per missing entry, for example both bullets when neither
        // the receiver nor the activity was found.
        if (!isReceiverAvailable || !isActivityAvailable) {
            String message = "Manifest is missing the following receivers or activities. Please add them as specified in the documentation to proceed with the integration.";
            if (!isReceiverAvailable) {
                message = message.concat(" \n* GreedyRefReceiver");
            }
            if (!isActivityAvailable) {
                message = message.concat("\n* GGAdHeadActivity");
            }
            Logger.getLogger().i("[1.0.14]Manifest error msg " + message);

            final String finalMessage = message;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setTitle("[1.0.15]MANIFEST ERROR")
                            .setMessage(finalMessage).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                            ).create();
                    // The view inflated from alertlayout is set as the custom title after create
                    // and before show.
                    LayoutInflater inflater = alert.getLayoutInflater();
                    View view = inflater.inflate(R.layout.alertlayout, null);
                    alert.setCustomTitle(view);
                    alert.show();
                }
            });
        }
    }

    // Float IDs come first, then native IDs; init later sorts them by prefix, so this order does
    // not decide which list an ID joins.
    private String[] getAdUnitIds() {
        String[] floatUnits = getFloatUnitIds();
        String[] nativeUnits = getNativeUnitIds();

        List<String> list = new ArrayList<>(Arrays.asList(floatUnits));
        list.addAll(Arrays.asList(nativeUnits));

        return list.toArray(new String[list.size()]);
    }

    private String[] getNativeUnitNames() {
        String packageName = appContext.getPackageName();
        // If the app defines no such array, getIdentifier returns 0 and getStringArray throws
        // Resources.NotFoundException.
        int resNativeUnitNameId = appContext.getResources().getIdentifier("greedygame_native_units_name","array",packageName);
        return appContext.getResources().getStringArray(resNativeUnitNameId);
    }

    // Reads the "greedygame_native_units" string array from the app's resources.
    public String[] getNativeUnitIds() {
        String packageName = appContext.getPackageName();
        int resNativeUnitId = appContext.getResources().getIdentifier("greedygame_native_units","array",packageName);
        return appContext.getResources().getStringArray(resNativeUnitId);
    }

    public String[] getFloatUnitIds() {
        String packageName = appContext.getPackageName();
        int resFloatUnitId = appContext.getResources().getIdentifier("greedygame_float_units","array",packageName);
        return appContext.getResources().getStringArray(resFloatUnitId);
    }

    /**
     * Method that returns the native path on disk that can be plugged into by games that are
     * rendering their own native ads.
     * @param namespace - Namespace of the unit
     * @return The native ad file location of the unit if the campaign is cached
     */
    public String getNativeUnitPathById(String namespace) {
        // Returns the file path only when a campaign is active and a file named exactly after the
        // namespace exists there, otherwise null.
        String assetFileName = null;

        if (getCampaignPath() != null)
        {
            assetFileName = getCampaignPath() + File.separator + namespace;
            File assetFile = new File(assetFileName);
            if (!assetFile.exists()) {
                assetFileName = null;
            }
        }

        return assetFileName;
    }

    // Tries the bare name, then ".png", then ".gif"; for "float_1" it checks <path>/float_1,
    // <path>/float_1.png and <path>/float_1.gif, returning the first that exists, or null.
    public String getFloatUnitPathById(String assetName) {
        String assetFileName = null;

        if (getCampaignPath() != null)
        {
            assetFileName = getCampaignPath() + File.separator + assetName;
            File assetFile = new File(assetFileName);
            if (!assetFile.exists()) {
                assetFileName = getCampaignPath() + File.separator + assetName + ".png";
                assetFile = new File(assetFileName);
                if (!assetFile.exists()) {
                    assetFileName = getCampaignPath() + File.separator + assetName + ".gif";
                    assetFile = new File(assetFileName);
                    if (!assetFile.exists()) {
                        assetFileName = null;
                    }
                }
            }
        }

        return assetFileName;
    }



    /**
     * Here we go through the native units defined and pick out the location on disk that corresponds to
     * it. This can be used by games to plug in the native ad media files found on disk.
     * @param uniquename unique name associated with the native unit
     * @return The native ad file location of the unit if it exits, else null
     */
    public String getNativeUnitPathByName(String uniquename) {
        String assetFileName = null;

        if (getCampaignPath() != null) {
            String[] unitNames = getNativeUnitNames();
            String[] unitID = getNativeUnitIds();

            // Names and IDs are matched by position; the bounds check covers an ID array shorter
            // than the names, e.g. names ["hero","enemy"] with IDs ["u1"] gives null for "enemy"
            // because index 1 is not below length 1.
            int index = Arrays.asList(unitNames).indexOf(uniquename);
            if(index >= 0 && index < unitID.length){
                // now get what the unitID is
                String gameUnitID = Arrays.asList(unitID).get(index);

                if (StringUtils.isNullOrEmpty(gameUnitID)) {
                    assetFileName = null;
                } else {
                    assetFileName = getCampaignPath() + File.separator + gameUnitID;
                    File assetFile = new File(assetFileName);
                    if (!assetFile.exists()) {
                        assetFileName = null;
                    }
                }
            }
        }
        return assetFileName;
    }

    // A second call only logs and returns; the first sorts unit IDs and starts preview, online or
    // offline loading, ending in one availability notification.
    public void init() {
        String[] units = getAdUnitIds();
        if (isInitCalled) {
            mLogger.i("Init already called");
            return;
        }
        // An empty combined array, with neither float nor native IDs configured, throws
        // UnitIDNotFoundException.
        if (units == null || units.length == 0) {
            throw new UnitIDNotFoundException();
        }
        for (String unit : units) {
            // The "float" prefix alone decides the list: "float-12" goes to mFloatUnits,
            // "native-3" to mUnits; duplicates are kept.
            if(unit.startsWith("float")){
                mFloatUnits.add(unit);
            }else {
                mUnits.add(unit);
            }

        }
        // Set before any loading starts, so a repeat call cannot start a second request.
        isInitCalled = true;
        mLogger.i("[1.0.1] Init with version: " + SDKConstants.getInstance().getSDKNumber() + " BuildNumber: " + SDKConstants.getInstance().getValue("sdkn") + " GameID : " + mGameId + " unit.length = " + mUnits.size() + " mUnits = " + mUnits.toString());

        // A preview campaign theme is served from disk without contacting the server.
        if (mCampaignManager.isPreview()) {
            onPreview();

            // The Toast is posted to the main looper's Handler so it is shown on the main thread.
            Handler mainHandler = new Handler(appContext.getMainLooper());
            mainHandler.post(new Runnable() {
                public void run() {
                    String msg = String.format("GreedyGame : Running preview theme '%s'", CampaignManager.getInstance().getIncomingTheme());
                    Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
                }
            });

        }
        else
        {
            /*
             * Request the campaign from the server. On success the cached theme is used if present,
             * otherwise the campaign assets are downloaded.
             */
            InitRequest initRequest = new InitRequest(new InitRequest.InitListener() {
                @Override
                public void onSuccess() {
                    // Clears preview float rows left by an earlier preview run before a server
                    // campaign is used.
                    DungeonMaster.getInstance().deletePreviewFloats();
                    String incomingTheme = mCampaignManager.getIncomingTheme();
                    mLogger.i("[1.0.5] Incoming Theme : " + incomingTheme);
                    mLogger.i("[1.0.6] isThemeCached" + CampaignManager.getInstance().isThemeCached() + "isPreview" + CampaignManager.getInstance().isPreview());
                    // An empty theme from the server means no campaign, reported as unavailable.
                    if (TextUtils.isEmpty(incomingTheme)) {
                        mLogger.i("[1.0.7] No Campaign is available at the moment");
                        notifyCampaignUnavailability();
                    } else if (CampaignManager.getInstance().isThemeCached()) {
                        mLogger.i(String.format("[1.0.7] Running cached theme %s", incomingTheme));
                        try {
                            VideoCacheManager.startVideoCache();
                        } catch (JSONException e) {
                            mLogger.e("[1.0.8] Exception parsing json", e);
                        }
                        // A cached theme needs no download, so progress jumps to 100 before
                        // availability is reported.
                        notifyCampaignProgress(100);
                        notifyCampaignAvailability();
                    } else {
                        mLogger.i(String.format("[1.0.7] Theme %s is not cached", incomingTheme));
                        try {
                            // Download the float and native unit assets of the campaign
                            mCampaignUnits = mCampaignManager.getCampaignAssets();
                            DownloadListener dl = new DownloadListener();
                            AdDownloader dt = new AdDownloader(mCampaignUnits, mFloatUnits, mUnits, dl);
                            dt.submit();

                        } catch (UnsupportedEncodingException e) {
                            mLogger.e("[1.0.9] Error in post api", e);
                            notifyCampaignUnavailability();
                        }
                    }
                }

                @Override
                public void onError() {
                    mLogger.i("[1.0.10] Init Request Server Error");
                    notifyCampaignUnavailability();
                }
            });
            initRequest.submit();

            /*
             * If there is no network available and there is a valid offline campaign present, report that campaign is available
             */
            if (!NetworkUtilities.isNetworkAvailable(appContext)) {
                if (mCampaignManager.isOfflineCampaignAvailable()) {
                    // The stored offline theme becomes active before the video cache starts and
                    // availability is reported.
                    mCampaignManager.setActiveOfflineTheme();
                    try {
                        VideoCacheManager.startVideoCache();
                    } catch (JSONException e) {
                        mLogger.e("[1.0.8] Exception parsing json", e);
                    }

                    mLogger.i("[1.0.11] Network unavailable and found offline campaigns to serve.");
                    notifyCampaignProgress(100);
                    notifyCampaignAvailability();
                } else {
                    mLogger.i("[1.0.11] Network unavailable and no offline campaigns to serve. ");
                    notifyCampaignUnavailability();
                }
            }
        }
    }



    // Runs the pause handling for the given activity: event reporting stops and session beacons
    // pause.
    public void forcedExit(Activity activity) {
        onActivityPaused(activity);
    }

    // With a null listener nothing happens, including no lifecycle registration; otherwise the
    // first outcome is sent, the flag is set and lifecycle callbacks are registered.
    private synchronized void notifyCampaignAvailability() {
        if (mAgentListener != null && !isInitCallbackSent) {
            mAgentListener.onAvailable();
            isInitCallbackSent = true;
            registerLifeCycleCallbacks();
        }
    }

    private synchronized void notifyCampaignUnavailability() {
        if (mAgentListener != null && !isInitCallbackSent) {
            mAgentListener.onUnavailable();
            isInitCallbackSent = true;
            registerLifeCycleCallbacks();
        }
    }

    // Progress is forwarded only until an outcome is sent and does not set the flag itself.
    private synchronized void notifyCampaignProgress(int progress) {
        if (mAgentListener != null && !isInitCallbackSent) {
            mAgentListener.onProgress(progress);
        }
    }

    // Callers treat a null result as no active campaign.
    public String getCampaignPath() {
        return CampaignManager.getInstance().getActivePath();
    }

    public String getVersion() {
        return SDKConstants.getInstance().getSDKNumber();
    }

    // The manifest check runs only when debug campaigns are turned on.
    public void setDebugCampaign(Activity activity, boolean value) {
        isDebugCampaign = value;
        if (value) {
            checkManifestDefinition(activity);
        }
    }

    public void setDebugLog(boolean value) {
        Logger.getLogger().setDebugLog(value);
    }

    // Sends a CUSTOM-type event whose payload is the given event name.
    public void onCustomEvent(String eventName) {
        EventRequest eventRequest = new EventRequest(RequestConstants.EventType.CUSTOM);
        eventRequest.setPayloadEvent(eventName);
        eventRequest.submit();
    }

    public static Context getAppContext() {
        return appContext;
    }

    // A null context is ignored, so appContext keeps its previous value; only the application
    // context is stored.
    public static void setAppContext(Context context) {
        if (context!=null)
            appContext = context.getApplicationContext();
    }

    // Runs at most once: the flag is set even when registration is skipped while
    // refInstallReceived is true, so there is no later retry. The cast relies on appContext being
    // the Application object.
    private synchronized void registerLifeCycleCallbacks() {
        if (!lifecycleCallbacksRegistered && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (!refInstallReceived.get() && appContext != null) {
                ((Application) appContext).registerActivityLifecycleCallbacks(this);
            }
            lifecycleCallbacksRegistered = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // mActivityName tracks the activity from the latest lifecycle event handled here.
        mActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Starts event reporting and session beacons for the resumed activity, and registers the
        // receiver again if an earlier destroy removed it.
        if (mGreedyGameAgent != null) {
            mActivityName = activity.getClass().getSimpleName();
            ReportEventHelper.getInstance().start(mActivityName);
            BeaconManager.getInstance().startSessionBeacons();
            if (!isBroadcastRegistered) {
                appContext.registerReceiver(broadcastReceiver, filter);
                isBroadcastRegistered = true;
            }
        }
    }

    public String getActivityName() {
        return mActivityName;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Counterpart of resume: reporting stops and session beacons pause for this activity.
        if (mGreedyGameAgent != null) {
            mActivityName = activity.getClass().getSimpleName();
            ReportEventHelper.getInstance().stop(mActivityName);
            BeaconManager.getInstance().pauseSessionBeacons();
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityName = activity.getClass().getSimpleName();
        // Any activity's destroy removes the connectivity receiver; the next resume registers it
        // again.
        if (isBroadcastRegistered) {
            appContext.unregisterReceiver(broadcastReceiver);
            isBroadcastRegistered = false;
        }
        // When the activity named at install is destroyed the listener is dropped, so later
        // notifications are silently skipped.
        if (mAgentListener != null && installedActivity != null && installedActivity.equals(activity.getClass().getSimpleName()))
            mAgentListener = null;
    }

    // Reads floatunit.json from the active campaign folder and stores each entry as a preview
    // float row with a local path added, then reports progress 100 and availability.
    private void onPreview() {
        DungeonMaster.getInstance().deletePreviewFloats();

        String themeId = mCampaignManager.getActiveTheme();
        mLogger.i("[1.0.5] Preview Theme : " + themeId);

        String json = null;
        try {
            json = FileUtils.readTextFile(mCampaignManager.getActivePath() + File.separator + "floatunit.json");
        } catch (IOException e) {
            e.printStackTrace();
            mLogger.e("[1.0.5.1] Exception in Preview Theme : ", e);
        }

        // If the file could not be read json stays null, so no rows are inserted, but the preview
        // is still reported as available.
        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i=0; i < jsonArray.length(); i++) {
                    JSONObject floatUnitJSON = jsonArray.getJSONObject(i);
                    String unitId = floatUnitJSON.optString("namespace");

                    String filename = floatUnitJSON.optString("unit_url");
                    String extension = "." + FileUtils.getExtension(filename);

                    // The local path is the campaign folder, the namespace and the URL's
                    // extension: if FileUtils.getExtension yields "png" for unit_url, namespace
                    // "float-1" gives <campaign path>/float-1.png.
                    String localPath = getCampaignPath() + File.separator + unitId + extension;
                    floatUnitJSON.putOpt("localpath", localPath);

                    DungeonMaster.getInstance().insertPreviewFloatAd(themeId, unitId, floatUnitJSON.toString());

                }
            } catch (JSONException e) {
                mLogger.e("[1.0.5.2] Exception in reading JSON file ", e);
            }
        }

        mLogger.i(String.format("[1.0.7] Running preview theme %s", mCampaignManager.getActiveTheme()));
        notifyCampaignProgress(100);
        notifyCampaignAvailability();
    }

    public void setActionListener(IActionListener actionListener) {
        if (actionListener != null)
            ActionPerformedListenerManager.addAgentActionPerformedListener(actionListener);
    }

    // Maps AdDownloader outcomes onto the agent's notifications: progress is forwarded, success
    // activates the theme and reports availability, and an error reports unavailability.
    private class DownloadListener implements AdDownloader.DownloadListenerInterface {

        @Override
        public void onProgress(int progress) {
            mLogger.i("[1.0.2]OnProgress "+ progress);
            notifyCampaignProgress(progress);
        }

        @Override
        public void onSuccess() {
            mLogger.i("[1.0.3]Download of float and native completed successfully");
            // The downloaded theme is made active before the video cache starts and availability
            // is reported.
            mCampaignManager.setActiveTheme();
            try {
                VideoCacheManager.startVideoCache();
            } catch (JSONException e) {
                mLogger.e("[1.0.8] Exception parsing json", e);
            }
            notifyCampaignAvailability();
        }

        @Override
        public void onError() {
            mLogger.e("[1.0.4]Download of float and native incomplete");
            notifyCampaignUnavailability();
        }
    }
}
