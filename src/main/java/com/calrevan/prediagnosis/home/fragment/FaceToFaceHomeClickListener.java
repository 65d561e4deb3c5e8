/*
 * Binds a click on any view to the history fragment's return-home action, holding only the
 * fragment reference.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * Calls gotoHome on the held HistoricalFace2FaceFragment on every click, whatever the view.
 */
final class FaceToFaceHomeClickListener implements android.view.View.OnClickListener
{
  private final HistoricalFace2FaceFragment fragment;

  private FaceToFaceHomeClickListener(HistoricalFace2FaceFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * The private constructor leaves this as the only way in; each call yields a new listener.
   */
  public static android.view.View.OnClickListener create(HistoricalFace2FaceFragment fragment)
  {
    return new FaceToFaceHomeClickListener(fragment);
  }

  @Override
  public final void onClick(View view)
  {
    fragment.gotoHome();
  }
}
