/*
 * Fills the detail activity's nine view fields from required views found by resource id, and
 * attaches listeners for the back and call actions. It also resolves one string resource through
 * the source's Context. unbind clears the view fields but leaves the string in place.
 */
package com.calrevan.client.ui.me.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevan.client.views.ListviewStatusView;

public class WithdrawalsDetailActivity$$ViewBinder<T extends WithdrawalsDetailActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // These two ids are the same ones the confirm screen's binder uses for its left text and
        // title fields.
        view = finder.findRequiredView(source, 2131558655, "field 'tv_back'");
        target.tv_back = finder.castView(view, 2131558655, "field 'tv_back'");
        view = finder.findRequiredView(source, 2131558656, "field 'tv_title'");
        target.tv_title = finder.castView(view, 2131558656, "field 'tv_title'");
        view = finder.findRequiredView(source, 2131560196, "field 'elv_detail'");
        target.elv_detail = finder.castView(view, 2131560196, "field 'elv_detail'");
        view = finder.findRequiredView(source, 2131558809, "field 'rl_bottom'");
        target.rl_bottom = finder.castView(view, 2131558809, "field 'rl_bottom'");
        view = finder.findRequiredView(source, 2131558643, "field 'lv_status'");
        target.lv_status = finder.castView(view, 2131558643, "field 'lv_status'");
        view = finder.findRequiredView(source, 2131558637, "field 'tv_actual_amount'");
        target.tv_actual_amount = finder.castView(view, 2131558637, "field 'tv_actual_amount'");
        view = finder.findRequiredView(source, 2131558638, "field 'tv_tradeway_name'");
        target.tv_tradeway_name = finder.castView(view, 2131558638, "field 'tv_tradeway_name'");
        view = finder.findRequiredView(source, 2131558639, "field 'tv_order_number'");
        target.tv_order_number = finder.castView(view, 2131558639, "field 'tv_order_number'");
        view = finder.findRequiredView(source, 2131560195, "field 'tv_withdrawals_count'");
        target.tv_withdrawals_count = finder.castView(view, 2131560195, "field 'tv_withdrawals_count'");
        // Same pattern as the fields, but the found view only gets a listener built from this
        // binder and the target.
        view = finder.findRequiredView(source, 2131558654, "method 'back'");
        view.setOnClickListener(new DetailBackClickListener(this,target));
        view = finder.findRequiredView(source, 2131559958, "method 'callCustom'");
        view.setOnClickListener(new DetailCallCustomClickListener(this, target));
        // The string is read at bind time from the Resources of the source's context, so it
        // follows that context's configuration.
        Resources res = finder.getContext(source).getResources();
        target.str_withdrawals_detail = res.getString(2131165984);
    }
    /**
     * The view fields are nulled, but str_withdrawals_detail is not, and the click listeners stay
     * attached to their views.
     */
    @Override public void unbind(T target) {
        target.tv_back = null;
        target.tv_title = null;
        target.elv_detail = null;
        target.rl_bottom = null;
        target.lv_status = null;
        target.tv_actual_amount = null;
        target.tv_tradeway_name = null;
        target.tv_order_number = null;
        target.tv_withdrawals_count = null;
    }

}
