/*
 * Handles taps on the doctor's video list. The tapped row's VideoModel is read from the adapter at
 * the given position, and its detail URL is opened in the router's webkit screen with external
 * routes allowed.
 */
package com.calrevan.face2face.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.VideoModel;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

/**
 * 视频条目点击
 */
final class VideoItemClickListener implements AdapterView.OnItemClickListener {


    final DoctorIntroduceFragment fragment;

    VideoItemClickListener(DoctorIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every adapter item must be a VideoModel for this cast to succeed.
        VideoModel videoModel = (VideoModel) adapterView.getAdapter().getItem(position);
        Intent intent = new Intent();

        // The detail URL travels as the "url" extra, the same key the more-video listener uses.
        intent.putExtra("url", videoModel.getVideoDetailUrl());
        UrlRouter.create(fragment.getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
    }
}
