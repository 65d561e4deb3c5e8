package com.calrevan.personal.model.callback2;

public interface VoiceCodeView {
    void onVoiceCodeSent();
    void onSuccess(String t);
    void onRequestStart();
    void onRequestFinish();
}
