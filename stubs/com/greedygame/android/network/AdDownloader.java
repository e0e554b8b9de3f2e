/*
 * Stand-in for the GreedyGame SDK's campaign asset download. There is no campaign server here to
 * download from: the download fails, reported on the main looper.
 */
package com.greedygame.android.network;

import android.os.Handler;
import android.os.Looper;

import com.greedygame.android.engagement_window.model.Asset;

import java.util.ArrayList;
import java.util.List;

public class AdDownloader {

    public interface DownloadListenerInterface {
        void onProgress(int progress);

        void onSuccess();

        void onError();
    }

    private final DownloadListenerInterface listener;

    public AdDownloader(List<Asset> assets, ArrayList<String> floatUnits, ArrayList<String> nativeUnits, DownloadListenerInterface listener) {
        this.listener = listener;
    }

    public void submit() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onError();
            }
        });
    }
}
