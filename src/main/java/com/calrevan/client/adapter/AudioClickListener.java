package com.calrevan.client.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.common.bean.AudioMessage;

import dorvonia.play.PlayCallback;

/**
 * A recording about to be sent: a tap plays it from the folder the recorder leaves it in (md5/),
 * its icon animating while it plays; a tap while it plays stops it.
 */
final class AudioClickListener implements View.OnClickListener, PlayCallback {
    private final AudioMessage message;
    private final AnimationDrawable animation;
    private AudioPlayer player;

    AudioClickListener(CommitOrderAdapter adapter, AudioMessage message, AnimationDrawable animation) {
        this.message = message;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        if (player != null && player.isPlaying()) {
            player.stop();
            idle();
            return;
        }
        player = AudioPlayer.create(message.getAudioPath(), "md5/");
        player.setPlayListener(this);
        player.play();
        animation.start();
    }

    private void idle() {
        animation.stop();
        animation.selectDrawable(2);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPlaying(long curPosition) {
    }

    @Override
    public void onCompletion() {
        idle();
    }

    @Override
    public void onInterrupt() {
        idle();
    }

    @Override
    public void onError() {
        idle();
    }
}
