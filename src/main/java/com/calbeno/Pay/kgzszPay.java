package com.calbeno.Pay;

import android.app.Activity;
import android.util.Log;

import com.game.jni.SIMCardInfo;

import cn.cmgame.billing.api.GameInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game's pay module. It keeps one code table a pay channel, in the order 0 jd, 1 mm, 2 wo,
 * 3 kg, and charges an item through the first channel in use that serves the SIM's carrier.
 */
public class kgzszPay {
	static kgzszPay _globalPointer = null;
	String mAppName;
	List<Map<Integer, String>> mCodes = new ArrayList<Map<Integer, String>>();
	boolean[] mPayUsing = {true, true, true, true};
	boolean mDebugMode = false;

	public static kgzszPay GetInstance() {
		if (_globalPointer == null) {
			_globalPointer = new kgzszPay();
		}
		return _globalPointer;
	}

	public void SetPayUsing(int channel, boolean using) {
		mPayUsing[channel] = using;
	}

	public void init(Activity activity, String appName, String gameId, String channelId, String appId,
			String appKey, Map<Integer, String> jd_code, Map<Integer, String> mm_code,
			Map<Integer, String> wo_code, Map<Integer, String> kg_code) {
		mAppName = appName;
		mCodes.clear();
		mCodes.add(jd_code);
		mCodes.add(mm_code);
		mCodes.add(wo_code);
		mCodes.add(kg_code);
	}

	public void setDebugMode(boolean debug) {
		mDebugMode = debug;
	}

	/**
	 * Answers callback with 1 paid, 2 failed, 3 cancelled, or 5 when no channel in use serves
	 * the SIM's carrier (1 jd then mm, 2 wo, 3 kg) with a code for this id.
	 */
	public void Pay(Activity activity, int id, String itemName, int price, final PayCallBack callback) {
		int[] channels;
		switch (new SIMCardInfo(activity).getProvidersCode()) {
		case 1:
			channels = new int[] {0, 1};
			break;
		case 2:
			channels = new int[] {2};
			break;
		case 3:
			channels = new int[] {3};
			break;
		default:
			channels = new int[0];
			break;
		}
		for (int channel : channels) {
			String code = mCodes.get(channel).get(id);
			if (mPayUsing[channel] && code != null && !code.equals("")) {
				if (mDebugMode) {
					Log.v("kgzszPay", mAppName + " channel " + channel + " code " + code + " " + itemName + " " + price);
				}
				GameInterface.doBilling(activity, code, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int result, String payCode) {
						if (result == GameInterface.BILLING_RESULT_SUCCESS) {
							callback.PayCallback(1);
						} else if (result == GameInterface.BILLING_RESULT_CANCELLED) {
							callback.PayCallback(3);
						} else {
							callback.PayCallback(2);
						}
					}
				});
				return;
			}
		}
		callback.PayCallback(5);
	}

	public void destroy() {
		mCodes.clear();
	}
}
