package cn.cmgame.billing.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the carrier billing SDK: no billing service is reached and nothing is charged.
 * Every charge answers unpaid.
 */
public class GameInterface {
	public static final int BILLING_RESULT_SUCCESS = 1;
	public static final int BILLING_RESULT_FAILED = 2;
	public static final int BILLING_RESULT_CANCELLED = 3;

	private static boolean paid = false;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int result, String payCode);
	}

	public static void doBilling(Context context, String payCode, IPayCallback callback) {
		int result = paid ? BILLING_RESULT_SUCCESS : BILLING_RESULT_FAILED;
		Log.i("GameInterface", "doBilling " + payCode + " -> " + result);
		callback.onResult(result, payCode);
	}
}
