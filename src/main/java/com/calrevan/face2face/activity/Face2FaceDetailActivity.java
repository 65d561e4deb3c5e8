package com.calrevan.client.ui.face2face.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.baidumap.model.BaiduMapHelper;
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.order.OrderType;
import com.calrevan.client.db.ChatDataStore;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.network.ApiClient;
import com.calrevan.client.network.ImageUrlUtils;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.diagnose.activity.TalkActivity;
import com.calrevan.client.ui.doctor.activity.DoctorDetailNewActivity;
import com.calrevan.client.ui.face2face.Face2FaceLoader;
import com.calrevan.client.ui.face2face.adapter.TimelineAdapter;
import com.calrevan.client.ui.face2face.bean.CancelContent;
import com.calrevan.client.ui.face2face.callback.CancelOrderView;
import com.calrevan.client.ui.face2face.helper.CancelOrderHelper;
import com.calrevan.client.ui.face2face.helper.impl.CancelOrderHelperImpl;
import com.calrevan.client.ui.face2face.model.Face2FaceHospitalLocation;
import com.calrevan.client.ui.face2face.model.Face2FaceOrder;
import com.calrevan.client.ui.face2face.model.Face2FaceTimelineModel;
import com.calrevan.client.ui.face2face.model.RegistrationType;
import com.calrevan.client.ui.face2face.model.presenter.AppealPresenter;
import com.calrevan.client.ui.face2face.model.presenter.CheckInPresenter;
import com.calrevan.client.ui.face2face.model.presenter.ConfirmOrderPresenter;
import com.calrevan.client.ui.face2face.model.presenter.EvaluatePresenter;
import com.calrevan.client.ui.face2face.model.presenter.GuidePresenter;
import com.calrevan.client.ui.face2face.model.presenter.RemarkPresenter;
import com.calrevan.client.ui.face2face.model.presenter.impl.AppealPresenterImpl;
import com.calrevan.client.ui.face2face.model.presenter.impl.CheckInPresenterImpl;
import com.calrevan.client.ui.face2face.model.presenter.impl.ConfirmOrderPresenterImpl;
import com.calrevan.client.ui.face2face.model.presenter.impl.EvaluatePresenterImpl;
import com.calrevan.client.ui.face2face.model.presenter.impl.GuidePresenterImpl;
import com.calrevan.client.ui.face2face.model.presenter.impl.RemarkPresenterImpl;
import com.calrevan.client.ui.face2face.model.presenter.impl.TimelinePresenterImpl;
import com.calrevan.client.ui.face2face.model.view.AppealView;
import com.calrevan.client.ui.face2face.model.view.CheckInView;
import com.calrevan.client.ui.face2face.model.view.ConfirmOrderView;
import com.calrevan.client.ui.face2face.model.view.EvaluateView;
import com.calrevan.client.ui.face2face.model.view.GuideView;
import com.calrevan.client.ui.face2face.model.view.RemarkView;
import com.calrevan.client.ui.face2face.model.view.TimelineView;
import com.calrevan.client.ui.main.activity.TellPatientConditionActivity;
import com.calrevan.client.ui.manager.DoctorCallManager;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.utils.code.CodeConverter;
import com.calrevan.client.views.ConfirmTipPopup;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.zxing.activity.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class Face2FaceDetailActivity extends EkuActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CancelOrderView, ConfirmOrderView, RemarkView, CheckInView, EvaluateView, GuideView, AppealView, TimelineView
{
	/** 医院地址图片 */
	private ImageView mapBackground;
	private ImageView hospitalBackground;
	/** 转圈加载 */
	private LoadingDialog progressDialog;
	/** 底部按钮区域 */
	private RelativeLayout primaryActionLayout, secondaryActionLayout, dualActionLayout;
	private Button primaryButton, firstButton, secondButton;
	private RelativeLayout bottomLayout, registrationTypeLayout;
	private Button leftButton, rightButton;
	private LinearLayout contentLayout, hospitalInfoLayout;
	RelativeLayout loadingLayout;
	/** 返回、取消订单、地图和列表布局 */
	private RelativeLayout backLayout, cancelOrderLayout, mapLayout, listLayout;
	/** 加载header */
	private TextView titleText, headerText;
	/** 创建者提示 */
	private TextView createUserHintText;
	/** 号源类型名称和说明 */
	private TextView registrationNameText, registrationTipText;
	/** 下拉刷新 */
	private SwipeRefreshLayout refreshLayout;
	/** 时间线列表 */
	ListView timelineList;
	/** 时间线内容 */
	Face2FaceTimelineModel timelineModel;
	/** 医院名称 */
	private TextView hospitalText;
	/** 医生头像 */
	private ImageView doctorAvatar;
	private DisplayImageOptions avatarOptions;// 头像显示
	/** 医生姓名 */
	private TextView doctorNameText;
	/** 医生职称 */
	private TextView doctorTitleText;
	/** 就诊时间 */
	private TextView meetTimeText;
	/** 就诊科室 */
	private TextView departmentText;
	/** 面对面就诊单号 */
	long face2FaceOrderId;
	/** 定位获取经度 */
	double currentLongitude = 0;
	/** 定位获取纬度 */
	double currentLatitude = 0;
	/** 是否刷新 */
	private boolean refreshing = false;
	/** 面对面就诊列表状态 */
	private ListviewStatusView statusView;
	/** 时间线接口 */
	TimelinePresenterImpl timelinePresenter;
	/** 订单确认接口 */
	ConfirmOrderPresenter order2Presnenter;
	/** 就诊取消助手 */
	private CancelOrderHelper cancelHelper;
	/** 接收最新数据广播接收器 */
	private Face2FaceDetailActivity$NewMsgReceiver newMsgReceiver;
	Handler handler = new Handler(new DetailHandlerCallback(this));
	/** 引导层 */
	ViewStub  phoneGuideStub, confirmGuideStub;
	/** 签到接口 */
	CheckInPresenter checkInPresenter;
	/** 地图辅助类 */
	private BaiduMapHelper hospitalMap;
	/** 确认对话框中的倒计时文本 */
	TextView timerText;
	CountDownTimer guideCountDownTimer;
	/** 是否可显示确认引导 */
	private boolean confirmGuideReady;
	/** 评论模块实体类 */
	EvaluatePresenter evaluatePresenter;
	/** 申述接口 */
	AppealPresenter appealPresenter;
	GuidePresenter guidePresenter;
	RemarkPresenter remarkPresenter;
	int evaluateType;
	/** 选中的提示气泡 */
	private ConfirmTipPopup tipPopup;
	/** 所有号源类型*/
	private Map<String, RegistrationType> registrationTypeMap;
	/** 当前定位客户端 */
	LocationClient locationClient;
	/** 引导层点击事件 */
	private View.OnClickListener guideClickListener = new GuideLayoutClickListener(this);

	/** 通过Handler发送消息 */
	final void sendHandlerMessage(int what)
	{
		Message message = handler.obtainMessage();
		message.what = what;
		handler.sendMessage(message);
	}

	/** 联系医生 */
	final void contactDoctor()
	{
		Doctor doctor = timelineModel.getDoctor();
		if (doctor != null)
		{
			int doctorId = doctor.getId();
			LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			loadingDialog.setMessage(getString(2131165894));
			DoctorCallManager callManager = DoctorCallManager.getInstance();
			callManager.setListener(new DoctorCallListener(this, loadingDialog));
			callManager.callDoctor(this, doctorId);
		}
	}

	/** 创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facetoface_detail_activity);

		initView();

		initTitle();
		initVariable();

		// 注册最后一条消息接收广播
		newMsgReceiver = new Face2FaceDetailActivity$NewMsgReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.calrevan.client.action.face2face.receivemsg");
		filter.addAction("last_data_action");
		LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(newMsgReceiver, filter);

		loadOrderId();

		Face2FaceLoader.loadTimeline(this, this.face2FaceOrderId, this.timelinePresenter);

	}

	/** 重新载入订单 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		setIntent(intent);

		loadOrderId();

		Face2FaceLoader.loadTimeline(this, this.face2FaceOrderId, this.timelinePresenter);

	}

	/** 载入OrderId */
	private void loadOrderId()
	{
		face2FaceOrderId = getIntent().getLongExtra("face2FaceOrderId", 0L);
	}

	/** 二维码扫描 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 扫描二维码
		if (Activity.RESULT_OK != resultCode)
		{
			return;
		}
		switch (requestCode)
		{
			case 0:
				String barcode = data.getStringExtra("code_result") + "";
				String newBarcode = CodeConverter.convert(barcode);
				StringBuffer sb = new StringBuffer();
				sb.append(currentLongitude).append(",").append(currentLatitude);

				checkInPresenter.checkIn(this, newBarcode, face2FaceOrderId, sb.toString());

		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (this.registrationTipText.getVisibility() == View.VISIBLE)
		{
			ConfirmTipPopup.showAgain(this, this.registrationTipText.getText().toString(), this.registrationNameText, this.registrationTipText, this.registrationTypeLayout);
		}

	}

	/** 销毁 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		this.setResult(12);

		if(hospitalMap != null)
		{
			hospitalMap.destroy();
		}

		LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(newMsgReceiver);

		AppConfig2.getInstance();
		new PreferenceStore(EkuApplication.appContext, AppConfig2.getUserId() + "").clear();

		handler.removeCallbacksAndMessages(null);

		ApiClient.cancelRequests(this);
	}

	/** 按钮点击事件 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.commons_layout_back://返回
				finish();
				break;

			case R.id.commons_layout_additional://取消订单
				cancelHelper.cancelOrder(this, face2FaceOrderId);
				break;

			case R.id.facetoface_item_doctor_img://医生详情
				Intent intent = new Intent(this, DoctorDetailNewActivity.class);
				intent.putExtra("way", 1);
				Doctor doctor = timelineModel.getDoctor();
				intent.putExtra("DoctorId", doctor.getId());
				startActivity(intent);
				break;
			case R.id.facetoface_doctor_layout:
				callOrScan(1);
				break;
			case R.id.facetoface_item_map_rl://点击地图查看地址位置
				Face2FaceHospitalLocation hospitalLocation = timelineModel.getFaceToFaceOrder().getHospitalLocation();
				hospitalMap = new BaiduMapHelper(this, hospitalLocation.getY(), hospitalLocation.getX());
				break;
			default:
				break;
		}
	}

	/** 确认排号 */
	@Override
	public final void onConfirmOrderStart()
	{
		this.showLoading(this.getString(R.string.face2face_order_confirm_loading_title));
	}

	/** 确认排号 */
	@Override
	public final void onConfirmOrderResult(int code, String message)
	{
		this.dismissLoading();

		switch (code)
		{
			case 0:
				this.guideCountDownTimer.start();
				this.timerText.setEnabled(false);
				break;
			case 9019:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.face2face_order_cancel_expire), Toast.LENGTH_SHORT).show();
				break;
			default:
				showDialog(this, message);
				break;
		}
	}

	/** 确认排号 */
	@Override
	public final void onConfirmOrderError()
	{
		this.dismissLoading();

		showDialog(this, this.getString(R.string.internet_error_tip));
	}


	/** 签到 */
	@Override
	public final void onCheckInStart()
	{
		this.showLoading(this.getString(R.string.face2face_order_checkin_loading_title));
	}

	/** 签到 */
	@Override
	public final void onCheckInResult(int code, String message)
	{
		this.dismissLoading();

		switch (code)
		{
			case 0:
				Intent intent = new Intent();
				intent.setAction("");
				LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);

				this.reloadTimeline();
				break;
			case 9019:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.face2face_order_cancel_expire), Toast.LENGTH_SHORT).show();
				break;
			case 9066:
				new CommonDialogBuilder().showDialogNoTitle(this, this.getString(R.string.commons_error_user_forbidden_tip));
				break;
			default:
				Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
				break;
		}

	}

	/** 扫码签到前检查，成功后打开扫描并开始定位 */
	@Override
	public final void onScanCheckResult(int code, String message)
	{
		this.dismissLoading();

		switch (code)
		{
			case 0:
				Intent intent = new Intent();
				intent.setClass(this, CaptureActivity.class);
				intent.putExtra("intent_from", 0);
				this.startActivityForResult(intent, 0);

				locationClient = new LocationClient(EkuApplication.appContext);
				CheckInLocationListener locationListener = new CheckInLocationListener(this);
				locationClient.registerLocationListener(locationListener);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);
				option.setCoorType("");
				option.setScanSpan(1000);
				option.setIsNeedAddress(true);
				locationClient.setLocOption(option);
				locationClient.start();

				break;
			case 9019:
			case 9012:
			case 9009:
			case 9025:
			case 9031:
			case 9048:
				Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
				break;
		}

	}

	/** 扫码签到前检查出错 */
	@Override
	public final void onScanCheckError(String message)
	{
		this.dismissLoading();

		Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
	}

	/** 评价 */
	@Override
	public final void onEvaluateStart()
	{
		this.showLoading(this.getString(R.string.face2face_order_checkin_loading_title));
	}

	/** 评价 */
	@Override
	public final void onEvaluateResult(int code, String message)
	{
		this.dismissLoading();

		switch (code)
		{
			case 0:
				Intent intent = new Intent("com.calrevan.client.action.face2face.history.order.evaluate.status");
				intent.putExtra("face2FaceOrderId", face2FaceOrderId);
				LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);

				this.reloadTimeline();

				Intent intent2 = new Intent();
				intent2.setClass(this, EvaluationReasonActivity.class);
				intent2.putExtra("face2FaceOrderId", face2FaceOrderId);
				intent2.putExtra("doctor", timelineModel.getDoctor());
				intent2.putExtra("evaluateType", evaluateType);
				intent2.putExtra("intentType", 2);
				startActivity(intent2);
				break;
			case 9019:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.face2face_order_cancel_expire), Toast.LENGTH_SHORT).show();
				break;
			case 9012:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.face2face_order_operation_expire), Toast.LENGTH_SHORT).show();
				break;

			default:
				Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/** 评价 */
	@Override
	public final void onEvaluateError(String message)
	{
		this.dismissLoading();

		Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
	}

	/** 适用 */
	@Override
	public final void onApplyStart()
	{
		this.showLoading(this.getString(R.string.face2face_order_checkin_loading_title));
	}

	/** 适用 */
	@Override
	public final void onApplyResult(int code, String message)
	{
		this.dismissLoading();

		switch (code)
		{
			case 0:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.face2face_order_deal_success), Toast.LENGTH_SHORT).show();
				this.reloadTimeline();
				break;
			case 9019:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.face2face_order_cancel_expire), Toast.LENGTH_SHORT).show();
				break;

			default:
				Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/** 适用  */
	@Override
	public final void onApplyError(String message)
	{
		this.dismissLoading();

		Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
	}

	/** 未适用 */
	@Override
	public final void onNotApplyStart()
	{
		this.showLoading(this.getString(R.string.face2face_order_checkin_loading_title));
	}

	/** 未适用 */
	@Override
	public final void onNotApplyResult(int code, String message)
	{
		this.dismissLoading();

		switch (code)
		{
			case 0:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.face2face_order_notapply_success), Toast.LENGTH_SHORT).show();
				this.reloadTimeline();
				break;
			case 9019:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.face2face_order_cancel_expire), Toast.LENGTH_SHORT).show();
				break;

			default:
				Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/** 未适用 */
	@Override
	public final void onNotApplyError(String message)
	{
		this.dismissLoading();

		Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
	}

	/** 获取时间线服务出错 */
	@Override
	public final void onTimelineNetworkError()
	{
		this.sendResetStatus();

		if (!refreshLayout.isRefreshing())
		{
			if (refreshing == true)
			{
				this.showListError(this.getString(R.string.face2face_order_no_network_tip));
			}
			else
			{
				this.showListError(this.getString(R.string.f2fhistory_order_nonetwork_tip));
			}
		}
	}

	/** 获取时间线 */
	@Override
	public final void onTimelineResult(int responseCode, String message, Face2FaceTimelineModel timelineModel)
	{
		this.dismissLoading();

		listLayout.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.GONE);
		this.refreshLayout.setRefreshing(false);

		switch (responseCode)
		{
			case 0:
				AppConfig2.getInstance();
				PreferenceStore pfs = new PreferenceStore(EkuApplication.appContext, AppConfig2.getUserId() + "");
				pfs.putString("currentShowId", face2FaceOrderId + "");
				ChatDataStore.saveTimeline(face2FaceOrderId, timelineModel.getFaceToFaceOrder().getTimeLineProcess(), JSON.toJSON(timelineModel).toString(), timelineModel.getFaceToFaceOrder().getFaceToFaceStatus(),2);

				this.loadingLayout.setVisibility(View.GONE);
				this.timelineModel = timelineModel;
				this.bindTimeline(this.timelineModel);

				this.timelineList.setSelection(timelineModel.getFaceToFaceTimeLineList().size() - 1);


				break;
			default:
				Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
				break;
		}

		final PreferenceStore pfs = new PreferenceStore(EkuApplication.appContext, "common");

		if (pfs.getInt("isTimeLinePhoneGuideShowed") != 3)
		{
			this.phoneGuideStub.setVisibility(View.VISIBLE);
			final TextView phoneGuideText = (TextView) this.getView(R.id.facetoface_guide_text_phone);
			final TextView phoneGuideCloseText = (TextView) this.getView(R.id.facetoface_guide_text_answerphone_close);
			final LinearLayout phoneGuideLayout = (LinearLayout) this.getView(R.id.facetoface_guide_layout_phone);

			/** 引导层点击事件 */
			View.OnClickListener guideListener = new PhoneGuideClickListener(this, pfs);
			phoneGuideText.setOnClickListener(guideListener);
			phoneGuideCloseText.setOnClickListener(guideListener);
			phoneGuideLayout.setOnClickListener(guideClickListener);

		}
		else
		{
			showConfirmGuide();
		}


	}

	/** 显示确认提醒Guide */
	final void showConfirmGuide()
	{
		if (this.confirmGuideReady)
		{
			final PreferenceStore pfs = new PreferenceStore(EkuApplication.appContext, "common");

			if (pfs.getInt("isTimeLinePhoneGuideShowed") == 3 && pfs.getInt("isTimeLineConfirmGuideShowed") == 2)
			{
				this.confirmGuideStub.setVisibility(View.VISIBLE);
				final TextView confirmGuideText = (TextView) this.getView(R.id.facetoface_guide_text_confirm);

				final TextView confirmGuideCloseText = (TextView) this.getView(R.id.facetoface_guide_text_confirm_close);

				this.getView(R.id.facetoface_guide_text_confirm_close_toast);

				final RelativeLayout confirmGuideLayout = (RelativeLayout) this.getView(R.id.facetoface_guide_layout_confirm);

				/** 引导层点击事件 */
				View.OnClickListener confirmListener = new ConfirmGuideClickListener(this, pfs);
				confirmGuideText.setOnClickListener(confirmListener);
				confirmGuideCloseText.setOnClickListener(confirmListener);
				confirmGuideLayout.setOnClickListener(guideClickListener);

			}

		}
	}

	/** 获取时间线失败提示 */
	@Override
	public final void onTimelineFailed(String message)
	{
		this.dismissLoading();

		this.refreshLayout.setRefreshing(false);

		if (refreshing == true)
		{
			Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
		}

		View.OnClickListener onClickListener = new RetryLoadClickListener(this);
		listLayout.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
		statusView.setOnRetryClickListener(onClickListener);

	}

	/** 评价申述 */
	@Override
	public final void onAppealStart()
	{
		this.showLoading(this.getString(R.string.face2face_order_checkin_loading_title));
	}

	/** 评价申述 */
	@Override
	public final void onAppealResult(int code, String message)
	{
		this.dismissLoading();

		switch (code)
		{
			case 0:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.commons_appeal_submit_success), Toast.LENGTH_SHORT).show();
				this.reloadTimeline();
				break;
			case 9019:
				Toast.makeText(EkuApplication.appContext, EkuApplication.appContext.getString(R.string.face2face_order_cancel_expire), Toast.LENGTH_SHORT).show();
				break;

			default:
				Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/** 评价申述 */
	@Override
	public final void onAppealError(String message)
	{
		this.dismissLoading();

		Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
	}


	/** 绑定时间线 */
	void bindTimeline(Face2FaceTimelineModel timelineModel)
	{
		Face2FaceOrder order = timelineModel.getFaceToFaceOrder();
		Doctor doctor = timelineModel.getDoctor();

		long beginTime = order.getMeetBeginTime();
		long endTime = order.getMeetEndTime();
		int status = order.getUserTimeLineStatus();
		int appealStatus = order.getFaceToFaceAppealStatus();

		cancelOrderLayout.setVisibility((status <= 4 && (appealStatus == 0 || appealStatus == 2 || appealStatus == 5)) ? View.VISIBLE : View.GONE);


		switch (status)
		{
			case 8:
				this.showTimelineLayout();


				this.primaryActionLayout.setVisibility(View.GONE);
				this.secondaryActionLayout.setVisibility(View.VISIBLE);
				this.dualActionLayout.setVisibility(View.GONE);

				firstButton.setText(this.getString(R.string.face2face_takebill_order_cancel_title));
				secondButton.setText(this.getString(R.string.face2face_takebill_order_changedoctor_title));
				firstButton.setOnClickListener(new CancelVisitClickListener(this));
				secondButton.setOnClickListener(new ChangeDoctorClickListener(this));
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				this.showTimelineLayout();


				this.primaryActionLayout.setVisibility(View.GONE);
				this.secondaryActionLayout.setVisibility(View.GONE);
				this.dualActionLayout.setVisibility(View.VISIBLE);

				leftButton.setText(this.getString(R.string.face2face_takebill_order_cancelorder_title));
				rightButton.setText(this.getString(R.string.face2face_order_to_confirm_title));

				leftButton.setOnClickListener(new CancelAppointmentClickListener(this));
				rightButton.setOnClickListener(new ConfirmOrderClickListener(this));

				PreferenceStore pfs = new PreferenceStore(EkuApplication.appContext, "common");

				if (pfs.getInt("isTimeLineConfirmGuideShowed") != 3)
				{
					pfs.putInt("isTimeLineConfirmGuideShowed", 2);
				}

				this.confirmGuideReady = true;


				break;

			case 12:
			case 13:
				Face2FaceOrder order1 = this.timelineModel.getFaceToFaceOrder();
				boolean isEvaluate = order1 != null ? order1.getUserEvaluateType() == 1 : false;

				if (isEvaluate == true)
				{
					this.showTimelineLayout();

					this.primaryActionLayout.setVisibility(View.VISIBLE);
					this.secondaryActionLayout.setVisibility(View.GONE);
					this.dualActionLayout.setVisibility(View.GONE);

					primaryButton.setText(this.getString(R.string.face2face_timeline_evaluate_candy_title));
					primaryButton.setOnClickListener(new EvaluateCandyClickListener(this));
				}
				else
				{
					this.bottomLayout.setVisibility(View.GONE);
				}


				break;
			case 15:
				this.showTimelineLayout();


				this.primaryActionLayout.setVisibility(View.VISIBLE);
				this.secondaryActionLayout.setVisibility(View.GONE);
				this.dualActionLayout.setVisibility(View.GONE);

				primaryButton.setText(this.getString(R.string.face2face_order_deal_title));

				primaryButton.setOnClickListener(new DealClickListener(this));

				break;
			case 24:

			case 27:
				this.showTimelineLayout();


				this.primaryActionLayout.setVisibility(View.VISIBLE);
				this.secondaryActionLayout.setVisibility(View.GONE);
				this.dualActionLayout.setVisibility(View.GONE);

				primaryButton.setText(this.getString(R.string.face2face_order_to_confirm_title));
				primaryButton.setOnClickListener(new AppealClickListener(this));
				break;
			default:
				this.bottomLayout.setVisibility(View.GONE);

				break;
		}

		if (timelineModel != null)
		{
			Face2FaceOrder face2FaceOrder = timelineModel.getFaceToFaceOrder();
			boolean orderExist = face2FaceOrder != null;
			boolean appointor = orderExist && face2FaceOrder.getCreateUserType().intValue()== 5;//开单
			if (appointor)
			{
				createUserHintText.setText(this.getString(R.string.facetoface_order_create_user_hint_appointor));
			}

		}

		hospitalInfoLayout.setVisibility(View.VISIBLE);

		StringBuffer sb = new StringBuffer();
		sb.append(order.getHospitalPlace()).append(" (").append(order.getHospitalName()).append(") ").append(order.getHospitalRoom() == null ? "" : order.getHospitalRoom());
		hospitalText.setText(sb.toString());


		if(this.registrationTypeMap != null && this.registrationTypeMap.size() > 0)
		{
			RegistrationType registrationType = this.registrationTypeMap.get("" + order.getScheduleRegistrationType());
			if(registrationType != null)
			{
				this.registrationTypeLayout.setVisibility(View.VISIBLE);
				this.registrationNameText.setText(registrationType.name);
				String registrationTip = registrationType.desc;

				float tipWidth = getResources().getDimension(R.dimen.face2face_take_order_content_tip_view_width) * 2;
				tipPopup.show(this, registrationTip, registrationNameText, this.registrationTipText, this.registrationTypeLayout,tipWidth);
			}
			else
			{
				this.registrationTypeLayout.setVisibility(View.GONE);
			}

		}
		else
		{
			this.registrationTypeLayout.setVisibility(View.GONE);
		}

		doctorNameText.setText(doctor.getName());
		doctorTitleText.setText(doctor.getTitle());
		meetTimeText.setText(DateUtils.formatTimeRange(beginTime, endTime));
		departmentText.setText(doctor.getDepartment() == 0 ? "" : AppConfig2.getDepartmentName(doctor.getDepartment()));
		// 加载头像
		if (TextUtils.isEmpty(doctor.getAvatar()) == false)
		{
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80), doctorAvatar, avatarOptions);

		}
		else
		{
			if (doctor.getGender() == 1)
			{
				doctorAvatar.setBackgroundResource(R.drawable.default_doctor_man_avatar);
			}
			else
			{
				doctorAvatar.setBackgroundResource(R.drawable.default_doctor_female_avatar);
			}

		}


		TimelineAdapter adapter = new TimelineAdapter(this, timelineModel.getFaceToFaceTimeLineList());
		this.timelineList.setAdapter(adapter);

	}

	/** 跳转改签 */
	public final void rebook(String orderType)
	{
		ActivityStack.finishActivity(TalkActivity.class);

		if (orderType.equals(OrderType.EmptyOrder.getOrderType()))
		{
			new PreferenceStore(this, "order").putString("orderType", OrderType.EmptyOrder.getOrderType());
			Intent intent = new Intent(Face2FaceDetailActivity.this, TellPatientConditionActivity.class);
			startActivity(intent);

		}
		else if (orderType.equals(OrderType.EmptyAppointOrder.getOrderType()))
		{
			Doctor doctor = timelineModel.getDoctor();

			DiagnoseInfo diagnoseInfo = new DiagnoseInfo();

			if (doctor != null)
			{
				diagnoseInfo.setDoctorName(doctor.getName());
				diagnoseInfo.setDid(doctor.getId());
			}

			new PreferenceStore(this, "order").putString("orderType", OrderType.EmptyAppointOrder.getOrderType());

			Intent intent = new Intent(this, TellPatientConditionActivity.class);
			diagnoseInfo.setExtInt1(2);
			intent.putExtra("sourceType", 8);
			intent.putExtra("reviewBackType", 2);
			intent.putExtra(OrderType.EmptyAppointOrder.getOrderType(), diagnoseInfo);
			startActivity(intent);

		}

	}

	/** 显示底部按钮区域并让列表位于其上方 */
	private void showTimelineLayout()
	{
		bottomLayout.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ABOVE, R.id.facetoface_timeline_bottom_layout);

		params.addRule(RelativeLayout.BELOW, R.id.facetoface_heads_rl);

		refreshLayout.setLayoutParams(params);
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh()
	{
		refreshing = true;
		Face2FaceLoader.loadTimeline(this, this.face2FaceOrderId, this.timelinePresenter);

	}

	/** 初始化界面 */
	private void initView()
	{
		// 地图
		mapLayout = (RelativeLayout) getView(R.id.facetoface_item_map_rl);

		// 医生信息
		hospitalText = (TextView) getView(R.id.facetoface_item_address_text);
		doctorAvatar = (ImageView) getView(R.id.facetoface_item_doctor_img);
		doctorNameText = (TextView) getView(R.id.facetoface_item_doctor_name_text);
		doctorTitleText = (TextView) getView(R.id.facetoface_item_doctor_title_text);
		meetTimeText = (TextView) getView(R.id.facetoface_item_time_text);

		departmentText = (TextView) getView(R.id.facetoface_item_department_text);

		hospitalInfoLayout = (LinearLayout) getView(R.id.facetoface_doctor_layout);
		// 就诊列表
		timelineList = (ListView) getView(R.id.facetoface_details_list);

		// Header
		backLayout = (RelativeLayout) getView(R.id.commons_layout_back);
		titleText = (TextView) getView(R.id.commons_text_title);
		headerText = (TextView) getView(R.id.commons_layout_additional_text);

		// 取消订单
		cancelOrderLayout = (RelativeLayout) getView(R.id.commons_layout_additional);

		// 创建者提示文本
		createUserHintText = (TextView) getView(R.id.commons_create_user_hint_text);

		// 下拉刷新
		refreshLayout = (SwipeRefreshLayout) getView(R.id.swipe_refresh_layout);

		loadingLayout = (RelativeLayout) getView(R.id.facetoface_timeline_root_layout);
		contentLayout = (LinearLayout) getView(R.id.facetoface_layout_content);

		// 底部按钮区域
		bottomLayout = (RelativeLayout) getView(R.id.facetoface_timeline_bottom_layout);
		primaryActionLayout = (RelativeLayout) getView(R.id.facetoface_timeline_primary_action_layout);
		secondaryActionLayout = (RelativeLayout) getView(R.id.facetoface_timeline_secondary_action_layout);
		primaryButton = (Button) getView(R.id.facetoface_timeline_button_primary);
		firstButton = (Button) getView(R.id.facetoface_timeline_button_first);
		secondButton = (Button) getView(R.id.facetoface_timeline_button_back);
		dualActionLayout = (RelativeLayout) getView(R.id.facetoface_timeline_dual_action_layout);
		rightButton = (Button) getView(R.id.facetoface_confirm_order_button);
		leftButton = (Button) getView(R.id.facetoface_cancel_order_button);

		//预约类型
		registrationTipText = (TextView)getView(R.id.facetoface_item_pay_type_text);
		registrationNameText = (TextView)getView(R.id.facetoface_item_pay_type_content_text);
		registrationTypeLayout = (RelativeLayout)getView(R.id.facetoface_item_pay_type_layout);

		this.mapBackground = (ImageView) this.getView(R.id.facetoface_item_map_background);
		this.hospitalBackground = (ImageView) this.getView(R.id.facetoface_item_hospital_background);

		// Facetoface Guide layout
		phoneGuideStub = (ViewStub) getView(R.id.facetoface_guide_stub_phone);
		confirmGuideStub = (ViewStub) getView(R.id.facetoface_guide_stub_confirm);

		statusView = (ListviewStatusView) findViewById(R.id.commons_listview_status_view);
		listLayout = (RelativeLayout) findViewById(R.id.commons_layout_listView);

		fixBackgroundRepeat(this.mapBackground);
		fixBackgroundRepeat(this.hospitalBackground);

		AppConfig2.getInstance();
		String jObj = AppConfig2.getConfig("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP");
		if (!StringUtils.isEmpty(jObj))
		{
			registrationTypeMap = JSON.parseObject(jObj, new RegistrationTypeMapReference(this));
		}

		this.mapLayout.setOnClickListener(this);
		this.hospitalInfoLayout.setOnClickListener(this);

		this.backLayout.setOnClickListener(this);
		this.cancelOrderLayout.setOnClickListener(this);

		this.doctorAvatar.setOnClickListener(this);
		this.refreshLayout.setOnRefreshListener(this);

		this.refreshLayout.setColorScheme(R.color.commons_pull_to_refresh_orange, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
	}

	/** 初始化标题 */
	private void initTitle()
	{
		headerText.setText(this.getString(R.string.facetoface_header_title));

		titleText.setText(this.getString(R.string.face2face_order_detail_title));

		createUserHintText.setText(this.getString(R.string.facetoface_order_create_user_hint_patient));

		cancelOrderLayout.setVisibility(View.GONE);

		contentLayout.setVisibility(View.INVISIBLE);
	}

	/** 初始化参数 */
	private void initVariable()
	{
		order2Presnenter = new ConfirmOrderPresenterImpl(this);
		checkInPresenter = new CheckInPresenterImpl(this);
		evaluatePresenter = new EvaluatePresenterImpl(this);
		timelinePresenter = new TimelinePresenterImpl(this);
		appealPresenter = new AppealPresenterImpl(this);
		guidePresenter = new GuidePresenterImpl(this);
		remarkPresenter = new RemarkPresenterImpl(this);
		tipPopup = new ConfirmTipPopup();
		this.avatarOptions = ImageOptionsFactory.create(2130837897, 2130837897);

		cancelHelper = new CancelOrderHelperImpl(this);

	}

	/** 显示Loading */
	private void showLoading(String message)
	{
		progressDialog = new LoadingDialog(this);
		progressDialog.show();
		progressDialog.setMessage(message);
	}

	/** 显示列表出错提示 */
	private void showListError(String message)
	{
		listLayout.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
		statusView.showMessage(message);
	}


	/** 取消Loading */
	private void dismissLoading()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 重载时间线 */
	private void reloadTimeline()
	{
		refreshing = true;

		Face2FaceLoader.loadTimeline(this, this.face2FaceOrderId, this.timelinePresenter);
	}

	/** 显示进度 */
	@Override
	public final void showCancelProgress()
	{
		this.showProgressDialog();
	}

	/** 取消进度 */
	@Override
	public final void dismissCancelProgress()
	{
		this.dismissProgressDialog();
	}

	/** 取消订单提示 */
	@Override
	public final void showCancelMessage(String message)
	{
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
	}

	/** 跳转取消订单页面 */
	@Override
	public final void openCancelOrder(CancelContent cancelContent)
	{
		Intent intent = new Intent(this, Face2FaceCancelOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("face_to_face_cancel_content", cancelContent);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** 显示对话框 */
	private static void showDialog(Activity context, String message)
	{
		CommonDialogBuilder dialogBuilder = new CommonDialogBuilder();
		dialogBuilder.showDialogNoTitle(context, message);

	}

	/** type:1 显示确认对话框 2、3 拨打客服电话 */
	void callOrScan(int type)
	{
		Face2FaceOrder order = timelineModel.getFaceToFaceOrder();

		if(type == 2)
		{
			AppConfig2.getInstance();
			Uri uri = Uri.parse(AppConfig2.getServicePhone() + "");
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);

			Face2FaceLoader.sendOrderAction(this.face2FaceOrderId, "/face_to_face/call_eku_phone.json");
		}
		else if(order.getFaceToFaceAppealStatus() == 1 || order.getFaceToFaceAppealStatus() == 4)
		{
			AppConfig2.getInstance();
			ToastUtils.show(this, AppConfig2.getAppealStatusTip());
		}
		else if(order.getFaceToFaceStatus() == 4 || order.getFaceToFaceStatus() == 5)
		{
			AppConfig2.getInstance();
			ToastUtils.show(this, AppConfig2.getClosedOrderTip());
		}
		else
		{

			if (type == 1)
			{
				AppConfig2.getInstance();
				int timeout = AppConfig2.getConfirmTimeout();
				if (timeout <= 0)
				{
					timeout = 15;
				}

				Dialog dialog = new AlertDialog.Builder(this).create();

				LayoutInflater inflater = LayoutInflater.from(EkuApplication.appContext);
				View view = inflater.inflate(R.layout.face2face_detail_confirm_scan_dialog, null);

				TextView titleText = (TextView) view.findViewById(R.id.eku_common_dialog_title_text);
				TextView contentText = (TextView) view.findViewById(R.id.eku_common_dialog_sub_info);
				this.timerText = (TextView) view.findViewById(R.id.face2face_detail_timer_text);
				TextView okText = (TextView) view.findViewById(R.id.eku_common_dialog_ok_text);
				TextView hiddenText = (TextView) view.findViewById(2131558647);
				titleText.setText(this.getString(R.string.face2face_order_to_confirm_dialog_title));
				contentText.setGravity(Gravity.START);

				//动态改变提示文字
				AppConfig2.getInstance();
				contentText.setText(String.format(AppConfig2.getConfirmTipFormat(), timeout));

				hiddenText.setVisibility(View.INVISIBLE);

				HtmlImageGetter imgGetter = new HtmlImageGetter(this, this);

				guideCountDownTimer = new ConfirmCountDownTimer(this, timeout * 1000, imgGetter);

				String timerString = "<img src=\"" + R.drawable.call_mobile_noselected + "\">" + this.getString(R.string.facetoface_phone_call_timer);

				Spanned timerContent = Html.fromHtml(timerString, imgGetter, null);
				timerText.setText(timerContent);

				// 确定
				okText.setOnClickListener(new DialogOkClickListener(this, dialog));

				timerText.setOnClickListener(new TimerTextClickListener(this));

				dialog.show();
				dialog.setContentView(view);

				dialog.setOnDismissListener(new DialogDismissListener(this));

			}
			else if(type == 3)
			{
				AppConfig2.getInstance();
				Uri uri1 = Uri.parse(AppConfig2.getServicePhone() + "");
				Intent intent1 = new Intent(Intent.ACTION_DIAL, uri1);
				startActivity(intent1);
				Face2FaceLoader.sendOrderAction(this.face2FaceOrderId, "/face_to_face/call_eku_phone.json");
			}
		}
	}

	public static void fixBackgroundRepeat(View view)
	{
		Drawable bg = view.getBackground();
		if (bg != null)
		{
			if (bg instanceof BitmapDrawable)
			{
				BitmapDrawable bmp = (BitmapDrawable) bg;
				bmp.mutate();
				bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
		}
	}


	final void sendResetStatus()
	{
		Intent intentFace2FaceOrder = new Intent();
		intentFace2FaceOrder.setAction("reset_status_action");
		intentFace2FaceOrder.putExtra("sessionId", face2FaceOrderId);
		intentFace2FaceOrder.putExtra("jumpType", 17);
		LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intentFace2FaceOrder);
	}

}
