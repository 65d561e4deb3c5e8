/*
 * Recomputes the view's transform whenever the player reports a video size. It picks x and y scale
 * factors from how the video compares with the view, then damps them by a factor chosen from the
 * screen's pixel count. It also centers the frame along one axis and sets the resulting matrix on
 * the TextureVideoView.
 */
package com.calrevan.personal.views;

import android.graphics.Matrix;
import android.media.MediaPlayer;

import com.calrevan.common.utils.DeviceUtils;

/**
 * 视频大小调整器
 */
final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final TextureVideoView videoView;

    VideoSizeListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoView.videoWidth = width;
        videoView.videoHeight = height;

        // A zero dimension means no video size is known yet; returning here avoids division by
        // zero below, while the stored size is still updated.
        if (width == 0 || height == 0) {
            return;
        }

        float viewWidth = videoView.getWidth();
        float viewHeight = videoView.getHeight();

        float scaleX = 1f;
        float scaleY = 1f;

        // Example: a 720x1280 video in a 1080x1920 view is smaller in both dimensions, so the
        // second branch gives scaleY = 1080/720 = 1.5 and scaleX = 1920/1280 = 1.5.
        if (videoView.videoWidth > viewWidth && videoView.videoHeight > viewHeight) {
            scaleX = videoView.videoWidth / viewWidth;
            scaleY = videoView.videoHeight / viewHeight;
        } else if (videoView.videoWidth < viewWidth && videoView.videoHeight < viewHeight) {
            scaleY = viewWidth / videoView.videoWidth;
            scaleX = viewHeight / videoView.videoHeight;
        } else if (viewWidth > videoView.videoWidth) {
            scaleY = (viewWidth / videoView.videoWidth) / (viewHeight / videoView.videoHeight);
        } else if (viewHeight > videoView.videoHeight) {
            scaleX = (viewHeight / videoView.videoHeight) / (viewWidth / videoView.videoWidth);
        }

        float px = 0;
        float py = 0;

        // Compares aspect ratios by cross-multiplying: a relatively wider video gets a horizontal
        // offset px, otherwise a vertical offset py. In the example, 720*1920 equals 1280*1080, so
        // py = (1920 - 1080/720*1280) * 0.5 = 0.
        if ((videoView.videoWidth * viewHeight) > (videoView.videoHeight * viewWidth)) {
            px = (viewWidth - (viewHeight / videoView.videoHeight * videoView.videoWidth)) * 0.5f;
        } else {
            py = (viewHeight - (viewWidth / videoView.videoWidth * videoView.videoHeight)) * 0.5f;
        }
        // 调整视频大小
        Matrix matrix = new Matrix();
        // 按屏幕像素总数调整缩放比例
        if(DeviceUtils.getScreenWidth(videoView.activity) *DeviceUtils.getScreenHeight(videoView.activity) >= 2880000){
            if(scaleX * 0.56f > 1)  // 宽
                scaleX *= 0.56f ;
            if(scaleY*0.56f > 1) // 高
                scaleY *= 0.56f ;
        }else  if (DeviceUtils.getScreenWidth(videoView.activity) *DeviceUtils.getScreenHeight(videoView.activity) >= 1749600){
            if(scaleX * 0.75f > 1)  // 宽
                scaleX *= 0.75f ;
            if(scaleY*0.75f > 1) // 高
                scaleY *= 0.75f;
        }else if((DeviceUtils.getScreenWidth(videoView.activity) *DeviceUtils.getScreenHeight(videoView.activity)) >= 777600){
            scaleX = 1.05f * scaleX;
        }else if((DeviceUtils.getScreenWidth(videoView.activity) *DeviceUtils.getScreenHeight(videoView.activity)) >= 518400){
            if(0.77f*scaleX > 1)
                scaleX *=0.77f;
            if(0.77f*scaleY> 1)
                scaleY *=0.77f;
        }else {
            if(scaleX *0.66f > 1)
                 scaleX *=0.66f ;
            if(scaleY*0.66f >1)
                scaleY *=0.66f ;
        }
        matrix.setScale(scaleX, scaleY);
        // Scaling happens about the top-left origin, and the offset is applied after it. (int)(v +
        // 0.5f) rounds non-negative offsets, so 12.6 becomes 13, but truncates negative ones
        // toward zero, so -12.6 becomes -12.
        matrix.postTranslate((int) (px + 0.5f), (int) (py + 0.5f));
        videoView.setTransform(matrix);
    }
}
