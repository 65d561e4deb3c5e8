/*
 * Pager listener that asks LoginActivity to show the banner video for the newly shown page on
 * every screen switch. It passes along the page index and the image and video views fixed at
 * creation.
 */
package com.calrevan.personal.activity;

import android.widget.ImageView;

import com.calrevan.common.view.HorizontalPager;
import com.calrevan.personal.views.TextureVideoView;

/**
 * Show banner video.
 * @see LoginActivity
 */
final class LoginBannerPageListener implements HorizontalPager.OnScreenSwitchListener {
    private final LoginActivity loginActivity;
    private final ImageView imageView;
    /**
     * Fixed by create(), so every page switch draws into the same image and video pair.
     */
    private final TextureVideoView videoView;

    private LoginBannerPageListener(LoginActivity loginActivity, ImageView imageView, TextureVideoView videoView) {
        this.loginActivity = loginActivity;
        this.imageView = imageView;
        this.videoView = videoView;
    }

    public static HorizontalPager.OnScreenSwitchListener create(LoginActivity loginActivity, ImageView imageView, TextureVideoView videoView) {
        return new LoginBannerPageListener(loginActivity, imageView, videoView);
    }

    /**
     * screen is the index of the page now shown and is forwarded unchanged.
     */
    @Override
    public final void onScreenSwitched(int screen) {
        loginActivity.showBannerVideo(imageView, videoView, screen);
    }
}
