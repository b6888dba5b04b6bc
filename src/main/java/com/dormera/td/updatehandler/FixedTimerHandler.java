/*
 * Fires a callback once after an initial delay, then once per fixed interval until a maximum count
 * is reached, driven by the frame times AndEngine passes to onUpdate. Leftover time carries across
 * frames, so one long frame can fire several callbacks at once. After the count is reached, onEnd
 * is called on every further update.
 */
package com.dormera.td.updatehandler;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * 固定时间处理器
 */
public class FixedTimerHandler implements IUpdateHandler {
	
	private static final String TAG = FixedTimerHandler .class.getName();
	
	private float mTimerSeconds;
	private float mDelayTimerSeconds;
	private int mMaxCallCount;
	private float mTimerSecondsElapsed;
	
	protected int mCallCount;
	
	protected final IFixedTimerCallback mTimerCallback;
	
	public FixedTimerHandler(float pTimerSeconds, float pDelayTime, int pMaxCount, IFixedTimerCallback pTimerCallback) {
		// A zero or negative interval would keep the catch-up loop below from ever ending.
		if(pTimerSeconds <= 0) {
			throw new IllegalStateException("pTimerSeconds must be > 0!");
		}
		
		mTimerSeconds = pTimerSeconds;
		mDelayTimerSeconds = pDelayTime;
		mMaxCallCount = pMaxCount;
		mCallCount = 0;

		mTimerCallback = pTimerCallback;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		mTimerSecondsElapsed += pSecondsElapsed;
		// 还未发生过回调
		if (mCallCount < 1) {
			// 未到回调时间
			if (mTimerSecondsElapsed < mDelayTimerSeconds) {
				return;
			}
			// 将回调计数加一次
			mCallCount++;
			// 减去本次回调的时间，计算剩余时间中，是否还能再次发生回调
			mTimerSecondsElapsed -= mDelayTimerSeconds;
			mTimerCallback.onTimePassed(this);
		}
		// 剩余的时间比单次回调的时间要大，且未达到最大回调次数
		while (mTimerSecondsElapsed >= mTimerSeconds && mCallCount < mMaxCallCount) {
			// 将回调计数加一次
			mCallCount++;
			// 减去本次回调的时间，计算剩余时间中，是否还能再次发生回调
			mTimerSecondsElapsed -= mTimerSeconds;
			mTimerCallback.onTimePassed(this);
		}
		//执行结束回调
		if (mCallCount >= mMaxCallCount) {
			mTimerCallback.onEnd(this);
		}
	}
	
	/**
	 * 获取执行次数
	 * @return
	 */
    public int getCallCount() {
    	return mCallCount;
    }
	
	@Override
	public void reset() {
	    // Only the elapsed time is cleared. mCallCount keeps its value, so the initial delay is
	    // not replayed.
	    mTimerSecondsElapsed = 0;
	}
}
