/*
 * The screen calls the talk presenter makes: showing the talk bar, the recording dialog and its
 * progress, toasts, adding and updating message rows, the error dialog and the loading progress.
 */
package com.calrevan.client.ui.face2face.model.view;

import com.calrevan.client.ui.face2face.message.Face2FaceBaseMessage;
import com.calrevan.client.ui.service.CoreService;

import java.util.ArrayList;

/** The face-to-face chat's screen, as its presenter drives it. */
public interface Face2FaceTalkView {

    void hideTalkBar();

    void showTalkBar();

    void showRecordingDialog();

    void dismissRecordingDialog();

    /**
     * The presenter passes the percent of its 60-second limit, so 30000 ms arrives as 50.0.
     */
    void updateProgress(double percent);

    void showLongToast();

    void showShortToast();

    void showErrorToast();

    void showToast(String toast);

    void refreshMessages();

    void updateMessage(Face2FaceBaseMessage message);

    void markMessageRead(Face2FaceBaseMessage msg);

    void addMessages(ArrayList<Face2FaceBaseMessage> messages);

    void addMessage(Face2FaceBaseMessage message);

    void confirmCancel(Face2FaceBaseMessage msg);

    void showErrorDialog();

    void showLoadingProgress();

    void hideLoadingProgress();

    CoreService getCoreService();

    int getMessageCount();
}
