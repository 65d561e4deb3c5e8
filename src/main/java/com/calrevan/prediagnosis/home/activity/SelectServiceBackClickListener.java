/*
 * Top back button for SelectPrediagnosisServiceActivity. It reports click event 53 with a type
 * label through ClickEventUtils and then finishes the activity.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.utils.ClickEventUtils;

import java.util.HashMap;

final class SelectServiceBackClickListener implements View.OnClickListener {
  private final SelectPrediagnosisServiceActivity activity;

  @Override
  public final void onClick(View view) {
    // A new map is made for each click and holds the single type entry that labels this back
    // press.
    HashMap<String, String> params = new HashMap<>();
    params.put("type", "点击顶部返回键");
    ClickEventUtils.onEvent(53, params);
    activity.finish();
  }

  private SelectServiceBackClickListener(SelectPrediagnosisServiceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SelectPrediagnosisServiceActivity activity) {
    return new SelectServiceBackClickListener(activity);
  }
}
