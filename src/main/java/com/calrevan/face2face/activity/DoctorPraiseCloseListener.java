/*
 * Finishes the doctor praise screen when its close button is clicked; the constructor is private,
 * so instances come only from create, typed as a plain OnClickListener.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * 医生好评界面 关闭按钮 <br />
 * 退出此界面
 */
final class DoctorPraiseCloseListener implements View.OnClickListener{
    private final DoctorPraiseActivity activity;

    private DoctorPraiseCloseListener(DoctorPraiseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DoctorPraiseActivity activity) {
        return new DoctorPraiseCloseListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
