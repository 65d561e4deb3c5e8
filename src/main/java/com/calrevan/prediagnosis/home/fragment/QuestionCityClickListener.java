/*
 * Click listener that opens CityListActivity with no extras and without asking for a result.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.prediagnosis.home.city.activity.CityListActivity;

final class QuestionCityClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    private QuestionCityClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuestionFragment fragment) {
        return new QuestionCityClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        // getActivity is used as the Intent context, so the fragment has to be attached when the
        // click arrives.
        Intent intent = new Intent(fragment.getActivity(), CityListActivity.class);
        fragment.startActivity(intent);
    }
}
