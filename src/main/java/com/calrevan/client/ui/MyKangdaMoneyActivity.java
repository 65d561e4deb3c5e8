/*
 * Shows the user's coin account screen. onCreate wires the title bar, labels and action rows,
 * loads the avatar through Universal Image Loader, shows the nickname, starts a balance refresh
 * and clears the main-entrance preference flag. refreshBalance registers a KangdaMoneyListener on
 * the KangdaMoneyManager singleton and then asks it to refresh. onActivityResult repeats that
 * refresh when a child screen returns result code 3. The recharge, check-in and bind rows start
 * their screens with request code 1, and the task row runs CheckInManager.checkIn with
 * resultHandler.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.ui.manager.CheckInManager;
import com.calrevan.client.ui.manager.KangdaMoneyManager;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.PreferenceUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 我的康币
 */
public class MyKangdaMoneyActivity extends SwipeBackActivity implements View.OnClickListener {
	// 标题栏
	private TextView backText, titleText; // 返回文字，标题文字
	private RelativeLayout backLayout; // 返回按钮

	private ImageView avatarView; // 头像
	ImageView vipBadge; // vip标志
	private TextView balanceText, helpLink;
	TextView incomeText, expenseText, frozenText, pendingText;
	private RelativeLayout rechargeLayout, historyLayout, overseaRechargeLayout, checkInLayout, taskLayout, bindLayout; // 充值，历史，海外充值，签到，任务，绑定手机
	private DisplayImageOptions imageOptions;

	private final String helpUrl = AppConfig.baseUrl + "/prediagnosis_help/view.htm?type=3"; // 康币说明url

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kangda_money_layout_me);
		setActionBarLayout(R.layout.main_title_bar);

		// Avatars are cached in memory and on disk, decoded as RGB_565, cleared from the view
		// before loading and drawn with a corner radius of 128.
		imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(128)).build();

		backText = (TextView) this.findViewById(R.id.back_txt);
		backText.setText("返回");
		backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setText("我的康币");

		// pic
		avatarView = (ImageView) findViewById(R.id.kangdamoney_pic);
		balanceText = (TextView) findViewById(R.id.kangdamoney_balance);
		incomeText = (TextView) findViewById(R.id.kangdamoney_income);
		expenseText = (TextView) findViewById(R.id.kangdamoney_expense);
		frozenText = (TextView) findViewById(R.id.kangdamoney_frozen);
		pendingText = (TextView) findViewById(R.id.kangdamoney_pending);
		helpLink = (TextView) findViewById(R.id.kangdamoney_help_faq);
		vipBadge = (ImageView) findViewById(R.id.kangdamoney_pic_vip);

		// buttons
		rechargeLayout = (RelativeLayout) findViewById(R.id.kangdamoney_layout_recharge);
		rechargeLayout.setOnClickListener(this);
		historyLayout = (RelativeLayout) findViewById(R.id.kangdamoney_layout_history);
		historyLayout.setOnClickListener(this);
		overseaRechargeLayout = (RelativeLayout) findViewById(R.id.kangdamoney_layout_recharge_oversea);
		overseaRechargeLayout.setOnClickListener(this);
		
		checkInLayout = (RelativeLayout) this.findViewById(R.id.kangdamoney_layout_checkin);
		checkInLayout.setOnClickListener(this);
		taskLayout = (RelativeLayout) this.findViewById(R.id.kangdamoney_layout_task);
		taskLayout.setOnClickListener(this);

		bindLayout = (RelativeLayout) findViewById(R.id.kangdamoney_layout_bind);
		bindLayout.setOnClickListener(this);

		helpLink.setOnClickListener(this);

		// 有头像key则加载该头像，否则使用默认头像
		AppConfig2.load();
		String avatarUrl = null;
		// A non-empty avatar key is turned into an image URL; with an empty key the configured
		// default avatar URL is used.
		if (!StringUtils.isEmpty(AppConfig2.getAvatarKey())) {
			AppConfig2.load();
			avatarUrl = ImageUrlBuilder.build(AppConfig2.getAvatarKey());
		} else {
			AppConfig2.load();
			avatarUrl = AppConfig2.getDefaultAvatarUrl(); // 其他的暂无头像
		}
		// ImageLoadListener receives the load events for this avatar request.
		ImageLoader.getInstance().displayImage(avatarUrl, avatarView, imageOptions, new ImageLoadListener(this));

		// 用户名
		AppConfig2.load();
		// The view held in balanceText receives the nickname.
		balanceText.setText(AppConfig2.getNickname());

		// 康币
		refreshBalance();

		// 清除主入口标记
		PreferenceUtils.saveBoolean(this, MainEntrance.KEY_MAIN_ENTRANCE, false);
	}

	final void refreshBalance() {
		// The listener is set before refresh is called, so the result of this refresh is delivered
		// to a listener bound to this activity.
		KangdaMoneyManager.getInstance().setListener(new KangdaMoneyListener(this));
		KangdaMoneyManager.getInstance().refresh(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 3 triggers a refresh; the request code and any other result code are
		// ignored.
		if (resultCode == 3) {
			refreshBalance(); // 刷新康币信息
		}
	}

	/**
	 * Given to CheckInManager.checkIn when the task row is tapped.
	 */
	private Handler resultHandler = new ResultHandler(this);

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		// 充值
		case R.id.kangdamoney_layout_recharge:
			startActivityForResult(new Intent(this, RechareKangdaMoneyActivity.class), 1);
			break;
		// 历史
		case R.id.kangdamoney_layout_history:
			startActivity(new Intent(this, KangdaMoneyHistoryActivity.class));
			break;
		// 海外充值
		case R.id.kangdamoney_layout_recharge_oversea:
			startActivity(new Intent(this, OverseaRechargeActivity.class));
			break;
		// 签到
		case R.id.kangdamoney_layout_checkin:
			startActivityForResult(new Intent(this, CheckInActivity.class), 1);
			break;
		// 任务
		case R.id.kangdamoney_layout_task:
			CheckInManager.getInstance().checkIn(this, resultHandler);
			break;

		// 绑定手机号
		case R.id.kangdamoney_layout_bind:
			// When the manager already reports bound as true, tapping the row does nothing.
			if (!KangdaMoneyManager.getInstance().bound) {
				startActivityForResult(new Intent(this, BindMobileFragmentActivity.class), 1);
			} // 已绑定则不需要跳转
			break;
		case R.id.kangdamoney_help_faq:
			intent = new Intent(MyKangdaMoneyActivity.this, WebViewActivity.class);
			intent.putExtra("url", helpUrl);
			intent.putExtra("title", getResources().getString(R.string.kagdamoney));
			startActivity(intent);
			break;
		}
	}
}
