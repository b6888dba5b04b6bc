/*
 * Lists three lightning-tower levels as enum constants. Each holds build, accumulated and upgrade
 * prices, repair money, damage, and attack timing and range, exposed through public fields.
 */
package com.dormera.td.tower.level;

public enum LightingTowerLevel {

    /**
     * 闪电塔威力(level)<br>
     * cost指明闪电塔建造需要的金钱<br>
     * accCost指明闪电塔建造和建造升级需要的金钱<br>
     * repaCost指明修理闪电塔需要的金钱<br>
     * upgPri指明升级闪电塔需要的金钱<br>
     * dmg指明闪电塔伤害<br>
     * CDt指明闪电塔攻击冷却时间<br>
     * rad指明闪电塔攻击半径<br>
     * rspd指明闪电塔旋转速度<br>
     */
    LEVEL1(70, 70, 52, 50, 75 * 7, 360, 1f,0, 360 / 4f, 0),
    /**
     * mAccumCost runs 70, 120, 170. reparation is three quarters of that rounded down: 52, 90,
     * 127. Damage is 75 times 7, 14 and 21, that is 525, 1050 and 1575.
     */
    LEVEL2(50, 120, 90, 50, 75 * 14, 360, 1f,0, 360 / 4f, 0),
    LEVEL3(50, 170, 127, 0, 75 * 21, 360, 1f,0, 360 / 4f, 0);

    public int cost;
    public int mAccumCost;
    public int reparation;
    public int mUpgradePrice;
    public int damage;
    /**
     * This table sets fieldOfView to 360 and turnSpeed to 0 on every level, unlike the 60 and 270
     * used in most of the other tower tables.
     */
    public int fieldOfView;

    public float coolDown;
    public float minAttackRadius;
    public float maxAttackRadius;

    public int turnSpeed;

    private LightingTowerLevel(int cost, int pAccumCost, int repara,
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
