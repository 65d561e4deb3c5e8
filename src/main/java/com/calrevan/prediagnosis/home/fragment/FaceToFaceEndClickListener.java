package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * Opens the filter popup of the held HistoricalFace2FaceFragment on click.
 */
final class FaceToFaceEndClickListener implements View.OnClickListener
{
  private final HistoricalFace2FaceFragment fragment;

  private FaceToFaceEndClickListener(HistoricalFace2FaceFragment fragment)
  {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HistoricalFace2FaceFragment fragment)
  {
    return new FaceToFaceEndClickListener(fragment);
  }

  @Override
  public final void onClick(View view)
  {
    fragment.showFiltratePopup();
  }
}
