package com.calrevan.prediagnosis.home.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Sets a loaded avatar only if it still belongs to the current home message.
 */
final class QuestionNewReplyAvatarListener implements ImageLoadingListener {
    final QuestionFragment fragment;

    QuestionNewReplyAvatarListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingStarted(String uri, View view) {
    }

    @Override
    public final void onLoadingFailed(String uri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A bitmap is applied only while its URI equals the current avatar, and a stale or partial
        // result is ignored.
        if (view != null && imageUri != null && loadedImage != null
                && fragment.homeMessage != null && fragment.homeMessage.content != null && fragment.homeMessage.content.avatar != null) {
            if (imageUri.equals(fragment.homeMessage.content.avatar)) {
                // This assumes the loader was given an ImageView as its target.
                ImageView imageview = (ImageView) view;
                imageview.setImageBitmap(loadedImage);
            }
        }
    }

    @Override
    public final void onLoadingCancelled(String uri, View view) {
    }
}
