package com.calrevan.personal.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import backend.StandIn;

import com.calrevan.common.AppSettings;
import com.calrevan.personal.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: checking for an update, and the update notice whose taps pause and resume the download. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Rule
    public final StandIn backend = StandIn.nobodySignedIn();

    @After
    public void tearDown() {
        AppSettings.getInstance().setNewVersion(false);
    }

    @Test
    public void checkingForAnUpdate() throws Exception {
        AppSettings.getInstance().setNewVersion(false);
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        AppHost.tap(more.findViewById(R.id.rl_setting_check_version));
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());

        AppSettings.getInstance().setNewVersion(true);
        AppSettings.getInstance().setUpgradeNote("Faster log-in.");
        // nothing listens there: the download fails and leaves the notice as it is
        AppSettings.getInstance().setDownloadUrl("http://127.0.0.1:1/client.apk");
        AppHost.tap(more.findViewById(R.id.rl_setting_check_version));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster log-in.", shadowOf(dialog).getMessage().toString());
        AppHost.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        NotificationManager notifications = (NotificationManager) more.getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.await(() -> shadowOf(notifications).getNotification(160) != null);

        // the notice's button sends these broadcasts
        more.sendBroadcast(new Intent("eku_client_update_pause"));
        StandIn.await(() -> "暂停下载".equals(ShadowToast.getTextOfLatestToast()));
        more.sendBroadcast(new Intent("eku_client_update_resume"));
        StandIn.await(() -> "恢复下载".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(notifications).getNotification(160) != null);
    }
}
