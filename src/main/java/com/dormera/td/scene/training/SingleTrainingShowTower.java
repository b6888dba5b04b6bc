/*
 * Builds a tower sprite that loops: wait pDelay, fly from (550, 400) to its destination while
 * fading in, stay, fade out, then wait 4.2 s. Base and turned body children, sized to the parent's
 * texture, run their own fade loop whose fade-out starts together with the parent's. Everything is
 * registered in the constructor, so the loop begins with the first update.
 */
package com.dormera.td.scene.training;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.tower.base.TowerModule;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class SingleTrainingShowTower extends Sprite {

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

	public SingleTrainingShowTower(float pDestX, float pDestY, float pDelay) {

		// Width and height come from the texture region; the children below copy them, so their
		// centring offset works out to 0.
		super(pDestX, pDestY, ResourcesManager.getInstance().mGatlingTower.get(12),
				ResourcesManager.getInstance().vbom);
		mDelay = pDelay;
		mSeqTime = 2.0f;
		mDestX = pDestX;
		mDestY = pDestY;
		// Alpha 0 hides the sprite during the first pDelay wait; the children are hidden the same
		// way below.
		this.setAlpha(0.0f);

		base = new TowerModule(0, 0, this.getWidth(), this.getHeight(), new TiledTextureRegion(
						ResourcesManager.getInstance().mGatlingTowerTexture,
						new ITextureRegion[] { ResourcesManager.getInstance().mGatlingTower.get(12) }));
		body = new TowerModule(0, 0, this.getWidth(), this.getHeight(), new TiledTextureRegion(
						ResourcesManager.getInstance().mGatlingTowerTexture,
						new ITextureRegion[] { ResourcesManager.getInstance().mGatlingTower.get(3),
								ResourcesManager.getInstance().mGatlingTower.get(4),
								ResourcesManager.getInstance().mGatlingTower.get(5) }));

		this.base
				.setPosition((this.getWidth() - this.base.getWidth()) / 2, (this
						.getHeight() - this.base.getHeight()) / 2);
		this.base.setRotationCenter(0.5f * this.base.getWidth(), 0.5f * this.base.getHeight());
		this.base.setAlpha(0.0f);
		this.attachChild(this.base);

		this.body
				.setPosition((this.getWidth() - this.body.getWidth()) / 2, (this
						.getHeight() - this.body.getHeight()) / 2);
		this.body.setRotationCenter(0.5f * this.body.getWidth(), 0.5f * this.body.getHeight());
		this.body.setRotation(-90);
		this.body.setAlpha(0.0f);
		this.attachChild(this.body);

		// Cycle: pDelay + 0.6 (the move outlasts the 0.2 fade) + 1.2 + 0.1 + 0.1 + 4 = pDelay + 6
		// s, so it matches the enemies' 7 s loop only when pDelay is 1; then the tower lands at
		// 1.6 s and fades out from 2.8 s.
		LoopEntityModifier showTowerAction = new LoopEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(mDelay),
						new ParallelEntityModifier(
								new AlphaModifier(0.2f, 0.0f, 1.0f),
								new MoveModifier(0.6f, M_START_X, mDestX,
										M_START_Y, mDestY)), 
										new DelayModifier(1.2f),
										new AlphaModifier(0.1f, 1.0f, 0.0f),
										new DelayModifier(0.1f), 
										new DelayModifier(4)));
		this.registerEntityModifier(showTowerAction);

		// 缩放时以自己中心点进行
		setScaleCenter(0.5f * this.getWidth(), 0.5f * this.getHeight());

		// Children fade in over 0.2 s and hold 1.6 s, so their fade-out also starts at pDelay +
		// 1.8 s, and their cycle is pDelay + 6 s as well, keeping all three in step on every loop.
		LoopEntityModifier showBodyAction = new LoopEntityModifier(
				new SequenceEntityModifier(new DelayModifier(mDelay),
						new AlphaModifier(0.2f, 0.0f, 1.0f),
						new DelayModifier(1.6f), 
						new AlphaModifier(0.1f, 1.0f, 0.0f), 
						new DelayModifier(0.1f), 
						new DelayModifier(4)));
		this.base.registerEntityModifier(showBodyAction);
		// A separate deep copy is needed because one modifier instance tracks a single elapsed
		// time and cannot run on two entities.
		this.body.registerEntityModifier(showBodyAction.deepCopy());
	}
}
