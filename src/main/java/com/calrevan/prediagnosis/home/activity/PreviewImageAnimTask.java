/*
 * Runs setAudioMessage for an audio entity on a background thread. Back on the UI thread, it shows
 * the audio message layout, sets the voice icon to a fixed frame and plays the show animation.
 */
package com.calrevan.prediagnosis.home.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calrevan.common.bean.AudioEntity;
import com.calrevan.prediagnosis.R;

import eku.dorvonia.record.AudioRecordType;

final class PreviewImageAnimTask extends AsyncTask<Void, Void, Void> {
  final PreviewCameraImageActivity activity;
  final AudioEntity entity;
  final AudioRecordType type;

  PreviewImageAnimTask(PreviewCameraImageActivity activity, AudioEntity entity,
      AudioRecordType type) {
    this.activity = activity;
    this.entity = entity;
    this.type = type;
  }

  @Override
  protected final Void doInBackground(Void... voids) {
    // AsyncTask runs this off the UI thread, so all view changes wait for onPostExecute.
    this.activity.setAudioMessage(this.entity, 1, this.type);
    return null;
  }

  @Override
  protected final void onPostExecute(Void result) {
    // After the super call, the icon's AnimationDrawable is set to frame index 2, so it shows one
    // still frame rather than cycling.
    super.onPostExecute(result);
    // The layout must be visible before its animation starts.
    this.activity.audioMsgLayout.setVisibility(View.VISIBLE);
    ((AnimationDrawable) this.activity.voiceIcon.getBackground()).selectDrawable(2);
    // The animation is loaded with the activity as context and runs on the layout that was just
    // made visible.
    Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.message_show_anim);
    this.activity.audioMsgLayout.startAnimation(animation);
  }
}
