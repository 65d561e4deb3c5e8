/*
 * Binds a list of Doctor records to list rows, reusing each inflated row through a
 * DoctorViewHolder kept in the row's tag. Every bind sets the name, department label, title,
 * hospital and avatar again, so a recycled row never keeps the previous doctor's values. The
 * department label gets a rounded, colored background from a map read once in the constructor, and
 * is hidden when the department has no color. Avatars load through the shared ImageLoader; a
 * doctor without one gets a default icon chosen by gender.
 */
package com.calrevan.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class DoctorAdapter extends BaseAdapter {

    private List<Doctor> doctors;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Keyed by the department number as a decimal string, so department 3 is looked up as "3".
     * Values must be six or eight hex digits with no leading '#', because createRoundedDrawable
     * adds the '#' before parsing.
     */
    private Map<String, String> departmentColors;

    public DoctorAdapter(Context context, List<Doctor> doctors) {
        this.doctors = doctors;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = ImageOptionsFactory.getAvatarOptions();
        this.departmentColors = AppConfig2.getDepartmentColors();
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DoctorViewHolder doctorViewHolder = null;

        if (convertView == null) {
            // Inflating with a null parent ignores the layout_* attributes on the item layout's
            // root; the ListView gives the row default params instead.
            convertView = inflater.inflate(R.layout.fragment_doctor_item, null);
            doctorViewHolder = new DoctorViewHolder();
            doctorViewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
            doctorViewHolder.name = (TextView) convertView.findViewById(R.id.user_name);
            doctorViewHolder.department = (TextView) convertView.findViewById(R.id.live_title_department);
            doctorViewHolder.hospitalName = (TextView) convertView.findViewById(R.id.live_title_hospital);
            doctorViewHolder.title = (TextView) convertView.findViewById(R.id.consult_list_doctor_title);

            convertView.setTag(doctorViewHolder);
        } else {
            doctorViewHolder = (DoctorViewHolder) convertView.getTag();
        }

        // The null check turns a missing name into an empty label.
        doctorViewHolder.name.setText(doctors.get(position).getName() == null ? "" : doctors.get(position).getName());

        doctorViewHolder.department.setText(AppConfig2.getDepartmentName(doctors.get(position).getDepartment()));
        int department = doctors.get(position).getDepartment();
        // A missing map or a department with no color entry falls through to INVISIBLE, which
        // keeps the label's space so rows stay aligned.
        if (departmentColors != null && departmentColors.containsKey(String.valueOf(department))) {
            doctorViewHolder.department.setVisibility(View.VISIBLE);
            // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
            // deprecated setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                doctorViewHolder.department.setBackgroundDrawable(createRoundedDrawable(departmentColors.get(String.valueOf(department))));
            } else {
                doctorViewHolder.department.setBackground(createRoundedDrawable(departmentColors.get(String.valueOf(department))));
            }
        } else {
            doctorViewHolder.department.setVisibility(View.INVISIBLE);
        }
        doctorViewHolder.title.setText(doctors.get(position).getTitle());
        doctorViewHolder.hospitalName.setText(doctors.get(position).getHospitalName() == null ? "" : doctors.get(position)
                .getHospitalName());
        if (!StringUtils.isEmpty(doctors.get(position).getAvatar())) {
            imageLoader.displayImage(
                    ImageUrlBuilder.build(doctors.get(position).getAvatar(), 80), doctorViewHolder.avatar,
                    displayOptions);
        } else {
            // A recycled row may still have a load running for the previous doctor's avatar.
            // Cancelling it stops that image from replacing the default icon set below.
            imageLoader.cancelDisplayTask(doctorViewHolder.avatar);
            // Only gender 1 gets the man icon; any other value, including unset, gets the woman
            // icon.
            if (doctors.get(position).getGender() == 1)
                doctorViewHolder.avatar.setImageResource(R.drawable.icon_man_default);
            else
                doctorViewHolder.avatar.setImageResource(R.drawable.icon_woman_default);
        }

        return convertView;
    }

    private static Drawable createRoundedDrawable(String color) {
        // Four corners, each given as an x,y radius pair, makes eight values. Here every corner
        // uses 15 px and there is no inner cut-out.
        float[] radi = new float[] { 15, 15, 15, 15, 15, 15, 15, 15 };
        ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(radi, null, null));

        sd.getPaint().setStyle(Paint.Style.FILL);
        // For example, "FF8800" becomes "#FF8800". Any value Color.parseColor cannot read throws
        // IllegalArgumentException while the row binds.
        sd.getPaint().setColor(Color.parseColor("#" + color));
        return sd;
    }

}
