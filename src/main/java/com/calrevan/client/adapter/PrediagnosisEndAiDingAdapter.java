/*
 * Binds a list of IBabyCheckProject entries to rows showing a cover image, a name and a
 * definition. Views are cached in a ProjectViewHolder stored as the row's tag, and images load
 * through the shared ImageLoader with the default options.
 */
package com.calrevan.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.entity.IBabyCheckProject;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 会诊结束页面的推荐项目的Adapter
 */
public class PrediagnosisEndAiDingAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * The empty list created here is replaced by the constructor's argument, which is held by
     * reference.
     */
    private ArrayList<IBabyCheckProject> projects = new ArrayList<IBabyCheckProject>();
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    public PrediagnosisEndAiDingAdapter(ArrayList<IBabyCheckProject> projects){
        this.projects = projects;
        this.imageLoader = ImageLoader.getInstance();
        this.imageOptions = ImageOptionsFactory.createDefaultOptions();
        this.inflater =LayoutInflater.from(EkuApplication.instance);
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the same element as getProject, typed as Object for the framework.
        return getProject(position);
    }
    private IBabyCheckProject getProject(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        final ProjectViewHolder holder;
        if (convertView == null) {
            holder = new ProjectViewHolder(this);

            // Passing viewGroup with false gives the row the parent's layout params without
            // attaching it; the list attaches it itself.
            convertView = inflater.inflate(R.layout.prediagnosision_item_aiding, viewGroup, false);

            holder.icon = (ImageView) convertView.findViewById(R.id.taa_icon);
            holder.name = (TextView) convertView.findViewById(R.id.taa_name);
            holder.define = (TextView) convertView.findViewById(R.id.taa_define);

            convertView.setTag(holder);
        } else {
            holder = (ProjectViewHolder) convertView.getTag();
        }

        final IBabyCheckProject project = getProject(position);
        // A null entry leaves the recycled row's previous image and text in place.
        if (project != null) {
            // 设置封面
            imageLoader.displayImage(project.imgUrl,holder.icon,imageOptions);
            // 设置名称
            holder.name.setText(project.name);
            // 设置定义
            holder.define.setText(project.define);
        }

        return convertView;
    }

}
