package com.game.jni;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.umpush.MyApplication;

public class Tools {

	/**
	 * The id of a resource in the app's own package, or -1 when there is none.
	 */
	public static int getId(Context context, String type, String name) {
		int id = MyApplication.getId(context, name, type);
		return id == 0 ? -1 : id;
	}

	/**
	 * Whether a network is connected now.
	 */
	public static boolean checkInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
