package com.calrevan.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrevan.common.R;

public class NetworkErrorTopView extends LinearLayout {
	private Context context;

	RelativeLayout topBar;

	/**
	 * Created with the constructing thread's Looper, so this view must be constructed on a thread
	 * that has one, normally the UI thread.
	 */
	Handler handler = new NetworkErrorHandler(this);

	private Runnable pendingHideRunnable;

	public NetworkErrorTopView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public NetworkErrorTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public NetworkErrorTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.network_error_top_view, this);
		topBar = (RelativeLayout) findViewById(R.id.network_topbar);
	}

	/**
	 * Shows the network error bar for three seconds; may be called from any thread.
	 */
	public final void show() {
		handler.post(new ShowErrorRunnable(this));
	}

	/**
	 * 显示顶部网络出错信息
	 */
	public final void showTopBar() {
		topBar.setVisibility(View.VISIBLE);
		// 开启定时任务，隐藏topbar
		HideTopBarRunnable hideRunnable = new HideTopBarRunnable(this);
		// The delay is 3 * 1000 = 3000 ms. An earlier posted runnable is removed, so only the
		// latest call leaves its runnable pending.
		if (pendingHideRunnable != null) {
			handler.removeCallbacks(pendingHideRunnable);
		}
		pendingHideRunnable = hideRunnable;
		handler.postDelayed(hideRunnable, 3 * 1000);
	}
}
