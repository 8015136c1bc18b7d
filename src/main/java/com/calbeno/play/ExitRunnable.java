package com.calbeno.play;

import com.game.jni.JniTestHelper;

/**
 * Ends the game on whichever thread runs it; it is queued onto the GL thread.
 */
class ExitRunnable implements Runnable {
	final ExitCallback callback;
	
	ExitRunnable(ExitCallback v){
		callback = v;
	}

	@Override
	public void run() {
		JniTestHelper.exitApp();
	}

}
