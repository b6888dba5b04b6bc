/*
 * Draws a prop's selection button with five small markers showing how many uses have been spent,
 * and hands out new prop instances. Each newProp call counts a use, disables the button once the
 * type's count is reached and builds the matching BaseProp subclass. Touch handling and setEnabled
 * both go through changeState, which picks the normal or disabled tile and shrinks the button
 * while pressed. A per-frame handler keeps the markers in step with mUsedCount.
 */
package com.dormera.td.prop.base;

import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.prop.BombProp;
import com.dormera.td.prop.FireProp;
import com.dormera.td.prop.LandmineProp;
import com.dormera.td.prop.PoisonProp;
import com.dormera.td.prop.SnowProp;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PropSlot extends TiledSprite
{
	private static final String TAG = PropSlot.class.getName();

	private static final float DEFAULT_UNSELECTED_SCALE = 1f;// 未选择规模
	private static final float DEFAULT_SELECTE_DSCALE = 0.8f;// 已选择规模

	public static final float DEFAULT_WIDTH = 80;// 默认宽度
	public static final float DEFAULT_HEIGHT = 80;// 默认高度
	public static final float BLOOD_POS_Y = 66;// 血量y坐标
	/**
	 * One x position per marker, right to left, for the five markers built in the constructor.
	 */
	public static final float[] BLOOD_POS_X = { 64, 48, 32, 16, 0 };// 血量坐标

	private int mUsedCount = 0;// 计数
	private boolean mEnabled = true;// 是否有效
	private State mState = State.NORMAL;// 状态
	private int mStateCount = 2;// 状态数
	private PropType mPropSlotType;// 道具类型
	private IUpdateHandler mRefreshHandler;// 更新
	private ArrayList<AnimatedSprite> mBloodList;// 动画精灵列表

	public static enum State
	{
		NORMAL, PRESSED, DISABLED;// 正常,已按住,已失效
	}

	public PropSlot(float pX, float pY, PropType pPropslotType)
	{
		super(
				pX,
				pY,
				new TiledTextureRegion(ResourcesManager.getInstance().mPropSlotTexture, new ITextureRegion[] { ResourcesManager.getInstance().mPropSlot.get(pPropslotType.mBtnNormalTextureID),
						ResourcesManager.getInstance().mPropSlot.get(pPropslotType.mBtnDisableTextureID) }),
				ResourcesManager.getInstance().vbom);
		mPropSlotType = pPropslotType;
		setWidth(DEFAULT_WIDTH);
		setHeight(DEFAULT_HEIGHT);

		mBloodList = new ArrayList<AnimatedSprite>(5);
		// Each marker gets two tiles from the prop-slot texture: tile 0 is region 16 and tile 1 is
		// region 15.
		for (int i = 0; i < 5; i++)
		{
			mBloodList.add(new AnimatedSprite(BLOOD_POS_X[i], BLOOD_POS_Y, new TiledTextureRegion(ResourcesManager.getInstance().mPropSlotTexture, new ITextureRegion[] { ResourcesManager.getInstance().mPropSlot
					.get(16), ResourcesManager.getInstance().mPropSlot.get(15) }), ResourcesManager.getInstance().vbom));
			attachChild(mBloodList.get(i));
		}

		mRefreshHandler = new IUpdateHandler()
		{
			@Override
			public void reset()
			{
			}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				// Runs every frame: markers below mUsedCount show tile 1 and the rest tile 0; with
				// mUsedCount 2, the markers at x 64 and 48 switch.
				for (int i = 0; i < mBloodList.size(); i++)
				{
					// 小于已使用数量
					if (i < mUsedCount)
					{
						mBloodList.get(i).setCurrentTileIndex(1);
					}
					// 不小于已使用数量
					else
					{
						mBloodList.get(i).setCurrentTileIndex(0);
					}
				}
			}
		};
		registerUpdateHandler(mRefreshHandler);
	}

	/** 概述：隐藏进度条 */
	public void hideBlood()
	{
		for (int i = 0; i < mBloodList.size(); i++)
		{
			mBloodList.get(i).setVisible(false);
		}
	}

	public PropType getPropSlotType()
	{
		return mPropSlotType;
	}

	public BaseProp newProp(float pX, float pY)
	{
		mUsedCount++;
		// All listed types have count 5, so the first four calls keep the button enabled and the
		// fifth (5 > 5 is false) disables it; the prop is still built on that call.
		mEnabled = mPropSlotType.count > mUsedCount;

		setEnabled(mEnabled);

		BaseProp prop = null;
		switch (mPropSlotType)
		{
		case BOMB_PROP:
			prop = new BombProp(pX, pY);
			break;
		case SNOW_PROP:
			prop = new SnowProp(pX, pY);
			break;
		case FIRE_PROP:
			prop = new FireProp(pX, pY);
			break;
		case LANDMINE_PROP:
			prop = new LandmineProp(pX, pY);
			break;
		case POISON_PROP:
			prop = new PoisonProp(pX, pY);
			break;
		// A type not listed here leaves prop null, and the use has already been counted.
		default:
			break;
		}
		return prop;
	}

	/**
	 * 概述：是否有效
	 * @return
	 */
	public boolean isEnabled()
	{
		return mEnabled;
	}

	/**
	 * 概述：设置是否有效
	 * @param pEnabled
	 */
	public void setEnabled(boolean pEnabled)
	{
		mEnabled = pEnabled;
		// Enabling only leaves DISABLED; a NORMAL or PRESSED button keeps its state.
		if (mEnabled && mState == State.DISABLED)
		{
			changeState(State.NORMAL);
		}
		else if (!mEnabled)
		{
			changeState(State.DISABLED);
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// While disabled, every touch just keeps the DISABLED state.
		if (!isEnabled())
		{
			changeState(State.DISABLED);// 失效
		}
		else if (pSceneTouchEvent.isActionDown())// 按下
		{
			// Handle the "pressed" state only when it's actually pressed, i.e. only for ACTION_DOWN
			changeState(State.PRESSED);
		}
		else
		{
			if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))// 取消或移出
			{
				// The event was moved outside the surface of the Rectangle
				// or a cancel-event occurred. Make the button normal again.
				changeState(State.NORMAL);
			}
			else if (pSceneTouchEvent.isActionUp())
			{
				if (mState == State.PRESSED)
				{
					// The Rectangle was released, so handle the click
					changeState(State.NORMAL);
				}
			}
		}
		// The touch is never consumed, so the scene may also pass it on.
		return false;// 不消费
	}

	/**
	 * 概述：改变按钮状态
	 * @param pState
	 */
	private void changeState(State pState)
	{
		if (pState != mState)// 状态不同
		{
			mState = pState;

			if (mState == State.DISABLED)
			{
				setCurrentTileIndex(mStateCount - 1);// 失效瓦片
			}
			else
			{
				int index = 0;
				// With mStateCount 2 this picks mUsedCount only when it is 0 and otherwise
				// mStateCount - 2, so the normal tile index is 0 for any non-negative count; e.g.
				// mUsedCount 3 gives 1 > 3 false and index 0.
				if (mStateCount - 1 > mUsedCount)
				{
					index = mUsedCount;
				}
				else
				{
					index = mStateCount - 2;
				}
				if (index <= -1)// 索引是否越界
				{
					index = 0;
				}
				setCurrentTileIndex(index);// 设置瓦片索引
			}

			// Pressed shrinks the button to 0.8; every other state restores full scale.
			if (mState == State.PRESSED)
			{
				setScale(DEFAULT_SELECTE_DSCALE);// 设置缩放
			}
			else
			{
				setScale(DEFAULT_UNSELECTED_SCALE);// 设置缩放
			}
		}
	}

	/**
	 * 概述：获取X轴方向偏移
	 * @return
	 */
	public float getXHandleOffset()
	{
		// At the default 80x80 size this gives 60, and getYHandleOffset gives 40.
		return getWidth() / 2 * 1.5f;
	}

	/**
	 * 概述：获取Y轴方向偏移
	 * @return
	 */
	public float getYHandleOffset()
	{
		return getHeight() / 2;
	}
}
