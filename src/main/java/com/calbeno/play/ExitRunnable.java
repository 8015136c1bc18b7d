/*
 * Queued by ExitCallback onto the GL thread; running it calls JniTestHelper.exitApp.
 */
package com.calbeno.play;

import com.game.jni.JniTestHelper;

class ExitRunnable implements Runnable {
	final ExitCallback callback;
	
	ExitRunnable(ExitCallback callback){
		this.callback = callback;
	}

	@Override
	public void run() {
		JniTestHelper.exitApp();
	}

}
