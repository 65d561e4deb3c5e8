/*
 * Shows the doctor the system matched for the user and lets the user enter the conversation.
 * onCreate reads a PubOrderData from the arguments under intent_pub_data. onCreateView inflates
 * the layout, binds the views through ButterKnife and fills them from the order's Doctor. Tapping
 * the enter area asks the hosting WaitingRoomActivity to open the talk screen for the order id,
 * and onDestroyView releases the bindings.
 */
package com.calrevan.client.ui.main.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.R;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.main.bean.PubOrderData;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 在线预诊进入界面
 */
public class DoctorAdmissionsFragment extends BaseFragment {

    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_hospital)
    TextView tv_hospital;

    private PubOrderData pubOrderData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pubOrderData = (PubOrderData) getArguments().getSerializable("intent_pub_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_doctor_admissions, container, false);
        ButterKnife.bind(this, v);

        // Requires a non-null doctor; each of its text fields used below falls back to an empty
        // string when null.
        Doctor doctor = pubOrderData.getDoctor();

        // The name sits inside a font tag in the HTML tip, so it renders in its own colour; a null
        // name leaves that gap empty.
        tv_tip.setText(Html.fromHtml(String.format(
                "由于您一直没有操作，系统先帮您匹配了<font color=\"#f04000\"> %1$s </font>医生预诊，建议您先和医生聊一聊。",
                doctor.getName() == null ? "" : doctor.getName())));

        // A null or empty avatar is replaced by an empty string before the image URL is built.
        ImageLoader.getInstance().displayImage(
                ImageUrlUtils.getImageUrl(StringUtils.isEmpty(doctor.getAvatar()) ? "" : doctor.getAvatar(),
                        80), iv_head, ImageOptionsFactory.getDefaultOptions());
        tv_name.setText(doctor.getName() == null ? "" : doctor.getName());
        tv_hospital.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
        tv_title.setText(doctor.getTitle() == null ? "" : doctor.getTitle());

        return v;
    }

    /**
     * Casts the host to WaitingRoomActivity, so a tap fails inside any other activity.
     */
    @OnClick(R.id.ll_enter_diagnosis)
    void enterDiagnosis() {
        ((WaitingRoomActivity) getActivity()).openTalkActivity(pubOrderData.getOrderId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
