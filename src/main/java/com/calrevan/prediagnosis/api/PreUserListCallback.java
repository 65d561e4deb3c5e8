/*
 * Handles the pre-user list reply. On status 0, the manager's preUsers contents are replaced with
 * entities parsed from the "preUsers" array, and then the caller is notified. Any other status
 * toasts the server message and leaves the list unchanged.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;

final class PreUserListCallback implements HttpCallback {
    final PreUserManager owner;
    final GuideCallback callback;

    PreUserListCallback(PreUserManager owner, GuideCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final <T> void onSuccess(int statusCode, T response) {
        JSONObject reply = (JSONObject) response;
        if (statusCode == 0) {
            JSONArray jsonArray = reply.getJSONArray("preUsers");
            // The list is cleared before refilling so repeated fetches don't pile up duplicates.
            // preUsers must already exist, so initPreferences has to run first.
            owner.preUsers.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is re-serialized to a string and parsed into a SickInfoEntity, so a
                // three-element array leaves exactly three entries.
                SickInfoEntity preUser = JSON.parseObject(jsonArray.getString(i), SickInfoEntity.class);
                owner.preUsers.add(preUser);
            }

            if (callback != null) {
                callback.onConfirmWithData(reply);
            }
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(reply));
        }
    }

    @Override
    public final void onError(int responseCode, String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public final void onFinish() {
    }
}
