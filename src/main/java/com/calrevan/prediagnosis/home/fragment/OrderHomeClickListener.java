/*
 * Debounced click handler on the pay-out screen that routes to the app's main entrance and
 * finishes the current activity. It tags the intent with a home_source_type taken from the order's
 * pay status and refund flag.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.common.utils.ClickDebounce;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class OrderHomeClickListener implements View.OnClickListener {
    private final DiagnosisPayOutFragment fragment;

    private OrderHomeClickListener(DiagnosisPayOutFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayOutFragment fragment) {
        return new OrderHomeClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        if (ClickDebounce.isFastClick()) return;
        int payStatus = fragment.payResp.getOrder().getPayStatus();
        Intent intent = new Intent();
        // Pay status 2 maps to source type 6. Status 3 maps to 4 when a refund exists and to 5
        // otherwise. Any other status adds no source type, only order_normal.
        if (2 == payStatus) {
            intent.putExtra("home_source_type", 6);
        } else if (3 == payStatus) {
            if (fragment.payResp.getOrder().getIsHaveRefund() == 1) {
                intent.putExtra("home_source_type", 4);
            } else {
                intent.putExtra("home_source_type", 5);
            }
        }
        intent.putExtra("order_normal", "home");
        UrlRouter.create(fragment.getActivity()).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
        fragment.getActivity().finish();
    }

}
