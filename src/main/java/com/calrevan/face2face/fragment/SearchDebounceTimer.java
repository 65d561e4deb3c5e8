/*
 * Sends a fuzzy doctor-suggestion request with the search box's current text once the timer runs
 * out without being cancelled.
 */
package com.calrevan.face2face.fragment;

import android.os.CountDownTimer;

final class SearchDebounceTimer extends CountDownTimer {
    final SearchTextWatcher watcher;

    public SearchDebounceTimer(SearchTextWatcher watcher) {
        // The timer runs 200 ms with 50 ms ticks. The ticks do nothing, so only onFinish matters,
        // and SearchTextWatcher cancels the timer on each new change.
        super(200, 50);
        this.watcher = watcher;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        watcher.fragment.presenter.fuzzyCueDoctor(watcher.fragment.getActivity(),
                watcher.fragment.searchEdit.getText().toString());
    }
}
