package com.calrevan.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Diagnosis history rows: doctor name, tags and department icon, last message time, status label,
 * and unread badge.
 */
public class DiagnoseHistoryV4Adapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DiagnoseInfo> diagnoses;

    private DisplayImageOptions imageOptions;
    /**
     * Maps department code to the dictionary display name. getView passes that name to the image
     * loader as the department icon's URI.
     */
    private Map<Integer, String> departmentNames;

    public DiagnoseHistoryV4Adapter(List<DiagnoseInfo> diagnoses, Context context) {

        this.diagnoses = diagnoses;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        imageOptions = ImageOptionsFactory.getAvatarOptions();
        departmentNames = new TreeMap<Integer, String>();
        // Filled once here, so dictionary changes after construction are not picked up.
        loadDepartmentNames();
    }

    private void loadDepartmentNames() {
        // A missing or empty dictionary leaves the map empty. Each value must parse as an integer,
        // or Integer.valueOf throws NumberFormatException.
        List<DataDict> dicts = AppConfig2.getInstance().getDataDicts().get("common_department_new_picture");
        if (dicts != null && dicts.size() > 0) {
            for (int i = 0; i < dicts.size(); i++) {
                DataDict dict = dicts.get(i);
                departmentNames.put(Integer.valueOf(dict.getValue()), dict.getDisplayName());
            }
        }
    }

    @Override
    public int getCount() {
        return diagnoses.size();
    }

    @Override
    public Object getItem(int position) {
        return diagnoses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DiagnoseHolder holder;

        if (convertView == null) {
            holder = new DiagnoseHolder();
            convertView = inflater.inflate(R.layout.adapter_diagnose_history_v4_item, null);
            holder.unreadView = (TextView) convertView.findViewById(R.id.unread_hint);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.doctor_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.doctor_name);
            holder.tagsView = (TextView) convertView.findViewById(R.id.doctor_tags);
            holder.departmentView = (ImageView) convertView.findViewById(R.id.doctor_department_icon);
            holder.timeView = (TextView) convertView.findViewById(R.id.diagnose_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.diagnose_status);

            holder.hintView = (TextView) convertView.findViewById(R.id.diagnose_hint_info);
            convertView.setTag(holder);
        } else {
            holder = (DiagnoseHolder) convertView.getTag();
        }

        // A closed diagnosis (status 5) whose pay status is neither timeout nor refused gets a
        // generic row with no doctor details. Timed-out and refused ones still show the doctor.
        if (diagnoses.get(position).getPrediagnosisStatus() == 5
                && diagnoses.get(position).getPayStatus() != DiagnoseInfo.PAY_STSTUS_TIMEOUT
                && diagnoses.get(position).getPayStatus() != DiagnoseInfo.PAY_STATUS_REFUSE) {
            holder.nameView.setText("已关闭的预诊");
            holder.tagsView.setVisibility(View.INVISIBLE);
            holder.departmentView.setVisibility(View.INVISIBLE);
            // Clears any recycled bitmap so only the background placeholder shows.
            holder.avatarView.setImageBitmap(null);
            // setBackground exists only from API 16 (JELLY_BEAN); older devices use the deprecated
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.avatarView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.avatar_doctor_large));
            } else {
                holder.avatarView.setBackground(context.getResources().getDrawable(R.drawable.avatar_doctor_large));
            }
        } else {

            holder.nameView.setText(diagnoses.get(position).getDoctorName());
            String tagNames = "";
            ArrayList<String> tags = diagnoses.get(position).getTagNames();

            if (tags != null && tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    tagNames += tags.get(i) + ",";
                }
            }
            // Drops the trailing separator, e.g. ["A","B"] builds "A,B," and becomes "A,B". An
            // empty tag list stays "".
            tagNames = tagNames.contains(",") ? tagNames.substring(0, tagNames.lastIndexOf(",")) : tagNames;
            holder.tagsView.setText(tagNames);
            holder.tagsView.setVisibility(View.VISIBLE);
            holder.departmentView.setVisibility(View.VISIBLE);
            // The icon URI comes from the doctor's department code. A code absent from the map
            // yields a null URI.
            if (diagnoses.get(position).getDoctor() != null) {
                ImageLoader.getInstance().displayImage(
                        departmentNames.get(Integer.valueOf(diagnoses.get(position).getDoctor().getDepartment())),
                        holder.departmentView, imageOptions);
            }
            // The placeholder background sits behind the avatar image while it loads, or if it is
            // missing.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.avatarView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.avatar_female_large));
            } else {
                holder.avatarView.setBackground(context.getResources().getDrawable(R.drawable.avatar_female_large));
            }
            if (!StringUtils.isEmpty(diagnoses.get(position).getDoctorAvatar())) {
                ImageLoader.getInstance().displayImage(
                        ImageUrlUtils.getSizedUrl(diagnoses.get(position).getDoctorAvatar(), 80), holder.avatarView,
                        imageOptions);
            } else {
                holder.avatarView.setImageResource(R.drawable.avatar_default);
            }
        }

        holder.timeView.setText(DateUtils.formatDateTime(diagnoses.get(position).getLastMsgTime()));

        DiagnoseInfo diagnoseInfo = diagnoses.get(position);
        TextView statusView = holder.statusView;
        TextView hintView = holder.hintView;
        // Both start hidden because a recycled row may still show the previous row's status or
        // hint.
        statusView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        // Status 5 is labelled by pay outcome (refused, timeout, or plain closed). 3 is completed.
        // 4 shows only the reminder hint. Anything else is shown as unknown.
        if (diagnoseInfo.getPrediagnosisStatus() == 5) {
            if (diagnoseInfo.getPayStatus() == DiagnoseInfo.PAY_STATUS_REFUSE) {
                statusView.setText(R.string.diagnose_status_pay_refused);
                styleStatusView(statusView);
            } else if (diagnoseInfo.getPayStatus() == DiagnoseInfo.PAY_STSTUS_TIMEOUT) {
                statusView.setText(R.string.diagnose_status_pay_timeout);
                styleStatusView(statusView);
            } else {
                statusView.setText("已关闭");
                styleStatusView(statusView);
            }

        } else if (diagnoseInfo.getPrediagnosisStatus() == 3) {
            statusView.setText("已完成");
            styleStatusView(statusView);
        } else if (diagnoseInfo.getPrediagnosisStatus() == 4) {
            // Only the color changes here and the status label stays hidden. The other branches
            // reset the color through styleStatusView, so this green does not carry into recycled
            // rows.
            statusView.setTextColor(context.getResources().getColor(R.color.ekuseller_green));
            hintView.setText(R.string.diagnose_remind_doctor_to_reply);
            hintView.setVisibility(View.VISIBLE);
        } else {
            statusView.setText("未知状态");
            styleStatusView(statusView);
        }

        int count = OrderMessageStore.countMessages(diagnoses.get(position).getId());
        // The badge appears only for a positive unread count.
        if (count > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(String.valueOf(count));
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Shared label style for statuses that show a label; it also makes the label visible.
     */
    private void styleStatusView(TextView statusView) {
        statusView.setTextColor(context.getResources().getColor(R.color.white));
        statusView.setBackgroundColor(context.getResources().getColor(R.color.list_title));
        statusView.setVisibility(View.VISIBLE);
    }
}
