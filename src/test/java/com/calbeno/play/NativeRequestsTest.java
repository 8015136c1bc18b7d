/*
 * Drives each request the native game sends through JniTestHelper and checks what the user sees
 * (dialogs and toasts) and which natives are called back. Each test starts a fresh calbeno
 * activity and idles the main looper so start-up work runs. It then clears the shared call list so
 * that only the test's own natives are counted. Private static JniTestHelper methods are reached
 * by reflection, as JNI calls them. Every helper idles the looper afterwards, because the handler
 * does its work as posted messages. Tests that change static state (GameInterface.paid, the
 * kgzszPay channels) put it back in finally blocks.
 */
package com.calbeno.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.calbeno.Pay.kgzszPay;
import com.game.jni.Exchange;
import com.game.jni.JniTestHelper;
import com.game.nativelib.ShadowJniTestHelper;

import cn.cmgame.billing.api.GameInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The requests the native game makes through JniTestHelper, each from where it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeRequestsTest {
	/**
	 * This is the same static list that the shadow fills, and it lives across tests.
	 */
	private final List<String> nativeCalls = ShadowJniTestHelper.calls;
	private calbeno game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(calbeno.class).setup().get();
		idle();
		// The list is cleared after idling so that natives called during start-up, such as
		// setGameName, don't count against a test.
		nativeCalls.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls JniTestHelper's private static method as JNI does, then runs the handler. */
	private static void fromNative(String name, Class<?>[] types, Object... args) throws Exception {
		// getDeclaredMethod needs the exact parameter types, such as int.class for sendSms; a
		// mismatch throws NoSuchMethodException.
		Method method = JniTestHelper.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		// The receiver is null because the method is static. The message it sends to the handler
		// runs only at idle().
		method.invoke(null, args);
		idle();
	}

	private static void click(AlertDialog dialog, int button) {
		// performClick runs the button's listener, and idle lets any message that the listener
		// posts run before the test asserts.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void exitDialogQueuesExitOnlyWhenConfirmed() throws Exception {
		fromNative("showTipDialog", new Class<?>[] {String.class, String.class}, "title", "text");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("calbeno", shadowOf(dialog).getTitle());
		assertEquals("确定退出游戏？", shadowOf(dialog).getMessage());
		assertEquals(R.drawable.info, shadowOf(dialog).getIconId());
		// Cancelling closes the dialog without asking the native side to exit.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(nativeCalls.contains("exitApp()"));

		fromNative("showTipDialog", new Class<?>[] {String.class, String.class}, "title", "text");
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("exitApp()"), nativeCalls);

		nativeCalls.clear();
		// The callback is also built directly, with null, to show that it queues exitApp only on
		// confirm. idle runs whatever each call posted.
		ExitCallback exit = new ExitCallback(null);
		exit.onCancelExit();
		idle();
		assertTrue(nativeCalls.isEmpty());
		exit.onConfirmExit();
		idle();
		assertEquals(List.of("exitApp()"), nativeCalls);
	}

	@Test
	public void tipAndProgress() throws Exception {
		JniTestHelper.showTip("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		fromNative("showProgress", new Class<?>[] {String.class}, "loading");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("loading", shadowOf(progress).getMessage());
		fromNative("dismissProgress", new Class<?>[0]);
		assertFalse(progress.isShowing());
		// A second dismiss, with no dialog showing, must not throw.
		fromNative("dismissProgress", new Class<?>[0]);
	}

	@Test
	public void nicknameDialogValidatesBeforeClosing() throws Exception {
		fromNative("inputName", new Class<?>[0]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入昵称", shadowOf(dialog).getTitle());
		EditText name = dialog.findViewById(R.id.etUserName);

		// With an empty field, the positive button fills in a generated name of one capital and
		// three to five lower-case letters, keeps the dialog open and calls no native.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(name.getText().toString(), name.getText().toString().matches("[A-Z][a-z]{3,5}"));
		assertTrue(dialog.isShowing());

		// The negative button submits. Each input here is rejected with its own toast: empty,
		// shorter than 3 characters, or not letters and digits.
		String[][] rejected = {{"", "昵称不能为空!"}, {"ab", "请保持昵称长度在3到12个字符之间!"},
				{"玩家abc", "昵称不合法,请输入字母或数字!"}};
		for (String[] input : rejected) {
			name.setText(input[0]);
			click(dialog, DialogInterface.BUTTON_NEGATIVE);
			assertEquals(input[1], ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
		assertTrue(nativeCalls.isEmpty());

		// Player1 passes, with 7 letters and digits, within 3 to 12, so the native gets the name
		// and the dialog closes.
		name.setText("Player1");
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("输入成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("inputNameOver(Player1)"), nativeCalls);
		assertFalse(dialog.isShowing());
	}

	/** Waits for the redeem table, loaded on a worker thread, to give the code this state. */
	static void waitForCode(String code, int state) throws InterruptedException {
		// Polls every 20 ms for up to 5 seconds. The final assert then fails with the actual state
		// on a timeout.
		long end = System.currentTimeMillis() + 5000;
		while (Exchange.GetInstance().checkCode(code) != state && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals(state, Exchange.GetInstance().checkCode(code));
	}

	private static String redeem(String code) throws Exception {
		fromNative("ShowExchange", new Class<?>[0]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("邀请码兑换", shadowOf(dialog).getTitle());
		((EditText) dialog.findViewById(R.id.et_exchange_code)).setText(code);
		// The negative button submits the code. The outcome shows only as a toast, and that
		// toast's text is returned.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void redeemCodeGivesItemsOnceEvenAfterRestart() throws Exception {
		waitForCode("CALB2026", 0);
		assertTrue(redeem("CALB2026").startsWith("恭喜您兑换成功"));
		// CALB2026 is worth (5, 3, 25000), in addForExchange's argument order.
		assertEquals(List.of("addForExchange(5, 3, 25000)"), nativeCalls);
		assertEquals("邀请码已经兑换！", redeem("CALB2026"));
		assertEquals("邀请码不存在！", redeem("NOSUCHCODE"));

		// Clearing Exchange's singleton and starting a new activity makes the table load again.
		// Reading state 1 afterwards shows that the redemption outlived the restart.
		Field instance = Exchange.class.getDeclaredField("_globalPointer");
		instance.setAccessible(true);
		instance.set(null, null);
		Robolectric.buildActivity(calbeno.class).setup();
		idle();
		waitForCode("CALB2026", 1);
		nativeCalls.clear();
		assertEquals("邀请码已经兑换！", redeem("CALB2026"));
		assertTrue(nativeCalls.isEmpty());
	}

	@Test
	public void contestEntryNeedsANetwork() {
		// With Robolectric's default active network, entering the contest reaches the native
		// callback.
		JniTestHelper.sendMsgToHandler(JniTestHelper.ZhengBaEnter);
		idle();
		assertEquals(List.of("ZhengBaEnterCallback()"), nativeCalls);

		nativeCalls.clear();
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the request stops at a toast and no native is called.
		shadowOf(cm).setActiveNetworkInfo(null);
		JniTestHelper.sendMsgToHandler(JniTestHelper.ZhengBaEnter);
		idle();
		assertEquals("无法连接到网络，请检查配置。", ShadowToast.getTextOfLatestToast());
		assertTrue(nativeCalls.isEmpty());
	}

	private static void buy() throws Exception {
		// Buys item 0 at price 800. doBilling answers failed unless GameInterface's private paid
		// flag is set.
		fromNative("sendSms", new Class<?>[] {int.class, int.class}, 0, 800);
	}

	@Test
	public void buyingAnItemReportsTheBillingAnswer() throws Exception {
		buy();
		assertEquals("计费失败!", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("smsFail()"), nativeCalls);

		// Setting the private paid flag makes doBilling answer success; finally puts it back for
		// later tests.
		Field paid = GameInterface.class.getDeclaredField("paid");
		paid.setAccessible(true);
		paid.set(null, true);
		try {
			nativeCalls.clear();
			buy();
			assertEquals("计费成功!", ShadowToast.getTextOfLatestToast());
			assertEquals(List.of("smsSuccessed()"), nativeCalls);
		} finally {
			paid.set(null, false);
		}
	}

	@Test
	public void buyingWithNoChannelForTheCarrierNamesIt() throws Exception {
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// This subscriber id maps the SIM to the carrier that kgzszPay serves through channels 0
		// and 1. With both channels off, Pay answers 5, which the game shows as this toast and
		// reports as smsFail. The channels are restored in finally because kgzszPay is a shared
		// singleton.
		shadowOf(tm).setSubscriberId("460001234567890");
		kgzszPay.GetInstance().SetPayUsing(0, false);
		kgzszPay.GetInstance().SetPayUsing(1, false);
		try {
			buy();
		} finally {
			kgzszPay.GetInstance().SetPayUsing(0, true);
			kgzszPay.GetInstance().SetPayUsing(1, true);
		}
		assertEquals("暂时不支持中国移动的话费支付，请移动或者联通卡进行支付。", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("smsFail()"), nativeCalls);
	}
}
