/*
 * Loads a TMX tile map from the app assets for a given game mode and difficulty. The constructor
 * stores mode and difficulty and captures the asset file name from the scene manager. loadMap then
 * builds a TMX loader from the shared activity assets, texture manager and vertex buffer manager,
 * and keeps the parsed map. Both getters read that stored map, so loadMap must have succeeded
 * before they are used.
 */
package com.dormera.td.map;

import com.dormera.td.level.Level;
import com.dormera.td.level.loader.LevelFileLoader;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.theme.ThemeDifficulty;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.utils.LogUtils;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;

public class BaseMap {

    // 游戏主题、模式和难度
    public ThemeStyle mGameTheme = null;
    public ThemeMode mGameMode = null;
    public ThemeDifficulty mGameDifficulty = null;

    // 列最小数
    private int mColMin = -1;
    // 列最大数
    private int mColMax;
    // 行最小数
    private int mRowMin = -1;
    // 行最大数
    private int mRowMax;

    // tmx地图
    private TMXTiledMap mTMXTiledMap;

    // 当前关卡
    private Level mCurrentLevel;

    // 关卡配置
    private LevelFileLoader mLevelLoader = new LevelFileLoader();

    //地图文件名称
    private String mTmxMapFileName;

    private static final String TAG = BaseMap.class.getName();

    /**
     * 构造函数
     */
    public BaseMap(ThemeMode pGameMode, ThemeDifficulty pGameDifficulty) {
        this.mGameMode = pGameMode;
        this.mGameDifficulty = pGameDifficulty;
        // The file name is read once, here, so the scene manager's gameMapFile must be set before
        // construction; changing it later does not affect this map.
        this.mTmxMapFileName = SceneManager.getInstance().gameMapFile;
    }

    /**
     * 加载地图
     */
    public void loadMap() {
        try {
            final TMXLoader tmxLoader = new TMXLoader(
                    ResourcesManager.getInstance().activity.getAssets(),
                    ResourcesManager.getInstance().engine.getTextureManager(),
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA,
                    ResourcesManager.getInstance().vbom,
                    new TMXLoader.ITMXTilePropertiesListener() {
                        // Tiles that carry properties are reported to this callback, but its body
                        // is empty, so those properties are ignored while loading.
                        @Override
                        public void onTMXTileWithPropertiesCreated(
                                TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer,
                                TMXTile pTMXTile,
                                TMXProperties<TMXTileProperty> pTMXTileProperties) {
                        }
                    });

            LogUtils.i(null, TAG, "TMXMap Loading... %s", this.mTmxMapFileName);
            this.mTMXTiledMap = tmxLoader.loadFromAsset(this.mTmxMapFileName);
            LogUtils.i(null, TAG, "TMXMap Loaded");
        } catch (final TMXLoadException e) {
            LogUtils.e(null, TAG, e, "TMXMap loaded failed");
        }
    }

    /** 获取地图图层 */
    public TMXLayer getTMXLayer() {
        // Only the first layer is returned; with no map loaded this throws a NullPointerException.
        return this.mTMXTiledMap.getTMXLayers().get(0);
    }

    /** 地图实例 */
    public TMXTiledMap getTMXTiledMap() {
        return this.mTMXTiledMap;
    }
}
