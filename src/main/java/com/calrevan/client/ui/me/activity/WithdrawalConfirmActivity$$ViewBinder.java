/*
 * Looks up each required view by resource id, casts it into the matching field of the confirm
 * activity, and attaches click listeners to two more views. The id passed to each find and cast
 * call is the same, so a changed id must be changed in both calls. unbind undoes the field
 * assignments.
 */
package com.calrevan.client.ui.me.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevan.client.views.ListviewStatusView;

public class WithdrawalConfirmActivity$$ViewBinder<T extends WithdrawalConfirmActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when no view with this id exists in the source, and the quoted
        // description names the field in that error.
        view = finder.findRequiredView(source, 2131558655, "field 'left_text'");
        target.left_text = finder.castView(view, 2131558655, "field 'left_text'");
        view = finder.findRequiredView(source, 2131558656, "field 'common_title_name'");
        target.common_title_name = finder.castView(view, 2131558656, "field 'common_title_name'");
        view = finder.findRequiredView(source, 2131560183, "field 'lv_list'");
        target.lv_list = finder.castView(view, 2131560183, "field 'lv_list'");
        view = finder.findRequiredView(source, 2131558487, "field 'lv_status_view'");
        target.lv_status_view = finder.castView(view, 2131558487, "field 'lv_status_view'");
        // These views are not stored in fields; each listener gets this binder and the target when
        // it is built.
        view = finder.findRequiredView(source, 2131558654, "method 'onClick'");
        view.setOnClickListener(new ConfirmBackClickListener(this,target));
        view = finder.findRequiredView(source, 2131560184, "method 'onClick'");
        view.setOnClickListener(new ConfirmSubmitClickListener(this, target));
    }
    /**
     * Only the four view fields are cleared; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.left_text = null;
        target.common_title_name = null;
        target.lv_list = null;
        target.lv_status_view = null;
    }

}
