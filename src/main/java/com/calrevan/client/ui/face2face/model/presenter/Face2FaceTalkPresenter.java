package com.calrevan.client.ui.face2face.model.presenter;

import android.os.Handler;

/** The face-to-face chat: its messages, the recording held on the talk bar, a photo to send. */
public interface Face2FaceTalkPresenter {

    /** Where the chat's rows send their actions (a failed message to send again). */
    Handler getHandler();

    void loadMessages();

    void onTalkStart();

    void onTalkSend();

    void onTalkCancel();

    void sendImage(String imagePath);
}
