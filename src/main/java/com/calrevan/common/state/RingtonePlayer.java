/*
 * Plays the default notification sound once per playRingtone call and releases each player when it
 * finishes. Started players are kept in a list until onCompletion releases and removes them. The
 * static soundEnabled switch applies to every instance; when it is off, the created player is
 * released without playing.
 */
package com.calrevan.common.state;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import java.util.ArrayList;

public final class RingtonePlayer implements MediaPlayer.OnCompletionListener {

    public static boolean soundEnabled = true;

    private ArrayList players = new ArrayList();

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.release();
        players.remove(mp);
    }

    public final void playRingtone(Context context) {
        MediaPlayer mp = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (null != mp) {
            if (soundEnabled) {
                mp.setOnCompletionListener(this);
                players.add(mp);
                mp.start();
            } else {
                mp.release();
            }
        }
    }
}
