/*
 * Binds the doctor-selection screen's views into the fragment's fields by id and routes clicks on
 * the city row to changeCity through a debouncing listener. bind casts each required view into its
 * field, and unbind nulls the five fields so the fragment drops its view references once the view
 * is destroyed.
 */
package com.calrevan.client.ui.main.fragment;

import com.calrevan.client.R;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class SelectDoctorFragment$$ViewBinder<T extends SelectDoctorFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
        target.tv_count_down = finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
        target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
        view = finder.findRequiredView(source, R.id.ll_doctors, "field 'll_doctors'");
        target.ll_doctors = finder.castView(view, R.id.ll_doctors, "field 'll_doctors'");
        view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all'");
        target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
        target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
        // The city row is only a click target and has no field, so unbind does not touch it.
        view = finder.findRequiredView(source, R.id.ll_city, "method 'changeCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCity();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_count_down = null;
        target.tv_city = null;
        target.ll_doctors = null;
        target.ll_all = null;
        target.tv_tip = null;
    }
}
