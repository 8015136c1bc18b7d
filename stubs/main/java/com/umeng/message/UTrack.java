package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the push SDK's click tracking: nothing is sent; each click is logged.
 */
public class UTrack {
	private static UTrack instance;

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(UMessage msg, boolean fromNotification) {
		Log.i("UTrack", "trackMsgClick " + msg.custom);
	}
}
