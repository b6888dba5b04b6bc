/*
 * A LandEnemy with a six-frame body made from mEnemy entries 40 through 45 of ResourcesManager,
 * twice as many frames as most of the enemies alongside it. The constructor centres and animates
 * that body. The static builders hand EnemyFactory detached sprites from the same entries: one
 * with all six frames and one repeating entry 40. death adds a sound after the base logic, and
 * clone copies position and path.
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
 * <p>Class: 轻甲兵</p> 
 */
public class LightSoldierEnemy extends LandEnemy {

	/**
	 * The body is created after super(...) so the enemy's size is known. A width of 120 places the
	 * body at x = (120 - 60) * 0.5 = 30.
	 */
	public LightSoldierEnemy(float pX, float pY) {
		super(pX, pY, EnemyType.UNIT_LIGHT_SOLDIER);
		
		// 居中放置 60x60 的动画主体
		body = new AnimatedSprite((getWidth() - 60.0F)
				* 0.5F, (getHeight() - 60.0F) * 0.5F,
				60.0F, 60.0F,
				new TiledTextureRegion(
						ResourcesManager.getInstance().mEnemyTexture,
						new ITextureRegion[] {
								ResourcesManager.getInstance().mEnemy.get(40),
								ResourcesManager.getInstance().mEnemy.get(41),
								ResourcesManager.getInstance().mEnemy.get(42),
								ResourcesManager.getInstance().mEnemy.get(43),
								ResourcesManager.getInstance().mEnemy.get(44),
								ResourcesManager.getInstance().mEnemy.get(45)}), ResourcesManager.getInstance().vbom);
		// With six frames at 200 ms each, a full cycle takes 1200 ms, so this soldier's animation
		// loops more slowly than the three-frame enemies.
		body.animate(200L);
		attachChild(body);
	}

	/**
	 * Runs the inherited death behaviour, then plays this type's death sound.
	 */
	@Override
	public void death() {
		super.death();
		resourcesManager.playSound(resourcesManager.mUnitHeavySoldierDeath02);
	}
	
	/**
	 * A fresh LightSoldierEnemy at getX and getY, whose path is cloned with the copy as its
	 * argument. No other state is transferred.
	 */
	@Override
	public BaseEnemy clone() {
		LightSoldierEnemy returnEnemy = new LightSoldierEnemy(getX(), getY());
		returnEnemy.path = path.clone(returnEnemy);
		return returnEnemy;
	}
	
	/**
	 * All six frames in a sprite at the origin, left unanimated for the caller.
	 */
	public static Sprite createAnimatedSprite() {
		return new AnimatedSprite(0, 0, new TiledTextureRegion(
				ResourcesManager.getInstance().mEnemyTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(40),
						ResourcesManager.getInstance().mEnemy.get(41),
						ResourcesManager.getInstance().mEnemy.get(42),
						ResourcesManager.getInstance().mEnemy.get(43),
						ResourcesManager.getInstance().mEnemy.get(44),
						ResourcesManager.getInstance().mEnemy.get(45)}), ResourcesManager.getInstance().vbom);
	}
	
	/**
	 * Two copies of entry 40, so the image stays on the first frame.
	 */
	public static Sprite createFrameSprite() {
		return new AnimatedSprite(0, 0, new TiledTextureRegion(
				ResourcesManager.getInstance().mEnemyTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(40),
						ResourcesManager.getInstance().mEnemy.get(40)}), ResourcesManager.getInstance().vbom);
	}

}
