/*
 * Beginner map that passes mode and difficulty to BaseMap, which captures the asset name. It then
 * fills its pause-distance list with 100, 200, 300, 400 and 500, in that order. Loading is left
 * entirely to BaseMap.loadMap.
 */
package com.dormera.td.map;

import com.dormera.td.theme.ThemeDifficulty;
import com.dormera.td.theme.ThemeMode;

import java.util.ArrayList;
import java.util.List;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXTiledMap;

/**
 * 新手模式地图
 * 
 */
public class TrainningMap extends BaseMap {

    // 暂停距离列表
    private List<Integer> mPauseDistanceList = new ArrayList<Integer>();

    public TrainningMap(ThemeMode pGameMode,
            ThemeDifficulty pGameDifficulty, TMXLayer pTmxLayer,
            TMXTiledMap pTMXTiledMap) {
        super(pGameMode, pGameDifficulty);

        mPauseDistanceList.add(100);
        mPauseDistanceList.add(200);
        mPauseDistanceList.add(300);
        mPauseDistanceList.add(400);
        mPauseDistanceList.add(500);
    }

    @Override
    public void loadMap() {
        super.loadMap();
    }

}
