/*
 * Turns any click into a request to the history fragment to show its filter popup; the clicked
 * view is never read.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * Opens the filter popup of the held HistoricalFace2FaceFragment on click.
 */
final class FaceToFaceFiltrateClickListener implements View.OnClickListener
{
  private final HistoricalFace2FaceFragment fragment;

  private FaceToFaceFiltrateClickListener(HistoricalFace2FaceFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this is the only way to get an instance.
   */
  public static View.OnClickListener create(HistoricalFace2FaceFragment fragment)
  {
    return new FaceToFaceFiltrateClickListener(fragment);
  }

  @Override
  public final void onClick(View view)
  {
    fragment.showFiltratePopup();
  }
}
