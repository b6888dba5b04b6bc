/*
 * Runs each IAsyncCallback's workToDo on the AsyncTask background thread in argument order, then
 * passes the resulting scene to every callback's onComplete on the UI thread.
 */
package com.dormera.td.manager;

import android.os.AsyncTask;

import com.dormera.td.base.BaseScene;

public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, BaseScene> {
	
	IAsyncCallback[] _params;
	
	@Override
	protected BaseScene doInBackground(IAsyncCallback... params) {
		// Kept so onPostExecute can reach the same callbacks after the background work ends.
		_params = params;
		int count = params.length;
		
		BaseScene createdScene = null;
		for (int i = 0; i < count; i++){
			// Each call overwrites createdScene, so with two callbacks only the second one's scene
			// is returned and delivered.
			createdScene = params[i].workToDo();
        }
		return createdScene;
	}
	
	@Override
    protected void onPostExecute(BaseScene result) {
        int count = _params.length;
		for (int i = 0; i < count; i++){
			_params[i].onComplete(result);
        }
    }
	
}
