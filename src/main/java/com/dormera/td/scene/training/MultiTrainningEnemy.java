/*
 * Builds a hidden, frame-animated enemy sprite that, once setPath registers one of three looping
 * modifiers, repeatedly waits, fades in while running a fixed polyline, fades out and waits again.
 * The loops are built per instance, and setPath is the only place they are registered, so until it
 * is called the sprite stays invisible at (0, 0). Each loop lasts 7 s in total, so enemies given
 * their paths together stay in step, appearing 4.7, 4.8 and 4.9 s into each cycle.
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

public class MultiTrainningEnemy extends AnimatedSprite {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final float M_START_X = 100;

	private static final float M_START_Y = 300;

	private static final String TAG = SingleTrainingEnemy.class.getName();

	/**
	 * The Path size must equal the number of to() points, here 4; adding a point without raising
	 * the size overflows the path's coordinate arrays.
	 */
	private static final Path M_MOVE_PATH_1 = new Path(4).to(0, 200)
			.to(190, 200).to(190, 300).to(310, 300);

	/**
	 * Repeats path 1 and adds a fifth point at (310, 120), so the size is 5.
	 */
	private static final Path M_MOVE_PATH_2 = new Path(5).to(0, 200)
			.to(190, 200).to(190, 300).to(310, 300).to(310, 120);

	/**
	 * Continues path 2 with two more points, seven in all.
	 */
	private static final Path M_MOVE_PATH_3 = new Path(7).to(0, 200)
			.to(190, 200).to(190, 300).to(310, 300).to(310, 120)
			.to(430, 120).to(430, 200);

	// ===========================================================
	// Fields
	// ===========================================================

	public enum EnemyPath {
		/**
		 * Selects which of the three loops setPath registers.
		 */
		PATH_1(3.1f, 1.5f), PATH_2(3.1f, 1f), PATH_3(3.1f, 0.5f);

		public float mStartDelay;

		public float mEndDelay;

		EnemyPath(float pStartDelay, float pEndDelay) {
			mStartDelay = pStartDelay;
			mEndDelay = pEndDelay;
		}
	}

	/**
	 * The parallel step lasts as long as its longer child, the 1 s path, so the 0.1 s fade-in
	 * finishes early and the fade-out starts at the path's end; the cycle is 3 + 1.7 + 1 + 0.1 +
	 * 1.2 = 7 s.
	 */
	private final LoopEntityModifier mAction_1 = new LoopEntityModifier(
			new SequenceEntityModifier(new DelayModifier(3),
					new DelayModifier(1.7f),
					new ParallelEntityModifier(new AlphaModifier(0.1f, 0.0f, 1.0f), 
							new PathModifier(1, M_MOVE_PATH_1, EaseSineInOut.getInstance())),
					new AlphaModifier(0.1f, 1.0f, 0.0f), 
					new DelayModifier(1.2f)));

	/**
	 * Same shape with a 1.8 s lead, a 1.1 s path and a 1.0 s tail: 3 + 1.8 + 1.1 + 0.1 + 1.0 = 7
	 * s.
	 */
	private final LoopEntityModifier mAction_2 = new LoopEntityModifier(
			new SequenceEntityModifier(new DelayModifier(3),
					new DelayModifier(1.8f),
					new ParallelEntityModifier(new AlphaModifier(0.1f, 0.0f, 1.0f), 
							new PathModifier(1.1f, M_MOVE_PATH_2, EaseSineInOut.getInstance())),
					new AlphaModifier(0.1f, 1.0f, 0.0f), 
					new DelayModifier(1.0f)));

	/**
	 * Lead 1.9 s, path 1.2 s and tail 0.8 s also sum to 7 s with the fixed 3 s wait and 0.1 s
	 * fade-out.
	 */
	private final LoopEntityModifier mAction_3 = new LoopEntityModifier(
			new SequenceEntityModifier(new DelayModifier(3),
					new DelayModifier(1.9f),
					new ParallelEntityModifier(
							new AlphaModifier(0.1f, 0.0f, 1.0f), 
							new PathModifier(1.2f, M_MOVE_PATH_3, EaseSineInOut.getInstance())),
					new AlphaModifier(0.1f, 1.0f, 0.0f), 
					new DelayModifier(0.8f)));

	// ===========================================================
	// Constructors
	// ===========================================================
	public MultiTrainningEnemy() {
		// An 80×80 sprite whose four frames are entries 18 to 21 of the resource manager's enemy
		// regions.
		super(0, 0, 80, 80, new TiledTextureRegion(
				ResourcesManager.getInstance().mEnemyTexture,
				new ITextureRegion[] {
						ResourcesManager.getInstance().mEnemy.get(18),
						ResourcesManager.getInstance().mEnemy.get(19),
						ResourcesManager.getInstance().mEnemy.get(20),
						ResourcesManager.getInstance().mEnemy.get(21) }),
				ResourcesManager.getInstance().vbom);

		// Each frame shows for 200 ms, and alpha 0 keeps the sprite hidden until a loop's fade-in
		// runs.
		this.animate(200);
		this.setAlpha(0.0f);

	}

	/**
	 * Registers the chosen loop without removing any earlier one, so a second call runs two loops
	 * at once; a null argument throws from the enum switch.
	 */
	public void setPath(EnemyPath pEnemyPath){
		switch (pEnemyPath) {
		case PATH_1:
			this.registerEntityModifier(mAction_1);
			break;
		case PATH_2:
			this.registerEntityModifier(mAction_2);
			break;
		case PATH_3:
			this.registerEntityModifier(mAction_3);
			break;
		}
	}
}
