package com.calrevan.prediagnosis.home.fragment;

import android.widget.CompoundButton;

/**
 * Forwards each check change to onSmallPlayToggleChanged together with the button, so the fragment can tell
 * which button changed.
 */
final class QuestionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final QuestionFragment fragment;

    private QuestionCheckedChangeListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(QuestionFragment fragment) {
        return new QuestionCheckedChangeListener(fragment);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        QuestionFragment.onSmallPlayToggleChanged(fragment, buttonView, isChecked);
    }
}
