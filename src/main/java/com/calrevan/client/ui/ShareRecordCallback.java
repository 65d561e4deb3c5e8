package com.calrevan.client.ui;

import com.calrevan.client.ui.fragment.RegistReplyCallback;

/** The doctor shared is recorded with the server; only a failure shows. */
final class ShareRecordCallback extends RegistReplyCallback {

    ShareRecordCallback(ConsultantDetailActivity activity) {
    }

    @Override
    protected void onDone(com.alibaba.fastjson.JSONObject data) {
    }
}
