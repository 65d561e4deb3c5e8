/*
 * Shows the user's avatar and name and handles the refund ("退款") request for their coins. On start
 * it asks the server whether a refund is already pending, loads the account through
 * MyAccountManager with a callback, and clears a per-user preference flag. The recharge button
 * opens the refund form with request code 4. A successful result marks the refund as submitted and
 * checks the status again. Network replies come back through the callback classes, and the Handler
 * is emptied in onDestroy.
 */
package com.calrevan.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.personal.MyAccountManager;
import com.calrevan.personal.R;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import eku.framework.http.HttpClient2;

/**
 * 描述：我的康币
 */
public class MyKangdaMoneyActivity extends SwipeBackActivity implements View.OnClickListener {
	
	private TextView leftText;
    private RelativeLayout leftLayout;
    private TextView titleText;
    private ImageView headImage;
    private TextView nameText;
    TextView moneyNumText;
    Button rechargeButton;
	public TextView rightText;
	
	/**
	 * 是否可以充值
	 */
	boolean canRecharge;
	private DisplayImageOptions headImageOptions;
	// 绑定加载中状态控件
	private ListviewStatusView statusView;
	private LinearLayout mainLayout;
	/**
	 * 已经提交过退款申请
	 */
	private boolean refundSubmitted = false;
	/**
	 * Built once, when the class is first loaded, so the key carries the user id current at that
	 * moment.
	 */
	public static final String USER_POINT_KEY = "USER_POINT"+ AppSettings.getInstance().getUserId();
	
	/**
	 * KangdaMoneyHandler is the callback for this Handler. onDestroy removes every pending message
	 * and callback.
	 */
	private Handler handler=new Handler(new KangdaMoneyHandler(this));
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_kangda_money_activity);
		headImageOptions = ImageOptionsFactory.create(128);
		// 检查是否提交过退款申请
		checkRefundStatus();
		leftText = (TextView)findViewById(R.id.left_text);
		leftText.setText("返回");
		leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
		leftLayout.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.common_title_name);
		titleText.setText("我的康币");

		rightText = (TextView) findViewById(R.id.right_text);
		rightText.setOnClickListener(this);

		headImage = (ImageView)findViewById(R.id.iv_my_kangda_money_head);
		nameText = (TextView)findViewById(R.id.tv_my_kangda_monmey_name);
		
		moneyNumText = (TextView)findViewById(R.id.my_kangda_money_num);
		rechargeButton = (Button)findViewById(R.id.btn_recharge_kangda_money);
		rechargeButton.setOnClickListener(this);
		
		// 状态控件
		statusView = (ListviewStatusView) findViewById(R.id.lv_listview_status);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		
		// The button shows only when canRecharge is true, as read at this point.
		if (canRecharge) rechargeButton.setVisibility(View.VISIBLE);
		else rechargeButton.setVisibility(View.GONE);
		
		String headUrl;
		if (!StringUtils.isEmpty(AppSettings.getInstance().getUserAvatar())) {
			headUrl = ImageUrlUtils.getOriginalUrl(AppSettings.getInstance().getUserAvatar());
		} else {
			headUrl = AppSettings.getInstance().getUserDefaultAvatar();
		}
		ImageLoader.getInstance().displayImage(headUrl, headImage, headImageOptions, new ImageLoadListener(this));
		
		nameText.setText(AppSettings.getInstance().getUserName());

		if (mainLayout != null) mainLayout.setVisibility(View.VISIBLE);
		if (statusView != null) {
			statusView.setVisibility(View.GONE);
			statusView.hide();
		}
		loadRefundStatus();
		// Resets this user's point flag to false each time the screen is created.
		PreferenceUtils.putBoolean(this, USER_POINT_KEY, false);
	}

	final void loadRefundStatus() {
		// Sets a new callback on the shared MyAccountManager before each load, so the reply goes
		// to this screen.
		MyAccountManager.getInstance().setAccountCallback(new BalanceCallback(this));
		MyAccountManager.getInstance().loadMyAccount(this);
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.left_layout) this.finish(); 
		else if (view.getId() == R.id.btn_recharge_kangda_money) {
			// Once a refund is marked as submitted, the form is not opened again and a long toast
			// is shown instead.
			if (!refundSubmitted) {
				Intent intent = new Intent(this, KBRFefundActivity.class);
				startActivityForResult(intent, 4);
			} else {
				Toast.makeText(this, "您已提交退款申请!", Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 3 from any request reloads the account. The check below is separate, and
		// since RESULT_OK is not 3, at most one of the two branches runs.
		if(resultCode==3){
			loadRefundStatus();
		}
		if (requestCode == 4 && resultCode == RESULT_OK) {
			refundSubmitted = true;
			checkRefundStatus();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		// Passes this activity to HttpClient2.init when it is destroyed. This is the same tag used
		// by the status request in checkRefundStatus.
		HttpClient2.getInstance().init(this);
	}
	
	private void checkRefundStatus() {
		HttpClient2.getInstance().post(this, "/account/check_kb_refund_status.json", null, new KangdaOpenStatusCallback(this));
	}
}
