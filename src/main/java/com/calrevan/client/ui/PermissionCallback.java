/*
 * Receives the storage-permission result for LogoActivity. When granted and the isInstalled flag
 * is missing, the user goes to the first-install guide; otherwise a LogoHandler is built and
 * InitTask runs on the thread pool. When denied, a permission dialog is shown unless one is
 * already showing.
 */
package com.calrevan.client.ui;

import android.content.Intent;

import com.calrevan.client.R;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ThreadPoolHelper;

import rx.functions.Action1;

final class PermissionCallback implements Action1 {

    private final LogoActivity activity;

    private PermissionCallback(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(final Object object) {
        // The emitted value must be a Boolean; unboxing it in the if throws on null.
        final Boolean granted = (Boolean) object;
        if (granted) {
            final PrefsStore settings = PrefsStore.getInstance().useStore("SYS_SETTING_RMS");
            // FirstInstallAnimActivity writes isInstalled as true, and its start button reopens
            // LogoActivity, which then arrives here on the other branch.
            boolean isInstalled = settings.getBoolean("isInstalled");
            if (!isInstalled) {//如果是首次启动
                activity.startActivity(new Intent(activity, FirstInstallAnimActivity.class));
                activity.finish();
            } else {
                // Built here on the main thread, where the result is observed, so its messages are
                // handled there.
                final LogoActivity.LogoHandler handler = new LogoActivity.LogoHandler(activity);
                ThreadPoolHelper.execute(InitTask.create(activity, settings, handler));
            }
        } else {
            // The check avoids stacking dialogs, since onStart asks again each time the activity
            // returns.
            if (!activity.dialog.isDialogShowing()) {
                //存储空间权限
                activity.dialog.showPermissionRequestDialog(activity, activity.getString(R.string.app_name), "存储空间", new LogoDialogListener(activity));
            }
        }
    }

    public static Action1 create(LogoActivity activity) {
        return new PermissionCallback(activity);
    }
}
