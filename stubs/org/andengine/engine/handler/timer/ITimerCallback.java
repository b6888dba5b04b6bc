/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
