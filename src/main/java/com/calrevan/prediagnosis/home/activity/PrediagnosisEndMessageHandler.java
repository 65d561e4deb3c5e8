/*
 * Handler callback for the end activity: message code 1 shows the appraisal guide on the activity
 * and other codes are ignored. It always returns false, so the Handler's own handleMessage still
 * runs afterwards.
 */
package com.calrevan.prediagnosis.home.activity;

import android.os.Handler;
import android.os.Message;

import com.calrevan.common.state.AppraiseGuide;

final class PrediagnosisEndMessageHandler implements Handler.Callback {

    final PrediagnosisEndActivity activity;

    PrediagnosisEndMessageHandler(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

    @Override
    public final boolean handleMessage(Message message) {

        switch (message.what) {
            case 1:
                AppraiseGuide.getInstance().showAppraise(activity);
                break;
            default:
                break;
        }

        return false;

    }

}
