/*
 * Tests the profile screen's name change and its log-out. The name test takes the intent the name
 * row starts and builds the name change screen from it. After saving, it pauses and resumes the
 * profile so the profile shows the saved name. The log-out test posts one notification, confirms a
 * LogoutListener, and then expects no notifications, a started login screen and a finishing
 * profile.
 */
package com.calrevan.client.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.personal.activity.LoginActivity;
import com.calrevan.personal.activity.ModifyUserNameActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older profile: the name row opens the name change, which refuses an empty name; logging out. */
@RunWith(RobolectricTestRunner.class)
public class MyPersionalInfoTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void changingTheName() throws Exception {
        ActivityController<MyPersionalInfoActivity> screen = Robolectric.buildActivity(MyPersionalInfoActivity.class).setup();
        MyPersionalInfoActivity profile = screen.get();
        TextView name = (TextView) profile.findViewById(R.id.userNameText);
        StandIn.await(() -> "Alice Example".equals(name.getText().toString()));

        AppHost.tap(profile.findViewById(R.id.userNameLayout));
        // Started activities are only recorded, so the name change screen is built from that same
        // intent, which carries the current name under UserName.
        Intent change = shadowOf(profile).getNextStartedActivity();
        assertEquals("Alice Example", change.getStringExtra("UserName"));
        ModifyUserNameActivity modify = Robolectric.buildActivity(ModifyUserNameActivity.class, change).setup().get();
        EditText input = (EditText) modify.findViewById(com.calrevan.personal.R.id.et_nickname);
        // An empty name must give the toast and leave the change screen open.
        input.setText("");
        AppHost.tap(modify.findViewById(com.calrevan.personal.R.id.right_layout));
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        input.setText("Alice Sample");
        AppHost.tap(modify.findViewById(com.calrevan.personal.R.id.right_layout));
        // A valid name is saved through the server, so finishing is polled for.
        StandIn.await(() -> modify.isFinishing());
        // The profile shows the new name only after it resumes, so pausing and resuming it
        // imitates returning from the change screen.
        screen.pause().resume();
        assertEquals("Alice Sample", name.getText().toString());
    }

    @Test
    public void loggingOutClearsTheNotifications() throws Exception {
        MyPersionalInfoActivity profile = Robolectric.buildActivity(MyPersionalInfoActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) profile.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is posted so that a count of zero afterwards shows log-out removed it.
        notifications.notify(1, new Notification());
        // confirm is called directly, and every check after it is immediate, so the log-out
        // completes within this call.
        new LogoutListener(profile).confirm();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }
}
