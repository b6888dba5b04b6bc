/*
 * FixedTimerHandler calls these on each timed tick and once its call count is reached.
 */
package com.dormera.td.updatehandler;

/**
 * 固定时间回调接口
 */
public interface IFixedTimerCallback {
	public void onTimePassed(final FixedTimerHandler pTimerHandler);
	public void onEnd(final FixedTimerHandler pTimerHandler);
}
