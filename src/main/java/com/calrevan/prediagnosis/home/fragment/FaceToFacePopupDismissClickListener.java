/*
 * Closes the history fragment's filter popup on a click, the counterpart of
 * FaceToFaceFiltrateClickListener; the clicked view is ignored.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * Dismisses the filter popup of the held HistoricalFace2FaceFragment on click.
 */
final class FaceToFacePopupDismissClickListener implements View.OnClickListener
{
  private final HistoricalFace2FaceFragment fragment;

  private FaceToFacePopupDismissClickListener(HistoricalFace2FaceFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Only way to build one, since the constructor is private.
   */
  public static View.OnClickListener create(HistoricalFace2FaceFragment fragment)
  {
    return new FaceToFacePopupDismissClickListener(fragment);
  }

  @Override
  public final void onClick(View view)
  {
    fragment.dismissFiltratePopup();
  }
}
