/*
 * Opens an image preview of one message from a playback fragment, reading the fragment's fields at
 * click time, so later changes to those fields are seen.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

import com.calrevan.common.utils.ImagePreviewUtils;

import java.util.ArrayList;

/**
 * 图片预览点击监听器
 *
 */
final class PhotoPreviewClickListener implements View.OnClickListener {

    private final BasePlayFragment playerView;

    private PhotoPreviewClickListener(BasePlayFragment playerView) {
        this.playerView = playerView;
    }

    public static View.OnClickListener create(BasePlayFragment playerView) {
        return new PhotoPreviewClickListener(playerView);
    }

    @Override
    public final void onClick(View view) {
        // Previews exactly one message, preferring imageAudioMessage over imageMessage; false and
        // diagnoseId go to ImagePreviewUtils unchanged.
        ArrayList msgPics = new ArrayList<>();
        // If both fields are null, null becomes the single entry, as nothing checks it.
        msgPics.add(this.playerView.imageAudioMessage != null ? this.playerView.imageAudioMessage : this.playerView.imageMessage);
        // getActivity() is also read at click time.
        ImagePreviewUtils.previewMessages(this.playerView.getActivity(), msgPics, false, this.playerView.diagnoseId);
    }

}
