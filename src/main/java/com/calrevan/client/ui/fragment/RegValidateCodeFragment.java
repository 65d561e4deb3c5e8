package com.calrevan.client.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calrevan.client.R;
import com.calrevan.client.ui.manager.ModifyMobileManager;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.utils.ToastUtils;

/**
 * The code step of the older registration and password screens: mobile, SMS code and (when
 * registering, validate_code_type 1) the agreement box. The host reads the fields on "next".
 */
public class RegValidateCodeFragment extends BaseFragment implements View.OnClickListener {

    public EditText mobileEdit;
    public EditText codeEdit;
    public CheckBox agreeCheckBox;
    private int validateCodeType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.regist_validate_code_fragment, container, false);
        validateCodeType = getArguments().getInt("validate_code_type");
        mobileEdit = (EditText) rootView.findViewById(R.id.regist_code_mobile_input);
        codeEdit = (EditText) rootView.findViewById(R.id.regist_code_input);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.regist_code_agree_check);
        if (validateCodeType != 1) {
            agreeCheckBox.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.regist_code_send_btn).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        String mobile = mobileEdit.getText().toString().trim();
        if (mobile.isEmpty()) {
            ToastUtils.showToast(getString(R.string.regist_code_enter_mobile));
            return;
        }
        ModifyMobileManager.getInstance().setListener(new SendCodeCallback());
        ModifyMobileManager.getInstance().sendValidateCode(getActivity(), mobile, validateCodeType);
    }

    /** Tells the server's answer to a code request, and moves the focus to the code field once sent. */
    final class SendCodeCallback extends RegistReplyCallback {

        @Override
        protected void onDone(com.alibaba.fastjson.JSONObject data) {
            ToastUtils.showToast(data.getString("surplusNumPrompt"));
            codeEdit.requestFocus();
        }
    }
}
