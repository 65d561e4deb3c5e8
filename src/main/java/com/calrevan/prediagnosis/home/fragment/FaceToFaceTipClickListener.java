package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * Dismisses the filter popup of the held HistoricalFace2FaceFragment on click.
 */
final class FaceToFaceTipClickListener implements View.OnClickListener
{
  private final HistoricalFace2FaceFragment fragment;

  private FaceToFaceTipClickListener(HistoricalFace2FaceFragment fragment)
  {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HistoricalFace2FaceFragment fragment)
  {
    return new FaceToFaceTipClickListener(fragment);
  }

  @Override
  public final void onClick(View view)
  {
    fragment.dismissFiltratePopup();
  }
}
