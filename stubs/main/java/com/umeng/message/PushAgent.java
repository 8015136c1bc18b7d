package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the push SDK's agent: no push service is reached. It keeps the handlers and
 * callbacks it is given, and enable() registers this install at once under a new id.
 */
public class PushAgent {
	private static PushAgent instance;
	private boolean debugMode;
	private String registrationId;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;
	private IUmengRegisterCallback registerCallback;
	private IUmengUnregisterCallback unregisterCallback;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return notificationClickHandler;
	}

	public void setRegisterCallback(IUmengRegisterCallback callback) {
		registerCallback = callback;
	}

	public void setUnregisterCallback(IUmengUnregisterCallback callback) {
		unregisterCallback = callback;
	}

	public void enable() {
		if (registrationId == null) {
			// The id is a random UUID made here on the first call and kept for later calls; the
			// real SDK gets its device token from its push server.
			registrationId = UUID.randomUUID().toString();
		}
		if (debugMode) {
			Log.d("PushAgent", "registered " + registrationId);
		}
		if (registerCallback != null) {
			registerCallback.onRegistered(registrationId);
		}
	}
}
