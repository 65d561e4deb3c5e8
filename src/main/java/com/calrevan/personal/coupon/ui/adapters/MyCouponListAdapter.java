/*
 * Binds coupon records to card rows in a list. getLayoutId supplies the row layout,
 * createViewHolder caches the row's three views in CouponViewHolder, and bindViewHolder maps one
 * ResultBean onto them. The item at position 0 also drives two list-wide extras: the usable-count
 * line and the clickable usable tip. A tip click goes through UseableTipClickListener to
 * notifyUseableChanged and then to the UseableListener given to setListener.
 */
package com.calrevan.personal.coupon.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calrevan.common.bean.ResultBean;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.NumberFormatUtils;
import com.calrevan.lib_viewshelper.CommAdapter;
import com.calrevan.lib_viewshelper.ViewHolder;
import com.calrevan.personal.R;
import com.calrevan.personal.coupon.components.CouponCardLayout;
import com.calrevan.personal.coupon.components.CouponUseableTip;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListAdapter extends CommAdapter {
    private UseableListener mListener;

    public MyCouponListAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.coupon_by_payfor_layout_item;
    }

    @Override
    public final ViewHolder createViewHolder(View v) {
        return new CouponViewHolder(v);
    }

    @Override
    public final void bindViewHolder(ViewHolder viewHolder, int position) {
        CouponViewHolder vh = (CouponViewHolder) viewHolder;
        // A null item returns early, so the row keeps whatever it showed from its last bind.
        ResultBean coupon = (ResultBean) getItem(position);
        if (coupon == null) {
            return;
        }
        vh.cardLayout.setChecked(coupon.isChecked());

        // is a coupon for shop item's pay
        if (coupon.isPay() && position == 0) {
            // The tip appears only on the first row, and only when that coupon is a pay coupon.
            // Its checked state mirrors isUseable, and a new click listener is attached on each
            // bind.
            vh.tip.setVisibility(View.VISIBLE);
            vh.tip.setChecked(coupon.isUseable());
            vh.tip.setOnClickListener(UseableTipClickListener.create(this));
        } else {
            vh.tip.setVisibility(View.GONE);
        }

        // has useable coupon
        if (!coupon.isHistory() && position == 0) {
            vh.useableCount.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("有 ").append(coupon.getCount()).append(" 个优惠券可用");
            SpannableString ss = new SpannableString(sb.toString());
            // Example: a count of 12 gives "有 12 个优惠券可用". The span runs from index 2 to 2 + 2 = 4,
            // so only the digits "12" are colored.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6A74")), 2, 2 + String.valueOf(coupon.getCount()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.useableCount.setText(ss);
        } else {
            vh.useableCount.setVisibility(View.GONE);
        }


        // A pay coupon with enable 0 gets status 3. Any other coupon with enable 0 gets status 2
        // when useStatus is 10, else status 1 when status is 5. Otherwise setCardStatus is not
        // called and the card keeps its current status. Any other enable value makes the card
        // checkable with status 0.
        if (coupon.isPay() && coupon.getEnable() == 0) {
            vh.cardLayout.setCardStatus(3);
            vh.cardLayout.setCheckable(false);
        } else if (coupon.getEnable() == 0) {
            vh.cardLayout.setCheckable(false);
            if (coupon.getUseStatus() == 10) {
                vh.cardLayout.setCardStatus(2);
            } else if (coupon.getStatus() == 5) {
                vh.cardLayout.setCardStatus(1);
            }
        } else {
            vh.cardLayout.setCheckable(true);
            vh.cardLayout.setCardStatus(0);
        }

        // Only the first business type is used; a null or empty list is passed on as -1.
        List<Integer> businessTypes = coupon.getCouponRestriction().getBusinessType();
        if (businessTypes == null || businessTypes.size() == 0) {
            vh.cardLayout.setBusinessType(-1);
        } else {
            vh.cardLayout.setBusinessType(businessTypes.get(0));
        }

        // Rule lines are added in this order: the mobile restriction, then the end date, then the
        // full-money threshold for type 2.
        List<String> couponRuleDiscuss = new ArrayList<>();
        if (coupon.getCouponRestriction().getRestrictionRule() != 0) {
            String format = context.getString(R.string.coupon_card_content_tip1);
            String value = coupon.getMobile();
            // Only the last four characters are shown, so "12345678" becomes "5678". Values of
            // four or fewer characters are kept whole, and a null or empty value becomes "".
            if (TextUtils.isEmpty(value)) {
                value = "";
            } else if (value.length() > 4) {
                value = value.substring(value.length() - 4, value.length());
            }
            couponRuleDiscuss.add(String.format(format, value));
        }

        // An end time of 0 adds no date line.
        if (coupon.getEndTime() != 0) {
            String format = context.getString(R.string.coupon_card_content_tip2);
            couponRuleDiscuss.add(String.format(format, DateUtils.formatDay(coupon.getEndTime())));
        }

        String unit;
        if (coupon.getCouponRule().getCouponType() == 1) {
            unit = "折";
        } else {
            unit = "元";
        }

        // Type 1 shows the discount with unit 折. Type 2 shows the cut money with 元 and also adds a
        // threshold line. Type 3 shows the money with 元. Any other type sets no price.
        if (coupon.getCouponRule().getCouponType() == 1) {
            vh.cardLayout.setCardPrice(NumberFormatUtils.formatNumber(coupon.getCouponRule().getDiscount()), unit);
        } else if (coupon.getCouponRule().getCouponType() == 2) {
            vh.cardLayout.setCardPrice(NumberFormatUtils.formatNumber(coupon.getCouponRule().getCutMoney()), unit);
            String format = context.getString(R.string.coupon_card_content_tip3);
            couponRuleDiscuss.add(String.format(format, NumberFormatUtils.formatNumber(coupon.getCouponRule().getFullMoney())));
        } else if (coupon.getCouponRule().getCouponType() == 3) {
            vh.cardLayout.setCardPrice(NumberFormatUtils.formatNumber(coupon.getCouponRule().getMoney()), unit);
        }

        // set current coupon's name
        vh.cardLayout.setCardDescName(coupon.getName());
        // set coupon rules
        vh.cardLayout.setCouponRuleDiscuss(couponRuleDiscuss);
    }

    /**
     * This is package-private so UseableTipClickListener can call it. mListener is used with no
     * null check, so setListener must run before the tip can be clicked.
     */
    final void notifyUseableChanged() {
        mListener.onUseableChanged();
    }

    public final void setListener(UseableListener listener) {
        mListener = listener;
    }

    public static final class CouponViewHolder extends ViewHolder {
        CouponUseableTip tip;
        TextView useableCount;
        CouponCardLayout cardLayout;

        /**
         * Each view is looked up once per row view, so later binds reuse the cached references.
         */
        public CouponViewHolder(View view) {
            super(view);
            tip = (CouponUseableTip) view.findViewById(R.id.coupon_unuseable_tip);
            useableCount = (TextView) view.findViewById(R.id.useable_cout);
            cardLayout = (CouponCardLayout) view.findViewById(R.id.coupon_card_layout);
        }
    }

    public interface UseableListener {
        void onUseableChanged();
    }
}
