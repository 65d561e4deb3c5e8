/*
 * Holds the five child views of one payment row, looked up by id once in the constructor so code
 * that binds a row reuses them instead of searching the layout again.
 */
package com.calrevan.personal.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.personal.R;

public final class PaymentViewHolder {
    public TextView line;
    public ImageView platformIcon;
    public TextView platformName;
    public TextView accountInfo;
    public TextView money;

    /**
     * The view must come from a layout that has these ids with these widget types; a missing id
     * leaves its field null and a different widget type throws ClassCastException.
     */
    public PaymentViewHolder(View view) {
        line = (TextView) view.findViewById(R.id.tv_line);
        platformIcon = (ImageView) view.findViewById(R.id.iv_payment_platform_icon);
        platformName = (TextView) view.findViewById(R.id.tv_payment_platform_name);
        accountInfo = (TextView) view.findViewById(R.id.tv_account_info);
        money = (TextView) view.findViewById(R.id.tv_money);
    }
}
