/*
 * Builds one theme page for a ThemeStyle. The constructor calls createBackground, which adds a
 * clickable thumbnail, a star-count medal and, while the theme is locked, a lock sprite that a
 * per-frame handler removes once the game record reports the theme unlocked. A thumbnail click
 * reaches the OnPageClicklistener only when the scene's scroll scene is not sliding.
 * createWeaponList builds one hidden row of weapon slots per mode. changeWeaponList fades the
 * visible row out and, when that finishes, showWeaponList fades the target row in; the first
 * slot's visibility serves as the shown flag for its whole row. Layout assumes a width of 800
 * units.
 */
package com.dormera.td.theme;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.ModeButton;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.record.GameRecord;
import com.dormera.td.scene.ThemeScene;
import com.dormera.td.weapon.WeaponSlot;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * A zero-sized Rectangle used only as a container; every child is positioned in the page's own
 * coordinates.
 */
public class ThemePage extends Rectangle implements GameConstants {
	private static final String TAG = ThemePage.class.getName();
	
	/**
	 * Geometry of the weapon row: 45 by 45 slots, 15 apart, at y 350; initWeaponList uses these
	 * values to center the row.
	 */
	private static final float DEFAULT_WEAPON_POS_Y = 350;
	private static final float DEFAULT_WIDTH = 45;
	private static final float DEFAULT_HEIGHT = 45;
	private static final float DEFAULT_SPACE = 15;
	
	private OnPageClicklistener mOnPageClicklistener;
	private ThemeStyle mThemeStyle;
	private ThemeMode mThemeMode;
	private Sprite mLock;
	private ButtonSprite mThumbMap;
	private ModeButton mClassBtn;
	private ModeButton mExtentedBtn;
	private ModeButton mEndlessBtn;
	/**
	 * One row of WeaponSlot sprites per mode, in the order of the style's weapon list; each stays
	 * null until createWeaponList runs.
	 */
	private List<Sprite> mClassWeaponList;
	private List<Sprite> mExtentedWeaponList;
	private List<Sprite> mEndlessWeaponList;
	private List<Sprite> mCurWeaponList;
	
	private String mClassModeStr;
	private String mExtendedModeStr;
	private String mEndlessModeStr;
	
	private ThemeScene mThemeScene;

	/**
	 * Field initializers run after the super call and before the constructor body, so activity and
	 * vbom are ready when the body reads them.
	 */
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
	private VertexBufferObjectManager vbom = resourcesManager.vbom;
	private GameActivity activity = resourcesManager.activity;	
	
	public ThemePage(ThemeScene pThemeScene, ThemeStyle pThemeStyle, OnPageClicklistener pOnPageClicklistener) {
		// Zero position and size because the page only groups children; the vbom field can't be
		// read before super returns, so it is fetched directly here.
		super(0, 0, 0, 0, ResourcesManager.getInstance().vbom);
	
		mThemeScene = pThemeScene;
		mEndlessModeStr = activity.getString(R.string.mode_endless);
		mExtendedModeStr = activity.getString(R.string.mode_extended);
		mClassModeStr = activity.getString(R.string.mode_class);
		mThemeStyle = pThemeStyle;
		// Pages start in class mode, and nothing in this class reassigns mThemeMode afterwards.
		mThemeMode = ThemeMode.MODE_CLASS;
		mOnPageClicklistener = pOnPageClicklistener;

		// Must run after mThemeScene and mThemeStyle are set, because createBackground reads both
		// while building its sprites.
		createBackground();
		createMap();
	}
	
	/**
	 * Builds all three rows hidden, then fades in the class row. showWeaponList animates only when
	 * a row's first slot is hidden, so creating the rows with isVisible false is what lets the
	 * fade run.
	 */
	private void createWeaponList() {
		mClassWeaponList = new ArrayList<Sprite>();
		mEndlessWeaponList = new ArrayList<Sprite>();
		mExtentedWeaponList = new ArrayList<Sprite>();
		
		initWeaponList(mClassWeaponList, mThemeStyle.getWeaponList(ThemeMode.MODE_CLASS), false);
		initWeaponList(mExtentedWeaponList, mThemeStyle.getWeaponList(ThemeMode.MODE_EXTENDED), false);
		initWeaponList(mEndlessWeaponList, mThemeStyle.getWeaponList(ThemeMode.MODE_ENDLESS), false);
		
		showWeaponList(mClassWeaponList);
		mCurWeaponList = mClassWeaponList;
	}
	
	/**
	 * Attaches one WeaponSlot per weapon, left to right. With 3 weapons the start is (800 - 3*60 +
	 * 15) / 2 = 317.5, giving x values of 317.5, 377.5 and 437.5. The last slot ends at 482.5,
	 * leaving 317.5 on each side; adding one DEFAULT_SPACE removes the gap after the final slot.
	 */
	private void initWeaponList(List<Sprite> pWeaponList, ThemeWeaponList pWeaponTypeArr, boolean isVisible) {
		//	center the row of slots horizontally
		float startPosX = (800 - pWeaponTypeArr.size() * (DEFAULT_WIDTH + DEFAULT_SPACE) + DEFAULT_SPACE) / 2;
		for (int i = 0; i < pWeaponTypeArr.size(); ++i) {
			WeaponSlot spr = new WeaponSlot(startPosX + i * (DEFAULT_WIDTH + DEFAULT_SPACE), DEFAULT_WEAPON_POS_Y, DEFAULT_WIDTH, DEFAULT_HEIGHT, pWeaponTypeArr.get(i));
			spr.setVisible(isVisible);
			// Scaling around the slot's middle makes the 0.2-to-1 scale animations grow and shrink
			// in place.
			spr.setScaleCenter(DEFAULT_WIDTH * 0.5f, 
									DEFAULT_HEIGHT * 0.5f);
			attachChild(spr);
			pWeaponList.add(spr);
		}
	}

	private void createButton() {
	}
	
	private void createMap() {
	
	}
	
	private void createBackground() {
		mThumbMap = new ButtonSprite(0, 0, mThemeStyle.getThumb(), mThemeStyle.getThumb(), mThemeStyle.getThumb(), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!mThemeScene.getScrollScene().isSlide()) {
					super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				} else {
					//	cancel the press while the scene is sliding
					if (isPressed()) {
						// Disabling and re-enabling puts the button back in its normal state, so
						// the later release does not count as a click.
						setEnabled(false);
						setEnabled(true);
					}					
				}
				// Returning false leaves the touch unconsumed, so the scene can still hand it to
				// other touch areas.
				return false;
			}
		};
		// Centered across the 800-unit width, 60 from the top.
		mThumbMap.setPosition((800 - mThumbMap.getWidth()) * 0.5f, 60);
		
		mThumbMap.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				mOnPageClicklistener.onPageClick(ThemePage.this);
			}
		});
		
		//	Medal Icon
		Sprite medal = new Sprite(0, 0, mThemeScene.mTheme.get(16), vbom);
		medal.setPosition((800 - medal.getWidth()) * 0.5f, 6);
		// The theme's earned stars over a fixed 9, for example 4/9.
		String medalStr = SettingsManager.getInstance().mGameRecord.getStarCount(mThemeStyle) + "/9";
		TDText medalText = new TDText(0, 0, ResourcesManager.getInstance().mFontCommon, 31, medalStr, 24, TDText.TextScaleOption.CENTER_ALIGN);
		// x = h + (w - h - textWidth) / 2 centers the text in the strip to the right of a square
		// of side h (the medal's height) at the medal's left edge. y centers it vertically, then
		// adds 2.
		medalText.setPosition(medal.getHeight() + (medal.getWidth() - medal.getHeight() - medalText.getWidth()) * 0.5f, (medal.getHeight() - medalText.getHeight()) * 0.5f + 2);
		medal.attachChild(medalText);
		
		//	Lock
		GameRecord gameRecord = SettingsManager.getInstance().mGameRecord;
		// The lock is created only if the theme is locked when the page is built.
		if (!gameRecord.isUnlock(mThemeStyle)) {
			mLock = new Sprite(0, 0, mThemeScene.mTheme.get(27), vbom);
			// Placed 90 in from the thumbnail's right edge and 45 less than its vertically
			// centered y; as a child of the thumbnail, it moves with it.
			mLock.setPosition(mThumbMap.getWidth() - mLock.getWidth() - 90, 
								(mThumbMap.getHeight() - mLock.getHeight()) * 0.5f - 45);
			mThumbMap.attachChild(mLock);
			
			//	update lock
			IUpdateHandler updateHandler = new IUpdateHandler() {	
				@Override
				public void reset() {
					
				}
				
				@Override
				public void onUpdate(float pSecondsElapsed) {
					GameRecord gameRecord = SettingsManager.getInstance().mGameRecord;
					if (gameRecord.isUnlock(mThemeStyle)) {
						if (mLock.hasParent()) {
							mLock.detachSelf();
							unregisterUpdateHandler(this);					
						}
					}					
				}
			};
			registerUpdateHandler(updateHandler);
		}
		
		// The medal is attached after the thumbnail, so it draws after it.
		attachChild(mThumbMap);
		attachChild(medal);
	}
	
	/**
	 * Does nothing when the source row is null, empty, already hidden, or the same row as the
	 * target; the first slot's visibility stands for the whole row.
	 */
	private void changeWeaponList(final List<Sprite> pFromWeaponList, final List<Sprite> pToWeaponList) {
		if (pFromWeaponList == null || pFromWeaponList.size() < 1) {
			return;
		}
		
		if (!pFromWeaponList.get(0).isVisible()) {
			return;
		}
		
		if (pToWeaponList == pFromWeaponList) {
			return;
		}
		
		// When the fade-out ends, every source slot is hidden and the target row fades in. If this
		// runs more than once, showWeaponList returns early after the first time, because the
		// target's first slot is visible by then.
		IEntityModifier.IEntityModifierListener modifierListener = new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				for (int i = 0; i < pFromWeaponList.size(); ++i) {
					pFromWeaponList.get(i).setVisible(false);
				}
				showWeaponList(pToWeaponList);
			}
		};
		
		// Over 0.3 s each source slot fades from alpha 1 to 0 and shrinks from scale 1 to 0.2, the
		// reverse of the animation in showWeaponList.
		ParallelEntityModifier hideModifier = new ParallelEntityModifier(modifierListener,
																			new AlphaModifier(0.3f, 1, 0),
																			new ScaleModifier(0.3f, 1, 0.2f));
		hideModifier.setAutoUnregisterWhenFinished(true);
		// The first slot gets the modifier that holds the listener and the other slots get deep
		// copies, since a modifier instance keeps its own elapsed time and can't drive several
		// entities.
		pFromWeaponList.get(0).registerEntityModifier(hideModifier);
		for (int i = 1; i < pFromWeaponList.size(); ++i) {
			pFromWeaponList.get(i).registerEntityModifier(hideModifier.deepCopy());
		}
	}
	

	/**
	 * Returns early for a null or empty row, or one whose first slot is already visible. Otherwise
	 * it makes every slot visible and runs, on each one through its own copy, a 0.3 s fade from 0
	 * to 1 and scale from 0.2 to 1.
	 */
	private void showWeaponList(List<Sprite> pWeaponList) {
		if (pWeaponList == null || pWeaponList.size() < 1) {
			return;
		}
		
		if (pWeaponList.get(0).isVisible()) {
			return;
		}
		
		ParallelEntityModifier showModifier = new ParallelEntityModifier(new AlphaModifier(0.3f, 0, 1),
																										new ScaleModifier(0.3f, 0.2f, 1));
																			
		showModifier.setAutoUnregisterWhenFinished(true);
		
		for (int i = 0; i < pWeaponList.size(); ++i) {
			pWeaponList.get(i).setVisible(true);
			pWeaponList.get(i).registerEntityModifier(showModifier.deepCopy());
		}
	}
	
	/**
	 * Called with this page when its thumbnail is clicked while the scroll scene is not sliding.
	 */
	public interface OnPageClicklistener {
		void onPageClick(ThemePage pThemePage);
	}


	public ButtonSprite getThumbMap() {
		return mThumbMap;
	}


	public ThemeStyle getThemeStyle() {
		return this.mThemeStyle;
	}

	public ThemeMode getThemeMode() {
		return this.mThemeMode;
	}
}
