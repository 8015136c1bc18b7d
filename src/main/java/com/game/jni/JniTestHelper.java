/*
 * Bridges the native cocos2d-x game and the Android UI. Native code calls these static methods,
 * most of which pack a what code and a DialogMessage payload into a Message for the Handler stored
 * by init. The native methods carry settings and payment results back into the game.
 * SucessCallBack moves a payment result onto the GL thread before calling the matching native
 * callback. init must receive a Handler before any sending method runs, since those methods
 * dereference mHandler.
 */
package com.game.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JniTestHelper {
	public static final int GET_SDK_TYPE = 200;

	public static final int SDK_ZhanHong = 1;
	public static final int SDK_WeiMi = 2;
	public static final int SDK_ZhanSai = 3;

	// 短信发送成功1，失败2，用户取消3
	public static final int SMS_Ok = 1;
	public static final int SMS_Fail = 2;
	public static final int SMS_Cancel = 3;

	public static final int unShow_loading = 212;
	public static final int Show_loading = 211;

	public static final int SMS_MM = 10;
	public static final int SMS_UUC = 11;
	public static final int SMS_91 = 12;
	public static final int ZhengBaEnter = 301;

	private static Handler mHandler;

	public static final int SHOW_EXCHANGE = 70;

	public static final int INPUT_NAME = 60;

	public static final int SHOW_91_PauseView = 50;

	/**
	 * The Handler what codes overlap other constants in number: SHOW_TIP (1) and SHOW_LOCATION (2)
	 * equal SMS_Ok and SMS_Fail, and SHOW_SMS (3) equals SMS_Cancel. A value's meaning depends on
	 * whether it is used as a message code or a pay state.
	 */
	public static final int SHOW_SMS = 3;

	public static final int SHOW_TIP = 1;
	public static final int SHOW_DIALOG = 0;

	public static final int SHOW_LOCATION = 2;
	/**
	 * Holds the latest pay result for the queued Runnable to read. If a second call arrives before
	 * the Runnable runs, it overwrites this value, and both runs then see the later result.
	 */
	static int i_PayState;

	public static int sdk_type = 1;

	public static final boolean[] smsType = {true, false, false, true, true, true, true, true};

	public static void SucessCallBack(int val) {

		i_PayState = val;
		Log.i("cocos2d-x debug info", "java enter callback");
		// queueEvent runs the Runnable on the GL render thread, where the native callbacks are
		// invoked. Values other than 1 to 3 match no case and are ignored.
		Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForJni
				.queueEvent(new Runnable() {

					@Override
					public void run() {
						switch (i_PayState) {
						case SMS_Ok:
							smsSuccessed();
							break;
						case SMS_Fail:
							smsFail();
							break;
						case SMS_Cancel:
							smsCancel();
							break;
						}
					}
				});
	}

	public static native void ZhengBaEnterCallback();

	public static native void missingOrder(int gameId);

	public static native void smsSuccessed();

	public static native void smsCancel();

	public static native void smsFail();

	public static native void exitApp();

	public static native void setGameName(String name);

	public static native void setImeiName(String name);

	public static native void addInfoItem(String str);

	public static native void inputNameOver(String name);

	public static native void addForExchange(int wudi, int bisha, int gold);

	public static native void setNowDate(int year, int month, int day);

	public static native void setTimeGiftPrice(int num);

	public static native void setVersionCode(String version, int versionCode);

	public static native void setChannelIsMM(boolean value);

	public static native void setGps(String gps);

	public static native void setRankServerIp(String server);

	public static native void setSendStateArrayById(int id, boolean isSend);

	public static native void setIsForRace(boolean value);

	public static native void setHuoDong(boolean value);

	public static native void setIsCardViewButtonGetAll(boolean isAll);

	public static native void setIsSmallPackage(boolean isSmall);

	public static native void setIsFirstGiftShow(boolean isFirst);

	public static native void setIsHideCardViewInfo(boolean value);

	public static native void setIsSendNowByArray(boolean value);

	public static native void setIsShowQQ(boolean value);

	public static native void setIsShowExchange(boolean value);

	public static native void setIsShowInfoForIGame(boolean value);

	public static native void setIsShowSmallGift(boolean value);

	public static native void setIsShowPriceInGame(boolean value);

	public static native void setIsShowPayTip(boolean value);

	public static native void setPayMode(int value);

	public static native void setGameKey(String key);

	public static native void setIsIGame(boolean value);

	public static native void setIsMMZhengBa(boolean value);

	public static boolean openGPSSettings() {
		return false;
	}

	/**
	 * Stores the Handler that receives every Message built by this class.
	 */
	public static void init(Handler mHandler) {
		JniTestHelper.mHandler = mHandler;
	}

	/**
	 * obtainMessage binds the message to mHandler, so sendToTarget delivers it there;
	 * sendMsgToHandler(unShow_loading), for example, delivers what = 212.
	 */
	public static void sendMsgToHandler(int type) {
		Message msg = JniTestHelper.mHandler.obtainMessage();
		msg.what = type;
		msg.sendToTarget();
	}

	/**
	 * Sends the message id in the payload and leaves price, title and msg unset.
	 */
	private static void sendSmSMsgToHandler(int type, int msgId) {
		Message msg = JniTestHelper.mHandler.obtainMessage();
		msg.what = type;
		DialogMessage d = new DialogMessage();
		d.id = msgId;
		msg.obj = d;
		msg.sendToTarget();
	}

	private static void sendingSms() {
	}

	private static void inputName() {
		Message msg = JniTestHelper.mHandler.obtainMessage();
		msg.what = INPUT_NAME;
		msg.sendToTarget();
	}

	private static void ShowExchange() {
		Message msg = JniTestHelper.mHandler.obtainMessage();
		msg.what = SHOW_EXCHANGE;
		msg.sendToTarget();
	}

	/**
	 * Payment request: what is SMS_MM (10), and the DialogMessage carries the item id and its
	 * price.
	 */
	private static void sendSms(int id, int price) {
		Log.v("calbeno_sms", "enter");
		Message msg = JniTestHelper.mHandler.obtainMessage();
		msg.what = SMS_MM;

		DialogMessage d = new DialogMessage();
		d.id = id;
		d.price = price;
		msg.obj = d;
		msg.sendToTarget();
	}

	private static void goBBS() {
		sendMsgToHandler(SHOW_91_PauseView);
	}

	private static void moreGame() {
	}

	private static void EnterZhengBa() {
	}

	private static void GetNowDate() {
	}

	/**
	 * what is SHOW_DIALOG (0), and the payload carries both the title and the body text.
	 */
	private static void showTipDialog(String title, String text) {
		Message msg = JniTestHelper.mHandler.obtainMessage();
		msg.what = SHOW_DIALOG;
		DialogMessage d = new DialogMessage();
		d.title = title;
		d.msg = text;
		msg.obj = d;
		msg.sendToTarget();
	}

	private static void dismissProgress() {
		sendMsgToHandler(unShow_loading);
	}

	/**
	 * what is Show_loading (211); dismissProgress clears the indicator with what 212.
	 */
	private static void showProgress(String text) {
		Message msg = JniTestHelper.mHandler.obtainMessage();
		msg.what = Show_loading;
		DialogMessage d = new DialogMessage();
		d.msg = text;
		msg.obj = d;
		msg.sendToTarget();
	}

	public static void getLocation() {
	}

	private static void startGps() {
		getGPSInfo("ee", "ee");
	}

	static void getGPSInfo(String adata, String bdata) {

		getLocation();

	}

	public static void showTip(String text) {
		Message msg = JniTestHelper.mHandler.obtainMessage();
		msg.what = SHOW_TIP;
		DialogMessage d = new DialogMessage();
		d.msg = text;
		msg.obj = d;
		msg.sendToTarget();
	}

	/**
	 * Returns true when at least one character in U+4E00 to U+9FA5, the common CJK unified
	 * ideograph range, appears anywhere. For example, "abc中" yields true and "abc" yields false.
	 * The pattern is compiled again on each call.
	 */
	public static boolean isContainChinese(String str) {

		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * Records the SDK type and forwards the same number to native code as the pay mode; for
	 * example, setSDKType(SDK_WeiMi) sends 2.
	 */
	public static void setSDKType(int type) {
		sdk_type = type;
		setPayMode(sdk_type);
	}

}
