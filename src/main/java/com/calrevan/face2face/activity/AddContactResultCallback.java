/*
 * Handles add-contact results: a new contact goes back to the calling screen, a confirmation with
 * data switches to voice verification, and a plain confirmation dismisses the progress indicator.
 */
package com.calrevan.face2face.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.face2face.action.Face2FaceContactApi;

/**
 * 添加互动结果回调处理
 */
final class AddContactResultCallback implements Face2FaceContactApi.ContactCallback {
    final Face2FaceAddContactActivity activity;

    AddContactResultCallback(Face2FaceAddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        activity.showProgressWithMessage("");
    }

    @Override
    public final void onContactAdded(Face2FaceContacterModel contacter) {
        Intent intent = new Intent();
        // The contact goes back under the "contacter" extra with RESULT_OK, and finish then
        // delivers it to the screen that started this activity.
        intent.putExtra("contacter", contacter);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public final void onConfirmWithData(JSONObject obj) {
        activity.validateCodeEdit.requestFocus();

        // Empty by default; a present key's value is used as is, so a key mapped to null passes
        // null on.
        String prompt = "";
        if (obj.containsKey("surplusNumPrompt")) {
            prompt = obj.getString("surplusNumPrompt");
        }

        activity.switchToVoiceVerify(prompt);
    }

    @Override
    public final void onConfirm() {
        activity.dismissProgress();
    }
}
