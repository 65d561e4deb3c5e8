/*
 * Supplies rows for an endlessly repeating list of publish backgrounds: getCount reports
 * Integer.MAX_VALUE, and getView picks the background at position modulo the list size. Each row
 * is inflated once, and its subviews and original background are cached in a ViewHolder tag. On
 * every bind, the image, the container background and both headings are overwritten from the
 * chosen background. createBackgroundDrawable turns a color string into the fill used for the
 * container.
 */
package com.calrevan.client.ui.main.adapter;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.image.ImageUrlUtils;
import com.calrevan.client.ui.main.bean.HomePublishBackground;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomePublishBackgroundAdapter extends BaseAdapter {
	private ArrayList<HomePublishBackground> backgrounds;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	public HomePublishBackgroundAdapter(ArrayList<HomePublishBackground> backgrounds) {
		this.backgrounds = backgrounds;
		inflater = (LayoutInflater) EkuApplication.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptionsFactory.createDefaultOptions();
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return getBackground(position);
	}

	private HomePublishBackground getBackground(int position) {
		return backgrounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_publish_background_item, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			// The layout's own background is saved here so that a row whose background has no
			// color can be reset to it after showing a colored one.
			holder.defaultBackground = holder.container.getBackground();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.mainHead = (TextView) convertView.findViewById(R.id.main_head);
			holder.subHead = (TextView) convertView.findViewById(R.id.sub_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HomePublishBackground bg = null;

		// An empty list leaves bg null, and the recycled or freshly inflated view is returned
		// unchanged.
		if (backgrounds.size() > 0) {
			// Example: with 3 backgrounds, position 7 shows background 1.
			bg = getBackground(position % backgrounds.size());
		}

		if (bg != null) {

			if (bg.pic != null) {
				imageLoader.displayImage(ImageUrlUtils.getImageUrl(bg.pic, 80), holder.image, imageOptions);
			} else {
				imageLoader.cancelDisplayTask(holder.image);
				holder.image.setImageDrawable(null);
			}

			if (bg.publishColor != null) {
				// View.setBackground exists only from API 16 onward, so older versions use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < 16) {
					holder.container.setBackgroundDrawable(HomePublishBackgroundAdapter.createBackgroundDrawable(bg.publishColor));
				} else {
					holder.container.setBackground(createBackgroundDrawable(bg.publishColor));
				}

			} else {
				holder.container.setBackgroundDrawable(holder.defaultBackground);
			}

	
			holder.mainHead.setText(bg.publishMainHead);
			holder.subHead.setText(bg.publishSubHead);
		}

		return convertView;
	}

	private class ViewHolder {
		RelativeLayout container;
		Drawable defaultBackground;
		ImageView image;
		TextView mainHead;
		TextView subHead;
	}

	/**
	 * Builds a filled rectangle in the given color; all corner radii are zero, so the corners are
	 * square. Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
	 * that exception propagates out of getView.
	 */
	private static Drawable createBackgroundDrawable(String color) {
		float[] innerRin = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		RoundRectShape shape = new RoundRectShape(innerRin, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
		shapeDrawable.getPaint().setColor(Color.parseColor(color));

		return shapeDrawable;
	}
}
