/*
 * Shows, in a full-screen activity, the promotion images of games that are not yet installed,
 * fetched as a JSON campaign feed for a game id through Volley. Each successful response is saved
 * in SharedPreferences; on a request error or with no connection the saved text is parsed instead.
 * Parsing fills static lists for the current orientation only, and processUI turns those lists
 * into gallery views and then hands the image URLs to processDownload, which saves them to storage
 * on background tasks. Later views decode the saved files instead of loading them over the
 * network. The static entry points startOfferWallModule and isOfferWallCampaignAvailable share the
 * same static state as the activity, so orientation and mActivityInstance must be set before any
 * parsing.
 */
package com.nordedex.offerwall;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state is static so that the static view builders, the Volley callbacks and the static
 * entry points can reach it without an activity reference. A value set by one path stays visible
 * to the others until it is overwritten.
 */
public class OfferwallMainActivity extends AppCompatActivity {

    private static final String TAG = OfferwallMainActivity.class.getSimpleName();
    /**
     * Gates only the platform Log output; log() still appends every message to logString whether
     * this is true or false.
     */
    private static boolean isLogsEnabled = false;
    /**
     * Context for the static helpers: view construction, dpToPx, install checks, file paths and
     * downloads. Both onCreate and isOfferWallCampaignAvailable assign it, so whichever ran last
     * is the one used.
     */
    private static Activity mActivityInstance;
    /**
     * Pixel size read in onCreate; the promotion image sizes are computed from these values.
     */
    private static int mScreenWidth, mScreenHeight;
    /**
     * Selects which campaign layout parseJSONFeedResponse keeps and which lists processUI and
     * checkForGameInstalled read. Values other than portrait or landscape leave every switch on it
     * doing nothing.
     */
    private static int mScreenOrientation;
    private static boolean isTablet;
    private ImageView mCloseBtnView;

    private final int MAX_OFFERWALL_CONTENT_IMAGES = 6;

    /**
     * Number of not-installed promotions per orientation. Both are reset to 0 at the start of each
     * successful parse and then set from the list sizes.
     */
    private static int mUnInstalledListSizePortraitMode, mUnInstalledListSizeLandsapeMode;

    /**
     * Landscape keeps whole image models, so the URL and the package name stay in one object.
     */
    private static ArrayList<OfferwallImagesModel> mUnInstalledGamesListLandscapeMode = new ArrayList<OfferwallImagesModel>();

    /**
     * Portrait uses two parallel lists: the URL at index i belongs to the package name at index i
     * of the next list. Parsing appends to both together, and processUI reads both by the same
     * index.
     */
    private static ArrayList<String> mUnInstalledGamesUrlListPortraitMode = new ArrayList<String>();
    // added to pass pack name to start intent for image clicks
    private static ArrayList<String> mUnInstalledGamesPackageNameListPortraitMode = new ArrayList<String>();

    /**
     * Landscape image URLs gathered by processUI so that they can be passed to processDownload.
     */
    private static ArrayList<String> mUnInstalledGamesImageUrlListLandscapeMode = new ArrayList<String>();

    /**
     * Container that the promotion cards are added to; static so that processUI can fill it from
     * the response callbacks.
     */
    private static LinearLayout mOfferWallGallery;
    private HorizontalScrollView mOfferWallHorizontalScrollView;
    // Volley's Stuff
    private static ImageLoader mImageLoader;
    /**
     * Lazily built by getRequestQueue with a disk cache; used for the activity's own feed request.
     */
    private RequestQueue mRequestQueue;
    /**
     * Separate queue for the availability check, built from the context passed to that check so
     * that it works without this activity being open.
     */
    private static RequestQueue mRequestQueueForCampaignListener;

    // Check Internet Connectivity
    private ConnectionDetector connDetector;

    /**
     * Progress dialog shown while the feed is loading; onDestroy dismisses it.
     */
    private ProgressDialog loader;
    /**
     * Game id from the intent; 4 when the extra is absent.
     */
    private static int mGameID;

    /**
     * Buffer collecting every message passed to log(); it is recreated on each onCreate.
     */
    private static StringBuilder logString;


    /**
     * Sent as "spot_id_promotion" with every event this activity reports.
     */
    private static String mAdSpotID;
    /**
     * Observer for visit, click, close and back events; each send checks it for null first.
     */
    private static OfferwallEventsObserver eOfferwallEventCallBack;
    /**
     * Receives the boolean and message result of isOfferWallCampaignAvailable.
     */
    private static OfferwallCampaignListener mCampaignListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set fullscreen flag for the activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_offerwall);
        // Must be assigned before the static builders and dpToPx run, since they all use this
        // instance as their context.
        mActivityInstance = this;

        // Extract Intent Data
        Intent intent = getIntent();
        if (intent != null) {
            // Read before the visit event below so that the event carries the spot id from this
            // launch.
            mGameID = intent.getIntExtra("gameID", 4);
            mAdSpotID = intent.getStringExtra("adSpotId");
        }

        // Added for callback
        HashMap<String, String> offerwall_promotion = new HashMap<>();
        offerwall_promotion.put("action", "visit");
        offerwall_promotion.put("spot_id_promotion", mAdSpotID);
        if (eOfferwallEventCallBack != null) {
            eOfferwallEventCallBack.onListenEvents("offerwall_promotion", offerwall_promotion);
        }

        mOfferWallHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.offerwallHoriScrView);
        mOfferWallGallery = (LinearLayout) findViewById(R.id.offerwallGallery);
        mCloseBtnView = (ImageView) findViewById(R.id.closeBtn);

        // A fresh log buffer for this activity instance.
        logString = new StringBuilder();

        connDetector = ConnectionDetector.getInstance(this);


        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        mScreenWidth = displaymetrics.widthPixels;
        mScreenHeight = displaymetrics.heightPixels;
        // Boolean resource whose value can differ by device configuration; on true, landscape
        // cards are 400dp wide instead of 200dp.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        // close button
        mCloseBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Added for callback
                HashMap<String, String> offerwall_promotion = new HashMap<>();
                offerwall_promotion.put("action", "closeBtn");
                offerwall_promotion.put("spot_id_promotion", mAdSpotID);
                if (eOfferwallEventCallBack != null) {
                    eOfferwallEventCallBack.onListenEvents("offerwall_promotion", offerwall_promotion);
                }

                OfferwallMainActivity.this.finish();
            }
        });

        // The orientation must be stored before the request, because parsing keeps only campaigns
        // whose layout matches it.
        Configuration config = getResources().getConfiguration();
        mScreenOrientation = config.orientation;
        // Initialize Volley
        setImageLoader();
        // Making json object request
        log("calling makeJSONObjectRequestForOfferwallCampaign in onCreate");
        makeJSONObjectRequestForOfferwallCampaign(mGameID);
    }

    @Override
    public void onBackPressed() {
        // Added for callback
        HashMap<String, String> offerwall_promotion = new HashMap<>();
        // The "backBtn" event is sent before the default handling, which finishes the activity.
        offerwall_promotion.put("action", "backBtn");
        offerwall_promotion.put("spot_id_promotion", mAdSpotID);
        if (eOfferwallEventCallBack != null) {
            eOfferwallEventCallBack.onListenEvents("offerwall_promotion", offerwall_promotion);
        }
        super.onBackPressed();
    }

    /**
     * Builds one landscape card: a wrapper LinearLayout holding a single image that opens the
     * store page of its package. totalView is the total number of landscape promotions; when it is
     * 1, the card gets no left margin and the image gets no padding, so a lone card sits flush.
     */
    private static View insertOfferWallPromotionForLandscape(String imageUrl, final String gamePackageName, final int totalView) {
        LinearLayout mOfferWallContentLandscape = new LinearLayout(mActivityInstance);

        LinearLayout.LayoutParams layoutParamsLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rounded pixel value of 15dp, used both as the left gap between cards and as the top plus
        // bottom inset taken from the image height.
        int margin = dpToPx(15);
        if(totalView != 1){
            layoutParamsLinearLayout.setMargins(margin,0, 0,0);
        }
        mOfferWallContentLandscape.setLayoutParams(layoutParamsLinearLayout);
        mOfferWallContentLandscape.setGravity(Gravity.CENTER);

        CustomNetworkImageView myImageView = new CustomNetworkImageView(mActivityInstance);

        int imageWidthSize = dpToPx(200);
        // Height fills the screen minus twice the margin. Example: with a screen height of 1080px
        // and density 2.0, margin is 30px, so the height is 1020px and the width is 400px (800px
        // on a tablet).
        int imageHeightSize = mScreenHeight - margin * 2;
        if (isTablet) {
            imageWidthSize = dpToPx(400);
            imageHeightSize = mScreenHeight - margin * 2;
        }
        LinearLayout.LayoutParams layoutParamsImageView = new LinearLayout.LayoutParams(imageWidthSize, imageHeightSize);
        myImageView.setLayoutParams(layoutParamsImageView);
        if(totalView != 1){
            myImageView.setPadding(10,10,10,10);
        }
        myImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // When an earlier processDownload has stored the image at this path, it is decoded from
        // disk; otherwise it loads through Volley.
        String path = OfferwallUtils.getFilePath(mActivityInstance, imageUrl);
        File file = new File(path);

        // If Image is Already Downloaded,No need to Download Again
        if (file.exists()) {
            if (isLogsEnabled) {
                Log.e(TAG, "IMAGE FILE EXISTS");
                Log.e(TAG, "Image already downloaded! downloadedPath :: " + file.getAbsolutePath());
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inSampleSize 4, the bitmap is decoded at a quarter of its width and height (one
            // sixteenth of the pixels); FIT_XY then stretches it to the view size.
            options.inSampleSize = 4; //try 2,4,8 etc.
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            myImageView.setLocalImageBitmap(myBitmap);
        } else {
            // The network path goes through the shared ImageLoader, which uses the in-memory
            // LruBitmapCache.
            myImageView.setImageUrl(imageUrl, mImageLoader);
        }
        myImageView.setTag(gamePackageName);

        // A click reports a "click" event with the package name, then opens its store page.
        myImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log("Landscape onClick: " + gamePackageName);
                // Added for callback
                HashMap<String, String> offerwall_promotion = new HashMap<>();
                offerwall_promotion.put("action", "click");
                offerwall_promotion.put("game_name_promotion", gamePackageName);
                offerwall_promotion.put("spot_id_promotion", mAdSpotID);
                if (eOfferwallEventCallBack != null) {
                    eOfferwallEventCallBack.onListenEvents("offerwall_promotion", offerwall_promotion);
                }
                redirectToPlayStore(gamePackageName);
            }
        });

        mOfferWallContentLandscape.addView(myImageView);
        return mOfferWallContentLandscape;
    }

    /**
     * Builds one portrait column holding one or two stacked images, each opening the store page of
     * its own package. A second image is added only when both imageUrl2 and gamePackageName2 are
     * non-empty; processUI passes "" for both when the list has an odd last item.
     */
    private static View insertOfferWallPromotionForPortrait(String imageUrl1, String gamePackageName1, String imageUrl2, String gamePackageName2) {
        log("insertOfferWallPromotionForPortrait: imageUrl1: " + imageUrl1 + " gamePackageName1: " + gamePackageName1);
        log("insertOfferWallPromotionForPortrait: imageUrl2: " + imageUrl2 + " gamePackageName2: " + gamePackageName2);

        LinearLayout mOfferWallContentPortrait = new LinearLayout(mActivityInstance);

        LinearLayout.LayoutParams paramsPortraitLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = dpToPx(15);
        // Left, right and bottom margins; the top margin is left at 0.
        paramsPortraitLinearLayout.setMargins(margin, 0, margin, margin);
        mOfferWallContentPortrait.setLayoutParams(paramsPortraitLinearLayout);
        mOfferWallContentPortrait.setGravity(Gravity.CENTER);
        mOfferWallContentPortrait.setOrientation(LinearLayout.VERTICAL);

        CustomNetworkImageView myImageView1 = new CustomNetworkImageView(mActivityInstance);

        // Each image is as wide as the screen minus both side margins and half the screen tall
        // minus one margin. Example: 1080x1920 at density 3.0 gives margin 45, width 990 and
        // height 960-45=915.
        int imageWidthSize = mScreenWidth - margin * 2;
        int imageHeightSize = (mScreenHeight >> 1) - margin;

        LinearLayout.LayoutParams layoutParamsImageView1 = new LinearLayout.LayoutParams(imageWidthSize, imageHeightSize);
        myImageView1.setLayoutParams(layoutParamsImageView1);
        myImageView1.setPadding(10, 10, 10, 10);
        myImageView1.setScaleType(ImageView.ScaleType.FIT_XY);

        String path1 = OfferwallUtils.getFilePath(mActivityInstance, imageUrl1);
        File file1 = new File(path1);
        // Same disk-first choice as the landscape card: a saved file is decoded at one quarter
        // size, otherwise the image is fetched by URL.
        if (file1.exists()) {
            if (isLogsEnabled) {
                Log.e(TAG, "IMAGE FILE EXISTS");
                Log.e(TAG, "Image already downloaded! downloadedPath :: " + file1.getAbsolutePath());
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4; //try 2,4,8 etc.
            Bitmap myBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
            myImageView1.setLocalImageBitmap(myBitmap);
        } else {
            myImageView1.setImageUrl(imageUrl1, mImageLoader);
        }
        myImageView1.setTag(gamePackageName1);

        // The listener captures gamePackageName1, so each image opens its own package even though
        // both share this method.
        myImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log("Portrait onClick: " + gamePackageName1);
                // Added for callback
                HashMap<String, String> offerwall_promotion = new HashMap<>();
                offerwall_promotion.put("action", "click");
                offerwall_promotion.put("game_name_promotion", gamePackageName1);
                offerwall_promotion.put("spot_id_promotion", mAdSpotID);
                if (eOfferwallEventCallBack != null) {
                    eOfferwallEventCallBack.onListenEvents("offerwall_promotion", offerwall_promotion);
                }
                redirectToPlayStore(gamePackageName1);
            }
        });
        mOfferWallContentPortrait.addView(myImageView1);
        // Empty strings mark a missing second slot; passing null here instead would throw
        // NullPointerException at equals.
        if (!imageUrl2.equals("") && !gamePackageName2.equals("")) {
            CustomNetworkImageView myImageView2 = new CustomNetworkImageView(mActivityInstance);

            int imageWidthSize1 = mScreenWidth - margin * 2;
            int imageHeightSize1 = (mScreenHeight >> 1) - margin;

            LinearLayout.LayoutParams layoutParamsImageView2 = new LinearLayout.LayoutParams(imageWidthSize1, imageHeightSize1);
            myImageView2.setLayoutParams(layoutParamsImageView2);
            myImageView2.setPadding(10, 10, 10, 10);
            myImageView2.setScaleType(ImageView.ScaleType.FIT_XY);

            String path2 = OfferwallUtils.getFilePath(mActivityInstance, imageUrl2);
            File file2 = new File(path2);
            if (file2.exists()) {
                if (isLogsEnabled) {
                    Log.e(TAG, "IMAGE FILE EXISTS");
                    Log.e(TAG, "Image already downloaded! downloadedPath :: " + file2.getAbsolutePath());
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4; //try 2,4,8 etc.
                Bitmap myBitmap = BitmapFactory.decodeFile(file2.getAbsolutePath(), options);
                myImageView2.setLocalImageBitmap(myBitmap);
            } else {
                myImageView2.setImageUrl(imageUrl2, mImageLoader);
            }
            myImageView2.setTag(gamePackageName2);

            myImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    log("Portrait onClick: " + gamePackageName2);
                    // Added for callback
                    HashMap<String, String> offerwall_promotion = new HashMap<>();
                    offerwall_promotion.put("action", "click");
                    offerwall_promotion.put("game_name_promotion", gamePackageName2);
                    offerwall_promotion.put("spot_id_promotion", mAdSpotID);
                    if (eOfferwallEventCallBack != null) {
                        eOfferwallEventCallBack.onListenEvents("offerwall_promotion", offerwall_promotion);
                    }
                    redirectToPlayStore(gamePackageName2);
                }
            });
            mOfferWallContentPortrait.addView(myImageView2);
        }
        return mOfferWallContentPortrait;
    }

    /**
     * Opens the store through the market scheme; if no installed app handles that scheme,
     * startActivity throws ActivityNotFoundException and the same package is opened through the
     * web store address.
     */
    private static void redirectToPlayStore(String gamePackageName) {
        try {
            mActivityInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + gamePackageName)));
        } catch (ActivityNotFoundException anfe) {
            mActivityInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + gamePackageName)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog before the activity window goes away, since a dialog still attached
        // to a destroyed activity is reported by the platform as a leaked window.
        if (loader != null) {
            loader.dismiss();
            loader = null;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 15dp at density 2.625 is 39.375,
     * plus 0.5 gives 39.875, which truncates to 39. Requires mActivityInstance to be set.
     */
    private static int dpToPx(int dp) {
        return (int) (dp * mActivityInstance.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void log(String message) {
        // Created on demand because static callers such as isOfferWallCampaignAvailable can log
        // before any onCreate has created the buffer.
        if (logString == null) {
            logString = new StringBuilder();
        }
        logString.append(message + "\n");

        if (isLogsEnabled) {
            Log.i(TAG, message);
        }
    }

    /**
     * Method to Get RequestQueue Of Volley
     */
    public RequestQueue getRequestQueue() {
        // Built only once per activity instance: a 10 MiB (10*1024*1024 bytes) disk cache in the
        // app cache directory plus an HttpURLConnection-based network stack.
        if (mRequestQueue == null) {
            Cache cache = new DiskBasedCache(getCacheDir(), 10 * 1024 * 1024);
            Network network = new BasicNetwork(new HurlStack());

            mRequestQueue = new RequestQueue(cache, network);
            // A RequestQueue built by hand does not dispatch anything until start() launches its
            // cache and network threads.
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    /**
     * Method To Set Image Loader
     */
    public void setImageLoader() {
        // Ensures mRequestQueue is non-null before it is handed to the ImageLoader. Since
        // mImageLoader is static and built only while null, it keeps the queue of the first
        // activity that created it.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Tagging with TAG groups these requests so they can be cancelled together by tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public static <T> void addToRequestQueueForCampaignListener(Context applicationContext, Request<T> req) {
        req.setTag(TAG);
        getRequestQueueForCampaignListener(applicationContext).add(req);
    }

    public static RequestQueue getRequestQueueForCampaignListener(Context applicationContext) {
        // Built once from the first context passed in; later calls reuse that queue whatever
        // context they pass.
        if (mRequestQueueForCampaignListener == null) {
            mRequestQueueForCampaignListener = Volley.newRequestQueue(applicationContext);
        }
        return mRequestQueueForCampaignListener;
    }

    private void showLoading() {
        // Any earlier dialog is dismissed first, so a refetch from onResume does not stack a
        // second dialog over the first.
        if (loader != null) {
            loader.dismiss();
            loader = null;
        }
        loader = ProgressDialog.show(this, "", "Loading...", true);
        loader.show();
    }

    private void cancelLoading() {
        // Only dismisses; the reference is kept, and onDestroy dismisses it again and clears it.
        if (loader != null) {
            if (loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate; at that point the lists may still be empty because the
        // response has not arrived, in which case no refetch happens.
        super.onResume();
        // The detector is fetched again on each resume so that the following refetch check uses a
        // current instance.
        connDetector = ConnectionDetector.getInstance(this);
        checkForGameInstalled();

    }

    /**
     * Making json object request
     */
    private void makeJSONObjectRequestForOfferwallCampaign(int gameId) {
        // Fetches the feed for gameId. Online, a successful response is saved, parsed and drawn;
        // on an error a toast is shown and the saved response is replayed. Offline, the saved
        // response is replayed at once without any request. Every path ends by closing the loader.
        String URL = "http://api.offerwall.example:9001/api/v1/playon/offerwall/getcampaign/" + gameId;

        log(URL);
        showLoading();
        // This check decides between the network request and replaying the saved response right
        // away.
        if (connDetector.isConnectingToInternet()) {
            final JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                    URL, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (isLogsEnabled)
                        VolleyLog.d(TAG, "Response: " + response.toString());

                    log("Response: " + response.toString());
                    if (response != null) {
                        // The prefs file holds a single key, so clearing it drops the previous
                        // response before the new one is written; commit writes synchronously.
                        SharedPreferences pref = getSharedPreferences("OFFERWALL_RESPONSE_PREFS",
                                Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = pref.edit();
                        editor.clear();
                        editor.commit();

                        // The raw text is kept so that the error and offline paths can rebuild a
                        // JSONObject from it later.
                        editor.putString("OFFERWALL_RESPONSE", response.toString());
                        editor.commit();

                        parseJSONFeedResponse(response);
                        getUnInstalledGamesListSize();
                        log("calling processUI in onResponse:: bShowUIIfTrue:true");
                        // With true, the gallery is cleared and refilled from the lists that
                        // parseJSONFeedResponse just set.
                        processUI(true);
                        cancelLoading();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isLogsEnabled)
                        VolleyLog.d(TAG, "Error: " + error.getMessage());

                    String strError = error.getMessage();

                    log("Error: " + strError);

                    // In Volley, NoConnectionError is a subclass of NetworkError, so it must be
                    // tested before NetworkError or it would be shown as "NETWORK ERROR". Error
                    // types not listed here get no toast.
                    if (error instanceof TimeoutError) {
                        Toast.makeText(getApplicationContext(),
                                "TIMEOUT ERROR", Toast.LENGTH_LONG).show();
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(getApplicationContext(),
                                "NO CONNECTION ERROR", Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(getApplicationContext(),
                                "AUTH FAILURE ERROR", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getApplicationContext(),
                                "SERVER ERROR", Toast.LENGTH_LONG).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(),
                                "NETWORK ERROR", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(getApplicationContext(),
                                "PARSE ERROR", Toast.LENGTH_LONG).show();
                    }

                    SharedPreferences pref = getSharedPreferences("OFFERWALL_RESPONSE_PREFS",
                            Context.MODE_PRIVATE);

                    // Replay of the last saved response so that something can still be shown after
                    // a failed request.
                    String strCrossPromoResponse = pref.getString("OFFERWALL_RESPONSE", "");
                    if (isLogsEnabled) {
                        Log.e(TAG, "OFFLINE MODE :: " + "strCrossPromoResponse: "
                                + strCrossPromoResponse);
                    }

                    // If the saved text is not a JSON object, the JSONException is caught, nothing
                    // is drawn and only the loader is closed.
                    try {
                        parseJSONFeedResponse(new JSONObject(strCrossPromoResponse));
                        getUnInstalledGamesListSize();
                        log("calling processUI in onErrorResponse:: bShowUIIfTrue:true");
                        processUI(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cancelLoading();
                }
            });

            // Adding request to request queue
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            addToRequestQueue(jsonReq);
        } else {
            if (isLogsEnabled) {
                Log.v(TAG, "*************** OFFERWALL_OFFLINE MODE ****************************");
            }
            // Offline path: the same replay as in the error listener, but it runs synchronously
            // inside this call, with no toast.
            SharedPreferences pref = getSharedPreferences("OFFERWALL_RESPONSE_PREFS",
                    Context.MODE_PRIVATE);

            String strCrossPromoResponse = pref.getString("OFFERWALL_RESPONSE", "");
            if (isLogsEnabled) {
                Log.e(TAG, "OFFLINE MODE :: " + "strCrossPromoResponse: " + strCrossPromoResponse);
            }
            try {
                parseJSONFeedResponse(new JSONObject(strCrossPromoResponse));
                getUnInstalledGamesListSize();
                log("calling processUI in offline mode:: bShowUIIfTrue:true");
                processUI(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cancelLoading();
        }
    }

    /**
     * Returns the uninstalled-promotion count for the stored orientation, or -1 for any other
     * orientation value; isOfferWallCampaignAvailable treats -1 like 0.
     */
    private static int getUnInstalledGamesListSize() {
        log("getUnInstalledGamesListSize() :: mScreenOrientation: " + mScreenOrientation);
        int unInstalledListSize = -1;

        switch (mScreenOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                unInstalledListSize = mUnInstalledListSizePortraitMode;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                unInstalledListSize = mUnInstalledListSizeLandsapeMode;
                break;
            default:
                break;
        }
        return unInstalledListSize;
    }

    /**
     * Reads a feed whose "Success" is true and whose "Data" array holds campaigns, each with
     * "spot" and "images" arrays, into models, keeping only images with status Active. It then
     * rebuilds the lists for the stored orientation from the campaigns whose layout matches it,
     * skipping packages that are already installed. An empty object or a non-true status leaves
     * the lists as they were.
     */
    private static void parseJSONFeedResponse(JSONObject response) {
        log(response.toString());
        ArrayList<OfferwallMainModel> crossPromoMainList = new ArrayList<OfferwallMainModel>();
        if (response.length() > 0) {
            // optString turns a JSON boolean true into "true", so both a boolean and a string
            // value pass the case-insensitive check.
            String status = response.optString("Success");
            if (status.equalsIgnoreCase("true")) {
                JSONArray dataArray = response.optJSONArray("Data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jObject = dataArray.optJSONObject(i);

                    String strCampaignName = jObject.optString("campaignname");
                    String strDescription = jObject.optString("description");
                    String strStatus = jObject.optString("status");
                    String strLayout = jObject.optString("layout");
                    String strFrequency = jObject.optString("frequency");
                    String strFormat = jObject.optString("format");
                    String strAutoShuffle = jObject.optString("autoshuffle");

                    OfferwallMainModel cpm = new OfferwallMainModel();
                    cpm.setCampaignName(strCampaignName);
                    cpm.setCampaignDesription(strDescription);
                    cpm.setCampaignStatus(strStatus);
                    cpm.setCampaignLayout(strLayout);
                    cpm.setCampaignFrequency(strFrequency);
                    cpm.setCampaignFormat(strFormat);
                    cpm.setAutoShuffle(strAutoShuffle);

                    ArrayList<OfferwallSpotModel> spotItemsList = new ArrayList<OfferwallSpotModel>();
                    // Spot entries are copied into the model, but the orientation lists built
                    // below use only the images.
                    JSONArray subSpotArray = jObject.optJSONArray("spot");
                    for (int j = 0; j < subSpotArray.length(); j++) {
                        JSONObject jSpotObject = subSpotArray.optJSONObject(j);

                        String strSpotId = jSpotObject.optString("spotid");
                        String strSpotName = jSpotObject.optString("spotname");
                        String strGameSpotName = jSpotObject.optString("game_spot_name");

                        OfferwallSpotModel csm = new OfferwallSpotModel();
                        csm.setSpotId(strSpotId);
                        csm.setSpotName(strSpotName);
                        csm.setGameSpotName(strGameSpotName);

                        spotItemsList.add(csm);
                    }

                    ArrayList<OfferwallImagesModel> imagesItemsList = new ArrayList<OfferwallImagesModel>();
                    JSONArray subImagesArray = jObject.optJSONArray("images");
                    for (int k = 0; k < subImagesArray.length(); k++) {
                        JSONObject jImagesObject = subImagesArray.optJSONObject(k);
                        String strAdStatus = jImagesObject.optString("status");
                        // Only Ads With Active Status Are Used
                        if (strAdStatus.equalsIgnoreCase("Active")) {
                            String strAdId = jImagesObject.optString("addid");
                            String strAdName = jImagesObject.optString("addname");
                            String strPackageName = jImagesObject.optString("packagename");
                            String strAdImagePath = jImagesObject.optString("imgpath");
                            String strAdUrl = jImagesObject.optString("addurl");
                            String strAdVideoUrl = jImagesObject.optString("videourl");
                            String strPriority = jImagesObject.optString("priority");

                            OfferwallImagesModel cim = new OfferwallImagesModel();
                            cim.setAdId(strAdId);
                            cim.setAdName(strAdName);
                            cim.setPackageName(strPackageName);
                            cim.setAdImagePath(strAdImagePath);
                            cim.setAdUrl(strAdUrl);
                            cim.setAdVideoUrl(strAdVideoUrl);
                            cim.setPriority(strPriority);
                            cim.setAdStatus(strAdStatus);
                            imagesItemsList.add(cim);
                        } else if (strAdStatus.equalsIgnoreCase("De-Active")) {
                            log(TAG + " Campaigns Not Active ");
                        }
                    }

                    cpm.setSpotItems(spotItemsList);
                    cpm.setImagesItems(imagesItemsList);

                    crossPromoMainList.add(cpm);
                }
                // Update UI Views Data Based On OrientationMode
                mUnInstalledGamesUrlListPortraitMode.clear();
                mUnInstalledGamesListLandscapeMode.clear();

                mUnInstalledGamesPackageNameListPortraitMode.clear();
                mUnInstalledListSizePortraitMode = mUnInstalledListSizeLandsapeMode = 0;

                int crossPromoMainListSize = crossPromoMainList.size();
                log("crossPromoMainList.size(): " + crossPromoMainListSize);

                for (int x = 0; x < crossPromoMainListSize; x++) {
                    // Only campaigns whose layout equals the stored orientation (case-insensitive)
                    // contribute; all others are ignored for this parse.
                    switch (mScreenOrientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            if (crossPromoMainList.get(x).getCampaignLayout()
                                    .equalsIgnoreCase("Portrait")) {

                                int offerWallImageListSize = crossPromoMainList.get(x)
                                        .getImagesItems().size();

                                ArrayList<OfferwallImagesModel> imagesItemsList = crossPromoMainList
                                        .get(x).getImagesItems();

                                // Package names and image URLs are first copied into two local
                                // lists in feed order, then filtered together by the same index.
                                ArrayList<String> gamePackageName = new ArrayList<String>();
                                ArrayList<String> gameAdImagePathUrl = new ArrayList<String>();
                                for (int y = 0; y < offerWallImageListSize; y++) {

                                    gamePackageName.add(imagesItemsList.get(y).getPackageName());
                                    gameAdImagePathUrl.add(imagesItemsList.get(y)
                                            .getAdImagePath());
                                }

                                int gamePackageNameListSize = gamePackageName.size();

                                for (int z = 0; z < gamePackageNameListSize; z++) {
                                    String packageName = gamePackageName.get(z);
                                    String adImagePathUrl = gameAdImagePathUrl.get(z);

                                    // Installed packages are skipped; for each one that is
                                    // missing, the URL and the package name are appended together
                                    // so the two static lists stay index-aligned.
                                    if (OfferwallUtils.isAppInstalled(mActivityInstance,
                                            packageName) == false) {
                                        log(TAG + " Game Not Installed: " + packageName);
                                        log(TAG + " Game Ad Image Path Url: " + adImagePathUrl);
                                        mUnInstalledGamesUrlListPortraitMode.add(adImagePathUrl);

                                        // pushed package name to pass for image on click
                                        mUnInstalledGamesPackageNameListPortraitMode
                                                .add(packageName);
                                    } else {
                                        log(TAG + " Game Already Installed: " + packageName);
                                        log(TAG + " Game Ad Image Path Url: " + adImagePathUrl);
                                    }
                                }

                                log("mUnInstalledGamesUrlListPortraitMode.size(): "
                                        + mUnInstalledGamesUrlListPortraitMode.size());
                                for (int n = 0; n < mUnInstalledGamesUrlListPortraitMode.size(); n++) {
                                    log(TAG + " Game Ad Image Path Url: "
                                            + mUnInstalledGamesUrlListPortraitMode.get(n));
                                }

                                log("mUnInstalledGamesPackageNameListPortraitMode.size(): "
                                        + mUnInstalledGamesPackageNameListPortraitMode.size());

                                for (int p = 0; p < mUnInstalledGamesPackageNameListPortraitMode
                                        .size(); p++) {
                                    log(TAG + " Game Package Name: "
                                            + mUnInstalledGamesPackageNameListPortraitMode
                                            .get(p));
                                }
                                // Reassigned after each matching campaign, so it ends as the total
                                // across all of them.
                                mUnInstalledListSizePortraitMode = mUnInstalledGamesUrlListPortraitMode
                                        .size();
                            }
                            break;
                        case Configuration.ORIENTATION_LANDSCAPE:

                            if (crossPromoMainList.get(x).getCampaignLayout()
                                    .equalsIgnoreCase("Landscape")) {
                                int offerWallImageListSize = crossPromoMainList.get(x)
                                        .getImagesItems().size();

                                ArrayList<OfferwallImagesModel> imagesItemsList = crossPromoMainList
                                        .get(x).getImagesItems();

                                for (int y = 0; y < offerWallImageListSize; y++) {

                                    String adImagePathUrl = imagesItemsList.get(y)
                                            .getAdImagePath();
                                    String gamePackageName = imagesItemsList.get(y)
                                            .getPackageName();

                                    // The same install filter as portrait, but the whole image
                                    // model is kept, which holds the URL and package name
                                    // together.
                                    if (OfferwallUtils.isAppInstalled(mActivityInstance,
                                            gamePackageName) == false) {
                                        log(TAG + " Game Not Installed: " + gamePackageName);
                                        mUnInstalledGamesListLandscapeMode.add(imagesItemsList
                                                .get(y));
                                    } else {
                                        log(TAG + " Game Already Installed: " + gamePackageName);
                                    }
                                }

                                // Like portrait, this ends as the running total over all matching
                                // landscape campaigns.
                                mUnInstalledListSizeLandsapeMode = mUnInstalledGamesListLandscapeMode
                                        .size();
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            if (isLogsEnabled) {
                Log.e(TAG, "Response Issue");
            }
        }
    }

    /**
     * With bShowUIIfTrue true, the gallery is rebuilt from the current lists; with false (the
     * availability-check path, which can run with no activity views), no view is touched and only
     * the image downloads start. Both paths pass the orientation's URLs to processDownload.
     */
    private static void processUI(boolean bShowUIIfTrue) {
        log("processUI :: bShowUIIfTrue:" + bShowUIIfTrue);
        // Each answer fills the gallery anew, so two answers in flight show each promotion once
        if (bShowUIIfTrue) {
            mOfferWallGallery.removeAllViews();
        }
        switch (mScreenOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                log("processUI() :: mUnInstalledListSizePortraitMode: "
                        + mUnInstalledListSizePortraitMode);
                if (bShowUIIfTrue) {
                    // Two promotions per column
                    for (int i = 0; i < mUnInstalledListSizePortraitMode; i = i + 2) {
                        if ((i + 1) < mUnInstalledListSizePortraitMode) {
                            mOfferWallGallery.addView(insertOfferWallPromotionForPortrait(
                                    mUnInstalledGamesUrlListPortraitMode.get(i),
                                    mUnInstalledGamesPackageNameListPortraitMode.get(i),
                                    mUnInstalledGamesUrlListPortraitMode.get(i + 1),
                                    mUnInstalledGamesPackageNameListPortraitMode.get(i + 1)));
                        } else {
                            mOfferWallGallery.addView(insertOfferWallPromotionForPortrait(
                                    mUnInstalledGamesUrlListPortraitMode.get(i),
                                    mUnInstalledGamesPackageNameListPortraitMode.get(i), "", ""));
                        }
                    }
                }
                // All portrait URLs go to processDownload, so the next build can decode saved
                // files instead of fetching them.
                processDownload(mUnInstalledGamesUrlListPortraitMode);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                log("processUI() :: mUnInstalledListSizeLandsapeMode: "
                        + mUnInstalledListSizeLandsapeMode);
                // The landscape URL list is filled here from the models, not during parsing. It is
                // appended on every call, and processDownload skips any URL whose file already
                // exists.
                int unInstalledGamesListSize = mUnInstalledGamesListLandscapeMode.size();
                log("processUI() :: unInstalledGamesListSize: " + unInstalledGamesListSize);

                for (int i = 0; i < unInstalledGamesListSize; i++) {
                    String url = mUnInstalledGamesListLandscapeMode.get(i).getAdImagePath();
                    mUnInstalledGamesImageUrlListLandscapeMode.add(url);

                    String gamePackageName = mUnInstalledGamesListLandscapeMode.get(i)
                            .getPackageName();

                    if (bShowUIIfTrue) {
                        // The total count is passed so that a single card is drawn without margin
                        // or padding.
                        mOfferWallGallery.addView(insertOfferWallPromotionForLandscape(url, gamePackageName, mUnInstalledListSizeLandsapeMode));
                    }
                }
                processDownload(mUnInstalledGamesImageUrlListLandscapeMode);
                break;
            default:
                break;
        }
    }

    /**
     * Counts how many promotions in the current list are still not installed; a lower count than
     * the list size means the user installed one, for example through the store page just opened.
     * The gallery is then cleared and the feed fetched again, and the new parse drops the
     * installed game. Example: 4 listed and 1 now installed gives new 3 < old 4, so a refetch
     * starts.
     */
    private void checkForGameInstalled() {
        switch (mScreenOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                int unInstalledListSizeOld = mUnInstalledGamesPackageNameListPortraitMode.size();
                int unInstalledListSizeNew = 0;

                for (int i = 0; i < unInstalledListSizeOld; i++) {
                    String gamePackageName = mUnInstalledGamesPackageNameListPortraitMode.get(i);

                    if (OfferwallUtils.isAppInstalled(mActivityInstance, gamePackageName) == false) {
                        unInstalledListSizeNew++;
                        log(TAG + " Game Not Installed: " + gamePackageName);
                    } else {
                        log(TAG + " Game Already Installed: " + gamePackageName);
                    }
                }

                log("UnInstalled Size Old: " + unInstalledListSizeOld);
                log("UnInstalled Size New:" + unInstalledListSizeNew);

                if (unInstalledListSizeNew < unInstalledListSizeOld) {
                    // Fewer uninstalled games means there is change in
                    // installation
                    mOfferWallGallery.removeAllViews();
                    log("calling makeJSONObjectRequestForOfferwallCampaign in checkForGameInstalled");
                    makeJSONObjectRequestForOfferwallCampaign(mGameID);
                }

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // These variables were declared in the portrait case; a switch body is one scope
                // in Java, so the landscape case only assigns them.
                unInstalledListSizeOld = mUnInstalledGamesListLandscapeMode.size();
                unInstalledListSizeNew = 0;

                for (int i = 0; i < unInstalledListSizeOld; i++) {
                    String gamePackageName = mUnInstalledGamesListLandscapeMode.get(i)
                            .getPackageName();

                    if (OfferwallUtils.isAppInstalled(mActivityInstance, gamePackageName) == false) {
                        unInstalledListSizeNew++;
                        log(TAG + " Game Not Installed: " + gamePackageName);
                    } else {
                        log(TAG + " Game Already Installed: " + gamePackageName);
                    }
                }

                log("UnInstalled Size Old: " + unInstalledListSizeOld);
                log("UnInstalled Size New:" + unInstalledListSizeNew);

                if (unInstalledListSizeNew < unInstalledListSizeOld) {
                    // Fewer uninstalled games means there is change in
                    // installation
                    mOfferWallGallery.removeAllViews();
                    log("calling makeJSONObjectRequestForOfferwallCampaign in checkForGameInstalled");
                    makeJSONObjectRequestForOfferwallCampaign(mGameID);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Downloads only when OfferwallUtils reports the write-storage permission as granted; without
     * it nothing is saved and images keep loading over the network. For each URL with no file at
     * its path that is neither null nor the text "null", a separate task is started;
     * AsyncTask.execute runs tasks one at a time on a shared background thread.
     */
    private static void processDownload(ArrayList<String> unInstalledGamesImageUrlList) {
        if (OfferwallUtils.hasPermissionGranted(mActivityInstance,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
            if (unInstalledGamesImageUrlList != null) {
                int unInstalledGamesUrlListSize = unInstalledGamesImageUrlList.size();
                for (int i = 0; i < unInstalledGamesUrlListSize; i++) {
                    String url = unInstalledGamesImageUrlList.get(i);

                    try {
                        // The existence check uses OfferwallUtils.getFilePath, the same path the
                        // view builders read before choosing between a saved file and the network.
                        String path = OfferwallUtils.getFilePath(mActivityInstance, url);
                        if (isLogsEnabled) {
                            Log.i(TAG, "Image Path: " + path + "  " + "&& Image Url : "
                                    + url);
                        }

                        File file = new File(path);

                        // If Image is Already Downloaded,No need to Download
                        // Again
                        if (!file.exists()) {
                            if (url != null && !url.equalsIgnoreCase("null")) {
                                ContentDownloadTask downloadTask = new ContentDownloadTask();
                                downloadTask.execute(url);
                            }
                        } else {
                            if (isLogsEnabled) {
                                Log.e(TAG, "..............................Image File already downloaded......................");
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (isLogsEnabled) {
                Log.e(TAG, "........ Write to external storage :: Permissions not granted ..........._2");
            }
        }
    }

    /**
     * Entry point for opening the wall. The log flag and the event observer are stored in statics
     * before launch because the activity reads them as soon as onCreate runs; the game id and spot
     * id travel as intent extras.
     */
    public static void startOfferWallModule(Activity activityInstance, final OfferwallEventsObserver eOfferwallEventCallBack, int mGameID, String mAdSpotId, boolean bLogsEnabledIfTrue) {
        setLogsEnabled(bLogsEnabledIfTrue);
        initOfferwallEventCallback(eOfferwallEventCallBack);
        Intent intent = new Intent(activityInstance, OfferwallMainActivity.class);
        intent.putExtra("gameID", mGameID);
        intent.putExtra("adSpotId", mAdSpotId);
        activityInstance.startActivity(intent);
    }

    /**
     * Checks, without opening any screen, whether there is anything to show, and reports the
     * result through the listener. Instance, orientation and spot id are set first because
     * parsing, install checks and downloads depend on them. A non-true Success reports the server
     * message; a true Success with at least one uninstalled promotion also prefetches the images
     * and reports success; otherwise it reports false with a fixed message.
     */
    public static void isOfferWallCampaignAvailable(Activity activityInstance, int gameID, String adSpotID, OfferwallCampaignListener listener) {
        mActivityInstance = activityInstance;
        Configuration config = mActivityInstance.getResources().getConfiguration();
        mScreenOrientation = config.orientation;

        // register callback
        mCampaignListener = listener;
        mAdSpotID = adSpotID;

        String URL = "http://api.offerwall.example:9001/api/v1/playon/offerwall/getcampaign/" + gameID;

        ConnectionDetector connDetector = ConnectionDetector.getInstance(activityInstance);
        if (connDetector.isConnectingToInternet()) {
            final JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                    URL, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (isLogsEnabled)
                        VolleyLog.d(TAG, "Response: " + response.toString());

                    log("Response: " + response.toString());
                    if (response != null) {
                        // optBoolean also accepts the string "true", so the string and boolean
                        // forms of Success are treated alike here.
                        boolean isSuccess = response.optBoolean("Success");
                        String message = response.optString("Message");
                        if (isSuccess != true) {
                            if (mCampaignListener != null) {
                                mCampaignListener.onOfferwallCampaignResponse(isSuccess, message);
                            }
                        } else {
                            parseJSONFeedResponse(response);

                            // -1 for an orientation that is neither portrait nor landscape, which
                            // fails the > 0 test below just as 0 does.
                            int unInstalledGamesListSize = getUnInstalledGamesListSize();

                            log("unInstalledGamesListSize: " + unInstalledGamesListSize);

                            if (unInstalledGamesListSize > 0) {
                                log("calling processUI :: bShowUIIfTrue:false");
                                // false only starts the image downloads, so that a later opening
                                // of the wall can decode saved files.
                                processUI(false);
                                if (mCampaignListener != null) {
                                    mCampaignListener.onOfferwallCampaignResponse(isSuccess, message);
                                }
                            } else {
                                isSuccess = false;
                                message = "All Games Installed or Images Campaigns Not Active";
                                if (mCampaignListener != null) {
                                    mCampaignListener.onOfferwallCampaignResponse(isSuccess, message);
                                }
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isLogsEnabled)
                        VolleyLog.d(TAG, "Error: " + error.getMessage());

                    // Stays empty for error types not listed below, so the listener then receives
                    // an empty message.
                    String errorName = "";
                    if (error instanceof TimeoutError) {
                        errorName = "TimeoutError";
                    } else if (error instanceof NoConnectionError) {
                        errorName = "NoConnectionError";
                    } else if (error instanceof AuthFailureError) {
                        errorName = "AuthFailureError";
                    } else if (error instanceof ServerError) {
                        errorName = "ServerError";
                    } else if (error instanceof NetworkError) {
                        errorName = "NetworkError";
                    } else if (error instanceof ParseError) {
                        errorName = "ParseError";
                    }

                    // Any request error is reported as false, with the class name as the message.
                    if (mCampaignListener != null) {
                        mCampaignListener.onOfferwallCampaignResponse(false, errorName);
                    }
                }
            });

            // Adding request to request queue
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            // Goes to the campaign-listener queue, not the activity's queue, since no activity
            // queue may exist yet.
            addToRequestQueueForCampaignListener(activityInstance, jsonReq);
        } else {
            if (mCampaignListener != null) {
                // With no connection, no request is made and nothing is replayed from the saved
                // response; the check simply reports false.
                mCampaignListener.onOfferwallCampaignResponse(false, "No Internet Connection");
            }
        }
    }

    /**
     * Saves one URL's body under the last path segment of the URL, in an "offerwall" folder on
     * external storage when OfferwallUtils reports it available, otherwise next to the app's files
     * directory. Example: a URL ending in promo/banner.png is stored as banner.png, so two URLs
     * with the same last segment write to the same file. Any exception is only logged.
     */
    private static void downloadFile(String file) {
        try {
            long startTime = System.currentTimeMillis();
            // With no '/' in the text, lastIndexOf gives -1, so the whole string becomes the file
            // name.
            String filename = file.substring(file.lastIndexOf("/") + 1);
            String root;
            String filepath;
            if (OfferwallUtils.isExternalStorageAvailable()) {
                if (isLogsEnabled) {
                    Log.e(TAG, "External storage is available _2");
                }
                root = Environment.getExternalStorageDirectory()
                        + File.separator + "offerwall";
                filepath = root + "/" + filename;
            } else {
                if (isLogsEnabled) {
                    Log.e(TAG, "External storage not available");
                }
                root = mActivityInstance.getFilesDir().getParent() + File.separator
                        + "offerwall";
                filepath = root + "/" + filename;
            }

            File folder = new File(root);
            // mkdirs returns false when the folder already exists; the result is not checked, and
            // opening the output stream later fails if the folder is still missing.
            folder.mkdirs();

            URL url = new URL(file);

            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.connect();

            //Download the file using InputStream; an error status throws here, before any file is made
            InputStream in = c.getInputStream();

            // Written under a temporary name, so a broken download is never taken for the image
            File part = new File(folder, filename + ".part");
            FileOutputStream out = new FileOutputStream(part);

            // The body is copied in 1 KiB (1024-byte) chunks.
            byte[] data = new byte[1024];

            int x = 0;
            try {
                // read returns -1 at end of stream, which ends the loop; only the x bytes actually
                // read are written.
                while ((x = in.read(data)) > 0) {
                    out.write(data, 0, x);
                }
            } finally {
                // closing streams
                out.close();
                in.close();
                c.disconnect();
            }
            // The finished file takes its final name only after the whole body has been written
            // and every stream closed.
            part.renameTo(new File(folder, filename));
            if (isLogsEnabled) {
                Log.e(TAG, "$$$$$$$$$$$$$$$$$$$$$$$$$ Stored path: " + filepath);
                // Integer division truncates the time to whole seconds: 2500 ms is reported as 2.
                Log.e(TAG, "$$$$$$$$$$$$$$$$$$$$$$$$$ download completed in "
                        + ((System.currentTimeMillis() - startTime) / 1000) + " sec");
            }
        } catch (Exception e) {
            // handling error
            if (isLogsEnabled) {
                Log.e("Error....", e.toString());
            }
        }
    }

    /**
     * Static, so the flag applies to every later log call, including those from static entry
     * points made before any activity exists.
     */
    public static void setLogsEnabled(boolean enabledIfTrue) {
        isLogsEnabled = enabledIfTrue;
    }

    /**
     * Background task that downloads each URL it is given in turn; the returned string is fixed
     * text.
     */
    private static class ContentDownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... fileURLs) {
            for (String fileUrl : fileURLs) {
                try {
                    // Catching per URL lets the remaining URLs download after one of them fails.
                    downloadFile(fileUrl);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return "......................Download completed....................";
        }
    }


    /**
     * Replaces the static observer; passing null stops all events, since each send checks for null
     * first.
     */
    public static void initOfferwallEventCallback(OfferwallEventsObserver eOfferwallEDCallBack) {
        eOfferwallEventCallBack = eOfferwallEDCallBack;
    }
}
