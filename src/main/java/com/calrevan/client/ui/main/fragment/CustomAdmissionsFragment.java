/*
 * Shows a reminder built from a PubOrderData passed in the fragment arguments and lets the user
 * open the related order. onCreate reads the data, onCreateView binds the views through
 * ButterKnife and fills in the title and body, and the query button hands the order id to the
 * hosting WaitingRoomActivity.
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

import com.calrevan.client.R;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.main.bean.PubOrderData;

/**
 * 系统匹配老版预诊人入预诊提醒
 */
public class CustomAdmissionsFragment extends BaseFragment {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;

    private PubOrderData pubOrderData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must carry a PubOrderData under this key, because onCreateView and ViewOrder
        // use pubOrderData without a null check.
        pubOrderData = (PubOrderData) getArguments().getSerializable("intent_pub_data");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom_admissions, container, false);
        ButterKnife.bind(this, v);

        tv_title.setText(pubOrderData.getCustomerPrediagnosisRemindHead());
        tv_content.setText(pubOrderData.getCustomerPrediagnosisRemindBody());
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Casts the host to WaitingRoomActivity, so a tap fails inside any other activity.
     */
    @OnClick(R.id.bt_to_query)
    void ViewOrder() {
        ((WaitingRoomActivity) getActivity()).openTalkActivity(pubOrderData.getOrderId());
    }


}
