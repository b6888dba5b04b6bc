/*
 * Lists three shotgun-tower levels as enum constants. Each holds build, accumulated and upgrade
 * prices, repair money, damage, and the attack timing, range and turning values kept in public
 * fields.
 */
package com.dormera.td.tower.level;

public enum ShotgunTowerLevel {

    /**
     * 散弹枪威力(level)<br>
     * cost指明散弹枪建造需要的金钱<br>
     * accCost指明散弹枪建造和建造升级需要的金钱<br>
     * repaCost指明修理散弹枪需要的金钱<br>
     * upgPri指明升级散弹枪需要的金钱<br>
     * dmg指明散弹枪子弹伤害<br>
     * CDt指明散弹枪攻击冷却时间<br>
     * rad指明散弹枪攻击半径<br>
     * rspd指明散弹枪旋转速度<br>
     */
    LEVEL1(50, 50, 37, 40, 200 * 4, 95, 1.5f,0, 360 / 4f, 270),
    /**
     * mAccumCost runs 50, 90, 130, and reparation is three quarters of it rounded down: 37, 67,
     * 97. Damage is 200 times 4, 8 and 12, that is 800, 1600 and 2400.
     */
    LEVEL2(40, 90, 67, 40, 200 * 8, 95, 1.5f,0, 360 / 4f, 270),
    LEVEL3(40, 130, 97, 0, 200 * 12, 95, 1.5f,0, 360 / 4f, 270);

    public int cost;
    public int mAccumCost;
    public int reparation;
    public int mUpgradePrice;
    public int damage;
    /**
     * This table uses 95 for every level, where most other tower tables use 60.
     */
    public int fieldOfView;

    public float coolDown;
    public float minAttackRadius;
    public float maxAttackRadius;

    public int turnSpeed;

    private ShotgunTowerLevel(int cost, int pAccumCost, int repara,
                              int pUpgradePrice, int damage, int fieldOfView, float coolDown,float minAttackRadius,
                              float maxAttackRadius, int turnSpeed) {
        this.cost = cost;
        this.mAccumCost = pAccumCost;
        this.reparation = repara;
        this.mUpgradePrice = pUpgradePrice;
        this.damage = damage;
        this.fieldOfView = fieldOfView;
        this.coolDown = coolDown;
        this.minAttackRadius = minAttackRadius;
        this.maxAttackRadius = maxAttackRadius;
        this.turnSpeed = turnSpeed;
    }
}
