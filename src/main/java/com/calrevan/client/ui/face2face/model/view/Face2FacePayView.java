package com.calrevan.client.ui.face2face.model.view;

import com.calrevan.common.bean.BaseMessage;

/**
 * The face-to-face payment screen as its presenter sees it: busy, a message to the user, and the
 * request paid (with the message it left in the consultation it came from, or null).
 */
public interface Face2FacePayView {

    void showLoading();

    void hideLoading();

    void showToast(String content);

    void onPaySuccess(BaseMessage baseMessage);
}
