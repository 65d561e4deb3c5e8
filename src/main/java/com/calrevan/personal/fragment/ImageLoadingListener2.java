package com.calrevan.personal.fragment;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps a reference to the fragment. All loading callbacks are the ones inherited from
 * SimpleImageLoadingListener.
 */
final class ImageLoadingListener2 extends SimpleImageLoadingListener {

    final MeFragment fragment;

    ImageLoadingListener2(MeFragment paramMeFragment) {
        this.fragment = paramMeFragment;
    }

}
