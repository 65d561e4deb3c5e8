/*
 * Runs the page where the user picks a service type for a pre-diagnosis order. handleIntent reads
 * the audio messages, request parameters and ids from the launching intent and may show a price
 * list passed in; otherwise onStart fetches the list by subgroupId and onResult fills the
 * serviceItems list behind the adapter. openPageType logs the choice and either sends the order
 * request through the view when the item's newPrice is 0 or less, or opens the pay page. onPause
 * schedules a guide that GuideMessageCallback shows and GuideCountCallback counts, and onDestroy
 * releases the view, context and handler.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.SelectServiceItem;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.utils.AudioFileUtils;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.api.ClickLogger;
import com.calrevan.prediagnosis.home.activity.SelectPrediagnosisServiceActivity;
import com.calrevan.prediagnosis.home.adapter.ServiceTypeAdapter;
import com.calrevan.prediagnosis.home.bean.SerializableMap;
import com.calrevan.prediagnosis.home.bean.UserClickLog;
import com.calrevan.prediagnosis.home.presenter.PageActionCallback;
import com.calrevan.prediagnosis.home.view.SelectServiceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择服务页面UI交互实现类
 *
 */
public final class SelectServicePresenter implements PageActionCallback {
	private Context context;
	/**
	 * Package-private so GuideMessageCallback can reach it; set to null in onDestroy, so each use
	 * checks it first.
	 */
	SelectServiceView view;
	private MessageCollection messageCollection;
	/**
	 * Set by handleIntent when the intent already carried a price list, so onStart skips the
	 * fetch; onStop and onDestroy reset it.
	 */
	private boolean requesting = false;
	/**
	 * The same list instance is held by serviceTypeAdapter, so onResult refills it in place
	 * instead of replacing it.
	 */
	private ArrayList<SelectServiceItem> serviceItems;
	private ServiceTypeAdapter serviceTypeAdapter;
	private Map<String, String> params;
	private long subgroupId;
	private long sourceOrderId;
	private int sourceType;
	/**
	 * Per-user store whose name ends with the user id; GuideCountCallback writes the guide count
	 * here.
	 */
	PrefsStore settingsCache;
	private boolean guideShown = false;
	/**
	 * Number of guide showings read from settingsCache; a value below 2 lets onPause schedule the
	 * guide.
	 */
	int guideCount;
	/**
	 * Handler(Callback) binds to the Looper of the thread that builds the presenter, so that
	 * thread must have one.
	 */
	private Handler guideHandler = new Handler(new GuideMessageCallback(this));

	public SelectServicePresenter(Context context, SelectServiceView view) {
		this.context = context;
		this.view = view;
		serviceItems = new ArrayList<SelectServiceItem>();
		serviceTypeAdapter = new ServiceTypeAdapter(context, serviceItems);
		settingsCache = PrefsStore.getInstance().useStore("RMS_SERVICE_TYPE_KEY" + AppSettings.getInstance().getUserId());
		requesting = false;
	}

	@Override
	public final void handleIntent(Intent intent) {
		try {
			messageCollection = (MessageCollection) intent
					.getSerializableExtra(SelectPrediagnosisServiceActivity.EXTRA_AUDIO);
			SerializableMap data = (SerializableMap) intent
					.getSerializableExtra(SelectPrediagnosisServiceActivity.EXTRA_REQUEST_PARAMETER);
			if (data != null) {
				params = data.getMap();
			}
			// Absent extras default to 0, which the later checks treat as not set.
			subgroupId = intent.getLongExtra(SelectPrediagnosisServiceActivity.EXTRA_SUB_GROUP_ID, 0);
			sourceOrderId = intent.getLongExtra(SelectPrediagnosisServiceActivity.EXTRA_OLD_ORDER_ID, 0);
			sourceType = intent.getIntExtra(SelectPrediagnosisServiceActivity.EXTRA_SOURCE_TYPE, 0);

			try {
				// A missing price list makes addAll throw on null; that is swallowed so the page
				// can still fetch the list in onStart.
				final ArrayList<SelectServiceItem> list = (ArrayList<SelectServiceItem>) intent
				.getSerializableExtra(SelectPrediagnosisServiceActivity.EXTRA_PRICE_CONFIG_VO_LIST);
				serviceItems.addAll(list);
			} catch (Throwable ignored) {	}
			
			if (params == null) {
				params = new HashMap<String, String>();
			}

			// Without the audio messages the page cannot go on: the throw lands in the catch
			// below, which toasts and closes the page.
			if (this.messageCollection == null) {
				throw new NullPointerException();
			}
		} catch (Throwable throwable) {
			if (view != null) {
				view.showToast("参数异常！");
				view.closePage();
			}
		}
		// This runs even after the error path; a preloaded list is shown at once and sets
		// requesting so onStart skips the fetch.
		if (serviceItems != null && serviceItems.size() > 0 && view != null) {
			view.showContent();
			view.setServiceAdapter(serviceTypeAdapter);
			requesting = true;
		}
	}

	@Override
	public final void onStart() {
		if (!requesting) {
			// Only subgroupId is sent, as "0" when the intent carried none.
			Map<String, String> params = new HashMap<String, String>();
			params.put("subgroupId", String.valueOf(subgroupId));
			PrediagnosisApi.fetchPubOrderPayInfo(context, params, this);
		}
	}

	@Override
	public final void onResume() {
		if (view != null) {
			view.showLoading();
		}
	}

	@Override
	public final void onResult(int statusCode, JSONObject data) {
		if (statusCode == 0) {
			if (data != null) {
				// A reply without priceConfigVoList keeps the current items but still shows the
				// content.
				JSONArray array = data.getJSONArray("priceConfigVoList");
				if (array != null) {
					serviceItems.clear();
					for (int i = 0; i < array.size(); i++) {
						final SelectServiceItem item = JSON.parseObject(array.getString(i), SelectServiceItem.class);
						serviceItems.add(item);
					}
				}
				if (view != null) {
					view.showContent();
					view.setServiceAdapter(serviceTypeAdapter);
				}
			}
		} else {
			final String msg = data.getString("_msg");
			if (view != null) {
				view.showToast(msg);
			}
		}
	}

	@Override
	public final void showPageError(final String errorMsg) {
		if (view != null) {
			view.showToast(errorMsg);
			// The retry listener calls onStart, which refetches only while requesting is false.
			view.setRetryListener(new RetryClickListener(this));
		}
	}

	@Override
	public final void onPause() {
		// guideShown limits scheduling to once per presenter, however often onPause runs.
		if (!guideShown) {
			guideShown = true;
			// A stored count of 1 schedules the guide after 1000 ms; once shown,
			// GuideCountCallback stores 2 and later presenters schedule nothing.
			guideCount = settingsCache.getInt("RMS_SERVICE_TYPE_GUIDE_NUM");
			if (guideCount < 2 && view != null && guideHandler != null) {
				guideHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	}

	@Override
	public final void openPageType(final Context context, final int selectItemIndex) {
		// Indexes at or past the end of the list are ignored.
		if (serviceItems != null && selectItemIndex < serviceItems.size()) {
			SelectServiceItem item = serviceItems.get(selectItemIndex);
			HashMap<String, String> eventParams = new HashMap<String, String>();
			// Types 1 to 4 name the tracked item; other types send event 54 with empty params.
			switch (item.type) {
				case 1:
					eventParams.put("type", "预诊");
					break;
				case 2:
					eventParams.put("type", "名医快速预诊");
					break;
				case 3:
					eventParams.put("type", "夜间极速预诊(21:00-24:00)");
					break;
				case 4:
					eventParams.put("type", "夜间极速预诊(0:00-6:00)");
					break;
				default:
					break;
			}
			ClickEventUtils.onEvent(54, eventParams);

			UserClickLog clickLog = new UserClickLog();
			clickLog.buttonNo = 3;
			clickLog.timePriceConfigId = item.timePriceConfigId;
			clickLog.priceConfigId = item.priceConfigId;
			ClickLogger.getInstance().reportClick(context, clickLog);
			// Items with newPrice 0 or less send the order request from this page through the
			// view; priced items go to the pay page instead.
			if (item.newPrice <= 0) {
				params.put("priceConfigId", String.valueOf(item.priceConfigId));
				if (item.timePriceConfigId > 0) {
					params.put("timePriceConfigId", String.valueOf(item.timePriceConfigId));
				}
				if (sourceType > 0) {
					params.put("sourceType", String.valueOf(sourceType));
				}
				// Media files are collected only when there is no positive sourceOrderId;
				// otherwise the existing order id is sent instead of files.
				Object[] files = null;
				if (sourceOrderId > 0) {
					params.put("sourceOrderId", String.valueOf(sourceOrderId));
				} else {
					files = AudioFileUtils.collectMediaFiles(messageCollection);
				}
				if (AppConstants.getInstance().orderSourceType > 0) {
					params.put("orderSourceType", String.valueOf(AppConstants.getInstance().orderSourceType));
				}
				if (AppConstants.getInstance().orderSourceBusinessType > 0) {
					params.put("orderSourceBusinessType", String.valueOf(AppConstants.getInstance().orderSourceBusinessType));
				}
				// When the AppConstants sourceOrderId is positive, it overwrites any sourceOrderId put above.
				if (AppConstants.getInstance().sourceOrderId > 0) {
					params.put("sourceOrderId", String.valueOf(AppConstants.getInstance().sourceOrderId));
				}
				// params is the field map, so keys put on an earlier pick, such as
				// timePriceConfigId, stay in it for later picks.
				params.put("couponDetailsId", String.valueOf(item.couponDetailsId));
				if (view != null) {
					view.sendRequest(params, files);
				}
			} else {
				DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
				diagnoseInfo.setCreateTime(System.currentTimeMillis());
				if (sourceOrderId > 0) {
					diagnoseInfo.setId(sourceOrderId);
				}
				diagnoseInfo.setMsgs(messageCollection.getCollection());
				Intent intent = new Intent();
				intent.putExtra("my_diagnose", diagnoseInfo);
				intent.putExtra("status", 4);
				intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_SERVICE_ITEM, item);
				intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_SUB_GROUP_ID, subgroupId);
				if (sourceType > 0) {
					// A positive sourceType is saved per user under face_to_face_referral.
					PrefsStore.getInstance().useStore("face_to_face_referral" + AppSettings.getInstance().getUserId())
					.putInt("face_to_face_referral", sourceType);
				}
				if (view != null) {
					view.openPayPage(intent, item.couponDetailsId);
				}
			}
		}
	}

	@Override
	public final void onStop() {
		// Clearing requesting makes the next onStart fetch the price list again.
		requesting = false;
	}

	@Override
	public final void onDestroy() {
		view = null;
		if (serviceTypeAdapter != null) {
			serviceTypeAdapter.clearContext();
		}

		if (guideHandler != null) {
			// Removing pending messages cancels a guide still waiting out its 1000 ms delay.
			guideHandler.removeCallbacksAndMessages(null);
			guideHandler = null;
		}
		// Dropping the context and view here means any reply arriving after destruction changes
		// nothing on screen.
		context = null;
		requesting = false;
	}
}
