/*
 * Starts the app the way the launcher does. It checks that MainActivity hands off to the game
 * activity, which values the game activity passes to the native side while it sets up, and which
 * image it writes to its data folder. ShadowJniTestHelper.calls is a static list shared by every
 * test, so the first test clears it before it builds anything.
 */
package com.calbeno.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.example.umpush.MainActivity;
import com.game.nativelib.ShadowJniTestHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, as the launcher does it: MainActivity, then the activity it opens.
 * With -Drobolectric.logging=stdout the app's log goes to the terminal.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensTheGameWhichSetsUpTheNativeSide() throws Exception {
		ShadowJniTestHelper.calls.clear();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(calbeno.class.getName(), next.getComponent().getClassName());
		// MainActivity starts calbeno and finishes itself, so only the game activity stays.
		assertTrue(main.get().isFinishing());

		Robolectric.buildActivity(calbeno.class, next).setup();
		assertTrue(ShadowJniTestHelper.calls.contains("setVersionCode(1.0.0, 1)"));
		assertTrue(ShadowJniTestHelper.calls.contains("setGameName(calbeno)"));
		assertTrue(ShadowJniTestHelper.calls.contains("setIsShowExchange(true)"));

		// Idling runs the work that setup posted. The redeem table then loads on a worker thread,
		// so waitForCode polls until CALB2026 reads 0, the not-yet-redeemed state.
		shadowOf(Looper.getMainLooper()).idle();
		NativeRequestsTest.waitForCode("CALB2026", 0);
	}

	@Test
	public void startLeavesTheDecodedImageInTheDataFolder() {
		calbeno game = Robolectric.buildActivity(calbeno.class).setup().get();
		File res = new File(game.getApplicationInfo().dataDir, "res.png");
		assertTrue(res.exists());
		Bitmap image = BitmapFactory.decodeFile(res.getPath());
		assertEquals(96, image.getWidth());
		assertEquals(64, image.getHeight());
	}
}
