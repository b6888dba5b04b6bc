/*
 * Lays out shapes in one horizontal row and scrolls the whole scene along x by finger drags,
 * snapping back with an eased move when dragged past either end. updateItems places each item at
 * its index times item width plus spacing, after the left padding, and the scene's x is the
 * negative of the scrolled distance. Touch handling tracks an IDLE or SLIDING state and maps the
 * current x to an item index. moveToItem clamps its target between zero and the negated width by
 * which the content overflows the page. The move modifier is reused across animations and rebuilt
 * only after the ease function changes.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.utils.LogUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class HorizontalList extends Scene implements IOnSceneTouchListener {
  private static final String TAG = HorizontalList.class.getName();

  private IEaseFunction           mEaseFunction;

  private static final float      SLIDE_DURATION_DEFAULT              = 0.2f;
  private static final float      MINIMUM_TOUCH_LENGTH_TO_SLIDE_DEFAULT = 10.0f;
  /**
   * Finger travel in x needed before a drag starts scrolling; smaller moves stay IDLE.
   */
  private float                   mMinimumTouchLengthToSlide;
  private float                   mPageWidth;
  private float                   mItemWidth;
  private float                   mItemHeight;
  private float                   mSpace;
  private float                   mLeftPadding;
  /**
   * 上下边距
   */
  private float                   mTopPadding,mButtomPadding;
  private float                   mRightPadding;
  /**
   * Finger x at touch-down, reset when sliding starts so the scene does not jump by the threshold
   * distance.
   */
  private float                   mStartSwipe;

  /**
   * Scene x when the touch began; drag offsets are added to it.
   */
  private float                   lastX;

  /**
   * Set by setEaseFunction so the next moveToItem discards the reused modifier and builds one with
   * the new ease.
   */
  private boolean                 mEaseFunctionDirty                 = false;
  private ScrollState             mState;
  private MoveXModifier           mMoveXModifier;
  private SmartList<IAreaShape>   mItems                             = new SmartList<IAreaShape>();

  private Rectangle               childSceneTopRect,childSceneBottomRect;
  private Scene                   childScene;


  /**
   * Index treated as current; updated while dragging and by moves and selections.
   */
  private int                     mCurrentItem;

  private IModifier.IModifierListener<IEntity> mMoveYModifierListener;

  public HorizontalList(float itemWidth, float itemHeight, float pageWidth,
      float minimumTouchLengthToChangePage) {
    mItemWidth = itemWidth;
    mItemHeight = itemHeight;
    mPageWidth = pageWidth;
    mMinimumTouchLengthToSlide = minimumTouchLengthToChangePage;
    mEaseFunction = EaseLinear.getInstance();
    setOnSceneTouchListener(this);
    mCurrentItem = 0;
    mSpace = 0.0f;
    mLeftPadding = 0.0f;
    mRightPadding = 0.0f;
    setBackgroundEnabled(false);

  }

  public HorizontalList() {
    this(0, 0, 0, MINIMUM_TOUCH_LENGTH_TO_SLIDE_DEFAULT);
  }

  public HorizontalList(float itemWidth, float itemHeight, float pageWidth) {
    this(itemWidth, itemHeight, pageWidth, MINIMUM_TOUCH_LENGTH_TO_SLIDE_DEFAULT);
  }

  public int getItemsCount() {
    return mItems.size();
  }

  public float getItemWidth() {
    return mItemWidth;
  }

  public float getItemHeight() {
    return mItemHeight;
  }

  public void setEaseFunction(IEaseFunction easeFunction) {
    mEaseFunction = easeFunction;
    mEaseFunctionDirty = true;
  }

  public void setSpace(float space_between_pages) {
    mSpace = space_between_pages;
  }

  public void setLeftPadding(float leftPadding) {
    mLeftPadding = leftPadding;
  }

  public void setRightPadding(float rightPadding) {
    mRightPadding = rightPadding;
  }

  public void setMinimumLengthToSlide(float minimumTouchLengthToChangePage) {
    mMinimumTouchLengthToSlide = minimumTouchLengthToChangePage;
  }

  public boolean isSlide() {
    return mState == ScrollState.SLIDING;
  }

  public boolean isFirstItem(IAreaShape pItem) {
    return mItems.getFirst().equals(pItem);
  }

  public boolean isLastItem(IAreaShape pItem) {
    return mItems.getLast().equals(pItem);
  }

  public int getItemIndex(IAreaShape pItem) {
    return mItems.indexOf(pItem);
  }

  public IAreaShape getItem(int pageNo) {
    if (pageNo < 0 || pageNo >= mItems.size()) {
      return null;
    } else {
      return mItems.get(pageNo);
    }
  }

  public IAreaShape getCurrentItem() {
    return mItems.get(mCurrentItem);
  }

  public int getCurrentItemNumber() {
    return mCurrentItem;
  }

  public void setLeft(ITextureRegion pTexture) {
    Sprite sprite = new Sprite(0.0f,0.0f,pTexture, ResourcesManager.getInstance().vbom);
    
  }

  public void setRight(ITextureRegion pTexture) {
    Sprite sprite = new Sprite(0.0f,0.0f,pTexture, ResourcesManager.getInstance().vbom);
  }

  
  
  
  @Override
  public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    boolean consumed = false;
    // Touch x in scene coordinates, compared against mStartSwipe.
    float newMovement = pSceneTouchEvent.getX();

    switch (pSceneTouchEvent.getAction()) {
      case TouchEvent.ACTION_UP:
      case TouchEvent.ACTION_CANCEL:
        if (mState == ScrollState.SLIDING) {
          // A drag that ends inside the bounds leaves the list where it was released; only an
          // overscroll snaps to the nearest item.
          if (isExceedBound()) {
            mCurrentItem = itemNumberForPosition(getX());
            moveToItem(mCurrentItem);
          }
        }
        break;
      case TouchEvent.ACTION_DOWN:
        mStartSwipe = newMovement;
        lastX = getX();
        mState = ScrollState.IDLE;
        break;
      case TouchEvent.ACTION_MOVE:
        if ((mState != ScrollState.SLIDING)
            && (Math.abs(newMovement - mStartSwipe) >= mMinimumTouchLengthToSlide)) {
          mState = ScrollState.SLIDING;
          mStartSwipe = newMovement;
          consumed = true;
        } else if (mState == ScrollState.SLIDING) {
          float offset = newMovement - mStartSwipe;
          // The drag follows the finger without clamping; overscroll is corrected on release.
          this.setX(lastX + offset);
          mCurrentItem = itemNumberForPosition(getX());
          consumed = true;
        }
        break;
    }
    return consumed;
  }

  public void updateItems() {
    int no = 0;
    for (IAreaShape page : mItems) {
      // Only x is set, e.g. width 100, space 10 and left padding 20 put item 2 at 240; y keeps
      // whatever the caller set.
      page.setPosition(no * (mItemWidth + mSpace) + mLeftPadding, page.getY());
      no++;
    }
  }

  public void addItem(IAreaShape pItem) {
    mItems.add(pItem);
    attachChild(pItem);
    updateItems();
  }

  public void addItem(IAreaShape pItem, int itemNumber) {
    mItems.add(itemNumber, pItem);
    attachChild(pItem);
    updateItems();
  }

  public void removeItem(IAreaShape pItem) {
    unregisterTouchArea(pItem);
    detachChild(pItem);
    mItems.remove(pItem);
    updateItems();
    // If the list becomes empty this passes -1, and the next line restores the index to 0.
    moveToItem(Math.min(mCurrentItem, mItems.size() - 1));
    mCurrentItem = Math.max(0, mCurrentItem);
  }

  void removeItemWithNumber(IAreaShape pItem, int itemNumber) {
    if (itemNumber < mItems.size()) {
      removeItem(mItems.get(itemNumber));
    }
  }

  private void moveToItem(int itemNumber) {

    if (itemNumber >= mItems.size()) {
      throw new IndexOutOfBoundsException("moveToPage: " + itemNumber
          + " - wrong page number, out of bounds.");
    }

    mCurrentItem = itemNumber;
    float toX = positionForItemWithNumber(itemNumber);

    // Content width beyond the page, negated below, is the furthest left the scene may go, e.g. 5
    // items of 100 with space 10 and no padding in a 300 page give 540 - 300 = 240, so x stays
    // within [-240, 0].
    float lowerBound = Math.max(
        mItems.size() * (mItemWidth + mSpace) - mSpace + mLeftPadding + mRightPadding - mPageWidth, 0);
    lowerBound *= -1;

    // Targets within one unit left of the negated left padding snap to 0, so the first item
    // returns to the very start with its padding shown.
    if (toX > ((mLeftPadding * (-1)) - 1))
      toX = 0;
    if (toX < lowerBound)
      toX = lowerBound;

    LogUtils.i(null, TAG, " formX = %s toX = %s",getX(),toX);
    
    if (mEaseFunctionDirty) {
      if (mMoveXModifier != null) {
        if (mMoveYModifierListener != null) {
          mMoveXModifier.removeModifierListener(mMoveYModifierListener);
        }
        unregisterEntityModifier(mMoveXModifier);
        mMoveYModifierListener = null;
        mMoveXModifier = null;
      }
      mEaseFunctionDirty = false;
    }

    if (mMoveXModifier == null) {
      mMoveXModifier = new MoveXModifier(SLIDE_DURATION_DEFAULT, getX(), toX, mEaseFunction);

      // Kept registered after finishing so later moves can reset it instead of creating a new
      // modifier.
      mMoveXModifier.setAutoUnregisterWhenFinished(false);

      registerEntityModifier(mMoveXModifier);
    } else {
      mMoveXModifier.reset(SLIDE_DURATION_DEFAULT, this.getX(), toX);
    }

  }

  public void selectItem(int itemNumber) {
    if (itemNumber >= mItems.size()) {
      throw new IndexOutOfBoundsException("selectPage: " + itemNumber
          + " - wrong page number, out of bounds.");
    }

    // Jumps straight to the item, without the animation or the bound clamping that moveToItem
    // applies.
    setX(positionForItemWithNumber(itemNumber));
    mCurrentItem = itemNumber;
  }

  public float positionForItemWithNumber(int pageNumber) {
    return -1 * (pageNumber * (mItemWidth + mSpace) + mLeftPadding);
  }

  public int itemNumberForPosition(float posX) {
    // Rounds to the nearest item, e.g. width 100 and space 10 at x -160 give 1.45, ceil 2, rounded
    // back to 1; at -170, 1.55 stays 2. With no items the final min yields -1.
    float pageFloat = (-posX - mLeftPadding) / (mItemWidth + mSpace);
    int pageNumber = (int) Math.ceil((pageFloat));
    if (pageNumber - pageFloat >= 0.5)
      pageNumber--;
    pageNumber = Math.max(0, pageNumber);
    return Math.min(mItems.size() - 1, pageNumber);
  }

  public void moveToNextItem() {
    int pageNo = mItems.size();
    if (mCurrentItem + 1 < pageNo) {
      moveToItem(mCurrentItem + 1);
    }
  }

  public void moveToPreviousItem() {
    if (mCurrentItem > 0) {
      moveToItem(mCurrentItem - 1);
    }
  }

  public void clearItems() {
    IAreaShape item;
    // Removes from the end so the indexes of the remaining items do not shift during the loop.
    for (int i = mItems.size() - 1; i >= 0; i--) {
      item = mItems.remove(i);
      detachChild(item);
      unregisterTouchArea(item);
    }
    mCurrentItem = 0;
    setX(0);
  }

  private boolean isExceedBound() {
    float lowerBound = Math.max(
        mItems.size() * (mItemWidth + mSpace) - mSpace + mLeftPadding + mRightPadding - mPageWidth, 0);
    lowerBound *= -1;
    // Out of bounds means scrolled right of the start or left of the furthest allowed position,
    // computed as in moveToItem.
    return getX() > 0 || getX() < lowerBound;
  }

  private enum ScrollState {
    IDLE, SLIDING
  }

}
