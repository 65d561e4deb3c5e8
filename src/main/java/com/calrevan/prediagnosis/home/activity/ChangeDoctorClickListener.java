/*
 * On a click, builds a two-button confirmation dialog from four string resources of the end
 * activity. It writes the order source and business type into the shared AppConstants singleton
 * and passes a ChangeDoctorConfirmListener to DialogHelper, so that confirming carries the flow
 * on. Instances come only from the static create factory, which hides the private constructor
 * behind the View.OnClickListener interface.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.state.AppConstants;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.R;

final class ChangeDoctorClickListener implements View.OnClickListener {

    private final PrediagnosisEndActivity activity;

    private ChangeDoctorClickListener(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEndActivity activity) {

        return new ChangeDoctorClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        String title = activity.getString(R.string.predianosis_end_change_doctor_title);
        String message = activity.getString(R.string.predianosis_end_change_doctor);
        String confirm = activity.getString(R.string.btn_confirm);
        String cancel = activity.getString(R.string.btn_cancel);

        DialogHelper helper = new DialogHelper();
        // These indices must stay set until confirm, because ChangeDoctorConfirmListener reads
        // them back from AppConstants then. sourceOrderId is reset to -1.
        AppConstants.getInstance().orderSourceType = AppConstants.KIND_2;
        AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_2;
        AppConstants.getInstance().sourceOrderId = -1;
        // The dialog opens only after the shared values are written, so they are set whichever
        // button is pressed, and cancelling leaves them in place.
        helper.showTwoButtonDialog(activity, title, message, confirm, cancel, new ChangeDoctorConfirmListener(activity));

    }

}
