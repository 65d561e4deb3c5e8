package com.calrevan.personal.activity;

import com.calrevan.client.AppHost;
import com.calrevan.client.ui.MainEntrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import backend.StandIn;

import com.calrevan.common.AppSettings;
import com.calrevan.personal.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Checking for an update (settings, the main screen), and the update notice whose taps pause and resume the download. */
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

    @Test
    public void aFinishedDownloadIsNotStartedAgainFromTheMainScreensNotice() throws Exception {
        backend.login("13800000001", "secret1");
        AppSettings.getInstance().setNewVersion(true);
        AppSettings.getInstance().setUpgradeNote("Faster log-in.");
        // a page the stand-in serves stands for the package
        AppSettings.getInstance().setDownloadUrl(backend.server.baseUrl() + "/about.htm");
        ActivityController<MainEntrance> main = Robolectric.buildActivity(MainEntrance.class).setup();
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> "开始下载.".equals(ShadowToast.getTextOfLatestToast()));
        // the download finishes: the package goes to the installer
        StandIn.await(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(main.get()).getNextStartedActivity().getType());

        // back from the installer, the main screen shows the notice again (the stand-in's start data
        // offer no version; a server still offering it is played here); its button starts no second download
        AppSettings.getInstance().setNewVersion(true);
        ShadowToast.reset();
        main.pause().resume();
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("开始下载."));
    }

    @Test
    public void aPausedDownloadWaitsUntilItIsResumed() throws Exception {
        AppSettings.getInstance().setNewVersion(true);
        AppSettings.getInstance().setDownloadUrl(backend.server.baseUrl() + "/about.htm");
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        AppHost.tap(more.findViewById(R.id.rl_setting_check_version));
        // the stand-in answers no request while its store is held: the pause comes before any byte
        synchronized (backend.server.store()) {
            AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            more.sendBroadcast(new Intent("eku_client_update_pause"));
            StandIn.await(() -> "暂停下载".equals(ShadowToast.getTextOfLatestToast()));
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(more).peekNextStartedActivity());

        more.sendBroadcast(new Intent("eku_client_update_resume"));
        StandIn.await(() -> shadowOf(more).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(more).getNextStartedActivity().getType());
    }
}
