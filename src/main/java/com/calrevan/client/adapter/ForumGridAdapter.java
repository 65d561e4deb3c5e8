/*
 * Binds a list of ForumEntity records to grid cells, reusing each inflated cell through a
 * ForumGridViewHolder stored in its tag. Each bind loads the forum icon through the shared
 * ImageLoader, sets the name and the last thread subject, and shows the unread count with a "+"
 * suffix. The count is hidden when it is zero. The inflater comes from the application context, so
 * the adapter holds no Activity.
 */
package com.calrevan.client.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.entity.ForumEntity;
import com.calrevan.client.util.ImageUrlBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ForumGridAdapter extends BaseAdapter {

	private List<ForumEntity> forums;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public ForumGridAdapter(List<ForumEntity> forums) {

		this.forums = forums;
		this.inflater = LayoutInflater.from(EkuApplication.appContext);
		this.imageLoader = ImageLoader.getInstance();
		// Icons are cached in memory, stretched to exactly the target view size and decoded as
		// RGB_565, which uses two bytes per pixel and no alpha channel. Resetting the view before
		// loading clears a recycled cell's old icon while the new one is fetched.
		this.displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				// ImageView will be reset each time before starting loading
				// image.
				.resetViewBeforeLoading(true).build();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ForumGridViewHolder forumGridViewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_forum_item, null);
			forumGridViewHolder = new ForumGridViewHolder();
			forumGridViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.forum_icon);
			forumGridViewHolder.name = (TextView) convertView
					.findViewById(R.id.forum_name);
			forumGridViewHolder.unreadCount = (TextView) convertView
					.findViewById(R.id.thread_unread_count);
			forumGridViewHolder.lastThread = (TextView) convertView
					.findViewById(R.id.last_thread);

			convertView.setTag(forumGridViewHolder);
		} else {

			forumGridViewHolder = (ForumGridViewHolder) convertView.getTag();
		}

		// The icon is loaded on every bind, so the reset option above matters for recycled cells.
		imageLoader.displayImage(ImageUrlBuilder.buildUrl(forums.get(position).getIcon()), forumGridViewHolder.icon,
				displayOptions);
		forumGridViewHolder.name.setText(forums
				.get(position).getName() == null ? "" : forums.get(position)
				.getName());
		// A count of 12 shows as "12+", and a count of 0 shows as "0+".
		forumGridViewHolder.unreadCount.setText(forums.get(position)
				.getUnreadthreadCount() + "+");
		// The check reads back the text just set, so a count of 0 makes it match "0+" and hides
		// the badge. INVISIBLE keeps its space, which leaves the cell layout unchanged.
		if (forumGridViewHolder.unreadCount.getText().equals("0+")
				|| forumGridViewHolder.unreadCount.getText().equals("0")) {
			forumGridViewHolder.unreadCount.setVisibility(View.INVISIBLE);
		} else {
			forumGridViewHolder.unreadCount.setVisibility(View.VISIBLE);
		}

		// A null subject is shown as an empty string, so a recycled cell does not keep the
		// previous forum's subject.
		forumGridViewHolder.lastThread.setText(forums.get(position)
				.getLastFormThreadSubject() == null ? "" : forums.get(position)
				.getLastFormThreadSubject());

		return convertView;
	}
}
