/*
 * Presents the order-cancel screen. init unpacks the cancel reasons, rules and order from the
 * launching Intent; selectReason and onClick check the user's choice; submit sends the
 * cancellation with this object as the OrderCancelCallback. Progress, success and failure come
 * back through onRequestStart, onResult and onError, which update the CancelRuleView and, on
 * success, send a local refresh broadcast. UI work is skipped once detach has cleared the view.
 */
package com.calrevan.face2face.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FaceMissRuleConfigModel;
import com.calrevan.common.bean.Face2FaceOrder;
import com.calrevan.face2face.R;
import com.calrevan.face2face.adapter.CancelReasonAdapter;
import com.calrevan.face2face.adapter.Face2FaceMissRuleAdapter;
import com.calrevan.face2face.api.FaceToFaceApi;
import com.calrevan.face2face.callback.OrderCancelCallback;
import com.calrevan.face2face.entity.CancelContent;
import com.calrevan.face2face.entity.CancelReason;
import com.calrevan.face2face.view.CancelRuleView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public final class CancelReasonPresenter implements OrderCancelCallback, CancelReasonController {
    private Activity activity;
    private long orderId;
    /**
     * Set by selectReason, checked by onClick, and given the typed text in submit.
     */
    private CancelReason selectedReason;

    private CancelRuleView view;
    private CancelReasonAdapter reasonAdapter;
    private Face2FaceMissRuleAdapter ruleAdapter;
    /**
     * Keyed by each reason's index in the Intent's list, so an adapter position maps straight to
     * its reason.
     */
    private SparseArray<CancelReason> reasons;
    /**
     * Starts empty, but init replaces it with the list from CancelContent, which may be null; init
     * checks for that before building the rule adapter.
     */
    private ArrayList<Face2FaceMissRuleConfigModel> rules;

    public CancelReasonPresenter(Activity activity, CancelRuleView view) {
        this.orderId = 0;
        this.reasons = new SparseArray<>();
        this.rules = new ArrayList<>();

        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void init(Intent intent) {
        double orderPrice = 0.0;
        // Reset so that a missing Intent, content or order leaves 0 and fails the check below.
        orderId = 0;
        if (intent != null && intent.getExtras() != null) {
            CancelContent content = (CancelContent) intent.getExtras().getSerializable("face_to_face_cancel_content");
            if (content != null) {
                ArrayList<CancelReason> arrayList = content.reasons;
                if (arrayList != null) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        reasons.put(i, arrayList.get(i));
                    }
                }
                rules = content.rules;

                Face2FaceOrder order = content.faceToFaceOrder;
                if (order != null) {
                    orderId = order.getId();
                    orderPrice = order.getUserActualPay();
                }
            }
        }

        // Without a positive order id, or with a negative paid amount, only the empty state and an
        // error message are shown and no adapters are built; selectReason relies on the reason
        // adapter created below.
        if (orderId <= 0 || (orderPrice < 0)) {
            if (view != null) {
                view.showRuleEmpty();
                view.showRuleMessage("数据错误");
            }
            return;
        }

        reasonAdapter = new CancelReasonAdapter(activity, reasons);
        view.setReasonAdapter(reasonAdapter);

        if (rules != null) {
            // US symbols keep the decimal separator a dot, so the two-decimal text parses back;
            // for example 19.999 becomes "20.00" and then 20.0 for the rule adapter.
            DecimalFormat format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            ruleAdapter = new Face2FaceMissRuleAdapter(rules, Double.parseDouble(format.format(orderPrice)));
            view.setRuleAdapter(ruleAdapter);
        }

    }

    /**
     * A position with no reason sets the selection to null and changes nothing on screen. A reason
     * with value 20 and a non-empty display name is the free-text one: rules are cleared for it
     * and shown for every other reason.
     */
    @Override
    public final void selectReason(int position) {
        if (view != null) {
            selectedReason = reasons.get(position);
            if (selectedReason != null) {
                reasonAdapter.selectReason(selectedReason);
                reasonAdapter.notifyDataSetChanged();
                if (TextUtils.isEmpty(selectedReason.displayName)
                        || selectedReason.value != 20) {
                    view.showRules();
                } else {
                    view.clearRules();
                }
            }
        }
    }

    /**
     * On the submit button this only checks the input and hides the rules; it does not call
     * submit. The value-20 reason also needs non-empty text from the view, or a prompt is shown
     * and the rules stay up. The left layout resets the view to its empty state.
     */
    @Override
    public final void onClick(View v) {
        if (view == null || v == null) {
            return;
        }
        if (v.getId() == R.id.btn_cancel_submit) {
            if (selectedReason == null) {
                view.showRuleMessage(activity.getString(R.string.face2face_cancel_reason_should_select));
                return;
            } else {
                if (!TextUtils.isEmpty(selectedReason.displayName)
                        && selectedReason.value == 20
                        && TextUtils.isEmpty(view.getSelectedReason())) {
                    view.showRuleMessage(activity.getString(R.string.face2face_cancel_other_reason_should_input));
                    return;
                }
            }
            view.hideRules();
        }
        if (v.getId() == R.id.left_layout) {
            view.showRuleEmpty();
        }

    }

    /**
     * Does nothing until a reason is selected. The view's text is copied into extraContent for
     * whichever reason is chosen, then sent with the order id from init.
     */
    @Override
    public final void submit() {
        if (selectedReason != null) {
            if (view != null) {
                selectedReason.extraContent = view.getSelectedReason();
            }
            FaceToFaceApi.cancelOrder(activity, orderId, selectedReason, this);
        }
    }

    @Override
    public final void detach() {
        this.view = null;
    }

    /**
     * Status 0 shows success, closes the dialog, resets the view and broadcasts the refresh action
     * so other screens can reload; none of this, broadcast included, happens after detach. Other
     * statuses show the server's "_msg" text.
     */
    @Override
    public final void onResult(int statusCode, JSONObject jsonObject) {
        if (statusCode == 0) {
            if (view != null) {
                // 展示信息
                view.showRuleMessage(activity.getString(R.string.face2face_cancel_submit_success));
                view.dismissRuleDialog();
                view.showRuleEmpty();

                // 发出刷新广播
                Intent intent = new Intent();
                intent.setAction("eku_client_my_face2face_refresh");
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
            }
        } else {
            String message = jsonObject.getString("_msg");
            if (view != null) {
                view.dismissRuleDialog();
                view.showRuleMessage(message);
            }
        }
    }

    @Override
    public final void onError(String message) {
        if (view != null) {
            view.showRuleMessage(message);
            view.dismissRuleDialog();
        }
    }

    /**
     * Opens the dialog that onResult and onError close.
     */
    @Override
    public final void onRequestStart() {
        if (view != null) {
            view.showRuleDialog();
        }
    }
}
