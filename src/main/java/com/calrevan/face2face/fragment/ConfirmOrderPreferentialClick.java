/*
 * Item click listener for the coupon list. A click only acts when clinicStatus is 1 or 5. It
 * toggles the adapter's selectedPosition and the fragment's preferential, shows or hides the
 * discount views, rewrites the pay total and ends with refreshMissRules. All the state it touches
 * lives on the fragment.
 */
package com.calrevan.face2face.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.PreferentialBean;
import com.calrevan.face2face.R;
import com.calrevan.utils.StringUtils;

final class ConfirmOrderPreferentialClick implements AdapterView.OnItemClickListener {
    final Face2faceConfirmOrderFragment fragment;

    ConfirmOrderPreferentialClick(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.fragment.clinicStatus == 1 || this.fragment.clinicStatus == 5) {
            // The clicked item is taken first. The toggle below may reset it to null.
            this.fragment.preferential = (PreferentialBean) adapterView.getAdapter().getItem(position);
            // Clicking the selected item again clears the selection
            if (this.fragment.favorableAdapter.selectedPosition == position) {
                // Example: with selectedPosition 2, a tap on row 2 sets it to -1 and the coupon is
                // dropped.
                this.fragment.favorableAdapter.selectedPosition = -1;
                this.fragment.preferential = null;
            } else {
                this.fragment.favorableAdapter.selectedPosition = position;
            }
            this.fragment.favorableAdapter.notifyDataSetChanged();
            if (this.fragment.preferential != null) {
                this.fragment.favorableHintText.setVisibility(View.VISIBLE);
                this.fragment.favorablePriceText.setVisibility(View.VISIBLE);
                // calcDiscount runs before discountPrice is formatted on the next line, so the
                // label shows whatever value that call leaves in the field.
                this.fragment.calcDiscount(this.fragment.preferential.getDiscountRuleRole(), this.fragment.preferential.getDiscountRule(), this.fragment.preferential.getType());
                this.fragment.favorablePriceText.setText(String.format(this.fragment.getString(R.string.discount_price), StringUtils.formatPrice(this.fragment.discountPrice)));
                this.fragment.favorableHintText.setText(this.fragment.preferential.getDisplayName());
                this.fragment.line1Text.setVisibility(View.VISIBLE);
            } else {
                this.fragment.favorableHintText.setVisibility(View.GONE);
                this.fragment.favorablePriceText.setVisibility(View.GONE);
                this.fragment.line1Text.setVisibility(View.GONE);
                // With no coupon, the pay price falls back to the rounded original
                // price.
                this.fragment.payPrice = Face2faceConfirmOrderFragment.roundPrice(this.fragment.originalPrice);
            }
            // The total is rebuilt on both branches from payPrice. refreshMissRules runs last so
            // that it sees the new selection.
            this.fragment.payResultText.setText(String.format(this.fragment.getString(R.string.diag_pay_total), StringUtils.formatPrice(this.fragment.payPrice)));
            this.fragment.refreshMissRules();
        }
    }
}
