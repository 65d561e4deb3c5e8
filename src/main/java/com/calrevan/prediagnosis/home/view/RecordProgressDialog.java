package com.calrevan.prediagnosis.home.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.prediagnosis.R;

/**
 * Dialog shown while a voice message is being recorded: the microphone with the current volume,
 * the cancel hint when the finger leaves the record button, and a countdown in the last seconds.
 */
public class RecordProgressDialog extends Dialog {

    private ImageView micView;
    private ImageView volumeView;
    private TextView countDownText;
    private TextView tipText;

    public RecordProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.recording_dialog);
        micView = (ImageView) findViewById(R.id.record_bg);
        volumeView = (ImageView) findViewById(R.id.record_anim);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        tipText = (TextView) findViewById(R.id.tv_cancel);
    }

    /**
     * Recording state: microphone and volume, with the slide-up-to-cancel hint.
     */
    public final void showRecording() {
        micView.setImageResource(R.drawable.start_mic_icon);
        volumeView.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
        tipText.setText(R.string.record_tip);
    }

    /**
     * Cancel state: the recording is dropped if the finger is released now.
     */
    public final void showCancelTip() {
        micView.setImageResource(R.drawable.record_cancel_icon);
        volumeView.setVisibility(View.GONE);
        countDownText.setVisibility(View.GONE);
        tipText.setText(R.string.record_cancel_tip);
    }

    /**
     * Shows the seconds left before the recording stops by itself.
     */
    public final void showCountdown(int seconds) {
        volumeView.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        countDownText.setText(String.valueOf(seconds));
    }

    /**
     * The volume level picks the level of the volume drawable.
     */
    public final void updateVolume(int volume) {
        volumeView.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
        volumeView.setImageLevel(volume);
    }

    public final void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
