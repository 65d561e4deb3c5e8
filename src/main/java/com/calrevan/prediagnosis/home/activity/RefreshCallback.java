package com.calrevan.prediagnosis.home.activity;

/**
 * 刷新聊天界面回调
 *
 */
final class RefreshCallback implements rx.functions.Action1 {
  private static final RefreshCallback INSTANCE = new RefreshCallback();


  private RefreshCallback() {
    super();
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }


  @Override
  public final void call(Object object) {
    // The emitted value is ignored. This only shows that WeChat is not available.
    TalkActivity.showWechatUnavailable();
  }
}
