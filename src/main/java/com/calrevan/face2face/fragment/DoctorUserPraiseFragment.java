/*
 * Shows a doctor's user comments. newInstance packs the doctor id, the loaded comment list and the
 * total comment count into the arguments, and onCreateView unpacks them. When there are comments,
 * the list is bound to an adapter, and a more-comments link appears only when fewer comments were
 * loaded than the total. When there are none, the list, divider and link are hidden and a
 * configured notice is shown instead.
 */
package com.calrevan.face2face.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.view.MyListView;
import com.calrevan.face2face.R;
import com.calrevan.face2face.adapter.DoctorPraiseAdapter;
import com.calrevan.face2face.entity.UserCommentModel;

import java.util.ArrayList;

public class DoctorUserPraiseFragment extends Fragment {

    private TextView noticeText;
    private ImageView reminderImage;
    private TextView dividerLine;
    private MyListView praiseListView;
    private TextView morePraiseText;

    private DoctorPraiseAdapter praiseAdapter;
    private ArrayList<UserCommentModel> praiseList;
    private int commentTotal;
    int doctorId;

    public static DoctorUserPraiseFragment newInstance(int doctorId, ArrayList<UserCommentModel> praiseList, int commentTotal) {
        final DoctorUserPraiseFragment f = new DoctorUserPraiseFragment();
        Bundle args = new Bundle();
        args.putInt("DOCTOR_ID", doctorId);
        args.putSerializable("PRAISE_LIST", praiseList);
        args.putInt("COMMENT_TOTAL", commentTotal);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.doctor_praise_fragment, container, false);
        noticeText = (TextView) view.findViewById(R.id.tv_user_praise_notice);
        reminderImage = (ImageView) view.findViewById(R.id.iv_reminder_pic);
        dividerLine = (TextView) view.findViewById(R.id.line);
        praiseListView = (MyListView) view.findViewById(R.id.lv_praise);
        morePraiseText = (TextView) view.findViewById(R.id.tv_more_praise);
        praiseList = (ArrayList<UserCommentModel>) getArguments().getSerializable("PRAISE_LIST");
        // A missing count defaults to -1, and no list size is below -1, so the more link never
        // appears in that case.
        commentTotal = getArguments().getInt("COMMENT_TOTAL", -1);
        doctorId = getArguments().getInt("DOCTOR_ID", -1);
        // The reminder image and notice belong to the empty state and are hidden once there are
        // comments.
        if (praiseList != null && praiseList.isEmpty() != true) {
            reminderImage.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
            praiseAdapter = new DoctorPraiseAdapter(praiseList);
            praiseListView.setAdapter(praiseAdapter);
            // For example, 3 loaded of 25 total shows the link, while 25 of 25 hides it.
            if (praiseList.size() < commentTotal) {
                // Totals above 9999 are capped in the text, so 12000 shows as "9999+" while 250 is
                // passed as the number itself.
                morePraiseText.setText(String.format(getString(R.string.more_praise), commentTotal > 9999 ? "9999+" : commentTotal));
                morePraiseText.setVisibility(View.VISIBLE);
                morePraiseText.setOnClickListener(new PraiseClickListener(this));
            } else {
                morePraiseText.setVisibility(View.GONE);
            }
        } else {
            praiseListView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            morePraiseText.setVisibility(View.GONE);
            // The notice text is looked up by key from AppSettings and rendered as HTML, so markup
            // in that setting is applied.
            noticeText.setText(Html.fromHtml(AppSettings.getInstance().getRawString("FACE_TO_FACE_DOCTOR_DETAIL_USER_EVALUATION_CUE")));
        }


        return view;
    }


}
