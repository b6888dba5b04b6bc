/*
 * Holds the game's shared engine handles and graphics, audio and font assets in one eagerly built
 * instance, exposed as public fields that scenes read directly. prepareManager must run first,
 * because every loader reads the activity for its texture manager and assets, and the audio
 * loaders also read the engine's sound and music managers. A graphics loader parses a
 * TexturePacker XML through loadTexturePakcer, keeps the pack, and caches its texture and region
 * library; most groups have an unload method that releases the texture. Sounds, music and fonts
 * come from fixed asset folders, and playMusic and playSound check the SettingsManager switches
 * before playing.
 */
package com.dormera.td.manager;

import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.utils.LogUtils;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Every field starts null and is filled only by prepareManager or by the load method for its
 * group, so a scene must call the matching loader before reading a group's fields.
 */
public class ResourcesManager implements GameConstants{
	
	/**
	 * The fully qualified class name, passed as the tag to every LogUtils call in this class.
	 */
	private static final String TAG = ResourcesManager.class.getName();
	
	/**
	 * Built when the class is initialized and never replaced, so every caller of getInstance
	 * shares the same fields.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	
	/**
	 * Supplies the sound and music managers to the audio loaders; while it is null, those loaders
	 * throw before any asset is read.
	 */
	public Engine engine;
	/**
	 * Provides the texture manager and AssetManager for packs and fonts, and the context for sound
	 * and music creation.
	 */
	public GameActivity activity;
	/**
	 * Stored by prepareManager for other code to read; no method in this class reads it.
	 */
	public ZoomCamera camera;
	/**
	 * Stored by prepareManager alongside camera; no method in this class reads it.
	 */
	public VertexBufferObjectManager vbom;
	
	/**
	 * Each graphics group is a triple: the loaded pack, its uploaded texture, and the region
	 * library that maps the XML's region ids to regions; unload methods act on the pack field.
	 */
	public TexturePack mBulletPacker; //子弹的包
	public ITexture mBulletTexture;//子弹的纹理
	public TexturePackTextureRegionLibrary mBullet;//子弹的纹理帧
	
	public TexturePack mBombPropPacker; //炸弹道具的包
	public ITexture mBombPropTexture;//炸弹道具的纹理
	public TexturePackTextureRegionLibrary mBombProp;//炸弹道具的纹理帧
		
	public TexturePack mCommonPacker; //公共纹理的包
	public ITexture mCommonTexture;//公共纹理
	public TexturePackTextureRegionLibrary mCommon;//公共纹理帧
	
	public TexturePack mDialogPacker;//对话框的包
	public ITexture mDialogTexture;//对话框的纹理
	public TexturePackTextureRegionLibrary mDialog;// 对话框的纹理帧
	
	public TexturePack mEnemyPacker;//怪物的包
	public ITexture mEnemyTexture;//怪物的纹理
	public TexturePackTextureRegionLibrary mEnemy;//怪物的纹理帧
	
	public TexturePack mFirePropPacker;//火灾道具的包
	public ITexture mFirePropTexture;//火灾道具的纹理
	public TexturePackTextureRegionLibrary mFireProp;//火灾道具的纹理帧
	
	public TexturePack mFlameTowerPacker;//火焰塔的包 （喷火塔）
	public ITexture mFlameTowerTexture;//火焰塔的纹理
	public TexturePackTextureRegionLibrary mFlameTower;//火焰塔的纹理帧
	
	public TexturePack mGameLevelPacker;//游戏关卡的包 （游戏开始时，选择关卡）
	public ITexture mGameLevelTexture;//游戏关卡的纹理
	public TexturePackTextureRegionLibrary mGameLevel;//游戏关卡的纹理帧
	
	public TexturePack mGameLevelTestPacker;//游戏关卡的包 （游戏开始时，选择关卡）
	public ITexture mGameLevelTestTexture;//游戏关卡的纹理
	public TexturePackTextureRegionLibrary mGameLevelTest;//游戏关卡的纹理帧
	
	public TexturePack mGameLevelDesertPacker;//游戏关卡--沙漠的包
	public ITexture mGameLevelDesertTexture;//游戏关卡--沙漠的纹理
	public TexturePackTextureRegionLibrary mGameLevelDesert;//游戏关卡--沙漠的纹理帧
	
	public TexturePack mGameLevelGlasslandBgPacker;//游戏关卡--草原的包
	public ITexture mGameLevelGlasslandTexture;//游戏关卡--草原的纹理
	public TexturePackTextureRegionLibrary mGameLevelGlassland;//游戏关卡--草原的纹理帧
	
	public TexturePack mGameLevelSandyBeachPacker;//游戏关卡--沙滩的包
	public ITexture mGameLevelSandyBeachTexture;//游戏关卡--沙滩的纹理
	public TexturePackTextureRegionLibrary mGameLevelSandyBeach;//游戏关卡--沙滩的纹理帧
	
	public TexturePack mGameLevelSnowPacker;//游戏关卡--雪原的包
	public ITexture mGameLevelSnowTexture;//游戏关卡--雪原的纹理
	public TexturePackTextureRegionLibrary mGameLevelSnow;//游戏关卡--雪原的纹理帧
		
	public TexturePack mGameMapBgPacker; //游戏背景的包
	public ITexture mGameMapBgTexture;//游戏背景的纹理
	public TexturePackTextureRegionLibrary mGameMapBg;//游戏背景的纹理帧
	
	public TexturePack mGatlingTowerPacker;//加特林塔的包 （加特林塔）
	public ITexture mGatlingTowerTexture;//加特林塔的纹理
	public TexturePackTextureRegionLibrary mGatlingTower;//加特林塔的纹理帧
	
	public TexturePack mGooTowerPacker;//粘性泡泡塔的包 （粘性泡泡塔）
	public ITexture mGooTowerTexture;//粘性泡泡塔的纹理
	public TexturePackTextureRegionLibrary mGooTower;//粘性泡泡塔的纹理帧
	
	public TexturePack mLandminePropPacker;//地雷道具的包
	public ITexture mLandminePropTexture;//地雷道具的纹理
	public TexturePackTextureRegionLibrary mLandmineProp;//地雷道具的纹理帧
	
	public TexturePack mLightingTowerPacker;//闪电塔的包 （闪电塔）
	public ITexture mLightingTowerTexture;//闪电塔的纹理
	public TexturePackTextureRegionLibrary mLightingTower;//闪电塔的纹理帧
	
	public TexturePack mMissileTowerPacker;//导弹塔的包 （导弹塔）--玉米
	public ITexture mMissileTowerTexture;//导弹塔 --玉米的纹理
	public TexturePackTextureRegionLibrary mMissileTower;//导弹塔 --玉米的纹理帧
	
	public TexturePack mMortarBulletPacker;//子弹的包
	public ITexture mMortarBulletTexture;//子弹的纹理
	public TexturePackTextureRegionLibrary mMortarBullet;//子弹的纹理帧
	
	public TexturePack mMortarTowerPacker;//迫击炮塔的包
	public ITexture mMortarTowerTexture;//迫击炮塔的纹理
	public TexturePackTextureRegionLibrary mMortarTower;//迫击炮塔的纹理帧	
	
	public TexturePack mPoisonPropPacker;//毒气道具的包
	public ITexture mPoisonPropTexture;//毒气道具的纹理
	public TexturePackTextureRegionLibrary mPoisonProp;//毒气道具的纹理帧
	
	public TexturePack mPropSlotPacker;//道具槽的包
	public ITexture mPropSlotTexture;//道具槽的纹理
	public TexturePackTextureRegionLibrary mPropSlot;//道具槽的纹理帧
	
	public TexturePack mShotgunTowerPacker;//散弹塔的包 （散弹塔）--牵牛花
	public ITexture mShotgunTowerTexture;//散弹塔 --牵牛花纹理
	public TexturePackTextureRegionLibrary mShotgunTower;//散弹塔 --牵牛花纹理帧
	
	public TexturePack mSnowPropPacker;//雪炸弹道具的包
	public ITexture mSnowPropTexture;//雪炸弹道具的纹理
	public TexturePackTextureRegionLibrary mSnowProp;//雪炸弹道具的纹理帧
	
	public TexturePack mWeaponSlotPacker;//武器槽的包
	public ITexture mWeaponSlotTexture;//武器槽的纹理
	public TexturePackTextureRegionLibrary mWeaponSlot;//武器槽的纹理帧
	
	/**
	 * Filled by loadAllThemeStyleGraphics from the one ThemeStyleTexture.xml pack.
	 */
	public TexturePack mThemeStyleBgPacker;//游戏主题背景的包
	public ITexture mThemeStyleTexture;//游戏主题背景的纹理
	public TexturePackTextureRegionLibrary mThemeStyle;//游戏主题背景的纹理帧
	
	//音乐与音效
	//-----------------------------------------------------------------------------------------------------------------------
	
	public Sound mVictorySound;
	public Sound mFailureTuneSound;
	
	public Sound mBtnClickSound;
	/**
	 * Set to loop in loadBGMusic, so once started it keeps playing until it is paused or released.
	 */
	public Music mThemeBgMusic;//游戏界面背景音乐
	
	/**
	 * Set by loadEnemyAudio; until then these stay null, and playSound then does nothing for them.
	 */
	public Sound mUnitJeeDeath01;
    public Sound mUnitJeeDeath02;
    public Sound mUnitBlimpDeath01;
    public Sound mUnitHelicopterDeath;
    public Sound mUnitSoldierDeath01;
    public Sound mUnitSoldierDeath02;
    public Sound mUnitSoldierDeath03;
    public Sound mUnitSoldierDeath04;
    public Sound mUnitSoldierDeath05;
    public Sound mUnitSoldierDeath06;
    public Sound mUnitHeavySoldierDeath01;
    public Sound mUnitHeavySoldierDeath02;
    public Sound mUnitHeavySoldierDeath03;
    public Sound mUnitHeavySoldierDeath04;
    public Sound mUnitHeavySoldierDeath05;
    public Sound mUnitHeavySoldierDeath06;
	
    /**
     * Set by loadTowerAudio; an IOException midway leaves the remaining tower sounds at their
     * previous values.
     */
    public Sound mTowerSellSound;
    public Sound mTowerUpgradeSound;
    public Sound mTowerPlaceSound;
    public Sound mTowerSelectSound;
    public Sound mTowerDeselectSound;
    public Sound mTowerLightingFire;
    public Sound mTowerGooFire;
    public Sound mTowerRocketFire01;
    public Sound mTowerShotgunFire01;
    public Sound mTowerMortarAttack01;
    public Sound mTowerFlamethrowerBurst;
    public Sound mTowerFlamethrowerAttackLoop01;
    public Sound mTowerGatlingFireLoop01;
    
    /**
     * Created in loadEnemyAudio, after the sixteen death sounds, not in loadTowerAudio.
     */
    public Sound mPropBomb;
    
    //-----------------------------------------------------------------------------------------------------------------------
	
	public static void prepareManager(Engine engine, GameActivity activity, ZoomCamera camera, VertexBufferObjectManager vbom) {
		// Writes through the singleton so static callers can set it up before any instance use;
		// calling it again swaps the references but leaves loaded assets untouched.
		getInstance().engine = engine ;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	/**
	 * Returns the one eagerly created object, so no locking or lazy creation is involved.
	 */
	public static ResourcesManager getInstance(){
		return INSTANCE;
	}
	
	/**
	 * Loads gfx/common/Dialog.xml; if the pack fails to parse, loadTexturePakcer returns null and
	 * the getTexture call below throws.
	 */
	public void loadDialogGraphics(){
		mDialogPacker = loadTexturePakcer("gfx/common/", "Dialog.xml");
		mDialogTexture = mDialogPacker.getTexture();
		mDialog = mDialogPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * No null check here, so calling this before loadDialogGraphics throws; the pack field is kept
	 * and the next load replaces it.
	 */
	public void unloadDialogGraphics(){
		mDialogPacker.unloadTexture();
		mDialogTexture = null;
		mDialog = null;
	}
	
	/**
	 * Loads gfx/common/Common.xml, from the same asset folder as the dialog pack.
	 */
	public void loadCommotGraphics(){
		mCommonPacker = loadTexturePakcer("gfx/common/", "Common.xml");
		mCommonTexture = mCommonPacker.getTexture();
		mCommon = mCommonPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * Requires loadCommotGraphics to have run, since the pack is dereferenced without a check.
	 */
	public void unloadCommotGraphics(){
		mCommonPacker.unloadTexture();
		mCommonTexture = null;
		mCommon = null;
	}
	
	/**
	 * Loads gfx/bullet/BulletTexture.xml into the bullet triple.
	 */
	public void loadBulletGraphics(){
		mBulletPacker = loadTexturePakcer("gfx/bullet/", "BulletTexture.xml");
		mBulletTexture = mBulletPacker.getTexture();
		mBullet = mBulletPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * Requires loadBulletGraphics to have run first, because the pack is dereferenced without a
	 * check.
	 */
	public void unloadBulletGraphics(){
		mBulletPacker.unloadTexture();
		mBulletTexture = null;
		mBullet = null;
	}
	
	/**
	 * The XML name comes from the theme, so every theme shares these three fields; a theme's pack
	 * is released only if unloadGameLevelGraphics runs before the next theme's pack is loaded over
	 * it.
	 */
	public void loadGameLevelGraphics(ThemeStyle pThemeStyle){
		mGameLevelPacker = loadTexturePakcer("gfx/gamelevel/", pThemeStyle.mGameLevelTexture);
		mGameLevelTexture = mGameLevelPacker.getTexture();
		mGameLevel = mGameLevelPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * The null guard makes a call before any load a no-op; the theme argument is not read, so
	 * whichever pack was loaded last is released.
	 */
	public void unloadGameLevelGraphics(ThemeStyle pThemeStyle){
		if(mGameLevelPacker != null){
			mGameLevelPacker.unloadTexture();
			mGameLevelTexture = null;
			mGameLevel = null;
		}
	}
	
	/**
	 * Loads a single pack holding the backgrounds for all themes rather than one pack per theme.
	 */
	public void loadAllThemeStyleGraphics(){
		mThemeStyleBgPacker = loadTexturePakcer("gfx/game/Theme/", "ThemeStyleTexture.xml");
		mThemeStyleTexture = mThemeStyleBgPacker.getTexture();
		mThemeStyle = mThemeStyleBgPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * Guarded like the level unload, so it can run even if loadAllThemeStyleGraphics never did.
	 */
	public void unloadAllThemeStyleGraphics(){
		if(mThemeStyleBgPacker != null){
			mThemeStyleBgPacker.unloadTexture();
			mThemeStyleTexture = null;
			mThemeStyle = null;
		}
	}
	
	/**
	 * Loads gfx/weapon/Weapon.xml into the weapon slot triple.
	 */
	public void loadWeaponSlotGraphics(){
		mWeaponSlotPacker = loadTexturePakcer("gfx/weapon/", "Weapon.xml");
		mWeaponSlotTexture = mWeaponSlotPacker.getTexture();
		mWeaponSlot = mWeaponSlotPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * The null guard allows calling this before the slot graphics were ever loaded.
	 */
	public void unloadWeaponSlotGraphics(){
		if(mWeaponSlotPacker != null){
			mWeaponSlotPacker.unloadTexture();
			mWeaponSlotTexture = null;
			mWeaponSlot = null;
		}
	}
	
	/**
	 * Loads the one enemy pack that holds all enemy regions.
	 */
	public void loadEnemyGraphics(){
		mEnemyPacker = loadTexturePakcer("gfx/game/Enemy/", "Enemy.xml");
		mEnemyTexture = mEnemyPacker.getTexture();
		mEnemy = mEnemyPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * Needs a prior loadEnemyGraphics, because the pack is dereferenced without a check.
	 */
	public void unloadEnemyGraphics(){
		mEnemyPacker.unloadTexture();
		mEnemyTexture = null;
		mEnemy = null;
	}
	
	/**
	 * Sets SoundFactory's static asset base path to mfx/ first, so the bare file names below
	 * resolve under it; this path is global and also affects other SoundFactory callers.
	 */
	public void loadEnemyAudio(){
		//加载怪物死亡及道具的音效
		SoundFactory.setAssetBasePath("mfx/");
		
		// One try block covers every sound, so the first IOException skips the rest; for example,
		// if the third soldier death file fails on a first load, the jeep, blimp, helicopter and
		// first two soldier sounds are set while the later ones and mPropBomb stay null.
		try{
			mUnitJeeDeath01 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_jeep_death_01.ogg");
			mUnitJeeDeath02 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_jeep_death_02.ogg");
			mUnitBlimpDeath01 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_blimp_death_01.ogg");
			mUnitHelicopterDeath = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_helicopter_death.ogg");
			mUnitSoldierDeath01 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_soldier_death_01.ogg");
			mUnitSoldierDeath02 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_soldier_death_02.ogg");
			mUnitSoldierDeath03 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_soldier_death_03.ogg");
			mUnitSoldierDeath04 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_soldier_death_04.ogg");
			mUnitSoldierDeath05 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_soldier_death_05.ogg");
			mUnitSoldierDeath06 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_soldier_death_06.ogg");
			mUnitHeavySoldierDeath01 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_heavy_soldier_death_01.ogg");
			mUnitHeavySoldierDeath02 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_heavy_soldier_death_02.ogg");
			mUnitHeavySoldierDeath03 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_heavy_soldier_death_03.ogg");
			mUnitHeavySoldierDeath04 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_heavy_soldier_death_04.ogg");
			mUnitHeavySoldierDeath05 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_heavy_soldier_death_05.ogg");
			mUnitHeavySoldierDeath06 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "unit_heavy_soldier_death_06.ogg");
			
			mPropBomb = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_shotgun_fire_01.ogg");
		} catch (final IOException e) {
			LogUtils.e(null,TAG,e,"加载背景音乐出现问题");
		}
	}
	
	/**
	 * Loads the seven tower packs from gfx/game/Towers/ one after another; a parse failure throws
	 * at that pack's getTexture, and the packs after it are not loaded.
	 */
	public void loadTowerGraphics(){
		mGatlingTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Gourd.xml");
		mGatlingTowerTexture = mGatlingTowerPacker.getTexture();
		mGatlingTower = mGatlingTowerPacker.getTexturePackTextureRegionLibrary();
		
		mGooTowerPacker = loadTexturePakcer("gfx/game/Towers/", "SnowTower.xml");
		mGooTowerTexture = mGooTowerPacker.getTexture();
		mGooTower = mGooTowerPacker.getTexturePackTextureRegionLibrary();
		
		mFlameTowerPacker = loadTexturePakcer("gfx/game/Towers/", "BlueBottle.xml");
		mFlameTowerTexture = mFlameTowerPacker.getTexture();
		mFlameTower = mFlameTowerPacker.getTexturePackTextureRegionLibrary();
		
		mMissileTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Corn.xml");
		mMissileTowerTexture = mMissileTowerPacker.getTexture();
		mMissileTower = mMissileTowerPacker.getTexturePackTextureRegionLibrary();
		
		mLightingTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Gladiolus.xml");
		mLightingTowerTexture = mLightingTowerPacker.getTexture();
		mLightingTower = mLightingTowerPacker.getTexturePackTextureRegionLibrary();
		
		mShotgunTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Bellflower.xml");
		mShotgunTowerTexture = mShotgunTowerPacker.getTexture();
		mShotgunTower = mShotgunTowerPacker.getTexturePackTextureRegionLibrary();
		
		mMortarTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Cone.xml");
		mMortarTowerTexture = mMortarTowerPacker.getTexture();
		mMortarTower = mMortarTowerPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * Releases the seven tower textures without null checks, so every tower pack must have been
	 * loaded first.
	 */
	public void unloadTowerGraphics(){
		mGatlingTowerPacker.unloadTexture();
		mGooTowerPacker.unloadTexture();
		mFlameTowerPacker.unloadTexture();
		mMissileTowerPacker.unloadTexture();
		mLightingTowerPacker.unloadTexture();
		mShotgunTowerPacker.unloadTexture();
		mMortarTowerPacker.unloadTexture();
	}
	
	/**
	 * Sets the same mfx/ SoundFactory path as the enemy audio loader, then creates the thirteen
	 * tower sounds under a single try block.
	 */
	public void loadTowerAudio(){
		//加载塔的音效
		SoundFactory.setAssetBasePath("mfx/");
		
		// Sounds created before a failing file keep their new objects, and those after it keep
		// their previous values.
		try{
			mTowerSellSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_sell.ogg");
			mTowerUpgradeSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_upgrade.ogg");
			mTowerPlaceSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_place2.ogg");
			mTowerSelectSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_select.ogg");
			mTowerDeselectSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_deselect.ogg");
			
			mTowerGooFire = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "goo_launch.ogg");
			mTowerLightingFire = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "lightning_zap_01.ogg");
			mTowerRocketFire01 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_rocket_fire_01.ogg");
			mTowerShotgunFire01 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_shotgun_fire_01.ogg");
			mTowerMortarAttack01 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_mortar_attack_01.ogg");
			mTowerFlamethrowerBurst = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_flamethrower_burst.ogg");
			mTowerGatlingFireLoop01 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_gatling_fire_loop_01.ogg");
			mTowerFlamethrowerAttackLoop01 = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "tower_flamethrower_attack_loop_01.ogg");
		} catch (final IOException e) {
			LogUtils.e(null,TAG,e,"加载背景音乐出现问题");
		}
	}
	
	/**
	 * Loads gfx/propslot/PropSlot.xml into the prop slot triple.
	 */
	public void loadPropSlotGraphics(){
		mPropSlotPacker = loadTexturePakcer("gfx/propslot/", "PropSlot.xml");
		mPropSlotTexture = mPropSlotPacker.getTexture();
		mPropSlot = mPropSlotPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * Only the texture is released here; the triple's fields are left as they are.
	 */
	public void unloadPropSlotGraphics(){
		mPropSlotPacker.unloadTexture();
	}
	
	/**
	 * Loads the five prop packs from gfx/game/Props/ in sequence; a parse failure stops at that
	 * pack and leaves the later ones unloaded.
	 */
	public void loadPropGraphics(){
		mBombPropPacker = loadTexturePakcer("gfx/game/Props/", "Pumpkin.xml");
		mBombPropTexture = mBombPropPacker.getTexture();
		mBombProp = mBombPropPacker.getTexturePackTextureRegionLibrary();
		
		mSnowPropPacker = loadTexturePakcer("gfx/game/Props/", "Melon.xml");
		mSnowPropTexture = mSnowPropPacker.getTexture();
		mSnowProp = mSnowPropPacker.getTexturePackTextureRegionLibrary();
		
		mFirePropPacker = loadTexturePakcer("gfx/game/Props/", "Fire.xml");
		mFirePropTexture = mFirePropPacker.getTexture();
		mFireProp = mFirePropPacker.getTexturePackTextureRegionLibrary();
		
		mLandminePropPacker = loadTexturePakcer("gfx/game/Props/", "Landmine.xml");
		mLandminePropTexture = mLandminePropPacker.getTexture();
		mLandmineProp = mLandminePropPacker.getTexturePackTextureRegionLibrary();
		
		mPoisonPropPacker = loadTexturePakcer("gfx/game/Props/", "Onion.xml");
		mPoisonPropTexture = mPoisonPropPacker.getTexture();
		mPoisonProp = mPoisonPropPacker.getTexturePackTextureRegionLibrary();
	}
	
	/**
	 * Releases the bomb, snow, fire, landmine and poison textures.
	 */
	public void unloadPropGraphics(){
		// There are no null checks, so all five prop packs must have loaded before this is called.
		mBombPropPacker.unloadTexture();
		mSnowPropPacker.unloadTexture();
		mFirePropPacker.unloadTexture();
		mLandminePropPacker.unloadTexture();
		mPoisonPropPacker.unloadTexture();
	}
	
	/**
	 * The level selects the XML under gfx/game/Map/, and pGameLevel must be non-null because its
	 * fields are read at once.
	 */
	public void loadGameMapBgGraphics(GameLevel pGameLevel){
		LogUtils.i(null,TAG,"load game map %s %s",pGameLevel,pGameLevel.mTextureFile);
		mGameMapBgPacker = loadTexturePakcer("gfx/game/Map/", pGameLevel.mTextureFile);
		mGameMapBgTexture = mGameMapBgPacker.getTexture();
		mGameMapBg = mGameMapBgPacker.getTexturePackTextureRegionLibrary();
		// The log looks up pGameLevel.mBgRegionID in the fresh library, so that id must exist in
		// the pack or the width lookup fails.
		LogUtils.i(null,TAG,"加载的地图%s %s 的w = %s h = %s",pGameLevel,pGameLevel.mTextureFile,mGameMapBg.get(pGameLevel.mBgRegionID).getWidth(),mGameMapBg.get(pGameLevel.mBgRegionID).getHeight());
	}
	
	/**
	 * The level argument is not read; whichever map pack was loaded last is released.
	 */
	public void unloadGameMapBgGraphics(GameLevel pGameLevel){
		mGameMapBgPacker.unloadTexture();
	}
	
	// 主要是加载游戏场景内的图片资源
	private void loadGameGraphics() {
		mGameMapBgPacker = loadTexturePakcer("gfx/game/Theme/", "SceneBg.xml");
		mGameMapBgTexture = mGameMapBgPacker.getTexture();
		mGameMapBg = mGameMapBgPacker.getTexturePackTextureRegionLibrary();
		
		mGatlingTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Gourd.xml");
		mGatlingTowerTexture = mGatlingTowerPacker.getTexture();
		mGatlingTower = mGatlingTowerPacker.getTexturePackTextureRegionLibrary();
		
		mGooTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Bubble.xml");
		mGooTowerTexture = mGooTowerPacker.getTexture();
		mGooTower = mGooTowerPacker.getTexturePackTextureRegionLibrary();
		
		mFlameTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Sword.xml");
		mFlameTowerTexture = mFlameTowerPacker.getTexture();
		mFlameTower = mFlameTowerPacker.getTexturePackTextureRegionLibrary();
		
		mMissileTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Corn.xml");
		mMissileTowerTexture = mMissileTowerPacker.getTexture();
		mMissileTower = mMissileTowerPacker.getTexturePackTextureRegionLibrary();
		
		mLightingTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Gladiolus.xml");
		mLightingTowerTexture = mLightingTowerPacker.getTexture();
		mLightingTower = mLightingTowerPacker.getTexturePackTextureRegionLibrary();
		
		mShotgunTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Bellflower.xml");
		mShotgunTowerTexture = mShotgunTowerPacker.getTexture();
		mShotgunTower = mShotgunTowerPacker.getTexturePackTextureRegionLibrary();
		
		mMortarTowerPacker = loadTexturePakcer("gfx/game/Towers/", "Cone.xml");
		mMortarTowerTexture = mMortarTowerPacker.getTexture();
		mMortarTower = mMortarTowerPacker.getTexturePackTextureRegionLibrary();
		
		mEnemyPacker = loadTexturePakcer("gfx/game/Enemy/", "Enemy.xml");
		mEnemyTexture = mEnemyPacker.getTexture();
		mEnemy = mEnemyPacker.getTexturePackTextureRegionLibrary();
		
		mBombPropPacker = loadTexturePakcer("gfx/game/Props/", "Bomb.xml");
		mBombPropTexture = mBombPropPacker.getTexture();
		mBombProp = mBombPropPacker.getTexturePackTextureRegionLibrary();
		
		mSnowPropPacker = loadTexturePakcer("gfx/game/Props/", "Snow.xml");
		mSnowPropTexture = mSnowPropPacker.getTexture();
		mSnowProp = mSnowPropPacker.getTexturePackTextureRegionLibrary();
	}
	
	private void loadGameFonts() {

	}

	// 加载背景音乐
	public void loadBGMusic(){
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
		
		// If the button sound fails to load, the music is never created and stays null; playMusic
		// and pauseMusic then do nothing.
		try{
			mBtnClickSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "UI_button.ogg");
			mThemeBgMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "theme_cut.ogg");
			mThemeBgMusic.setLooping(true);
		} catch (final IOException e) {
			LogUtils.e(null,TAG,e,"加载背景音乐出现问题");
		}
	}
	
	//释放背景音乐
	public void unloadBGMusic(){
		// The null guard lets this run even if loadBGMusic failed or never ran.
		if(mThemeBgMusic != null){
			mThemeBgMusic.release();
		}
	}
	
	/**
	 * 加载指定目录的指定XML文件到内存中，位于assets下的目录文件中
	 */
	public TexturePack loadTexturePakcer(String dir,String xmlFile){
		// Starts as null so that the catch path returns null.
		TexturePack packer = null;
		try {
			packer = new TexturePackLoader(activity.getTextureManager(), dir).loadFromAsset(activity.getAssets(), xmlFile);
			packer.loadTexture();
		} catch (TexturePackParseException e) {
			LogUtils.e(null,TAG,e,"加载目录：%s，纹理xm：%s的时候，发生错误",dir,xmlFile);
		}
		return packer;
	}
	
	// 音乐开启时若未在播放则开始播放，音乐关闭时暂停
	public void playMusic(Music pMusic){
		if(pMusic != null){
			if(SettingsManager.getInstance().isMusicEnable()){
				//播放背景音乐
				LogUtils.i(null,TAG,"背景音乐此时是否在播放 %s", pMusic.isPlaying());
				if(!pMusic.isPlaying()){
					pMusic.play();
				}
			}else{
				if(pMusic.isPlaying()){
					pMusic.pause();
				}
			}
		}
	}
	
	/**
	 * Pauses without checking settings or play state, ignoring null.
	 */
	public void pauseMusic(Music pMusic){
		if(pMusic != null){
			pMusic.pause();
		}
	}
	
	
	//播放音效
	public void playSound(Sound pSound){
		if(pSound != null){
			if(SettingsManager.getInstance().isSoundEnable()){
				pSound.play();
			}else{
				pSound.pause();
			}
		}
	}
	
	//暂停音效
	public void pauseSound(Sound pSound){
		if(pSound != null){
			pSound.pause();
		}
	}
	
	//设置字体
	//-----------------------------------------------------------------------------------------------------------------------
	
	public BitmapFont mFontCommon;
	public BitmapFont mFontAbout;
	public BitmapFont mFontTraining;
	
	/**
	 * BitmapFont reads the .fnt descriptor from assets and load uploads its page textures; each
	 * call builds a new font and replaces the reference.
	 */
	public void loadCommonFont(){
		mFontCommon = new BitmapFont(activity.getTextureManager(), activity.getAssets(), "font/font_common.fnt");
		mFontCommon.load();
	}
	
	/**
	 * Same pattern as loadCommonFont, reading font/font_about.fnt.
	 */
	public void loadAboutFont(){
		mFontAbout = new BitmapFont(activity.getTextureManager(), activity.getAssets(), "font/font_about.fnt");
		mFontAbout.load();
	}
	
	/**
	 * Same pattern, reading font/font_training.fnt.
	 */
	public void loadTrainingFont(){
		mFontTraining = new BitmapFont(activity.getTextureManager(), activity.getAssets(), "font/font_training.fnt");
		mFontTraining.load();
	}
	
		 
}
