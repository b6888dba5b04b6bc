/*
 * Lists each enemy kind with its fixed stats: size, maximum health, health bar offset, speed,
 * score on death, resources carried, damage, sprite file name, a string resource id for the
 * display name, and a description. The constructor sets these public fields once, in the order
 * given by the format comment. Two static helpers classify a type by identity: three types count
 * as air enemies and four as track enemies.
 */
package com.dormera.td.enemy.base;

import com.dormera.granary.defence.ptner.R;

/**
 * 用来区分怪物类型
 *
 */
public enum EnemyType {

	//格式：编号、宽度、高度、最大血量、血条偏移量、最大移动速度、死亡得分、资源、伤害、文件名、名称资源ID、描述
	UNIT_BIKE(1, 45, 45, 200, -12, 3, 250, 1, 1, "unit_bike", R.string.enemy_land_bean_name, "自行车敌人"),
	UNIT_BLIMP(2, 45, 45, 200, -15, 3, 250, 1, 1, "unit_blimp",R.string.enemy_fly_dragon_name, "飞艇"),
	UNIT_CARTEMPTY01(3, 45, 45, 650, -15, 2, 600, 0, 0, "unit_cartempty01", R.string.enemy_land_cat_name, "空车子_01"),
	UNIT_CARTEMPTY02(4, 45, 45, 650, -15, 2, 600, 0, 0, "unit_cartempty02", R.string.enemy_land_cow_name, "空车子_02"),
	UNIT_CHOPPER(5, 45, 45, 650, -15, 1.5f, 700, 2, 1, "unit_chopper", R.string.enemy_fly_ghost_name, "直升飞机"),
	UNIT_HAZMAT_SOLDIER(6, 45, 45, 100, -22, 2, 100, 1, 1, "unit_hazmat_soldier", R.string.enemy_land_dog_name, "携带危险品的士兵"),
	UNIT_HEAVY_BIKE(7, 45, 45, 300, -15, 2.5f, 350, 1, 1, "unit_heavy_bike", R.string.enemy_land_double_eye_name, "骑重型自行车的士兵"),
	UNIT_JEEP(8, 45, 45, 650, -15, 2, 600, 2, 1, "unit_jeep", R.string.enemy_land_egg_name, "开吉普车的士兵"),
	UNIT_LIGHT_SOLDIER(9, 45, 45, 100, -8, 1.5f,100, 1, 1, "unit_light_soldier",R.string.enemy_land_eye_name,"轻型步兵"),
	UNIT_HEAVY_SOLDIER(10, 45, 45, 150, -18, 1.9f,150, 2, 1, "unit_heavy_soldier",R.string.enemy_land_double_head_name,"重型士兵"),
	UNIT_MINECART(10, 45, 45, 650, -16, 2, 600, 2, 1, "unit_minecart", R.string.enemy_land_flower_name,"开矿车的士兵"),
	UNIT_MINER(11, 45, 45, 200, -15, 1.5f, 200, 1, 1, "unit_miner",R.string.enemy_land_multi_eye_name,"矿兵"),
	UNIT_PLANE(12, 45, 45, 300, -15, 2.5f, 700, 2, 1, "unit_plane", R.string.enemy_farmer_ghost_name,"飞机"),
	/**
	 * Has the largest health and the largest score of all the constants: 30000 and 4000.
	 */
	UNIT_ROBOT(13, 45, 45, 30000, -15, 1f, 4000, 20, 1, "unit_robot", R.string.enemy_land_panda_name, "机器人"),
	UNIT_TANK(14, 45, 45, 8000, -15, 1f, 1000, 10, 1, "unit_tank", R.string.enemy_land_pig_name,"坦克"),
	UNIT_TRAIN(15, 45, 45, 8000, -18, 2f, 2000, 20, 1, "unit_train", R.string.enemy_land_snake_name, "火车"),
	;

	public int enemyTypeNo;//怪物类型编号
	public int width;//怪物宽度
	public int height;//怪物高度
	/**
	 * Held as a float although every constant passes a whole number, which widens to float in the
	 * constructor.
	 */
	public float health;//怪物血量
	public float healthBarOffset;//血条偏移量
	public float speed;//怪物最大移动速度
	public float score;//怪物死亡得分
	public int resources;//怪物携带资源
	public float damage;//怪物攻击伤害
	public String enemyFile;//怪物文件名

	/**
	 * Android string resource id from the generated R class, naming the enemy for display.
	 */
	public int mNameStrID;
	/**
	 * Inline description text, kept separate from the localized name resource.
	 */
	public String desc;

	EnemyType(int enemyTypeNo, int width, int height, float health, float healthBarOffset, float speed, float score, int resources, float damage, String enemyFile, int pNameStrID, String desc) {
		this.enemyTypeNo = enemyTypeNo;
		this.width = width;
		this.height = height;
		this.health = health;
		this.healthBarOffset = healthBarOffset;
		this.speed = speed;
		this.score = score;
		this.resources = resources;
		this.damage = damage;
		this.enemyFile = enemyFile;
		this.mNameStrID = pNameStrID;
		this.desc = desc;
	}


	/**
	 * 判断是否是飞怪
	 *
	 * @param pEnemyType
	 */
	public static boolean isAirEnemy(EnemyType pEnemyType) {
		// Compares by identity, so a null argument returns false rather than throwing.
		return (pEnemyType == EnemyType.UNIT_PLANE || pEnemyType == EnemyType.UNIT_BLIMP || pEnemyType == EnemyType.UNIT_CHOPPER);
	}

	/**
	 * 判断是否是轨道怪
	 *
	 * @param pEnemyType
	 */
	public static boolean isTrackEnemy(EnemyType pEnemyType) {
		// Track enemies are the two empty carts, the minecart and the train.
		return (pEnemyType == EnemyType.UNIT_CARTEMPTY01 || pEnemyType == EnemyType.UNIT_CARTEMPTY02 ||
				pEnemyType == EnemyType.UNIT_TRAIN || pEnemyType == EnemyType.UNIT_MINECART	);
	}
}
