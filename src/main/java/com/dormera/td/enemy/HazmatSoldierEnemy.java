/*
 * A LandEnemy whose visible body cycles through entries 28, 29 and 30 of ResourcesManager's mEnemy
 * on mEnemyTexture. The two static builders reuse those entries so that EnemyFactory can get a
 * sprite of this type without creating an enemy. ResourcesManager must already hold those entries
 * before any of these members run.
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
 * <p>Class: 污染兵</p> 
 */
public class HazmatSoldierEnemy extends LandEnemy {

	/**
	 * The body is built after super(...), so getWidth and getHeight already return the enemy's
	 * size. For example, a width of 100 gives x = (100 - 60) * 0.5 = 20. A width under 60 gives a
	 * negative offset, so the body overhangs the enemy.
	 */
	public HazmatSoldierEnemy(float pX, float pY) {
		super(pX, pY, EnemyType.UNIT_HAZMAT_SOLDIER);
		
		// 居中放置 60x60 的动画主体
		body = new AnimatedSprite((getWidth() - 60.0F)
				* 0.5F, (getHeight() - 60.0F) * 0.5F,
				60.0F, 60.0F,
				new TiledTextureRegion(
						ResourcesManager.getInstance().mEnemyTexture,
						new ITextureRegion[] {
								ResourcesManager.getInstance().mEnemy.get(28),
								ResourcesManager.getInstance().mEnemy.get(29),
								ResourcesManager.getInstance().mEnemy.get(30) }), ResourcesManager.getInstance().vbom);
		// Shows each frame for 200 ms and loops, one cycle every 600 ms. Attaching the body after
		// that makes it draw and move as a child of this enemy.
		body.animate(200L);
		attachChild(body);
	}

	/**
	 * The base death logic runs first; this type's death sound plays after it.
	 */
	@Override
	public void death() {
		super.death();
		resourcesManager.playSound(resourcesManager.mUnitSoldierDeath05);
	}
	
	/**
	 * Only position and path carry over: the copy starts from its constructor at the current getX
	 * and getY. path.clone receives the copy, so the new path is tied to it rather than to this
	 * enemy.
	 */
	@Override
	public BaseEnemy clone() {
		HazmatSoldierEnemy returnEnemy = new HazmatSoldierEnemy(getX(), getY());
		returnEnemy.path = path.clone(returnEnemy);
		return returnEnemy;
	}
	
	/**
	 * Sprite at the origin, sized by its tile region. It holds the same three frames but is not
	 * animated, so a caller must start it to see motion.
	 */
	public static Sprite createAnimatedSprite() {
		return new AnimatedSprite(0, 0, new TiledTextureRegion(
				ResourcesManager.getInstance().mEnemyTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(28),
						ResourcesManager.getInstance().mEnemy.get(29),
						ResourcesManager.getInstance().mEnemy.get(30) }), ResourcesManager.getInstance().vbom);
	}
	
	/**
	 * Both tiles hold entry 28, so the sprite shows that frame whichever tile is current.
	 */
	public static Sprite createFrameSprite() {
		return new AnimatedSprite(0, 0, new TiledTextureRegion(
				ResourcesManager.getInstance().mEnemyTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(28),
						ResourcesManager.getInstance().mEnemy.get(28)}), ResourcesManager.getInstance().vbom);
	}

}
