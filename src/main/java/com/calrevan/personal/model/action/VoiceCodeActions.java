/*
 * Voice code request carrying an int type, plus release of the view.
 */
package com.calrevan.personal.model.action;

import android.content.Context;

public interface VoiceCodeActions {

    void sendVoiceCode(Context context, String mobile, int type);

    void release();
}
