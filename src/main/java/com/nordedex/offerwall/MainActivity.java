/*
 * Demo screen for the offerwall calls. onCreate binds the views and runs the storage permission
 * check. The first button asks whether a campaign is available for GAME_ID and mAdSpotID, and the
 * answer shows or hides the second button, which starts the offerwall with this activity as the
 * event observer.
 */
package com.nordedex.offerwall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Its a Demo class to understand the
 * OfferWall Api Usage
 *
 */
public class MainActivity extends AppCompatActivity implements OfferwallEventsObserver {

    /**
     * Kept so that the anonymous click listeners, where this means the listener, can hand the
     * activity to the availability call.
     */
    private Activity mActivityInstance;
    private Button mCheckCampaignButton, campaignButton;
    private TextView messageView;
    /**
     * GAME_ID and mAdSpotID are sent unchanged to both the availability check and the module
     * start.
     */
    private final int GAME_ID = 4;
    private String mAdSpotID = "YOUR_AD_SPOT_ID";
    private OfferwallEventsObserver eOfferwallEventCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mActivityInstance = this;
        mCheckCampaignButton = (Button) findViewById(R.id.checkCampaignButton);
        campaignButton = (Button) findViewById(R.id.campaignButton);
        messageView = (TextView) findViewById(R.id.messageView);
        // Stored as the observer interface so the launch listener can pass this activity along to
        // receive offerwall events.
        eOfferwallEventCallBack = this;

        // Permissions Check
        OfferwallUtils.checkPermissions(this);

        // Check Campaign button click
        mCheckCampaignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OfferwallMainActivity.setLogsEnabled(true);

                // API to check weather offerwall campaign is available or not
                OfferwallMainActivity.isOfferWallCampaignAvailable(mActivityInstance, GAME_ID, mAdSpotID, new OfferwallCampaignListener() {
                    @Override
                    public void onOfferwallCampaignResponse(boolean status, String message) {
                        // Received callback from above API
                        if (status) {
                            // Campaign is available, to show the offerwall
                            campaignButton.setVisibility(View.VISIBLE);
                            messageView.setText("Active Campaigns Available");
                        } else {
                            // Without an available campaign, the launch button stays hidden and
                            // the callback's message is shown instead.
                            campaignButton.setVisibility(View.GONE);
                            messageView.setText(message);
                        }
                        // The message view is revealed in both branches, so it stays hidden until
                        // the first response arrives.
                        messageView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        campaignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("OfferwallEvents", "OfferwallMainActivity called in campaignButton.setOnClickListener");
                OfferwallMainActivity.startOfferWallModule(MainActivity.this, eOfferwallEventCallBack, GAME_ID, mAdSpotID, true);
            }
        });
    }

    @Override
    public void onListenEvents(String eventName, HashMap<String, String> mapEventsParams) {
        // Only the event name is logged; the parameter map is not read.
        Log.i("OfferwallEvents", eventName);
    }
}
