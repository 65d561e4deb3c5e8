/*
 * Shows each emitted value, cast to String, as a toast. It holds no state, so getInstance hands
 * out a single shared instance.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.utils.ToastUtils;

/**
 * 显示提示回调
 *
 */
final class ToastCallback implements rx.functions.Action1 {
  private static final ToastCallback INSTANCE = new ToastCallback();


  private ToastCallback() {
    super();
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }


  @Override
  public final void call(Object object) {
    ToastUtils.showToast((String) object);
  }
}
