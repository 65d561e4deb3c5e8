/*
 * Binds the select-branch screen's views to the fragment's fields and wires its two click targets.
 * bind looks up each required view by id in the source and casts it into the matching field. It
 * attaches debouncing click listeners that call selectOther on the alternative text and
 * selectLarge on the large recommended block. unbind clears the six fields, so the fragment keeps
 * no view references after its view is gone.
 */
package com.calrevan.client.ui.main.fragment;

import com.calrevan.client.R;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class SelectBranchFragment$$ViewBinder<T extends SelectBranchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
        target.tv_count_down = finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
        view = finder.findRequiredView(source, R.id.tv_select_title, "field 'tv_select_title'");
        target.tv_select_title = finder.castView(view, R.id.tv_select_title, "field 'tv_select_title'");
        view = finder.findRequiredView(source, R.id.tv_large_number, "field 'tv_large_number'");
        target.tv_large_number = finder.castView(view, R.id.tv_large_number, "field 'tv_large_number'");
        view = finder.findRequiredView(source, R.id.tv_select_content, "field 'tv_select_content'");
        target.tv_select_content = finder.castView(view, R.id.tv_select_content, "field 'tv_select_content'");
        // The description names both the field and the method because this one view is stored in a
        // field and is also a click target. ButterKnife puts this string in its error when the id
        // is missing.
        view = finder.findRequiredView(source, R.id.tv_select_other, "field 'tv_select_other' and method 'selectOther'");
        target.tv_select_other = finder.castView(view, R.id.tv_select_other, "field 'tv_select_other'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOther();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
        target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
        // Only a click handler is attached to the large block; no field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_select_large, "method 'selectLarge'");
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
