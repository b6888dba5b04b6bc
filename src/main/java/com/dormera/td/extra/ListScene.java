/*
 * Stacks items vertically and scrolls the whole scene along Y, following the finger freely and
 * animating back only when a release leaves it past either end. The constructor builds a child
 * scene holding a top and a bottom black rectangle sized from the paddings, which decorate the
 * list and can also start a drag. Layout (updateItems), the item/position conversions and the
 * bound checks all share the same item height, spacing, paddings and viewport height. A single
 * MoveYModifier is reused for the snap animation and rebuilt only after setEaseFunction.
 */
package com.dormera.td.extra;

import android.util.Log;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ListScene extends Scene implements IOnSceneTouchListener {

	/**
	 * Smaller than the horizontal scene's threshold, so a vertical drag starts after 10 units of
	 * movement.
	 */
	private static final float MINIMUM_TOUCH_LENGTH_TO_SLIDE_DEFAULT = 10;
	// 默认翻页时间
	private static final float SLIDE_DURATION_DEFAULT = 0.1f;
	// 所有项目
	private SmartList<IAreaShape> mItems = new SmartList<IAreaShape>();

	private float mItemWidth;

	private float mItemHeight;

	/**
	 * Viewport height: used to place the bottom rectangle and to compute how far the list may
	 * scroll.
	 */
	private float mPageHeight;

	// 装饰场景
	private Scene childScene;

	/**
	 * Starts 1 unit high at y 0; setTopPadding resizes it to the top padding.
	 */
	private Rectangle childSceneTopRect;

	private Rectangle childSceneBottomRect;

	// 顶部上下留有的位置
	private float mTopPadding;
	/**
	 * Space reserved below the last item; it also positions and sizes the bottom rectangle.
	 */
	private float mButtomPadding;

	// 间距
	private float mSpace;

	// 当前状态
	private ScrollState mState;

	// 上次坐标(绝对坐标,相对于屏幕左上角)
	private float lastY;

	// 触摸开始位置
	private float mStartSwipe;

	// 最小的滑动距离(超过此距离判定为页面滑动,否则为page场景内的滑动)
	private float mMinimumTouchLengthToSlide;

	// 当前项目位置
	private int mCurrentItem;

	private IEaseFunction mEaseFunction;

	// 缓动函数被修改，需要重建移动修改器
	private boolean mEaseFunctionDirty = false;

	// 修改Y属性
	private MoveYModifier mMoveYModifier;

	// 修改Y属性监听
	private IModifier.IModifierListener<IEntity> mMoveYModifierListener;

	/**
	 * Item width sizes both decoration rectangles, so it is read only here.
	 */
	public ListScene(float pItemWidth, float pItemHeight, float pPageHeight, float pMinimumTouchLengthToSlide) {
		this.mItemWidth = pItemWidth;
		this.mItemHeight = pItemHeight;
		this.mPageHeight = pPageHeight;
		this.mMinimumTouchLengthToSlide = pMinimumTouchLengthToSlide;
		this.mEaseFunction = EaseLinear.getInstance();
		this.setOnSceneTouchListener(this);
		mCurrentItem = 0;
		mSpace = 0;
		mTopPadding = 0;
		mButtomPadding = 0;
		// The decoration scene has no background of its own so the list shows through it.
		this.childScene = new Scene();
		this.childScene.setBackgroundEnabled(false);
		// Uses the vbom from the ResourcesManager instance, which must already be set up when the
		// scene is built.
		this.childSceneTopRect = new Rectangle(0, 0, mItemWidth, 1, ResourcesManager.getInstance().vbom);
		this.childSceneBottomRect = new Rectangle(0, mPageHeight - mButtomPadding, mItemWidth, 1, ResourcesManager.getInstance().vbom);
		this.childSceneTopRect.setColor(Color.BLACK);
		this.childSceneBottomRect.setColor(Color.BLACK);
		this.childScene.attachChild(this.childSceneTopRect);
		this.childScene.attachChild(this.childSceneBottomRect);
		// Registering both rectangles as touch areas makes them part of the child scene's touch
		// handling.
		this.childScene.registerTouchArea(this.childSceneBottomRect);
		this.childScene.registerTouchArea(this.childSceneTopRect);
		this.setBackgroundEnabled(false);
		// Installed as the child scene so onChildSceneTouchEvent below sees each touch first.
		this.setChildScene(this.childScene);
	}

	public ListScene() {
		this(0, 0, 0, MINIMUM_TOUCH_LENGTH_TO_SLIDE_DEFAULT);
	}

	public ListScene(float pItemWidth, float pItemHeight, float pPageHeight) {
		this(pItemWidth, pItemHeight, pPageHeight, MINIMUM_TOUCH_LENGTH_TO_SLIDE_DEFAULT);

	}

	public int getItemsCount() {
		return this.mItems.size();
	}

	public float getItemWidth() {
		return mItemWidth;
	}

	public float getItemHeight() {
		return mItemHeight;
	}

	public void setEaseFunction(IEaseFunction pEaseFunction) {
		this.mEaseFunction = pEaseFunction;
		this.mEaseFunctionDirty = true;
	}

	public void setSpace(float space) {
		this.mSpace = space;
	}

	public void setTopPadding(float pTopPadding) {
		this.mTopPadding = pTopPadding;
		// Items already placed keep their positions until updateItems runs.
		this.childSceneTopRect.setHeight(pTopPadding);
	}

	public void setButtomPadding(float pButtomPadding) {
		this.mButtomPadding = pButtomPadding;
		// Moves the bottom rectangle so it ends at the viewport bottom: page height 600 and
		// padding 20 put it at y 580.
		this.childSceneBottomRect.setPosition(0, mPageHeight - pButtomPadding);
		this.childSceneBottomRect.setHeight(pButtomPadding);
	}

	public void setMinimumLengthToSlide(float pMinimumTouchLengthToSlide) {
		this.mMinimumTouchLengthToSlide = pMinimumTouchLengthToSlide;
	}

	public boolean isSlide() {
		return (this.mState == ScrollState.SLIDING);
	}

	public boolean isFirstItem(IAreaShape pItem) {
		return this.mItems.getFirst().equals(pItem);
	}

	public boolean isLastItem(IAreaShape pItem) {
		return this.mItems.getLast().equals(pItem);
	}

	public IAreaShape getCurrentItem() {
		return this.mItems.get(this.mCurrentItem);
	}

	/**
	 * 获取当前项目编号
	 */
	public int getCurrentItemNumber() {
		return mCurrentItem;
	}

	/**
	 * 设置顶部装饰图
	 */
	public void setTop(ITextureRegion pTexture) {
		// Each call attaches another sprite at the rectangle's top-left corner.
		Sprite top = new Sprite(0, 0, pTexture, ResourcesManager.getInstance().vbom);
		this.childSceneTopRect.attachChild(top);
	}

	public void setButtom(ITextureRegion pTexture) {
		Sprite buttom = new Sprite(0, 0, pTexture, ResourcesManager.getInstance().vbom);
		this.childSceneBottomRect.attachChild(buttom);
	}

	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean handled = true;
		float now = pSceneTouchEvent.getY();
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mStartSwipe = now;
			lastY = this.getY();
			mState = ScrollState.IDLE;
			break;
		case TouchEvent.ACTION_MOVE:
			if (this.mState != ScrollState.SLIDING && Math.abs(now - mStartSwipe) >= mMinimumTouchLengthToSlide) {
				mState = ScrollState.SLIDING;
				mStartSwipe = now;
			} else if (this.mState == ScrollState.SLIDING) {
				float offsetY = (now - mStartSwipe);
				this.setY(lastY + offsetY);
				// While dragging, the current item follows the scene Y through
				// itemNumberForPosition.
				mCurrentItem = this.itemNumberForPosition(this.getY());
			} else {
				handled = false;
			}
			break;
		case TouchEvent.ACTION_CANCEL:
		case TouchEvent.ACTION_UP:
			// 超出边界时回弹到极限位置
			if (this.mState == ScrollState.SLIDING) {
				// A release inside the bounds leaves the list where it is; only an overscroll
				// snaps back. The state stays SLIDING until the next touch-down, so isSlide keeps
				// reporting true after the release.
				if (this.isExceedBound()) {
					mCurrentItem = itemNumberForPosition(this.getY());
					this.moveToItem(mCurrentItem);
				}
			}
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	protected boolean onChildSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Returns false unless the decoration scene has its own child scene or a touch-down lands
		// on a decoration rectangle.
		boolean handled = false;
		if (this.childScene.hasChildScene()) {
			handled = super.onChildSceneTouchEvent(pSceneTouchEvent);
		} else {
			// Only touch-down is forwarded, so touching a rectangle records the drag start and
			// scene Y in this scene's listener.
			if (pSceneTouchEvent.isActionDown()) {
				if (this.childSceneTopRect.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
						|| this.childSceneBottomRect.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					this.onSceneTouchEvent(this, pSceneTouchEvent);
					handled = true;
				}
			}
		}
		return handled;
	}

	public void updateItems() {
		int i = 0;
		for (IAreaShape page : mItems) {
			// Items keep their x; item i sits at i*(height+space) plus the top padding.
			page.setPosition(page.getX(), i * (mItemHeight + mSpace) + mTopPadding);
			i++;
		}
	}

	public void addItem(IAreaShape pItem) {
		this.mItems.add(pItem);
		this.attachChild(pItem);
		this.updateItems();
	}

	public void addItem(IAreaShape pItem, int pItemNumber) {
		this.mItems.add(pItemNumber, pItem);
		this.attachChild(pItem);
		this.updateItems();
	}

	public void removeItem(IAreaShape pItem) {
		this.unregisterTouchArea(pItem);
		this.detachChild(pItem);
		this.mItems.remove(pItem);
		this.updateItems();
		// 切到最小页面
		this.moveToItem(Math.min(this.mCurrentItem, this.mItems.size() - 1));
		this.mCurrentItem = Math.max(0, this.mCurrentItem);
	}

	void removeItemWithNumber(IAreaShape pItem, final int pItemNumber) {
		// Looks the item up by index and removes it through removeItem; an index at or past the
		// end does nothing.
		if (pItemNumber < this.mItems.size()) {
			this.removeItem(this.mItems.get(pItemNumber));
		}
	}

	/**
	 * 切换当前项目到指定项目(动态)
	 */
	private void moveToItem(int itemNumber) {
		if (itemNumber >= this.mItems.size()) {
			throw new IndexOutOfBoundsException("moveToPage: " + itemNumber + " - wrong page number, out of bounds.");
		}
		mCurrentItem = itemNumber;
		float toY = this.positionForItemWithNumber(itemNumber);
		// 不让翻page，到底了
		float floorBound = Math.max(this.mItems.size() * (this.mItemHeight + this.mSpace) - this.mSpace + this.mTopPadding + this.mButtomPadding - this.mPageHeight,
				0);
		// floorBound is minus the overflow of the content beyond the viewport: 10 items of height
		// 80, space 10, paddings 20 and 20, page 600 give 900-10+40-600 = 330, so -330. Content
		// shorter than the viewport gives 0.
		floorBound *= -1;
		// Item 0 maps to minus the top padding, which is above this limit, so the scroll stops at
		// 0 and the top padding stays visible.
		if (toY > (this.mTopPadding * (-1)) - 1) {
			toY = 0;
		}
		// With the example above, item 9 would go to -830 but stops at -330.
		if (toY < floorBound) {
			toY = floorBound;
		}
		Log.i("ListScene", " formY = " + this.getY() + " toY = " + toY);
		// Dropping the modifier forces a rebuild below with the new ease function.
		if (this.mEaseFunctionDirty) {
			if (this.mMoveYModifier != null) {
				if (this.mMoveYModifierListener != null) {
					this.mMoveYModifier.removeModifierListener(this.mMoveYModifierListener);
				}
				this.unregisterEntityModifier(this.mMoveYModifier);

				this.mMoveYModifierListener = null;
				this.mMoveYModifier = null;
			}

			this.mEaseFunctionDirty = false;
		}
		if (this.mMoveYModifier == null) {
			this.mMoveYModifier = new MoveYModifier(SLIDE_DURATION_DEFAULT, this.getY(), toY, this.mEaseFunction);
			// Keeping the finished modifier registered lets the next call restart it through
			// reset.
			this.mMoveYModifier.setAutoUnregisterWhenFinished(false);
			this.registerEntityModifier(this.mMoveYModifier);
		} else {
			// Restarts from the current Y, so a new call takes over from wherever the list is.
			this.mMoveYModifier.reset(SLIDE_DURATION_DEFAULT, this.getY(), toY);
		}
	}

	/**
	 * 切换当前项目到指定项目(静态)
	 */
	public void selectItem(int itemNumber) {
		if (itemNumber >= this.mItems.size()) {
			throw new IndexOutOfBoundsException("selectPage: " + itemNumber + " - wrong page number, out of bounds.");
		}
		// Unlike moveToItem, this jumps without animating and does not clamp to the scroll bounds.
		this.setY(this.positionForItemWithNumber(itemNumber));
		mCurrentItem = itemNumber;
	}

	/**
	 * 获取指定项目在纵轴上的绝对位置
	 */
	public float positionForItemWithNumber(int pageNumber) {
		// Item n's top edge lands at the scene origin: height 80, space 10, padding 20 gives -200
		// for item 2.
		return ((pageNumber * (mItemHeight + mSpace) + mTopPadding) * (-1));
	}

	public int itemNumberForPosition(float pPosition) {
		// Rounds to the nearest item with ties going down, after removing the top padding: Y -200,
		// padding 20, stride 90 gives 2.0 and item 2.
		float pageFloat = ((-pPosition - mTopPadding) / (mItemHeight + mSpace));
		int pageNumber = (int) Math.ceil(pageFloat);

		if ((pageNumber - pageFloat) >= 0.5f) {
			pageNumber--;
		}
		pageNumber = Math.max(0, pageNumber);
		// Clamped to 0..size-1; with no items this yields -1.
		return Math.min(this.mItems.size() - 1, pageNumber);
	}

	/**
	 * 切换到下一项
	 */
	public void moveToNextItem() {
		int pageNo = this.mItems.size();
		if ((this.mCurrentItem + 1) < pageNo) {
			this.moveToItem(this.mCurrentItem + 1);
		}
	}

	/**
	 * 切换到前一项
	 */
	public void moveToPreviousItem() {
		if (this.mCurrentItem > 0) {
			this.moveToItem(this.mCurrentItem - 1);
		}
	}

	public void clearItems() {
		// Removing from the end keeps the indexes of items not yet visited unchanged.
		for (int i = this.mItems.size() - 1; i >= 0; i--) {
			final IAreaShape page = this.mItems.remove(i);
			this.detachChild(page);
			this.unregisterTouchArea(page);
		}
		// Resets the index and scroll so an empty list starts at the top.
		this.mCurrentItem = 0;
		this.setY(0);
	}

	// 是否越过边界
	private boolean isExceedBound() {
		// Uses the same limits as moveToItem: above 0 or below minus the content overflow counts
		// as out of bounds.
		if ((this.getY() > 0)
				|| (this.getY() < (Math.max(this.mItems.size() * (this.mItemHeight + this.mSpace) - this.mSpace + this.mTopPadding + this.mButtomPadding - this.mPageHeight,
						0) * (-1)))) {
			return true;
		} else {
			return false;
		}
	}

	private static enum ScrollState {
		/**
		 * IDLE covers a touch still under the slide threshold; SLIDING means the scene Y follows
		 * the finger.
		 */
		IDLE, SLIDING
	}
}
