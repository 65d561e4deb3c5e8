/*
 * Registration step with two edit fields that other code reads directly through the public
 * firstEdit and secondEdit fields.
 */
package com.calrevan.client.ui.fragment;

import com.calrevan.common.activity.BaseFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calrevan.client.R;

/**
 * 注册基本信息，两个编辑框
 */

public class RegBaseInfoFragment  extends BaseFragment {

    private View rootView;
    public EditText firstEdit;
    public EditText secondEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reg_step1_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both fields stay null until onActivityCreated runs, so callers must not read them before
        // the view is created.
        firstEdit = (EditText) rootView.findViewById(R.id.first_edt);

        secondEdit = (EditText) rootView.findViewById(R.id.second_edt);

    }
}
