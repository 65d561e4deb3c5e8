/*
 * Fragment with no content of its own: its view is whatever BaseFragment.onCreateView builds.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevan.common.activity.BaseFragment;

public class BlankFragment extends BaseFragment {

    public BlankFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Nothing is inflated here; the base class result is returned unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
