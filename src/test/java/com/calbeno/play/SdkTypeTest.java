/*
 * Checks how message 200 sets the pay SDK type. setPayMode(2) is sent locally first. A worker
 * thread then posts the SIM's carrier code to the game's server, and when the answer is a number
 * it sets sdk_type and sends setPayMode with that number. A local SdkTypeServer on port 47200
 * plays the server; with no server running, or with an answer that is not a number, the type stays
 * 2.
 */
package com.calbeno.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.jni.JniTestHelper;
import com.game.nativelib.ShadowJniTestHelper;
import com.game.server.SdkTypeServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Message 200: the local default pay SDK type, then the one the game's server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTypeTest {
	/**
	 * Uncaught exceptions from the request's thread are collected here, so a crash on a bad answer
	 * fails the test instead of going unnoticed.
	 */
	private final List<Throwable> crashes = new ArrayList<Throwable>();

	@Before
	public void startGame() {
		Robolectric.buildActivity(calbeno.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowJniTestHelper.calls.clear();
	}

	/** Sends message 200 as the native side does and waits for the request's thread. */
	private void requestSdkType() throws InterruptedException {
		// Threads alive before the message are recorded so that only threads started by the
		// request are joined, each for up to 10 seconds.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			JniTestHelper.sendMsgToHandler(JniTestHelper.GET_SDK_TYPE);
			shadowOf(Looper.getMainLooper()).idle();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(thread)) {
					thread.join(10000);
				}
			}
		} finally {
			// The previous handler is restored even if sending or joining throws.
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}

	private SdkTypeServer requestSdkTypeFrom(String type) throws Exception {
		SdkTypeServer server = new SdkTypeServer(47200, type);
		server.start();
		try {
			requestSdkType();
		} finally {
			server.stop();
		}
		return server;
	}

	@Test
	public void serverAnswerSetsTheTypeAndNoServerOrNoNumberKeepsTheDefault() throws Exception {
		SdkTypeServer server = requestSdkTypeFrom("3");
		// The form's SimID field carries the SIM's carrier code, which is 1 in this environment.
		assertEquals("1", server.lastForm.get("SimID"));
		assertEquals(3, JniTestHelper.sdk_type);
		assertEquals(List.of("setPayMode(2)", "setPayMode(3)"), ShadowJniTestHelper.calls);

		ShadowJniTestHelper.calls.clear();
		// No server is listening now, so only the local setPayMode(2) arrives.
		requestSdkType();
		assertEquals(2, JniTestHelper.sdk_type);
		assertEquals(List.of("setPayMode(2)"), ShadowJniTestHelper.calls);

		ShadowJniTestHelper.calls.clear();
		requestSdkTypeFrom("<html>busy</html>");
		assertEquals(2, JniTestHelper.sdk_type);
		assertTrue(crashes.toString(), crashes.isEmpty());
	}
}
