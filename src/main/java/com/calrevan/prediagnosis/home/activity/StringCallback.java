/*
 * Passes each emitted value, cast to String, to the activity's showShareError. Instances come only
 * from create because the constructor is private.
 */
package com.calrevan.prediagnosis.home.activity;

/**
 * 分享失败回调
 *
 */   
final class StringCallback implements rx.functions.Action1 {
  private final TalkActivity activity;

  @Override
  public final void call(Object object) {
    activity.showShareError((String) object);
  }

  private StringCallback(TalkActivity activity) {
    super();
    this.activity = activity;
  }

  public static rx.functions.Action1 create(TalkActivity activity) {
    return new StringCallback(activity);
  }

}
