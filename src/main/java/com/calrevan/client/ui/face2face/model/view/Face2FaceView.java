package com.calrevan.client.ui.face2face.model.view;

import com.calrevan.common.bean.Face2FaceInfo;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.face2face.model.Face2FaceUserLaunchModel;

/**
 * The face-to-face request screen as its presenter sees it: what a new request to a doctor offers
 * (contacts, services, the hospital), an existing request, busy, errors and messages, a failed
 * load, and the message that a request changed (sent to the consultation it came from).
 */
public interface Face2FaceView {

    void showUserLaunchInfo(Face2FaceUserLaunchModel launchModel);

    void showFaceToFaceInfo(Face2FaceInfo faceToFaceInfo);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showMessage(String msg);

    void showLoadFailed();

    void notifyOrderUpdated(TextMessage textMessage);
}
