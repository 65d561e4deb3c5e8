/*
 * Image loading listener that acts only when a load completes; started, failed and cancelled loads
 * are ignored.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class QuestionAvatarUpdateListener implements ImageLoadingListener {
    final QuestionFragment fragment;

    QuestionAvatarUpdateListener(QuestionFragment fragment) {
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
        // Each value is null-checked first, so a load that finishes while there is no homeMessage
        // avatar changes nothing.
        if (view != null && imageUri != null && loadedImage != null
                && fragment.homeMessage != null && fragment.homeMessage.content != null && fragment.homeMessage.content.avatar != null) {
            // The bitmap is applied only if the loaded URI still equals the current avatar URI, so
            // a late load for an earlier avatar does not replace the current one; the view is
            // cast, so it must be an ImageView.
            if (imageUri.equals(fragment.homeMessage.content.avatar)) {
                ImageView imageview = (ImageView) view;
                imageview.setImageBitmap(loadedImage);
            }
        }
    }

    @Override
    public final void onLoadingCancelled(String uri, View view) {
    }
}
