/*
 * Stand-in for the GreedyGame SDK's event request: an event's URL under the API base, handed to
 * the request queue (VolleyMan).
 */
package com.greedygame.android.network.requests;

import android.net.Uri;

import com.greedygame.android.constants.RequestConstants;
import com.greedygame.android.network.VolleyMan;

import java.util.Locale;

public class EventRequest {

    private final RequestConstants.EventType type;
    private String event;

    public EventRequest(RequestConstants.EventType type) {
        this.type = type;
    }

    public void setPayloadEvent(String event) {
        this.event = event;
    }

    public void submit() {
        VolleyMan.getInstance().add(Uri.parse(RequestConstants.getApiBase() + "/event").buildUpon()
                .appendQueryParameter("type", type.name().toLowerCase(Locale.US))
                .appendQueryParameter("event", event).build().toString());
    }
}
