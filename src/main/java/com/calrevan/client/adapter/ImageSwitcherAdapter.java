/*
 * Feeds a Gallery an image carousel that never runs out. getCount reports Integer.MAX_VALUE, and
 * every position is folded onto the article list with a modulo. Each bind loads that article's
 * picture into a reused ImageView and attaches a fresh click listener that gets this adapter and
 * the unfolded position.
 */
package com.calrevan.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.forum.entity.Articles;
import com.calrevan.client.util.ImageUrlBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageSwitcherAdapter extends BaseAdapter {

    List<Articles> articles;
    Activity activity;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    @Override
    public int getCount() {
        // Scrolling therefore never reaches an end. With 3 articles, position 7 maps to 7 % 3 = 1.
        // An empty list makes the modulo divide by zero and throw ArithmeticException.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position % articles.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageSwitcherViewHolder imageSwitchViewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.module_ad_item, null);
            // The row is inflated with no parent, so it has no layout params of its own. It is
            // given Gallery params here so that it sizes to its content.
            convertView.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.WRAP_CONTENT,
                    Gallery.LayoutParams.WRAP_CONTENT));
            imageSwitchViewHolder = new ImageSwitcherViewHolder();
            imageSwitchViewHolder.imageView = (ImageView) convertView.findViewById(R.id.ad_background);
            convertView.setTag(imageSwitchViewHolder);
        } else {
            imageSwitchViewHolder = (ImageSwitcherViewHolder) convertView.getTag();
        }
        imageLoader.displayImage(ImageUrlBuilder.buildUrl(articles.get(position % articles.size()).getPic()),
                imageSwitchViewHolder.imageView, displayOptions);
        // The listener receives the raw position, which can be far larger than the article count.
        // It is not the folded index used for the image.
        imageSwitchViewHolder.imageView.setOnClickListener(new ImageSwitcherClickListener(this, position));
        return convertView;
    }

}
