/*
 * Tracks redemption codes and their states. init reads a code list from an asset and restores each
 * byte by subtracting its index mod 10. It then parses the list into CodeMap and overlays the
 * codes already stored as redeemed in the SharedPreferences file "exchange_data". checkCode
 * reports a code's state, and change_and_save marks a code redeemed both in memory and on disk.
 * init must run first, because the other methods use mActivity.
 */
package com.game.jni;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Exchange {
	Activity mActivity;
	static Exchange _globalPointer = null;
	/**
	 * Maps each code to its state string, where "1" means redeemed.
	 */
	Map<String, String> CodeMap = new HashMap<String, String>();

	public static Exchange GetInstance() {
		if (_globalPointer == null) {
			_globalPointer = new Exchange();
		}

		return _globalPointer;
	}

	public void change_and_save(String s) {
		CodeMap.put(s, "1");
		SharedPreferences preferences = mActivity.getSharedPreferences(
				"exchange_data", Activity.MODE_PRIVATE);
		preferences.edit().putString(s, "1").commit();
	}

	/**
	 * Returns 1 for a redeemed code and 0 for a code stored as "0". It returns 2 for an unknown
	 * code or for any other stored value.
	 */
	public int checkCode(String _code) {
		String state = CodeMap.get(_code);
		Log.v("bm_code", state + "  _code:" + _code);
		if (state == null) {
			return 2;
		} else {
			if (state.equals("1")) {
				return 1;
			} else if (state.equals("0")) {
				return 0;
			}
		}
		return 2;
	}

	// 初始化
	public void init(Activity activity) {
		mActivity = activity;
		String result = "";

		boolean isgood = false;
		// 读入assets文件夹中的exchange_code.bin文件
		try (InputStream is = activity.getAssets()
					.open("exchange_code.bin")) {

			// available() sizes the buffer, and a single read() fills it.
			byte[] all = new byte[is.available()];
			is.read(all);
			// 每个字节减去其位置对10取余的值进行还原
			for (int i = 0; i < all.length; i++) {
				// For example, the byte at index 13 has 3 subtracted and the byte at index 20 has
				// 0 subtracted.
				all[i] -= i % 10;
			}
			result = new String(all);

			isgood = true;
		} catch (IOException e) {
			e.printStackTrace();
			isgood = false;
		}

		if (isgood) {
			// Entries are split on '&' and each key from its value on '|'. An entry with no '|'
			// leaves keyvalue with one element, and keyvalue[1] then throws
			// ArrayIndexOutOfBoundsException.
			String[] codes = result.split("&");
			for (int i = 0; i < codes.length; i++) {
				String code = codes[i];
				String[] keyvalue = code.split("\\|");
				CodeMap.put(keyvalue[0], keyvalue[1]);
			}

			// Stored redemptions are applied after parsing so they override the asset's state for
			// the same code.
			read_data();
		}
	}

	// 读取保存过的数据。
	public void read_data() {

		SharedPreferences preferences = mActivity.getSharedPreferences(
				"exchange_data", Activity.MODE_PRIVATE);
		Map<String, ?> values = preferences.getAll();
		for (String s : values.keySet()) {
			// Only entries whose value equals "1" are copied back into CodeMap.
			String v = (String) values.get(s);

			if (v.equals("1")) {
				CodeMap.put(s, "1");
			}
		}
	}

	// 将已经兑换过的data都保存下来。
	public void save_data() {
		SharedPreferences preferences = mActivity.getSharedPreferences(
				"exchange_data", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// Writes only the redeemed codes, and commit() saves them synchronously.
		for (String key : CodeMap.keySet()) {
			String state = CodeMap.get(key);
			if (state.equals("1")) {
				editor.putString(key, "1");
			}
		}
		editor.commit();
	}
}
