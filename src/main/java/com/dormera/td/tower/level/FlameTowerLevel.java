/*
 * Lists three flame-tower levels as enum constants. Each carries build and upgrade prices, repair
 * money, damage, and the attack timing, range and turning values, all in public fields that are
 * not final, so a write to one is seen by every user of that constant.
 */
package com.dormera.td.tower.level;

public enum FlameTowerLevel {

    /**
     * 火焰塔威力(level)<br>
     * cost指明火焰塔建造需要的金钱<br>
     * accCost指明火焰塔建造和建造升级需要的金钱<br>
     * repaCost指明修理火焰塔需要的金钱<br>
     * upgPri指明升级火焰塔需要的金钱<br>
     * dmg指明火焰塔子弹伤害<br>
     * CDt指明火焰塔攻击冷却时间<br>
     * rad指明火焰塔攻击半径<br>
     * rspd指明火焰塔旋转速度<br>
     */
    LEVEL1(50, 50, 37, 40, 100 * 4, 60, 0.31F,0, 360 / 5f, 270),
    /**
     * mAccumCost is the running sum of cost: 50, then 50+40=90, then 90+40=130. mUpgradePrice of
     * one level equals the cost of the next. reparation is three quarters of mAccumCost rounded
     * down, so 0.75*90=67.5 gives 67.
     */
    LEVEL2(40, 90, 67, 40, 100 * 8, 60, 0.31F,0, 360 / 5f, 290),
    /**
     * The top level has an upgrade price of 0, since no later constant exists to upgrade into.
     */
    LEVEL3(40, 130, 97, 0, 100 * 12, 60, 0.31F,0, 360 / 5f, 310);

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

    private FlameTowerLevel(int cost, int pAccumCost, int repara,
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
