/*
 * Builds the doctor introduction panel from a Doctor passed in the fragment arguments: newInstance
 * stores it, and onCreateView reads it back and fills the speciality and info texts. It then turns
 * each case tag into a styled TextView inside a FlowLayout. Tag strings are collected into the
 * tagNames field first and then rendered, and the whole tag area is hidden when the doctor has no
 * tags.
 */
package com.calrevan.client.ui.doctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.doctor.model.CaseTagsDoctorInfoModel;
import com.calrevan.client.views.FlowLayout;

import java.util.ArrayList;

/**
 * 医生介绍
 */
public class DoctorIntroduceFragment extends Fragment {

	/** 标签 */
	private FlowLayout tagLayout;

	/** 擅长 */
	private TextView specialityText;

	/** 简洁信息 */
	private TextView infoText;

	/** 标签内容 */
	private ArrayList<String> tagNames = new ArrayList<String>();

	/**
	 * Stores the doctor under the "doctor" key, which onCreateView reads without a null check, so
	 * the fragment has to be created through this method.
	 */
	public static DoctorIntroduceFragment newInstance(Doctor doctor) {
		DoctorIntroduceFragment doctorIntroduceFragment = new DoctorIntroduceFragment();
		Bundle args = new Bundle();
		args.putSerializable("doctor", doctor);
		doctorIntroduceFragment.setArguments(args);
		return doctorIntroduceFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final Doctor doctor = (Doctor) getArguments().getSerializable("doctor");
		View view = inflater.inflate(R.layout.fragment_doctor_introduce, container, false);
		specialityText = (TextView) view.findViewById(R.id.tv_speciality);
		infoText = (TextView) view.findViewById(R.id.tv_info);
		tagLayout = (FlowLayout) view.findViewById(R.id.flowayout);
		ArrayList<CaseTagsDoctorInfoModel> caseTagDetailedStatList = doctor.getCaseTagDetailedStatList();
		// Only a non-null speciality that is blank after trimming hides the view; a null
		// speciality takes the else branch and is passed to setText.
		if (doctor.getSpeciality() != null && doctor.getSpeciality().trim().equals("")) {
			specialityText.setVisibility(View.GONE);
		} else {
			specialityText.setText(doctor.getSpeciality());
		}
		infoText.setText(doctor.getInfo());
		if (caseTagDetailedStatList == null || caseTagDetailedStatList.isEmpty()) {
			tagLayout.setVisibility(View.GONE);
		} else {
			// tagNames lives on the fragment instance and survives a recreated view, so it is
			// cleared here to keep tags from doubling.
			tagNames.clear();
			tagLayout.removeAllViews();
			// Converts 4 dp to pixels for the current density, and the int cast truncates the
			// result; at density 1.5 this gives 6 px.
			int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
					.getDisplayMetrics());
			// One params object is shared by every tag view, so all tags get the same margins.
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(margin, margin, margin, margin);
			for (CaseTagsDoctorInfoModel caseTagsModel : caseTagDetailedStatList) {
				// A tag named "A" with count 3 becomes "A 3例".
				tagNames.add(caseTagsModel.getTagName() + " " + caseTagsModel.getTotalTagNameCount() + "例");
			}
			for (String tagName : tagNames) {
				TextView tagView = new TextView(getActivity());
				tagView.setText(tagName);
				tagView.setLayoutParams(layoutParams);
				tagView.setBackgroundResource(R.drawable.evaluation_bottom_background);
				tagView.setTextColor(getResources().getColor(R.color.text_light_gray));
				tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(R.dimen.font_text_heigh04));
				tagView.setTag(tagName);
				tagLayout.addView(tagView);
			}
		}
		return view;
	}

}
