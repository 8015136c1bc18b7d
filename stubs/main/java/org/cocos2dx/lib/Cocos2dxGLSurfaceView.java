package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's GL view: no renderer and no GL thread. What queueEvent is
 * given runs on the main looper in place of the GL thread.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceViewForJni;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		mCocos2dxGLSurfaceViewForJni = this;
	}

	@Override
	public void queueEvent(Runnable r) {
		mainHandler.post(r);
	}
}
