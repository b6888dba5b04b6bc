/*
 * Defines the four themes and the data each one needs: a theme number, two indexes into
 * ResourcesManager's mThemeStyle region list for the page and high-score thumbnails, a level
 * texture file name, a map file per mode, and a description. getGameLevelList gives each theme
 * four levels in order. getNextGameLevel and getNextThemeMode read that list to advance play: past
 * the last level, class mode wraps to level 1 and moves to extended mode, while other modes stay
 * on the last level and move to endless.
 */
package com.dormera.td.theme;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.theme.gamelevel.GameLevelList;
import com.dormera.td.weapon.WeaponType;

import org.andengine.opengl.texture.region.ITextureRegion;

public enum ThemeStyle {
	THEME_GLASSLAND(0, 
						2, 
						3,
						"GameLevelGlassland.xml", 
						"tmx/countryside.map",
						"tmx/countryside.map",
						"tmx/countryside.map",
						""),
	THEME_DESERT(1, 
						0, 
						1,
						"GameLevelDesert.xml", 
						"tmx/desert.map",
						"tmx/desert.map",
						"tmx/desert.map",
						""),
	THEME_SNOW(2, 
						6, 
						7,
						"GameLevelSnow.xml", 
						"tmx/grid_tmp.tmx",
						"tmx/grid_tmp.tmx",
						"tmx/grid_tmp.tmx",
						""),
										
	THEME_SANDYBEACH(3, 
						4, 
						5,
						"GameLevelSandyBeach.xml", 
						"tmx/countryside.map",
						"tmx/countryside.map",
						"tmx/countryside.map",
						"");
	
	public int mThemeNo;
	public int mThemeLogoID;
	public int mHighScoreThumbID;
	public String mGameLevelTexture;
	public String mClassModeMapFile;	
	public String mExtendModeMapFile;
	public String mEndlessModeMapFile;
	public String mThemeDesc;
	
	
	ThemeStyle(int pThemeNo, 
				int pThemeLogoID,
				int pHighScoreThumbID,
				String pGameLevelTextureFile,
				String pClassModeMapFile,
				String pExtendModeMapFile,
				String pEndlessModeMapFile,
				String pThemeDesc) {
		mThemeNo = pThemeNo;
		mThemeLogoID = pThemeLogoID;
		mHighScoreThumbID = pHighScoreThumbID;
		mGameLevelTexture = pGameLevelTextureFile;
		mClassModeMapFile = pClassModeMapFile;
		mExtendModeMapFile = pExtendModeMapFile;
		mEndlessModeMapFile = pEndlessModeMapFile;
		mThemeDesc = pThemeDesc;
	}
	
	/**
	 * Starts from the class map, so any unmatched mode falls back to it; a null mode throws
	 * NullPointerException at the switch. Every theme here lists the same path for all three
	 * modes, so the mode currently never changes the result.
	 */
	public String getGameMapFile(ThemeMode pThemeMode) {
		String gameMapFile = this.mClassModeMapFile;
		
		switch (pThemeMode) {
		case MODE_EXTENDED:
			gameMapFile = mExtendModeMapFile;
			break;
		case MODE_ENDLESS:
			gameMapFile = mEndlessModeMapFile;
			break;
		case MODE_CLASS:
			break;
		default:
			break;
		}
		return gameMapFile;
	}
	
	/**
	 * Ignores both the mode and the theme, returning a new list of gatling, goo and missile on
	 * every call.
	 */
	public ThemeWeaponList getWeaponList(ThemeMode pThemeMode) {
		return new ThemeWeaponList(WeaponType.GATLING, 
								WeaponType.GOO, 
								WeaponType.MISSILE);
	}

	
	/**
	 * Reads ResourcesManager's mThemeStyle list on each call, so that list must be loaded first;
	 * THEME_DESERT, for example, uses region 0.
	 */
	public ITextureRegion getThumb() {
		ITextureRegion thumbRegion =  ResourcesManager.getInstance().mThemeStyle.get(mThemeLogoID);
		return thumbRegion;
	}	
	
	public ITextureRegion getHighScoreThumb() {
		ITextureRegion thumbRegion =   ResourcesManager.getInstance().mThemeStyle.get(mHighScoreThumbID);
		return thumbRegion;
	}
	
	/**
	 * Builds a new four-level list on each call; none of the four declared themes reaches the
	 * default branch, so none gets a null result.
	 */
	public GameLevelList getGameLevelList() {
		GameLevelList gameLevelList = null;
		switch (this) {
		case THEME_GLASSLAND:
			gameLevelList = new GameLevelList(new GameLevel[] {
					GameLevel.GLASS_LEVEL_1, 
					GameLevel.GLASS_LEVEL_2, 
					GameLevel.GLASS_LEVEL_3, 
					GameLevel.GLASS_LEVEL_4
					});
			break;
		case THEME_DESERT:
			gameLevelList = new GameLevelList(new GameLevel[] {
					GameLevel.DESERT_LEVEL_1, 
					GameLevel.DESERT_LEVEL_2, 
					GameLevel.DESERT_LEVEL_3, 
					GameLevel.DESERT_LEVEL_4
					});
			break;
		case THEME_SANDYBEACH:
			gameLevelList = new GameLevelList(new GameLevel[] {
					GameLevel.SANDYBEACH_LEVEL_1, 
					GameLevel.SANDYBEACH_LEVEL_2, 
					GameLevel.SANDYBEACH_LEVEL_3, 
					GameLevel.SANDYBEACH_LEVEL_4
					});
			break;
		case THEME_SNOW:
			gameLevelList = new GameLevelList(new GameLevel[] {
					GameLevel.SNOW_LEVEL_1, 
					GameLevel.SNOW_LEVEL_2, 
					GameLevel.SNOW_LEVEL_3, 
					GameLevel.SNOW_LEVEL_4
					});
			break;
			
		default:
			break;
		}
		
		return gameLevelList;
	}
	
	/**
	 * Example: GLASS_LEVEL_2 gives index 1, then 2, so the result is GLASS_LEVEL_3. GLASS_LEVEL_4
	 * gives index 4, which is not below size 4, so class mode returns GLASS_LEVEL_1 and other
	 * modes return GLASS_LEVEL_4 unchanged. A level not in this theme's list (index -1) comes back
	 * as given.
	 */
	public GameLevel getNextGameLevel(GameLevel pGameLevel, ThemeMode pThemeMode) {
		GameLevel nextGameLevel = pGameLevel;
		
		//	Get next game level of current theme; class mode wraps to the first level
		GameLevelList gameLevel = getGameLevelList();
		int index = gameLevel.index(nextGameLevel);
		
		if (index >= 0) {
			index++;
			if (index < gameLevel.size()) {
				nextGameLevel = gameLevel.get(index);
			} else if (pThemeMode == ThemeMode.MODE_CLASS) {
				nextGameLevel = gameLevel.get(0);
			}
		}
		
		return nextGameLevel;
	}

	/**
	 * Only the last level changes the mode: SNOW_LEVEL_4 gives MODE_EXTENDED in class mode and
	 * MODE_ENDLESS in extended or endless mode. Earlier levels, and levels outside this theme,
	 * keep pThemeMode.
	 */
	public ThemeMode getNextThemeMode(GameLevel pGameLevel, ThemeMode pThemeMode) {
		ThemeMode nextThemeMode = pThemeMode;
		
		//	Get next theme mode after the last level
		GameLevelList gameLevel = getGameLevelList();
		int index = gameLevel.index(pGameLevel);
		
		if (index >= 0) {
			index++;
			if (index >= gameLevel.size()) {
				nextThemeMode = pThemeMode == ThemeMode.MODE_CLASS ? ThemeMode.MODE_EXTENDED : ThemeMode.MODE_ENDLESS;
			}
		}
		
		return nextThemeMode;
	}
}
