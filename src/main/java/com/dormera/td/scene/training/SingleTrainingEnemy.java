/*
 * Builds a frame-animated enemy that, from construction, loops a 7 s cycle: a short wait, a
 * fade-in while moving along a straight two-point path, a pause, a fade-out and a long wait.
 * Before the first fade-in it is invisible at (0, 0).
 */
package com.dormera.td.scene.training;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * The loop lasts 0.2 + 2 (the path outlasts the 0.1 fade) + 0.5 + 0.1 + 0.2 + 4 = 7 s, the same as
 * the multi-path enemies; it reaches (400, 200) at 2.2 s and is gone by 2.8 s.
 */
public class SingleTrainingEnemy extends AnimatedSprite {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final float M_START_X = 100;

	private static final float M_START_Y = 300;

	private static final String TAG = SingleTrainingEnemy.class.getName();

	// 路径一：水平整个过程
	private static final Path M_MOVE_PATH_1 = new Path(2).to(0, 200).to(400,
			200);

	private static final Path M_MOVE_PATH_2 = new Path(5).to(100, 300)
			.to(400, 300).to(400, 100).to(500, 100).to(500, 300);

	// ===========================================================
	// Fields
	// ===========================================================

	private final LoopEntityModifier mAction = new LoopEntityModifier(
			new SequenceEntityModifier(new DelayModifier(0.2f),
					new ParallelEntityModifier(new AlphaModifier(0.1f, 0.0f, 1.0f),
							new PathModifier(2, M_MOVE_PATH_1, EaseSineInOut.getInstance())),
					new DelayModifier(0.5f), new AlphaModifier(0.1f, 1.0f, 0.0f),
					new DelayModifier(0.2f), new DelayModifier(4)));

	// ===========================================================
	// Constructors
	// ===========================================================
	public SingleTrainingEnemy() {
		// Same 80×80 four-frame sprite as the multi-path enemy, built from resource-manager frames
		// 18 to 21.
		super(0, 0, 80, 80, new TiledTextureRegion(
				ResourcesManager.getInstance().mEnemyTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(18),
						ResourcesManager.getInstance().mEnemy.get(19),
						ResourcesManager.getInstance().mEnemy.get(20),
						ResourcesManager.getInstance().mEnemy.get(21) }),
				ResourcesManager.getInstance().vbom);

		this.animate(200);
		// Motion begins on the first engine update; the alpha set after registering still applies
		// first, since the loop opens with a 0.2 s delay before any fade.
		this.registerEntityModifier(mAction);
		this.setAlpha(0.0f);
	}
}
