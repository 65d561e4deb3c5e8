/*
 * Swaps one inflated layout among loading, retry, empty, error and fully hidden states for a list
 * screen. Every constructor runs initViews, which looks up the child panels that every show method
 * then uses. Each show method makes one panel visible and sets the others GONE. Every state except
 * loading clears the spinner animation, so isAnimating turns false as soon as any other state or
 * hideAll is shown.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.text.Html;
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

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.utils.StringUtils;

public class ListviewStatusView extends LinearLayout {
	private View retryView, emptyView, loadingView;
	private ImageView emptyIcon;
	private Button retryButton;
	private TextView messageText;
	private TextView titleText;
	private ImageView loadingIcon;
	private LinearLayout extraLayout;
	private LinearLayout errorLayout;
	private TextView errorText;
	private TextView errorButton;

	private Context context;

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

	public ListviewStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflating with this as the root attaches the layout's views as children, so the
		// findViewById calls below search inside it; an id absent from the layout leaves its field
		// null.
		LayoutInflater.from(context).inflate(R.layout.mylistview, this);
		retryView = findViewById(R.id.retry);
		emptyView = findViewById(R.id.empty);
		emptyIcon = (ImageView) findViewById(R.id.image_emptyview);
		retryButton = (Button) findViewById(R.id.button);
		messageText = (TextView) findViewById(R.id.textView_empty);
		loadingView = findViewById(R.id.loading);
		titleText = (TextView) findViewById(R.id.title);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		errorLayout = (LinearLayout) findViewById(R.id.error);
		errorText = (TextView) findViewById(R.id.error_message);
		errorButton = (TextView) findViewById(R.id.error_button);
		extraLayout = (LinearLayout) findViewById(R.id.extra);
	}

	/**
	 * 显示正在加载的状态
	 */
	public final void showLoading(String loadingMsg) {
		loadingView.setVisibility(View.VISIBLE);
		// An empty message leaves the title from the previous call or from the layout unchanged.
		if (!StringUtils.isEmpty(loadingMsg)) {
			titleText.setText(loadingMsg);
		}
		emptyView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);

		// A new animation is loaded and started on each call; the linear interpolator keeps the
		// spin at a constant speed instead of easing in and out.
		Animation myRotate = AnimationUtils.loadAnimation(
				EkuApplication.appContext, R.anim.spin_anim);
		LinearInterpolator lin = new LinearInterpolator();
		myRotate.setInterpolator(lin);
		loadingIcon.startAnimation(myRotate);
	}

	/**
	 * 显示有padding的正在加载状态
	 */
	public final void showLoadingWithPadding(String loadingMsg, int padding) {
		// Only the bottom padding is set, and it stays on loadingView for later showLoading calls
		// because no other method resets it.
		this.loadingView.setPadding(0, 0, 0, padding);
		showLoading(loadingMsg);
	}

	/**
	 * 显示重试的状态
	 */
	public final void showRetry(final OnClickListener onClickListener) {
		// Clearing the animation first is what makes isAnimating return false in this state.
		loadingIcon.clearAnimation();
		loadingView.setVisibility(View.GONE);
		retryView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		// The listener replaces whatever an earlier showRetry call attached to the button.
		retryButton.setOnClickListener(onClickListener);
	}

	/**
	 * 显示空的状态
	 */
	public final void showEmpty(String msg) {
		loadingIcon.clearAnimation();
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		retryView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		// The icon is hidden here, so an icon shown by showEmptyWithColor does not carry over.
		emptyIcon.setVisibility(View.GONE);
		if (StringUtils.isEmpty(msg)) {
			messageText.setText("没有数据");
		} else {
			messageText.setText(msg);
		}
	}

	/**
	 * 显示带图标和指定文字颜色的空状态
	 */
	public final void showEmptyWithColor(String msg, int color) {
		loadingIcon.clearAnimation();
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		retryView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		emptyIcon.setVisibility(View.VISIBLE);
		emptyIcon.setImageResource(R.drawable.huanyuan_ps);
		// The colour stays on messageText after this call; showEmpty and showNoDataMessage set
		// only the text, not the colour.
		messageText.setTextColor(color);
		if (StringUtils.isEmpty(msg)) {
			messageText.setText("没有数据");
		} else {
			messageText.setText(msg);
		}
	}

	/**
	 * 显示空数据
	 */
	public final void showNoDataMessage(String msg) {
		// Performs the same steps as showEmpty, including hiding the icon and the default text for
		// an empty message.
		loadingIcon.clearAnimation();
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		retryView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		emptyIcon.setVisibility(View.GONE);
		if (StringUtils.isEmpty(msg)) {
			messageText.setText("没有数据");
		} else {
			messageText.setText(msg);
		}
	}

	/**
	 * 全部隐藏
	 */
	public final void hideAll() {
		// Hides every panel, leaving the view with no visible content while the list itself shows
		// through.
		loadingIcon.clearAnimation();
		loadingView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示错误提示
	 */
	public final void showError(String message, OnClickListener onClickListener) {
		loadingIcon.clearAnimation();
		loadingView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		// The message is parsed as HTML, so markup such as bold tags is rendered as styling rather
		// than shown as text.
		errorText.setText(Html.fromHtml(message));
		// Text, colour and background of the button are set again on every call, so any earlier
		// styling of it is overwritten.
		errorButton.setText(R.string.p5_0_1_errorButton);
		errorButton.setTextColor(getResources().getColor(R.color.ekuYellow));
		errorButton.setBackgroundResource(R.drawable.p5_0_1_error_button_bg);
		errorButton.setOnClickListener(onClickListener);
	}

	/**
	 * check if the loading image is animating
	 */
	public final boolean isAnimating() {
		// getAnimation is non-null from showLoading's startAnimation until one of the other
		// methods calls clearAnimation.
		return loadingIcon.getAnimation() != null;
	}
}
