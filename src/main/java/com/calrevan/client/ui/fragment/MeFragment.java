package com.calrevan.client.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.ui.doctor.activity.MyDoctorActivity;
import com.calrevan.client.ui.forum.activity.GoHealthyActivity;
import com.calrevan.client.ui.forum.activity.MyPostFragemtActivity;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.me.activity.BindMobileFragmentActivity;
import com.calrevan.client.ui.me.activity.CheckInActivity;
import com.calrevan.client.ui.me.activity.CustomerServiceActivity;
import com.calrevan.client.ui.me.activity.MoreActivity;
import com.calrevan.client.ui.me.activity.MyBalanceActivity;
import com.calrevan.client.ui.me.activity.MyKangdaMoneyActivity;
import com.calrevan.client.ui.me.activity.MyMessageFragmentActivity;
import com.calrevan.client.ui.me.activity.MyPersionalInfoActivity;
import com.calrevan.client.utils.ActivityUtil;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.client.zxing.activity.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Profile tab. It shows avatar, nickname, mobile binding and unread dots, and opens the related
 * screens. onResume requires the host activity to be MainEntrance.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private RelativeLayout profileLayout;
	private RelativeLayout coinLayout;
	private RelativeLayout balanceLayout;
	private RelativeLayout notificationLayout;
	private RelativeLayout doctorLayout;
	private RelativeLayout postLayout;
	private RelativeLayout moreLayout;
	private RelativeLayout scanLayout;
	private RelativeLayout healthyLayout;
	private RelativeLayout customerServiceLayout;
	private ImageView avatarView;
	private ImageView coinDotView;
	private TextView nicknameView;
	private TextView bindMobileView;
	private RelativeLayout nicknameContainer;
	private ImageView notificationDotView;
	private ImageView reportDotView;
	private ImageView customerServiceDotView;
	private DisplayImageOptions avatarOptions;
	private StatusReceiver receiver;
	private PreferenceStore preferences;

	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		this.rootView = paramLayoutInflater.inflate(R.layout.fragment_me,
				paramViewGroup, false);
		return this.rootView;
	}

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		this.avatarOptions = ImageOptionsFactory.create(128);
		// The preference file is per user: "eku_sp" followed by the user id. It is opened once per
		// fragment instance and kept when the view is recreated.
		if (this.preferences == null)
		{
			FragmentActivity activity = getActivity();
			AppConfig2.getInstance();
			this.preferences = new PreferenceStore(activity,
					"eku_sp" + AppConfig2.getUserId());
		}
		// 8 is View.GONE. It hides the header's back button on this tab.
		this.rootView.findViewById(R.id.btn_back).setVisibility(8);
		((TextView) this.rootView.findViewById(R.id.tv_header_text)).setText("我");
		this.profileLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_me_profile));
		this.coinLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_me_coin));
		this.balanceLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_me_balance));
		this.doctorLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_me_doctor));
		this.notificationLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.rl_me_notification));
		this.postLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_me_note));
		this.moreLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_me_more));
		this.scanLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.rl_header_scan_qrscode));
		this.healthyLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_me_healthy));
		this.reportDotView = ((ImageView) this.rootView.findViewById(R.id.iv_me_dot));
		this.customerServiceLayout = ((RelativeLayout) this.rootView.findViewById(R.id.rl_me_customer));
		this.coinDotView = ((ImageView) this.rootView.findViewById(R.id.iv_kangda_dot));
		this.notificationDotView = ((ImageView) findView(R.id.iv_notification_dot, this.rootView));
		this.avatarView = ((ImageView) this.rootView.findViewById(R.id.iv_avatar));
		this.customerServiceDotView = ((ImageView) this.rootView.findViewById(R.id.iv_me_customer_dot));
		this.nicknameView = ((TextView) this.rootView.findViewById(R.id.tv_nickname));
		this.bindMobileView = ((TextView) this.rootView.findViewById(R.id.tv_bind_mobile));
		this.bindMobileView.setOnClickListener(this);
		this.nicknameContainer = ((RelativeLayout) this.rootView
				.findViewById(R.id.rl_nickname_container));
		this.nicknameContainer.setOnClickListener(this);
		this.profileLayout.setOnClickListener(this);
		this.coinLayout.setOnClickListener(this); // 康达币
		this.balanceLayout.setOnClickListener(this);
		this.doctorLayout.setOnClickListener(this);
		this.notificationLayout.setOnClickListener(this);
		this.postLayout.setOnClickListener(this);
		this.moreLayout.setOnClickListener(this);
		this.scanLayout.setOnClickListener(this);
		this.healthyLayout.setOnClickListener(this);
		this.customerServiceLayout.setOnClickListener(this);
		// Listens for unread-notification and customer-service updates on the app-wide
		// LocalBroadcastManager. It is unregistered only in onDestroy.
		this.receiver = new StatusReceiver(this, (byte) 0);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.calrevan.client.action.unreadNotification");
		localIntentFilter.addAction("com.calrevan.client.action.update_customer");
		LocalBroadcastManager.getInstance(EkuApplication.instance)
				.registerReceiver(this.receiver, localIntentFilter);
		// Fills the views at once. onResume calls this again on every return to the tab.
		loadProfile();
	}

	/**
	 * Reads all values from AppConfig2 on each call, so changes made in screens opened from here
	 * appear after onResume.
	 */
	private void loadProfile() {
		String str;
		AppConfig2.getInstance();
		// A stored avatar path is expanded to a full URL. An empty one falls back to the default
		// avatar.
		if (!StringUtils.isEmpty(AppConfig2.getAvatar())) {
			AppConfig2.getInstance();
			str = ImageUrlUtils.fullUrl(AppConfig2.getAvatar());
		} else {
			AppConfig2.getInstance();
			str = AppConfig2.getDefaultAvatar();
		}
			ImageLoader.getInstance().displayImage(str, this.avatarView, this.avatarOptions,
					new AvatarLoadListener(this));
			AppConfig2.getInstance();
			// With a mobile bound, the number is shown without an icon. Otherwise the bind prompt
			// is shown with the getcoin drawable in the bottom slot.
			if (!StringUtils.isEmpty(AppConfig2.getMobile())) {
				AppConfig2.getInstance();
				this.bindMobileView.setText(AppConfig2.getMobile());
				this.bindMobileView.setTextColor(getResources().getColor(R.color.gray));
				this.bindMobileView
						.setCompoundDrawables(null, null, null,
								null);
			} else {
				this.bindMobileView.setTextColor(getResources().getColor(R.color.gray));
				this.bindMobileView.setText("绑定手机号码领取10康币");
				this.bindMobileView
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								null,
								getResources().getDrawable(
										R.drawable.getcoin));
			}
			AppConfig2.getInstance();
			this.nicknameView.setText(AppConfig2.getNickname());
			if (ActivityUtil.getBoolean(getActivity(),
					MainEntrance.userPointKey, false))
				ViewUtils.show(this.coinDotView);
			else
				ViewUtils.hide(this.coinDotView);

			AppConfig2.getInstance();
			// The health entry is visible only when a health id exists.
			if (!StringUtils.isEmpty(AppConfig2.getHealthyId()))
				this.healthyLayout.setVisibility(View.VISIBLE);
			else {
				this.healthyLayout.setVisibility(View.GONE);
			}
			// This must stay after the visibility check above. An unread report flag makes the
			// health entry visible even without a health id.
			updateReportDot();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_bind_mobile:
			startActivity(new Intent(getActivity(),
					BindMobileFragmentActivity.class));
			break;
		case R.id.rl_nickname_container:
			startActivity(new Intent(getActivity(),
					CheckInActivity.class));
			break;
		case R.id.rl_me_profile:
			Intent locaIntent = new Intent(getActivity(),
					MyPersionalInfoActivity.class);
			getActivity().startActivity(locaIntent);
			break;
		case R.id.rl_me_doctor:// 我的问诊
			Intent  intent =new Intent(getActivity(),MyDoctorActivity.class);
			getActivity().startActivity(intent);

			break;
		case R.id.rl_me_balance:
			Intent locadIntent = new Intent(getActivity(),
					MyBalanceActivity.class);
			getActivity().startActivity(locadIntent);
			break;
		case R.id.rl_me_note:// 我的发帖
			Intent  locacIntent = new Intent(getActivity(),
					MyPostFragemtActivity.class);
			getActivity().startActivity(locacIntent);
			break;
		case R.id.rl_me_coin:// 康达币
			Intent  locaeIntent = new Intent(getActivity(),
					MyKangdaMoneyActivity.class);
			getActivity().startActivity(locaeIntent);
			
			break;
		case R.id.rl_me_notification:

			Intent locafIntent = new Intent(getActivity(),
					MyMessageFragmentActivity.class);
			getActivity().startActivity(locafIntent);
			break;
		case R.id.rl_me_more:
			Intent localbIntent = new Intent(getActivity(),
					MoreActivity.class);
			getActivity().startActivity(localbIntent);
			break;
		case R.id.rl_header_scan_qrscode:
			Intent localcIntent = new Intent(getActivity(),
					CaptureActivity.class);
			localcIntent.putExtra("intent_from", 1);
			startActivity(localcIntent);
			break;
		case R.id.rl_me_healthy:
			AppConfig2.getInstance();
			// The path is "/" plus the health id. The full URL is passed in encoded form under
			// "url_key".
			String str = ApiClient.buildUrl("/" + AppConfig2.getHealthyId());
			Intent localeIntent = new Intent(getActivity(),
					GoHealthyActivity.class);
			localeIntent.putExtra("url_key", ApiClient.encode(str));
			startActivity(localeIntent);
			break;
		case R.id.rl_me_customer:
			startActivity(new Intent(getActivity(),
					CustomerServiceActivity.class));
			break;
		default:
			break;
		}
	}

	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(EkuApplication.instance)
				.unregisterReceiver(this.receiver);
	}

	public void onResume() {
		super.onResume();
		loadProfile();
		updateNotificationDot();
		updateCustomerDot();
		((MainEntrance) getActivity()).refreshBadges();
	}

	final void updateCustomerDot() {
		// The dot shows only for a positive count. Zero or negative hides it.
		if (this.preferences.getInt("LastCustomerServiceCount") > 0)
			ViewUtils.show(this.customerServiceDotView);
		else
			ViewUtils.hide(this.customerServiceDotView);
	}

	final void updateReportDot() {
		if (this.preferences.getBoolean("GO_REPORT_UNREAD")) {
			this.healthyLayout.setVisibility(View.VISIBLE);
			ViewUtils.show(this.reportDotView);
		} else {
			ViewUtils.hide(this.reportDotView);
		}
	}

	final void updateNotificationDot() {
		// Only exactly 0 hides the dot. Any other value, negative included, shows it.
		if (this.preferences.getInt("unread_notification") == 0)
			ViewUtils.hide(this.notificationDotView);
		else
			ViewUtils.show(this.notificationDotView);
	}
}
