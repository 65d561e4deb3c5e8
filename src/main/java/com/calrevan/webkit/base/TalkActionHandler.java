/*
 * When the dialog is confirmed, opens the talk route from the owner's activity. The intent carries
 * the user id and the talk action string, so the opened screen knows which conversation to start.
 * Cancelling does nothing.
 */
package com.calrevan.webkit.base;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper.DialogCallback;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class TalkActionHandler implements DialogCallback {

    final long userId;
    final AppointCheckCallback owner;

    TalkActionHandler(AppointCheckCallback owner, final long userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override public final void onConfirm() {
        final Intent intent = new Intent();
        // The id is sent as a string, not a long, under the NOTIFICATION_DATA key.
        intent.putExtra("NOTIFICATION_DATA", String.valueOf(this.userId));
        intent.putExtra("action", "com.calrevan.client.ui.TALK");
        UrlRouter.create(this.owner.activity).allowExternal().openWithIntent(RouteUrls.talkUrl, intent);
    }

    @Override public final void onCancel() {

    }
}
