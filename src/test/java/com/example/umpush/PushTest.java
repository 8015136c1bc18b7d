/*
 * Checks the push setup that MyApplication gives PushAgent. The register and unregister callbacks
 * broadcast CALLBACK_RECEIVER_ACTION, custom messages toast and are tracked, builder id 1 gets the
 * custom notification layout, and clicks toast the custom text. The tests reach the handlers
 * through PushAgent.getInstance, which returns the ones MyApplication set.
 */
package com.example.umpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Push as MyApplication sets it up; each test does the push service's part by calling what
 * MyApplication gave to PushAgent.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a message with a fixed title, text and custom text; builderId chooses the
	 * notification layout.
	 */
	private static UMessage message(int builderId) {
		UMessage msg = new UMessage();
		msg.title = "Title";
		msg.text = "Text";
		msg.custom = "custom text";
		msg.builder_id = builderId;
		return msg;
	}

	/**
	 * Counts only the broadcasts carrying the callback action among all those the application has
	 * sent.
	 */
	private int callbackBroadcasts() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (MyApplication.CALLBACK_RECEIVER_ACTION.equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void registeringAndUnregisteringBroadcastTheCallbackAction() {
		assertEquals(0, callbackBroadcasts());
		Robolectric.buildActivity(MainActivity.class).setup();
		// Launching MainActivity starts push, and enable() registers at once, so one broadcast
		// follows setup.
		assertEquals(1, callbackBroadcasts());
		// The unregister callback is a static field of MyApplication and is called directly here,
		// which gives the second broadcast.
		MyApplication.mUnregisterCallback.onUnregistered("id");
		assertEquals(2, callbackBroadcasts());
	}

	@Test
	public void customMessageToastsAndTracksOnTheMainLooper() {
		PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, message(0));
		// The toast is posted to the main looper, so nothing shows until the looper idles.
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("custom text", ShadowToast.getTextOfLatestToast());
		List<ShadowLog.LogItem> tracked = ShadowLog.getLogsForTag("UTrack");
		// Tracking is checked through the last UTrack log entry, which carries the custom text.
		assertEquals("trackMsgClick custom text", tracked.get(tracked.size() - 1).msg);
	}

	@Test
	public void builderOneGetsTheCustomLayoutOthersTheDefault() {
		UmengMessageHandler handler = PushAgent.getInstance(app).getMessageHandler();
		Notification custom = handler.getNotification(app, message(1));
		assertTrue((custom.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(R.drawable.icon, custom.icon);
		// Builder 1 uses notification_view, filled with the message's title and text and a
		// non-empty large icon.
		assertEquals(R.layout.notification_view, custom.contentView.getLayoutId());
		View view = custom.contentView.apply(app, null);
		assertEquals("Title", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("Text", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
		assertNotNull(((ImageView) view.findViewById(R.id.notification_large_icon)).getDrawable());

		Notification plain = handler.getNotification(app, message(0));
		// Other builder ids fall back to the default notification, which has no custom content
		// view and keeps the title in its extras.
		assertNull(plain.contentView);
		assertEquals("Title", plain.extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void notificationClickToastsTheCustomText() {
		PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message(0));
		// The click handler toasts at once, without waiting for the looper.
		assertEquals("custom text", ShadowToast.getTextOfLatestToast());
	}
}
