package com.game.nativelib;

import android.util.Log;

import com.game.jni.JniTestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library, as a Robolectric shadow named in robolectric.properties:
 * there is no native game. Each native that the Java code calls is recorded, name and arguments,
 * in the order it arrives, and logged.
 */
@Implements(JniTestHelper.class)
public class ShadowJniTestHelper {
	/**
	 * This list is synchronized so natives called from worker threads can record safely. Tests
	 * compare its exact strings, so record's format matters.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	static void record(String name, Object... args) {
		// Formats the entry as the name with its arguments in parentheses, joined by a comma and a
		// space, e.g. setVersionCode(1.0.0, 1); a call with no arguments gives exitApp().
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		call.append(')');
		calls.add(call.toString());
		Log.i("native", call.toString());
	}

	@Implementation
	protected static void ZhengBaEnterCallback() {
		record("ZhengBaEnterCallback");
	}

	@Implementation
	protected static void smsSuccessed() {
		record("smsSuccessed");
	}

	@Implementation
	protected static void smsCancel() {
		record("smsCancel");
	}

	@Implementation
	protected static void smsFail() {
		record("smsFail");
	}

	@Implementation
	protected static void exitApp() {
		record("exitApp");
	}

	@Implementation
	protected static void setGameName(String name) {
		record("setGameName", name);
	}

	@Implementation
	protected static void setImeiName(String name) {
		record("setImeiName", name);
	}

	@Implementation
	protected static void inputNameOver(String name) {
		record("inputNameOver", name);
	}

	@Implementation
	protected static void addForExchange(int wudi, int bisha, int gold) {
		record("addForExchange", wudi, bisha, gold);
	}

	@Implementation
	protected static void setVersionCode(String version, int versionCode) {
		record("setVersionCode", version, versionCode);
	}

	@Implementation
	protected static void setSendStateArrayById(int id, boolean isSend) {
		record("setSendStateArrayById", id, isSend);
	}

	@Implementation
	protected static void setHuoDong(boolean value) {
		record("setHuoDong", value);
	}

	@Implementation
	protected static void setIsCardViewButtonGetAll(boolean isAll) {
		record("setIsCardViewButtonGetAll", isAll);
	}

	@Implementation
	protected static void setIsSmallPackage(boolean isSmall) {
		record("setIsSmallPackage", isSmall);
	}

	@Implementation
	protected static void setIsFirstGiftShow(boolean isFirst) {
		record("setIsFirstGiftShow", isFirst);
	}

	@Implementation
	protected static void setIsHideCardViewInfo(boolean value) {
		record("setIsHideCardViewInfo", value);
	}

	@Implementation
	protected static void setIsSendNowByArray(boolean value) {
		record("setIsSendNowByArray", value);
	}

	@Implementation
	protected static void setIsShowQQ(boolean value) {
		record("setIsShowQQ", value);
	}

	@Implementation
	protected static void setIsShowExchange(boolean value) {
		record("setIsShowExchange", value);
	}

	@Implementation
	protected static void setIsShowInfoForIGame(boolean value) {
		record("setIsShowInfoForIGame", value);
	}

	@Implementation
	protected static void setIsShowSmallGift(boolean value) {
		record("setIsShowSmallGift", value);
	}

	@Implementation
	protected static void setIsShowPayTip(boolean value) {
		record("setIsShowPayTip", value);
	}

	@Implementation
	protected static void setPayMode(int value) {
		record("setPayMode", value);
	}

	@Implementation
	protected static void setGameKey(String key) {
		record("setGameKey", key);
	}

	@Implementation
	protected static void setIsMMZhengBa(boolean value) {
		record("setIsMMZhengBa", value);
	}
}
