/*
 * Handles touches on the HUD's weapon and prop slots by dragging a placement ghost from a slot
 * onto the map and committing it on release. The first move over an enabled slot, with nothing
 * held, creates a Weapon or PropContent ghost, registers it as a touch area and attaches it to the
 * game scene. Later moves re-run the placement checks, and an up or cancel either builds the real
 * tower or prop in World, charging credits for towers, or drops the ghost. The weapon and prop
 * fields carry the gesture across events, and every event is reported as consumed.
 */
package com.dormera.td.scene.hud.handler;

import android.widget.Toast;

import com.dormera.td.base.BaseScene;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.prop.base.BaseProp;
import com.dormera.td.prop.base.PropContent;
import com.dormera.td.prop.base.PropSlot;
import com.dormera.td.scene.GameScene;
import com.dormera.td.scene.hud.BaseControlHUD;
import com.dormera.td.tower.base.AbstractTower;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.weapon.Weapon;
import com.dormera.td.weapon.WeaponSlot;
import com.dormera.td.world.World;

import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameHUDAreaTouchHandler implements IOnAreaTouchListener {
	
	/** Used Log Tag*/
	private static final String TAG = GameHUDAreaTouchHandler.class.getName();

	private double distTraveled = 0;
	private float lastX = 0;
	private float lastY = 0;
	private float firstX = 0;
	private float firstY = 0;
	/**
	 * Added to the raw touch point only when a ghost is first spawned, not on later drag moves.
	 */
	private float startingOffsetX = 0;
	private float startingOffsetY = 0;

	/**
	 * Prop ghost of the current gesture, or null when none; set on the first move over an enabled
	 * PropSlot and cleared on up or cancel.
	 */
	private PropContent prop;
	/**
	 * Weapon ghost of the current gesture, or null when none; same lifecycle as prop.
	 */
	private Weapon weapon;
	/** Set once the disabled-prop notice has been posted; cleared on every up or cancel. */
	private boolean disabledPropToastShown = false;
	
	@SuppressWarnings("unused")
	private BaseScene gameScene;
	private VertexBufferObjectManager tvbom;
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		LogUtils.v(null, TAG, "进入事件处理");
		// Up and cancel both end the gesture, so a cancelled drag still commits if it ends on a
		// WeaponSlot at a valid spot.
		if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			if (weapon != null) {	
				// A ghost flagged with a placement error is only detached, and no credits are
				// charged.
				if(weapon.hasPlaceError()) {
					weapon.detachSelf();
					LogUtils.i(null, TAG, "不能放置新塔");
				} else if(pTouchArea instanceof WeaponSlot) {
					
					WeaponSlot towerSlot = (WeaponSlot) pTouchArea;
					// Converts the screen point to scene coordinates, then subtracts the slot's
					// handle offset so the ghost's anchor lands at tempX/tempY.
					float tempX = SceneManager.getInstance().getCurrentScene().sceneTransX(pSceneTouchEvent.getX()) - towerSlot.getXHandleOffset();
					float tempY = SceneManager.getInstance().getCurrentScene().sceneTransY(pSceneTouchEvent.getY()) - towerSlot.getYHandleOffset();
					if (weapon.isVisible()) {
						if (weapon.canPlace(tempX, tempY, true, weapon)) {
							ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound) ;
							AbstractTower mNewWeapon = weapon.newTower();
							// The cost is negated as a long, so a tower costing 150 calls
							// addCredits(-150).
							World.shareWorld().addCredits(-1L * mNewWeapon.getCredits());
							World.shareWorld().addTower(mNewWeapon);
							
							// The built tower gets its own touch area so it can be touched after
							// placement.
							GameScene.shareGameScene().registerTouchArea(mNewWeapon);
						}
					}
					weapon.detachSelf();
				}
				// Runs whichever branch was taken above, so the ghost stops receiving touches.
				GameScene.shareGameScene().unregisterTouchArea(weapon);
			}
			((BaseControlHUD) GameScene.shareGameScene().getHUD()).showWeaponList();
			weapon = null;
			
			if(prop != null) {
				if(prop.getState() == PropContent.State.DISABLED) {
					prop.detachSelf();
					LogUtils.i(null, TAG, "不能放置新道具");
				} else if(pTouchArea instanceof PropSlot) {
					
					// Unlike towers, the sound plays before the placement check, so it also sounds
					// when canPlace fails.
					ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound) ;
					PropSlot propSlot = (PropSlot) pTouchArea;
					float tempX = SceneManager.getInstance().getCurrentScene().sceneTransX(pSceneTouchEvent.getX()) - propSlot.getXHandleOffset();
					float tempY = SceneManager.getInstance().getCurrentScene().sceneTransY(pSceneTouchEvent.getY()) - propSlot.getYHandleOffset();
					//道具在可以放置区域才能放置
					if(prop.canPlace(tempX, tempY)) {
						// The prop is built at the ghost's current position, not at tempX/tempY.
						BaseProp newProp = propSlot.newProp(prop.getX(), prop.getY());
						World.shareWorld().addProp(newProp);
					}
					prop.detachSelf();
				}
				GameScene.shareGameScene().unregisterTouchArea(prop);
			}
			prop = null;
			// Reset so the next gesture over a disabled slot can show the notice again.
			disabledPropToastShown = false;
			
		} else if (pSceneTouchEvent.isActionMove()) {
			if (weapon == null) {
				
				if(pTouchArea instanceof WeaponSlot) {
					LogUtils.i(null, TAG, "点击了塔按钮");
					WeaponSlot towerSlot = (WeaponSlot) pTouchArea;
					// Returning here also skips the prop handling below for this event.
					if(!towerSlot.isEnabled()) {
						return true;
					}
					float tempX = SceneManager.getInstance().getCurrentScene().sceneTransX(pSceneTouchEvent.getX() + startingOffsetX) - towerSlot.getXHandleOffset();
					float tempY = SceneManager.getInstance().getCurrentScene().sceneTransY(pSceneTouchEvent.getY() + startingOffsetY) - towerSlot.getYHandleOffset();
					weapon = new Weapon(tempX, tempY, towerSlot.getType());
					GameScene.shareGameScene().registerTouchArea(weapon);
					GameScene.shareGameScene().attachChild(weapon);
					// Checked at once so the ghost's state matches its spot before the next move.
					weapon.checkClearSpotAndPlace(tempX, tempY);
				}
			} else {
				if(pTouchArea instanceof WeaponSlot) {
					LogUtils.v(null, TAG, "正在拖动塔");
					WeaponSlot towerSlot = (WeaponSlot) pTouchArea;
					float tempX = SceneManager.getInstance().getCurrentScene().sceneTransX(pSceneTouchEvent.getX()) - towerSlot.getXHandleOffset();
					float tempY = SceneManager.getInstance().getCurrentScene().sceneTransY(pSceneTouchEvent.getY()) - towerSlot.getYHandleOffset();
					weapon.setPosition(tempX, tempY);
					// While hidden, the ghost gets the raw event instead of a spot check.
					if (!weapon.isVisible()) {
						weapon.towerTouchEvent(pSceneTouchEvent);
					}else {
						weapon.checkClearSpotAndPlace(tempX, tempY);
					}
				}
			}
			// The prop half runs independently of the weapon half for the same event.
			if(prop == null) {
				if(pTouchArea instanceof PropSlot) {
					LogUtils.i(null, TAG, "点击了道具按钮");
					
					PropSlot propSlot = (PropSlot) pTouchArea;
					if(!propSlot.isEnabled()) {
						// A Toast must be made on the Android UI thread. It is posted once per
						// gesture over a disabled slot.
						if(!disabledPropToastShown) {
							disabledPropToastShown = true;
							ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ResourcesManager.getInstance().activity , "道具已无效，购买后才能使用", Toast.LENGTH_SHORT).show();
								}
							});
						}
					} else {
						//创建新的可拖动的道具
						float tempX = SceneManager.getInstance().getCurrentScene().sceneTransX(pSceneTouchEvent.getX() + startingOffsetX) - propSlot.getXHandleOffset();
						float tempY = SceneManager.getInstance().getCurrentScene().sceneTransY(pSceneTouchEvent.getY() + startingOffsetY) - propSlot.getYHandleOffset();
						prop = new PropContent(tempX, tempY, propSlot.getPropSlotType());
						GameScene.shareGameScene().registerTouchArea(prop);
						GameScene.shareGameScene().attachChild(prop);
						// The result is ignored here; the check is repeated on each move and
						// decides on up.
						prop.canPlace(tempX, tempY);
					}
				}
			} else {
				if(pTouchArea instanceof PropSlot) {
					LogUtils.v(null, TAG, "正在拖动道具");
					
					PropSlot propSlot = (PropSlot) pTouchArea;
					float tempX = SceneManager.getInstance().getCurrentScene().sceneTransX(pSceneTouchEvent.getX()) - propSlot.getXHandleOffset();
					float tempY = SceneManager.getInstance().getCurrentScene().sceneTransY(pSceneTouchEvent.getY()) - propSlot.getYHandleOffset();
					
					// Unlike the weapon branch, no position is set on the ghost; only canPlace
					// sees the new point.
					prop.canPlace(tempX, tempY);
				}
			}
		}
		
		// Every event, downs included, is consumed.
		return true;
	}
}
