/*
 * Shows the recommended service for a public order, lets the user take it or the alternative, and
 * submits the choice through a presenter whose callbacks return to this fragment. onCreate reads
 * PubOrderData from the arguments, and onCreateView fills the texts and starts a countdown whose
 * ticks and expiry arrive through the handler. The click handlers map recommendType to
 * selectedType before confirmSelection submits it. onResponse reads selectedType again to decide
 * between reloading the order and opening the talk screen. The host activity must be a
 * WaitingRoomActivity, since the presenter calls and request callbacks cast to it.
 */
package com.calrevan.client.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.main.bean.PubOrderData;
import com.calrevan.prediagnosis.home.bean.PublicOrder;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ResponseUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.client.utils.callback.SelectBranchCallback;
import com.calrevan.client.utils.presenter.SelectBranchPresenter;
import com.calrevan.client.utils.presenter.impl.SelectBranchPresenterImpl;

/**
 * 类描述：选择分支页面</br>
 */
public class SelectBranchFragment extends BaseFragment implements SelectBranchCallback {
    @Bind(R.id.tv_select_title)
    TextView tv_select_title;
    @Bind(R.id.tv_large_number)
    TextView tv_large_number;
    @Bind(R.id.tv_select_content)
    TextView tv_select_content;
    @Bind(R.id.tv_select_other)
    TextView tv_select_other;
    @Bind(R.id.tv_count_down)
    TextView tv_count_down;
    @Bind(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Started in onCreateView and cancelled in onDestroy, so it runs for the fragment's whole
     * life, not just the view's.
     */
    private DateUtils countDownTimer;

    SelectBranchPresenter presenter;
    /**
     * Receives the countdown's messages: TIME_UPDATE carries formatted HTML for tv_count_down, and
     * TIME_OVER closes the host activity. Returning false lets the Handler run its own
     * handleMessage as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DateUtils.TIME_UPDATE:
                    // tv_count_down is null after ButterKnife.unbind in onDestroyView, but ticks
                    // can still arrive until onDestroy cancels the timer.
                    if (tv_count_down != null)
                        tv_count_down.setText(Html.fromHtml((String) msg.obj), TextView.BufferType.SPANNABLE);
                    break;
                case DateUtils.TIME_OVER:
                    getActivity().finish();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private PubOrderData pubOrderData;
    /**
     * Holds 1 or 2, set by the click handlers just before confirmSelection, and read again in
     * onResponse after the request completes.
     */
    int selectedType;
    int recommendType;// 1（大众病），2(疑难杂症)，3(只有预诊)
    /**
     * Kept so onDestroyView can dismiss a dialog that is still showing. It stays null until the
     * first type-2 selection.
     */
    CommonDialogBuilder dialogBuilder;

    public SelectBranchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countDownTimer = new DateUtils();
        presenter = new SelectBranchPresenterImpl(this);
        // The arguments must exist and hold a PubOrderData under this key; onCreateView
        // dereferences it without checks.
        pubOrderData = (PubOrderData) getArguments().getSerializable("intent_pub_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_branch, container, false);
        ButterKnife.bind(this, view);

        tv_tip.setText(pubOrderData.getBusinessRecommendText());
        // The remaining time fills the template's %1$s slot, and the handler above renders each
        // TIME_UPDATE text it receives.
        countDownTimer.showCountdown(tv_count_down, pubOrderData.getCountDown(), handler,
                "请于<font color=\"#f04000\"> %1$s </font>内选择完毕，过期将选择预诊。");

        PublicOrder publicOrder = pubOrderData.getPubOrder();
        // An only-pre-diagnosis order overrides the server's recommendType with 3, so the else
        // branch below and the click handlers treat it as its own case.
        recommendType = publicOrder.isOnlyRecommendPre() ? 3 : publicOrder.getRecommendType();
        int percentage = pubOrderData.getPercentage();

        // The large number shows the recommended share and the alternative gets the remainder.
        // With percentage 70, tv_large_number reads 70% and tv_select_other is formatted with 30%.
        if (recommendType == 1) {  // 大众病
            tv_select_title.setText(getString(R.string.mainstream_disease_service));
            tv_large_number.setText(percentage + "%");
            tv_select_content.setText(getString(R.string.mainstream_disease_service_tip));
            tv_select_other.setText(String.format(getString(R.string.other_difficult_disease_service), (100 - percentage) + "%"));
        } else if (recommendType == 2) {// 疑难杂症
            tv_select_title.setText(getString(R.string.consult_difficult_disease_service));
            tv_large_number.setText(percentage + "%");
            tv_select_content.setText(getString(R.string.consult_difficult_disease_service_tip));
            tv_select_other.setText(String.format(getString(R.string.other_mainstream_disease_service), (100 - percentage) + "%"));
        } else {// recommendType=3，只有预诊
            tv_select_title.setText(getString(R.string.mainstream_disease_service));
            tv_large_number.setText(percentage + "%");
            tv_select_content.setText(getString(R.string.mainstream_disease_service_tip));
            tv_select_other.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 选择推荐的服务
     */
    @OnClick(R.id.ll_select_large)
    void selectLarge() {
        // Taking the recommendation submits the recommended type itself; type 3 submits 1,
        // matching the mainstream title shown for it.
        if (recommendType == 1) {
            selectedType = 1;
        } else if (recommendType == 2) {
            selectedType = 2;
        } else {
            selectedType = 1;
        }
        confirmSelection();
    }

    /**
     * 选择另一种服务
     */
    @OnClick(R.id.tv_select_other)
    void selectOther() {
        // Submits the opposite of the recommendation: 1 gives 2 and 2 gives 1. A type-3 order
        // cannot reach here because tv_select_other is GONE.
        if (recommendType == 1) {
            selectedType = 2;
        } else {
            selectedType = 1;
        }
        confirmSelection();
    }

    /**
     * 选择之后，确认选择
     */
    private void confirmSelection() {
        // Type 2 asks for confirmation and submits only from the right button. The left button
        // does nothing, so cancelling leaves the screen unchanged. Type 1 submits at once.
        if (selectedType == 2) {
            dialogBuilder = new CommonDialogBuilder();
            dialogBuilder.showDialog(getActivity(), getString(R.string.hint),
                    "您是否确认预约会面服务？", getString(R.string.confirm), getString(R.string.cancel),
                    new CommonDialogBuilder.OnDialogClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // selectedType is read when the button is pressed, not when the dialog
                            // was opened.
                            presenter.submitChoice(getActivity(), ((WaitingRoomActivity) getActivity()).pubOrderId, selectedType);
                        }
                    });
        } else {
            presenter.submitChoice(getActivity(), ((WaitingRoomActivity) getActivity()).pubOrderId, selectedType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the view it was shown over.
        if (dialogBuilder != null)
            dialogBuilder.dismiss();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer and dropping queued messages keeps a late TIME_OVER from finishing
        // the activity after the fragment is destroyed.
        countDownTimer.cancelCountdown();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onRequestStart() {
        // getActivity is null once the fragment is detached; a request callback arriving then
        // skips the progress dialog.
        if (getActivity() != null)
            ((WaitingRoomActivity) getActivity()).showProgressDialog(true);
    }

    @Override
    public final void onResponse(int responseState, JSONObject data) {
        if (getActivity() != null) {
            ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
            switch (responseState) {
                // State 0 refreshes the order list. Type 2 then reloads the public order, and any
                // other type opens the talk screen with the prediagnosisOrder id, or 0 when the
                // response lacks that key.
                case 0:
                    ((WaitingRoomActivity) getActivity()).notifyOrderListUpdate();

                    if (selectedType == 2)
                        ((WaitingRoomActivity) getActivity()).reloadPubOrder();
                    else
                        ((WaitingRoomActivity) getActivity()).openTalkActivity(data.containsKey("prediagnosisOrder") ? data.getJSONObject("prediagnosisOrder").getLongValue("id") : 0L);
                    break;
                default:
                    // Any non-zero state toasts the message extracted from the response body.
                    ToastUtils.showToast(ResponseUtils.getMessage(data));
                    break;
            }
        }
    }

    @Override
    public final void onError(String error) {
        if (getActivity() != null) {
            ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
            ToastUtils.showToast(error);
        }
    }

    /**
     * Returns the resolved type, with 3 for only-pre-diagnosis orders; it is set only after
     * onCreateView has run.
     */
    public final int getRecommendType() {
        return recommendType;
    }
}
