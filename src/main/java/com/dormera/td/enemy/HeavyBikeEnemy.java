/*
 * A LandEnemy drawn from mEnemy entries 31, 32 and 33 of ResourcesManager. The constructor builds
 * and animates a centred body for the live enemy. The static builders make unattached sprites from
 * the same entries for EnemyFactory. death adds a sound after the base logic, and clone rebuilds
 * the enemy at its current spot with a copied path.
 */
package com.dormera.td.enemy;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.enemy.base.LandEnemy;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** 
 * <p>Class: 重甲摩托</p> 
 */
public class HeavyBikeEnemy extends LandEnemy {

	/**
	 * getWidth and getHeight are read only after super(...) has set the enemy's size. With a
	 * height of 80, for instance, the body's y is (80 - 60) * 0.5 = 10.
	 */
	public HeavyBikeEnemy(float pX, float pY) {
		super(pX, pY, EnemyType.UNIT_HEAVY_BIKE);
		
		// 居中放置 60x60 的动画主体
		body = new AnimatedSprite((getWidth() - 60.0F)
				* 0.5F, (getHeight() - 60.0F) * 0.5F,
				60.0F, 60.0F,
				new TiledTextureRegion(
						ResourcesManager.getInstance().mEnemyTexture,
						new ITextureRegion[] {
								ResourcesManager.getInstance().mEnemy.get(31),
								ResourcesManager.getInstance().mEnemy.get(32),
								ResourcesManager.getInstance().mEnemy.get(33) }), ResourcesManager.getInstance().vbom);
		// 200 ms per frame across three frames means a full loop every 600 ms.
		body.animate(200L);
		attachChild(body);
	}

	/**
	 * super.death() is called before the sound, so the base handling is never skipped by this
	 * override.
	 */
	@Override
	public void death() {
		super.death();
		resourcesManager.playSound(resourcesManager.mUnitSoldierDeath06);
	}
	
	/**
	 * Builds a fresh enemy from the constructor at getX and getY and gives it
	 * path.clone(returnEnemy). No other field is copied from this enemy.
	 */
	@Override
	public BaseEnemy clone() {
		HeavyBikeEnemy returnEnemy = new HeavyBikeEnemy(getX(), getY());
		returnEnemy.path = path.clone(returnEnemy);
		return returnEnemy;
	}
	
	/**
	 * New sprite at (0, 0) with the three body frames, left unanimated and unattached for the
	 * caller to place.
	 */
	public static Sprite createAnimatedSprite() {
		return new AnimatedSprite(0, 0, new TiledTextureRegion(
				ResourcesManager.getInstance().mEnemyTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(31),
						ResourcesManager.getInstance().mEnemy.get(32),
						ResourcesManager.getInstance().mEnemy.get(33) }), ResourcesManager.getInstance().vbom);
	}
	
	/**
	 * A two-tile region where both tiles are entry 31, so it renders as a single still frame.
	 */
	public static Sprite createFrameSprite() {
		return new AnimatedSprite(0, 0, new TiledTextureRegion(
				ResourcesManager.getInstance().mEnemyTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(31),
						ResourcesManager.getInstance().mEnemy.get(31) }), ResourcesManager.getInstance().vbom);
	}

}
