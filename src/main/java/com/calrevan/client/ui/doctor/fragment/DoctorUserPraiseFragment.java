/*
 * Inflates the patient praise panel and shows one HTML-formatted prompt, which it reads from
 * AppConfig2 under the key FACE_TO_FACE_DOCTOR_DETAIL_USER_EVALUATION_CUE. AppConfig2.init is
 * called right before that lookup each time the view is created.
 */
package com.calrevan.client.ui.doctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;

/**
 * 患者赞美
 */
public class DoctorUserPraiseFragment extends Fragment {

	public static DoctorUserPraiseFragment newInstance(String hello) {
		DoctorUserPraiseFragment doctorUserPraiseFragment = new DoctorUserPraiseFragment();
		Bundle args = new Bundle();
		args.putString("hello", hello);
		doctorUserPraiseFragment.setArguments(args);
		return doctorUserPraiseFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_doctor_user_praise, container, false);
		TextView tv_praise = (TextView) view.findViewById(R.id.tv_praise);
		AppConfig2.init();
		tv_praise.setText(Html.fromHtml(AppConfig2.getText("FACE_TO_FACE_DOCTOR_DETAIL_USER_EVALUATION_CUE")));
		return view;
	}

}
