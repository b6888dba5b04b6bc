/*
 * Lists three goo-tower levels as enum constants. Each holds prices, repair money and combat
 * values in public fields, set through the same parameter order the other tower tables use.
 */
package com.dormera.td.tower.level;

public enum GooTowerLevel {

    /**
     * 大炮威力(level)<br>
     * cost指明大炮建造需要的金钱<br>
     * accCost指明升级大炮需要的金钱<br>
     * repaCost指明修理大炮需要的金钱<br>
     * CDt指明大炮攻击冷却时间<br>
     * rad指明大炮攻击半径<br>
     * rspd指明大炮旋转速度<br>
     */
    LEVEL1(10, 10, 7, 5, 0, 60, 2f,0, 360 / 4f, 270),
    /**
     * Costs 10, 5 and 5 give mAccumCost 10, 15 and 20. reparation is three quarters of mAccumCost
     * rounded down: 7, 11, 15. Damage is 0 and maxAttackRadius is 360/4f = 90 on all levels.
     */
    LEVEL2(5, 15, 11, 5, 0, 60, 2f,0, 360 / 4f, 270),
    LEVEL3(5, 20, 15, 0, 0, 60, 2f,0, 360 / 4f, 270);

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
     * Stores each argument in the field of the same meaning, in the order cost, accumulated cost,
     * repair, upgrade price, damage, fieldOfView, coolDown, min and max radius, turnSpeed.
     */
    private GooTowerLevel(int cost, int pAccumCost, int repara,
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
