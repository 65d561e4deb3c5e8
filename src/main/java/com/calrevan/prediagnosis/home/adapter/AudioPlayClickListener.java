/*
 * Decides what a tap on an audio message does: when the message's local audio file is missing, it
 * asks the adapter to download the message; otherwise it starts playback through the adapter with
 * the row's animation. All inputs are captured when the listener is built, so each listener is
 * tied to the one row it was made for.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calrevan.common.bean.AudioMessage;

import java.io.File;

final class AudioPlayClickListener implements View.OnClickListener
{
    // 持有外部类的引用
    final MsgListAdapter adapter;
    final File audioFile;
    final MsgListAdapter.UserAudioHolder holder;
    final AudioMessage message;
    final int position;
    final AnimationDrawable animation;

    AudioPlayClickListener(final MsgListAdapter adapter,
                                  final File audioFile,
                                  final MsgListAdapter.UserAudioHolder holder,
                                  final AudioMessage message,
                                  final int position,
                                  final AnimationDrawable animation)
    {
        this.adapter = adapter;
        this.audioFile = audioFile;
        this.holder = holder;
        this.message = message;
        this.position = position;
        this.animation = animation;
    }

    @Override
    public final void onClick(final View v)
    {
        // The file is checked at tap time, not at bind time, so a download that finished after the
        // row was bound leads straight to playback.
        if (!audioFile.exists())
        {
            // 本地没有音频文件时先加载
            MsgListAdapter.downloadMessage(adapter, holder, message);
        }
        else
        {
            MsgListAdapter.startAudio(adapter, message, position, animation);
        }
    }
}
