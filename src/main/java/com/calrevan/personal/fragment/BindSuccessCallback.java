/*
 * Completes a successful phone binding for RegValidateCodeFragment. When the binding guide
 * confirms with data, the bound number is saved to the app settings and a toast is shown. The host
 * activity then closes with result code 3. A confirm without data does nothing.
 */
package com.calrevan.personal.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.state.GuideCallback;

/**
 * 绑定手机号回调
 *
 */
final class BindSuccessCallback implements GuideCallback {

	final RegValidateCodeFragment fragment;
	final String phone;

	BindSuccessCallback(RegValidateCodeFragment fragment, String phone) {
		this.fragment = fragment;
		this.phone = phone;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onConfirmWithData(JSONObject data) {
		AppSettings.getInstance().setUserMobile(phone);
		Toast.makeText(fragment.getActivity(), "绑定成功！", Toast.LENGTH_LONG).show();
		fragment.getActivity().setResult(3);
		fragment.getActivity().finish();
	}
}
