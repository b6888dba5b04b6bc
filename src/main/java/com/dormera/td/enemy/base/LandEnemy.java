/*
 * A ground enemy whose clone builds a fresh instance with the same position and type, then gives
 * it a copy of this enemy's path.
 */
package com.dormera.td.enemy.base;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * 
 *         地面怪物
 */
public class LandEnemy extends BaseEnemy {

	private static final String TAG = LandEnemy.class.getName();
	protected AnimatedSprite body;

	public LandEnemy(float pX, float pY, EnemyType enemyType) {
		super(pX, pY, enemyType);
		this.enemyType = enemyType;
	}

	@Override
	public BaseEnemy clone() {
		// 根据原始model进行创建
		LandEnemy returnEnemy = new LandEnemy(this.getX(), this.getY(), this.enemyType);
		// The path is copied only after the new enemy exists, because the copy takes it as an
		// argument.
		returnEnemy.path = this.path.clone(returnEnemy);

		return returnEnemy;
	}

}
