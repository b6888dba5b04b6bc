/*
 * A track enemy whose body is a 60 by 60 animated sprite of three texture regions, centred in the
 * enemy entity. death adds a sound after the base handling. clone makes a new cart at the same
 * position and gives it a path copied for that instance. Static helpers build standalone sprites
 * from the same regions: an animated one and a still one.
 */
package com.dormera.td.enemy;

import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.enemy.base.TrackEnemy;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Cartempty01Enemy extends TrackEnemy {
	private static final String TAG = Cartempty01Enemy.class.getName();

	public Cartempty01Enemy(float pX, float pY) {
		super(pX, pY, EnemyType.UNIT_CARTEMPTY01);
		// Centres the body: an entity 60 wide gives offset (60 - 60) * 0.5 = 0, and one 90 wide
		// gives 15.
		body = new AnimatedSprite(
				(this.getWidth() - 60.0f) * 0.5f,
				(this.getHeight() - 60.0f) * 0.5f,
				60.0f,
				60.0f,
				new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture, new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(22),
						ResourcesManager.getInstance().mEnemy.get(23),
						ResourcesManager.getInstance().mEnemy.get(24)
				}),
				ResourcesManager.getInstance().vbom);
		// Three frames at 200 ms each cycle every 600 ms.
		body.animate(200);
		attachChild(body);
	}

	@Override
	public void death() {
		super.death();
		// The sound comes after super.death(), so it follows the base death handling.
		resourcesManager.playSound(resourcesManager.mUnitSoldierDeath03);
	}

	@Override
	public BaseEnemy clone() {
		Cartempty01Enemy returnEnemy = new Cartempty01Enemy(getX(), getY());
		// The path is copied for returnEnemy rather than shared, so moving one cart does not move
		// the other.
		returnEnemy.path = path.clone(returnEnemy);
		return returnEnemy;
	}

	public static Sprite createAnimatedSprite() {
		return new AnimatedSprite(0.0f, 0.0f,
				new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture, new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(22),
						ResourcesManager.getInstance().mEnemy.get(23),
						ResourcesManager.getInstance().mEnemy.get(24) }),
				ResourcesManager.getInstance().vbom);
	}

	/**
	 * Both frames are the same region, so the sprite shows only the cart's first frame.
	 */
	public static Sprite createFrameSprite() {
		return new AnimatedSprite(0.0f, 0.0f,
				new TiledTextureRegion(ResourcesManager.getInstance().mEnemyTexture, new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(22),
						ResourcesManager.getInstance().mEnemy.get(22)
				}),
				ResourcesManager.getInstance().vbom);
	}

}
