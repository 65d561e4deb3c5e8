/*
 * Toggles clip playback for AudioImagePreviewActivity: a click stops a playing clip, otherwise it
 * plays the file on the music stream.
 */
package com.calrevan.common.activity;

import android.view.View;

import com.calrevan.common.StoragePaths;

import dorvonia.play.StreamType;

import java.io.File;

final class AudioPreviewClickListener implements View.OnClickListener {
    final AudioImagePreviewActivity activity;

    AudioPreviewClickListener(AudioImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.pauseIfPlaying()) {
            // A positive order id picks a per-order folder. For example, orderId 42 and playPath
            // a.amr give RES_DIR + "42" + separator + "a.amr". Otherwise playPath is taken as a
            // name inside MD5_DIR.
            if (activity.orderId > 0) {
                activity.audioPlayer.play(StoragePaths.RES_DIR + String.valueOf(activity.orderId) + File.separator + activity.playPath, StreamType.MUSIC);
            } else {
                activity.audioPlayer.play(StoragePaths.MD5_DIR + activity.playPath, StreamType.MUSIC);
            }
        }
    }
}
