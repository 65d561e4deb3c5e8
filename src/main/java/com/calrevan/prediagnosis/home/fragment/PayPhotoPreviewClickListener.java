/*
 * Opens the image preview for the picture on the payment screen, choosing the source by whether
 * the fragment has a diagnose id.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

import com.calrevan.common.utils.ImagePreviewUtils;

import java.util.ArrayList;

/**
 * 图片预览点击监听器
 *
 */
final class PayPhotoPreviewClickListener implements View.OnClickListener {

    private final DiagnosisPayFragment fragment;

    private PayPhotoPreviewClickListener(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayFragment fragment) {
        return new PayPhotoPreviewClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        // With no positive diagnoseId and diagnose info present, every message of that info is
        // previewed. Otherwise a one-item list is passed to previewMessages together with the id.
        if (fragment.diagnoseId <= 0 && fragment.diagnoseInfo != null) {
            ImagePreviewUtils.previewMessageImages(this.fragment.getActivity(), this.fragment.diagnoseInfo.getMsgs());
        } else {
            ArrayList msgPics = new ArrayList<>();
            // The image-audio message is used when it is set; when it is null, the plain image
            // message takes its place.
            msgPics.add(this.fragment.imageAudioMessage != null ? this.fragment.imageAudioMessage : this.fragment.imageMessage);
            ImagePreviewUtils.previewMessages(this.fragment.getActivity(), msgPics, false, this.fragment.diagnoseId);
        }
    }

}
