/*
 * Lists each playable level of every theme as a fixed record: level number, wave count, thumbnail
 * and background region indexes, a texture XML file, a tile map file and one map file per play
 * mode. Callers pick a constant, pass a ThemeMode to getMapFile to get the map path, and use
 * getThumb or getGameMapBg to fetch the level's regions from ResourcesManager, which must already
 * hold them. The fields are public and not final, so any code that changes one changes it for
 * every user of that constant.
 */
package com.dormera.td.theme.gamelevel;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.theme.ThemeMode;

import org.andengine.opengl.texture.region.ITextureRegion;

public enum GameLevel {
	/**
	 * Constructor argument order is level number, wave count, thumbnail index, background index,
	 * texture file, tile map file, then the class, extended and endless map files. The test levels
	 * use one grasslands map for all three modes.
	 */
	TEST_LEVEL_1(1, 25, 0, 0, "GameMapTestLevel1.xml",
            "tmx/grid_tmp.tmx", "level/grasslands.map", "level/grasslands.map",
            "level/grasslands.map"), TEST_LEVEL_2(2, 50, 1, 0,
            "GameMapTestLevel2.xml", "tmx/grid_tmp.tmx",
            "level/grasslands.map", "level/grasslands.map",
            "level/grasslands.map"), TEST_LEVEL_3(3, 75, 2, 0,
            "GameMapTestLevel3.xml", "tmx/grid_tmp.tmx",
            "level/grasslands.map", "level/grasslands.map",
            "level/grasslands.map"), TEST_LEVEL_4(4, 100, 3, 0,
            "GameMapTestLevel4.xml", "tmx/grid_tmp.tmx",
            "level/grasslands.map", "level/grasslands.map",
            "level/grasslands.map"),

	GLASS_LEVEL_1(1,25,0,0,"GameMapGlasslandLevel1.xml", "tmx/glassland_map.tmx","level/grasslands_level_1.map","level/grasslands_level_1_ex.map","level/grasslands_level_1.map"),
	GLASS_LEVEL_2(2,50,1,0,"GameMapGlasslandLevel2.xml", "tmx/glassland_map.tmx","level/grasslands_level_2.map","level/grasslands_level_2_ex.map","level/grasslands_level_2.map"),
	GLASS_LEVEL_3(3,75,2,0,"GameMapGlasslandLevel3.xml", "tmx/glassland_map.tmx","level/grasslands_level_3.map","level/grasslands_level_3_ex.map","level/grasslands_level_3.map"),
	/**
	 * In each of the four named themes, levels 1 to 3 reuse the class map for endless mode, while
	 * level 4 reuses the extended map.
	 */
	GLASS_LEVEL_4(4,100,3,0,"GameMapGlasslandLevel4.xml", "tmx/glassland_map.tmx","level/grasslands_level_4.map","level/grasslands_level_4_ex.map","level/grasslands_level_4_ex.map"),
	
	DESERT_LEVEL_1(1,25,0,0,"GameMapDesertLevel1.xml", "tmx/desert_map.tmx","level/desert_level_1.map","level/desert_level_1_ex.map","level/desert_level_1.map"),
	DESERT_LEVEL_2(2,50,1,0,"GameMapDesertLevel2.xml", "tmx/desert_map.tmx","level/desert_level_2.map","level/desert_level_2_ex.map","level/desert_level_2.map"),
	DESERT_LEVEL_3(3,75,2,0,"GameMapDesertLevel3.xml", "tmx/desert_map.tmx","level/desert_level_3.map","level/desert_level_3_ex.map","level/desert_level_3.map"),
	DESERT_LEVEL_4(4,100,3,0,"GameMapDesertLevel4.xml", "tmx/desert_map.tmx","level/desert_level_4.map","level/desert_level_4_ex.map","level/desert_level_4_ex.map"),
	
	SANDYBEACH_LEVEL_1(1,25,0,0,"GameMapSandyBeachLevel1.xml", "tmx/sandybeach_map.tmx","level/sandybeach_level_1.map","level/sandybeach_level_1_ex.map","level/sandybeach_level_1.map"),
	SANDYBEACH_LEVEL_2(2,50,1,0,"GameMapSandyBeachLevel2.xml", "tmx/sandybeach_map.tmx","level/sandybeach_level_2.map","level/sandybeach_level_2_ex.map","level/sandybeach_level_2.map"),
	SANDYBEACH_LEVEL_3(3,75,2,0,"GameMapSandyBeachLevel3.xml", "tmx/sandybeach_map.tmx","level/sandybeach_level_3.map","level/sandybeach_level_3_ex.map","level/sandybeach_level_3.map"),
	SANDYBEACH_LEVEL_4(4,100,3,0,"GameMapSandyBeachLevel4.xml", "tmx/sandybeach_map.tmx","level/sandybeach_level_4.map","level/sandybeach_level_4_ex.map","level/sandybeach_level_4_ex.map"),
	
	SNOW_LEVEL_1(1,25,0,0,"GameMapSnowLevel1.xml", "tmx/snow_map.tmx","level/snow_level_1.map","level/snow_level_1_ex.map","level/snow_level_1.map"),
	SNOW_LEVEL_2(2,50,1,0,"GameMapSnowLevel2.xml", "tmx/snow_map.tmx","level/snow_level_2.map","level/snow_level_2_ex.map","level/snow_level_2.map"),
	SNOW_LEVEL_3(3,75,2,0,"GameMapSnowLevel3.xml", "tmx/snow_map.tmx","level/snow_level_3.map","level/snow_level_3_ex.map","level/snow_level_3.map"),
	SNOW_LEVEL_4(4,100,3,0,"GameMapSnowLevel4.xml", "tmx/snow_map.tmx","level/snow_level_4.map","level/snow_level_4_ex.map","level/snow_level_4_ex.map");

	public int mLevelNo;
	/**
	 * Wave count rises 25, 50, 75, 100 with the level number; GameLevelPage shows a third star
	 * slot only when this is 100.
	 */
	public int mWaveCount;
	/**
	 * Equals the level number minus one (0 to 3). Every constant passes 0 as the background index.
	 */
	public int mThumbRegionID;
	public int mBgRegionID;

	public String mTextureFile;
	public String mTileMapFile;
	public String mClassModeMapFile;
	public String mExtendModeMapFile;
	public String mEndlessModeMapFile;

		GameLevel(int pLevelNo, int pWaveCount, int pThumbRegionID,
				int pBgRegionID, String pTextureFile, String pTileMapFile,
				String pClassModeMapFile, String pExtendModeMapFile,
				String pEndlessModeMapFile) {
			mLevelNo = pLevelNo;
			mWaveCount = pWaveCount;
			mThumbRegionID = pThumbRegionID;
			mBgRegionID = pBgRegionID;
			mTextureFile = pTextureFile;
			mTileMapFile = pTileMapFile;
			mClassModeMapFile = pClassModeMapFile;
			mExtendModeMapFile = pExtendModeMapFile;
			mEndlessModeMapFile = pEndlessModeMapFile;
	}

	/**
	 * Returns the path for the given mode. Any ThemeMode value other than these three yields null,
	 * and a null mode throws NullPointerException at the switch. For example, GLASS_LEVEL_2 with
	 * MODE_EXTENDED gives level/grasslands_level_2_ex.map.
	 */
	public String getMapFile(ThemeMode pThemeMode) {
		String mapFile = null;
		switch (pThemeMode) {
		case MODE_CLASS:
			mapFile = mClassModeMapFile;
			break;
		case MODE_EXTENDED:
			mapFile = mExtendModeMapFile;
			break;
		case MODE_ENDLESS:
			mapFile = mEndlessModeMapFile;
			break;
		default:
			break;
		}

		return mapFile;
	}
	
	/**
	 * Reads the ResourcesManager singleton's mGameLevel collection at each call, using
	 * mThumbRegionID as the index, so it only works after that collection is filled. GameLevelPage
	 * calls this once for each of its button's three states.
	 */
	public ITextureRegion getThumb()
	{
		ITextureRegion textureRegion;
		textureRegion = ResourcesManager.getInstance().mGameLevel.get(mThumbRegionID);
		return textureRegion;
	}
	/**
	 * Same lookup as getThumb, but against mGameMapBg using mBgRegionID.
	 */
	public ITextureRegion getGameMapBg()
	{
		ITextureRegion textureRegion;
		textureRegion = ResourcesManager.getInstance().mGameMapBg.get(mBgRegionID);
		return textureRegion;
	}

}
