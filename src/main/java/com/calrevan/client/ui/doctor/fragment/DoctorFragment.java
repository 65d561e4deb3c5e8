/*
 * Drives the find-doctor screen: a pull-to-refresh doctor list, a search box whose suggestion list
 * is seeded from per-user history, and a popup with city and department filter lists. onCreateView
 * finds the views, fills the lists in initData, and builds a DoctorListModelImpl around the same
 * doctors and doctorsCache lists the adapter shows. It then wires the listeners and a local
 * broadcast receiver and starts the first load. The model answers through the DoctorView2
 * callbacks here, such as onDoctorsLoaded, onSearchResults and showLoadError, which update those
 * lists and the status overlay. Pending list requests are grouped under refreshContext and
 * loadMoreContext, so each can be cancelled on the next load or in onDestroy.
 */
package com.calrevan.client.ui.doctor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.entity.DataDict;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.doctor.adapter.AllDoctorListAdapter;
import com.calrevan.client.ui.doctor.adapter.DoctorListFiltrateAdapter;
import com.calrevan.client.ui.doctor.adapter.SearchDoctorAdapter;
import com.calrevan.client.ui.doctor.model.DoctorSearchItem;
import com.calrevan.client.ui.doctor.model.DoctorView2;
import com.calrevan.client.ui.doctor.model.source.DoctorListModel;
import com.calrevan.client.ui.doctor.model.source.impl.DoctorListModelImpl;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.utils.ActivityUtil;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.IconCenterEditText;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 找医生
 */
public class DoctorFragment extends BaseFragment implements
		DoctorView2, OnRefreshListener {
	List<Doctor> doctors;
	List<Doctor> doctorsCache;
	List<DoctorSearchItem> searchResults;
	List<DoctorSearchItem> recentSearches;
	List<DataDict> cityDicts, departmentDicts;
	DoctorListFiltrateAdapter cityFilterAdapter, departmentFilterAdapter;
	AllDoctorListAdapter allDoctorAdapter;
	SearchDoctorAdapter searchAdapter;
	CountDownTimer countDownTimer;
	List<String> departmentNames,cityNames;
	DoctorListModel doctorModel;
	boolean hasMore = true;
	String pageMode = "first";
	/**
	 * Default "-1" is the value initData gives the all-cities entry, so the first load starts on
	 * that entry.
	 */
	String cityId = "-1";
	/**
	 * Objects passed as request contexts to ApiClient, kept only so the matching requests can be
	 * cancelled later.
	 */
	private Activity refreshContext;
	Activity loadMoreContext;
	private View rootView;
	PreferenceStore dataCache;

	private TextView titleView;
	private RelativeLayout cityContainer;
	private ImageView newMarkView;
	private TextView cityLabel;
	PopupWindow filterPopup;
	private RelativeLayout cityFilterLayout;
	private RelativeLayout departmentFilterLayout;
	private TextView cityConfirmView;
	private TextView departmentConfirmView;
	private LinearLayout filterResetLayout;
	IconCenterEditText searchEdit;
	TextView searchButton;
	LinearLayout historyContainer;
	LinearLayout filterBar;
	ListView cityFilterList,departmentFilterList;
	ToggleButton cityToggle, departmentToggle;
	RelativeLayout filterContainer;
	private ListView searchListView;
	ListviewStatusView statusView;// 找医生界面的中间状态加载页面
	private BroadcastReceiver refreshReceiver; // 刷新广播
	TextView clearHistoryView;
	PullToRefreshListView refreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 rootView = inflater.inflate(R.layout.layout_find_doctor_page,
				container, false);
		 // 返回按钮隐藏
		findView(R.id.btn_left,rootView).setVisibility(View.GONE);
		// 标题
		titleView = (TextView) findView(R.id.title_name,rootView);
		// 城市菜单
		cityContainer = (RelativeLayout) findView(R.id.ll_city_location,rootView);
		cityLabel = (TextView) findView(R.id.tv_city_location,rootView);
		// 新提醒的图标
		newMarkView = (ImageView) findView(R.id.iv_city_new,rootView);
		// 筛选弹出对话框
		LayoutInflater mInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popview = mInflater.inflate(R.layout.layout_doctor_filtrate, null);
		// Full-screen popup; a background drawable is set and the popup is made focusable before
		// it is ever shown.
		filterPopup = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setFocusable(true);
		// 搜索医生
		filterContainer = (RelativeLayout) findView(R.id.layout_search,rootView);
		searchEdit = (IconCenterEditText) findView(R.id.et_search_doctor,rootView);
		searchEdit.clearFocus();
		searchButton = (TextView) findView(R.id.tv_search,rootView);
		filterBar = (LinearLayout) findView(R.id.layout_filter,rootView);
		cityFilterLayout = (RelativeLayout) findView(R.id.rl_city_layout,rootView);
		departmentFilterLayout = (RelativeLayout) findView(R.id.rl_department_layout,rootView);
		cityToggle = (ToggleButton) findView(R.id.toggle_city_layout,rootView);
		departmentToggle = (ToggleButton) findView(R.id.toggle_department_layout,rootView);
		historyContainer = (LinearLayout) findView(R.id.tv_recent_title,rootView);
		clearHistoryView = (TextView) findView(R.id.tv_clear_history,rootView);
		searchListView = (ListView) findView(R.id.list_search,rootView);
		cityFilterList = (ListView) findView(R.id.city_filter_list,popview);
		departmentFilterList = (ListView) findView(R.id.department_filter_list,popview);
		cityConfirmView = (TextView) findView(R.id.tv_city_sure,popview);
		departmentConfirmView = (TextView) findView(R.id.tv_department_sure,popview);
		filterResetLayout = (LinearLayout) findView(R.id.ll_filtrate_bottom,popview);
		// 下拉刷新列表
		refreshListView = (PullToRefreshListView) findView(R.id.lv_all_doctor,rootView);
		// 全屏加载图标
		statusView = (ListviewStatusView) findView(R.id.status,rootView);
		// initData must run here: it hides clearHistoryView, found just above, and fills the lists
		// that the model and the filter adapters below receive.
		initData();
		titleView.setText(getString(R.string.doctor_recommend));
		cityLabel.setText(getString(R.string.select_city_yi));
		// 监听城市菜单点击
		cityContainer.setOnClickListener(new CityContainerClickListener(this));
		// The model gets the same list instances the fragment and AllDoctorListAdapter use, not
		// copies.
		doctorModel = new DoctorListModelImpl(this, doctors, doctorsCache);
		cityFilterAdapter = new DoctorListFiltrateAdapter(cityNames, "city");
		cityFilterList.setAdapter(cityFilterAdapter);
		departmentFilterAdapter = new DoctorListFiltrateAdapter(
				departmentNames, "department");
		departmentFilterList.setAdapter(departmentFilterAdapter);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		// 软键盘搜索动作监听
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		// 医生搜索按钮点击事件
		searchButton.setOnClickListener(new SearchClickListener(this));
		// 搜索列表项点击事件
		searchListView.setOnItemClickListener(new SearchItemClickListener(this));
		// 搜索列表滑动事件
		searchListView.setOnScrollListener(new SearchScrollListener(this));
		// 重置按钮点击事件监听
		filterResetLayout.setOnClickListener(new FilterResetClickListener(this));
		// 监听筛选弹出窗口关闭事件
		filterPopup.setOnDismissListener(new FilterPopupDismissListener(this));
		// 筛选城市确定按钮点击事件监听
		cityConfirmView.setOnClickListener(new CityConfirmClickListener(this));
		// 筛选科室确定按钮点击事件监听
		departmentConfirmView.setOnClickListener(new DepartmentConfirmClickListener(this));
		// 城市筛选点击事件监听
		cityFilterLayout.setOnClickListener(new CityToggleClickListener(this));
		// 科室筛选点击事件监听
		departmentFilterLayout.setOnClickListener(new DepartmentToggleClickListener(this));
		cityFilterList.setOnItemClickListener(new CityItemClickListener(this));
		departmentFilterList.setOnItemClickListener(new DepartmentItemClickListener(this));
		refreshListView.setOnItemClickListener(new RefreshItemClickListener(this));
		LocalBroadcastManager instance = LocalBroadcastManager
				.getInstance(getActivity());
		// onCreateView can run again for a new view; unregistering the previous receiver first
		// keeps a single registration for the two actions.
		if (refreshReceiver != null) {
			instance.unregisterReceiver(refreshReceiver);
		}
		refreshReceiver = new RefreshBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_doctor_video");
		filter.addAction("location_change");
		instance.registerReceiver(refreshReceiver, filter);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setDrawTopSectionEnabled();
		allDoctorAdapter = new AllDoctorListAdapter(getActivity(), doctors, 2);
		refreshListView.setAdapter(allDoctorAdapter);
		searchAdapter = new SearchDoctorAdapter(getActivity(), searchResults);
		searchListView.setAdapter(searchAdapter);
		// touchListener is a field initialised when the fragment is constructed, so it is already
		// set here.
		statusView.setOnTouchListener(touchListener);
		// The loading overlay stays until onDoctorsLoaded, an empty result or an error replaces
		// it.
		statusView.showLoading(getString(R.string.loading_status_general_text));
		loadDoctors();
		return rootView;
	}

	private void initData() {
		doctors = new ArrayList<>();
		doctorsCache = new ArrayList<>();
		searchResults = new ArrayList<>();
		recentSearches = new ArrayList<>();
		cityDicts = new ArrayList<>();
		departmentDicts = new ArrayList<>();
		departmentNames = new ArrayList<>();
		cityNames = new ArrayList<>();
		// The preference name includes the user id, so each user has their own search history. The
		// stored JSON array fills recentSearches, and the same items are copied into searchResults
		// so the search list first shows history. Nothing is added when parsing yields null.
		dataCache = new PreferenceStore(getActivity(), "common"
				+ AppConfig2.getInstance().getUserId());
		JSONArray array = JSONArray.parseArray(dataCache
				.getString("search_doctor"));
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				DoctorSearchItem temp = array.getObject(i,
						DoctorSearchItem.class);
				recentSearches.add(temp);
			}
			searchResults.addAll(recentSearches);
		}
		if (recentSearches.size() == 0) {
			clearHistoryView.setVisibility(View.GONE);
		}
		// 初始化城市名
		AppConfig2 config = AppConfig2.getInstance();
		// An "all" entry with value "-1" goes to index 0 of both dictionaries, ahead of the
		// configured entries. cityNames and departmentNames are then filled in the same order, so
		// a name's index equals its dictionary entry's index.
		DataDict city = new DataDict();
		city.setDisplayName(getString(R.string.all_city));
		city.setValue("-1");
		cityDicts.add(city);
		cityDicts.addAll((Collection) config.getDicts().get("filter_locate_city"));
		//初始化科室名
		DataDict department = new DataDict();
		department.setDisplayName(getString(R.string.all_department));
		department.setValue("-1");
		departmentDicts.add(department);
		departmentDicts.addAll((Collection) config.getDicts().get("filter_department"));
		if (cityDicts.size() > 0) {
			DataDict temp = null;
			for (int i = 0; i < cityDicts.size(); i++) {
				temp = cityDicts.get(i);
				cityNames.add(temp.getDisplayName());
			}
		}
		if (departmentDicts.size() > 0) {
			DataDict temp = null;
			for (int i = 0; i < departmentDicts.size(); i++) {
				temp = departmentDicts.get(i);
				departmentNames.add(temp.getDisplayName());
			}
		}
	}

	@Override
	public final void loadDoctors() {
		// The cast requires doctorModel to be a DoctorListModelImpl. When the model reports more
		// data, the request goes under loadMoreContext; otherwise it goes under refreshContext. In
		// each branch the previous request of that kind is cancelled and a new Activity object
		// becomes the context for the next one, so only the latest request of each kind can still
		// complete.
		if (ApiClient.isNetworkAvailable(getActivity())) {
			refreshListView.setVisibility(View.VISIBLE);
			if (((DoctorListModelImpl) doctorModel).hasMoreData()) {
				ApiClient.cancelRequests(loadMoreContext);
				loadMoreContext = new Activity();
				doctorModel.requestDoctors(loadMoreContext, pageMode, cityId,
						searchEdit.getText().toString());
			} else {
				ApiClient.cancelRequests(refreshContext);
				if (refreshListView.isRefreshing()) {
					statusView.hideAll();
				}
				refreshContext = new Activity();
				doctorModel.requestDoctors(refreshContext, pageMode, cityId,
						searchEdit.getText().toString());
			}
		} else {
			// Offline: the list is hidden and the retry overlay is shown.
			refreshListView.setVisibility(View.GONE);
			showNetworkError();
		}

	}

	@Override
	public final void loadMoreDoctors() {
		if (ApiClient.isNetworkAvailable(getActivity())) {
			// Uses the hosting activity as the request context, so this request is not among those
			// cancelled in loadDoctors or onDestroy.
			doctorModel.requestMoreDoctors(getActivity(), pageMode, cityId,
					searchEdit.getText().toString());
		} else {
			Toast.makeText(getActivity(), R.string.load_error2,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onDoctorsLoaded(int page,
			ArrayList<Doctor> newDoctors, boolean hasMore) {
		// Page 1 replaces the list and later pages append: ten doctors on page 1, then ten on page
		// 2, leave twenty rows. An empty first page shows the empty view.
		if (page == 1) {
			doctors.clear();
			if (newDoctors.isEmpty()) {
				showEmptyView();
			} else {
				statusView.hideAll();
			}
		}
		setRefreshMode(hasMore);
		doctors.addAll(newDoctors);
		allDoctorAdapter.notifyDataSetChanged();
	}
	@Override
	public final void setCity(String cityId) {
		String cityName = "";
		for (int i = 0; i < cityDicts.size(); i++) {
			// Linear match on the dictionary value; an id with no match leaves the toggle and
			// adapter unchanged. The on and off texts are set too, because a ToggleButton replaces
			// its text with textOn or textOff when its checked state changes.
			if (cityDicts.get(i).getValue().equals(cityId)) {
				cityName = cityDicts.get(i).getDisplayName();
				break;
			}
		}
		if (!StringUtils.isEmpty(cityName)) {
			cityToggle.setText(cityName);
			cityToggle.setTextOff(cityName);
			cityToggle.setTextOn(cityName);
			cityFilterAdapter.setSelectedCity(cityName);
		}
	}

	/**
	 * Footer state is 1 when the model reports more pages and 0 otherwise; finishLoadMore also
	 * sets 0.
	 */
	private void setRefreshMode(boolean hasMore) {
		if (hasMore) {
			refreshListView.setFooterState(1);
		} else {
			refreshListView.setFooterState(0);
		}
	}

	@Override
	public final void showLoadError() {
		// Callbacks can arrive after the fragment is detached, when getActivity returns null and
		// the Toast would have no context.
		if (getActivity() == null) {
			return;
		}
		Toast.makeText(getActivity(), R.string.load_error1, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void showMessage(String message) {
		if (getActivity() == null) {
			return;
		}
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onLoadState(int state) {
		// Only state 1 is handled. It hides the list and shows the retry overlay, as the offline
		// path in loadDoctors does; other states are ignored.
		if (state == 1) {
			refreshListView.setVisibility(View.GONE);
			showNetworkError();
		}
	}

	@Override
	public final void stopRefresh() {
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
	}

	@Override
	public final void finishLoadMore() {
		refreshListView.setFooterState(0);
	}

	@Override
	public final void onSearchResults(
			ArrayList<DoctorSearchItem> results) {
		// Results that arrive after the box has been emptied are dropped, so they do not overwrite
		// what the list then shows.
		if (StringUtils.isEmpty(searchEdit.getText().toString())) {
			return;
		}
		searchResults.clear();
		searchResults.addAll(results);
		searchAdapter.notifyDataSetChanged();
	}

	@Override
	public final void clearSearchResults() {
		searchResults.clear();
		searchAdapter.notifyDataSetChanged();
	}

	private View.OnTouchListener touchListener = new StatusTouchListener(this);

	@Override
	public void onResume() {
		super.onResume();
		// The new-mark icon follows a stored flag under MainEntrance.doctorPointKey, which is
		// false when unset. The cast below requires the fragment to be hosted by MainEntrance.
		if (ActivityUtil.getBoolean(getActivity(),
				MainEntrance.doctorPointKey, false)) {
			newMarkView.setVisibility(View.VISIBLE);
		} else {
			newMarkView.setVisibility(View.GONE);
		}
		((MainEntrance) getActivity()).refreshBadges();
	}

	final void showEmptyView() {
		String message = AppConfig2.getInstance()
				.getLoadErrorMessage();
		statusView.showError(message,
				new LoadErrorClickListener(this));
	}

	private void showNetworkError() {
		statusView.showRetry(new NetworkRetryClickListener(this));
	}

	/**
	 * Copies the follow state onto every loaded doctor whose id matches, then redraws the list
	 * once.
	 */
	public final void updateAttention(Doctor doctor) {
		for (Doctor temp : doctors) {
			if (temp.getId() == doctor.getId()) {
				temp.setAttention(doctor.isAttention());
			}
		}
		allDoctorAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// LocalBroadcastManager is a process-wide singleton, so the application instance reaches
		// the same manager the receiver was registered with through the activity.
		if (refreshReceiver != null) {
			LocalBroadcastManager.getInstance(EkuApplication.instance)
					.unregisterReceiver(refreshReceiver);
		}

		// Both kinds of pending list request are cancelled only while the fragment is still
		// attached.
		if (getActivity() != null) {
			ApiClient.cancelRequests(refreshContext);
			ApiClient.cancelRequests(loadMoreContext);
		}
	}

	// 隐藏软键盘
	static void hideSoftInput(DoctorFragment fragment) {
		// If the activity or its focused view is null, the resulting exception is caught and
		// printed, and nothing is hidden.
		try {
			((InputMethodManager) EkuApplication.instance
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(fragment.getActivity()
							.getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
