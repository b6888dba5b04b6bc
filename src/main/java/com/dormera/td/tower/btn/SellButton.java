/*
 * Sells the tower this button was built for when the player lifts a finger on it. The map tile
 * under the tower's centre is rewritten, and each non-null alive enemy and each land enemy
 * template gets a newly built path to its goal waypoint. The tower's sell price is then credited
 * and the tower is removed from the world. Finally the scene's range indicator, upgrade button and
 * sell button are taken down. World and GameScene are reached through their shared instances, so
 * this button clears the scene's popup fields itself, and setSellPrice adds a centred price label.
 */
package com.dormera.td.tower.btn;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameConstants;
import com.dormera.td.base.ScaleButtonSprite;
import com.dormera.td.enemy.base.BaseEnemy;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.path.BasePath;
import com.dormera.td.scene.GameScene;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.input.touch.TouchEvent;

public class SellButton extends ScaleButtonSprite implements GameConstants {
	private static final String TAG = SellButton.class.getName();
	
	/** 卖塔的价格 */
	private int mSellPrice;        

	/** 要升级或者出售的塔 */
	private AbstractTower tower;
	
	/** 塔的价格 */
	private TDText mPriceText;
	
	/**
	 * Used for the sell tower buttons, the tower is the tower to sell
	 * @param pX
	 * @param pY
	 * @param tower
	 */
	public SellButton(float pX, float pY, AbstractTower tower){
		super(pX, pY, 0.8F, 1.0F, ResourcesManager.getInstance().mCommon.get(21), ResourcesManager.getInstance().mCommon.get(21), ResourcesManager.getInstance().vbom);
		
		this.tower = tower;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		
		// Only the finger lift sells; down and move events return false after the parent class has
		// already handled them.
		if (!pSceneTouchEvent.isActionUp()){
			return false;
		}
		
		//播放按钮点击音效
		ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
		
		tower.getMidX();
		tower.getMidY();
		
		World tmpWorld = World.shareWorld();
		
		TMXLayer layer = tmpWorld.getTMXLayer();
		TMXTiledMap tmxTiledMap = tmpWorld.getTMXTiledMap();
		
		final TMXTile tmxTile = layer.getTMXTileAt(tower.getMidX(), tower.getMidY());
		// A tower whose centre lies outside the layer's tiles yields no tile, so the touch returns
		// false before any credits change or the tower is removed.
		if(tmxTile == null){
			return false;
		}
		
		tmxTile.getGlobalTileID();
		
		// The tile is rewritten before the paths below are rebuilt, so every new path is built
		// with the tile already changed.
		final int nextgid = 2;
		tmxTile.setGlobalTileID(tmxTiledMap, nextgid);
		final TMXProperties<TMXTileProperty> tmxTileProperties = tmxTiledMap.getTMXTileProperties(tmxTile.getGlobalTileID());
		
		LogUtils.i(null, TAG, "所处的瓦片的gid = %s, %s, %s", tmxTile.getGlobalTileID(),tmxTile.getGlobalTileID() , tmxTileProperties.containsTMXProperty("Collidable", "xxx"));  
		
		// Alive enemies keep their current goal waypoint but get a new BasePath towards it; null
		// slots in the alive list are skipped.
		for(int k = 0;k < tmpWorld.getAliveEnemySize();k++){
			BaseEnemy te1 = tmpWorld.getAliveEnemy(k);
			if(te1 == null){
				continue;
			}
			
			BasePath tmpPath = new BasePath(te1, te1.getGoalWaypoint());
			te1.setPath(tmpPath);
		}
		
		for(int k = 0;k < tmpWorld.getEnemyTemplateSize();k++){
			BasePath tmpPath = new BasePath(tmpWorld.getLandEnemyTemplate(k), tmpWorld.getLandEnemyTemplate(k).getGoalWaypoint());
			
			tmpWorld.getLandEnemyTemplate(k).setPath(tmpPath);
		}
		
		// The credited amount comes from the tower's own getSellPrice, not from this button's
		// mSellPrice.
		World.shareWorld().addCredits(tower.getSellPrice());
		World.shareWorld().removeTower(tower);
		
		GameScene gameScreen = GameScene.shareGameScene();
		// The range indicator is detached first, then each button is unregistered and detached, so
		// a detached button no longer receives scene touches.
		if(gameScreen.updateRange != null) gameScreen.updateRange.detachSelf();
		
		if(gameScreen.upgradeBtn != null){
			gameScreen.unregisterTouchArea(gameScreen.upgradeBtn);
			gameScreen.upgradeBtn.detachSelf();
		}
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
	
	public int getSellPrice() {
		return mSellPrice;
	}

	/**
	 * Each call builds a fresh label and attaches it centred on the button; a 90-wide button and a
	 * 30-wide label put the label at x = (90 - 30) * 0.5 = 30.
	 */
	public void setSellPrice(int sellPrice) {
		this.mSellPrice = sellPrice;
		
		mPriceText = new TDText(0, 0, ResourcesManager.getInstance().mFontCommon, 31, R.string.number, 28, TDText.TextScaleOption.CENTER_ALIGN);
		mPriceText.setText(Integer.toString(sellPrice));
		mPriceText.setPosition((getWidth() - mPriceText.getWidth()) * 0.5F, (getHeight() - mPriceText.getHeight()) * 0.5F);
		attachChild(mPriceText);
	}
}
