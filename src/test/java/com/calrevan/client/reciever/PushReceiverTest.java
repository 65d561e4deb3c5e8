/*
 * Builds a JPush message-received intent with a fixed title and text plus a JSON extras string,
 * and feeds it to PushReceiver. The test then inspects the notifications that Robolectric's shadow
 * NotificationManager has recorded. With _dev set to false, one notification is expected, and
 * tapping it must send a broadcast carrying the message action. With _dev true, absent, or an
 * empty extras object, no notification is expected.
 */
package com.calrevan.client.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import cn.jpush.android.api.JPushInterface;

/** A pushed message becomes a notification only when it is meant for the released app. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Calls onReceive directly on a new receiver with the application context, so no system
     * broadcast dispatch takes part.
     */
    private static void push(String extras) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_TITLE, "Inbox");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "You have a new message");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aReleasedPushShowsANotificationThatOpensItsPage() {
        push("{\"_dev\":false,\"type\":3}");

        assertEquals(1, shadowOf(notifications()).size());
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        // The notification's contentIntent must be a broadcast PendingIntent. Its saved intent
        // names the page to open in the action extra.
        ShadowPendingIntent tap = shadowOf(shown.contentIntent);
        assertTrue(tap.isBroadcastIntent());
        assertEquals("com.calrevan.client.ui.MESSAGE", tap.getSavedIntent().getStringExtra("action"));
    }

    @Test
    public void aDevelopersPushOrOneWithoutTheMarkShowsNothing() {
        push("{\"_dev\":true,\"type\":3}");
        push("{\"type\":3}");
        push("{}");

        // All three pushes run in one test, so a count of zero shows that none of them posted
        // anything.
        assertEquals(0, shadowOf(notifications()).size());
    }
}
