/*
 * Opens the detail page of a tapped video in the in-app web view. On each item click the listener
 * reads the video model at the clicked position from the list's own adapter and hands its detail
 * URL to the router.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.VideoModel;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class EndVideoItemClickListener implements AdapterView.OnItemClickListener {
  private final PrediagnosisEndActivity activity;

  private EndVideoItemClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(PrediagnosisEndActivity activity) {
    return new EndVideoItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final PrediagnosisEndActivity self = activity;
    // The adapter behind this list must hold VideoModel items, or this cast fails.
    final VideoModel videoModel = (VideoModel) parent.getAdapter().getItem(position);
    final Intent intent = new Intent();
    intent.putExtra("url", videoModel.getVideoDetailUrl());
    // The URL travels as the "url" extra of the intent that the router opens for the webkit route,
    // with external routes allowed.
    UrlRouter.create(self).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
  }
}
