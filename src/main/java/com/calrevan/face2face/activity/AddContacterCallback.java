/*
 * Applies the outcome of a contact request to the contact-choice activity's shared fields. A newly
 * added contact is appended to the activity's list, selected, and attached to the face-to-face
 * model. The confirm and error outcomes drive the progress display and the switch to voice
 * verification.
 */
package com.calrevan.face2face.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.face2face.action.Face2FaceContactApi;

final class AddContacterCallback implements Face2FaceContactApi.ContactCallback {
    final ChoiceContactorActivity activity;

    AddContacterCallback(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        this.activity.showProgressWithMessage("");
    }

    @Override
    public final void onContactAdded(Face2FaceContacterModel model) {
        // If the model or any of the three activity fields is null, the whole update is skipped
        // and nothing changes.
        if (model != null && this.activity.contacters != null && this.activity.adapter != null && this.activity.faceToFaceModel != null) {
            this.activity.contacters.add(model);
            // Selects the entry that was just appended: with two existing contacts the list grows
            // to three, so position 2 becomes selected.
            this.activity.adapter.setSelectedPosition(this.activity.contacters.size() - 1);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.faceToFaceModel.setFace2FaceContacterModel(model);
            this.activity.openClinicState();
        }
    }

    @Override
    public final void onConfirmWithData(JSONObject body) {
        // Skipped once the activity is finishing; otherwise the code field gets focus and the
        // surplusNumPrompt text, or "" when that key is absent, is passed on.
        if (!this.activity.isFinishing()) {
            this.activity.codeEdit.requestFocus();
            this.activity.switchToVoiceVerify(body.containsKey("surplusNumPrompt") ? body.getString("surplusNumPrompt") : "");
        }
    }

    @Override
    public final void onConfirm() {
        this.activity.dismissProgress();
    }
}
