/*
 * Builds a browsing screen for props: a horizontal scrolling strip holds one tile per PropType
 * value, and a showcase frame on the left with name and description labels on the right describes
 * the selected tile. The constructor fills the strip through addItem, selects the first tile
 * through onItemClick, and then installs the strip as a non-modal child scene. Each tile's touch
 * handler drives its own tint state and calls back into onItemClick, the only method that
 * reassigns the shared mSelectProp and rebuilds the showcase.
 */
package com.dormera.td.scene.intro;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.HorizontalList;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.prop.PropFactory;
import com.dormera.td.prop.base.PropType;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.color.ColorUtils;
import org.andengine.util.modifier.ease.EaseBackOut;

public class PropIntroScene extends Scene implements GameConstants{
	
	private static final String TAG = PropIntroScene.class.getName();
	
	private static final int ITEM_WIDTH = 120;
	private static final int VERTICAL_SPACE = 80;
	private static final int FIRST_ROW_Y = 120;
	private static final int FIRST_COLUMN_X = 300;
	private static final int SECOND_COLUMN_X = 400;
	
	//长条框内容左移宽度
	private static final int NAME_POX_X = 390;
	private static final int SHOW_POS_X = 136;
	private static final int SHOW_POS_Y = 193;
	
	private static final float TEXT_SCALE = 0.85f;
	
	/* 标签状态 */
	public enum State {
		NORMAL(0), SELECTED(1), PRESSED(2);
		
		private final int mTiledTextureRegionIndex;
		
		private State(final int pTiledTextureRegionIndex) {
			this.mTiledTextureRegionIndex = pTiledTextureRegionIndex;
		}
		
		public int getTiledTextureRegionIndex() {
			return this.mTiledTextureRegionIndex;
		}
	}
	
	protected VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;
	private ResourcesManager resourcesManager = ResourcesManager
			.getInstance();
	
	private TexturePackTextureRegionLibrary mTexture;
	
	//道具展示列表
	private HorizontalList mListScene;
	
	private PropType[] mPropTypeArr;
	
	//展示的道具
	private AnimatedSprite mShowProp;
	private TDText mPropName;
	private TDText mPropDesc;
	
	/**
	 * Currently highlighted tile. It is null until the constructor's first onItemClick call, and
	 * each tile reads it to decide which state to fall back to when a press is cancelled.
	 */
	private PropItem mSelectProp;
	
	public PropIntroScene(TexturePackTextureRegionLibrary pTexture){
		mTexture = pTexture;
		this.setBackgroundEnabled(false);
		
		Sprite bg = new Sprite(0, 320, mTexture.get(24), vbom);
		attachChild(bg);
		
		mListScene = new HorizontalList(120, 480, 800);
		mListScene.setSpace(5);
		mListScene.setLeftPadding(20);
		mListScene.setRightPadding(20);
		mListScene.setBackgroundEnabled(false);
		
		mPropTypeArr = PropType.values();
		// One tile is added per enum constant, in declaration order, so the strip follows
		// PropType's ordering.
		for(int i = 0; mPropTypeArr != null && i < mPropTypeArr.length; i ++){
			addItem(mPropTypeArr[i]);
		}
		
		// The first tile added becomes the default selection; the cast relies on every list child
		// being a PropItem created by addItem.
		PropItem defaultPropItem = (PropItem) mListScene.getChildByIndex(0);
		
		mListScene.setEaseFunction(EaseBackOut.getInstance());
		mListScene.setTouchAreaBindingOnActionDownEnabled(true);
		
		//展示框
		Sprite showBg = new Sprite(0, 0, pTexture.get(19), vbom);
		// Centres the frame on (SHOW_POS_X, SHOW_POS_Y): a frame 200 wide would start at x = 136 -
		// 100 = 36.
		showBg.setPosition(SHOW_POS_X - showBg.getWidth() * 0.5f, SHOW_POS_Y - showBg.getHeight() * 0.5f);
		attachChild(showBg);
		// Runs after the frame is attached, so the showcase sprite it attaches is drawn on top of
		// the frame.
		onItemClick(defaultPropItem);
		
		TDText nameTips = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y, resourcesManager.mFontCommon, 31,
				R.string.name, 30);
		TDText descTipes = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y + VERTICAL_SPACE, resourcesManager.mFontCommon, 31,
				R.string.desc, 30);
		attachChild(nameTips);
		attachChild(descTipes);
		// The three flags are AndEngine's modal draw, update and touch switches; with all of them
		// false, this scene keeps drawing, updating and taking touches while the strip is shown.
		setChildScene(mListScene, false, false, false);
	}
	
	/* 增加一种道具 */
	private void addItem(final PropType pPropType) {
		// Each tile is created with x 0 and y = 120 * 3 + 6 = 366, and it must be registered as a
		// touch area for onAreaTouched to receive events.
		final PropItem propItem = new PropItem(0, ITEM_WIDTH * 3 + 6, pPropType);
		this.mListScene.addItem(propItem);
		this.mListScene.registerTouchArea(propItem);
	}
	
	/* 点击某个道具后选择 */
	public void onItemClick(final PropItem pPropItem) {
		// The previous tile is demoted first. If the same tile is clicked again, it goes to NORMAL
		// and then back to SELECTED below, so it ends highlighted either way.
		if(mSelectProp != null){
			mSelectProp.changeState(State.NORMAL);
		}
		
		mSelectProp = pPropItem;
		if(mSelectProp.mState != State.SELECTED ) {
			mSelectProp.changeState(State.SELECTED);
		}
		
		/* 更新显示信息 */
		if(mShowProp != null){
			mShowProp.detachSelf();
		}
		if(mPropName != null){
			mPropName.detachSelf();
			mPropDesc.detachSelf();
		}
		
		//设置展示道具
		mShowProp = (AnimatedSprite) PropFactory.getInstance().facotryIntroSprite(pPropItem.mPropType);
		// The pivot sits at 20% of the width and at mid-height. The sprite is then centred on the
		// showcase point and shifted 10 px left.
		mShowProp.setScaleCenter(mShowProp.getWidth() * 0.2f, mShowProp.getHeight() * 0.5f);
		// Frames advance every 200 ms.
		mShowProp.animate(200);
		mShowProp.setPosition(SHOW_POS_X - mShowProp.getWidth() * 0.5f - 10, SHOW_POS_Y - mShowProp.getHeight() * 0.5f);
		attachChild(mShowProp);
		
		mPropName = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y, resourcesManager.mFontCommon, 31,
				pPropItem.mPropType.mNameStrID, 30);
		mPropDesc = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y + VERTICAL_SPACE, resourcesManager.mFontCommon, 31,
				pPropItem.mPropType.mDeclareStrID, 30);
		attachChild(mPropName);
		attachChild(mPropDesc);
	}
	
	/**
	 * List tile that tints itself and its inner icon mid-gray when NORMAL and white when SELECTED;
	 * PRESSED keeps whatever tint was already set.
	 */
	public class PropItem extends Sprite {
		State mState;
		Color mGrayColor;
		Color mLightColor;
		PropType mPropType;
		AnimatedSprite mProp;

		public PropItem(final float pX, final float pY, final PropType pPropType) {
			super(pX, pY, PropIntroScene.this.mTexture.get(23), PropIntroScene.this.resourcesManager.vbom);
			this.mPropType = pPropType;
			
			// the prop
			this.mProp = (AnimatedSprite) PropFactory.getInstance().facotryFrameSprite(pPropType);
			// The icon is forced to 86x86 and centred in the tile: a 120-wide tile would give an
			// offset of (120 - 86) / 2 = 17.
			this.mProp.setSize(86, 86);
			this.mProp.setCurrentTileIndex(1);
			this.mProp.setPosition((this.getWidth() - this.mProp.getWidth()) * 0.5f,
				(this.getHeight() - this.mProp.getHeight()) * 0.5f);
			this.attachChild(this.mProp);

			// Saturation 0 makes both colors grays whatever the hue: value 0.5 gives mid-gray and
			// value 1 gives white.
			this.mGrayColor = ColorUtils.convertHSVToColor(180, 0, 0.5f);
			this.mLightColor = ColorUtils.convertHSVToColor(180, 0, 1f);

			this.changeState(State.NORMAL);

			this.setColor(mGrayColor);
			this.mProp.setColor(mGrayColor);
		}

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// A down event marks the tile PRESSED. A cancel, or a move outside the tile, restores
			// SELECTED or NORMAL depending on whether this tile is the current selection. A
			// release while still PRESSED counts as a click only if the strip is not sliding, so
			// drags that scroll the list do not change the selection.
			if(pSceneTouchEvent.isActionDown()) {
				changeState(State.PRESSED);
			} else if(pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				changeState(this == mSelectProp ? State.SELECTED : State.NORMAL);
			} else if (pSceneTouchEvent.isActionUp() && mState == State.PRESSED) {
				if(!mListScene.isSlide()){
					changeState(State.SELECTED);
					ResourcesManager.getInstance().playSound(ResourcesManager
							.getInstance().mBtnClickSound);
					onItemClick(this);
				}
			}
			
			// Returning false reports the touch as not handled by this tile.
			return false;
		}

		public void changeState(final State pState) {
			// A repeated state is ignored. A PRESSED state only records the new value and leaves
			// the current tint unchanged.
			if(pState != mState) {
				mState = pState;
				if(mState != State.PRESSED) {
					if(mState == State.NORMAL) {
						setColor(mGrayColor);
						mProp.setColor(mGrayColor);
					} else {
						setColor(mLightColor);
						mProp.setColor(mLightColor);
					}
				}
			}
		}
	}

}
