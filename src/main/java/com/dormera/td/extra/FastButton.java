/*
 * Switches the game world between fast and slow speed when tapped. It shows one of two tiles for
 * the current speed and shrinks while pressed. Touch events move the button through NORMAL,
 * PRESSED and DISABLED states, and a release inside after a press flips the speed flag, plays the
 * click sound and returns to NORMAL. setFast keeps the flag and the world speed together, and the
 * constructor calls it to start slow.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.utils.LogUtils;
import com.dormera.td.world.World;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class FastButton extends TiledSprite {
  private static final String TAG = FastButton.class.getName();

  private boolean mEnabled = true;
  
  private boolean isFast ;
  
  private State   mState;
  private final float mSelectedScale;
  private final float mUnselectedScale;

  public FastButton(final float x, final float y) {
    super(x, y, new TiledTextureRegion(ResourcesManager.getInstance().mCommonTexture,
                  new ITextureRegion[]{ResourcesManager.getInstance().mCommon.get(18),
                                       ResourcesManager.getInstance().mCommon.get(17)}), 
        ResourcesManager.getInstance().vbom);
    mSelectedScale = 0.8f;
    mUnselectedScale = 1.0f;
    // Runs before setFast, so the first tile is picked while the flag is still false.
    changeState(State.NORMAL);
    setWidth(DEFAULT_WIDTH);
    setHeight(DEFAULT_HEIGHT);
    setFast(false);
  }

  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean enable) {
    mEnabled = enable;
    // Re-enabling only leaves DISABLED; a button already NORMAL or PRESSED keeps its state.
    if (mEnabled && mState == State.DISABLED) {
      changeState(State.NORMAL);
    } else if (!mEnabled) {
      changeState(State.DISABLED);
    }
  }

  public boolean isFast() {
    return isFast;
  }

  public void setFast(boolean isFast) {
    this.isFast = isFast;
    LogUtils.i(null, TAG, "fast flag = %s",isFast);
    if(isFast){
      World.shareWorld().fastSpeed();
    }else{
      World.shareWorld().slowSpeed();
    }
  }


  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent , float pTouchAreaLocalX ,float pTouchAreaLocalY) {
    boolean handled = false;

    if (!isEnabled()) {
      changeState(State.DISABLED);
    } else if (pSceneTouchEvent.isActionDown()) {
      changeState(State.PRESSED);
    } else if (pSceneTouchEvent.isActionCancel()
                || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
      changeState(State.NORMAL);
    } else if (pSceneTouchEvent.isActionUp() && mState == State.PRESSED) {
      LogUtils.i(null, TAG, "玩家按下了快速游戏键");
      setFast(!isFast);
      ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
      changeState(State.NORMAL);
    }

    return handled;
  }

  private void changeState(State state) {
    // Tile and scale are refreshed only on a state change, so setFast alone does not swap the
    // tile.
    if (state == mState) {
      return; // nothing to do
    }

    mState = state;

    if(!isFast){
      setCurrentTileIndex(0);
    }else{
      setCurrentTileIndex(1);
    }
    if(mState == State.PRESSED){
      setScale(mSelectedScale);
    }else{
      setScale(mUnselectedScale);
    }
  }

  public enum State {
    NORMAL, PRESSED, DISABLED
  }

  

  public static final float DEFAULT_WIDTH  = 80.0f;
  public static final float DEFAULT_HEIGHT = 80.0f;
}
