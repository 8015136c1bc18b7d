/*
 * Checks SIMCardInfo's fallbacks and carrier mapping. It also checks that the game activity holds
 * a wake lock and logs an analytics resume while in the foreground, then releases the lock and
 * logs a pause when paused. Values are set through Robolectric's telephony shadow, and the same
 * SIMCardInfo reads them again after each change.
 */
package com.game.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.calbeno.play.calbeno;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * SIM card details, and what the game activity holds and reports while in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowTelephonyManager phone =
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

	@Test
	public void simCardInfoFallsBackAndMapsCarriers() {
		SIMCardInfo sim = new SIMCardInfo(app);
		// With no device id, the IMEI falls back to the ANDROID_ID setting; once the phone reports
		// a device id, that id wins.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
		assertEquals("android-id", sim.getImei());
		phone.setDeviceId("867530900000001");
		assertEquals("867530900000001", sim.getImei());

		// With no line number set, the number reads "0".
		assertEquals("0", sim.getNativePhoneNumber());
		phone.setLine1Number("13800000000");
		assertEquals("13800000000", sim.getNativePhoneNumber());

		// Without a subscriber id the name is a fixed message. The first five digits then choose
		// the carrier name: 46000, 46002 and 46007 give one name, while 46001 and 46003 give
		// others.
		assertEquals("无法获得运营商信息", sim.getProvidersName());
		String[][] carriers = {{"460001", "中国移动"}, {"460021", "中国移动"}, {"460071", "中国移动"},
				{"460011", "中国联通"}, {"460031", "中国电信"}};
		for (String[] carrier : carriers) {
			phone.setSubscriberId(carrier[0]);
			assertEquals(carrier[1], sim.getProvidersName());
		}
		// An unknown prefix gives a null name but still carrier code 1, which kgzszPay serves
		// through channels 0 and 1.
		phone.setSubscriberId("310260");
		assertNull(sim.getProvidersName());
		assertEquals(1, sim.getProvidersCode());
	}

	private static String lastAnalytics() {
		// Returns the latest MobclickAgent log line, which names the event and the activity class.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void wakeLockAndAnalyticsFollowTheForeground() {
		ActivityController<calbeno> game = Robolectric.buildActivity(calbeno.class).setup();
		// The latest wake lock is the one that the game activity acquired during setup.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		assertEquals("onResume com.calbeno.play.calbeno", lastAnalytics());
		// Pausing releases the lock and logs onPause.
		game.pause();
		assertFalse(lock.isHeld());
		assertEquals("onPause com.calbeno.play.calbeno", lastAnalytics());
	}
}
