package com.calrevan.client.views;

/**
 * What the talk bar's hold-to-talk button reports: pressed, the finger leaving and coming back
 * over the button, released over it (send) or away from it (cancel).
 */
public interface EkuTalkBarListener {

    void onTalkStart();

    void onTalkMoveIn();

    void onTalkMoveOut();

    void onTalkSend();

    void onTalkCancel();
}
