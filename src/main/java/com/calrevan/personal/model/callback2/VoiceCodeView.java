/*
 * Screen side of voice code requests; VoiceCodePresenter stops calling it after release().
 */
package com.calrevan.personal.model.callback2;

public interface VoiceCodeView {
    void onVoiceCodeSent();
    void showMessage(String message);
    void onRequestStart();
    void onRequestFinish();
}
