/*
 * Shows a scrollable enemy gallery beside a preview frame. It puts one EnemyItem per EnemyType
 * value into a HorizontalList shown as a child scene. A tap on an item, meaning a release without
 * list sliding, goes through onItemClick. That call greys the previous selection, lights the new
 * one and swaps the animated preview sprite and name text. The constructor selects the first item
 * before the list is attached.
 */
package com.dormera.td.scene.intro;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameConstants;
import com.dormera.td.enemy.EnemyFactory;
import com.dormera.td.enemy.base.EnemyType;
import com.dormera.td.extra.HorizontalList;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.color.ColorUtils;
import org.andengine.util.modifier.ease.EaseBackOut;

public class EnemyIntroScene extends Scene implements GameConstants {
	
	/** 日志标记 */
	private static final String TAG = EnemyIntroScene.class.getName();

	protected VertexBufferObjectManager vbom ;
    //---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	private ResourcesManager resourcesManager ;
	
	private TexturePackTextureRegionLibrary mTexture;
	
	//---------------------------------------------
	// 变量
	//---------------------------------------------
	private HorizontalList mListScene;
	private EnemyType[] mEnemyTypeArr;
	/**
	 * The current selection; null only until the constructor's first onItemClick.
	 */
	private EnemyItem mSelectEnemy;
	/**
	 * Replaced on each selection, and the old one is detached first.
	 */
	private AnimatedSprite mShowEnemy;
	
	private TDText mEnemyDesc;
	private TDText mEnemyName;
	
	//---------------------------------------------
	// CONSTANTS
	//---------------------------------------------
	private static final int FIRST_ROW_Y 		= 120;
	/**
	 * The preview centre; the frame and enemy subtract half their size, so a 100-wide sprite sits
	 * at x = 136 - 50 = 86.
	 */
	private static final int SHOW_POS_X = 136;
	private static final int SHOW_POS_Y = 193;
	
	private static final int FIRST_COLUMN_X = 300;
	private static final int SECOND_COLUMN_X = 400;
	private static final int VERTICAL_SPACE = 80;
	private static final int ITEM_WIDTH = 120;
	
	private static final float TEXT_SCALE = 0.85f;

	private static final int NAME_POX_X = 390;

	
    public EnemyIntroScene(TexturePackTextureRegionLibrary pTexture) {
    	this.resourcesManager = ResourcesManager.getInstance();
        this.vbom = resourcesManager.vbom;
        mTexture = pTexture;
        
        this.setBackgroundEnabled(false);
        
        //背景图片
        Sprite background = new Sprite(0, 320, mTexture.get(24), vbom) ;
		this.attachChild(background) ;
		
		//创建显示怪物的列表
		mListScene = new HorizontalList(ITEM_WIDTH, 480, 800);
		mListScene.setSpace(5);
		mListScene.setLeftPadding(20);
		mListScene.setRightPadding(20);
		mListScene.setBackgroundEnabled(false);

		//获取怪物枚举列表
		
		mEnemyTypeArr = EnemyType.values() ;
		
		// Items follow EnemyType declaration order, so child 0 is the first constant.
		for(int i = 0; mEnemyTypeArr != null && i < mEnemyTypeArr.length; i++) {
			addItem(mEnemyTypeArr[i]);
		}

        mListScene.setEaseFunction(EaseBackOut.getInstance()) ;
        // Binding keeps later move and up events going to the item that got the down, which lets
        // its bounds check reset its state when the finger leaves.
        mListScene.setTouchAreaBindingOnActionDownEnabled(true);
   
        //创建显示怪物的框
        Sprite frame = new Sprite(0, 0, pTexture.get(19), vbom);
        frame.setPosition(SHOW_POS_X - frame.getWidth() * 0.5f, SHOW_POS_Y - frame.getHeight() * 0.5f);
        this.attachChild(frame);
		//默认选中第一个敌人
        onItemClick((EnemyItem)mListScene.getChildByIndex(0)) ;
        
 		//设置名称标题
 		TDText title = new TDText(FIRST_COLUMN_X, FIRST_ROW_Y , resourcesManager.mFontCommon, 31 , R.string.name, 33) ;
 		this.attachChild(title) ;
 		
        // In AndEngine's setChildScene the flags are modal draw, update and touch; all false keeps
        // this scene drawing, updating and receiving touches.
        this.setChildScene(mListScene, false, false, false);
    }
    
    private void addItem(EnemyType pEnemyType) {
		EnemyItem enemyItem = new EnemyItem(0, 366, pEnemyType);
		mListScene.addItem(enemyItem);
		
		// Registered on the list scene so the list routes touches to each item's onAreaTouched.
		mListScene.registerTouchArea(enemyItem);
	}
    
    /**
     * 怪物item状态枚举
     *
     */
    public static enum State {
		NORMAL(0),
		SELECTED(1),
		PRESSED(2);
		
		private final int mTiledTextureRegionIndex;
		
		State(final int pTiledTextureRegionIndex) {
			this.mTiledTextureRegionIndex = pTiledTextureRegionIndex;
		}
		
		public int getTiledTextureRegionIndex() {
			return this.mTiledTextureRegionIndex;
		}
	}
    
    public void onItemClick(EnemyItem pEnemyItem) {
    	
    	// Resetting first means re-tapping the selected item sets it NORMAL and then back to
    	// SELECTED.
    	if(null != mSelectEnemy) {
    		mSelectEnemy.changeState(State.NORMAL);
    	}
    	
    	mSelectEnemy = pEnemyItem;
    	// The item's own touch handler may already have set SELECTED, and changeState ignores
    	// same-state calls anyway.
    	if(mSelectEnemy.mState != State.SELECTED) {
    		mSelectEnemy.changeState(State.SELECTED);
    	}
    	
    	if(null != mShowEnemy) {
    		this.mShowEnemy.detachSelf();
    	}
    	
    	if(null != mEnemyName) {
    		this.mEnemyName.detachSelf();
    	}

    	mShowEnemy = (AnimatedSprite) EnemyFactory.getInstance().facotryAnimatedSprite(pEnemyItem.mEnemyType);
    	// AndEngine's animate(long) takes the frame duration in milliseconds.
    	mShowEnemy.animate(200);
    	
    	mShowEnemy.setPosition(SHOW_POS_X - mShowEnemy.getWidth() * 0.5f, SHOW_POS_Y - mShowEnemy.getHeight() * 0.5f);
    	
    	this.attachChild(mShowEnemy);
    	
    	// Same row as the name label in the first column.
    	mEnemyName = new TDText(SECOND_COLUMN_X, FIRST_ROW_Y , resourcesManager.mFontCommon, 31 , 
    			pEnemyItem.mEnemyType.mNameStrID ,
    			33) ;
    	this.attachChild(mEnemyName);
    	
    	
    }
    
    public class EnemyItem extends Sprite {

    	EnemyType mEnemyType;
    	
    	AnimatedSprite mEnemy;
    	
    	State mState;
    	
    	Color mGrayColor;
    	Color mLightColor;
    	
    	public EnemyItem(float pX, float pY, EnemyType pEnemyType) {
    		super(pX, pY, mTexture.get(23), resourcesManager.vbom);
    		mEnemyType = pEnemyType;

    		// The thumbnail shows tile 1, scaled to 86x86 and centred in the item background.
    		mEnemy = (AnimatedSprite)EnemyFactory.getInstance().facotryFrameSprite(pEnemyType);
    		mEnemy.setSize(86, 86);
    		mEnemy.setCurrentTileIndex(1);
    		mEnemy.setPosition((this.getWidth() - mEnemy.getWidth()) * 0.5f, (this.getHeight() - mEnemy.getHeight()) * 0.5f);
    		this.attachChild(mEnemy);
    		
    		
    		//默认设置为未选中灰色状态
    		mGrayColor = ColorUtils.convertHSVToColor(180, 0, 0.5f);
    		mLightColor = ColorUtils.convertHSVToColor(180, 0, 1f);
    		
    		// mState is still null, so this sets NORMAL and the grey tint; the two calls after it
    		// apply the same colour again.
    		changeState(State.NORMAL);
    		this.setColor(mGrayColor);
    		mEnemy.setColor(mGrayColor);

    	}
    	
    	@Override
    	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if(pSceneTouchEvent.isActionDown()) {
				this.changeState(State.PRESSED);

			} else if(pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {

				// On cancel or a touch outside the item, it goes back to SELECTED if it is the
				// current selection and to NORMAL otherwise.
				this.changeState(this == mSelectEnemy ? State.SELECTED : State.NORMAL);

			} else if(pSceneTouchEvent.isActionUp() && this.mState == State.PRESSED) {
				
				// If the list slid, the item stays PRESSED with its earlier tint until a later
				// event.
				if(!mListScene.isSlide()){
					
					this.changeState(State.SELECTED);
                    ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound) ;

                    EnemyIntroScene.this.onItemClick(this);

                }
			}
			// Returning false leaves the event unconsumed, so it can still reach the list's own
			// handling.
			return false;
		}

		/**
		 * 改变item状态
		 * @param pHeroItemState 待设置状态
		 */
		public void changeState(State pHeroItemState) {
			// Same-state calls do nothing, and PRESSED stores the state without changing the
			// colour, so a pressed item keeps its previous tint.
			if(pHeroItemState != this.mState) {
				this.mState = pHeroItemState;
				if(mState != State.PRESSED){
					if(mState == State.NORMAL) {
						this.setColor(mGrayColor);
						mEnemy.setColor(mGrayColor);
					} else {
						this.setColor(mLightColor);
						mEnemy.setColor(mLightColor);
					}
				}
			}
		}
    }
}
