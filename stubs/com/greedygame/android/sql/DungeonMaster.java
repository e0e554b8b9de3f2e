/*
 * Stand-in for the GreedyGame SDK's database: the preview float units, kept in memory by theme
 * and unit id.
 */
package com.greedygame.android.sql;

import java.util.HashMap;
import java.util.Map;

public class DungeonMaster {

    private static final DungeonMaster instance = new DungeonMaster();

    private final Map<String, String> previewFloats = new HashMap<>();

    public static DungeonMaster getInstance() {
        return instance;
    }

    public synchronized void deletePreviewFloats() {
        previewFloats.clear();
    }

    public synchronized void insertPreviewFloatAd(String themeId, String unitId, String json) {
        previewFloats.put(themeId + "/" + unitId, json);
    }
}
