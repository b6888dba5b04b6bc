/*
 * Builds a tower sprite with attached base and body children that loop a short show: wait pDelay,
 * move for 1 s while fading in over 0.3 s, fade out, then wait 2 s. The parent and the children
 * run separate fade loops of equal length, so they fade out together on every cycle. The children
 * take their size from the GATLING tower type, not from the parent, and are centred on it.
 */
package com.dormera.td.scene.training;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.TowerModule;
import com.dormera.td.tower.base.TowerType;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TrainingTower extends Sprite {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final float M_START_X = 550;
	
	private static final float M_START_Y = 400;
	
	private static final String TAG = TrainingTower.class.getName();
	
	// ===========================================================
	// Fields
	// ===========================================================

	// 停留时间
	private float mDelay;
	
	// 运动时间
	private float mSeqTime;
	
	// 目标位置
	private float mDestX;
	private float mDestY;
	
	// 底座
	private TowerModule base;
	
	// 身体
	private TowerModule body;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public TrainingTower(float pDestX, float pDestY, float pDelay) {
		
		// The parent's size comes from its texture region, which may differ from the children's,
		// hence the centring below.
		super(pDestX, pDestY, ResourcesManager.getInstance().mGatlingTower.get(12), ResourcesManager.getInstance().vbom);
		mDelay = pDelay;
		mSeqTime = 2.0f;
		mDestX = pDestX;
		mDestY = pDestY;
		
		this.base = new TowerModule(0, 0, TowerType.GATLING.width, TowerType.GATLING.height, new TiledTextureRegion
				 (ResourcesManager.getInstance().mGatlingTowerTexture,
						new ITextureRegion[]{
								ResourcesManager.getInstance().mGatlingTower.get(12)}));
		this.body = new TowerModule(0, 0, TowerType.GATLING.width, TowerType.GATLING.height, new TiledTextureRegion(
				ResourcesManager.getInstance().mGatlingTowerTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mGatlingTower.get(3),
						ResourcesManager.getInstance().mGatlingTower.get(4),
						ResourcesManager.getInstance().mGatlingTower.get(5) }));
		// The offset is half the size difference, e.g. an 80-wide parent and a 60-wide child give
		// 10; a child larger than the parent gets a negative offset.
		this.base.setPosition((this.getWidth() - this.base.getWidth()) / 2, (this.getHeight() - this.base.getHeight()) / 2);
		this.base.setRotationCenter(0.5f * this.base.getWidth(), 0.5f * this.base.getHeight());
		this.attachChild(this.base);
		this.body.setPosition((this.getWidth() - this.body.getWidth()) / 2, (this.getHeight() - this.body.getHeight()) / 2);
		this.body.setRotationCenter(0.5f * this.body.getWidth(), 0.5f * this.body.getHeight());
		this.attachChild(this.body);
		// Cycle: pDelay + 1.0 (the move outlasts the 0.3 fade) + 0.1 + 2 = pDelay + 3.1 s; the
		// fade-out starts at pDelay + 1.0 s, e.g. at 3.0 s for pDelay 2.
		LoopEntityModifier showTowerAction = new LoopEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(mDelay),
						new ParallelEntityModifier(
								new AlphaModifier( 0.3f, 0.0f, 1.0f),
								new MoveModifier(1.0f, M_START_X, M_START_Y,
										mDestX, mDestY)), new AlphaModifier(0.1f, 1.0f, 0.0f),
								new DelayModifier(2f)));
		this.registerEntityModifier(showTowerAction);
		// Children fade in over 0.3 s and hold 0.7 s, so their fade-out also starts at pDelay +
		// 1.0 s and their cycle is likewise pDelay + 3.1 s.
		LoopEntityModifier showBodyAction = new LoopEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(mDelay),
						new AlphaModifier(0.3f, 0.0f, 1.0f), new DelayModifier(0.7f),
								new AlphaModifier(0.1f, 1.0f, 0.0f),
								new DelayModifier(2f)));
		this.base.registerEntityModifier(showBodyAction);
		// The body needs its own deep copy because one modifier instance tracks a single elapsed
		// time and cannot run on two entities.
		this.body.registerEntityModifier(showBodyAction.deepCopy());
	}
}
