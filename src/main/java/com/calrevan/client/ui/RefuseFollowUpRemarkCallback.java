package com.calrevan.client.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONObject;

/**
 * The follow-up is declined in the user's own words: the keyboard they typed with goes away, then
 * as any refusal.
 */
final class RefuseFollowUpRemarkCallback extends RefuseFollowUpCallback {

    RefuseFollowUpRemarkCallback(RefuseFollowUpActivity activity) {
        super(activity);
    }

    @Override
    protected void onDone(JSONObject data) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(activity.reasonsContainer.getWindowToken(), 0);
        super.onDone(data);
    }
}
