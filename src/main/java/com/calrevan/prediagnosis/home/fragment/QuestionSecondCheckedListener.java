/*
 * Bridges a check change to QuestionFragment's static onPlayToggleChanged, which takes the
 * fragment as an explicit first argument; QuestionCheckedChangeListener does the same for
 * onSmallPlayToggleChanged.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.widget.CompoundButton;

/**
 * Forwards each check change to onPlayToggleChanged together with the button that changed.
 */
final class QuestionSecondCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Passed as the first argument to the static handler on every change.
     */
    private final QuestionFragment fragment;

    private QuestionSecondCheckedListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(QuestionFragment fragment) {
        return new QuestionSecondCheckedListener(fragment);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        QuestionFragment.onPlayToggleChanged(fragment, buttonView, isChecked);
    }
}
