/*
 * Builds a tower sprite that, in a 7 s loop, waits pDelay, flies from (550, 400) to its
 * destination while fading in, stays, then fades out. A base and a turned body are attached as
 * centred children with their own fade loop, timed so all three fade out at the same moment.
 * Everything is registered in the constructor, so the loop starts once the engine updates the
 * sprite.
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

public class MultiTrainningShowTower extends Sprite {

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

	public MultiTrainningShowTower(float pDestX, float pDestY, float pDelay) {

		// Created at the destination with a fixed 60×60 size; the move modifier resets the
		// position to the start point when it first runs.
		super(pDestX, pDestY, 60, 60, ResourcesManager.getInstance().mGatlingTower.get(12),
				ResourcesManager.getInstance().vbom);
		mDelay = pDelay;
		mSeqTime = 2.0f;
		mDestX = pDestX;
		mDestY = pDestY;
		this.setAlpha(0.0f);

		// The base uses one frame and the body three frames of the same tower texture, both 60×60
		// like the parent.
		base = new TowerModule(0, 0, 60, 60, 
				new TiledTextureRegion(ResourcesManager.getInstance().mGatlingTowerTexture,
				new ITextureRegion[] { ResourcesManager.getInstance().mGatlingTower.get(12) }));
		body = new TowerModule(0, 0, 60, 60,
				new TiledTextureRegion(ResourcesManager.getInstance().mGatlingTowerTexture,
				new ITextureRegion[] { 
						ResourcesManager.getInstance().mGatlingTower.get(3),
						ResourcesManager.getInstance().mGatlingTower.get(4),
						ResourcesManager.getInstance().mGatlingTower.get(5) }));

		// Offset (parent − child) / 2 centres each child; with both 60 wide the offset is 0.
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

		// Cycle: pDelay + 0.3 (the move outlasts the 0.1 fade) + (6.1 − pDelay) + 0.1 + 0.5 = 7 s
		// for any pDelay; with pDelay 2 the fade-out starts at 6.4 s. The middle delay stays
		// non-negative only while pDelay is at most 6.1.
		LoopEntityModifier showTowerAction = new LoopEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(mDelay),
						new ParallelEntityModifier(
								new AlphaModifier(0.1f, 0.0f, 1.0f),
								new MoveModifier(0.3f, M_START_X, mDestX,
										M_START_Y, mDestY)),
						new DelayModifier(7 - mDelay - 0.9f), 
						new AlphaModifier(0.1f, 1.0f, 0.0f),
						new DelayModifier(0.5f)));
		this.registerEntityModifier(showTowerAction);

		// 缩放时以自己中心点进行
		setScaleCenter(0.5f * this.getWidth(), 0.5f * this.getHeight());

		// Children fade in over 0.1 s then hold 6.3 − pDelay, so their fade-out also starts at
		// pDelay + 0.1 + (6.3 − pDelay) = 6.4 s and their cycle totals 7 s too.
		LoopEntityModifier showBodyAction = new LoopEntityModifier(
				new SequenceEntityModifier(new DelayModifier(mDelay),
						new AlphaModifier(0.1f, 0.0f, 1.0f),
						new DelayModifier(7 - mDelay - 0.7f), 
						new AlphaModifier(0.1f, 1.0f, 0.0f), 
						new DelayModifier(0.5f)));
		this.base.registerEntityModifier(showBodyAction);
		// The body gets a deep copy because a modifier instance keeps its own elapsed time and
		// cannot drive two entities.
		this.body.registerEntityModifier(showBodyAction.deepCopy());
	}
}
