/*
 * Contract for AsyncTaskLoader: workToDo builds a scene in the background, and onComplete receives
 * it afterwards.
 */
package com.dormera.td.manager;

import com.dormera.td.base.BaseScene;

public interface IAsyncCallback {
    public BaseScene workToDo();
    public void onComplete(BaseScene pScene);
}
