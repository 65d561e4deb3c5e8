package com.calrevan.client.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.main.bean.PubOrderData;
import com.calrevan.common.activity.BaseFragment;

/**
 * The older waiting room's panel for a closed public order (type 9): the reason it closed (the
 * order data's time-out reminder, head and body).
 */
public class PubOrderCloseFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pub_order_close_older_consult, container, false);
        PubOrderData data = (PubOrderData) getArguments().getSerializable("intent_pub_data");
        ((TextView) view.findViewById(R.id.tv_close_head)).setText(data.getTimeOutRemindHead());
        ((TextView) view.findViewById(R.id.tv_close_body)).setText(data.getTimeOutRemindBody());
        return view;
    }
}
