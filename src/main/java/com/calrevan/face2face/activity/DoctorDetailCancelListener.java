/*
 * Reports click event 36 with the same "do" value as the dialog's cancel button when a
 * doctor-detail dialog is cancelled, for example by the back key or an outside touch.
 */
package com.calrevan.face2face.activity;

import android.content.DialogInterface;

import com.calrevan.common.utils.ClickEventUtils;

import java.util.HashMap;

final class DoctorDetailCancelListener implements DialogInterface.OnCancelListener {
    final DoctorDetailNewActivity activity;

    DoctorDetailCancelListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("do", "关闭");
        ClickEventUtils.onEvent(36, map);
    }
}
