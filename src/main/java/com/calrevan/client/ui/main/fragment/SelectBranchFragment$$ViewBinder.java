package com.calrevan.client.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Each view is required, so a missing id makes binding fail with the quoted description. Views and
 * clicks are wired on the same lookup.
 */
public class SelectBranchFragment$$ViewBinder<T extends SelectBranchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131558812, "field 'tv_count_down'");
        target.tv_count_down = finder.castView(view, 2131558812, "field 'tv_count_down'");
        view = finder.findRequiredView(source, 2131560022, "field 'tv_select_title'");
        target.tv_select_title = finder.castView(view, 2131560022, "field 'tv_select_title'");
        view = finder.findRequiredView(source, 2131560023, "field 'tv_large_number'");
        target.tv_large_number = finder.castView(view, 2131560023, "field 'tv_large_number'");
        view = finder.findRequiredView(source, 2131560024, "field 'tv_select_content'");
        target.tv_select_content = finder.castView(view, 2131560024, "field 'tv_select_content'");
        view = finder.findRequiredView(source, 2131560025, "field 'tv_select_other' and method 'selectOther'");
        target.tv_select_other = finder.castView(view, 2131560025, "field 'tv_select_other'");
        // The debouncing listener swallows rapid repeat taps, so a double tap does not submit the
        // choice twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOther();
            }
        });
        view = finder.findRequiredView(source, 2131558868, "field 'tv_tip'");
        target.tv_tip = finder.castView(view, 2131558868, "field 'tv_tip'");
        // The large panel gets only a click handler and no field.
        view = finder.findRequiredView(source, 2131560021, "method 'selectLarge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectLarge();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_count_down = null;
        target.tv_select_title = null;
        target.tv_large_number = null;
        target.tv_select_content = null;
        target.tv_select_other = null;
        target.tv_tip = null;
    }
}
