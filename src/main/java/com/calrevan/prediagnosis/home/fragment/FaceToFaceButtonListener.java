/*
 * Click listener that makes the held face-to-face history fragment's listView start refreshing,
 * whichever view was clicked.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class FaceToFaceButtonListener implements View.OnClickListener
{
  final HistoricalFace2FaceFragment fragment;

  FaceToFaceButtonListener(HistoricalFace2FaceFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    fragment.listView.startRefreshing();
  }
}
