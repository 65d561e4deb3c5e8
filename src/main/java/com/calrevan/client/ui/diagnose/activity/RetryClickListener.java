/*
 * On a retry tap the history screen shows its loading text, then onRefresh reloads from the first
 * page.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.view.View;

/** 重试: loads the history again from its first page. */
final class RetryClickListener implements View.OnClickListener {
    private final DiagnosisHistoryV4Activity activity;

    RetryClickListener(DiagnosisHistoryV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Shown first, so the loading state is visible while the request runs.
        activity.statusView.showLoading("正在加载历史预诊");
        activity.onRefresh();
    }
}
