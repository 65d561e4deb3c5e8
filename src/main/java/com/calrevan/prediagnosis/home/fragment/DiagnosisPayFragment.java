/*
 * Shows the payment screen for a pre-diagnosis order, lets the user pick one reduce or discount
 * offer or a coupon, and then creates or pays the order. onCreate copies the arguments into
 * fields, and onCreateView binds the views and picks a pricing path from orderStatus, the discount
 * list size and serviceItem. Every pricing helper writes the shown prices and payAmount.
 * onPayClick branches on orderStatus and on whether an order already exists: it either opens
 * payment directly or first submits a referral or a new order, whose results come back through
 * showAddResult or onOrderSubmitted. Each path ends in payByAccount when payAmount is zero, or
 * otherwise in goToPayment, which opens the payment route and finishes the host activity.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.bean.CounterStats;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.FromCouponEnableBean;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.OrderCouponInfos;
import com.calrevan.common.bean.OrderCouponsVo;
import com.calrevan.common.bean.PreferentialBean;
import com.calrevan.common.bean.ReferralNewDoctor;
import com.calrevan.common.bean.SelectServiceItem;
import com.calrevan.common.bean.ToCouponEnableBean;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.CircleImageView;
import com.calrevan.common.view.TellPatientConditionProgress;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.OrderSubmitter;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.SelectPrediagnosisServiceActivity;
import com.calrevan.prediagnosis.home.activity.TellPatientConditionActivity;
import com.calrevan.prediagnosis.home.bean.AddReferralParameter;
import com.calrevan.prediagnosis.home.bean.DiagnosisPayResp;
import com.calrevan.prediagnosis.home.presenter.AddReferralCallback;
import com.calrevan.prediagnosis.home.presenter.impl.ReferralPresenter;
import com.calrevan.prediagnosis.home.view.DiagnosisPayView;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * diagnoseId, payResp, diagnoseInfo, doctor, the audio messages and the media and doctor views are
 * not declared here and come from BaseDiagnisisPayFragment; this class fills them in onCreate and
 * onCreateView.
 */
public class DiagnosisPayFragment extends BaseDiagnisisPayFragment implements DiagnosisPayView {
	private Button payButton;
	private RelativeLayout discountsLayout;
	private RelativeLayout reduceLayout;
	private ImageView reduceSelectIcon;
	private ImageView discountsSelectIcon;
	private LinearLayout preferLayout;
	private DateUtils countDownHelper;
	/**
	 * Set to true only for status 0. Once it is true, the first tap on an offer row makes that row
	 * unclickable, so the choice cannot be undone during the countdown.
	 */
	private boolean countingDown = false;
	private TextView countDownText;
	private PreferentialBean reducePreferential;
	private PreferentialBean discountPreferential;
	private TextView discountsNameText, discountsDescText;
	private TextView reduceNameText, reduceDescText;
	private TextView priceText;
	private TextView couponNameText;
	private RelativeLayout couponLayout;
	private ImageView arrowIcon;
	private TextView needPriceText;
	private RelativeLayout preferentialLayout;//选择的折扣
	private TextView preferentialNameText;
	private TextView preferentialPriceText;
	private TextView resultText;
	private TextView serviceNameText;
	/**
	 * Taken from getEnableTotal in applyEnableCoupons; passed to the coupon list screen and shown
	 * again when the user clears the coupon.
	 */
	private int enableCouponCount;
	private List<OrderCouponInfos> orderCouponList;//可用优惠券列表
	private OrderCouponInfos selectedCoupon;//优惠券

	/**
	 * Amount the user will be charged. It is written by showCouponPrice, showNeedPrice,
	 * selectPreferential and resetPreferential, and its value decides between payByAccount (zero)
	 * and goToPayment (positive).
	 */
	double payAmount;
	/**
	 * 0 after resetPreferential, 1 after choosing the reduce row and 2 after choosing the discount
	 * row. The value 3 is also handled by selectPreferential and is tested when the share flag is
	 * built.
	 */
	private int selectedPreferentialType;
	/**
	 * Remaining payment time in milliseconds. It is read from the countdown helper in goToPayment
	 * or from the server's "countDown" after creation, and is then stored as an absolute deadline.
	 */
	long countDownMillis;
	/**
	 * needRefresh latches to true once the handler fires. diagnoseCreated survives recreation and,
	 * at status 4, decides between paying the existing order and creating a new one.
	 */
	boolean needRefresh, diagnoseCreated;
	/**
	 * Set only while building a new non-referral order: true when media were collected and
	 * serviceItem is present. After creation it selects sending the split-order broadcast instead
	 * of finishing SelectPrediagnosisServiceActivity.
	 */
	boolean needSplitBroadcast = false;
	private boolean isReferral = false;
	private ReferralNewDoctor referralMessage;
	private AddReferralCallback referralPresenter;
	/**
	 * From the "status" argument, default 0. Statuses 0, 4 and 5 get their own button text and
	 * behaviour; other values leave the layout's defaults.
	 */
	private int orderStatus;
	/**
	 * Defaults to -1 and is sent with a new order only when positive.
	 */
	private int reviewBackType;
	private boolean isNewReferral;
	private SelectServiceItem serviceItem;
	private long subgroupId;

	/**
	 * Read with getLong, which yields 0 when the key is missing, so the later "> 0" check unboxes
	 * a non-null value.
	 */
	private Long couponDetailsId;//优惠券Id

	/**
	 * Every message delivered to this handler sets needRefresh and tells the host activity that
	 * payment timed out. Returning false lets Handler's own handleMessage run as well.
	 */
	private Handler countDownHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			needRefresh = true;
			refreshActivityIfNeeded(needRefresh);
			return false;
		}
	});

	/**
	 * Reads all state from the arguments. Saved state overrides only the id and the created flag,
	 * so after recreation the fragment keeps the server-assigned order id instead of the
	 * argument's id.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// Bundle.getLong returns 0 when "id" is absent; getArguments must not be null here.
		diagnoseId = data.getLong("id");
		if (savedInstanceState != null) {
			diagnoseId = savedInstanceState.getLong("id", diagnoseId);
			diagnoseCreated = savedInstanceState.getBoolean("diagnoseCreated", false);
		}
		// payResp may be null, and only the doctor lookup below guards it. resetPreferential,
		// selectPreferential and the status 0 countdown read it unchecked, so they need it
		// whenever they run.
		payResp = (DiagnosisPayResp) data.getSerializable("data");
		diagnoseInfo = (DiagnoseInfo) data.getSerializable("my_diagnose");
		orderStatus = data.getInt("status", 0);
		serviceItem = (SelectServiceItem) data.getSerializable(SelectPrediagnosisServiceActivity.EXTRA_SERVICE_ITEM);
		subgroupId = data.getLong(SelectPrediagnosisServiceActivity.EXTRA_SUB_GROUP_ID, 0);
		isReferral = data.getBoolean("isReferral", false);
		isNewReferral = data.getBoolean("isNewReferral", false);
		referralMessage = (ReferralNewDoctor) data.getSerializable("referralMsg");
		couponDetailsId = data.getLong("couponDetailsId");

		if (payResp != null && payResp.getOrder() != null) {
			doctor = payResp.getOrder().getDoctor();
		}

		reviewBackType = data.getInt("reviewBackType", -1);

		// The presenter reports back through this fragment's DiagnosisPayView methods
		// (showAddResult, showError, loading), and onDestroy ends it with onAddEnd.
		referralPresenter = new ReferralPresenter(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the id and the created flag are saved. All other state is read again from the
		// arguments in onCreate.
		outState.putLong("id", diagnoseId);
		outState.putBoolean("diagnoseCreated", diagnoseCreated);
	}

	/**
	 * Binds views and click handlers, then sets the button and countdown by status, prices the
	 * order from the discount list, and finally switches between the doctor header and the
	 * service-item header. The service-item branch runs last, so it hides both offer rows and
	 * re-prices from serviceItem.newPrice, overriding what the discount handling did.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.diagnosis_pay_fragment, container, false);
		extraLayout = (LinearLayout) v.findViewById(R.id.ll_split_order_head_info);
		serviceIcon = (ImageView) v.findViewById(R.id.iv_split_icon);
		serviceName = (TextView) v.findViewById(R.id.tv_split_title);
		serviceSubtitle = (TextView) v.findViewById(R.id.tv_split_content);

		countDownText = (TextView) v.findViewById(R.id.tv_count_down);
		reduceLayout = (RelativeLayout) v.findViewById(R.id.rl_reduce);
		discountsLayout = (RelativeLayout) v.findViewById(R.id.rl_discounts);
		reduceSelectIcon = (ImageView) v.findViewById(R.id.iv_reduce_select);
		discountsSelectIcon = (ImageView) v.findViewById(R.id.iv_discounts_select);
		emptyContainer = (RelativeLayout) v.findViewById(R.id.rl_play);
		emptyText = (TextView) v.findViewById(R.id.tv_msg_header);
		emptyIcon = (ImageView) v.findViewById(R.id.iv_msg_footer);
		photoView = (CircleImageView) v.findViewById(R.id.iv_photo);
		progressView = (TellPatientConditionProgress) v.findViewById(R.id.pb_progress);
		progressViewS = (TellPatientConditionProgress) v.findViewById(R.id.pb_progress_s);
		playButton = (ImageView) v.findViewById(R.id.tb_play);
		playButtonS = (ImageView) v.findViewById(R.id.tb_play_s);
		durationText = (TextView) v.findViewById(R.id.tv_play_time);
		durationTextS = (TextView) v.findViewById(R.id.tv_play_time_s);
		avatarView = (ImageView) v.findViewById(R.id.iv_doctor_portrait);
		bottomIcon = (ImageView) v.findViewById(R.id.iv_play_btn);
		bottomIcon.setVisibility(View.GONE);
		extraIcon = (ImageView) v.findViewById(R.id.iv_location_mark);
		hospitalText = (TextView) v.findViewById(R.id.tv_hospital);
		doctorInfoLayout = (LinearLayout) v.findViewById(R.id.vs_order_status_bar_doc_info);
		titleText2 = (TextView) v.findViewById(R.id.tv_doctor_title);
		departmentText = (TextView) v.findViewById(R.id.tv_doctor_department);
		cityText = (TextView) v.findViewById(R.id.tv_city);
		extraText = (TextView) v.findViewById(R.id.tv_face_to_face_btn);
		extraText.setVisibility(View.GONE);
		nameText = (TextView) v.findViewById(R.id.tv_doctor_name);
		needPriceText = (TextView) v.findViewById(R.id.tv_need_price);
		serviceNameText = (TextView) v.findViewById(R.id.tv_service_name);
		preferentialLayout = (RelativeLayout) v.findViewById(R.id.rl_preferential2);
		preferentialNameText = (TextView) v.findViewById(R.id.tv_preferential_name);
		preferentialPriceText = (TextView) v.findViewById(R.id.tv_preferential_price);
		resultText = (TextView) v.findViewById(R.id.tv_result);
		payButton = (Button) v.findViewById(R.id.btn_pay);
		preferLayout = (LinearLayout) v.findViewById(R.id.ll_prefer);
		discountsNameText = (TextView) v.findViewById(R.id.tv_discounts_name);
		reduceNameText = (TextView) v.findViewById(R.id.tv_reduce_name);
		reduceDescText = (TextView) v.findViewById(R.id.tv_reduce_desc);
		discountsDescText = (TextView) v.findViewById(R.id.tv_discounts_desc);
		bottomLayout = (LinearLayout) v.findViewById(R.id.ll_referral_head_info);
		couponLayout = (RelativeLayout) v.findViewById(R.id.rl_coupon);
		couponNameText = (TextView) v.findViewById(R.id.tv_coupon_name);
		arrowIcon = (ImageView) v.findViewById(R.id.iv_arrow);
		priceText = (TextView) v.findViewById(R.id.tv_price);

		couponLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCouponList();
			}
		});
		reduceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onReduceClick();
			}
		});
		discountsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDiscountsClick();
			}
		});
		photoView.setOnClickListener(PayPhotoPreviewClickListener.create(this));
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlay();
			}
		});
		playButtonS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlaySecond();
			}
		});
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPayClick();
			}
		});

		// Status 4 shows confirm with no countdown. Status 0 starts a countdown from
		// payResp.getCountDown() that reports to countDownHandler. Status 5 shows the paying text
		// and blocks clicks, and onPayClick also returns early for it.
		if (orderStatus == 4) {
			payButton.setText(getString(R.string.affirm));
			countDownText.setVisibility(View.GONE);
		} else if (orderStatus == 0) {
			countDownText.setVisibility(View.VISIBLE);
			payButton.setText(getString(R.string.goto_pay));
			countingDown = true;
			countDownHelper = new DateUtils();
			countDownHelper.showCountdown(countDownText, payResp.getCountDown(), countDownHandler, "请于<font color=\"#f04000\"> %1$s </font>内完成支付，过期将取消。");
		} else if (orderStatus == 5) {
			countDownText.setVisibility(View.VISIBLE);
			payButton.setText(getString(R.string.paying));
			payButton.setClickable(false);
			countDownText.setText(AppSettings.getInstance().getKeyValue("FACE_TO_FACE_ORDER_PAY_ING_PAY_TIP"));
		}

		// The pricing path depends on how many offers the order carries: none means coupons only,
		// one means that offer is preselected, and two means both are shown with neither selected.
		if (payResp != null && payResp.getOrder() != null) {
			List<PreferentialBean> discount = payResp.getOrder().getDiscountList();
			OrderCouponsVo couponsVo = payResp.getOrder().getOrderCouponsVo();
			if (discount == null || discount.size() == 0) {
				discountsLayout.setVisibility(View.GONE);
				reduceLayout.setVisibility(View.GONE);
				// Status 4, and status 0 for a new referral, get a selectable coupon list. Every
				// other case applies the first coupon as fixed.
				if (orderStatus == 4) {
					applyEnableCoupons(couponsVo, payResp.getOrder().getNeedPrice());
				} else if (orderStatus == 0) {
					if (isNewReferral) {
						applyEnableCoupons(couponsVo, payResp.getOrder().getNeedPrice());
					} else {
						applyCoupons(couponsVo, payResp.getOrder().getNeedPrice());
					}
				} else {
					applyCoupons(couponsVo, payResp.getOrder().getNeedPrice());
				}
			} else if (discount.size() == 1) {
				PreferentialBean preferential = discount.get(0);
				if (preferential.getType() == 1) {
					reducePreferential = preferential;
					discountsLayout.setVisibility(View.GONE);
					reduceNameText.setText(preferential.getDisplayName());
					reduceDescText.setText(preferential.getDescription());
					// performClick runs onReduceClick synchronously, which selects the offer when
					// hasSelected is false on arrival. The next line leaves it marked selected
					// either way. At status 0 the row also becomes unclickable right away.
					reduceLayout.performClick();
					reducePreferential.hasSelected = true;
				} else if (preferential.getType() == 2) {
					discountPreferential = preferential;
					reduceLayout.setVisibility(View.GONE);
					discountsNameText.setText(preferential.getDisplayName());
					discountsDescText.setText(preferential.getDescription());
					// Same as the reduce case: the click selects the discount at price need × rule
					// paid, and at status 0 it locks the row.
					discountsLayout.performClick();
					discountPreferential.hasSelected = true;
				}
			} else if (discount.size() == 2) {
				// Starts from the full need price with no offer chosen; the loop only fills the
				// row texts, so the user has to tap a row to apply it.
				resetPreferential();
				for (PreferentialBean preferential : discount) {
					if (preferential.getType() == 1) {
						reducePreferential = preferential;
						reduceNameText.setText(preferential.getDisplayName());
						reduceDescText.setText(preferential.getDescription());
					} else if (preferential.getType() == 2) {
						discountPreferential = preferential;
						discountsNameText.setText(preferential.getDisplayName());
						discountsDescText.setText(preferential.getDescription());
					}
				}
			}
		}

		// Without a service item the doctor header is shown. With one, the doctor fields and offer
		// rows are hidden and the service header and coupon area are used.
		if (serviceItem == null) {
			showDoctor();
			extraLayout.setVisibility(View.GONE);
		} else {
			doctorInfoLayout.setVisibility(View.GONE);
			bottomIcon.setVisibility(View.GONE);
			cityText.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			extraIcon.setVisibility(View.GONE);
			extraText.setVisibility(View.GONE);
			departmentText.setVisibility(View.GONE);
			countDownText.setVisibility(orderStatus == 4 ? View.GONE : View.VISIBLE);
			preferLayout.setVisibility(View.VISIBLE);
			discountsLayout.setVisibility(View.GONE);
			reduceLayout.setVisibility(View.GONE);
			extraLayout.setVisibility(View.VISIBLE);
			showServiceItem(serviceItem);
			// Status 4 gets a selectable list and status 0 gets the first coupon fixed. Other
			// statuses make no coupon call and keep only the texts set below.
			if (orderStatus == 4) {
				applyEnableCoupons(serviceItem.orderCouponsVo, serviceItem.newPrice);
			} else {
				if (orderStatus == 0) {
					applyCoupons(serviceItem.orderCouponsVo, serviceItem.newPrice);
				}
			}

			// Runs after the coupon helpers, replacing their diag_pay formatted text with the bare
			// formatted newPrice.
			needPriceText.setText(StringUtils.formatPrice(serviceItem.newPrice));
			serviceNameText.setText(String.format(getString(R.string.service_type_pay_name), serviceItem.name));
		}

		if (isReferral) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * Once the handler has fired, every later resume tells the activity about the timeout again,
	 * because needRefresh is never reset.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshActivityIfNeeded(needRefresh);
	}

	/**
	 * Request code 10 is the one used by openCouponList. data must carry a FromCouponEnableBean
	 * under "intent_data". Type 2 clears the coupon and restores the full price, type 3 applies
	 * the returned coupon, and other types change nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 10:
				FromCouponEnableBean fromCouponEnableBean = data.getParcelableExtra("intent_data");
				switch (fromCouponEnableBean.getType()) {
					case 2:
						selectedCoupon = null;
						couponNameText.setText(String.format(ResourceUtils.getStringById(R.string.enable_coupon_count), enableCouponCount));
						arrowIcon.setVisibility(View.VISIBLE);
						priceText.setVisibility(View.GONE);
						// The base price is serviceItem.newPrice for a service item, otherwise the
						// order's need price.
						showNeedPrice(serviceItem == null ? payResp.getOrder().getNeedPrice() : serviceItem.newPrice);
						break;
					case 3:
						selectedCoupon = fromCouponEnableBean.getOrderCouponInfos();
						showCouponPrice(fromCouponEnableBean.getOrderCouponInfos(), serviceItem == null ? payResp.getOrder().getNeedPrice() : serviceItem.newPrice);
						arrowIcon.setVisibility(View.VISIBLE);
						priceText.setVisibility(View.VISIBLE);
						break;
				}
				break;

			default:
				break;
		}

	}

	/**
	 * Passes the current coupon id (-1 when none), the enabled count and the list kept by
	 * applyEnableCoupons; the choice returns with request code 10.
	 */
	final void openCouponList() {
		Intent intent = new Intent();

		ToCouponEnableBean toCouponEnableBean = new ToCouponEnableBean();
		toCouponEnableBean.setId(selectedCoupon ==
				null ? -1 : selectedCoupon.getCouponDetails().getId());
		toCouponEnableBean.setEnableCount(enableCouponCount);
		toCouponEnableBean.setArrays(orderCouponList);
		intent.putExtra("intent_data", toCouponEnableBean);
		UrlRouter.create(getActivity())
				.setRequestCode(10)
				.allowExternal()
				.openWithIntent("eku_activity://android_user/mycoupon", intent);
	}


	/**
	 * Toggles the reduce offer. Deselecting restores the full price; selecting applies its rule as
	 * type 1 and highlights only this row. Either way the discount offer is marked unselected, so
	 * at most one offer is marked. reducePreferential must be set, which holds whenever the reduce
	 * row is visible.
	 */
	final void onReduceClick() {
		boolean hasSelected = reducePreferential.hasSelected;
		if (hasSelected) {
			reduceSelectIcon.setBackgroundResource(R.drawable.option_btn_nor);
			resetPreferential();
		} else {
			selectPreferential(1, reducePreferential.getDiscountRule(), reducePreferential.getDisplayName());
			reduceSelectIcon.setBackgroundResource(R.drawable.option_btn_hl);
			discountsSelectIcon.setBackgroundResource(R.drawable.option_btn_nor);
		}

		if (discountPreferential != null) discountPreferential.hasSelected = false;
		reducePreferential.hasSelected = !hasSelected;

		if (countingDown) {
			reduceLayout.setClickable(false);
		}
	}

	/**
	 * Mirror of onReduceClick for the discount offer (type 2), clearing the reduce offer's
	 * selected flag.
	 */
	final void onDiscountsClick() {
		boolean hasSelected = discountPreferential.hasSelected;
		if (hasSelected) {
			discountsSelectIcon.setBackgroundResource(R.drawable.option_btn_nor);
			resetPreferential();
		} else {
			selectPreferential(2, discountPreferential.getDiscountRule(), discountPreferential.getDisplayName());
			reduceSelectIcon.setBackgroundResource(R.drawable.option_btn_nor);
			discountsSelectIcon.setBackgroundResource(R.drawable.option_btn_hl);
		}

		if (reducePreferential != null) reducePreferential.hasSelected = false;
		discountPreferential.hasSelected = !hasSelected;

		if (countingDown) {
			discountsLayout.setClickable(false);
		}
	}

	/**
	 * Status 5 ignores the tap. Status 0 pays an existing order; status 4 pays an order created
	 * earlier or creates one first.
	 */
	final void onPayClick() {
		if (orderStatus == 5) {
			return;
		}

		if (orderStatus == 0) {
			ClickEventUtils.onEventById(28);
			// A true value under "<diagnoseId>1" in the user's "pay" store shows the double-pay
			// toast and stops before any request.
			if (PrefsStore.getInstance().useStore("pay" + AppSettings.getInstance().getUserId()).getBoolean(diagnoseId + "1")) {
				ToastUtils.showToast(getString(R.string.double_pay));
				return;
			}

			if (isNewReferral) {
				showLoading();
				Map<String, String> param = new HashMap<>();
				// -1 is sent when no coupon is selected.
				param.put("couponId", String.valueOf(selectedCoupon == null ? -1 : selectedCoupon.getCouponDetails().getId()));
				param.put("orderId", String.valueOf(diagnoseId));
				// A new referral binds the chosen coupon to the order before payment. On success
				// onPayFinished dismisses loading and then opens payment. On failure loading is
				// dismissed and a server error shows its message.
				HttpClient2.getInstance().observeJson(getActivity(), "/coupon/bind_order.json", param).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(result -> onPayFinished(), PayErrorAction.create(this));
				return;
			}
			goToPayment();
		} else if (orderStatus == 4) {
			ClickEventUtils.onEventById(57);
			// Once an order exists from an earlier submission, a positive amount opens payment and
			// a zero amount is paid from the account with the notify flag set.
			if (diagnoseCreated) {
				if (payAmount > 0) {//支付
					goToPayment();
				} else {
					payByAccount(true);
				}
			} else {
				if (isReferral) {
					// Without referralMessage nothing is submitted. Otherwise the result arrives
					// in showAddResult, or in showError on failure.
					if (referralMessage != null) {
						AddReferralParameter parameter = new AddReferralParameter();
						parameter.did = referralMessage.doctorId;
						parameter.oldOrderId = referralMessage.oldOrderId;
						parameter.messageId = referralMessage.getId();

						if (selectedPreferentialType != 0) {
							if (selectedPreferentialType == 1) {
								parameter.discountId = reducePreferential.getId();
							} else if (selectedPreferentialType == 2) {
								parameter.discountId = discountPreferential.getId();
							}
						}

						if (selectedCoupon != null) {
							parameter.couponId = selectedCoupon.getCouponDetails().getId();
						}

						// The share flag is set only when the button reads confirm and offer type
						// 3 is active.
						if (payButton.getText().toString().equals(getString(R.string.affirm)) && selectedPreferentialType == 3) {
							parameter.isShare = true;
						}

						referralPresenter.submitReferral(getActivity(), parameter);
					}

				} else {
					Map<String, String> params = new HashMap<String, String>();
					// Stored by another screen and reset to 0 by onOrderSubmitted once an order is
					// created.
					int sourceType = PrefsStore.getInstance().useStore("face_to_face_referral" +
							AppSettings.getInstance().getUserId())
							.getInt("face_to_face_referral");
					Object[] files = null;
					needSplitBroadcast = false;

					// Media are collected and diagnoseInfo is serialized into filesMemo unless
					// sourceType is 6 and diagnoseInfo already has a positive id. In that case no
					// files are uploaded and needSplitBroadcast stays false.
					if (sourceType != 6 || diagnoseInfo == null || diagnoseInfo.getId() <= 0) {
						MessageCollection msgCollection = new MessageCollection();
						msgCollection.addCollection(diagnoseInfo.getMsgs());
						// The returned array holds File[] at index 0 and String[] at index 1,
						// matching the casts in the submit call. The messages are then replaced
						// with the collection's result before serialization.
						files = TellPatientConditionActivity.collectMediaFiles(msgCollection);
						diagnoseInfo.setMsgs(msgCollection.getCollection());
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("diagnoseInfo", diagnoseInfo);
						// DisableCircularReferenceDetect makes fastjson write repeated objects in
						// full instead of as "$ref" references.
						params.put("filesMemo", JSONObject.toJSONString(map, SerializerFeature.DisableCircularReferenceDetect));

						if (serviceItem != null) {
							needSplitBroadcast = true;
						}
					}

					if (selectedPreferentialType != 0) {
						if (selectedPreferentialType == 1) {
							params.put("discountId", String.valueOf(reducePreferential.getId()));
						} else if (selectedPreferentialType == 2) {
							params.put("discountId", String.valueOf(discountPreferential.getId()));
						}
					}

					if (selectedCoupon != null) {
						params.put("couponId", String.valueOf(selectedCoupon.getCouponDetails().getId()));
					}

					if (payButton.getText().toString().equals(getString(R.string.affirm)) && selectedPreferentialType == 3) {
						params.put("isShare", "true");
					}

					// Each optional value below is added only when positive, so the -1 values set
					// by onOrderSubmitted leave the source fields out of later orders.
					if (reviewBackType > 0) {
						params.put("reviewBackType", String.valueOf(reviewBackType));
					}

					if (AppConstants.getInstance().orderSourceType > 0) {
						params.put("orderSourceType", String.valueOf(AppConstants.getInstance().orderSourceType));
					}

					if (AppConstants.getInstance().orderSourceBusinessType > 0) {
						params.put("orderSourceBusinessType", String.valueOf(AppConstants.getInstance().orderSourceBusinessType));
					}

					if (AppConstants.getInstance().sourceOrderId > 0) {
						params.put("sourceOrderId", String.valueOf(AppConstants.getInstance().sourceOrderId));
					}

					if (sourceType > 0) {
						params.put("sourceType", String.valueOf(sourceType));
					}

					if (diagnoseInfo != null && diagnoseInfo.getId() > 0) {
						params.put("oldOrderId", String.valueOf(diagnoseInfo.getId()));
					}

					if (doctor != null) {
						params.put("did", String.valueOf(doctor.getId()));
					}

					if (couponDetailsId > 0) {
						params.put("couponDetailsId", String.valueOf(couponDetailsId));
					}

					if (serviceItem != null) {
						params.put("priceConfigId", String.valueOf(serviceItem.priceConfigId));
						params.put("timePriceConfigId", String.valueOf(serviceItem.timePriceConfigId));
						params.put("subgroupId", String.valueOf(subgroupId));
					}

					// When no media were collected both arrays are null. The callback holds this
					// fragment.
					new OrderSubmitter().submitOrder(getActivity(), params, files == null ? null : (File[]) files[0], files ==
							null ? null : (String[]) files[1], new DiagnosisPayCallback(this));
				}
			}
		}
	}

	/**
	 * Dropping pending handler messages stops a timeout from reaching the activity after the
	 * fragment is destroyed; the presenter is ended and the countdown stopped.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		countDownHandler.removeCallbacksAndMessages(null);
		referralPresenter.onAddEnd();
		HttpClient2.getInstance().init(getActivity());
		if (countDownHelper != null) {
			countDownHelper.cancelCountdown();
		}
	}

	/**
	 * Success path of the coupon binding: loading is hidden before payment opens, and goToPayment
	 * finishes the activity.
	 */
	final void onPayFinished() {
		dismissLoading();
		goToPayment();
	}

	/**
	 * Sent through LocalBroadcastManager, so only receivers in this process see it.
	 */
	static void sendSplitOrderCreatedBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.calrevan.client.ui.SPLIT_ORDER_CREATED");
		LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
	}

	/**
	 * Moves recorded media from MD5_DIR into RES_DIR/<id>/, keeping the same relative file names.
	 * When imageAudioMessage is set, both its audio and its image are moved. Otherwise only
	 * audioMessage's audio is moved.
	 */
	void moveRecordingFiles(long id) {
		// imageAudioMessage takes precedence. Without it, audioMessage must not be null. Message
		// paths are appended directly to MD5_DIR and reused as names under RES_DIR/<id>.
		if (imageAudioMessage != null) {
			File audio = new File(StoragePaths.MD5_DIR + imageAudioMessage.getAudioPath());
			FileUtil.ensureDirectory(StoragePaths.RES_DIR + id + File.separator);
			audio.renameTo(new File(StoragePaths.RES_DIR + id + File.separator, imageAudioMessage.getAudioPath()));

			File image = new File(StoragePaths.MD5_DIR + imageAudioMessage.getImgPath());
			FileUtil.ensureDirectory(StoragePaths.RES_DIR + id + File.separator);
			image.renameTo(new File(StoragePaths.RES_DIR + id + File.separator, imageAudioMessage.getImgPath()));
		} else {
			File audio = new File(StoragePaths.MD5_DIR + audioMessage.getAudioPath());
			FileUtil.ensureDirectory(StoragePaths.RES_DIR + id + File.separator);
			audio.renameTo(new File(StoragePaths.RES_DIR + id + File.separator, audioMessage.getAudioPath()));
		}
	}

	/**
	 * Local broadcast telling in-process listeners to reload diagnosis data after an order is
	 * created.
	 */
	static void sendDiagnoseRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.calrevan.client.action.getdiagnose");
		LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
	}

	/**
	 * Pays a zero-amount order from the account. CounterStats fields carry the values: id is the
	 * order, level is 6 for a service item or 1 otherwise, type is the offer id and updatedAt is
	 * the coupon id. Example: a service-item order with discount id 7 and no coupon posts orderId,
	 * type=6 and discountId=7. needSend and stats go to OrderCreateCallback.
	 */
	private void payByAccount(boolean needSend) {
		CounterStats stats = new CounterStats();
		stats.id = diagnoseId;
		stats.level = serviceItem != null ? 6 : 1;

		if (selectedPreferentialType == 1) {
			stats.type = reducePreferential.getId();
		} else if (selectedPreferentialType == 2) {
			stats.type = discountPreferential.getId();
		}

		if (selectedCoupon != null) {
			stats.updatedAt = selectedCoupon.getCouponDetails().getId();
		}
		stats.ratio = payAmount;

		FragmentActivity context = getActivity();
		Map<String, String> params = new HashMap<>();
		params.put("orderId", String.valueOf(stats.id));
		params.put("type", String.valueOf(stats.level));

		if (stats.type > 0) {
			params.put("discountId", String.valueOf(stats.type));
		}
		if (stats.updatedAt > 0) {
			params.put("couponId", String.valueOf(stats.updatedAt));
		}

		HttpClient2.getInstance().post(context, "/account_rmb/pay/pay_order.json", params, new OrderCreateCallback(this, needSend, stats));
	}

	/**
	 * Stores the payment deadline and opens the payment route with the order id, amount, order
	 * type (6 for a service item, else 1) and any offer or coupon id, then finishes the host
	 * activity, so it must be attached.
	 */
	final void goToPayment() {
		// Status 0 captures the remaining time and stops the helper. When no helper exists,
		// countDownMillis keeps the server value set after order creation.
		if (countDownHelper != null) {
			countDownMillis = countDownHelper.getRemainingMillis();
			countDownHelper.cancelCountdown();
		}

		Intent intent = new Intent();
		// FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from being called on the activity
		// being left.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtra("order_id", diagnoseId);
		intent.putExtra("mMoney", payAmount);
		if (serviceItem == null) {
			intent.putExtra("order_type", 1);
		} else {
			intent.putExtra("order_type", 6);
		}
		// Saved as an absolute deadline: remaining 300000 ms at time T is stored as T + 300000.
		PrefsStore.getInstance().useStore("pay" + AppSettings.getInstance().getUserId()).putLong("countdown", countDownMillis + System.currentTimeMillis());

		if (selectedPreferentialType == 1) {
			intent.putExtra("preferential_id", reducePreferential.getId());
		} else if (selectedPreferentialType == 2) {
			intent.putExtra("preferential_id", discountPreferential.getId());
		}

		if (selectedCoupon != null) {
			intent.putExtra("coupon_id", selectedCoupon.getCouponDetails().getId());
		}

		UrlRouter.create(getActivity())
				.allowExternal()
				.openWithIntent(RouteUrls.payUrl, intent);
		getActivity().finish();
	}

	/**
	 * pay is the offer amount shown, and the charge is price − pay. For type 1 with rule role 1,
	 * price 100 and rule 20: pay 20, charge 80. For another role: pay 80, charge 20. For type 2
	 * with rule 0.8: pay 20, charge 80. Type 3 gives a charge of 0, and type 0 hides the offer
	 * line and charges the full price.
	 */
	private void selectPreferential(int type, double rule, String name) {
		selectedPreferentialType = type;
		preferentialNameText.setText(name);
		preferentialLayout.setVisibility(View.VISIBLE);

		double price = payResp.getOrder().getNeedPrice();
		double pay = 0;
		if (type == 1) {
			if (reducePreferential.getDiscountRuleRole() == 1) {
				pay = rule;
			} else {
				pay = price - rule;
			}
		} else if (type == 2) {
			pay = price - price * rule;
		} else if (type == 3) {
			pay = price;
		} else if (type == 0) {
			preferentialLayout.setVisibility(View.GONE);
		}

		preferentialPriceText.setText(String.format(getString(R.string.diag_count_pay), StringUtils.formatPrice(pay)));
		needPriceText.setText(String.format(getString(R.string.diag_pay), StringUtils.formatPrice(price)));
		resultText.setText(String.format(getString(R.string.diag_pay_total), StringUtils.formatPrice(price - pay)));

		// When the whole price is covered the button switches to confirm; no branch here switches
		// it back.
		if (pay == price) {
			payButton.setText(getString(R.string.affirm));
		}
		payAmount = price - pay;
	}

	/**
	 * 有优惠券
	 */
	private void applyCoupons(OrderCouponsVo couponsVo, double needPrice) {
		// The first coupon is fixed: the row is disabled and the arrow hidden. With no coupons the
		// whole offer area is hidden and the full price is charged. orderCouponList and
		// enableCouponCount are left unchanged.
		boolean isEnable = couponsVo != null && couponsVo.getOrderCouponInfos() != null && couponsVo.getOrderCouponInfos().size() != 0;
		if (isEnable) {
			selectedCoupon = couponsVo.getOrderCouponInfos().get(0);
			showCouponPrice(selectedCoupon, needPrice);
			couponLayout.setEnabled(false);
			arrowIcon.setVisibility(View.GONE);
			priceText.setVisibility(View.VISIBLE);
		} else {
			preferLayout.setVisibility(View.GONE);
			showNeedPrice(needPrice);
		}
	}

	/**
	 * 有优惠券
	 */
	private void applyEnableCoupons(OrderCouponsVo couponsVo, double needPrice) {
		// A null vo counts as zero. A positive total relies on getOrderCouponInfos holding at
		// least one entry, because the first one is preselected and kept for the list screen.
		enableCouponCount = couponsVo == null ? 0 : couponsVo.getEnableTotal();
		if (enableCouponCount == 0) {
			preferLayout.setVisibility(View.VISIBLE);
			couponNameText.setText(ResourceUtils.getStringById(R.string.no_enable_coupon));
			couponLayout.setEnabled(false);
			arrowIcon.setVisibility(View.GONE);
			priceText.setVisibility(View.GONE);
			showNeedPrice(needPrice);
		} else {
			orderCouponList = couponsVo.getOrderCouponInfos();
			selectedCoupon = couponsVo.getOrderCouponInfos().get(0);
			showCouponPrice(selectedCoupon, needPrice);
			arrowIcon.setVisibility(View.VISIBLE);
			priceText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 使用优惠券
	 */
	private void showCouponPrice(OrderCouponInfos coupon, double needPrice) {
		// The charge comes from the coupon's own total, and needPrice is only displayed. Example:
		// needPrice 100, couponMoney 30, totalMoney 70 shows 100 as the price, 30 as the coupon
		// amount, 70 as the total, and sets payAmount to 70.
		preferentialLayout.setVisibility(View.VISIBLE);
		preferentialNameText.setVisibility(View.VISIBLE);
		preferentialPriceText.setVisibility(View.VISIBLE);

		needPriceText.setText(String.format(getString(R.string.diag_pay), StringUtils.formatPrice(needPrice)));
		couponNameText.setText(ResourceUtils.getStringById(R.string.coupon_name));
		priceText.setText(StringUtils.formatPrice(coupon.getCouponMoney()));
		preferentialNameText.setText(ResourceUtils.getStringById(R.string.coupon_desc));
		preferentialPriceText.setText(String.format(getString(R.string.discount_price), StringUtils.formatPrice(coupon.getCouponMoney())));
		resultText.setText(String.format(getString(R.string.diag_pay_total), StringUtils.formatPrice(coupon.getTotalMoney())));
		payAmount = coupon.getTotalMoney();
	}

	/**
	 * Clears any offer. The amount reverts to the order's full need price and, outside statuses 0
	 * and 5, the button reads confirm.
	 */
	private void resetPreferential() {
		// selectedCoupon and the hasSelected flags are not touched here; the click handlers update
		// the flags themselves.
		selectedPreferentialType = 0;
		preferentialLayout.setVisibility(View.GONE);
		needPriceText.setText(String.format(getString(R.string.diag_pay), StringUtils.formatPrice(payResp.getOrder().getNeedPrice())));
		resultText.setText(String.format(getString(R.string.diag_pay_total), StringUtils.formatPrice(payResp.getOrder().getNeedPrice())));
		payAmount = payResp.getOrder().getNeedPrice();
		if (orderStatus != 0 && orderStatus != 5) {
			payButton.setText(getString(R.string.affirm));
		}
	}

	/**
	 * Used when neither an offer nor a coupon applies, so the charge equals needPrice and the
	 * offer line is hidden.
	 */
	private void showNeedPrice(double needPrice) {
		this.payAmount = needPrice;
		preferentialLayout.setVisibility(View.GONE);
		needPriceText.setText(String.format(getString(R.string.diag_pay), StringUtils.formatPrice(needPrice)));
		resultText.setText(String.format(getString(R.string.diag_pay_total), StringUtils.formatPrice(needPrice)));
	}

	/**
	 * Casts the host to PreDiagnosisPayActivity, as showLoading and dismissLoading also do.
	 */
	private void refreshActivityIfNeeded(boolean need) {
		if (need) {
			((PreDiagnosisPayActivity) getActivity()).onPayTimeout();
		}
	}


	@Override
	public final void showLoading() {
		((PreDiagnosisPayActivity) getActivity()).showProgress();
	}

	@Override
	public final void openIntent(Intent data) {

	}


	/**
	 * Presenter failures are shown as a toast.
	 */
	@Override
	public final void showError(String text) {
		ToastUtils.showToast(text);
	}


	@Override
	public final void dismissLoading() {
		((PreDiagnosisPayActivity) getActivity()).dismissProgress();
	}

	/**
	 * Result of a referral submission. Without "hashMap" nothing changes. Otherwise the new order
	 * replaces diagnoseInfo and diagnoseId, and diagnoseCreated makes the next tap pay instead of
	 * resubmitting.
	 */
	@Override
	public final void showAddResult(JSONObject data) {
		JSONObject jo = data.getJSONObject("hashMap");
		if (jo == null) {
			return;
		}

		countDownMillis = data.getLongValue("countDown");
		diagnoseInfo = JSONObject.parseObject(jo.toJSONString(), DiagnoseInfo.class);
		diagnoseId = diagnoseInfo.getId();

		diagnoseCreated = true;

		sendDiagnoseRefreshBroadcast();

		// A zero amount is paid from the account without the notify flag. onPayClick writes
		// needSplitBroadcast only in its non-referral branch, so the choice below depends on that
		// earlier write.
		if (payAmount == 0) {
			payByAccount(false);
		} else {
			if (needSplitBroadcast) {
				sendSplitOrderCreatedBroadcast();
			} else {
				ActivityStack.finishByClass(SelectPrediagnosisServiceActivity.class);
			}

			goToPayment();
		}
	}

	/**
	 * Handles the response of a newly submitted order.
	 */
	static void onOrderSubmitted(DiagnosisPayFragment fragment, JSONObject data) {
		JSONObject jo = data.getJSONObject("hashMap");
		if (jo == null) {
			return;
		}

		// A draft is deleted only when the order came from a draft.
		if (fragment.diagnoseInfo.isWhetherDraftOrder()) {
			OrderMessageStore.deleteDraftOrder();
			OrderMessageStore.deleteDraftMessage();
		}

		fragment.countDownMillis = data.getLongValue("countDown");
		DiagnoseInfo info = JSONObject.parseObject(jo.toJSONString(), DiagnoseInfo.class);
		// The parsed response takes the locally held messages, so the media list stays available
		// for moveRecordingFiles and later screens.
		info.setMsgs(fragment.diagnoseInfo.getMsgs());
		fragment.diagnoseInfo = info;
		fragment.diagnoseId = info.getId();

		fragment.diagnoseCreated = true;

		// Reset to 0 so the next order does not reuse this source type.
		PrefsStore.getInstance().useStore("face_to_face_referral" + AppSettings.getInstance().getUserId()).putInt("face_to_face_referral", 0);

		sendDiagnoseRefreshBroadcast();

		// Set to -1 so the "> 0" checks in onPayClick leave these fields out of the next order.
		AppConstants.getInstance().orderSourceType = -1;
		AppConstants.getInstance().orderSourceBusinessType = -1;
		AppConstants.getInstance().sourceOrderId = -1L;

		ActivityStack.finishByClass(TellPatientConditionActivity.class);

		// Zero amount: paid from the account with the notify flag, and no media are moved.
		// Otherwise recordings move under the new order id before the broadcast or finish, and
		// payment opens.
		if (fragment.payAmount == 0) {
			fragment.payByAccount(true);
		} else {
			fragment.moveRecordingFiles(fragment.diagnoseId);
			if (fragment.needSplitBroadcast) {
				sendSplitOrderCreatedBroadcast();
			} else {
				ActivityStack.finishByClass(SelectPrediagnosisServiceActivity.class);
			}

			fragment.goToPayment();
		}
	}
}
