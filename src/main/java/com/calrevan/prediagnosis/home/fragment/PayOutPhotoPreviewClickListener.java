/*
 * Opens an image preview holding exactly the pay-out fragment's image-and-audio message, tagged
 * with the fragment's diagnosis id.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.utils.ImagePreviewUtils;

import java.util.ArrayList;

final class PayOutPhotoPreviewClickListener implements View.OnClickListener {
    private final DiagnosisPayOutFragment fragment;

    private PayOutPhotoPreviewClickListener(DiagnosisPayOutFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayOutFragment fragment) {
        return new PayOutPhotoPreviewClickListener(fragment);
    }

    @Override
    public void onClick(View view) {

        // Built fresh on each click with one entry; a null imageAudioMessage is added as is.
        ArrayList<BaseMessage> messages = new ArrayList<>();
        messages.add(fragment.imageAudioMessage);
        // These values are read at click time, not when the listener was built.
        ImagePreviewUtils.previewMessages(fragment.getActivity(), messages, false, fragment.diagnoseId);
    }
}
