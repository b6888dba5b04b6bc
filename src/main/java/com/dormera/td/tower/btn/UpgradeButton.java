/*
 * Upgrades the tower this button was built for and keeps the button's tile in step with the
 * player's credits. Tile index 0 is shown when the upgrade is affordable, and index 1 at max level
 * or when credits are short. An update handler registered in the constructor compares credits with
 * mUpgradePrice every frame, while a touch compares them with the tower's own getUpgradePrice. A
 * finger lift on an affordable upgrade takes the price from the world's credits, upgrades the
 * tower and closes the scene's range indicator and both buttons.
 */
package com.dormera.td.tower.btn;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameConstants;
import com.dormera.td.base.ScaleButtonSprite;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.scene.GameScene;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.world.World;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class UpgradeButton extends ScaleButtonSprite implements GameConstants{
	@SuppressWarnings("unused")
	private static final String TAG = UpgradeButton.class.getName();
	
	/** 升级的价格 */
	private int mUpgradePrice;      
	
	/** 要升级或者出售的塔 */
	private AbstractTower mTower;
	
	/** 灰色 */
	private Color mGrayColor;
	
	/** 塔的价格 */
	private TDText mPriceText;
	
	/** 刷新处理器 */
	private IUpdateHandler mRefreshHandler;

	/**
	 * Used for the upgrade tower buttons, the tower is the tower to upgrade
	 * @param pX
	 * @param pY
	 * @param tower
	 */
	public UpgradeButton(float pX, float pY, AbstractTower tower) {
		super(pX, pY, 0.8F, 1.0F, ResourcesManager.getInstance().mCommon.get(23), ResourcesManager.getInstance().mCommon.get(24), ResourcesManager.getInstance().vbom);
		
		mTower = tower;
		// mUpgradePrice stays 0 until setUpgradePrice runs, so until then the handler shows tile 0
		// whenever credits are not negative.
		mUpgradePrice = 0;
		
		if(tower.isMaxLevel()){
			setCurrentTileIndex(1);
		}

		mRefreshHandler = new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				//如果不是最大级别，根据金币刷新按钮状态
				if(!mTower.isMaxLevel()){
					if(World.shareWorld().getCredits() < mUpgradePrice){
						setCurrentTileIndex(1);
					}
					else{
						setCurrentTileIndex(0);
					}
				}
			}
		};
		registerUpdateHandler(mRefreshHandler);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		
		//如果到达了最大等级或者钱不够
		if(mTower.isMaxLevel() || World.shareWorld().getCredits() < mTower.getUpgradePrice()){
			this.setCurrentTileIndex(1);
			return true;
		}

		if (!pSceneTouchEvent.isActionUp()){
			return false;
		}
		
		//播放按钮点击音效
		ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
		
		//升级
		World.shareWorld().addCredits(mTower.getUpgradePrice() * -1);
		mTower.upgrade();
		
		GameScene gameScreen = GameScene.shareGameScene();
		
		/** 塔的攻击范围 */
		if(gameScreen.updateRange != null) gameScreen.updateRange.detachSelf();
		
		/** 升级按钮 */
		if(gameScreen.upgradeBtn != null){
			gameScreen.unregisterTouchArea(gameScreen.upgradeBtn);
			gameScreen.upgradeBtn.detachSelf();
		}
		/** 出售按钮 */
		if(gameScreen.sellBtn != null){
			gameScreen.unregisterTouchArea(gameScreen.sellBtn);
			gameScreen.sellBtn.detachSelf();
		}
		
		//重置下各按钮和范围指示器
		gameScreen.sellBtn = null;
		gameScreen.upgradeBtn = null;
		gameScreen.updateRange = null;
		
		return true;
	}
	
	public int getUpgradePrice() {
		return mUpgradePrice;
	}

	public void setUpgradePrice(int upgradePrice) {
		this.mUpgradePrice = upgradePrice;
		
		mPriceText = new TDText(0, 0, ResourcesManager.getInstance().mFontCommon, 31, R.string.number, 28, TDText.TextScaleOption.CENTER_ALIGN);
		mPriceText.setText(Integer.toString(upgradePrice));
		mPriceText.setPosition((getWidth() - mPriceText.getWidth()) * 0.5F, (getHeight() - mPriceText.getHeight()) * 0.5F);
		
		// The label is built on every call but attached only below max level, and the tile is set
		// at once instead of waiting for the next frame's handler.
		if(!mTower.isMaxLevel()){
			attachChild(mPriceText);

			if(World.shareWorld().getCredits() < upgradePrice){
				setCurrentTileIndex(1);
			}
			else{
				setCurrentTileIndex(0);
			}
		
		}
	}
}
