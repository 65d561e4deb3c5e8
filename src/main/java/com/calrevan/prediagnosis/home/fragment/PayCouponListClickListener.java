/*
 * Click listener whose only job is to make DiagnosisPayFragment open its coupon list. create
 * returns it behind the View.OnClickListener type.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * 优惠券列表点击监听器
 *
 */
final class PayCouponListClickListener implements View.OnClickListener {

    private final DiagnosisPayFragment fragment;

    private PayCouponListClickListener(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayFragment fragment) {
        return new PayCouponListClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        fragment.openCouponList();
    }

}
