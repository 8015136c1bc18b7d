package com.umeng.message;

/**
 * Stand-in for the push SDK's unregister callback.
 */
public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
