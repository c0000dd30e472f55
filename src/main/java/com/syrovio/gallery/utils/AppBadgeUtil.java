/*
 * Shows the unread count as a notification carrying that number. On builds whose Notification has
 * an extraNotification object, it also sets the message count there by reflection.
 */
package com.syrovio.gallery.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppBadgeUtil {
    private static final String CHANNEL_ID = "badge";
    /**
     * A fixed id, so each call replaces the previous badge notification rather than adding
     * another.
     */
    private static final int NOTIFY_ID = 1001;

    public void setXiaoMiBadgeNum(Context context, int num) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, a notification needs a channel. Creating one that already exists
            // with the same values does nothing, so repeating this on every call is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "未读消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle("未读消息")
                .setContentText("您有" + num + "条未读消息")
                .setNumber(num)
                .build();
        try {
            // Any missing member or failed call in this chain lands in the catch.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, num);
        } catch (Exception e) {
            // Not MIUI: the number set on the notification is used.
        }
        manager.notify(NOTIFY_ID, notification);
    }
}
