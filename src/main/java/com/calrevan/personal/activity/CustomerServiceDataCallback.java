/*
 * Applies a finished customer-service load to CustomerServiceActivity. onConfirmWithData reads the
 * question list from the activity's presenter, switches between the list view and the empty-state
 * layout, and may store the last question's text and time in the activity's prefs under two keys.
 * It always ends by posting message 1 to the activity's handler. onConfirm only ends the list's
 * refresh state.
 */
package com.calrevan.personal.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.personal.bean.CustomerServiceQuestion;
import com.calrevan.utils.StringUtils;

import java.util.List;

/**
 * Callback of data side.
 */
final class CustomerServiceDataCallback implements GuideCallback {
    final CustomerServiceActivity customerServiceActivity;

    CustomerServiceDataCallback(CustomerServiceActivity customerServiceActivity) {
        this.customerServiceActivity = customerServiceActivity;
    }

    /**
     * The jsonObject argument is not read, so the presenter must already hold the loaded questions
     * when this runs.
     */
    @Override
    public final void onConfirmWithData(JSONObject jsonObject) {
        List<CustomerServiceQuestion> list = customerServiceActivity.presenter.getQuestions();
        int size = list.size();

        // With an empty list the list view is hidden and the no-data layout shown, and no prefs
        // are written.
        if (size == 0) {
            customerServiceActivity.listView.setVisibility(View.GONE);
            customerServiceActivity.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            // Remember the newest message when none is stored yet
            if (StringUtils.isEmpty(customerServiceActivity.prefs.getString("LastCustomerServiceMsg"))) {
                // Takes the last item, at index size - 1 (index 2 in a 3-item list). A non-empty
                // process result is stored with its process time; otherwise the item's content is
                // stored with its send time.
                if (StringUtils.isEmpty(list.get(size - 1).getProcessResult())) {
                    customerServiceActivity.prefs.putString("LastCustomerServiceMsg", list.get(size - 1).getContent());
                    customerServiceActivity.prefs.putString("LastCustomerServiceMsgTime", String.valueOf(list.get(size - 1).getSendTime()));
                } else {
                    customerServiceActivity.prefs.putString("LastCustomerServiceMsg", list.get(size - 1).getProcessResult());
                    customerServiceActivity.prefs.putString("LastCustomerServiceMsgTime", String.valueOf(list.get(size - 1).getProcessTime()));
                }
            }
            customerServiceActivity.listView.setVisibility(View.VISIBLE);
            customerServiceActivity.noDataLayout.setVisibility(View.GONE);
            // Scrolls to the last row so the final question is on screen.
            customerServiceActivity.listView.setSelection(size - 1);
        }

        // Sent for an empty list as well as a full one.
        customerServiceActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onConfirm() {
        customerServiceActivity.listView.onRefreshComplete();
    }
}
