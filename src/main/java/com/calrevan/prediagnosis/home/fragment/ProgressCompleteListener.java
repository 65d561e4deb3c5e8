package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.view.TellPatientConditionProgress;

/**
 * Routes the progress-complete callback to onCompletion of the held fragment, which stops the
 * playback.
 */
final class ProgressCompleteListener implements TellPatientConditionProgress.ProgressListener
{
  private final BaseDiagnisisPayFragment fragment;

  private ProgressCompleteListener(BaseDiagnisisPayFragment fragment)
  {
    this.fragment = fragment;
  }

  public static TellPatientConditionProgress.ProgressListener create(BaseDiagnisisPayFragment fragment)
  {
    return new ProgressCompleteListener(fragment);
  }

  @Override
  public final void onComplete()
  {
    fragment.onCompletion();
  }
}
