/*
 * Click listener that calls the doctor fragment's onCityCheck on every tap. The private
 * constructor leaves the create factory as the only way to build one.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

/**
 * Fragment访问器
 *
 * @classDescription 点击事件
 */
final class DoctorCityCheckClick implements View.OnClickListener {

    private final DoctorFragment fragment;

    private DoctorCityCheckClick(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DoctorFragment fragment) {
        return new DoctorCityCheckClick(fragment);
    }

    @Override
    public final void onClick(android.view.View view) {
        fragment.onCityCheck();
    }
}
