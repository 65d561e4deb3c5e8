/*
 * Image-loading listener that holds a MeFragment but overrides nothing, so it keeps
 * SimpleImageLoadingListener's empty callbacks.
 */
package com.calrevan.personal.fragment;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class HeadImageLoadingListener extends SimpleImageLoadingListener {

    final MeFragment fragment;

    HeadImageLoadingListener(MeFragment fragment) {
        this.fragment = fragment;
    }

}
