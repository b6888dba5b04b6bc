/*
 * A camera-bound HUD that draws a rectangular progress bar: a background rectangle, a progress
 * rectangle over it, and a four-line frame on top. setProgress turns a percentage into pixels with
 * a ratio fixed from the width at construction, and the color setters return this so calls can be
 * chained.
 */
package com.dormera.td.extra;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RectProgressBar extends HUD {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final float FRAME_LINE_WIDTH = 5;

	// ===========================================================
	// Fields
	// ===========================================================

	private final Line[] mFrameLines = new Line[4];
	private final Rectangle mBackgroundRectangle;
	private VertexBufferObjectManager vbom;
	private final Rectangle mProgressRectangle;
	private float mPixelsPerPercentRatio;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RectProgressBar(Camera pCamera, final float pX, final float pY,
			final float pWidth, final float pHeight,
			VertexBufferObjectManager tvbom) {
		super.setCamera(pCamera);
		vbom = tvbom;
		this.mBackgroundRectangle = new Rectangle(pX, pY, pWidth, pHeight,
				tvbom);
		// Frame lines run clockwise along the edges: top, right, bottom, left, each 5 pixels
		// thick.
		this.mFrameLines[0] = new Line(pX, pY, pX + pWidth, pY,
				RectProgressBar.FRAME_LINE_WIDTH, tvbom);
		this.mFrameLines[1] = new Line(pX + pWidth, pY, pX + pWidth, pY
				+ pHeight, RectProgressBar.FRAME_LINE_WIDTH, tvbom);
		this.mFrameLines[2] = new Line(pX + pWidth, pY + pHeight, pX, pY
				+ pHeight, RectProgressBar.FRAME_LINE_WIDTH, tvbom);
		this.mFrameLines[3] = new Line(pX, pY + pHeight, pX, pY,
				RectProgressBar.FRAME_LINE_WIDTH, tvbom);
		// Starts at full width, so the bar appears full until setProgress is called.
		this.mProgressRectangle = new Rectangle(pX, pY, pWidth, pHeight, tvbom);

		// Attachment order sets drawing order: background first, progress over it.
		super.attachChild(this.mBackgroundRectangle);
		super.attachChild(this.mProgressRectangle);

		/* Attach the frame lines on top. */
		for (int i = 0; i < this.mFrameLines.length; i++) {
			super.attachChild(this.mFrameLines[i]);
		}

		// Pixels per percent, e.g. a 300-wide bar gives 3, so setProgress(50) draws 150 pixels.
		this.mPixelsPerPercentRatio = pWidth / 100;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public RectProgressBar setBackColor(final float pRed, final float pGreen,
			final float pBlue, final float pAlpha) {
		// Returns this so setters can be chained, e.g. setBackColor(...).setFrameColor(...).
		this.mBackgroundRectangle.setColor(pRed, pGreen, pBlue, pAlpha);

		return this;
	}

	public RectProgressBar setFrameColor(final float pRed, final float pGreen,
			final float pBlue, final float pAlpha) {
		for (int i = 0; i < this.mFrameLines.length; i++) {
			this.mFrameLines[i].setColor(pRed, pGreen, pBlue, pAlpha);
		}

		return this;
	}

	public RectProgressBar setProgressColor(final float pRed,
			final float pGreen, final float pBlue, final float pAlpha) {
		this.mProgressRectangle.setColor(pRed, pGreen, pBlue, pAlpha);

		return this;
	}

	public RectProgressBar setProgress(final float pProgress) {
		// Negative values give zero width; values above 100 are not capped, so 120 on a 300-wide
		// bar gives 360.
		if (pProgress < 0)
			this.mProgressRectangle.setWidth(0);
		else
			this.mProgressRectangle
					.setWidth(this.mPixelsPerPercentRatio * pProgress);

		return this;
	}

	public RectProgressBar setWidth(float width, float height) {
		this.mPixelsPerPercentRatio = width / height;
		return this;
	}
}
