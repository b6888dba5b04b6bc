/*
 * Implements IAsyncCallback with a workToDo that returns null and an onComplete that does nothing.
 */
package com.dormera.td.manager;

import com.dormera.td.base.BaseScene;

public class AsyncLoadSceneTask implements IAsyncCallback {
	
	private static final String TAG = AsyncLoadSceneTask.class.getName();

	@Override
	public BaseScene workToDo() {
		return null;
	}

	@Override
	public void onComplete(BaseScene pScene) {
		
	}

}
