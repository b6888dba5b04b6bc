/*
 * Holds the three bottle-tower levels as enum constants. Their public fields carry the build
 * price, repair money, damage, and the attack timing, range and turning values.
 */
package com.dormera.td.tower.level;

public enum BottleTowerLevel {

    /**
     * 瓶子威力(level)<br>
     * level指明瓶子威力<br>
     * cost指明瓶子建造需要的金钱<br>
     * repaCost指明修理瓶子需要的金钱<br>
     * CDt指明瓶子攻击冷却时间<br>
     * rad指明瓶子攻击半径<br>
     * rspd指明瓶子旋转速度<br>
     */
    LEVEL1(0, 5, 3, 43, 60, 2, 0, 180, 270),
    LEVEL2(1, 4, 5, 86, 60, 2, 0, 180, 270),
    LEVEL3(2, 4, 7, 129, 60, 2, 0, 180, 270);

    /**
     * Equals ordinal() for all three constants (0, 1, 2), so either value picks out the same
     * level.
     */
    public int index;
    public int cost;
    public int reparation;
    public int damage;
    public int fieldOfView;

    public float coolDown;
    public float minAttackRadius;
    public float maxAttackRadius;

    public int turnSpeed;

    /**
     * Arguments are stored in order. This table has no accumulated or upgrade price. Damage is the
     * only value that climbs per level: 43, then 86, then 129.
     */
    BottleTowerLevel(int index, int cost, int repara, int damage,
                     int fieldOfView, float coolDown, float minAttackRadius, float maxAttackRadius,
                     int turnSpeed) {
        this.index = index;
        this.cost = cost;
        this.reparation = repara;
        this.damage = damage;
        this.fieldOfView = fieldOfView;
        this.coolDown = coolDown;
        this.minAttackRadius = minAttackRadius;
        this.maxAttackRadius = maxAttackRadius;
        this.turnSpeed = turnSpeed;
    }
}
