/*
 * Runs one game session: it loads the tile map and level file chosen in SceneManager, attaches the
 * render layers, and builds one enemy template (track) or two (land and air) per level path.
 * startGame registers a repeating check that ends the game, schedules the next wave or declares
 * victory. hatchEnemy takes the first wave off the level's wave set and hands it to a
 * BatchEnemyHatcher, while addEnemy spawns enemies by copying a template's position and path.
 * Enemies, towers, bullets and props are kept both in lists and in layers, and removals detach
 * later through runnables posted to the game scene. The periodic check reads spawnEnemyHandler
 * once no enemies are alive, so hatchEnemy must have run before that point.
 */
package com.dormera.td.world;

import com.dormera.td.bullet.AbstractBullet;
import com.dormera.td.bullet.BulletLayer;
import com.dormera.td.enemy.EnemyFactory;
import com.dormera.td.enemy.PlaneEnemy;
import com.dormera.td.enemy.TrainEnemy;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyDeathAnim;
import com.dormera.td.enemy.base.EnemyLayer;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.enemy.base.LandEnemy;
import com.dormera.td.level.Level;
import com.dormera.td.level.PathNode;
import com.dormera.td.level.PathSet;
import com.dormera.td.level.SpawnTiles;
import com.dormera.td.level.TowerSet;
import com.dormera.td.level.Wave;
import com.dormera.td.level.loader.LevelFileLoader;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.path.support.AirPathFinderMap;
import com.dormera.td.path.support.BasePathFinderMap;
import com.dormera.td.path.support.LandPathFinderMap;
import com.dormera.td.path.support.TrackPathFinderMap;
import com.dormera.td.prop.base.BaseProp;
import com.dormera.td.scene.GameScene;
import com.dormera.td.scene.LoadingScene;
import com.dormera.td.scene.support.WorldAccel;
import com.dormera.td.scene.support.WorldState;
import com.dormera.td.theme.ThemeDifficulty;
import com.dormera.td.theme.ThemeMode;
import com.dormera.td.theme.ThemeStyle;
import com.dormera.td.theme.gamelevel.GameLevel;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.tower.layer.TowerLayer;
import com.dormera.td.updatehandler.BatchEnemyHatcher;
import com.dormera.td.utils.LogUtils;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.algorithm.path.astar.AStarPathFinder;

// 游戏主逻辑部分
public class World extends Entity
{
	// ===========================================================
	// Fields
	// ===========================================================
	// 单例
	private static World worldInstance;

	/**
	 * Log tag passed to every LogUtils call in this class.
	 */
	private static final String TAG = World.class.getName();

	// 主计时器
	private TimerHandler mainHandler;

	// 生成怪物的处理器
	private BatchEnemyHatcher spawnEnemyHandler;

	private long score = 0;
	private long credits = 0;
	/**
	 * Read by the main timer, where zero or below switches the world to Failure.
	 */
	private long lives = 0;

	// 不同模式下复制怪物模板
	// 轨道模板
	private ArrayList<BaseEnemy> mTrackEnemyTemplate = new ArrayList<BaseEnemy>();

	// 空中怪物模板
	private ArrayList<BaseEnemy> airEnemyTemplate = new ArrayList<BaseEnemy>();
	// 陆地怪物模板
	private ArrayList<BaseEnemy> landEnemyTemplate = new ArrayList<BaseEnemy>();

	// 怪物
	private ArrayList<BaseEnemy> arrayEnemy = new ArrayList<BaseEnemy>();

	/**
	 * Props are listed here so removeProp can skip props that were never added.
	 */
	private ArrayList<BaseProp> arrayProp = new ArrayList<BaseProp>();
	// 塔
	private ArrayList<AbstractTower> arrayTower = new ArrayList<AbstractTower>();
	// 子弹
	private ArrayList<AbstractBullet> arrayBullet = new ArrayList<AbstractBullet>();

	// 地图属性
	// 最小列
	public int pColMin = -1;
	// 最小行
	public int pRowMin = -1;
	// 对角移动
	public boolean allowDiagonal = false;

	// 已出动的波数
	private int mPassWaveCount = 0;
	// 一共有几波
	private int mWaveTotal = 0;

	// 加载XML
	private LevelFileLoader levelLoader = new LevelFileLoader();

	/**
	 * Running, Pause, Failure or Victory; its mSpeedRate also scales every frame in
	 * onManagedUpdate.
	 */
	private WorldState mWorldState;

	/**
	 * NORMAL_ACCEL or FAST_ACCEL; its mAccelRate scales elapsed time and sets the frame-step cap.
	 */
	private WorldAccel mWorldAccel;
	// 怪物空中寻路地图
	private AirPathFinderMap airPathMap;
	// 地面寻路地图
	private LandPathFinderMap landPathMap;

	private TrackPathFinderMap mTrackPathMap;

	private GameScene gameScene;

	// A*寻路
	private AStarPathFinder<BaseEnemy> finder;

	/**
	 * Mode and difficulty are copied from SceneManager once, at construction.
	 */
	private ThemeMode mGameMode;
	private ThemeDifficulty mGameDifficulty;

	private TMXTiledMap mTMXTiledMap;
	
	// 地图层
	private TMXLayer tmxLayer;

	/**
	 * Tile counts of the first map layer, not the last indices, because the constructor's -1 + 1
	 * cancels out (a 20-column map gives 20).
	 */
	public int pColMax;
	public int pRowMax;

	private Entity mPropLayer;
	// 塔攻击层
	private TowerLayer mTowerLayer;

	// 敌人层
	private EnemyLayer mEnemyLayer;

	private Entity mEnemyDeathAnimLayer;
	
	// 子弹渲染层
	private BulletLayer mBulletLayer;

	// 各波次
	private Level currentLevel;

	/**
	 * Non-null while the delay before the next wave is pending; the main check will not schedule
	 * another wave until it is cleared.
	 */
	private TimerHandler waveTimer;

	// ===========================================================
	// Constructors
	// ===========================================================
	public World()
	{
		// The singleton is set first, so any shareWorld call made while this constructor is still
		// running returns this object rather than building a second World.
		worldInstance = this;

		// A new world starts in the Running state at normal speed.
		mWorldState = WorldState.Running;
		mWorldAccel = WorldAccel.NORMAL_ACCEL;
		airPathMap = new AirPathFinderMap();
		landPathMap = new LandPathFinderMap();
		mTrackPathMap = new TrackPathFinderMap();
		gameScene = GameScene.shareGameScene();
		finder = new AStarPathFinder<BaseEnemy>();


		mGameMode = SceneManager.getInstance().mGameMode;
		mGameDifficulty = SceneManager.getInstance().mGameDifficulty;

		LogUtils.i(null, TAG, "load TMXMap");

		// 先读取地图数据
		try
		{
			// The tile-properties listener is empty, so tile properties get no extra handling
			// here.
			final TMXLoader tmxLoader = new TMXLoader(
					ResourcesManager.getInstance().activity.getAssets(),
					ResourcesManager.getInstance().engine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					ResourcesManager.getInstance().vbom,
					new TMXLoader.ITMXTilePropertiesListener()
					{
						public void onTMXTileWithPropertiesCreated(
								TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer,
								TMXTile pTMXTile,
								TMXProperties<TMXTileProperty> pTMXTileProperties)
						{
						}
					});

			LogUtils.i(null, TAG, "TMXMap Loading... %s", SceneManager.getInstance().mGameLevel.mTileMapFile);

			// Loads the map file named by the level currently selected in SceneManager.
			this.mTMXTiledMap = tmxLoader
					.loadFromAsset(SceneManager.getInstance().mGameLevel.mTileMapFile);
			
			LogUtils.i(null, TAG, "TMXMap Loaded");

		}
		catch (final TMXLoadException tmxle)
		{
			// The load error is only logged, and construction continues.
			LogUtils.e(null,TAG,tmxle,"TMXMap loaded failed");
		}
		// 默认取第一个图层
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);

		this.pColMax = tmxLayer.getTileColumns() - 1 + 1;
		this.pRowMax = tmxLayer.getTileRows() - 1 + 1;

		// Layers are attached in the order props, towers, enemies, death animations, bullets; the
		// map layer is attached after all of them, further down.
		this.mPropLayer = new Entity();
		attachChild(mPropLayer);

		// 塔攻击层
		mTowerLayer = new TowerLayer();
		attachChild(mTowerLayer);

		// 敌人层
		mEnemyLayer = new EnemyLayer(pColMax, pRowMax);
		// The enemy layer is sized by the map's column and row counts.
		attachChild(mEnemyLayer);

		mEnemyDeathAnimLayer = new Entity();
		attachChild(mEnemyDeathAnimLayer);
		
		// 子弹渲染层
		mBulletLayer = new BulletLayer();
		attachChild(mBulletLayer);

		
		
		// 实例化a*寻路算法组件

		finder = new AStarPathFinder<BaseEnemy>();

		
		// 加载关卡信息
		this.currentLevel = levelLoader.loadLevelFromAsset(SceneManager.getInstance().mGameLevel
					.getMapFile(SceneManager.getInstance().mGameMode));
		
		((LoadingScene)SceneManager.getInstance().getCurrentScene()).setProgress(100);
		
		// The total is taken before any wave is detached, because progress is later computed as
		// total minus the waves still left.
		this.mWaveTotal = currentLevel.getWaveSet().getChildCount();
		// 设定起始血币
		this.credits = currentLevel.mStartingResource;
		this.lives = currentLevel.mStartingHealth;

		// The endless-blood setting replaces the level's starting values with 20000 credits and
		// 9000 lives.
		if (SettingsManager.getInstance().mIsEndlessBlood)
		{
			this.credits = 20000;
			this.lives = 9000;
		}

		if (SettingsManager.getInstance().mOnlyOneBlood)
		{
			// This check runs after the endless-blood one, so with both settings on the game
			// starts with 20000 credits and 1 life.
			this.lives = 1;
		}

		// 绘制地图
		attachChild(tmxLayer);

		// 根据各条路径创建敌人模板
		PathSet pS = currentLevel.getPathSet();

		// Each path yields templates placed at its spawn tile. A track path yields one TrainEnemy;
		// any other path yields both a land and an air template. With 32-pixel tiles, spawn tile
		// (3, 5) becomes (96, 160).
		for (int i = 0; i < pS.getChildCount(); i++)
		{
			PathNode p = (PathNode) pS.getChildByIndex(i);
			SpawnTiles spawnTile = p.getSpawnTiles();

			if (p.isTrack())
			{
				mTrackEnemyTemplate.add(new TrainEnemy(
						getXFromCol(spawnTile.getX()), getYFromRow(spawnTile
								.getY())));
				// createPath is called on the template just appended, so its path is built once
				// here and shared later by every enemy spawned from it.
				mTrackEnemyTemplate.get(mTrackEnemyTemplate.size() - 1)
						.createPath(p);
			}
			else
			{
				landEnemyTemplate.add(new LandEnemy(
						getXFromCol(spawnTile.getX()), getYFromRow(spawnTile
								.getY()), EnemyType.UNIT_BIKE));
				landEnemyTemplate.get(landEnemyTemplate.size() - 1).createPath(
						p);

				airEnemyTemplate.add(new PlaneEnemy(
						getXFromCol(spawnTile.getX()), getYFromRow(spawnTile
								.getY())));
				airEnemyTemplate.get(airEnemyTemplate.size() - 1).createPath(p);
			}
		}

	}

	/**
	 * Returns the current world, building one only if none exists yet.
	 */
	public static World shareWorld()
	{
		if (worldInstance == null)
		{
			worldInstance = new World();
		}
		return worldInstance;
	}

	// 生成怪物
	public void hatchEnemy()
	{

		if (currentLevel != null)
		{
			// 如果有的话，将第一个拿出来
			if (currentLevel.getWaveSet() != null
					&& currentLevel.getWaveSet().getChildCount() > 0)
			{
				Wave firstChild = (Wave) currentLevel.getWaveSet()
						.getFirstChild();
				if (firstChild != null)
				{
					// The counter goes up before the log, so the first wave logs as 1. In endless
					// mode it also feeds the 50-wave threshold and the progress text.
					mPassWaveCount++;

					LogUtils.d(null,TAG,"开始孵化第%s批怪物", mPassWaveCount);

					// 草地第一关的经典模式
					if (SceneManager.getInstance().mGameTheme == ThemeStyle.THEME_GLASSLAND
							&& mGameMode == ThemeMode.MODE_CLASS
							&& SceneManager.getInstance().mGameLevel == GameLevel.GLASS_LEVEL_1)
					{
						// 这关生命倍率固定为1
						spawnEnemyHandler = new BatchEnemyHatcher(firstChild,
								1);
					}
					else
					{
						// The health rate is 0.8 by default, 1.5 in extended mode and 2 in endless
						// mode, plus the wave's own modifier; an endless wave with modifier 0.1
						// gives 2.1. Grassland level 1 in classic mode ignores both and uses 1.
						float hp_rate = 0.8f;
						switch (mGameMode)
						{
						case MODE_EXTENDED:
							hp_rate = 1.5f;
							break;
						case MODE_ENDLESS:
							hp_rate = 2f;
							break;
						}

						spawnEnemyHandler = new BatchEnemyHatcher(firstChild,
								hp_rate
										+ firstChild.getWaveHealthModifier());
					}

					// Detaching the wave makes the next call take the following wave and lowers
					// the remaining count that getRound and getProgressRate use.
					this.currentLevel.getWaveSet().detachChild(firstChild);

					// 对于无尽模式来说 波次要保留，放回末尾并改变波次属性
					if (mGameMode == ThemeMode.MODE_ENDLESS
							&& mPassWaveCount > 50)
					{
						// 修改enemy的生命倍率
						firstChild
								.setWaveHealthModifier(firstChild
										.getWaveHealthModifier() + 0.0566f);
						// In endless mode after the 50th wave, each used wave goes back to the end
						// with its modifier raised by 0.0566, so the wave set never empties. A
						// modifier of 0 becomes 0.0566, and the next spawn of that wave uses
						// 2.0566.
						this.currentLevel.getWaveSet().attachChild(firstChild);
					}
				}
			}
		}
	}


	// 添加一个怪物 并且归属到模板生命周期
	public BaseEnemy addEnemy(EnemyType type, String pPathId,
			float pHealthModifier)
	{

		// The template list is chosen by enemy type (air, then track, else land), and the first
		// template whose path id matches pPathId supplies the start position, path and path info
		// for a new enemy from EnemyFactory.
		BaseEnemy mBaseEnemy = null;
		

		if (EnemyType.isAirEnemy(type))
		{
			for (int i = 0; i < this.airEnemyTemplate.size(); i++)
			{
				if (airEnemyTemplate.get(i).mPathInfo.getPathId()
						.equals(pPathId))
				{
					mBaseEnemy = EnemyFactory.getInstance().facotry(
							airEnemyTemplate.get(i).getX(),
							airEnemyTemplate.get(i).getY(), type);

					// 设置路径
					mBaseEnemy.setPath(airEnemyTemplate.get(i).getPath());

					mBaseEnemy.setPathInfo(airEnemyTemplate.get(i).mPathInfo);

					break;
				}
			}
		}
		else if (EnemyType.isTrackEnemy(type))
		{
			LogUtils.i(null,TAG,"入参 %s %s size = %s", type, pPathId, this.mTrackEnemyTemplate.size());
			for (int i = 0; i < this.mTrackEnemyTemplate.size(); i++)
			{

				LogUtils.i(null,TAG,"第%s个模板的路径id= %s", i, mTrackEnemyTemplate
						.get(i).mPathInfo.getPathId());
				if (mTrackEnemyTemplate.get(i).mPathInfo.getPathId().equals(
						pPathId))
				{
					// 路线已在模板上创建 复制路径即可
					mBaseEnemy = EnemyFactory.getInstance().facotry(
							mTrackEnemyTemplate.get(i).getX(),
							mTrackEnemyTemplate.get(i).getY(), type);
					mBaseEnemy.setPath(mTrackEnemyTemplate.get(i).getPath());
					mBaseEnemy.setPathInfo(mTrackEnemyTemplate.get(i).mPathInfo);			
					break;
				}
			}
		}
		else
		{
			LogUtils.i(null,TAG,"入参 %s %s size = %s", type, pPathId,
					landEnemyTemplate.size());
			for (int i = 0; i < this.landEnemyTemplate.size(); i++)
			{
				if (landEnemyTemplate.get(i).mPathInfo.getPathId().equals(
						pPathId))
				{
					mBaseEnemy = EnemyFactory.getInstance().facotry(
							landEnemyTemplate.get(i).getX(),
							landEnemyTemplate.get(i).getY(), type);

					// 设置路径
					mBaseEnemy.setPath(landEnemyTemplate.get(i).getPath());

					// 设置path信息
					mBaseEnemy.setPathInfo(landEnemyTemplate.get(i).mPathInfo);
					break;
				}
			}
		}

		// pPathId must match a template of the type's kind, because mBaseEnemy is dereferenced
		// here. The new enemy is then scaled, set moving, drawn on the enemy layer and counted in
		// arrayEnemy, which the main check polls.
		mBaseEnemy.modifyHealth(pHealthModifier);
		mBaseEnemy.startMoving();
		mEnemyLayer.attachChild(mBaseEnemy);
		this.arrayEnemy.add(mBaseEnemy);
		return mBaseEnemy;

	}

	/**
	 * Adds to the tower list only; addTower also attaches the tower to the tower layer.
	 */
	public void attachTower(AbstractTower pTower)
	{
		arrayTower.add(pTower);
	}

	public AStarPathFinder<BaseEnemy> getAStarPathFinder()
	{
		return finder;
	}

	/**
	 * Air is tested before track, so an enemy reporting both gets the air map.
	 */
	public BasePathFinderMap getPathFinderMap(BaseEnemy pEnemy)
	{
		if (pEnemy.isAirEnemy())
		{
			return airPathMap;
		}
		else if (pEnemy.isTrackEnemy())
		{
			return mTrackPathMap;
		}
		else
		{
			return landPathMap;
		}
	}

	public int getRatio()
	{
		return mWorldState.mSpeedRate * mWorldAccel.mAccelRate;
	}

	public int getAccelRate()
	{
		return mWorldAccel.mAccelRate;
	}

	public WorldState getWorldState()
	{
		return mWorldState;
	}

	public AirPathFinderMap getAirPathFinderMap()
	{
		return airPathMap;
	}

	public TrackPathFinderMap getTrackPathFinderMap()
	{
		return mTrackPathMap;
	}

	public LandPathFinderMap getLandPathFinderMap()
	{
		return landPathMap;
	}

	public Level getLevel()
	{
		return currentLevel;
	}

	public int getColMax()
	{
		return pColMax;
	}

	public int getRowMax()
	{
		return pRowMax;
	}

	public TMXLayer getTMXLayer()
	{
		return tmxLayer;
	}

	public TMXTiledMap getTMXTiledMap()
	{
		return mTMXTiledMap;
	}

	/**
	 * Converts a column to pixels and rounds; with 32-pixel tiles, column 2.5 gives 80.
	 */
	public float getXFromCol(final float pCol)
	{
		return Math.round(mTMXTiledMap.getTileWidth() * pCol);
	}

	public float getYFromRow(final float pR)
	{
		return Math.round(mTMXTiledMap.getTileHeight() * pR);
	}

	public EnemyLayer getEnemyLayer()
	{
		return mEnemyLayer;
	}

	/**
	 * Floors the pixel position, so with 32-pixel tiles x = 95 gives column 2 and x = -0.5 gives
	 * -1.
	 */
	public int getColFromX(final float pX)
	{
		return (int) (Math.floor(pX / mTMXTiledMap.getTileWidth()));
	}

	public int getRowFromY(final float pY)
	{
		return (int) (Math.floor(pY / mTMXTiledMap.getTileHeight()));
	}

	public void addProp(BaseProp pProp)
	{
		arrayProp.add(pProp);
		mPropLayer.attachChild(pProp);
	}

	/**
	 * The list entry is removed at once, but the scene detach runs later in a posted runnable; a
	 * second call finds no entry and posts nothing.
	 */
	public void removeProp(final BaseProp pProp)
	{
		if (arrayProp.contains(pProp))
		{
			arrayProp.remove(pProp);
			GameScene.shareGameScene().postRunnable(new Runnable()
			{

				@Override
				public void run()
				{
					pProp.detachSelf();
				}
			});
		}
	}
	
	
	public void addTower(AbstractTower pTower)
	{
		arrayTower.add(pTower);
		mTowerLayer.attachChildTower(pTower);
	}
	
	/**
	 * The touch area is unregistered right away so the tower stops taking touches before its
	 * deferred detach.
	 */
	public void removeTower(final AbstractTower pTower)
	{
		if(arrayTower.contains(pTower))
		{
			arrayTower.remove(pTower);
			GameScene.shareGameScene().unregisterTouchArea(pTower);
			GameScene.shareGameScene().postRunnable(new Runnable()
			{
				public void run()
				{
					pTower.detachSelf();
					
				}
			});
		}
	}

	// 添加一个子弹
	public void addBullet(AbstractBullet pBullet)
	{
		arrayBullet.add(pBullet);
		mBulletLayer.attachChild(pBullet);
	}

	/**
	 * Target, modifiers and update handlers are cleared before the deferred detach, so the bullet
	 * stops moving and acting during the gap. The runnable detaches it from GameScene and from its
	 * current parent.
	 */
	public void removeBullet(final AbstractBullet pBullet)
	{
		if (arrayBullet.contains(pBullet))
		{
			pBullet.cancelTarget();
			pBullet.clearEntityModifiers();
			pBullet.clearUpdateHandlers();
			arrayBullet.remove(pBullet);
			GameScene.shareGameScene().postRunnable(new Runnable()
			{
				public void run()
				{
					GameScene.shareGameScene().detachChild(pBullet);
					pBullet.detachSelf();

				}
			});
		}
	}

	// 添加一个怪物死亡动画
	public void addEnemyDeathAnim(float pX, float pY)
	{
		// The animation uses the first five common texture regions as frames. Its entity is drawn
		// on the death-animation layer, and the anim object is driven as an update handler of that
		// layer.
		EnemyDeathAnim mAnim = new EnemyDeathAnim(pX, pY,
				new TiledTextureRegion(ResourcesManager.getInstance().mCommonTexture,
						new ITextureRegion[]
								{
								ResourcesManager.getInstance().mCommon.get(0),
								ResourcesManager.getInstance().mCommon.get(1),
								ResourcesManager.getInstance().mCommon.get(2),
								ResourcesManager.getInstance().mCommon.get(3),
								ResourcesManager.getInstance().mCommon.get(4) }));
		this.mEnemyDeathAnimLayer.attachChild(mAnim.getAnim());
		mEnemyDeathAnimLayer.registerUpdateHandler(mAnim);
	}

	/**
	 * Counts live enemies plus land templates only; track and air templates are not included.
	 */
	public int getEnemySize()
	{
		return this.arrayEnemy.size() + this.landEnemyTemplate.size();
	}

	// 移除一个敌人
	public void removeEnemy(final BaseEnemy pEnemy)
	{
		// The detach is posted only when the enemy was actually in the list, so repeated calls
		// post it once.
		if (this.arrayEnemy.remove(pEnemy))
		{
			GameScene.shareGameScene().postRunnable(new Runnable()
			{
				public void run()
				{
					pEnemy.detachSelf();
				}
			});
		}
	}

	public int getAliveEnemySize()
	{
		return this.arrayEnemy.size();
	}

	public int getEnemyTemplateSize()
	{
		return this.landEnemyTemplate.size();
	}

	/**
	 * Returns null when index is at or past the live count, which can shrink while callers loop.
	 */
	public BaseEnemy getAliveEnemy(int index)
	{
		// 加入保护
		if (index < arrayEnemy.size())
		{
			return this.arrayEnemy.get(index);
		}
		return null;
	}

	public boolean isAliveEnemy(BaseEnemy pEnemy)
	{
		return this.arrayEnemy.contains(pEnemy);
	}

	public BaseEnemy getLandEnemyTemplate(int index)
	{
		// 加入保护
		if (index < landEnemyTemplate.size())
		{
			return this.landEnemyTemplate.get(index);
		}
		return null;
	}

	public TowerSet getTowerSet()
	{
		return this.currentLevel.mTowerSet;
	}

	/**
	 * Outside endless mode, waves count as done once hatched: a total of 10 with 7 left gives
	 * "3/10". Endless mode shows the hatched-wave count, since its wave set keeps refilling.
	 */
	public String getProgressRate()
	{
		if (mGameMode != ThemeMode.MODE_ENDLESS)
		{
			return String.format(
					"%s/%s",
					this.mWaveTotal - currentLevel.getWaveSet().getChildCount(),
					mWaveTotal);
		}
		else
		{
			return String.format("%s", this.mPassWaveCount);
		}
	}

	// 返回波次
	public int getRound()
	{
		// Same value as the first number in getProgressRate's non-endless text.
		return this.mWaveTotal - currentLevel.getWaveSet().getChildCount();
	}

	public long getScore()
	{
		return this.score;
	}

	/**
	 * Compound assignment truncates the sum to long, so a score of 10 plus 2.7 becomes 12.
	 */
	public void addScore(float pScore)
	{
		this.score += pScore;
	}

	public long getCredits()
	{
		return this.credits;
	}

	public void setCredits(long c)
	{
		this.credits = c;
	}

	public void addCredits(long c)
	{
		this.credits += c;
	}

	public long getLives()
	{
		return this.lives;
	}

	public void setLives(long pLives)
	{
		this.lives = pLives;
	}

	/**
	 * Also truncated: 5 lives minus 0.5 becomes 4.
	 */
	public void subLives(float pLives)
	{
		this.lives -= pLives; 
	}
	
	// 游戏速度
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		// 限制单帧最大时间步长
		pSecondsElapsed = pSecondsElapsed > 0.05f ? 0.05f : pSecondsElapsed;
		// 加速时使用更小的步长上限
		if (this.mWorldAccel == WorldAccel.FAST_ACCEL)
		{
			// The per-frame step is capped at 0.05 s, or 0.03 s at fast speed, so a 0.1 s frame
			// under FAST_ACCEL becomes 0.03 before scaling.
			pSecondsElapsed = pSecondsElapsed > 0.03f ? 0.03f : pSecondsElapsed;
		}

		// Children and handlers registered on World get the scaled time, so the 0.2 s check and
		// the 2 s wave delay run on game time, not wall time.
		super.onManagedUpdate(pSecondsElapsed * mWorldState.mSpeedRate * mWorldAccel.mAccelRate);
	}

	// 开始游戏
	public void startGame()
	{
		LogUtils.i(null,TAG,"开始游戏!");
		// 在状态为running的时候轮询检测是否全部杀掉
		// 同时检测玩家是否血空
		if(mWorldState == WorldState.Running && mainHandler == null)
		{
			// Runs only while Running and only once, since mainHandler stays set; the check
			// repeats every 0.2 s of scaled time.
			this.mainHandler = new TimerHandler(0.2f, true,
					new ITimerCallback()
					{
						public void onTimePassed(
								final TimerHandler pTimerHandler)
						{
							if (mWorldState == WorldState.Running)
							{
								// 血量检测
								if (World.this.lives <= 0)
								{
									// Lives are checked before wave clearance, so losing the last
									// life on the tick a wave clears still gives Failure.
									mWorldState = WorldState.Failure;
									GameScene.shareGameScene().changGameState(
											WorldState.Failure);

								}
								else if (World.this.getAliveEnemySize() <= 0
										&& spawnEnemyHandler
												.getEnemyHatcherSize() <= 0
										&& waveTimer == null)
								{
									// 如果还有下一波
									if (currentLevel.getWaveSet()
											.getChildCount() > 0)
									{
										LogUtils.d(null,TAG,
												"还有下一波敌人 %s",
												currentLevel.getWaveSet()
														.getChildCount());
										// 2秒后出下一波敌人
										waveTimer = new TimerHandler(
												2f, new ITimerCallback()
												{
													public void onTimePassed(
															TimerHandler pTimerHandler)
													{
														unregisterUpdateHandler(waveTimer);
														GameScene.shareGameScene()
																.postRunnable(
																		new Runnable()
																		{
																			public void run()
																			{

																				hatchEnemy();
																				waveTimer = null;
																			}
																		});

													}
												});

										registerUpdateHandler(waveTimer);
									}
									else
									{
										// 全部波次结束 胜利
										GameScene.shareGameScene()
												.changGameState(
														WorldState.Victory);
										// Once the state leaves Running, later ticks of the main
										// timer do nothing.
										World.this.mWorldState = WorldState.Victory;
									}
								}
							}
						}
					});
			// 注册主计时器
			registerUpdateHandler(this.mainHandler);
		}

	}

	/**
	 * Only Pause goes back to Running, so Failure and Victory stay final.
	 */
	public void running()
	{
		// 只有暂停状态才恢复运行
		if (mWorldState == WorldState.Pause)
		{
			mWorldState = WorldState.Running;
		}
	}

	/**
	 * Sets Pause from any state, including Failure or Victory.
	 */
	public void pause()
	{
		mWorldState = WorldState.Pause;
	}

	public void fastSpeed()
	{
		mWorldAccel = WorldAccel.FAST_ACCEL;
	}

	public void slowSpeed()
	{
		mWorldAccel = WorldAccel.NORMAL_ACCEL;
	}
}
