package com.calrevan.face2face.presenter;

import android.content.Context;

/**
 * Implemented by VoiceCodePresenter; codeType is passed through unchanged.
 */
public interface VoiceCodeListener {

    void sendVoiceValidateCode(Context context, String moblie, int codeType);

}
