/*
 * Supplies rows of the check projects shown after a prediagnosis ends, each with an icon loaded
 * through the shared ImageLoader, a name and a definition, in the aiding_item layout. Row views
 * are reused through an AiDingViewHolder stored in the view's tag. The project list passed in is
 * held by reference and indexed directly by position.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.bean.IBabyCheckProject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 描述预诊结束后展示的检查项目的adapter
 */
public class PrediagnosisEndAiDingAdapter extends BaseAdapter {

    /**
     * The empty list created here is replaced in the constructor, so the field ends up as whatever
     * list the caller passed.
     */
    private ArrayList<IBabyCheckProject> projects = new ArrayList<IBabyCheckProject>();
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    public PrediagnosisEndAiDingAdapter(ArrayList<IBabyCheckProject> infos) {
        this.projects = infos;
        this.imageLoader = ImageLoader.getInstance();
        this.inflater = LayoutInflater.from(PrediagnosisContext.getContext());
        this.displayOptions = ImageOptionsFactory.createDisplayOptions();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return getProject(position);
    }

    private IBabyCheckProject getProject(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AiDingViewHolder holder = null;
        if (convertView == null) {
            holder = new AiDingViewHolder();
            convertView = inflater.inflate(R.layout.aiding_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_aiding_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_aiding_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_aiding_subtitle);

            convertView.setTag(holder);
        } else {
            holder = (AiDingViewHolder) convertView.getTag();
        }
        IBabyCheckProject p = getProject(position);
        // A null entry skips binding entirely, so the row keeps whatever the reused view showed
        // before.
        if (p != null) {
            // An empty or null imgUrl clears the icon, so a recycled row does not keep an earlier
            // project's image. The URL is used as given, without the resizing through
            // ImageUrlUtils that the other adapters apply.
            imageLoader.displayImage(p.imgUrl, holder.icon, displayOptions);
            holder.titleView.setText(p.name);
            holder.subtitleView.setText(p.define);
        }
        return convertView;
    }

    /**
     * A static nested holder, so it keeps no reference to the adapter and only caches the three
     * child views.
     */
    final static class AiDingViewHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView subtitleView;
    }

}
