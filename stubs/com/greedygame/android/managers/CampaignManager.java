/*
 * Stand-in for the GreedyGame SDK's campaign manager. There is no campaign server here, so no
 * theme ever comes in and none is in preview. Themes are folders under greedygame/ in the app's
 * files dir: each is a cached, offline campaign. The active theme's name is kept in the SDK's
 * preferences; its folder is the active path.
 */
package com.greedygame.android.managers;

import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.helper.SharedPrefHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CampaignManager {

    private static final CampaignManager instance = new CampaignManager();

    public static CampaignManager getInstance() {
        return instance;
    }

    private static File themesDir() {
        return new File(GreedyGameAgent.getAppContext().getFilesDir(), "greedygame");
    }

    public boolean isPreview() {
        return false;
    }

    public String getIncomingTheme() {
        return null;
    }

    public boolean isThemeCached() {
        String theme = getIncomingTheme();
        return theme != null && new File(themesDir(), theme).isDirectory();
    }

    // The incoming campaign's assets to download: none, as no campaign comes in.
    public List<Asset> getCampaignAssets() throws UnsupportedEncodingException {
        return new ArrayList<>();
    }

    public boolean isOfflineCampaignAvailable() {
        return latestCachedTheme() != null;
    }

    public void setActiveOfflineTheme() {
        setActive(latestCachedTheme());
    }

    public void setActiveTheme() {
        setActive(getIncomingTheme());
    }

    public String getActiveTheme() {
        return SharedPrefHelper.getSharedPrefHelper().getPrefs("active_theme", null);
    }

    public String getActivePath() {
        String theme = getActiveTheme();
        return theme == null ? null : new File(themesDir(), theme).getPath();
    }

    private void setActive(String theme) {
        SharedPrefHelper.getSharedPrefHelper().add("active_theme", theme);
    }

    // The most recently cached theme folder, or null when there is none.
    private String latestCachedTheme() {
        File latest = null;
        File[] files = themesDir().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory() && (latest == null || f.lastModified() > latest.lastModified()))
                    latest = f;
            }
        }
        return latest == null ? null : latest.getName();
    }
}
