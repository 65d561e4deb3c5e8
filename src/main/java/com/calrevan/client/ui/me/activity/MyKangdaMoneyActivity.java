/*
 * Shows the user's account summary with avatar and nickname, and sends taps on its rows to refund,
 * history, check-in, sharing, phone binding and a help page. onCreate looks up the views by hand
 * and loads the avatar. It then asks FullDataManager to load data and registers this screen with
 * it. showLoading and showContent switch between the status view and the content layout. Results
 * from started screens can re-register the manager callbacks or mark a refund as submitted.
 */
package com.calrevan.client.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.commons.ServerConfig;
import com.calrevan.client.commons.UserSession;
import com.calrevan.client.net.UrlUtils;
import com.calrevan.client.ui.forum.activity.WebViewActivity;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.manager.FullDataManager;
import com.calrevan.client.ui.manager.ShareManager;
import com.calrevan.client.ui.me.kbrefund.activity.KBRFefundActivity;
import com.calrevan.client.utils.ImageOptionsUtils;
import com.calrevan.client.utils.MainTabUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的康币界面
 */
public class MyKangdaMoneyActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private TextView backText;
	private RelativeLayout backLayout;
	public TextView historyText;
	private TextView titleText;
	private ImageView avatarImage;
	private TextView nameText;
	TextView kangdaAmountText;
	TextView incomeText;
	TextView expenseText;
	TextView frozenText;
	private TextView helpText;
	ImageView arrowImage;
	private RelativeLayout refundLayout;
	private RelativeLayout historyLayout;
	private RelativeLayout promotionLayout;
	private RelativeLayout checkInLayout;
	private RelativeLayout scanLayout;
	private RelativeLayout bindLayout;

	private DisplayImageOptions imageOptions;

	ListviewStatusView statusView;
	LinearLayout contentLayout;
	LinearLayout emptyLayout;

	/**
	 * Built once per instance from ServerConfig.baseUrl and opened in a web view when the help
	 * text is tapped.
	 */
	private final String helpUrl = ServerConfig.baseUrl + "/prediagnosis_help/view.htm?type=3";
	/**
	 * Set only when the refund screen (request 4) returns RESULT_OK; it lives in this instance, so
	 * a recreated screen starts at false again.
	 */
	private boolean refundSubmitted = false;
	/**
	 * Passed to ShareManager.share; onDestroy clears its queue.
	 */
	private Handler handler = new UiHandler(this);

	// 隐藏内容，显示加载状态
	static void showLoading(MyKangdaMoneyActivity activity) {
		if (activity.contentLayout != null) {
			activity.contentLayout.setVisibility(View.GONE);
		}
		if (activity.statusView != null) {
			activity.statusView.setVisibility(View.VISIBLE);
			activity.statusView.showLoading("");
		}
	}

	// 显示内容，隐藏加载状态
	static void showContent(MyKangdaMoneyActivity activity) {
		if (activity.contentLayout != null) {
			activity.contentLayout.setVisibility(View.VISIBLE);
		}
		if (activity.statusView != null) {
			activity.statusView.setVisibility(View.GONE);
			activity.statusView.hideAll();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_kb);
		setActionBarLayout(R.layout.action_bar_main);
		this.imageOptions = ImageOptionsUtils.createOptions(128);

		this.backText = (TextView) findViewById(R.id.left_text);
		this.backText.setText("返回");
		this.backLayout = (RelativeLayout) findViewById(R.id.left_layout);
		this.backLayout.setOnClickListener(this);

		this.titleText = (TextView) findViewById(R.id.common_title_name);
		this.titleText.setText("我的康币");

		this.historyText = (TextView) findViewById(R.id.right_text);
		this.historyText.setOnClickListener(this);

		this.avatarImage = (ImageView) findViewById(R.id.avatar);
		this.nameText = (TextView) findViewById(R.id.name);
		this.kangdaAmountText = (TextView) findViewById(R.id.kangda_bean);
		this.incomeText = (TextView) findViewById(R.id.income);
		this.expenseText = (TextView) findViewById(R.id.expense);
		this.frozenText = (TextView) findViewById(R.id.frozen);
		this.helpText = (TextView) findViewById(R.id.tv_help);

		this.arrowImage = (ImageView) findViewById(R.id.arrow);

		this.refundLayout = (RelativeLayout) findViewById(R.id.layout_refund);
		this.refundLayout.setOnClickListener(this);
		this.historyLayout = (RelativeLayout) findViewById(R.id.layout_history);
		this.historyLayout.setOnClickListener(this);
		this.promotionLayout = (RelativeLayout) findViewById(R.id.layout_promotion);
		this.promotionLayout.setOnClickListener(this);
		this.checkInLayout = (RelativeLayout) findViewById(R.id.layout_check_in);
		this.checkInLayout.setOnClickListener(this);
		this.scanLayout = (RelativeLayout) findViewById(R.id.layout_scan);
		this.scanLayout.setOnClickListener(this);
		this.bindLayout = (RelativeLayout) findViewById(R.id.layout_bind);
		this.bindLayout.setOnClickListener(this);
		this.helpText.setOnClickListener(this);

		this.statusView = (ListviewStatusView) findViewById(R.id.common_status_view);
		this.contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		this.emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);

		// UserSession.init runs before each read of the session. A non-empty avatar path is
		// expanded with UrlUtils.getFullUrl; otherwise the session's default avatar is shown.
		UserSession.init();
		String avatarUrl;
		if (!StringUtils.isEmpty(UserSession.getAvatar())) {
			UserSession.init();
			avatarUrl = UrlUtils.getFullUrl(UserSession.getAvatar());
		} else {
			UserSession.init();
			avatarUrl = UserSession.getDefaultAvatar();
		}

		ImageLoader.getInstance().displayImage(avatarUrl, this.avatarImage,
				this.imageOptions, new DisplayImageListener(this));

		UserSession.init();
		this.nameText.setText(UserSession.getNickname());

		// The data request is set and loaded before the listener is registered.
		requestFullData();
		registerCallbacks();
		MainTabUtils.openMainTab(this, MainEntrance.userPointKey, false);
	}

	/**
	 * Runs in onCreate and again whenever a started screen returns result code 3.
	 */
	final void registerCallbacks() {
		FullDataManager.getInstance().setListener(new ManagerListener(this));
		FullDataManager.getInstance().register(this);
	}

	/**
	 * Installs a new FullDataRequest for this activity on the shared manager, then starts its
	 * load.
	 */
	final void requestFullData() {
		FullDataManager.getInstance().setIFullDataRequest(
				new FullDataRequest(this));
		FullDataManager.getInstance().load();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			finish();
			break;
		case R.id.layout_refund:
			// After a successful refund request, the row only shows a toast instead of opening the
			// refund screen again.
			if (!this.refundSubmitted) {
				startActivityForResult(new Intent(this,KBRFefundActivity.class), 4);
			} else {
				Toast.makeText(this, "您已提交退款申请!", Toast.LENGTH_LONG).show();
			}
			break;
		// The history row and the title bar's right text open the same history screen.
		case R.id.layout_history:
		case R.id.right_text:
			startActivity(new Intent(this, KangdaMoneyHistoryActivity.class));
			break;
		case R.id.layout_check_in:
			// RESULT_FIRST_USER (value 1) serves as the request code here, the same code the bind
			// row uses. onActivityResult never checks code 1, only result code 3 and request code
			// 4.
			startActivityForResult(new Intent(this, CheckInActivity.class),
					Activity.RESULT_FIRST_USER);
			break;
		case R.id.layout_scan:
			// 普通分享
			ShareManager.getInstance().share(this, this.handler);
			break;
		case R.id.layout_bind:
			// Only an unbound account opens the bind screen; when isBound is true the tap does
			// nothing.
			if (FullDataManager.getInstance().isBound == false) {
				Intent intent = new Intent(this, BindMobileFragmentActivity.class);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.tv_help:
			// The help page address and its title reach the web view screen as its "url" and
			// "title" extras.
			Intent helpIntent = new Intent(this, WebViewActivity.class);
			helpIntent.putExtra("url", helpUrl);
			String topicTitle = getResources().getString(R.string.kangda_help);
			helpIntent.putExtra("title", topicTitle);
			startActivity(helpIntent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 3 from any started screen re-registers the manager callbacks.
		if (resultCode == 3) {
			registerCallbacks();
		}
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			this.refundSubmitted = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, so nothing posted to this
		// handler runs after the screen is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
}
