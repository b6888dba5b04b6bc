/*
 * A button whose label is created at construction, in a given font or the shared common font, and
 * centered on the button. Callers may then scale it about its center, nudge it, or swap its
 * string. Swapping rebuilds the label with the old font and scale. Touches go to the button first,
 * then the method reports whether the touch is still held.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TextButtonSprite extends ButtonSprite {
	private static final String TAG = TextButtonSprite.class.getName();
	private Text text;
	public TextButtonSprite(float pX, float pY, String pStr,
			TiledTextureRegion pTiledTextRegion, IFont pFont,
			OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextRegion,
				ResourcesManager.getInstance().vbom, pOnClickListener);
		text=new Text(0, 0, pFont, pStr, ResourcesManager.getInstance().vbom);
		// Centers using the button and label sizes: a 200 by 60 button with a 100 by 20 label puts
		// the label at (50, 20).
		text.setPosition((getWidth() - text.getWidth()) / 2.0f, (getHeight() - text.getHeight()) / 2.0f);
		attachChild(text);
	}
	public TextButtonSprite(float pX, float pY, String pStr,
			TiledTextureRegion pTiledTextRegion,
			OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextRegion,
				ResourcesManager.getInstance().vbom, pOnClickListener);
		text=new Text(0, 0, ResourcesManager.getInstance().mFontCommon, pStr, ResourcesManager.getInstance().vbom);
		text.setPosition((getWidth() - text.getWidth()) / 2.0f, (getHeight() - text.getHeight()) / 2.0f);
		attachChild(text);
	}
	public void setTextScale(float pScale) {
		// Pivoting on the label's center keeps a centered label centered while it grows or
		// shrinks.
		text.setScaleCenter(text.getWidth() * 0.5f, text.getHeight() * 0.5f);
		text.setScale(pScale);
	}
	public void setTextOffset(float pX, float pY) {
		// Offsets add up across calls because each one starts from the current position.
		text.setPosition(text.getX() + pX, text.getY() + pY);
	}
	public void setText(String pText) {
		// A Text holds no more characters than it was built with, so the new label is a new Text
		// that keeps the old one's scale.
		final Text oldText = text;
		oldText.detachSelf();
		text = new Text(0, 0, oldText.getFont(), pText, ResourcesManager.getInstance().vbom);
		text.setScaleCenter(text.getWidth() * 0.5f, text.getHeight() * 0.5f);
		text.setScale(oldText.getScaleX());
		attachChild(text);
		text.setPosition((getWidth() - text.getWidth()) / 2.0f, (getHeight() - text.getHeight()) / 2.0f);
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		// Returning false on release or cancel leaves the touch unclaimed. Any other action
		// returns true.
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel() ) {
			return false;
		}
		return true;
	}


}
