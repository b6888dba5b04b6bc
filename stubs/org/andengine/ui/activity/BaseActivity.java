/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.ui.activity;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
