/*
 * Exit callback for GameInterface: cancelling does nothing, while confirming queues an
 * ExitRunnable onto the Cocos2d-x GL thread so JniTestHelper.exitApp runs there.
 */
package com.calbeno.play;

import android.os.Handler;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class ExitCallback implements GameInterface.GameExitCallback {
	final Handler handler;
	
	ExitCallback(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void onCancelExit()
	{
	}

	@Override
	public void onConfirmExit() {
		// 在GL线程中退出游戏
		Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForJni.queueEvent(new ExitRunnable(this));
	}
}
