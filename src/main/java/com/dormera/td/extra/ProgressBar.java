/*
 * Shows a loading bar as a background sprite plus a bar sprite cut from a fixed texture region.
 * The bar starts at zero width; each setProgress call crops a fresh copy of the full region and
 * puts a new sprite in place of the old one at the same position.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * 
 * @Description:游戏加载进度条
 * 
 */
public class ProgressBar extends Entity {

	private static final String TAG = ProgressBar.class.getName();

	// 背景框
	private Sprite mBg;

	// int方柱总数
	private int mTileCount;
	// 理想进度条数据
	private ITextureRegion mBarTextureRegion;
	// 实际进度条
	private Sprite mBar;

	public ProgressBar(ITextureRegion pBg, ITextureRegion pBar) {
		super(0, 0);

		this.mBarTextureRegion = pBar;
		this.mBg = new Sprite(0, 0, pBg, ResourcesManager.getInstance().vbom);
		this.attachChild(mBg);
		// Full bar width in pixels, rounded up; setProgress scales it by the percentage.
		this.mTileCount = (int) Math.ceil(pBar.getWidth());

		pBar.getTextureX();
		pBar.getTextureY();
		pBar.getHeight();
		pBar.getTexture();

		final ITextureRegion[] barTextureRegions = new ITextureRegion[mTileCount];

		// The copy is cropped rather than the shared region, so later crops always start from the
		// full bar; for a rotated region the height is the side set to zero.
		final ITextureRegion replacementRegion = mBarTextureRegion.deepCopy();
		if (mBarTextureRegion.isRotated()) {
			replacementRegion.setTextureHeight(0);
		} else {
			replacementRegion.setTextureWidth(0);
		}

		this.mBar = new Sprite(0, 0, replacementRegion,
				ResourcesManager.getInstance().vbom);
		this.attachChild(mBar);
	}

	public void setBarPosition(final float pX, final float pY) {
		this.mBar.setPosition(pX, pY);
	}

	/**
	 * 
	 * @Description:设置进度条进度
	 * @param pProgress 进度从 0到 100
	 */
	public void setProgress(int pProgress) {
		// Scales percent to the bar width. For example, 50 with a 300 pixel bar gives 15000 * 0.01 = 150.
		final int lRealProgress = mTileCount * pProgress;
		// Values above 100 are ignored and leave the bar as it is.
		if (pProgress <= 100) {
			final ITextureRegion replacementRegion = mBarTextureRegion
					.deepCopy();
			if (mBarTextureRegion.isRotated()) {
				replacementRegion.setTextureHeight(0.01f * lRealProgress);
			} else {
				replacementRegion.setTextureWidth(0.01f * lRealProgress);
			}

			// The new sprite takes the old one's position, so setBarPosition carries over across
			// updates; it is attached before the old one is detached.
			final Sprite bar = new Sprite(this.mBar.getX(), this.mBar.getY(),
					replacementRegion, ResourcesManager.getInstance().vbom);
			this.attachChild(bar);
			this.detachChild(this.mBar);
			this.mBar = bar;
		}
	}

	/**
	 * Both sizes come from the background sprite, not the bar.
	 */
	public float getWeight() {
		return this.mBg.getWidth();
	}

	public float getHeight() {
		return this.mBg.getHeight();
	}

}
