package com.example.umpush;

import android.content.Context;

import com.umeng.message.PushAgent;

public class MyPush {

	/**
	 * Turns push on for the app; registering reaches the callback that MyApplication set.
	 */
	public static void startPush(Context context) {
		PushAgent.getInstance(context).enable();
	}
}
