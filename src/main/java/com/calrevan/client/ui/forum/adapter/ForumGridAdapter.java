/*
 * Feeds a grid of forum themes from a List of ForumEntity, one cell per entry with an icon, a
 * name, an unread badge and the last thread subject. Cells are recycled through a ForumGridHolder
 * kept in the view tag, and icons load through the shared ImageLoader after ImageUrlUtils.resolve
 * turns the icon value into an address.
 */
package com.calrevan.client.ui.forum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.ui.forum.entity.ForumEntity;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 主题列表的Adapter
 *
 */
public class ForumGridAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private List<ForumEntity> forums;
    private LayoutInflater inflater = LayoutInflater.from(EkuApplication.context);
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    public ForumGridAdapter(List<ForumEntity> forums){
        this.forums = forums;
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.create();
    }
    @Override
    public int getCount() {
        return forums.size();
    }

    @Override
    public Object getItem(int position) {
        return forums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ForumGridHolder holder = null;
        if(view == null) {
            // Child views are looked up once, when the cell is inflated, and later reuses read
            // them from the holder.
            view = inflater.inflate(R.layout.forum_theme, null);
            holder = new ForumGridHolder();
            holder.iconView = (ImageView)view.findViewById(R.id.tv_icon);
            holder.nameView = (TextView)view.findViewById(R.id.tv_theme);
            holder.countView = (TextView)view.findViewById(R.id.forum_theme_messages);
            holder.subjectView = (TextView)view.findViewById(R.id.tv_first);
            view.setTag(holder);
        } else {
            holder = (ForumGridHolder)view.getTag();
        }
        String iconUrl = forums.get(i).getIcon();
        imageLoader.displayImage(ImageUrlUtils.resolve(iconUrl), holder.iconView, displayOptions);
        // A null name or subject is shown as an empty string.
        holder.nameView.setText(forums.get(i).getName() == null ? "" : forums.get(i).getName());
        // The badge always gets a plus sign: an unread count of 12 shows as 12+, and 0 shows as
        // 0+.
        holder.countView.setText(forums.get(i).getUnreadthreadCount()+"+");
        // The test compares the shown text, so a zero count is hidden with INVISIBLE, which keeps
        // its space so cells stay aligned; any other count is shown.
        if (!holder.countView.getText().equals("0+") && !holder.countView.getText().equals("0")) {
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.INVISIBLE);
        }
        holder.subjectView.setText(forums.get(i).getLastFormThreadSubject() == null ? "" : forums.get(i).getLastFormThreadSubject());
        return view;
    }
}
