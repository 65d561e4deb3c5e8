/*
 * Extends the shared image preview with an optional voice clip. When the launching intent carries
 * a play path and a positive play time, an audio button with a frame animation is added to the
 * floating layer. Clicks go to AudioPreviewClickListener, which reads playPath, orderId and
 * audioPlayer from this activity. The Player reports back through the PlayCallback methods: the
 * animation starts once the clip is prepared and is reset on completion, interrupt or error.
 */
package com.calrevan.common.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.R;
import com.calrevan.imagepreview.CommPreviewActivity;

import dorvonia.play.PlayCallback;
import dorvonia.play.Player;

public class AudioImagePreviewActivity extends CommPreviewActivity implements PlayCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing time extra gives -1, so the check below skips the audio UI. A missing order id
        // gives 0, which makes the click listener look in the MD5 folder.
        playPath = getIntent().getStringExtra("extra:preview_play_path");
        playTime = getIntent().getIntExtra("extra:preview_play_time", -1);
        orderId = getIntent().getLongExtra("extra:order_id", 0);
        if (null != playPath && playTime > 0) {
            audioLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.preview_audio_layout, null);
            audioButton = (RelativeLayout) audioLayout.findViewById(R.id.rl_audio_btn);
            audioTimeText = (TextView) audioLayout.findViewById(R.id.tv_audio_time);
            audioAnimationView = (ImageView) audioLayout.findViewById(R.id.iv_audio_animation);
            animationDrawable = (AnimationDrawable) audioAnimationView.getBackground();
            // Frame index 2 is the resting frame. stopAnimation returns to this same frame, so the
            // button looks the same before and after playback.
            animationDrawable.selectDrawable(2);
            getFloatingLayer().addView(audioLayout);
            audioTimeText.setText(String.valueOf(playTime));
            audioButton.setVisibility(View.VISIBLE);
            audioButton.setClickable(true);
            audioButton.setOnClickListener(new AudioPreviewClickListener(this));
        }
        // The player is created even when no audio UI was built, because onStop calls
        // pauseIfPlaying on it unconditionally.
        audioPlayer = new Player(AppEnvironment.getContext(), this);
    }

    private void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(2);
        }
    }

    @Override
    public final void onPrepared() {
        animationDrawable.start();
    }

    @Override
    public final void onPlaying(long playedTime) {
    }

    @Override
    public final void onCompletion() {
        stopAnimation();
    }

    @Override
    public final void onInterrupt() {
        stopAnimation();
    }

    @Override
    public final void onError() {
        stopAnimation();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops any clip that is still playing.
        pauseIfPlaying();
    }

    private RelativeLayout audioLayout;
    private RelativeLayout audioButton;
    private TextView audioTimeText;

    private int playTime;
    long orderId;
    String playPath;
    Player audioPlayer;

    /**
     * Returns true only when it stopped playback, which lets one button toggle between stop and
     * play. It calls stop rather than pause, so the next click starts the clip again with a new
     * play call.
     */
    final boolean pauseIfPlaying() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
            return true;
        } else {
            return false;
        }
    }

    private ImageView audioAnimationView;
    private AnimationDrawable animationDrawable;
}
