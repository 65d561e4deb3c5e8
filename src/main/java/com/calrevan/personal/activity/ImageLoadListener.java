/*
 * Holds the money activity but overrides nothing, so each loading callback keeps the empty
 * behavior inherited from SimpleImageLoadingListener.
 */
package com.calrevan.personal.activity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadListener extends SimpleImageLoadingListener {

    final MyKangdaMoneyActivity activity;

    ImageLoadListener(MyKangdaMoneyActivity activity) {
        this.activity = activity;
    }
}
