/*
 * Lays pages out side by side along X and scrolls the whole scene horizontally to show one page at
 * a time. The scene registers itself as its own touch listener: a drag follows the finger once it
 * passes the slide threshold, and on release it picks the neighbouring or current page and
 * animates there through moveToPage. The pages list, the current index and the X position are
 * shared by layout (updatePages), position/index conversion and the touch code. A single
 * MoveXModifier is reused for every animation and rebuilt only after setEaseFunction; it also
 * keeps lastX in step and reports start and finish to the optional page listener.
 */
package com.dormera.td.extra;

import com.dormera.td.utils.LogUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * 水平滑动场景
 */
public class HorizontalScrollScene extends Scene implements IOnSceneTouchListener {

	/**
	 * Tag for the verbose log lines written on every touch and page change.
	 */
	private static final String TAG = HorizontalScrollScene.class.getName();
	// ==== 常量 =========================================================================
	// 默认最小滑动距离
	private static final float MINIMUM_TOUCH_LENGTH_TO_SLIDE_DEFAULT = 30;
	// 默认翻页滑动距离
	private static final float MINIMUM_TOUCH_LENGTH_TO_CHANGE_PAGE_DEFAULT = 100;
	// 默认翻页时间
	private static final float SLIDE_DURATION_DEFAULT = 0.3f;

	// ====枚举===========================================================================
	// 滚动状态,未滑动中,滑动中 二个状态
	private static enum ScrollState {
		/**
		 * IDLE covers a touch that has not yet moved past mMinimumTouchLengthToSlide; SLIDING
		 * means the scene X follows the finger.
		 */
		IDLE, SLIDING
	}

	// ==== 字段 ===========================================================================

	// 所有页面
	private SmartList<IAreaShape> mPages = new SmartList<IAreaShape>();

	/**
	 * The page stride is mPageWidth minus mOffset, both in layout and in the position/index
	 * conversions.
	 */
	private float mPageWidth;

	private float mPageHeight;

	// 当前状态
	private ScrollState mState;

	// 上次坐标(绝对坐标,相对于屏幕左上角)
	private float lastX;

	// 触摸开始位置
	private float mStartSwipe;

	// 最小的滑动距离(超过此距离判定为页面滑动,否则为page场景内的滑动)
	private float mMinimumTouchLengthToSlide;

	// 最小滑动距离，超此距离切换到对应页面 (绝对位置,相对于屏幕左上角)
	private float mMinimumTouchLengthToChagePage;

	// 当前页面位置
	private int mCurrentPage;

	/**
	 * Linear by default; it is read only when a new MoveXModifier is built.
	 */
	private IEaseFunction mEaseFunction;

	// 缓动函数被修改，需要重建移动修改器
	private boolean mEaseFunctionDirty = false;

	// 修改X属性
	private MoveXModifier mMoveXModifier;
	/**
	 * Subtracted from the page width to get the stride: width 800 and offset 50 place page 2 at x
	 * 1500. Changing it does not move pages already added until updatePages runs.
	 */
	private float mOffset;

	// 修改X属性监听
	private IModifier.IModifierListener<IEntity> mMoveXModifierListener;

	/**
	 * Only one listener is kept; registering another replaces it, and the modifier callbacks read
	 * this field at the time they fire.
	 */
	private IOnScrollScenePageListener mOnScrollScenePageListener;

	/**
	 * The scene listens to its own touches, so onSceneTouchEvent(Scene, TouchEvent) below drives
	 * all swiping.
	 */
	public HorizontalScrollScene(float pageWidth, float pageHeight, float pMinimumTouchLengthToSlide, float pMinimumTouchLengthToChangePage) {
		this.mPageWidth = pageWidth;
		this.mPageHeight = pageHeight;
		this.mMinimumTouchLengthToSlide = pMinimumTouchLengthToSlide;
		this.mMinimumTouchLengthToChagePage = pMinimumTouchLengthToChangePage;
		this.mEaseFunction = EaseLinear.getInstance();
		this.setOnSceneTouchListener(this);
		mCurrentPage = 0;
	}

	/**
	 * Width and height start at 0 here, so every page stride is 0 until setPageWidth is called and
	 * updatePages repositions the pages.
	 */
	public HorizontalScrollScene() {
		this(0, 0, MINIMUM_TOUCH_LENGTH_TO_SLIDE_DEFAULT, MINIMUM_TOUCH_LENGTH_TO_CHANGE_PAGE_DEFAULT);
	}

	public HorizontalScrollScene(float pageWidth, float pageHeight) {
		this(pageWidth, pageHeight, MINIMUM_TOUCH_LENGTH_TO_SLIDE_DEFAULT, MINIMUM_TOUCH_LENGTH_TO_CHANGE_PAGE_DEFAULT);
	}

	public int getPagesCount() {
		return this.mPages.size();
	}

	public float getPageWidth() {
		return mPageWidth;
	}

	public float getPageHeight() {
		return mPageHeight;
	}

	public void registerScrollScenePageListener(IOnScrollScenePageListener pOnScrollScenePageListener) {
		this.mOnScrollScenePageListener = pOnScrollScenePageListener;
	}

	/**
	 * Marks the cached modifier for rebuilding; the new curve takes effect on the next moveToPage.
	 */
	public void setEaseFunction(IEaseFunction pEaseFunction) {
		this.mEaseFunction = pEaseFunction;
		this.mEaseFunctionDirty = true;
	}

	/**
	 * Pages already laid out keep their positions until updatePages is called.
	 */
	public void setPageWidth(float pageWidth) {
		this.mPageWidth = pageWidth;
	}

	public void setPageHeight(float pageHeight) {
		this.mPageHeight = pageHeight;
	}

	public void setOffset(float offset) {
		this.mOffset = offset;
	}

	public void setMinimumLengthToSlide(float pMinimumTouchLengthToSlide) {
		this.mMinimumTouchLengthToSlide = pMinimumTouchLengthToSlide;
	}

	public void setMinimumLengthToChangePage(float pMinimumTouchLengthToChangePage) {
		this.mMinimumTouchLengthToChagePage = pMinimumTouchLengthToChangePage;
	}

	public boolean isSlide() {
		return (this.mState == ScrollState.SLIDING);
	}

	public boolean isFirstPage(IAreaShape pPage) {
		return this.mPages.getFirst().equals(pPage);
	}

	public boolean isLastPage(IAreaShape pPage) {
		return this.mPages.getLast().equals(pPage);
	}

	/**
	 * 获取当前页面
	 */
	public IAreaShape getCurrentPage() {
		// Throws if no page exists at mCurrentPage, for example when the scene is empty.
		return this.mPages.get(this.mCurrentPage);
	}

	public IAreaShape getPageByIndex(int index) {
		// Returns null instead of throwing for an index outside 0..size-1.
		return ((index >= 0) && (index < mPages.size())) ? mPages.get(index) : null;
	}

	/**
	 * 获取当前页面编号
	 */
	public int getCurrentPageNumber() {
		return mCurrentPage;
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// On cancel or release, every registered touch area is sent the event with local
		// coordinates 0,0, so areas the finger is no longer over still receive the release.
		boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionUp()) {
			final SmartList<ITouchArea> touchAreas = this.getTouchAreas();
			final int touchAreaCount = touchAreas.size();

			for (int i = 0; i < touchAreaCount; i++) {
				final ITouchArea touchArea = touchAreas.get(i);
				touchArea.onAreaTouched(pSceneTouchEvent, 0, 0);
			}
		}
		return handled;
	}

	/**
	 * 场景Touch响应
	 */
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Reports the event as handled unless a move stays under the slide threshold or the action
		// is not down, move, up or cancel.
		boolean handled = true;
		float now = pSceneTouchEvent.getX();
		LogUtils.v(null, TAG, "lastX = %s， now = %s", lastX, now);
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mStartSwipe = now;
			// lastX is the scene X at touch-down, not a finger coordinate; a drag offsets from it.
			lastX = this.getX();
			mState = ScrollState.IDLE;
			break;
		case TouchEvent.ACTION_MOVE:
			// When the threshold is first reached, mStartSwipe is reset to the current finger X so
			// the scene does not jump by the threshold distance.
			if (this.mState != ScrollState.SLIDING && Math.abs(now - mStartSwipe) >= mMinimumTouchLengthToSlide) {
				mState = ScrollState.SLIDING;
				mStartSwipe = now;
			} else if (this.mState == ScrollState.SLIDING) {
				float offsetX = (now - mStartSwipe);
				// Example: lastX -800, start 400, finger at 350 gives X -850, dragging the pages
				// left.
				this.setX(lastX + offsetX);
			} else {
				// An unhandled small move lets taps on the pages be treated as page input rather
				// than a swipe.
				handled = false;
			}
			break;
		case TouchEvent.ACTION_CANCEL:
		case TouchEvent.ACTION_UP:
			if (this.mState == ScrollState.SLIDING) {
				int selectedPage = this.mCurrentPage;
				// delta is measured from where sliding began, not from the touch-down point.
				float delta = now - mStartSwipe;
				if (Math.abs(delta) >= mMinimumTouchLengthToChagePage) {
					// A leftward drag (negative delta) goes to the next page and a rightward one
					// to the previous page, never past either end. With threshold 100, sliding
					// from 500 to 380 gives delta -120 and page n+1; a drag of 60 snaps back to
					// the current page.
					if ((delta < 0) && (selectedPage < (this.mPages.size() - 1))) {
						selectedPage++;
					} else if ((delta > 0) && (selectedPage > 0)) {
						selectedPage--;
					}
				}
				// Runs even when the page does not change, animating the scene back from the
				// dragged X.
				this.moveToPage(selectedPage);
			}
			// Reset on every release, so isSlide reports false once the finger is lifted.
			mState = ScrollState.IDLE;
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	public void updatePages() {
		int i = 0;
		for (IAreaShape page : mPages) {
			// Page i sits at i times the stride on the scene's X axis, with y always 0.
			page.setPosition(i * (mPageWidth - mOffset), 0);
			i++;
		}
	}

	public void addPage(IAreaShape pPage) {
		this.mPages.add(pPage);
		this.attachChild(pPage);
		this.updatePages();
	}

	public void addPage(IAreaShape pPage, int pPageNumber) {
		this.mPages.add(pPageNumber, pPage);
		this.attachChild(pPage);
		this.updatePages();
	}

	public void removePage(IAreaShape pPage) {
		this.unregisterTouchArea(pPage);
		this.detachChild(pPage);
		this.mPages.remove(pPage);
		this.updatePages();
		// 切到最小页面
		this.mCurrentPage = Math.max(0, Math.min(this.mCurrentPage, this.mPages.size() - 1));
		if (this.mPages.size() > 0) {
			this.moveToPage(mCurrentPage);
		}
	}

	void removePageWithNumber(IAreaShape pPage, final int pPageNumber) {
		// Looks the page up by index and removes it through removePage; an index at or past the
		// end does nothing.
		if (pPageNumber < this.mPages.size()) {
			this.removePage(this.mPages.get(pPageNumber));
		}
	}

	/**
	 * 切换当前页面到指定页面(动态)
	 */
	public void moveToPage(int pageNumber) {
		LogUtils.v(null, TAG, "切换到页面： %s", pageNumber);
		// Only the upper bound is checked here.
		if (pageNumber >= this.mPages.size()) {
			throw new IndexOutOfBoundsException("moveToPage: " + pageNumber + " - wrong page number, out of bounds.");
		}
		// The index is updated before the animation starts, so getCurrentPageNumber and the
		// listener callbacks already see the target page.
		mCurrentPage = pageNumber;
		float toX = this.positionForPageWithNumber(pageNumber);
		// Dropping the modifier and its page listener forces both to be rebuilt below with the new
		// ease function.
		if (this.mEaseFunctionDirty) {
			if (this.mMoveXModifier != null) {
				if (this.mMoveXModifierListener != null) {
					this.mMoveXModifier.removeModifierListener(this.mMoveXModifierListener);
				}
				this.unregisterEntityModifier(this.mMoveXModifier);

				this.mMoveXModifierListener = null;
				this.mMoveXModifier = null;
			}

			this.mEaseFunctionDirty = false;
		}
		// Remembered so the lastX listener is attached only once per modifier instance, although a
		// listener object is created on every call.
		final boolean newModifier = (this.mMoveXModifier == null);
		if (this.mMoveXModifier == null) {
			this.mMoveXModifier = new MoveXModifier(SLIDE_DURATION_DEFAULT, this.getX(), toX, this.mEaseFunction);
			// Keeping the finished modifier registered lets the next call reuse it through reset
			// instead of registering a new one.
			this.mMoveXModifier.setAutoUnregisterWhenFinished(false);
			this.registerEntityModifier(this.mMoveXModifier);
		} else {
			// Restarts from the current X, so an animation interrupted by a new call continues
			// from wherever the scene is.
			this.mMoveXModifier.reset(SLIDE_DURATION_DEFAULT, this.getX(), toX);
		}

		// When the slide ends, lastX takes the final scene X.
		IEntityModifier.IEntityModifierListener moveListener = new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				lastX = HorizontalScrollScene.this.getX();
			}
		};
		if (newModifier) {
			this.mMoveXModifier.addModifierListener(moveListener);
		}

		if (mOnScrollScenePageListener != null) {
			// Attached once per modifier; the callbacks read mCurrentPage when they fire, so they
			// report the most recent target.
			if (mMoveXModifierListener == null) {
				this.mMoveXModifierListener = new IModifier.IModifierListener<IEntity>() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						mOnScrollScenePageListener.onMoveToPageStarted(mCurrentPage);
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						mOnScrollScenePageListener.onMoveToPageFinished(mCurrentPage);
					}
				};

				this.mMoveXModifier.addModifierListener(this.mMoveXModifierListener);
			}
		}
	}

	/**
	 * 切换当前页面到指定页面(静态)
	 */
	public void selectPage(int pageNumber) {
		if (pageNumber >= this.mPages.size()) {
			throw new IndexOutOfBoundsException("selectPage: " + pageNumber + " - wrong page number, out of bounds.");
		}
		// Sets X directly without animating.
		this.setX(this.positionForPageWithNumber(pageNumber));
		mCurrentPage = pageNumber;
	}

	/**
	 * 获取指定页面在横轴上的绝对位置
	 */
	public float positionForPageWithNumber(int pageNumber) {
		// Example: stride 750 puts page 2 at scene X -1500, which brings that page to the scene
		// origin.
		return ((pageNumber * (mPageWidth - mOffset)) * (-1));
	}

	/**
	 * 根据X坐标获取当前所在页码
	 */
	public int pageNumberForPosition(float pPosition) {
		// Rounds to the nearest page with ties going down: with stride 750, X -1100 gives 1.47,
		// ceil 2, difference 0.53, so page 1; X -1200 gives 1.6 and page 2.
		float pageFloat = ((-pPosition) / (mPageWidth - mOffset));
		int pageNumber = (int) Math.ceil(pageFloat);

		if ((pageNumber - pageFloat) >= 0.5f) {
			pageNumber--;
		}
		pageNumber = Math.max(0, pageNumber);
		// The result is clamped to 0..size-1; with no pages this yields -1.
		return Math.min(this.mPages.size() - 1, pageNumber);
	}

	/**
	 * 获取指定页面的索引值
	 */
	public int getPageIndex(IAreaShape pPageArea) {
		// Compares by identity, not equals, and returns -1 when the page is absent.
		int index = -1;
		for (int i = 0; i < this.mPages.size(); i++) {
			if (this.mPages.get(i) == pPageArea) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 切换到下一页
	 */
	public void moveToNextPage() {
		int pageNo = this.mPages.size();
		if ((this.mCurrentPage + 1) < pageNo) {
			this.moveToPage(this.mCurrentPage + 1);
		}
	}

	/**
	 * 切换到前一页
	 */
	public void moveToPreviousPage() {
		if (this.mCurrentPage > 0) {
			this.moveToPage(this.mCurrentPage - 1);
		}
	}

	public void clearPages() {
		// Removing from the end keeps the indexes of pages not yet visited unchanged.
		for (int i = this.mPages.size() - 1; i >= 0; i--) {
			final IAreaShape page = this.mPages.remove(i);
			this.detachChild(page);
			this.unregisterTouchArea(page);
		}
	}

	/**
	 * Both callbacks receive the scene's current page index as it stands when the slide animation
	 * starts or finishes.
	 */
	public static interface IOnScrollScenePageListener {
		public void onMoveToPageStarted(int pPageNumber);

		public void onMoveToPageFinished(int pPageNumber);
	}

}
