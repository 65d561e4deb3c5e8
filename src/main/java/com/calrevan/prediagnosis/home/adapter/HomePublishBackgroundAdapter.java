/*
 * Supplies pages of home-screen publish banners, each showing an image, a title, a subtitle and a
 * background colour from a HomePublishBackground. getCount reports Integer.MAX_VALUE, and getView
 * maps each position onto the list with a modulo, so the banners repeat as the user keeps
 * scrolling. Row views are reused through a BackgroundViewHolder kept in the tag. The holder also
 * remembers the layout's original background, so a banner without a colour can fall back to it.
 * Colour strings from the data are parsed and drawn as a filled ShapeDrawable.
 */
package com.calrevan.prediagnosis.home.adapter;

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

import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.bean.HomePublishBackground;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomePublishBackgroundAdapter extends BaseAdapter {

    private ArrayList<HomePublishBackground> backgrounds;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;


    public HomePublishBackgroundAdapter(ArrayList<HomePublishBackground> backgrounds) {
        this.backgrounds = backgrounds;

        // The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this
        // fetches the system inflater for PrediagnosisContext's context.
        this.inflater = (LayoutInflater) PrediagnosisContext.getContext().getSystemService("layout_inflater");
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.createDisplayOptions();
    }

    @Override
    public int getCount() {
        // An effectively endless count lets the list keep scrolling, while getView wraps each
        // position back onto the real list.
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

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackgroundViewHolder holder = null;
        if (convertView == null) {
            holder = new BackgroundViewHolder();
            convertView = inflater.inflate(R.layout.home_publish_bacground_layout, null);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_home_background);
            // This is captured once, when the view is first inflated and before any colour
            // drawable replaces it, so later banners can restore the layout's own background.
            holder.defaultBackground = holder.rootLayout.getBackground();
            holder.image = (ImageView) convertView.findViewById(R.id.viewflow_img);
            holder.title = (TextView) convertView.findViewById(R.id.tv_content_01);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_content_02);
            convertView.setTag(holder);
        } else {
            holder = (BackgroundViewHolder) convertView.getTag();
        }

        HomePublishBackground background = null;
        if (backgrounds.size() > 0) {
            // The position wraps onto the list: with 3 backgrounds, position 7 maps to 7 % 3 = 1.
            // An empty list leaves background null, and the view is returned without being
            // rebound.
            background = getBackground(position % backgrounds.size());
        }
        if (background != null) {
            if (background.pic != null) {
                imageLoader.displayImage(ImageUrlUtils.getSizedUrl(background.pic, 80), holder.image, displayOptions);
            } else {
                // Without a picture, the pending load is cancelled and the image cleared, so the
                // view does not show the previous banner's picture.
                imageLoader.cancelDisplayTask(holder.image);
                holder.image.setImageDrawable(null);
            }
            if (background.publishColor != null) {
                // setBackground exists only from API 16 (JELLY_BEAN), so older devices go through
                // setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.rootLayout.setBackgroundDrawable(createShapeDrawable(background.publishColor));
                } else {
                    holder.rootLayout.setBackground(createShapeDrawable(background.publishColor));
                } //背景颜色
            } else {
                holder.rootLayout.setBackgroundDrawable(holder.defaultBackground);
            }
            holder.title.setText(background.publishMainHead);
            holder.subtitle.setText(background.publishSubHead);
        }
        return convertView;
    }

    private static Drawable createShapeDrawable(String color) {
        // All eight radii are zero, so the shape has square corners and simply fills the view with
        // one colour.
        float[] outerR = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; for any string it
        // cannot parse it throws IllegalArgumentException, which would surface from getView.
        drawable.getPaint().setColor(Color.parseColor(color));
        return drawable;
    }

    final class BackgroundViewHolder {
        public RelativeLayout rootLayout;
        public Drawable defaultBackground;
        public ImageView image;
        public TextView title;
        public TextView subtitle;
    }
}
