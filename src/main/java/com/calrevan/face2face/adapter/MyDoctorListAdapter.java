/*
 * Binds doctor records to rows showing follow state, avatar, name, hospital, department, title,
 * years of practice, case tags and up to two upcoming reception days. Each row's click is set to a
 * DoctorClickListener, which opens that doctor's detail screen. The doctors list and context are
 * package-visible so that listener can read them by position. Nullable text fields are shown as
 * empty strings, and the reception area is shown or hidden according to the doctor's face-to-face
 * switch and how many schedule entries the doctor has.
 */
package com.calrevan.face2face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.view.CircleImageView;
import com.calrevan.face2face.FaceContext;
import com.calrevan.face2face.R;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我的医生列表 adapter
 */
public class MyDoctorListAdapter extends BaseAdapter implements PullToRefreshListView.ExtendedListAdapter {
    /**
     * Read by DoctorClickListener through the row position, so the row positions and list indices
     * must match.
     */
    List<Doctor> doctors;
    private LayoutInflater inflater;
    Context context;
    private DisplayImageOptions imageOptions;

    public MyDoctorListAdapter(Context context, List<Doctor> doctors){
        this.context = context;
        // The inflater comes from the module-wide FaceContext rather than the constructor's
        // context. The constructor's context is still used for strings and for starting
        // activities.
        this.inflater = LayoutInflater.from(FaceContext.getContext());
        this.doctors = doctors;

        // The same face_default drawable is passed for all three placeholder arguments, so any
        // avatar state other than a loaded image shows the default face.
        imageOptions = ImageOptionsFactory.createOptions(R.drawable.face_default, R.drawable.face_default, R.drawable.face_default);
    }


    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DoctorViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.my_doctor_list_item, null);
            viewHolder = new DoctorViewHolder();

            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_all_doctor_list_item);
            viewHolder.portraitView = (CircleImageView) convertView.findViewById(R.id.iv_doctor_portrait);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            viewHolder.hospitalNameView = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            viewHolder.hospitalGradeView = (TextView) convertView.findViewById(R.id.tv_hospital_grade);
            viewHolder.departmentView = (TextView) convertView.findViewById(R.id.tv_doctor_department);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_doctor_title);
            viewHolder.experienceView = (TextView) convertView.findViewById(R.id.tv_doctor_experience);
            viewHolder.illnessView = (TextView) convertView.findViewById(R.id.tv_adept_illness);
            viewHolder.receptionLayout = (LinearLayout) convertView.findViewById(R.id.ll_reception);
            viewHolder.lineView = (TextView) convertView.findViewById(R.id.tv_line);
            viewHolder.todayTimeView = (TextView) convertView.findViewById(R.id.tv_today_reception_time);
            viewHolder.tomorrowTimeView = (TextView) convertView.findViewById(R.id.tv_tomorrow_reception_time);
            viewHolder.attentionView = (ImageView) convertView.findViewById(R.id.iv_is_attention);
            viewHolder.menzhenLayout = (LinearLayout) convertView.findViewById(R.id.ll_menzhen);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DoctorViewHolder) convertView.getTag();
        }

        // The avatar is requested at size 80 through ImageUrlUtils, with an empty string when the
        // doctor has none. Name, hospital, grade and title fall back to empty text when null.
        // Experience stays blank when the clinical year is 0; otherwise it is formatted into the
        // doctor_list_clinical_year string.
        Doctor doctor = doctors.get(position);

        //判断当前医生是否关注
        if (doctor.isAttention()) {
            // Follow state is set on every bind because the image view may come from another
            // doctor's row.
            viewHolder.attentionView.setImageResource(R.drawable.doc_follow_lab);
        } else {
            viewHolder.attentionView.setImageResource(R.drawable.doc_unfollow_lab);

        }

        //设置头像
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(StringUtils.isEmpty(doctor.getAvatar()) ? "" : doctor.getAvatar(), 80), viewHolder.portraitView, imageOptions);

        //设置姓名
        viewHolder.nameView.setText(doctor.getName() == null ? "" : doctor.getName());
        //设置医院名称
        viewHolder.hospitalNameView.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
        //设置医院等级
        viewHolder.hospitalGradeView.setText(doctor.getHospitalGrade() == null ? "" : doctor.getHospitalGrade());
        //设置科室名称
        viewHolder.departmentView.setText(doctor.getDoctorHospitalDepartmentName());
        //设置医生职务
        viewHolder.titleView.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
        //设置医生从业年限
        viewHolder.experienceView.setText(doctor.getClinicalYear() == 0 ? "" : String.format(context.getString(R.string.doctor_list_clinical_year), doctor.getClinicalYear()));
        //设置擅长领域
        ArrayList<String> tags = doctor.getCaseTags();
        // Tags are joined with a single space, so ["a", "b", "c"] gives "a b c". A null or empty
        // list clears the text so a recycled row does not show old tags.
        if(tags != null && tags.size()!=0){
            StringBuffer areaText = new StringBuffer();
            for (int i=0; i<tags.size(); i++){
                if(i == 0) {
                    areaText.append(tags.get(i));
                } else{
                    areaText.append(" ").append(tags.get(i));
                }
            }
            viewHolder.illnessView.setText(areaText);
        } else {
            viewHolder.illnessView.setText("");
        }
        //设置预约信息
        ArrayList<LatestFaceToFaceDayScheduleModel> latestDates = doctor.getLatestFaceToFaceDayScheduleTables();

        //设置门诊信息是否显示
        if (doctor.getFaceToFacePlusSwitch() == 0) {
            // A switch value of 0 hides the separator line and the whole reception block. The
            // inner views are left as they were, hidden along with their parent.
            viewHolder.lineView.setVisibility(View.GONE);
            viewHolder.receptionLayout.setVisibility(View.GONE);
        } else if (latestDates == null || latestDates.size() == 0) {
            // When the switch is on but there are no schedule entries, the first text view shows a
            // prompt instead of a date, and the second line and the menzhen block are hidden.
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.receptionLayout.setVisibility(View.VISIBLE);
            //无可用时间，显示点击查看按钮
            viewHolder.todayTimeView.setText("暂无可预约时间，点击查看订阅");
            viewHolder.tomorrowTimeView.setVisibility(View.GONE);
            viewHolder.menzhenLayout.setVisibility(View.GONE);
        } else {
            // Only the first two entries are ever shown. With one entry the second line is hidden;
            // with two or more, the first two are each formatted by buildReceptionText.
            if (latestDates.size() == 1) {
                viewHolder.lineView.setVisibility(View.VISIBLE);
                viewHolder.receptionLayout.setVisibility(View.VISIBLE);
                viewHolder.menzhenLayout.setVisibility(View.VISIBLE);
                //只有一天可用时间
                viewHolder.tomorrowTimeView.setVisibility(View.GONE);
                viewHolder.todayTimeView.setText(buildReceptionText(latestDates.get(0)));
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
                viewHolder.receptionLayout.setVisibility(View.VISIBLE);
                viewHolder.menzhenLayout.setVisibility(View.VISIBLE);
                //两天可用时间
                viewHolder.tomorrowTimeView.setVisibility(View.VISIBLE);
                viewHolder.todayTimeView.setText(buildReceptionText(latestDates.get(0)));
                viewHolder.tomorrowTimeView.setText(buildReceptionText(latestDates.get(1)));
            }
        }

        // A new listener per bind captures this row's position, replacing the one a recycled view
        // carried.
        viewHolder.itemLayout.setOnClickListener(new DoctorClickListener(this, position));
        return convertView;
    }

    /**
     * Builds the label as the week string, then the month number with the month suffix, the day
     * number with the day suffix, and finally the reception suffix. getDate is read as epoch
     * milliseconds and formatted in the default time zone. Integer.valueOf drops leading zeros, so
     * "05" and "07" become 5 and 7.
     */
    private StringBuffer buildReceptionText(LatestFaceToFaceDayScheduleModel schedule) {
        StringBuffer receptionLabel = new StringBuffer();
        receptionLabel.append(schedule.getWeekStr());
        Date date = new Date(schedule.getDate());
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat sdf3 = new SimpleDateFormat("dd", Locale.getDefault());
        receptionLabel.append(Integer.valueOf(sdf2.format(date))).append(context.getString(R.string.month));
        receptionLabel.append(Integer.valueOf(sdf3.format(date))).append(context.getString(R.string.day));
        receptionLabel.append(context.getString(R.string.doctor_list_reception));

        return receptionLabel;
    }


    /**
     * Caches the row's child views in the view tag so recycled rows skip findViewById.
     */
    public static final class DoctorViewHolder {
        public LinearLayout itemLayout;
        public CircleImageView portraitView;
        public TextView nameView;
        public TextView hospitalNameView;
        public TextView hospitalGradeView;
        public TextView departmentView;
        public TextView titleView;
        public TextView experienceView;
        public TextView illnessView;
        public LinearLayout receptionLayout;
        public TextView lineView;
        public TextView todayTimeView;
        public TextView tomorrowTimeView;
        public LinearLayout menzhenLayout;
        public ImageView attentionView;
    }

}
