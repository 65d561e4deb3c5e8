/*
 * On confirmation, adds the consultation's cached messages to the talk screen, then refreshes the
 * doctor name and the message list. onConfirmWithData does nothing.
 */
package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.database.AppSessionManager;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.state.GuideCallback;

import java.util.ArrayList;

/** The consultation's messages are kept: the talk shows them (on the main thread) with the doctor's name. */
final class MessageSyncListener implements GuideCallback {

    private final TalkDetailActivity activity;

    MessageSyncListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The work is posted to the UI thread, so views are touched there whatever thread calls
        // onConfirm. A screen already finishing is left alone.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            // new ArrayList copies the cached messages, so the collection receives its own list
            // rather than the cache's.
            activity.messages.addCollection(new ArrayList<BaseMessage>(AppSessionManager.getCachedMessages(activity.diagnoseInfo.getId())));
            activity.refreshDoctorName();
            activity.refreshMessageList();
        });
    }

    @Override
    public void onConfirmWithData(JSONObject obj) {
    }
}
