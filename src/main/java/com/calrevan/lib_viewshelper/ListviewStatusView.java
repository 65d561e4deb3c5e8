/*
 * Overlay that shows one state at a time for a list: a loading animation, a network error with a
 * reload button, an empty message in several forms, or a hint with an action button. Each show
 * method hides the other panels, hides the router button and clears its listener before showing
 * its own panel. Every method except showLoading also stops the loading animation. hide removes
 * all panels.
 */
package com.calrevan.lib_viewshelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListviewStatusView extends LinearLayout {
    /**
     * The child views are looked up once in initViews from listview_status_view, which every
     * constructor calls.
     */
    private Context context;
    private View netErrorLayout;
    private View noDataLayout;
    private View loadingView;// 当前正在加载中的View
    private Button reloadButton;
    private TextView noDataHint;
    private TextView loadingText;
    private ImageView loadingImage;
    private ImageView noDataImage;
    private LinearLayout hintSkipLayout;
    private LinearLayout userDefinedLayout;
    /**
     * Button shown only by showEmptyWithButton; every other method hides it and removes its
     * listener, so an earlier action cannot fire.
     */
    private TextView routerButton;

    private TextView hintSkipText;
    private TextView hintSkipButton;

    public ListviewStatusView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ListviewStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ListviewStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {

        LayoutInflater.from(context).inflate(R.layout.listview_status_view, this);
        netErrorLayout = findViewById(R.id.net_error_layout);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data_img);
        reloadButton = (Button) findViewById(R.id.reload_button);
        noDataHint = (TextView) findViewById(R.id.no_data_hint_textview);

        loadingView = findViewById(R.id.loading_animated_view);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        loadingImage = (ImageView) findViewById(R.id.iv_animate);

        hintSkipLayout = (LinearLayout) findViewById(R.id.ll_hint_skip);
        hintSkipText = (TextView) findViewById(R.id.tv_hint_skip_txt);
        hintSkipButton = (TextView) findViewById(R.id.tv_hint_skip_btn);

        userDefinedLayout = (LinearLayout) findViewById(R.id.ll_user_defined);
        routerButton = (TextView) findViewById(R.id.router_button);

    }

    /**
     * A null or empty argument keeps whatever loading text was shown before.
     */
    public final void showLoading(String loadingText) {
        loadingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(loadingText)) {
            this.loadingText.setText(loadingText);
        }
        noDataLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        hintSkipLayout.setVisibility(View.GONE);
        userDefinedLayout.setVisibility(View.GONE);
        routerButton.setVisibility(View.GONE);
        routerButton.setOnClickListener(null);

        // The animation is reloaded on each call and given a linear interpolator, so it runs at a
        // constant rate instead of easing in and out.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_center);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        loadingImage.startAnimation(animation);
    }

    public final void showNetError(OnClickListener reloadListener) {
        // Clearing the animation stops what showLoading started on the loading image.
        loadingImage.clearAnimation();
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        hintSkipLayout.setVisibility(View.GONE);
        userDefinedLayout.setVisibility(View.GONE);
        routerButton.setVisibility(View.GONE);
        routerButton.setOnClickListener(null);

        // The reload button keeps this listener until another showNetError call replaces it; the
        // other methods do not clear it.
        reloadButton.setOnClickListener(reloadListener);
    }

    public final void showEmpty(String emptyHint) {
        loadingImage.clearAnimation();
        loadingView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        hintSkipLayout.setVisibility(View.GONE);
        userDefinedLayout.setVisibility(View.GONE);
        // The empty-state image is hidden here; only showEmptyWithImage turns it on.
        noDataImage.setVisibility(View.GONE);
        routerButton.setVisibility(View.GONE);
        routerButton.setOnClickListener(null);

        // Null or empty hints fall back to the built-in no-data text.
        if (TextUtils.isEmpty(emptyHint)) {
            noDataHint.setText("没有数据");
        } else {
            noDataHint.setText(emptyHint);
        }
    }

    public final void showEmptyWithButton(String emptyHint, OnClickListener reloadListener) {
        loadingImage.clearAnimation();
        loadingView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        hintSkipLayout.setVisibility(View.GONE);
        userDefinedLayout.setVisibility(View.GONE);
        noDataImage.setVisibility(View.GONE);
        routerButton.setVisibility(View.VISIBLE);
        // Here the hint text labels the router button rather than the message line.
        routerButton.setText(emptyHint);

        routerButton.setOnClickListener(reloadListener);
        // The checked value is the constant null, so the message line always gets the built-in
        // no-data text.
        if (TextUtils.isEmpty(null)) {
            noDataHint.setText("没有数据");
        } else {
            noDataHint.setText(null);
        }
    }

    /**
     * resId is the drawable for the empty-state image, and color is a colour value applied
     * directly, not a resource id.
     */
    public final void showEmptyWithImage(String emptyHint, int color, int resId) {

        loadingImage.clearAnimation();
        loadingView.setVisibility(View.GONE);

        noDataLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        hintSkipLayout.setVisibility(View.GONE);
        userDefinedLayout.setVisibility(View.GONE);
        routerButton.setVisibility(View.GONE);
        routerButton.setOnClickListener(null);

        noDataImage.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(resId);
        // The other methods do not reset this text colour, so it stays on the hint after switching
        // states.
        noDataHint.setTextColor(color);
        if (TextUtils.isEmpty(emptyHint)) {
            noDataHint.setText("没有数据");
        } else {
            noDataHint.setText(emptyHint);
        }
    }

    public final void hide() {
        loadingImage.clearAnimation();
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        hintSkipLayout.setVisibility(View.GONE);
        userDefinedLayout.setVisibility(View.GONE);
        routerButton.setVisibility(View.GONE);
        routerButton.setOnClickListener(null);
    }

    public final void showHintSkip(String hintSkipText, int hintBtnNameRes,
                                   int hintBtnColorRes, int hintBtnPaddingRes,
                                   OnClickListener hintBtnOnClick) {
        loadingImage.clearAnimation();
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        userDefinedLayout.setVisibility(View.GONE);
        hintSkipLayout.setVisibility(View.VISIBLE);
        routerButton.setVisibility(View.GONE);
        routerButton.setOnClickListener(null);

        // The hint is parsed as HTML, so markup such as bold tags is rendered.
        this.hintSkipText.setText(Html.fromHtml(hintSkipText));
        // The button text is given as a string resource id, and its colour id is resolved through
        // getResources.
        this.hintSkipButton.setText(hintBtnNameRes);
        this.hintSkipButton.setTextColor(getResources().getColor(hintBtnColorRes));
        // The argument named as a padding resource is applied as the button's background.
        this.hintSkipButton.setBackgroundResource(hintBtnPaddingRes);
        this.hintSkipButton.setOnClickListener(hintBtnOnClick);
    }

}
