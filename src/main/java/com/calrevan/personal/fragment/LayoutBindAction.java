/*
 * Action1 that passes each received item, cast to JSONObject, to MeFragment.addMenuItem together
 * with a layout fixed at creation.
 */
package com.calrevan.personal.fragment;

import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import rx.functions.Action1;

final class LayoutBindAction implements Action1 {

    private final LinearLayout layout;

    private final MeFragment fragment;

    private LayoutBindAction(MeFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    /**
     * Since the target layout is captured here, building a menu into another layout needs a
     * separate action.
     */
    public static Action1 create(MeFragment fragment, LinearLayout layout) {
        return new LayoutBindAction(fragment, layout);
    }

    @Override
    public void call(Object obj) {
        this.fragment.addMenuItem(this.layout, (JSONObject) obj);
    }
}
