/*
 * Configures the Umeng push agent when the application process starts. It installs a message
 * handler that shows custom messages as toasts and builds a custom notification layout for
 * builder_id 1. It also installs a click handler for custom actions, plus register and unregister
 * callbacks that each broadcast CALLBACK_RECEIVER_ACTION. Layouts, ids and drawables are resolved
 * by name at run time through getId, so resources with those names must exist in the app package.
 */
package com.example.umpush;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class MyApplication extends Application {
    private static final String TAG = MyApplication.class.getName();

    private PushAgent mPushAgent;
    public static IUmengRegisterCallback mRegisterCallback;
    public static IUmengUnregisterCallback mUnregisterCallback;
    /**
     * The same action is broadcast after both registration and unregistration, and the intent
     * carries no extras, so receivers cannot tell the two events apart from the intent alone.
     */
    public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";
    // notification 标志图的名字@drawable
    public static final String pushIcon = "icon";

    @Override
    public void onCreate() {
        // Push setup therefore runs each time the process starts, before any activity is created.
        openPush();
    }

    public void openPush() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posting to a Handler on the main looper makes the click tracking and the Toast
                // run on the UI thread, whichever thread calls dealWithCustomMessage.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //自定义消息的点击统计
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg, false);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Notification mNotification;
                // Only builder_id 1 gets the custom RemoteViews layout; a message with builder_id
                // 0 or 2, for example, falls to the default style from the superclass.
                switch (msg.builder_id) {
                    case 1:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        // getIdentifier returns 0 for a name it cannot find, so the layout
                        // notification_view and the ids notification_title, notification_text and
                        // notification_large_icon must all be defined.
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), getId(MyApplication.this, "notification_view", "layout"));
                        myNotificationView.setTextViewText(getId(MyApplication.this, "notification_title", "id"), msg.title);
                        myNotificationView.setTextViewText(getId(MyApplication.this, "notification_text", "id"), msg.text);
                        myNotificationView.setImageViewBitmap(getId(MyApplication.this, "notification_large_icon", "id"), getLargeIcon(context, msg));
                        // pushIcon names the drawable used as the small icon, looked up by name in
                        // the app package.
                        builder.setSmallIcon(getId(MyApplication.this, pushIcon, "drawable"));
                        builder.setContent(myNotificationView);
                        builder.setAutoCancel(true);
                        mNotification = builder.build();
                        mNotification.contentView = myNotificationView;
                        break;
                    default:
                        //其他builder_id使用默认的通知样式
                        mNotification = super.getNotification(context, msg);
                        break;
                }
                return mNotification;
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // The callbacks live in static fields so other classes can reach them; each call to
        // openPush replaces both instances.
        mRegisterCallback = new IUmengRegisterCallback() {
            @Override
            public void onRegistered(String registrationId) {
                Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
                // The registrationId argument is not put into the broadcast intent.
                sendBroadcast(intent);
            }
        };

            mPushAgent.setRegisterCallback(mRegisterCallback);

        mUnregisterCallback = new IUmengUnregisterCallback() {

            @Override
            public void onUnregistered(String registrationId) {
                Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
                sendBroadcast(intent);
            }
        };

        mPushAgent.setUnregisterCallback(mUnregisterCallback);
    }

    /**
     * Resolves a resource id from its name, type and package through Resources.getIdentifier,
     * which returns 0 when nothing matches.
     */
    public static int getId(Context mContext, String resourceName, String resourceType,
                            String pkgName) {
        return mContext.getResources().getIdentifier(resourceName, resourceType, pkgName);
    }

    /**
     * Looks up the resource in the context's own package; for example getId(ctx, "icon",
     * "drawable") resolves the drawable named icon.
     */
    public static int getId(Context mContext, String resourceName, String resourceType) {
        return getId(mContext, resourceName, resourceType, mContext.getPackageName());
    }
}
