/*
 * Dialog callback for the change-doctor prompt. Confirming builds a new PrediagnosisPresenter on
 * the end activity and calls onProgress with the diagnosis id and the two AppConstants values the
 * click listener stored just before the dialog opened; cancelling does nothing.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.state.AppConstants;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.home.presenter.impl.PrediagnosisPresenter;

final class ChangeDoctorConfirmListener implements DialogHelper.DialogCallback {

    final PrediagnosisEndActivity activity;

    @Override
    public final void onConfirm() {

        PrediagnosisPresenter presenter = new PrediagnosisPresenter(activity);
        presenter.onProgress(activity.diagnoseInfo.getId(), AppConstants.getInstance().orderSourceType, AppConstants.getInstance().orderSourceBusinessType);

    }

    @Override
    public final void onCancel() {

    }

    ChangeDoctorConfirmListener(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

}
