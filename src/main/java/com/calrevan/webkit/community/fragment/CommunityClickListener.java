/*
 * Forwards each click to onBackClicked of the fragment given to create; the private constructor
 * leaves create as the only way to build one, and the fragment is its only state.
 */
package com.calrevan.webkit.community.fragment;

import android.view.View;

/**
 * @describe 简介：进入社区点击事件处理
 */
final class CommunityClickListener implements View.OnClickListener {
  private final IntoCommunityFragment fragment;

  private CommunityClickListener(IntoCommunityFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(IntoCommunityFragment fragment) {
    return new CommunityClickListener(fragment);
  }

  @Override public final void onClick(View v) {
    fragment.onBackClicked();
  }
}
