/*
 * Binds a list of Doctor records into the rows of a pull-to-refresh list. Each row shows an avatar
 * loaded through Universal Image Loader, the doctor's name, hospital, grade, department and title,
 * clinical years, case tags and up to two upcoming face-to-face reception dates. getView reuses
 * recycled rows through the DoctorListViewHolder kept in each row's tag, and formatReceptionTime
 * builds each reception line. The adapter keeps the caller's list reference, so getCount and
 * getView always read the list's current contents.
 */
package com.calrevan.face2face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.view.CircleImageView;
import com.calrevan.face2face.R;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AllDoctorListAdapter extends BaseAdapter implements PullToRefreshListView.ExtendedListAdapter {
    /**
     * Set to 2 in the constructor and read only in getView's branch for doctors that have the
     * switch on but no schedules.
     */
    private int receptionMode;  //无排班时：1为隐藏接诊时间，2为显示暂无可预约时间提示
    private List<Doctor> doctors;
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;

    public AllDoctorListAdapter(Context context, List<Doctor> doctors){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.doctors = doctors;
        // The same face_doc_128 drawable is passed for all three arguments, so every fallback
        // image is the default doctor picture.
        imageOptions = ImageOptionsFactory.createDefaultOptions(R.drawable.face_doc_128,
                R.drawable.face_doc_128, R.drawable.face_doc_128);
        this.receptionMode = 2;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int index) {
        return doctors.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is just the position, so it does not follow a doctor if the list is reordered.
        return index;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DoctorListViewHolder holder;
        // A holder is built only when a row is first inflated and is stored in the row's tag, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_doctor_list_item, null);
            holder = new DoctorListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DoctorListViewHolder) convertView.getTag();
        }

        Doctor doctor = doctors.get(position);
        //Set doctor protrait
        String doctor_portrait_url = "";
        // A null or empty avatar leaves the empty string, which is still passed to getSizedUrl
        // with size 80 and then to the image loader.
        if (!StringUtils.isEmpty(doctor.getAvatar())) {
            doctor_portrait_url = doctor.getAvatar();
        }
        String url = ImageUrlUtils.getSizedUrl(doctor_portrait_url, 80);
        // Because rows are recycled, a new display request is issued on every bind, so the avatar
        // view gets this row's URL rather than keeping the previous doctor's image.
        ImageLoader.getInstance().displayImage(url, holder.avatarView, imageOptions);
        //Set doctor name
        holder.nameView.setText(doctor.getName() == null ? "" : doctor.getName());
        //Set doctor hospital name
        holder.hospitalNameView.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
        //Set doctor hospital grade
        holder.hospitalGradeView.setText(doctor.getHospitalGrade() == null ? "" : doctor.getHospitalGrade());
        //Set doctor department
        holder.departmentView.setText(doctor.getDoctorHospitalDepartmentName());
        //Set doctor title
        holder.titleView.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
        //Set doctor experience
        int experience = doctor.getClinicalYear();
        // Zero clinical years clears the text instead of formatting a zero; any other count, such
        // as 12, is substituted into the doctor_list_clinical_year format string.
        if (experience == 0) {
            holder.experienceView.setText("");
        } else {
            holder.experienceView.setText(String.format(context.getString(R.string.doctor_list_clinical_year), experience));
        }

        //Set doctor adept illness
        ArrayList<String> casetags = doctor.getCaseTags();
        // Tags are joined with single spaces, so ["A", "B", "C"] becomes "A B C"; a null or empty
        // tag list clears the text, so a recycled row does not keep the previous doctor's tags.
        if (casetags != null && casetags.size() != 0) {
            StringBuffer tags = new StringBuffer();
            for (int index = 0; index < casetags.size(); index++) {
                if (index == 0) {
                    tags.append(casetags.get(index));
                } else {
                    tags.append(" ").append(casetags.get(index));
                }
            }
            holder.adeptIllnessView.setText(tags);
        } else {
            holder.adeptIllnessView.setText("");
        }

        //Set reception time
        ArrayList<LatestFaceToFaceDayScheduleModel> schedules = doctor.getLatestFaceToFaceDayScheduleTables();
        // A switch value of 0 hides the divider and the reception block whatever the schedules
        // hold.
        if (0 == doctor.getFaceToFacePlusSwitch()) {
            holder.lineView.setVisibility(View.GONE);
            holder.receptionLayout.setVisibility(View.GONE);
        } else {
            if (schedules != null && schedules.size() != 0) {
                // With one schedule only the first line is shown and the second is hidden; with
                // two or more, the first two schedules fill the two lines and any further ones are
                // not shown.
                if (schedules.size() == 1) {
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.receptionLayout.setVisibility(View.VISIBLE);
                    holder.menzhenView.setVisibility(View.VISIBLE);
                    holder.tomorrowTimeView.setVisibility(View.GONE);
                    holder.todayTimeView.setText(formatReceptionTime(schedules.get(0)));
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.receptionLayout.setVisibility(View.VISIBLE);
                    holder.menzhenView.setVisibility(View.VISIBLE);
                    holder.tomorrowTimeView.setVisibility(View.VISIBLE);
                    holder.todayTimeView.setText(formatReceptionTime(schedules.get(0)));
                    holder.tomorrowTimeView.setText(formatReceptionTime(schedules.get(1)));
                }
            } else {
                // Without schedules, mode 1 hides the whole block, while mode 2 shows the block
                // with a "no bookable time, tap to view subscriptions" hint in the first line and
                // hides the second line and the menzhen view.
                if (receptionMode == 1) {
                    holder.lineView.setVisibility(View.GONE);
                    holder.receptionLayout.setVisibility(View.GONE);
                } else if (receptionMode == 2) {
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.receptionLayout.setVisibility(View.VISIBLE);
                    holder.todayTimeView.setText("暂无可预约时间，点击查看订阅");
                    holder.tomorrowTimeView.setVisibility(View.GONE);
                    holder.menzhenView.setVisibility(View.GONE);

                }
            }
        }
        return convertView;
    }

    /**
     * Holds the views of one row, looked up once from the inflated all_doctor_list_item layout.
     */
    public static final class DoctorListViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView hospitalNameView;
        public TextView hospitalGradeView;
        public TextView departmentView;
        public TextView titleView;
        public TextView experienceView;
        public TextView adeptIllnessView;
        public LinearLayout receptionLayout;
        public TextView lineView;
        public TextView todayTimeView;
        public TextView tomorrowTimeView;
        public TextView menzhenView;

        public DoctorListViewHolder(View view) {
            this.avatarView = (CircleImageView) view.findViewById(R.id.iv_doctor_portrait);
            this.nameView = (TextView)  view.findViewById(R.id.tv_doctor_name);
            this.hospitalNameView = (TextView) view.findViewById(R.id.tv_hospital_name);
            this.hospitalGradeView = (TextView) view.findViewById(R.id.tv_hospital_grade);
            this.departmentView = (TextView) view.findViewById(R.id.tv_doctor_department);
            this.titleView = (TextView) view.findViewById(R.id.tv_doctor_title);
            this.experienceView = (TextView) view.findViewById(R.id.tv_doctor_experience);
            this.adeptIllnessView = (TextView) view.findViewById(R.id.tv_adept_illness);
            this.receptionLayout = (LinearLayout) view.findViewById(R.id.ll_reception);
            this.lineView = (TextView) view.findViewById(R.id.tv_line);
            this.todayTimeView = (TextView) view.findViewById(R.id.tv_today_reception_time);
            this.tomorrowTimeView = (TextView) view.findViewById(R.id.tv_tomorrow_reception_time);
            this.menzhenView = (TextView) view.findViewById(R.id.ll_menzhen);
        }
    }

    /**
     * Builds "<week string><month and day><reception text>": the model's date is read as epoch
     * milliseconds, formatted with the pattern "MM月dd日" (month and day, each padded to two digits)
     * in the default time zone, and followed by the doctor_list_reception string. A new formatter
     * is created on each call. The cast relies on DateFormat.getDateInstance returning a
     * SimpleDateFormat.
     */
    private StringBuffer formatReceptionTime(LatestFaceToFaceDayScheduleModel model) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(model.getWeekStr());
        Date date = new Date(model.getDate());
        SimpleDateFormat formater = (SimpleDateFormat) DateFormat.getDateInstance();
        formater.applyPattern("MM月dd日");
        buffer.append(formater.format(date));
        buffer.append(context.getString(R.string.doctor_list_reception));
        return buffer;
    }

}
