/*
 * Builds a Level entity tree from an XML level asset by registering one handler per element name
 * with AndEngine's LevelLoader. Each handler turns the attributes of its element into an entity
 * and returns it. The Level handler also stores the new Level in a shared field, and the Paths,
 * Path, Towers, Tower, Waves and DifficultyModifiers handlers use that field, so a Level element
 * must come before any of them. loadLevelFromAsset runs the parse and returns that field.
 */
package com.dormera.td.level.loader;

import com.dormera.td.level.DifficultyModifiers;
import com.dormera.td.level.GoalTiles;
import com.dormera.td.level.HardModifier;
import com.dormera.td.level.HorizontalStream;
import com.dormera.td.level.Level;
import com.dormera.td.level.PathNode;
import com.dormera.td.level.PathSet;
import com.dormera.td.level.SpawnTiles;
import com.dormera.td.level.TowerNode;
import com.dormera.td.level.TowerSet;
import com.dormera.td.level.Wave;
import com.dormera.td.level.WaveSet;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.WeaponType;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.andengine.util.SAXUtils;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

public class LevelFileLoader extends LevelLoader
{
	private static final String TAG = LevelFileLoader.class.getName();

	/**
	 * Shared by all handlers and set on each Level element, so it holds the most recently created
	 * Level, including one left over from an earlier call on this loader.
	 */
	private Level level;

	public LevelFileLoader()
	{
		// Level
		registerEntityLoader(Level.TAG_LEVEL, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				level = new Level();
				level.mStartingResource = SAXUtils.getIntAttribute(pAttributes, Level.TAG_STARTING_RESOURCES, 0);
				level.mStartingHealth = SAXUtils.getIntAttribute(pAttributes, Level.TAG_STARTING_HEALTH, 0);
				return level;
			}
		});

		// Paths
		registerEntityLoader(PathSet.TAG_PATHSET, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				PathSet paths = new PathSet();
				// A second Paths element replaces the set, and later Path elements are added to
				// the new set.
				level.setPathSet(paths);
				return paths;
			}
		});

		// Path
		registerEntityLoader(PathNode.TAG_PATH, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				// A missing pathId becomes an empty string and a missing Track attribute becomes
				// false.
				String pathId = SAXUtils.getAttribute(pAttributes, PathNode.TAG_PATH_ID, "");
				boolean isTrack = SAXUtils.getBooleanAttribute(pAttributes, PathNode.TAG_IS_TRACK, false);
				PathNode pathNode = new PathNode(pathId, isTrack);
				LogUtils.i(null, TAG, "########## pathid = %s isTrack = %s", pathId, isTrack);
				// Adds to the level's current PathSet, which only exists once a Paths element has
				// been read; before that mPathSet is null.
				level.addPathNode(pathNode);
				return pathNode;
			}
		});

		// SpawnTiles 
		registerEntityLoader(SpawnTiles.TAG_SPAWNTILES, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				int tileX = SAXUtils.getIntAttribute(pAttributes, "tileX", -1);
				int tileY = SAXUtils.getIntAttribute(pAttributes, "tileY", -1);

				// Not recorded on the level. PathNode finds it only as child index 0, so inside
				// each Path this element must come before GoalTiles.
				SpawnTiles tile = new SpawnTiles(tileX, tileY);
				return tile;
			}
		});

		// GoalTiles
		registerEntityLoader(GoalTiles.TAG_GOALTILES, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				int tileX = SAXUtils.getIntAttribute(pAttributes, GoalTiles.TAG_TILEX, -1);
				int tileY = SAXUtils.getIntAttribute(pAttributes, GoalTiles.TAG_TILEY, -1);
				GoalTiles tile = new GoalTiles(tileX, tileY);
				return tile;
			}
		});

		// Towers
		registerEntityLoader(TowerSet.TAG_TOWERS, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				TowerSet towers = new TowerSet();
				level.setTowerSet(towers);
				return towers;
			}
		});

		// Tower
		registerEntityLoader(TowerNode.TAG_TOWER, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				// A missing type defaults to the name of the GATLING constant. Any other value
				// must match a WeaponType name exactly, including case.
				String slotType = SAXUtils.getAttribute(pAttributes, TowerNode.TAG_TYPE, WeaponType.GATLING.toString());
				TowerNode towerNode = new TowerNode(slotType);
				level.addTowerNode(towerNode);
				return towerNode;
			}
		});

		// Waves
		registerEntityLoader(WaveSet.TAG_WAVESET, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				WaveSet waveSet = new WaveSet();
				// The Wave handler records nothing on the level, so waves can be reached only
				// through this entity.
				level.setWaveSet(waveSet);
				return waveSet;
			}
		});

		// Wave
		registerEntityLoader(Wave.TAG_WAVE, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				// A missing reward gives 0. The wave's health multiplier is not read from the file
				// and stays 1.0.
				int reward = SAXUtils.getIntAttribute(pAttributes, Wave.TAG_REWARD, 0);
				Wave wave = new Wave();
				wave.setResourceReward(reward);
				return wave;
			}
		});

		// HorizontalStream
		registerEntityLoader(HorizontalStream.TAG_HORIZONTALSTREAM, new IEntityLoader()
		{

			@Override
			public IEntity onLoadEntity(String pEntityName, Attributes pAttributes)
			{
				// 敌人资源文件
				String _enemyFile = SAXUtils.getAttribute(pAttributes, HorizontalStream.TAG_ENEMYFILE, "");
				// 属性
				int _count = SAXUtils.getIntAttribute(pAttributes, HorizontalStream.TAG_COUNT, 0);
				// 属性
				float _spawnRate = SAXUtils.getFloatAttribute(pAttributes, HorizontalStream.TAG_SPAWNRATE, 0f);
				// 属性
				float _healthModifier = SAXUtils.getFloatAttribute(pAttributes, HorizontalStream.TAG_HEALTHMODIFIER, 0);
				// 属性
				float _delayStart = SAXUtils.getFloatAttribute(pAttributes, HorizontalStream.TAG_DELAYSTART, 0);
				// 敌人出场路径（深）
				String _path = SAXUtils.getAttribute(pAttributes, HorizontalStream.TAG_PATH, "");

				// Every attribute has a default, but setEnemyFile looks the upper-cased name up
				// with EnemyType.valueOf, so an enemyFile that is absent or names no constant
				// throws IllegalArgumentException.
				HorizontalStream _item = new HorizontalStream();
				_item.setEnemyFile(_enemyFile);
				_item.setCount(_count);
				_item.setPath(_path);
				_item.setSpawnRate(_spawnRate);
				_item.setHealthModifier(_healthModifier);
				_item.setDelayStart(_delayStart);

				return _item;
			}

		});

		// VerticalStream
		registerEntityLoader(HorizontalStream.TAG_VERTICALSTREAM, new IEntityLoader()
		{

			// Reads exactly the same attributes as the HorizontalStream handler and builds the
			// same class, so the element name is not kept on the result.
			@Override
			public IEntity onLoadEntity(String pEntityName, Attributes pAttributes)
			{
				// 敌人资源文件
				String _enemyFile = SAXUtils.getAttribute(pAttributes, HorizontalStream.TAG_ENEMYFILE, "");
				// 属性
				int _count = SAXUtils.getIntAttribute(pAttributes, HorizontalStream.TAG_COUNT, 0);
				// 属性
				float _spawnRate = SAXUtils.getFloatAttribute(pAttributes, HorizontalStream.TAG_SPAWNRATE, 0f);
				// 属性
				float _healthModifier = SAXUtils.getFloatAttribute(pAttributes, HorizontalStream.TAG_HEALTHMODIFIER, 0);
				// 属性
				float _delayStart = SAXUtils.getFloatAttribute(pAttributes, HorizontalStream.TAG_DELAYSTART, 0);
				// 敌人出场路径（深）
				String _path = SAXUtils.getAttribute(pAttributes, HorizontalStream.TAG_PATH, "");

				HorizontalStream _item = new HorizontalStream();
				_item.setEnemyFile(_enemyFile);
				_item.setCount(_count);
				_item.setPath(_path);
				_item.setSpawnRate(_spawnRate);
				_item.setHealthModifier(_healthModifier);
				_item.setDelayStart(_delayStart);

				return _item;
			}

		});

		//  DifficultyModifiers
		registerEntityLoader(DifficultyModifiers.TAG_DIFFICULTYMODIFIERS, new IEntityLoader()
		{
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				DifficultyModifiers difficultyModifier = new DifficultyModifiers();
				// Replaces any DifficultyModifiers that Level.getDifficultyModifier may already
				// have created. The HardModifier elements nested here are what its
				// getHealthModifier walks.
				level.setDifficultyModifier(difficultyModifier);
				return difficultyModifier;
			}
		});
		
		// HardModifier
		registerEntityLoader(HardModifier.TAG_HARDMODIFIER, new IEntityLoader()
		{

			@Override
			public IEntity onLoadEntity(String pEntityName, Attributes pAttributes)
			{
				// The wave range is inclusive at both ends: startWave=3 and endWave=5 cover waves
				// 3, 4 and 5. When both attributes are missing they default to 0, which covers
				// wave 0 only.
				int startWave = SAXUtils.getIntAttribute(pAttributes, HardModifier.TAG_STARTWAVE, 0);
				int endWave = SAXUtils.getIntAttribute(pAttributes, HardModifier.TAG_ENDWAVE, 0);
				float healthModifier = SAXUtils.getFloatAttribute(pAttributes, HardModifier.TAG_HEALTHMODIFIER, 0);
				// The text is upper-cased in HardModifier, so its case does not matter, but an
				// absent value or one naming no ThemeDifficulty throws.
				String difficulty = SAXUtils.getAttribute(pAttributes, HardModifier.TAG_DIFFICULTY, "");
				HardModifier wave = new HardModifier(startWave, endWave, healthModifier, difficulty);
				return wave;
			}
		});

	}

	public Level loadLevelFromAsset(final String pAssetPath)
	{
		try
		{
			super.loadLevelFromAsset(ResourcesManager.getInstance().activity.getAssets(), pAssetPath);
		}
		catch (IOException e)
		{
			// The IOException is logged and not rethrown, so the caller receives whatever level
			// holds: null on a fresh loader that read no Level element, or a partly filled or
			// earlier Level.
			LogUtils.e(null, TAG, e, "\u52a0\u8f7d\u654c\u4eba\u51fa\u573a\u987a\u5e8f\u9519\u8bef");
		}

		return this.level;
	}
}
