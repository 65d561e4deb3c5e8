/*
 * Inflates coupon_exchange_layout into this RelativeLayout and exposes the exchange button's
 * clicks to the host. Every constructor calls initView, so the button reference is ready before
 * setExchangeClick is used.
 */
package com.calrevan.personal.coupon.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.personal.R;

/**
 * 优惠券兑换布局
 */
public class CouponExchangeLayout extends RelativeLayout {

    private RelativeLayout rootLayout;
    private TextView exchangeButton;

    public CouponExchangeLayout(Context context) {
        super(context);
        initView(context);
    }

    public CouponExchangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponExchangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CouponExchangeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a root returns that root, so rootLayout ends up referring to this view
        // itself.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.coupon_exchange_layout, this);
        exchangeButton = (TextView) findViewById(R.id.exchange_button);
    }

    /**
     * Replaces any click listener set on the button earlier.
     */
    public void setExchangeClick(View.OnClickListener listener) {
        exchangeButton.setOnClickListener(listener);
    }
}
