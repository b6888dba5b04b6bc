/*
 * Lists three gatling-tower levels as enum constants. Each holds build, accumulated and upgrade
 * prices, repair money, damage, and the cooldown, range and turn speed that callers read from
 * public fields.
 */
package com.dormera.td.tower.level;

public enum GatlingTowerLevel {

    /**
     * 加特林威力(level)<br>
     * cost指明加特林建造需要的金钱<br>
     * accCost指明加特林建造和建造升级需要的金钱<br>
     * repaCost指明修加特林需要的金钱<br>
     * upgPri指明升级加特林需要的金钱<br>
     * dmg指明加特林子弹伤害<br>
     * CDt指明加特林攻击冷却时间<br>
     * rad指明加特林攻击半径<br>
     * rspd指明加特林旋转速度<br>
     */
    LEVEL1(5, 5, 3, 4, 43, 60, 0.1f,0, 360 / 5f, 270),
    /**
     * mAccumCost sums the costs: 5, then 9, then 13. reparation is three quarters of it rounded
     * down: 3, 6, 9. Damage steps by 43 per level, while the 0.1 cooldown and 360/5f = 72 maximum
     * radius stay fixed.
     */
    LEVEL2(4, 9, 6, 4, 86, 60, 0.1f,0, 360 / 5f, 270),
    LEVEL3(4, 13, 9, 0, 129, 60, 0.1f,0, 360 / 5f, 270);

    /**
     * The amount added to mAccumCost at this level, so LEVEL1's cost equals its whole mAccumCost.
     */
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

    private GatlingTowerLevel(int cost, int pAccumCost, int repara,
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
