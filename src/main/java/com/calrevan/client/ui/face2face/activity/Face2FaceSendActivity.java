/*
 * Arranges a face-to-face appointment with a doctor. onCreate reads the doctor, order ids, a
 * selected date and slot, and an action string from the launching intent, then binds the views and
 * adapters. Each onResume starts a load through the Face2FaceApi, which is built with this
 * activity as its Face2FaceView. The view methods here render either launch data (showLaunchInfo)
 * or an existing order (showFaceInfo) into shared lists of contacts, services, days and time
 * slots, and pick default selections. The submit buttons check the chosen slot, service and
 * contact, then hand a Face2FaceModel to the clinic state screen.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.baidumap.model.BaiduMapHelper;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.TextMessage;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.doctor.activity.SubscribeSMSActivity;
import com.calrevan.client.ui.doctor.adapter.FaceToFaceDayScheduleAdapter;
import com.calrevan.client.ui.doctor.adapter.TimeQuantumAdapter;
import com.calrevan.client.ui.doctor.model.LatestFaceToFaceDayScheduleModel;
import com.calrevan.client.ui.doctor.model.ScheduleTimeQuantumModel;
import com.calrevan.client.ui.face2face.adapter.Face2FaceLaunchContactAdapter;
import com.calrevan.client.ui.face2face.adapter.Face2FaceLaunchServiceAdapter;
import com.calrevan.client.ui.face2face.adapter.Face2FaceLaunchServiceHelpAdapter;
import com.calrevan.client.ui.face2face.model.Face2FaceContacterModel;
import com.calrevan.client.ui.face2face.model.Face2FaceInfo;
import com.calrevan.client.ui.face2face.model.Face2FaceInfoOrder;
import com.calrevan.client.ui.face2face.model.Face2FaceLocation;
import com.calrevan.client.ui.face2face.model.Face2FaceModel;
import com.calrevan.client.ui.face2face.model.Face2FaceServiceModel;
import com.calrevan.client.ui.face2face.model.Face2FaceUserLaunchModel;
import com.calrevan.client.ui.face2face.model.view.Face2FaceView;
import com.calrevan.client.ui.face2face.model.RegistrationType;
import com.calrevan.client.ui.face2face.model.api.Face2FaceApi;
import com.calrevan.client.ui.face2face.model.api.impl.Face2FaceApiImpl;
import com.calrevan.client.ui.manager.ContactManager;
import com.calrevan.client.ui.manager.DoctorCallManager;
import com.calrevan.client.ui.manager.VerifyListener;
import com.calrevan.client.ui.manager.VideoPlayManager;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.ConfirmTipPopup;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.MyListView;
import com.calrevan.client.views.WrapGridView;
import com.calrevan.client.views.scrollview.BounceScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class Face2FaceSendActivity extends EkuActivity implements View.OnClickListener, Face2FaceView {

	private TextView departmentText;
	private MyListView serviceList, contacterList;
	private ImageView avatar, videoIcon;
	private TextView doctorName, doctorTitle;
	
	/**
	 * Row that shows the hospital address. Clicking it opens the map helper, but only once a time
	 * slot has set location. showTimeQuantums hides it again.
	 */
	RelativeLayout timeLayout;
	/**
	 * Each stub is inflated at most once, guarded by a null check on launchView or payView. A
	 * ViewStub cannot be inflated a second time because it is gone from its parent after the first
	 * inflate.
	 */
	private ViewStub launchStub, payStub;
	private View launchView, payView;
	
	/**
	 * These buttons live inside the stub layouts, so they are only looked up after the matching
	 * stub has been inflated.
	 */
	private Button launchConfirmButton, cancelButton, confirmButton;

	private RelativeLayout titleLayout, backLayout, videoLayout;
	private TextView titleText, pageTitle;

	private ImageView serviceHelpIcon;
	
	BounceScrollView scrollView;

	private LinearLayout statusLayout;
	private TextView statusText;

	private ImageView statusIcon;
	private TextView contacterTip;
	private LinearLayout contacterLayout;
	private RelativeLayout addContacterLayout;
	
	private ListviewStatusView statusView;
	private LinearLayout contentLayout;
	
	private WrapGridView dateGrid;
	private WrapGridView dayGrid;

	private TextView addressText;
	
	//挂号方式
	RelativeLayout registrationTypeLayout;
	/**
	 * onResume checks whether registrationDescText is visible to decide whether to re-show the
	 * registration tip popup.
	 */
	private TextView registrationDescText, registrationNameText;
	
	/**
	 * Inline name, phone and code form. It is shown instead of the contact list when the loaded
	 * data has no contacts, and submitAppointment then reads its three inputs.
	 */
	LinearLayout emptyContacterForm;
	private EditText nameInput, phoneInput, codeInput;
	Button submitButton;
	
	private RelativeLayout noScheduleLayout;
	/**
	 * subscribeButton is restyled by showSubscribeStyle. It only opens the subscription screen
	 * while hasSubscribeSchedule is false.
	 */
	private TextView noScheduleTip1, noScheduleTip2, subscribeButton;
	private TextView countdownText;
	private ConfirmTipPopup tipPopup;

	Face2FaceLaunchContactAdapter contacterAdapter;
	private Face2FaceLaunchServiceAdapter serviceAdapter;
	TimeQuantumAdapter timeQuantumAdapter;

	/**
	 * Date to preselect, read as an int from the intent, with -1 meaning none. showDaySchedules
	 * matches it against getDateInt() and overwrites it when it falls back to another day.
	 */
	int selectDate;

	private BaiduMapHelper mapHelper;

	/**
	 * Request code for the add-contact screen. onActivityResult only accepts results that carry
	 * this code.
	 */
	public final int ADD_CONTACTER_REQUEST = 1;
	public final int scheduleStatusCode = 3;

	/**
	 * These lists are only cleared and refilled, never reassigned. The reference passed to each
	 * adapter's constructor in onCreate therefore stays the one that is mutated, followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<Face2FaceContacterModel> contacters = new ArrayList<Face2FaceContacterModel>();
	private ArrayList<Face2FaceServiceModel> services = new ArrayList<Face2FaceServiceModel>();
	ArrayList<ScheduleTimeQuantumModel> timeQuantums = new ArrayList<ScheduleTimeQuantumModel>();
	ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleList = new ArrayList<LatestFaceToFaceDayScheduleModel>();

	/**
	 * Recomputed on each click of the add-contact row from whether contacters is empty, then sent
	 * as the "isFirst" extra.
	 */
	public boolean isFirstContacter = false;
	/**
	 * Set only when showFaceInfo meets createMode 1 with status 1, which is also when the confirm
	 * and reject buttons are inflated.
	 */
	public boolean hasPendingConfirm = false;

	DiagnoseInfo diagnoseInfo;
	/**
	 * Filled from the doctor, the launch model or the order info, whichever was bound last. It
	 * decides the subscribed button style and whether the subscribe click does anything.
	 */
	boolean hasSubscribeSchedule = false;
	
	/**
	 * Milliseconds left for the countdown. The countdown is only started when this value is
	 * positive.
	 */
	private long remainMillis;
	private DateUtils countdownTimer;

	/**
	 * The three ids default to -1 when the extra is missing. openClinicStateActivity forwards
	 * pubOrderId and sourceOrderId only when they are positive. showDaySchedules tries to reselect
	 * selectTimeId whenever it is not -1.
	 */
	private long pubOrderId;
	private long sourceOrderId;
	private long selectTimeId;
	
	/**医生日历*/
	FaceToFaceDayScheduleAdapter dayScheduleAdapter;

	/**
	 * Built in onCreate with this activity passed as its view.
	 */
	Face2FaceApi api;

	private DisplayImageOptions avatarOptions;

	private AppConfig2 config;

	private DoctorCallManager callManager;

	private VideoPlayManager videoPlayManager;

	private LoadingDialog loadingDialog;

	/**
	 * Hospital location of the selected slot. It is null until a slot is chosen and reset to null
	 * by showTimeQuantums, and the map row shows a toast while it is null.
	 */
	Face2FaceLocation location;

	/**
	 * Read with getLong and no default, so it is 0 when the extra is missing.
	 */
	private long orderId;
	
	/**
	 * Defaults to -1 when absent, and is passed unchanged to requestLaunchInfo.
	 */
	int hospitalId;
	
	/**
	 * 面对面预约订单id
	 */
	long faceToFaceOrderId;

	/**
	 * May be null when the intent carries only diagnoseInfo. requestData then uses
	 * diagnoseInfo.getDid() as the doctor id, and showLaunchInfo replaces this field with the
	 * doctor from the server.
	 */
	Doctor doctor;

	private String serviceTipTitle;

	/**
	 * Keyed by the string form of a slot's registration type. It stays null when the config value
	 * is empty, and showRegistrationType then hides the registration row.
	 */
	private Map<String, RegistrationType> registrationTypeMap;
	/**
	 * Rebuilt on each submit. It is kept as a field because openClinicStateActivity, which is not
	 * private, sends whatever model is current and does nothing while it is null.
	 */
	Face2FaceModel model;
	private Face2FaceUserLaunchModel launchModel;
	private Face2FaceInfo info;

	private RefreshReceiver refreshReceiver;

	/**
	 * Selects the loading path in requestData and onResume. The two action strings compared there
	 * get special handling; any other value goes to requestLaunchInfo.
	 */
	String action;

	ViewHeight scrollViewHeight;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("my_diagnose", diagnoseInfo);
	}

	/**
	 * Posted with a 300 ms delay after each render. onDestroy removes it together with every other
	 * pending handler message.
	 */
	private Runnable refreshRunnable = new RefreshRunnable(this);
	/**
	 * Becomes true once the info carried in the intent has been shown. From then on onResume
	 * fetches that order from the server instead of reusing the intent copy.
	 */
	private boolean hasLoadedInfo = false;
	/**
	 * Shared by refreshRunnable and the payment countdown, so the single
	 * removeCallbacksAndMessages(null) in onDestroy stops both.
	 */
	private Handler handler = new Handler(new MessageCallback(this));
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face2face_launch);
		Bundle bundle = getIntent().getExtras();
		// Without extras every field keeps its default and action stays null.
		if (bundle != null) {
			orderId = bundle.getLong("orderId");
			hospitalId = bundle.getInt("hospitalId", -1);
			faceToFaceOrderId = bundle.getLong("faceToFaceOrderId", -1);
			
			doctor = (Doctor) bundle.getSerializable("doctor");
			action = bundle.getString("action");
			selectDate = bundle.getInt("selectDate", -1);
			
			diagnoseInfo = (DiagnoseInfo) bundle
					.getSerializable("my_diagnose");
			pubOrderId = bundle.getLong("intent_pub_order_id", -1);
			sourceOrderId = bundle.getLong("mSourceOrderId", -1);
			selectTimeId = bundle.getLong("selectTimeId", -1);
			
			// A positive slot id from the intent records sourceType 8 in a preference store that
			// is private to the current user ("common" plus the user id).
			if (selectTimeId > 0) {
				PreferenceStore store = new PreferenceStore(EkuApplication
						.context, "common"
						+ AppConfig2.getInstance().getUserId());
				store.put("sourceType", 8);
			}
		}
		
		titleText = (TextView) getView(R.id.common_title_name);
		backLayout = (RelativeLayout) getView(R.id.common_title_left_layout);
		
		pageTitle = (TextView) getView(R.id.common_page_title);
		
		departmentText = (TextView) getView(R.id.face2face_send_department);
		serviceList = (MyListView) getView(R.id.my_service_list);

		contacterList = (MyListView) getView(R.id.face2face_send_contacter_select_listview);
		avatar = (ImageView) getView(R.id.caption_lay_iv_avatar);
		
		videoIcon = (ImageView) getView(R.id.caption_lay_iv_video);
		doctorName = (TextView) getView(R.id.caption_lay_tv_caption_name);
		doctorTitle = (TextView) getView(R.id.caption_lay_tv_professional);
		
		timeLayout = (RelativeLayout) getView(R.id.face2face_map_layout);
		launchStub = (ViewStub) getView(R.id.stub_launch);
		payStub = (ViewStub) getView(R.id.stub_pay);
		
		videoLayout = (RelativeLayout) getView(R.id.caption_lay_rl_avatar);

		serviceHelpIcon = (ImageView) getView(R.id.service_help);
		scrollView = (BounceScrollView) getView(R.id.scrollview_all);

		statusText = (TextView) getView(R.id.status_text);
		statusLayout = (LinearLayout) getView(R.id.status_bar);
		statusIcon = (ImageView) getView(R.id.status_bar_icon);
		
		contacterLayout = (LinearLayout) getView(R.id.contacter_layout);
		addContacterLayout = (RelativeLayout) getView(R.id.face2face_add_contacter_layout);
		
		statusView = (ListviewStatusView) getView(R.id.listview_status);
		contentLayout = (LinearLayout) getView(R.id.ll_content);
		contacterTip = (TextView) getView(R.id.face2face_send_contacter_tip);
		
		dateGrid = (WrapGridView) getView(R.id.face2face_time_set_select_date_gridview);
		addressText = (TextView) getView(R.id.face2face_time_text);
		
		registrationTypeLayout = (RelativeLayout) getView(R.id.registration_layout);
		registrationDescText = (TextView) getView(R.id.registration_type_desc);
		registrationNameText = (TextView) getView(R.id.registration_type_name);
		
		emptyContacterForm = (LinearLayout) getView(R.id.face2face_send_empty_contacter_layout);

		// Hidden until a render finds no contacts.
		emptyContacterForm.setVisibility(View.GONE);
		nameInput = (EditText) getView(R.id.face2face_user_name_input);
		phoneInput = (EditText) getView(R.id.face2face_user_phone_input);
		codeInput = (EditText) getView(R.id.face2face_user_verify_input);
		submitButton = (Button) getView(R.id.face2face_user_verify_submit);

		noScheduleTip1 = (TextView) getView(R.id.face2face_no_schedule_tip1);
		noScheduleTip2 = (TextView) getView(R.id.face2face_no_schedule_tip2);
		noScheduleLayout = (RelativeLayout) getView(R.id.face2face_no_schedule_layout);
		subscribeButton = (TextView) getView(R.id.face2face_no_schedule_subscribe);
		countdownText = (TextView) getView(R.id.caption_lay_tv_countdown);
		
		// statusView starts visible, so showLoading does not stack a loading dialog on top of the
		// status view's own loading state.
		statusView.setVisibility(View.VISIBLE);
		
		dayScheduleAdapter = new FaceToFaceDayScheduleAdapter(this, dayScheduleList);
		
		dayGrid = (WrapGridView) getView(R.id.face2face_time_set_select_day_gridview);
		dayGrid.setAdapter(dayScheduleAdapter);
		
		timeLayout.setOnClickListener(this);
		addContacterLayout.setOnClickListener(this);
		serviceHelpIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		subscribeButton.setOnClickListener(this);
		contacterList.setOnItemClickListener(new ContacterItemClickListener(this));

		videoLayout.setOnClickListener(this);

		// Day taps go to DayScheduleSelectListener. Slot taps are routed to
		// TimeQuantumSelectListener further down.
		dayScheduleAdapter.setOnSelectListener(new DayScheduleSelectListener(this));
		
		config = AppConfig2.getInstance();
		api = new Face2FaceApiImpl(this);

		loadingDialog = new LoadingDialog(this);
		callManager = DoctorCallManager.getInstance();
		videoPlayManager = new VideoPlayManager();
		tipPopup = new ConfirmTipPopup();

		String registrationJson = AppConfig2.getInstance().getConfigValue(
				  "FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP"); 
		// The registration-type JSON is parsed once per creation into a Map of String to
		// RegistrationType, using the type reference object.
		if (!StringUtils.isEmpty(registrationJson)) {
			  registrationTypeMap = JSON.parseObject(registrationJson, new RegistrationTypeToken(this)); 
		}
		
		titleText.setText(getString(R.string.title_face2face));
		pageTitle.setText(getString(R.string.face2face_launch_page_title));
		
		backLayout.setOnClickListener(this);

		avatarOptions = ImageOptionsFactory.getDefaultOptions();
		
		// Fills the header right away when the intent carries a doctor. showLaunchInfo binds again
		// with the doctor sent by the server.
		if (doctor != null) {
			bindDoctor(doctor);
		}

		//定义三个Adapter
		contacterAdapter = new Face2FaceLaunchContactAdapter(contacters);

		serviceAdapter = new Face2FaceLaunchServiceAdapter(services);
		timeQuantumAdapter = new TimeQuantumAdapter(this, timeQuantums);

		serviceList.setAdapter(serviceAdapter);
		contacterList.setAdapter(contacterAdapter);
		dateGrid.setAdapter(timeQuantumAdapter);

		timeQuantumAdapter.setOnTimeQuantumListener(new TimeQuantumSelectListener(this));

		// Registered for two local actions on the application context's LocalBroadcastManager.
		// onDestroy unregisters it from the same instance.
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("face_refresh_schedule");
		intentFilter.addAction("subscribe_doctor_schedule_sms_remind_success");
		LocalBroadcastManager.getInstance(EkuApplication.context)
				.registerReceiver(refreshReceiver, intentFilter);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == ADD_CONTACTER_REQUEST) {
			Face2FaceContacterModel model = (Face2FaceContacterModel) data.getSerializableExtra("contacter");
			contacters.add(model);
			contacterAdapter.setSelectedPosition(contacters.size()-1);
			contacterAdapter.notifyDataSetChanged();

			contacterTip.setVisibility(View.INVISIBLE);
			String name = model.getName();
			PreferenceStore store = new PreferenceStore(EkuApplication.context, "common" + AppConfig2.getInstance().getUserId());
			// This stored name is what selectDefaultContacter looks for on the next render.
			store.put("face2face_default_contacter", name);

		}
	}

	/**
	 * Only switches the button to its subscribed look. Nothing here restores the unsubscribed
	 * look, so the style only changes in one direction during the activity's life.
	 */
	final void showSubscribeStyle() {
		//定义通用样式,已经提醒
		if (hasSubscribeSchedule){
			Drawable drawable = getResources().getDrawable(R.drawable.icon_for_doctor_detail_subscribe_bell);
			if (drawable != null) {
				// setCompoundDrawables draws using the drawable's bounds, so the bounds must be
				// set to its minimum size first or the icon would not be sized.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			}
			// Converts 14 dp and 9 dp to pixels and truncates them. On a density of 2.0 this gives
			// 28 px horizontal and 18 px vertical padding.
			int around = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
			int vertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
			
			subscribeButton.setText(getString(R.string.face_to_face_doctor_schedule_already_subscribe));
			subscribeButton.setTextColor(getResources().getColor(R.color.gray));
			subscribeButton.setBackgroundResource(R.drawable.shape_solid_light_gray_stroke);

			subscribeButton.setCompoundDrawables(drawable, null, null, null);
			subscribeButton.setPadding(around, vertical, around, vertical);
		}
	}

	/**
	 * Without network, it hides the content and shows a retry action. Otherwise it shows the
	 * loading state and branches on action: fetch an existing order by faceToFaceOrderId, render
	 * the Face2FaceInfo carried in the intent without a request, or request launch data.
	 */
	final void requestData() {
		if (ApiClient.isNetworkAvailable(this)) {
			statusView.showLoading(getString(R.string.loading));
			if (action.equals("eku_client_get_face2face_info")) {
				api.getFace2FaceInfo(this, faceToFaceOrderId);
			}
			else if (action.equals("eku_client_get_face2face_has_info")) {
				// The intent copy is shown only once, because onResume switches to a server fetch
				// when hasLoadedInfo is true.
				hasLoadedInfo = true;
				statusView.setVisibility(View.GONE);
				Bundle bundle = getIntent().getExtras();
				if (bundle != null) {
					Face2FaceInfo info = (Face2FaceInfo) bundle.getSerializable("face2FaceInfo");
					showFaceInfo(info);
				}
			}
			else {
				// Uses the doctor's id when a doctor is known and the diagnosis's did otherwise,
				// so one of the two must be present on this path.
				api.requestLaunchInfo(this, action, selectDate, orderId, doctor == null?diagnoseInfo.getDid():doctor.getId(), hospitalId, pubOrderId);
			}
		}
		else {
			contentLayout.setVisibility(View.INVISIBLE);
			statusView.showRetry(new NoNetworkRetryListener(this));
		}
	}
	
	/**
	 * Also resets hasSubscribeSchedule from the doctor. The avatar URL is requested at size 80.
	 * Without an avatar the icon is chosen by gender, with 1 giving the man icon and any other
	 * value the lady icon.
	 */
	private void bindDoctor(Doctor doctor) {
		hasSubscribeSchedule = doctor.isFaceToFaceScheduleSubscribe();
		departmentText.setText(AppConfig2.formatDepartment(doctor.getDepartment()));
		doctorName.setText(doctor.getName());
		doctorTitle.setText(doctor.getTitle());
		if (!StringUtils.isEmpty(doctor.getAvatar())) {
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(doctor.getAvatar(), 80), avatar, avatarOptions);
		}
		else {
			if (doctor.getGender() == 1) {
				avatar.setImageResource(R.drawable.ico_man_default);
			}
			else {
				avatar.setImageResource(R.drawable.ico_lady_default);
			}
		}
		
		// The video row is clickable only when the doctor has a video. This is what stops the
		// avatar click from trying to play an empty URL.
		if (!StringUtils.isEmpty(doctor.getVideo())) {
			videoIcon.setVisibility(View.VISIBLE);
			videoLayout.setClickable(true);
		}
		else {
			videoIcon.setVisibility(View.INVISIBLE);
			videoLayout.setClickable(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (registrationDescText.getVisibility() == View.VISIBLE) {
			ConfirmTipPopup.showPopup(this, registrationDescText.getText().toString(),			
					registrationNameText, registrationDescText, registrationTypeLayout);
		}
		
		if (action.equals("eku_client_get_face2face_has_info") && hasLoadedInfo) {
			api.getFace2FaceInfo(this, faceToFaceOrderId);
		}
		else {
			requestData();
		}
	}

	@Override
	public void onClick(View v) {
		String phone = "";
		switch (v.getId()) {
		case R.id.face2face_add_contacter_layout:
			Intent intent = new Intent(this, Face2FaceAddContactActivity.class);
			if (contacters.isEmpty()) {
				isFirstContacter = true;
			} else {
				isFirstContacter = false;
			}
			intent.putExtra("isFirst", isFirstContacter);
			startActivityForResult(intent, ADD_CONTACTER_REQUEST);
			break;
		case R.id.common_title_left_layout:
			finish();
			break;
		case R.id.caption_lay_rl_avatar:
			//播放医生视频
			callManager.call(doctor.getId());
			if (ApiClient.getNetworkType() == 1) {
				videoPlayManager.play(this, doctor.getVideo());
			}
			else {
				String ext = MimeTypeMap.getFileExtensionFromUrl(ImageUrlUtils.getImageUrl(doctor.getVideo()));
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setDataAndType(Uri.parse(ImageUrlUtils.getImageUrl(doctor.getVideo())), mimeType);
				startActivity(intent2);	
			}
			break;
		case R.id.face2face_map_layout:
			if (location != null) {
				// Passes getY() before getX() to the map helper constructor. The helper is kept so
				// onDestroy can destroy it.
				mapHelper = new BaiduMapHelper(this, location.getY(), location.getX());
			}
			else {
				Toast.makeText(this, "请选择会面时间！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.face2face_user_verify_submit:
			phone = phoneInput.getText().toString().trim();
			if (StringUtils.isEmpty(phone)) {
				Toast.makeText(this, "号码不能为空！", Toast.LENGTH_SHORT).show();
			}
			else {
				// verifyListener is registered only when ContactManager has no listener, so a
				// listener set earlier is not replaced.
				if (ContactManager.getInstance().getListener() == null) {
					ContactManager.getInstance().setListener(verifyListener);
				}
				ContactManager.getInstance().requestVerifyCode(phone, this);
			}
			break;
		// The confirm button from the pay stub and the submit button from the launch stub share
		// the same submission path.
		case R.id.confirm_button:
		case R.id.face2face_set_time_submit:
			submitAppointment();
			break;
		case R.id.reject_button:
			new CommonDialogBuilder().showCancelConfirmDialog(this, "您是否确认拒绝本次预约会面？", 
					"确认","取消", new CancelConfirmListener(this));
			break;
		case R.id.service_help:
			// The help dialog is only offered once loadServiceTypes has produced entries.
			if (!services.isEmpty()){
				CommonDialogBuilder builder = new CommonDialogBuilder();
				Face2FaceLaunchServiceHelpAdapter adapter = new Face2FaceLaunchServiceHelpAdapter(services);
				builder.showDialog(this, serviceTipTitle, adapter, "确认", new ServiceHelpConfirmListener(this));
			}
			break;
		case R.id.face2face_no_schedule_subscribe:
			// Opens the subscription screen only when not yet subscribed and the doctor id is
			// non-zero. This path assumes doctor has been bound.
			if (hasSubscribeSchedule == false && doctor.getId() != 0) {
				Intent it = new Intent(this, SubscribeSMSActivity.class);
				it.putExtra("DoctorId", doctor.getId());
				startActivity(it);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order: a time slot must be selected, then at least one service must be
	 * loaded, then a contact is needed. Only the first failing check shows a toast.
	 */
	private void submitAppointment() {
		
		model = new Face2FaceModel();
		if (doctor != null) {
			model.setDoctor(doctor);
		}
		
		if(timeQuantumAdapter.selectedPosition == -1 ) {
			Toast.makeText(this, "请选择会面时间！", Toast.LENGTH_SHORT).show();
		}
		else {
			model.setScheduleTimeQuantumModel(timeQuantums.get(timeQuantumAdapter.selectedPosition));
			
			if (services != null && services.size() == 0) {
				Toast.makeText(this, "服务数据异常！", Toast.LENGTH_SHORT).show();
			}
			else {
				// Only the first service entry is used. Its position comes from the map iteration
				// order in loadServiceTypes.
				model.setFace2FaceServiceModel(services.get(0));
				
				// With no saved contacts, the inline form is checked for name, then phone, then
				// code. This branch hands the inputs to ContactManager.submitVerify and does not
				// call openClinicStateActivity itself.
				if (contacters != null && contacters.size() == 0) {
					String phone = phoneInput.getText().toString().trim();
					String verifyCode = codeInput.getText().toString().trim();
					String name = nameInput.getText().toString().trim();
					
					if (StringUtils.isEmpty(name)) {
						Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
					}
					else if (StringUtils.isEmpty(phone)) {
						Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
					}
					else if (StringUtils.isEmpty(verifyCode)) {
						Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
					}
					else {
						ContactManager.getInstance().submitVerify(this, phone, name, verifyCode);
					}
				}
				else {
					// With saved contacts, a selected row is required, and -1 from the adapter
					// means none is chosen.
					if (contacterAdapter.getSelectedPosition() == -1) {
						Toast.makeText(this, "请选择联系方式!", Toast.LENGTH_SHORT).show();
					}
					else {						
						model.setFace2FaceContacterModel(contacters.get(contacterAdapter.getSelectedPosition()));
						openClinicStateActivity();
					}
				}
			}
		}
	}

	/**
	 * Sends the model and, when present, the diagnosis. The action and CLINIC_STATUS extras are
	 * always 1. faceToFaceOrderId is always sent, even when it is -1, while the two other order
	 * ids are added only when positive.
	 */
	final void openClinicStateActivity() {
		if (model != null) {
			Intent intent = new Intent(this,
					Face2FaceClinicStateActivity.class);
			intent.putExtra("faceToFaceModel", model);
			if (diagnoseInfo != null) {
				intent.putExtra("my_diagnose", diagnoseInfo);
			}
			intent.putExtra("action", 1);
			
			intent.putExtra("CLINIC_STATUS", 1);
			intent.putExtra("faceToFaceOrderId", faceToFaceOrderId);
			if(pubOrderId > 0){
				intent.putExtra("intent_pub_order_id",pubOrderId);
			}
			if(sourceOrderId > 0){
				intent.putExtra("mSourceOrderId",sourceOrderId);
			}
			startActivity(intent);
		}
	}
	
	@Override
	public final void showLaunchInfo(Face2FaceUserLaunchModel model) {
		contentLayout.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.GONE);
		this.launchModel = model;

		hasSubscribeSchedule = model.isHasSubscribeSchedule();
		
		remainMillis = model.getRemainChooseFaceToFaceDoctorMilliseconds();
		
		this.doctor = model.getDoctor();
		bindDoctor(doctor);

		//支付倒计时
		if (remainMillis > 0) {
			countdownText.setVisibility(View.VISIBLE);
			if (countdownTimer == null) {
				countdownTimer = new DateUtils();
			}

			if(countdownTimer != null) {
				countdownTimer.cancel();
			}
			countdownTimer.startCountdown(countdownText, remainMillis, handler, "请于<font color=\"#f04000\"> %1$s </font>内完成支付，过期将取消。");
		}
		
		if (launchView == null){
			launchView = launchStub.inflate();
		}

		// The submit button exists only after launchStub has been inflated.
		launchConfirmButton = (Button) getView(R.id.face2face_set_time_submit);
		launchConfirmButton.setOnClickListener(this);

		// Contacts are replaced rather than appended. An empty or missing list swaps the
		// add-contact row for the inline form.
		contacters.clear();
		if (model.getContacts() != null && model.getContacts().size() != 0) {
			contacters.addAll(model.getContacts());
			selectDefaultContacter();
		}
		else {
			addContacterLayout.setVisibility(View.GONE);
			emptyContacterForm.setVisibility(View.VISIBLE);
		}
		contacterTip.setVisibility(View.INVISIBLE);

		showDaySchedules(model.getDayScheduleTables());

		serviceTipTitle = model.getServiceTipTitle();
		loadServiceTypes();

		contacterAdapter.notifyDataSetChanged();
		serviceAdapter.notifyDataSetChanged();
		postRefreshSchedule();
	}

	private void postRefreshSchedule(){
		handler.postDelayed(refreshRunnable, 300);
	}

	/**
	 * With no stored name, index 0 is selected. With a stored name, the loop does not break, so
	 * the last contact with that name wins, and if none match the previous selection is left as it
	 * was.
	 */
	private void selectDefaultContacter() {
		PreferenceStore store = new PreferenceStore(EkuApplication.context,
				"common" + AppConfig2.getInstance().getUserId());
		String defaultContacterName = store.getString("face2face_default_contacter");
		if (StringUtils.isEmpty(defaultContacterName)) {
			if (contacters == null || contacters.size() != 0) {
				contacterAdapter.setSelectedPosition(0);
			}
		}
		else {
			for (int i = 0; i < contacters.size(); i++) {
				if (defaultContacterName.equals(contacters.get(i).getName())) {
					contacterAdapter.setSelectedPosition(i);
				}
			}
		}
	}
	
	@Override
	public final void showFaceInfo(Face2FaceInfo info) {
		contentLayout.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.GONE);
		
		this.info = info;

		ArrayList<Face2FaceContacterModel> infos = info.getContacts();
		Face2FaceInfoOrder model = info.getFaceToFaceOrder();
		
		int contacterId = model.getFaceToFaceContactId();
		int status = model.getFaceToFaceStatus();
		
		 
		int createMode = model.getCreateUserType();
		int closeType = model.getCloseType();
		
		serviceTipTitle = info.getServiceTipTitle();
		
		hasSubscribeSchedule = info.isHasSubscribeSchedule();
		contacters.clear();

		// A non-zero contact id keeps only the matching contact and marks it selected on the model
		// itself. It also hides the add row and shows the contact tip.
		if (contacterId != 0 && infos != null) {
			for(Face2FaceContacterModel contacter : infos) {
				if (contacterId == contacter.getId()) {
					contacter.setSelected(true);
					contacters.add(contacter);
				}
			}
			addContacterLayout.setVisibility(View.GONE);
			contacterTip.setVisibility(View.VISIBLE);
		}
		else {
			if (infos != null && infos.size() != 0) {
				contacters.addAll(infos);
				selectDefaultContacter();
			}
			else {
				addContacterLayout.setVisibility(View.GONE);
				emptyContacterForm.setVisibility(View.VISIBLE);
			}
			contacterTip.setVisibility(View.INVISIBLE);
		}
		
		ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables = info.getDayScheduleTables();
		
		long selectTimeId = model.getScheduleTableId();
		
		// A zero schedule table id falls back to the normal picker. Otherwise the first day whose
		// table list is non-null is chosen; for days [A with null, B with slots] that is index 1.
		// The slot whose id equals the order's table id is then selected.
		if (selectTimeId == 0) {
			showDaySchedules(dayScheduleTables);
		}
		else if (dayScheduleTables != null && !dayScheduleTables.isEmpty()){
			dayScheduleList.clear();
			dayScheduleList.addAll(dayScheduleTables);
			
			int size = dayScheduleTables.size();
			for (int i = 0; i < size; i++) {
				if (dayScheduleTables.get(i).getScheduleTables() != null) {
					dayScheduleAdapter.selectedPosition = i;
					break;
				}
			}
			
			if (dayScheduleAdapter.selectedPosition == -1) {
				ToastUtils.show("数据异常！");
			}
			else {
				ArrayList<ScheduleTimeQuantumModel> scheduleList = dayScheduleTables.get(dayScheduleAdapter.selectedPosition).getScheduleTables();

				int length = scheduleList.size();
				for(int i = 0 ; i < length ; i ++){
					if(scheduleList.get(i).getId() == selectTimeId){
						timeQuantumAdapter.selectedPosition = i;
						break;
					}
				}

				timeQuantums.clear();
				timeQuantums.addAll(scheduleList);
				// Turning the slot adapter off and removing the day divider makes the chosen slot
				// read-only for this order.
				timeQuantumAdapter.enabled = false;
				dayScheduleAdapter.showDivider = false;
				timeQuantumAdapter.notifyDataSetChanged();
				dayScheduleAdapter.notifyDataSetChanged();
				
				if (timeLayout.getVisibility() == View.GONE) {
					timeLayout.setVisibility(View.VISIBLE);
				}

				if (timeQuantumAdapter.selectedPosition == -1) {
					ToastUtils.show("数据异常");
				}
				else {
					ScheduleTimeQuantumModel timeQuantumModel = scheduleList.get(timeQuantumAdapter.selectedPosition);
					showHospitalAddress(timeQuantumModel);
					showRegistrationType(timeQuantumModel);
					
					this.location = timeQuantumModel.getHospitalLocation();
				}
				
			}
		}
		
		// Only createMode 0 and 1 are handled. Within each, status 1, status 2 to 4 and status 5
		// take separate branches, and any other value leaves the status bar as it was.
		if (createMode == 0) {
			if (createMode == 0 && status == 1) {
				statusLayout.setVisibility(View.VISIBLE);
				statusIcon.setVisibility(View.VISIBLE);
				statusText.setTextColor(getResources().getColor(R.color.main_orange));
				statusText.setText("等待医生确认...");
			}
			else if (createMode == 0 && 
					(status == 2 
					|| status == 3
					|| status == 4)) {
				statusLayout.setVisibility(View.VISIBLE);
				statusIcon.setVisibility(View.VISIBLE);
				statusText.setText("预约成功");
			}
			else if (createMode == 0 && status == 5) {
				statusLayout.setVisibility(View.VISIBLE);
				statusLayout.setBackgroundResource(R.drawable.face2face_sign_ocean_blue);
				statusText.setTextColor(getResources().getColor(R.color.main_orange));
				// closeType 1 picks the rejected text here, while the createMode 1 branch below
				// picks it with closeType 0 and also clears the contacts.
				if (closeType == 1) {
					statusText.setText("预约已拒绝");
				} else {
					statusText.setText("已失效");
				}
			}
		} else if (createMode == 1) { //医生自己创建.
			if (createMode == 1 && status == 1) {
				hasPendingConfirm = true;
				
				// Inflated once. Its confirm button goes to submitAppointment and its reject
				// button opens the cancel dialog.
				if (payView == null){
					payView = payStub.inflate();
				}
				confirmButton = (Button) getView(R.id.confirm_button);
				cancelButton = (Button) getView(R.id.reject_button);

				confirmButton.setOnClickListener(this);
				cancelButton.setOnClickListener(this);
			}
			else if (createMode == 1 && 
					(status == 2
					|| status == 3
					|| status == 4)) {
				statusLayout.setVisibility(View.VISIBLE);
				addContacterLayout.setVisibility(View.GONE);
				statusText.setText("预约成功");
				statusIcon.setVisibility(View.VISIBLE);
			}
			else if (createMode == 1 && status == 5){
				statusLayout.setVisibility(View.VISIBLE);
				statusLayout.setBackgroundResource(R.drawable.face2face_sign_ocean_blue);
				
				contacterLayout.setVisibility(View.GONE);
				addContacterLayout.setVisibility(View.GONE);
				
				timeQuantumAdapter.enabled = false;
				dayScheduleAdapter.showDivider = false;
				
				statusText.setTextColor(getResources().getColor(R.color.main_orange));
				
				if (closeType == 0) {
					statusText.setText("预约已拒绝");
					contacters.clear();
				}
				else {
					statusText.setText("已失效");
				}
			}
		}
		
		// Services are rebuilt from config on each render, so a config change takes effect on the
		// next load.
		loadServiceTypes();
		contacterAdapter.notifyDataSetChanged();
		serviceAdapter.notifyDataSetChanged();

		postRefreshSchedule();
	}

	/**
	 * Builds "address(hospital name)room address". Because StringBuffer appends a null string as
	 * the text "null", a missing part shows up literally.
	 */
	private void showHospitalAddress(ScheduleTimeQuantumModel timeQuantum) {
		if (timeQuantum != null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(timeQuantum.getHospitalAddress()).append("(" + timeQuantum.getHospitalName() + ")").append(timeQuantum.getRoomAddress());
			addressText.setText(buffer);
		}
	}
	
	/**
	 * Acts only while the registration row is GONE, so once shown it is not updated until
	 * showTimeQuantums or showDaySchedules hides it. The lookup key is the type as text, for
	 * example 2 becomes "2", and the popup width is twice an icon-width dimension.
	 */
	private void showRegistrationType(ScheduleTimeQuantumModel timeQuantum) {
		if (registrationTypeLayout.getVisibility() == View.GONE) {
			RegistrationType registrationType = registrationTypeMap == null ? null : registrationTypeMap.get("" + timeQuantum.getScheduleRegistrationType());
			if (registrationType != null) {
				registrationTypeLayout.setVisibility(View.VISIBLE);
				registrationNameText.setText(registrationType.name);
				
				final String desc = registrationType.desc;
				tipPopup.show(this, desc, registrationNameText, registrationDescText, registrationTypeLayout,
						getResources().getDimension(R.dimen.face2face_face_facility_common_font_middle_icon_width) * 2);
			}
			else {
				registrationTypeLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * A null or empty list changes nothing. If any day has a positive schedule count, it picks a
	 * day, copies the days and that day's slots, and reselects selectTimeId when set. Otherwise it
	 * shows the no-schedule tips and subscribe button and clears every selection.
	 */
	private void showDaySchedules(ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables) {
		
		if (dayScheduleTables != null && !dayScheduleTables.isEmpty()) {
			boolean hasSchedule = false;
			for (LatestFaceToFaceDayScheduleModel latestModel : dayScheduleTables) {
				if (latestModel.getScheduleCount() > 0){
					hasSchedule = true;
					break;
				}
			}
			
			if (hasSchedule) {
				noScheduleLayout.setVisibility(View.GONE);
				dateGrid.setVisibility(View.VISIBLE);
				
				int size = dayScheduleTables.size();
				
				// Without a requested date, the first day with a non-empty slot list is chosen.
				if (selectDate == -1) {
					//选择第一个有排班的.
					for (int i = 0; i < size; i++) {
						if (dayScheduleTables.get(i).getScheduleTables() != null && dayScheduleTables.get(i).getScheduleTables().size() >0) {
							dayScheduleAdapter.selectedPosition = i;
							break;
						}
					}
				}
				else { //selectDate ！= -1
					//从 dayScheduleTables中查找所选日期.
					for (int i = 0; i < size; i++) {
						LatestFaceToFaceDayScheduleModel model = dayScheduleTables.get(i);
						if (selectDate == model.getDateInt()) {
							dayScheduleAdapter.selectedPosition = i;
							break;
						}
					}
					
					// If the requested date is absent or has no slot list, the first day with
					// slots is chosen and selectDate is updated to it. For example, a requested 20
					// that no day carries falls through to the first scheduled day.
					LatestFaceToFaceDayScheduleModel currentModel = dayScheduleAdapter.selectedPosition == -1 ? null : dayScheduleTables.get(dayScheduleAdapter.selectedPosition);
					if (currentModel == null || currentModel.getScheduleTables() == null) {
						//选择第一个有排班的.
						for (int i = 0; i < size; i++) {
							LatestFaceToFaceDayScheduleModel model = dayScheduleTables.get(i);
							if (model.getScheduleTables() != null && model.getScheduleTables().size() > 0) {
								dayScheduleAdapter.selectedPosition = i;
								selectDate = model.getDateInt();
								break;
							}
						}
					}
				}
				
				dayScheduleList.clear();
				dayScheduleList.addAll(dayScheduleTables);
				dayScheduleAdapter.notifyDataSetChanged();
				
				if (dayScheduleAdapter.selectedPosition != -1) {
					timeQuantums.clear();
					timeQuantums.addAll(dayScheduleTables.get(dayScheduleAdapter.selectedPosition).getScheduleTables());
				}
				
				// The slot selection is cleared before the lookup, so a selectTimeId missing from
				// the chosen day leaves no slot selected.
				timeQuantumAdapter.selectedPosition = -1;
				if (selectTimeId != -1 && dayScheduleAdapter.selectedPosition != -1) {
					ArrayList<ScheduleTimeQuantumModel> scheduleList = dayScheduleTables.get(dayScheduleAdapter.selectedPosition).getScheduleTables();
					int length = scheduleList.size();
					for(int i = 0 ; i < length ; i ++){
						if(scheduleList.get(i).getId() == selectTimeId){
							timeQuantumAdapter.selectedPosition = i;
							break;
						}
					}
				}
				
				timeQuantumAdapter.notifyDataSetChanged();
			}
			else { //没有排班.		
				noScheduleLayout.setVisibility(View.VISIBLE);
				dateGrid.setVisibility(View.GONE);
				timeLayout.setVisibility(View.GONE);
				registrationTypeLayout.setVisibility(View.GONE);
				
				String noscheduleTip = AppConfig2.getHelperText("FACE_TO_FACE_DOCTOR_DETAIL_LATEST_NO_SCHEDULE_TIP");
				// The helper text is split on "<br>". Only the first two parts are rendered as
				// HTML, and with fewer than two parts both tip views keep their previous text.
				String[] tipLines = noscheduleTip.split("<br>");
				if (tipLines != null && tipLines.length >= 2) {
					noScheduleTip1.setText(Html.fromHtml(tipLines[0]));					
					noScheduleTip2.setText(Html.fromHtml(tipLines[1]));
				}

				showSubscribeStyle();
				
				dayScheduleList.clear();
				timeQuantums.clear();
				dayScheduleList.addAll(dayScheduleTables);
				
				dayScheduleAdapter.selectedPosition = -1;
				timeQuantumAdapter.selectedPosition = -1;
				dayScheduleAdapter.notifyDataSetChanged();
				timeQuantumAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public final void showTimeQuantums(ArrayList<ScheduleTimeQuantumModel> timeQuantums) {
		this.timeQuantums.clear();
		this.timeQuantums.addAll(timeQuantums);
		addressText.setText("");
		registrationDescText.setText("");
		
		timeLayout.setVisibility(View.GONE);
		registrationTypeLayout.setVisibility(View.GONE);
		location = null;
		
		timeQuantumAdapter.selectedPosition = -1;
		timeQuantumAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Handed to ContactManager only when no listener is registered there yet.
	 */
	private VerifyListener verifyListener = new VerifyListenerImpl(this);

	@Override
	public final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void showErrorToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void showNetworkError() {
		contentLayout.setVisibility(View.INVISIBLE);
		statusView.setVisibility(View.VISIBLE);
		statusView.showRetry(new ErrorRetryListener(this));
	}

	@Override
	public final void onPaySuccess(TextMessage textMessage) {
		Intent intent = new Intent("eku_client_face2face_pay_success_action");
		intent.putExtra("msg", textMessage);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		
		timeQuantumAdapter.enabled = false;
		dayScheduleAdapter.showDivider = false;
		
		payStub.setVisibility(View.GONE);
		statusLayout.setVisibility(View.VISIBLE);
		statusLayout.setBackgroundResource(R.drawable.face2face_sign_ocean_blue);
		statusText.setTextColor(getResources().getColor(R.color.main_orange));
		statusText.setText("预约已拒绝");
	}
	
	@Override
	public final void showLoading() {
		if (!loadingDialog.isShowing() && statusView.getVisibility() != View.VISIBLE) {
			loadingDialog.show();
		}
	}

	@Override
	public final void hideLoading() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapHelper != null) {
			mapHelper.destroy();
		}
		if (handler != null) handler.removeCallbacksAndMessages(null);
		LocalBroadcastManager.getInstance(EkuApplication.context).unregisterReceiver(refreshReceiver);
		ApiClient.unregister(this);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
	
	/**
	 * Rebuilds services from the config JSON. Each map key becomes the entry's reward type. An
	 * empty config leaves the list empty, which makes submit show the service error and the help
	 * icon do nothing. The list order follows the parsed map's iteration order.
	 */
	private void loadServiceTypes() {
		services.clear();
		String json = AppConfig2.getInstance().getConfigValue("FACE_TO_FACE_ORDER_SERVICE_TYPE_MAP_NEW");
		if (!StringUtils.isEmpty(json)) {
			Map<Integer, Face2FaceServiceModel> serviceMap = JSON.parseObject(
					json, new ServiceTypeToken(this));
			for (Map.Entry<Integer, Face2FaceServiceModel> entry : serviceMap.entrySet()) {
				Face2FaceServiceModel model = entry.getValue();
				model.setRewardType(entry.getKey());
				services.add(model);
			}
		}
	}

}
