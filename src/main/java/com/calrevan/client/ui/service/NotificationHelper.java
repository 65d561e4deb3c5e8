package com.calrevan.client.ui.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.push.NotificationClickReceiver;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the push notifications. A tap broadcasts "com.calrevan.client.NOTIFICATION_CLICK_ACTION"
 * to NotificationClickReceiver with the extras "action" (the screen to open), "data" (its id or
 * URL) and "sn" (the push id that is reported as read).
 */
public final class NotificationHelper {

    private static final String CLICK_ACTION = "com.calrevan.client.NOTIFICATION_CLICK_ACTION";
    private static final String TALK_ACTION = "com.calrevan.client.ui.TALK";
    private static NotificationHelper instance;

    private Context context;
    private int requestCode;
    /** Tags of the chat notifications on show, cleared when the app starts. */
    private final Set<String> talkTags = new HashSet<String>();

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Tag of an order's notifications: the kind (1 consultation, 2 face to face, 3 waiting room,
     * 5 health report, or a business type) and the id, e.g. "2_57".
     */
    public String buildTag(int kind, long id) {
        return kind + "_" + id;
    }

    /**
     * A notification that replaces the last one of the same action.
     */
    public void showNotification(String title, String data, String sn, String content, String action) {
        showNotificationWithId(title, data, sn, content, action, action, 0);
    }

    public void showNotificationWithId(String title, String data, String sn, String content, String action, String tag, int id) {
        Context ctx = context();
        Intent click = new Intent(CLICK_ACTION);
        click.setClass(ctx, NotificationClickReceiver.class);
        click.putExtra("action", action);
        click.putExtra("data", data);
        click.putExtra("sn", sn);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, requestCode++, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setAutoCancel(true)
                .setDefaults(android.app.Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        manager().notify(tag, id, builder.build());
        if (TALK_ACTION.equals(action)) {
            synchronized (talkTags) {
                talkTags.add(tag + "#" + id);
            }
        }
    }

    /**
     * Removes the notification of the given tag kind, id and push type.
     */
    public void cancelNotification(int kind, long id, int pushType) {
        manager().cancel(buildTag(kind, id), pushType);
    }

    /**
     * Removes every chat notification still on show.
     */
    public void clearTalkNotifications() {
        synchronized (talkTags) {
            for (String key : talkTags) {
                int split = key.lastIndexOf('#');
                manager().cancel(key.substring(0, split), Integer.parseInt(key.substring(split + 1)));
            }
            talkTags.clear();
        }
    }

    private Context context() {
        return context != null ? context : EkuApplication.appContext;
    }

    private NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
