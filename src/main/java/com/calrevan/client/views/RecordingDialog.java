package com.calrevan.client.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrevan.client.R;

/**
 * Shown while the user holds the talk button: a microphone, how much of the longest recording is
 * used, and the hint to slide up to cancel; with the finger away from the button it shows that
 * releasing cancels.
 */
public class RecordingDialog extends Dialog {

    private final ImageView mic;
    private final ProgressBar progress;
    private final TextView tip;

    public RecordingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.view_recording_dialog);
        mic = (ImageView) findViewById(R.id.recording_mic);
        progress = (ProgressBar) findViewById(R.id.recording_progress);
        tip = (TextView) findViewById(R.id.recording_tip);
    }

    /** Recording: releasing sends. */
    public void showRecording() {
        mic.setImageResource(R.drawable.start_mic_icon);
        tip.setText(R.string.older_record_slide_up);
    }

    /** The finger left the button: releasing cancels. */
    public void showCancelHint() {
        mic.setImageResource(R.drawable.record_cancel_icon);
        tip.setText(R.string.older_record_release_cancel);
    }

    public void showReleaseToSend() {
        showRecording();
    }

    public void showReleaseToCancel() {
        showCancelHint();
    }

    /** The recording waits while the finger is away from the button. */
    public void pause() {
        showCancelHint();
    }

    public void resume() {
        showRecording();
    }

    /** How much of the longest recording is used so far, in percent. */
    public void setProgress(double percent) {
        progress.setProgress((int) Math.round(percent));
    }
}
