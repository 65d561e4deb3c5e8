/*
 * Adapts an Rx Action1 so that each emitted value is cast to JSONObject and applied to one
 * MeFragment through its static applyKangdaCoinStatus.
 */
package com.calrevan.personal.fragment;

import com.alibaba.fastjson.JSONObject;

import rx.functions.Action1;

/**
 * Hands each emitted JSONObject to MeFragment.applyKangdaCoinStatus for this fragment.
 */
final class KangdaCoinStatusAction implements Action1 {
    private final MeFragment fragment;

    private KangdaCoinStatusAction(MeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MeFragment fragment) {
        return new KangdaCoinStatusAction(fragment);
    }

    @Override
    public void call(Object obj) {
        MeFragment.applyKangdaCoinStatus(this.fragment, (JSONObject) obj);
    }
}
