/*
 * Records one more guide showing: on onDataLoaded it increments the presenter's guideCount and
 * stores the new value under RMS_SERVICE_TYPE_GUIDE_NUM in the presenter's settingsCache.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import com.calrevan.prediagnosis.home.callback.DataLoadedListener;

final class GuideCountCallback implements DataLoadedListener {
    final GuideMessageCallback callback;

    GuideCountCallback(final GuideMessageCallback guideMessageCallback) {
        this.callback = guideMessageCallback;
    }

    @Override
    public final void onDataLoaded() {
        ++this.callback.presenter.guideCount;
        this.callback.presenter.settingsCache
                .putInt("RMS_SERVICE_TYPE_GUIDE_NUM", this.callback.presenter.guideCount);
    }
}
