package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the push SDK's message handler: the service hands it each message.
 * The default notification shows the message's title and text.
 */
public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public Notification getNotification(Context context, UMessage msg) {
		return new Notification.Builder(context)
				.setContentTitle(msg.title)
				.setContentText(msg.text)
				.setAutoCancel(true)
				.build();
	}

	/**
	 * The messages here carry no image, so there is no large icon.
	 */
	public Bitmap getLargeIcon(Context context, UMessage msg) {
		return null;
	}
}
