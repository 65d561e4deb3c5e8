/*
 * Shows a reminder with a header and two body lines from a PubOrderData argument, and sends a
 * confirmation for the hosting waiting room's order. onCreate reads the arguments and the
 * activity's pubOrderId. onCreateView fills the texts. The confirm button calls the presenter,
 * which reports back through showLoading, onResult and onFailure to drive the activity's progress
 * dialog. Every path casts getActivity() to WaitingRoomActivity, so the fragment only works when
 * hosted there.
 */
package com.calrevan.client.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.prediagnosis.home.fragment.BasePlayFragment;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.main.bean.PubOrderData;
import com.calrevan.common.utils.ResponseUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.client.utils.presenter.ConfirmPresenter;
import com.calrevan.client.utils.presenter.impl.ConfirmPresenterImpl;
import com.calrevan.client.utils.callback.ResultCallback;

public class WhiteDayFragment extends BasePlayFragment implements ResultCallback {
    @Bind(R.id.tv_body2)
    TextView tv_body2;
    @Bind(R.id.tv_head)
    TextView tv_head;
    @Bind(R.id.tv_body1)
    TextView tv_body1;

    private ConfirmPresenter presenter;
    private PubOrderData pubData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment passes itself as the ResultCallback, so the presenter's results come back
        // to onResult and onFailure below.
        presenter = new ConfirmPresenterImpl(this);
        // The arguments must carry "intent_pub_data"; if it is absent, pubData stays null and
        // onCreateView throws at the first setText.
        pubData = (PubOrderData) getArguments().getSerializable("intent_pub_data");
        // diagnoseId and msgContent are not declared here, so they are inherited from
        // BasePlayFragment.
        diagnoseId = ((WaitingRoomActivity) getActivity()).pubOrderId;
        msgContent = getArguments().getString("msgString");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_white_day, container, false);
        bindViews(view);
        // Binding must come before the setText calls, because the three TextView fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        tv_head.setText(pubData.getDoctorWorkRemindHead());
        tv_body1.setText(pubData.getDoctorWorkRemindBody1());
        tv_body2.setText(pubData.getDoctorWorkRemindBody2());
        return view;
    }

    @OnClick(R.id.btn_confirm)
    void sendConfirm() {
        // The order id is read from the activity again at click time rather than from diagnoseId.
        presenter.confirm(getActivity(), ((WaitingRoomActivity) getActivity()).pubOrderId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the view references bound in onCreateView, so the fragment holds no stale
        // views after its view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public final void showLoading() {
        ((WaitingRoomActivity) getActivity()).showProgressDialog(true);
    }

    @Override
    public final void onResult(int code, JSONObject data) {
        // The result can arrive after the fragment is detached; returning here avoids casting a
        // null activity.
        if (getActivity() == null) return;
        ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
        switch (code) {
            // Code 0 reloads the order in the activity; any other code shows the message taken
            // from the response data.
            case 0:
                ((WaitingRoomActivity) getActivity()).reloadPubOrder();
                break;
            default:
                ToastUtils.showToast(ResponseUtils.getMessage(data));
                break;
        }
    }

    @Override
    public final void onFailure(String msg) {
        if (getActivity() == null) return;
        ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
        ToastUtils.showToast(msg);
    }

}
