/*
 * Maps an EnemyType either to a live enemy placed at a given position or to a stand-alone display
 * sprite for that type, all through one shared instance. facotry constructs the enemy object
 * itself. facotryAnimatedSprite and facotryFrameSprite only delegate to the static sprite builders
 * of the matching enemy class, so they take no position and create no enemy. All three switches
 * list the same sixteen types in the same order and fall back to the bike enemy in their default
 * branch. A new type therefore has to be added to each switch, or it quietly turns into a bike.
 */
package com.dormera.td.enemy;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyType;

import org.andengine.entity.sprite.Sprite;

/** 
 * <p>Class: 敌人工厂类 主要用来创建敌人</p> 
 */
public class EnemyFactory {
	/** 日志TAG */
	private static final String TAG = EnemyFactory.class.getName();
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking. The factory holds no per-call state, so every caller can share it.
	 */
	private static EnemyFactory INSTANCE = new EnemyFactory();
	
	public static EnemyFactory getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Returns a new enemy whose constructor receives pX and pY unchanged; for example UNIT_JEEP at
	 * (100, 40) yields new JeepEnemy(100, 40). A null enemyType makes the enum switch throw
	 * NullPointerException before any case is chosen.
	 */
	public BaseEnemy facotry(float pX , float pY , EnemyType enemyType) {
		BaseEnemy enemy;
		switch (enemyType) {
		case UNIT_BIKE:
			enemy = new BikeEnemy(pX, pY);
			break;
		case UNIT_BLIMP:
			enemy = new BlimpEnemy(pX, pY);
			break;
		case UNIT_CARTEMPTY01:
			enemy = new Cartempty01Enemy(pX, pY);
			break;
		case UNIT_CARTEMPTY02:
			enemy = new Cartempty02Enemy(pX, pY);
			break;
		case UNIT_CHOPPER:
			enemy = new ChopperEnemy(pX, pY);
			break;
		case UNIT_HAZMAT_SOLDIER:
			enemy = new HazmatSoldierEnemy(pX, pY);
			break;
		case UNIT_HEAVY_BIKE:
			enemy = new HeavyBikeEnemy(pX, pY);
			break;
		case UNIT_HEAVY_SOLDIER:
			enemy = new HeavySoldierEnemy(pX, pY);
			break;
		case UNIT_JEEP:
			enemy = new JeepEnemy(pX, pY);
			break;
		case UNIT_LIGHT_SOLDIER:
			enemy = new LightSoldierEnemy(pX, pY);
			break;
		case UNIT_MINECART:
			enemy = new MinecartEnemy(pX, pY);
			break;
		case UNIT_MINER:
			enemy = new MinerEnemy(pX, pY);
			break;
		case UNIT_PLANE:
			enemy = new PlaneEnemy(pX, pY);
			break;
		case UNIT_ROBOT:
			enemy = new RobotEnemy(pX, pY);
			break;
		case UNIT_TANK:
			enemy = new TankEnemy(pX, pY);
			break;
		case UNIT_TRAIN:
			enemy = new TrainEnemy(pX, pY);
			break;

		// Reached by any EnemyType constant that has no case above; that type becomes a bike enemy
		// instead of failing.
		default:
			enemy = new BikeEnemy(pX, pY);
			break;
		}
		return enemy;
	}
	
	/**
	 * Returns a fresh sprite from the matching class's createAnimatedSprite, at the origin and
	 * with that type's frames. Unlike facotry it makes no enemy and attaches nothing to a scene.
	 * It still throws NullPointerException on a null type.
	 */
	public Sprite facotryAnimatedSprite(EnemyType enemyType) {
		Sprite sprite;
		switch (enemyType) {
		case UNIT_BIKE:
			sprite = BikeEnemy.createAnimatedSprite();
			break;
		case UNIT_BLIMP:
			sprite = BlimpEnemy.createAnimatedSprite();
			break;
		case UNIT_CARTEMPTY01:
			sprite = Cartempty01Enemy.createAnimatedSprite();
			break;
		case UNIT_CARTEMPTY02:
			sprite = Cartempty02Enemy.createAnimatedSprite();
			break;
		case UNIT_CHOPPER:
			sprite = ChopperEnemy.createAnimatedSprite();
			break;
		case UNIT_HAZMAT_SOLDIER:
			sprite = HazmatSoldierEnemy.createAnimatedSprite();
			break;
		case UNIT_HEAVY_BIKE:
			sprite = HeavyBikeEnemy.createAnimatedSprite();
			break;
		case UNIT_HEAVY_SOLDIER:
			sprite = HeavySoldierEnemy.createAnimatedSprite();
			break;
		case UNIT_JEEP:
			sprite = JeepEnemy.createAnimatedSprite();
			break;
		case UNIT_LIGHT_SOLDIER:
			sprite = LightSoldierEnemy.createAnimatedSprite();
			break;
		case UNIT_MINECART:
			sprite = MinecartEnemy.createAnimatedSprite();
			break;
		case UNIT_MINER:
			sprite = MinerEnemy.createAnimatedSprite();
			break;
		case UNIT_PLANE:
			sprite = PlaneEnemy.createAnimatedSprite();
			break;
		case UNIT_ROBOT:
			sprite = RobotEnemy.createAnimatedSprite();
			break;
		case UNIT_TANK:
			sprite = TankEnemy.createAnimatedSprite();
			break;
		case UNIT_TRAIN:
			sprite = TrainEnemy.createAnimatedSprite();
			break;

		// Same bike fallback as in facotry, so an unlisted type shows bike frames here too.
		default:
			sprite = BikeEnemy.createAnimatedSprite();
			break;
		}
		return sprite;
	}
	
	/**
	 * Same dispatch as facotryAnimatedSprite, but to createFrameSprite. In the enemy classes
	 * shown, that builds a sprite whose tiles all repeat the first frame, which gives a still
	 * image.
	 */
	public Sprite facotryFrameSprite(EnemyType enemyType) {
		Sprite sprite;
		switch (enemyType) {
		case UNIT_BIKE:
			sprite = BikeEnemy.createFrameSprite();
			break;
		case UNIT_BLIMP:
			sprite = BlimpEnemy.createFrameSprite();
			break;
		case UNIT_CARTEMPTY01:
			sprite = Cartempty01Enemy.createFrameSprite();
			break;
		case UNIT_CARTEMPTY02:
			sprite = Cartempty02Enemy.createFrameSprite();
			break;
		case UNIT_CHOPPER:
			sprite = ChopperEnemy.createFrameSprite();
			break;
		case UNIT_HAZMAT_SOLDIER:
			sprite = HazmatSoldierEnemy.createFrameSprite();
			break;
		case UNIT_HEAVY_BIKE:
			sprite = HeavyBikeEnemy.createFrameSprite();
			break;
		case UNIT_HEAVY_SOLDIER:
			sprite = HeavySoldierEnemy.createFrameSprite();
			break;
		case UNIT_JEEP:
			sprite = JeepEnemy.createFrameSprite();
			break;
		case UNIT_LIGHT_SOLDIER:
			sprite = LightSoldierEnemy.createFrameSprite();
			break;
		case UNIT_MINECART:
			sprite = MinecartEnemy.createFrameSprite();
			break;
		case UNIT_MINER:
			sprite = MinerEnemy.createFrameSprite();
			break;
		case UNIT_PLANE:
			sprite = PlaneEnemy.createFrameSprite();
			break;
		case UNIT_ROBOT:
			sprite = RobotEnemy.createFrameSprite();
			break;
		case UNIT_TANK:
			sprite = TankEnemy.createFrameSprite();
			break;
		case UNIT_TRAIN:
			sprite = TrainEnemy.createFrameSprite();
			break;

		default:
			sprite = BikeEnemy.createFrameSprite();
			break;
		}
		return sprite;
	}
	
}
