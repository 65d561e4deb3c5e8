/*
 * Shows a doctor's profile tab. newInstance stores the Doctor in the fragment's arguments, and
 * onCreateView reads it back, sets the speciality and introduction text, adds one tag view per
 * case-tag entry to a flow layout and fills a video list. Each section is hidden when its data is
 * empty. Click listeners for video items and the more-videos row are attached last and are given
 * the fragment itself.
 */
package com.calrevan.face2face.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.adapter.DoctorVideoAdapter;
import com.calrevan.common.bean.CaseTagsDoctorInfoModel;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.view.MyListView;
import com.calrevan.face2face.R;
import com.calrevan.lib_viewshelper.FlowLayout;

import java.util.ArrayList;

public class DoctorIntroduceFragment extends Fragment {

    private TextView specialityText;
    private TextView introductionText;
    private FlowLayout diagnoseCaseLayout;
    private LinearLayout videoLayout;
    private MyListView videoListView;
    private RelativeLayout checkMoreVideoLayout;

    private DoctorVideoAdapter videoAdapter;
    Doctor doctor;
    /**
     * Rebuilt on each onCreateView and cleared first, so a recreated view does not repeat earlier
     * labels.
     */
    private ArrayList<String> tagNames = new ArrayList<>();

    /**
     * Serializes the doctor under the key "doctor", which onCreateView reads back; the arguments
     * are kept by the framework when the fragment is recreated.
     */
    public static DoctorIntroduceFragment newInstance(Doctor doctor) {
        final DoctorIntroduceFragment f = new DoctorIntroduceFragment();
        Bundle args = new Bundle();
        args.putSerializable("doctor", doctor);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        doctor = (Doctor) getArguments().getSerializable("doctor");
        View view = inflater.inflate(R.layout.doctor_introduce_fragment, container, false);
        specialityText = (TextView) view.findViewById(R.id.tv_good_field);
        introductionText = (TextView) view.findViewById(R.id.tv_doctor_introduction);
        diagnoseCaseLayout = (FlowLayout) view.findViewById(R.id.fl_diagnose_case);
        videoLayout = (LinearLayout) view.findViewById(R.id.ll_video);
        videoListView = (MyListView) view.findViewById(R.id.lv_video);
        checkMoreVideoLayout = (RelativeLayout) view.findViewById(R.id.rl_check_more_video);
        ArrayList<CaseTagsDoctorInfoModel> caseTagDetailedStatList = doctor.getCaseTagDetailedStatList();
        // Hidden only when the speciality is non-null and blank; a null value goes to the else
        // branch and is passed to setText.
        if (doctor.getSpeciality() != null && doctor.getSpeciality().trim().equals("")) {
            specialityText.setVisibility(View.GONE);
        } else {
            specialityText.setText(doctor.getSpeciality());
        }
        introductionText.setText(doctor.getInfo());
        if (caseTagDetailedStatList != null && caseTagDetailedStatList.isEmpty() != true) {
            tagNames.clear();
            // Old tag views are removed so the layout holds exactly one view per label in
            // tagNames.
            diagnoseCaseLayout.removeAllViews();
            // Converts 4dp to pixels by screen density, for example 8px at density 2.0; a single
            // params object with this margin on all sides is given to every tag view.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);
            for (CaseTagsDoctorInfoModel temp : caseTagDetailedStatList) {
                // The label is the name, a space, the count and the suffix, so name "A" with count
                // 12 yields "A 12例".
                tagNames.add(temp.getTagName() + " " + temp.getTotalTagNameCount() + "例");
            }
            for (String tagName : tagNames) {
                TextView tv = new TextView(getActivity());
                tv.setText(tagName);
                tv.setLayoutParams(layoutParams);
                tv.setBackgroundResource(R.drawable.doctor_detail_tag_background);
                tv.setTextColor(getResources().getColor(R.color.home_btn_title));
                // The dimension is already in pixels, so the PX unit keeps it from being scaled a
                // second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_10));
                tv.setTag(tagName);
                diagnoseCaseLayout.addView(tv);
            }
        } else {
            diagnoseCaseLayout.setVisibility(View.GONE);
        }

        if (doctor.getVideos() != null && doctor.getVideos().isEmpty() != true) {
            videoAdapter = new DoctorVideoAdapter(doctor.getVideos());
            videoListView.setAdapter(videoAdapter);
            // The more-videos row stays visible only when a more-video URL is present.
            if (TextUtils.isEmpty(doctor.getMoreVideoURL())) {
                checkMoreVideoLayout.setVisibility(View.GONE);
            }
        } else {
            videoLayout.setVisibility(View.GONE);
        }
        // Both listeners are attached even when the video section is hidden.
        videoListView.setOnItemClickListener(new VideoItemClickListener(this));
        checkMoreVideoLayout.setOnClickListener(new MoreVideoClickListener(this));
        return view;
    }


}
