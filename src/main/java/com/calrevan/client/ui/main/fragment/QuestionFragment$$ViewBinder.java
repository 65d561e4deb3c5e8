/*
 * Binds the fragment's layout views to its fields and later clears them. bind looks up each view
 * by resource id in the given source through the Finder, casts it to the field's declared type and
 * stores it on the target. unbind sets every one of those same fields back to null. Both methods
 * cover the same set of fields, so a view added to one needs a matching line in the other. bind
 * must run after the layout has been inflated, and unbind once those views are no longer in use.
 */
package com.calrevan.client.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevan.client.R;

/**
 * Generic over T, so one binder serves QuestionFragment and any subclass of it. Fields are
 * assigned directly from this class, so the bound fields cannot be private.
 */
public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so if the layout lacks any of these ids, binding
     * fails at that lookup instead of leaving a null field. The quoted text names the field in
     * that failure message, and castView then converts the found View to the field's type.
     */
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        // The shared local only carries each result from lookup to cast. Every pair writes a
        // different field, so the pairs do not depend on each other's order.
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
        view = finder.findRequiredView(source, R.id.mViewFlow, "field 'mViewFlow'");
        target.mViewFlow = finder.castView(view, R.id.mViewFlow, "field 'mViewFlow'");
        view = finder.findRequiredView(source, R.id.tv_publish, "field 'tv_publish'");
        target.tv_publish = finder.castView(view, R.id.tv_publish, "field 'tv_publish'");
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
        target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
        target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
        view = finder.findRequiredView(source, R.id.rl_microphone, "field 'rl_microphone'");
        target.rl_microphone = finder.castView(view, R.id.rl_microphone, "field 'rl_microphone'");
        view = finder.findRequiredView(source, R.id.rl_ripple, "field 'rl_ripple'");
        target.rl_ripple = finder.castView(view, R.id.rl_ripple, "field 'rl_ripple'");
        view = finder.findRequiredView(source, R.id.pb_progress, "field 'pb_progress'");
        target.pb_progress = finder.castView(view, R.id.pb_progress, "field 'pb_progress'");
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'tv_duration'");
        target.tv_duration = finder.castView(view, R.id.tv_duration, "field 'tv_duration'");
        view = finder.findRequiredView(source, R.id.rl_play, "field 'rl_play'");
        target.rl_play = finder.castView(view, R.id.rl_play, "field 'rl_play'");
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
        target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
        view = finder.findRequiredView(source, R.id.tv_play_time, "field 'tv_play_time'");
        target.tv_play_time = finder.castView(view, R.id.tv_play_time, "field 'tv_play_time'");
        view = finder.findRequiredView(source, R.id.tv_play_time_s, "field 'tv_play_time_s'");
        target.tv_play_time_s = finder.castView(view, R.id.tv_play_time_s, "field 'tv_play_time_s'");
        view = finder.findRequiredView(source, R.id.pb_progress_s, "field 'pb_progress_s'");
        target.pb_progress_s = finder.castView(view, R.id.pb_progress_s, "field 'pb_progress_s'");
        view = finder.findRequiredView(source, R.id.tb_play, "field 'tb_play'");
        target.tb_play = finder.castView(view, R.id.tb_play, "field 'tb_play'");
        view = finder.findRequiredView(source, R.id.tb_play_s, "field 'tb_play_s'");
        target.tb_play_s = finder.castView(view, R.id.tb_play_s, "field 'tb_play_s'");
        view = finder.findRequiredView(source, R.id.iv_dustbin_btn, "field 'iv_dustbin_btn'");
        target.iv_dustbin_btn = finder.castView(view, R.id.iv_dustbin_btn, "field 'iv_dustbin_btn'");
        view = finder.findRequiredView(source, R.id.iv_create_photo, "field 'iv_create_photo'");
        target.iv_create_photo = finder.castView(view, R.id.iv_create_photo, "field 'iv_create_photo'");
        view = finder.findRequiredView(source, R.id.tv_send_btn, "field 'tv_send_btn'");
        target.tv_send_btn = finder.castView(view, R.id.tv_send_btn, "field 'tv_send_btn'");
        view = finder.findRequiredView(source, R.id.ll_city, "field 'll_city'");
        target.ll_city = finder.castView(view, R.id.ll_city, "field 'll_city'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
        target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
        view = finder.findRequiredView(source, R.id.fl_my_order, "field 'fl_my_order'");
        target.fl_my_order = finder.castView(view, R.id.fl_my_order, "field 'fl_my_order'");
        view = finder.findRequiredView(source, R.id.iv_msg_remind, "field 'iv_msg_remind'");
        target.iv_msg_remind = finder.castView(view, R.id.iv_msg_remind, "field 'iv_msg_remind'");
        view = finder.findRequiredView(source, R.id.ll_new_reply, "field 'll_new_reply'");
        target.ll_new_reply = finder.castView(view, R.id.ll_new_reply, "field 'll_new_reply'");
        view = finder.findRequiredView(source, R.id.iv_newreply_avtar, "field 'iv_newreply_avtar'");
        target.iv_newreply_avtar = finder.castView(view, R.id.iv_newreply_avtar, "field 'iv_newreply_avtar'");
        view = finder.findRequiredView(source, R.id.iv_newreply_content, "field 'iv_newreply_content'");
        target.iv_newreply_content = finder.castView(view, R.id.iv_newreply_content, "field 'iv_newreply_content'");
        view = finder.findRequiredView(source, R.id.iv_activity_enter, "field 'iv_activity_enter'");
        target.iv_activity_enter = finder.castView(view, R.id.iv_activity_enter, "field 'iv_activity_enter'");
    }

    /**
     * Drops every reference that bind stored, so the fragment no longer holds views from a
     * destroyed hierarchy. It does not remove listeners or touch any other state of the target.
     */
    @Override public void unbind(T target) {
        target.iv_bg = null;
        target.mViewFlow = null;
        target.tv_publish = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.rl_microphone = null;
        target.rl_ripple = null;
        target.pb_progress = null;
        target.tv_duration = null;
        target.rl_play = null;
        target.iv_photo = null;
        target.tv_play_time = null;
        target.tv_play_time_s = null;
        target.pb_progress_s = null;
        target.tb_play = null;
        target.tb_play_s = null;
        target.iv_dustbin_btn = null;
        target.iv_create_photo = null;
        target.tv_send_btn = null;
        target.ll_city = null;
        target.tv_city = null;
        target.fl_my_order = null;
        target.iv_msg_remind = null;
        target.ll_new_reply = null;
        target.iv_newreply_avtar = null;
        target.iv_newreply_content = null;
        target.iv_activity_enter = null;
    }
}
