/*
 * Shows a tip row from the coupon_useable_tip layout with a check icon. It implements Checkable by
 * keeping a boolean and swapping the icon between the selected and unselected drawables. Every
 * constructor inflates the layout and finds the icon first, so setChecked and toggle can be called
 * right away.
 */
package com.calrevan.personal.coupon.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrevan.personal.R;

/**
 * 优惠券可用提示布局
 */
public class CouponUseableTip extends RelativeLayout implements Checkable {
    private ImageView checkIcon;
    /**
     * Starts false; until setChecked is first called, the icon shows whatever image the layout
     * gives it.
     */
    private boolean checked;

    public CouponUseableTip(Context context) {
        super(context);
        initView(context);
    }

    public CouponUseableTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponUseableTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CouponUseableTip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.coupon_useable_tip, this);
        this.checkIcon = (ImageView) findViewById(R.id.check_icon);
    }

    @Override
    public void setChecked(boolean checked) {
        // Unlike the card's setChecked, this always resets the icon image, even when the value is
        // unchanged.
        this.checked = checked;
        if (checked) {
            checkIcon.setImageResource(R.drawable.ico_select);
        } else {
            checkIcon.setImageResource(R.drawable.ico_select_nor);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Flips the flag through setChecked so the icon follows it.
        setChecked(!checked);
    }
}
