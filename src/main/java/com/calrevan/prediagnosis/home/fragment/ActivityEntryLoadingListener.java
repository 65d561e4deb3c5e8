/*
 * Reacts to the image loader finishing an activity entry picture. When the load completes, the
 * fragment's activity-entry image view is shown, given the bitmap, and wired to an
 * ActivityEntryClickListener built from this listener and its entry. The click listener later
 * reaches the fragment back through owner.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.calrevan.prediagnosis.home.bean.HomeActivityEntry;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 活动图片加载监听器
 *
 */
final class ActivityEntryLoadingListener extends SimpleImageLoadingListener {

    final QuestionFragment.HomeMessageReceiver owner;

    final HomeActivityEntry entry;

    ActivityEntryLoadingListener(QuestionFragment.HomeMessageReceiver owner, HomeActivityEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 加载完成
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Nothing happens if the loader passes no view or the fragment's image view is not bound.
        // The bitmap goes onto activityEnterImage, not onto the view passed in.
        if (view != null) {
            if (this.owner.fragment.activityEnterImage != null) {
                this.owner.fragment.activityEnterImage.setVisibility(View.VISIBLE);
                this.owner.fragment.activityEnterImage.setImageBitmap(loadedImage);
                this.owner.fragment.activityEnterImage.setOnClickListener(ActivityEntryClickListener.create(this, this.entry));
            }
        }
    }

}
