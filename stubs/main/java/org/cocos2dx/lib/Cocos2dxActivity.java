package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's Java activity: no engine, no native library is loaded.
 * It only shows the view that the game's onCreateView() returns.
 */
public abstract class Cocos2dxActivity extends Activity {

	public abstract Cocos2dxGLSurfaceView onCreateView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}
}
