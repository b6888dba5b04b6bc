/*
 * A land enemy whose body is a 60 by 60 animated sprite built from four texture regions and
 * centred in the enemy entity. death adds a sound after the base death handling. clone makes a
 * fresh bike at the same position with a path copied for it. Two static helpers build standalone
 * sprites from the same regions: one animated and one that shows only the first frame.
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

public class BikeEnemy extends LandEnemy {
	private static final String TAG = BikeEnemy.class.getName();

	public BikeEnemy(float pX, float pY) {
		super(pX, pY, EnemyType.UNIT_BIKE);
		// The offset centres the 60-pixel body: if the entity were 100 wide, x would be (100 - 60)
		// * 0.5 = 20.
		body = new AnimatedSprite((this.getWidth() - 60.0f) * 0.5f,
				(this.getHeight() - 60.0f) * 0.5f,
				60.0f,
				60.0f,
				new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture, new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(18),
						ResourcesManager.getInstance().mEnemy.get(19),
						ResourcesManager.getInstance().mEnemy.get(20),
						ResourcesManager.getInstance().mEnemy.get(21) }),
				ResourcesManager.getInstance().vbom);
		// At 200 ms per frame, the four frames loop every 800 ms.
		body.animate(200);
		attachChild(body);
	}

	@Override
	public void death() {
		super.death();
		// Runs after super.death(), so the sound follows the base death handling.
		resourcesManager.playSound(resourcesManager.mUnitSoldierDeath01);
	}

	@Override
	public BaseEnemy clone() {
		// The path is cloned against the new enemy so that the copy moves its own instance rather
		// than this one.
		BikeEnemy returnEnemy = new BikeEnemy(getX(), getY());
		returnEnemy.path = this.path.clone(returnEnemy);
		return returnEnemy;
	}

	public static Sprite createAnimatedSprite() {
		return new AnimatedSprite(0.0f,
				0.0f,
				new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture, new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(18),
						ResourcesManager.getInstance().mEnemy.get(19),
						ResourcesManager.getInstance().mEnemy.get(20),
						ResourcesManager.getInstance().mEnemy.get(21) }),
				ResourcesManager.getInstance().vbom);
	}

	/**
	 * Both frames use the same region, so even when animated it looks like a still first frame.
	 */
	public static Sprite createFrameSprite() {
		return new AnimatedSprite(0.0f,
				0.0f,
				new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture, new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(18),
						ResourcesManager.getInstance().mEnemy.get(18) }),
				ResourcesManager.getInstance().vbom);
	}
}
