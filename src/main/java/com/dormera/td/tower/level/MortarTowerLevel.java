/*
 * Lists three mortar-tower levels as enum constants. Each holds prices, repair money, damage,
 * attack timing and range, turn speed and two splash values, all read by callers from public
 * fields.
 */
package com.dormera.td.tower.level;

public enum MortarTowerLevel {

    /**
     * 威力(level)<br>
     * cost指明建造需要的金钱<br>
     * accCost指明建造和建造升级需要的金钱<br>
     * repaCost指明修理需要的金钱<br>
     * upgPri指明升级需要的金钱<br>
     * dmg指明文子弹伤害<br>
     * CDt指明攻击冷却时间<br>
     * rad指明攻击半径<br>
     * rspd指明旋转速度<br>
     * dr
     * damage rate
     */
    LEVEL1(120, 120, 90, 90,  260 * 5, 60, 2.5f,75, 580 / 4f, 360 * 2, 620 / 10f, 10 / 10f),
    /**
     * Costs 120, 90 and 90 give mAccumCost 120, 210 and 300. reparation is three quarters of that
     * rounded down: 90, 157, 225. Damage is 260 times 5, 10 and 15.
     */
    LEVEL2(90, 210, 157, 90,  260 * 10, 60, 2.5f,75, 580 / 4f, 360 * 2, 620 / 10f, 10 / 10f),
    LEVEL3(90, 300, 225, 0,  260 * 15, 60, 2.5f,75, 580 / 4f, 360 * 2, 620 / 10f, 10 / 10f);

    public int cost;
    public int mAccumCost;
    public int reparation;
    public int mUpgradePrice;
    public int damage;
    public int fieldOfView;

    public float coolDown;
    /**
     * The minimum radius is 75, the only nonzero minimum in these tables, and maxAttackRadius is
     * 580/4f = 145. turnSpeed is 360*2 = 720, the splash range is 620/10f = 62 and the modifier is
     * 10/10f = 1.0.
     */
    public float minAttackRadius;
    public float maxAttackRadius;

    public int turnSpeed;

    public float splashDamageRange;
    public float splashDamageModifier;

    MortarTowerLevel(int cost, int pAccumCost, int repara,
                     int pUpgradePrice, int damage, int fieldOfView, float coolDown,float minAttackRadius,
                     float maxAttackRadius, int turnSpeed,float splashDamageRange,float splashDamageModifier) {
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
        this.splashDamageRange = splashDamageRange;
        this.splashDamageModifier = splashDamageModifier;
    }
}
