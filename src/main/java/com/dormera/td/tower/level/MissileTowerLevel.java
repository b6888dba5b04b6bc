/*
 * Lists three missile-tower levels as enum constants. Each adds a splash range and splash modifier
 * to the usual prices, repair money, damage and attack values. Callers read all of these through
 * public fields set once per constant by the constructor.
 */
package com.dormera.td.tower.level;

public enum MissileTowerLevel {

    /**
     * 轰炸塔威力(level)<br>
     * cost指明轰炸塔建造需要的金钱<br>
     * accCost指明轰炸塔建造和建造升级需要的金钱<br>
     * repaCost指明修理轰炸塔需要的金钱<br>
     * upgPri指明升级轰炸塔需要的金钱<br>
     * dmg指明轰炸塔子弹伤害<br>
     * CDt指明轰炸塔攻击冷却时间<br>
     * rad指明轰炸塔攻击半径<br>
     * rspd指明轰炸塔旋转速度<br>
     * dr
     * damage rate
     */
    LEVEL1(20, 20, 15, 15, 105, 60, 1f,0, 360 / 3f, 270,32f, 0.5f),
    /**
     * Costs 20, 15 and 15 give mAccumCost 20, 35 and 50. reparation is three quarters of that
     * rounded down: 15, 26, 37. Damage rises by 90 per level: 105, 195, 285.
     */
    LEVEL2(15, 35, 26, 15, 195, 60, 1f,0, 360 / 3f, 270,32f, 0.5f),
    LEVEL3(15, 50, 37, 0, 285, 60, 1f,0, 360 / 3f, 270,32f, 0.5f);

    public int cost;
    public int mAccumCost;
    public int reparation;
    public int mUpgradePrice;
    public int damage;
    public int fieldOfView;

    public float coolDown;
    public float minAttackRadius;
    public float maxAttackRadius;

    public int turnSpeed;

    /**
     * These two come last in the constructor's arguments. They are 32 and 0.5 on every level, so
     * only damage and the prices change with level here.
     */
    public float splashDamageRange;
    public float splashDamageModifier;

    MissileTowerLevel(int cost, int pAccumCost, int repara,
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
