/*
 * Hides an ImageView while the image loader fetches into it, and shows it again with the bitmap
 * once loading completes; despite its name, it holds no views.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PrediagnosisViewHolder implements ImageLoadingListener
{

    @Override
    public final void onLoadingCancelled(final String imageUri, final View view) { }

    @Override
    public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage)
    {
        // Only an ImageView with a non-null bitmap is shown; on failure or cancellation nothing
        // here changes visibility, so the view stays as onLoadingStarted left it.
        if (view != null && view instanceof ImageView && loadedImage != null)
        {
            view.setVisibility(View.VISIBLE);
            ((ImageView) view).setImageBitmap(loadedImage);
        }
    }

    @Override
    public final void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) { }

    @Override
    public final void onLoadingStarted(final String imageUri, final View view)
    {
        if (view != null && view instanceof ImageView)
            view.setVisibility(View.INVISIBLE);
    }
}
