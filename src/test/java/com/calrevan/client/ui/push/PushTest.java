/*
 * Starts the whole app through AppHost, marks it installed and signs a user in, then plays a push
 * broadcast and follows the notification it leaves. The payload's extra carries type 4 and id 2,
 * and the tap must end on a post detail screen for post "2", opened over the main screen that
 * launch() returned. setUp and tearDown pair start() and stop(), so each test gets its own host.
 */
package com.calrevan.client.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrevan.client.AppHost;
import com.calrevan.client.ui.MainEntrance;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.forum.ui.activity.PostDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A push arrives as a notification; a tap on it opens the screen of its type over the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = AppHost.start();
        PrefsStore.getInstance().useStore("SYS_SETTING_RMS").putBoolean("isInstalled", true);
        host.logIn("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void tappingAForumPushOpensThePost() {
        assertSame(MainEntrance.class, host.launch().getClass());

        Intent push = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID");
        // Action 10001 with a byte-array payload is what the receiver reads here. The payload's
        // content field is expected back as the notification text.
        push.putExtra("action", 10001);
        push.putExtra("payload", "{\"title\":\"Forum\",\"content\":\"A new reply to your post\",\"extra\":{\"type\":4,\"id\":2,\"sn\":\"push-7\"}}".getBytes());
        host.app.sendBroadcast(push);
        // idle() runs the queued main-looper work, so the receiver has posted its notification
        // before the manager is asked for it.
        host.idle();

        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("A new reply to your post", shadowOf(notifications.get(0)).getContentText().toString());

        // A tap is played by sending the notification's saved content intent again as a broadcast.
        // settle() then returns the activity that ends up on top.
        host.app.sendBroadcast(shadowOf(notifications.get(0).contentIntent).getSavedIntent());
        Activity post = host.settle();
        assertSame(PostDetailActivity.class, post.getClass());
        assertEquals("2", post.getIntent().getStringExtra("postId"));
    }
}
