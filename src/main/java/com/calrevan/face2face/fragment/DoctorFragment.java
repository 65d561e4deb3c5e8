/*
 * Shows a pull-to-refresh list of doctors that can be narrowed by city, department and date in a
 * filter popup, or by a search keyword with stored history and live suggestions. onCreateView
 * binds the views and runs initData to load the cached history and filter options. It then builds
 * a ListPresenter over the same doctors and attentionDoctors lists the adapter shows, and starts
 * the first load through onRefresh2. Refresh and load-more pass the current filter fields and
 * search text to the presenter. The presenter answers through the DoctorListView callbacks, which
 * edit the shared lists in place and switch the status view between loading, empty, error and
 * hidden. The popup shows one filter panel at a time, kept in step by selectFilter, and a local
 * broadcast receiver registered in onCreateView is removed in onDestroy.
 */
package com.calrevan.face2face.fragment;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.misc.RefreshTabPointsEvent;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.view.IconCenterEditText;
import com.calrevan.face2face.FaceContext;
import com.calrevan.face2face.R;
import com.calrevan.face2face.activity.MyDoctorActivity;
import com.calrevan.face2face.adapter.AllDoctorListAdapter;
import com.calrevan.face2face.adapter.DoctorListFiltrateAdapter;
import com.calrevan.face2face.adapter.SearchDoctorAdapter;
import com.calrevan.face2face.entity.DoctorDepartmentFilterEntity;
import com.calrevan.face2face.holder.SearchKeywordItem;
import com.calrevan.face2face.presenter.ListPresenter;
import com.calrevan.face2face.presenter.DoctorSearchListener;
import com.calrevan.face2face.view.DoctorListView;
import com.calrevan.face2face.widgets.SeconedSelectorWidget.SecondSelector;
import com.calrevan.face2face.widgets.SeconedSelectorWidget.SelectorNode;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.utils.StringUtils;

import eku.framework.rx.RxBus;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves as the presenter's view and as the list's refresh listener, so search results and the
 * list's pull and load-more gestures all arrive at this one object.
 */
public class DoctorFragment extends BaseFragment implements DoctorListView, PullToRefreshListView.RefreshListener {

    /**
     * Kept as a field so the posted runnable can find the guide popup's anchor once the view is
     * attached.
     */
    private View rootView;

    /** 顶部布局 */
    private TextView titleText; //title
    private RelativeLayout rightLayout; //右上角图标
    private TextView rightText; //右上角文字
    private ImageView rightTextPoint; //右上角点


    /**
     * Full-screen popup holding the three filter panels; its content view is inflated separately
     * from rootView.
     */
    PopupWindow filterPopup; //筛选框
    PopupWindow guidePopup; //引导页

    /** 搜索 */
    RelativeLayout searchBar;
    IconCenterEditText searchEdit; //搜索编辑框
    TextView cancelText; //取消搜索
    LinearLayout searchContainer; //搜索历史
    TextView searchHistoryTitle;
    private ListView searchList;
    /** 筛选 */
    LinearLayout filtrateButtons; //筛选 - 标题点击区域

    private RelativeLayout cityBtn;
    private RelativeLayout departmentBtn;
    private RelativeLayout dateBtn;

    TextView cityText; //筛选 - 城市
    TextView departmentText; //筛选 - 科室
    TextView dateText; //筛选 - 时间

    CheckBox cityCheckBox; //弹窗


    CheckBox departmentCheckBox; //弹窗
    CheckBox dateCheckBox; //弹窗
    private ListView cityList; //弹窗

    /**
     * Two-level selectors filled by initDepartmentFilter and initDateFilter; both start at
     * position (0, 0), the "all" entries.
     */
    SecondSelector departmentSelector = null;
    SecondSelector dateSelector = null;

    private RelativeLayout popCityBtn;
    private RelativeLayout popDepartmentBtn;
    private RelativeLayout dateFilterBtnLayout;
    private LinearLayout shadeLayout; //下层阴影

    private Button guideButton; //引导页按钮

    /**
     * Place code of the chosen city; "first" leaves it to the server, which answers with the
     * placeCode it picked.
     */
    String cityValue = "first";

    ListviewStatusView statusView; //页面状态
    PullToRefreshListView refreshListView; //刷新List
    AllDoctorListAdapter doctorAdapter; //全部医生Adapter
    SearchDoctorAdapter searchAdapter; //搜索医生Adapter
    /**
     * Shows cityNames, which has the same order as cities, so a clicked row index also indexes the
     * matching DataDict.
     */
    DoctorListFiltrateAdapter cityAdapter;

    /**
     * "-1" is the all-departments entry, for the department and its sub-department alike.
     */
    String departmentCode = "-1";
    String subDepartmentCode = "-1";
    /**
     * Both start as null and are passed unchanged to searchDoctor and loadMore until a filter
     * listener sets them.
     */
    String dateFilter;
    String departmentFilter;

    /**
     * Shared by reference with ListPresenter and AllDoctorListAdapter, so it is only changed in
     * place with clear and addAll; assigning a new list would cut both off from updates.
     */
    List<Doctor> doctors;
    List<Doctor> attentionDoctors;

    /**
     * Backs searchAdapter: it holds the stored history at start and the server's suggestions while
     * a keyword is typed.
     */
    List<SearchKeywordItem> searchResults;
    /**
     * Loaded from the "search_doctor" entry of dataCache as SearchKeywordItem objects.
     */
    List<SearchKeywordItem> searchHistory;
    /**
     * Index 0 is always the all-cities entry with value "-1"; the rest come from the
     * "filter_locate_city" dictionary.
     */
    List<DataDict> cities;
    List<DoctorDepartmentFilterEntity> departmentFilters;
    List<String> cityNames;
    /**
     * Each entry's element 0 is used as a day label in the date selector.
     */
    List<String[]> dateOptions;
    private BroadcastReceiver localReceiver;
    DoctorSearchListener presenter; //基本Presenter

    /**
     * Per-user store named "common" plus the user id, holding the search history and the first-use
     * guide flag.
     */
    PrefsStore dataCache;

    boolean resetSearch = true;

    /**
     * Pairs of {parent, child} selector positions; (0, 0) matches the setCurrentPosition(0, 0)
     * done when each selector is built.
     */
    int[] departmentPosition = new int[]{0, 0};
    int[] datePosition = new int[]{0, 0};


    CountDownTimer countDownTimer;

    /**
     * Separate request owner objects, one for normal loads and one for screening loads; each is
     * passed to HttpClient2.init before it is replaced, and both are passed again in onDestroy.
     */
    private Activity loginActivity;
    Activity requestActivity;

    String cityCode;
    String keyword;

    /**
     * Builds both popups, binds every view, then calls initData before the presenter and adapters
     * are created, because both are built on the lists initData fills. The first load and the
     * optional guide come last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.all_doctor_fragment, container, false);
        rootView.findViewById(R.id.left_layout).setVisibility(View.GONE);
        //1、初始化顶部布局
        titleText = (TextView) rootView.findViewById(R.id.common_title_name);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.right_layout);
        rightText = (TextView) rootView.findViewById(R.id.right_text);
        rightTextPoint = (ImageView) rootView.findViewById(R.id.right_text_point);

        //2、初始化筛选及引导页布局
        LayoutInflater llInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it becomes a PopupWindow's content, not part of
        // rootView.
        View view = llInflater.inflate(R.layout.doctor_filtrate_popup_layout, null);
        filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, even an empty one, lets the popup close on outside touches and
        // Back; setFocusable lets it take that key input.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setFocusable(true);
        View guideView = llInflater.inflate(R.layout.doctor_fragment_guide_pop_layout, null);
        guidePopup = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        guidePopup.setFocusable(true);


        /** 搜索 */
        searchBar = (RelativeLayout) rootView.findViewById(R.id.ll_search);
        searchEdit = (IconCenterEditText) rootView.findViewById(R.id.et_search);
        // Leaves the search box unfocused when the page opens.
        searchEdit.clearFocus();
        cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);
        /** 筛选 */
        filtrateButtons = (LinearLayout) rootView.findViewById(R.id.ll_filtrate_btn_group);
        cityBtn = (RelativeLayout) rootView.findViewById(R.id.rl_filtrate_city_btn);
        departmentBtn = (RelativeLayout) rootView.findViewById(R.id.rl_filtrate_department_btn);
        dateBtn = (RelativeLayout) rootView.findViewById(R.id.rl_filtrate_date_btn);
        cityText = (TextView) rootView.findViewById(R.id.cb_filtrate_city);
        departmentText = (TextView) rootView.findViewById(R.id.cb_filtrate_department);
        dateText = (TextView) rootView.findViewById(R.id.cb_filtrate_date);
        /** 搜索历史*/
        searchContainer = (LinearLayout) rootView.findViewById(R.id.ll_search_layout);
        searchHistoryTitle = (TextView) rootView.findViewById(R.id.tv_search_history);
        searchList = (ListView) rootView.findViewById(R.id.lv_search_doctor);

        //3、初始化筛选弹窗布局
        cityList = (ListView) view.findViewById(R.id.lv_filtrate_city);
        departmentSelector = (SecondSelector) view.findViewById(R.id.ss_filtrate_department);
        dateSelector = (SecondSelector) view.findViewById(R.id.ss_filtrate_date);
        cityCheckBox = (CheckBox) view.findViewById(R.id.pop_filtrate_city);
        departmentCheckBox = (CheckBox) view.findViewById(R.id.pop_filtrate_department);
        dateCheckBox = (CheckBox) view.findViewById(R.id.pop_filtrate_date);

        popCityBtn = (RelativeLayout) view.findViewById(R.id.pop_filtrate_city_btn);
        popDepartmentBtn = (RelativeLayout) view.findViewById(R.id.pop_filtrate_department_btn);
        dateFilterBtnLayout = (RelativeLayout) view.findViewById(R.id.pop_filtrate_date_btn);
        shadeLayout = (LinearLayout) view.findViewById(R.id.ll_shade);

        //4、初始化引导页按钮
        guideButton = (Button) guideView.findViewById(R.id.btn_doctor_guide); //引导页按钮

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.plv_doctor_list); //全部ListView

        //   获取容错态布局
        statusView = (ListviewStatusView) rootView.findViewById(R.id.lv_status_view);

        // Must run after searchHistoryTitle and both selectors are bound, since it hides the one
        // and fills the others, and before the presenter and adapters, which take its lists.
        initData();
        //设置顶部布局
        rightText.setText(getString(R.string.my_doctor));
        titleText.setText(getString(R.string.doctor));
        rightLayout.setOnClickListener(new DoctorMyDoctorClick(this));

        // The presenter gets the very list objects the adapter shows, so its edits and the
        // adapter's view stay in step.
        presenter = new ListPresenter(this, doctors, attentionDoctors);

        cityAdapter = new DoctorListFiltrateAdapter(cityNames, "city"); //城市数据展示
        cityList.setAdapter(cityAdapter);

        //   设置搜索栏
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        cancelText.setOnClickListener(new ClearSearchClickListener(this));
        searchList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        searchList.setOnScrollListener(new ListScrollListener(this));
        //阴影区域点击消失
        shadeLayout.setOnClickListener(new PopupCloseClickListener(this));
        filterPopup.setOnDismissListener(new FilterPopupDismissListener(this));

        popCityBtn.setOnClickListener(DoctorCityCheckClick.create(this));

        popDepartmentBtn.setOnClickListener(DoctorDepartmentCheckClick.create(this));

        dateFilterBtnLayout.setOnClickListener(DoctorDateCheckClick.create(this));

        cityBtn.setOnClickListener(new DoctorCityDropdownClick(this));
        departmentBtn.setOnClickListener(new DoctorDepartmentDropdownClick(this));
        dateBtn.setOnClickListener(new DoctorDateDropdownClick(this));
        dateSelector.setOnItemListener(new DateFilterListener(this));
        cityList.setOnItemClickListener(new CityItemClickListener(this));
        departmentSelector.setOnItemListener(new DepartmentFilterListener(this));
        refreshListView.setOnItemClickListener(new DoctorItemClickListener(this));
        guideButton.setOnClickListener(new CloseDropdownClickListener(this));
        guidePopup.setOnDismissListener(new FirstUpdateDismissListener(this));

        /**
         * 注册本地广播
         */
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        // The receiver field outlives a recreated view, so an older registration is dropped first;
        // without this the receiver would be registered twice and handle each broadcast twice.
        if (localReceiver != null) {
            manager.unregisterReceiver(localReceiver);
        }
        localReceiver = new DoctorActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Reacts to two local actions: a doctor video refresh and a change of the located city.
        filter.addAction("refresh_doctor_video");
        filter.addAction("location_change"); //定位城市改变
        manager.registerReceiver(localReceiver, filter);


        refreshListView.setOnRefreshListener(this);
        doctorAdapter = new AllDoctorListAdapter(getActivity(), doctors);
        refreshListView.setAdapter(doctorAdapter);

        searchAdapter = new SearchDoctorAdapter(getActivity(), searchResults);
        searchList.setAdapter(searchAdapter);

        // Stays until showDoctors hides it or shows the empty hint, or showPageError shows the
        // network error.
        statusView.showLoading(getString(R.string.loading)); //进入界面加载数据

        // The first load; with no network it hides the list and shows the retry view instead.
        onRefresh2();
        //首次进入时弹出引导页
        if (dataCache.getInt("first_update_login") == 0) {
            // Posted so it shows once the view is in a window: a popup needs its anchor's window token.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    guidePopup.showAsDropDown(rootView.findViewById(R.id.doctor_top_view));
                }
            });
        }

        return rootView;
    }

    private void initData() {
        doctors = new ArrayList<Doctor>();
        attentionDoctors = new ArrayList<Doctor>();
        searchResults = new ArrayList<SearchKeywordItem>();
        searchHistory = new ArrayList<SearchKeywordItem>();
        cities = new ArrayList<DataDict>();
        departmentFilters = new ArrayList<DoctorDepartmentFilterEntity>();
        cityNames = new ArrayList<String>();
        dateOptions = new ArrayList<String[]>();

        // Keyed by user id, so each user on the device has a separate history and guide flag.
        dataCache = PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId());

        JSONArray searchsStr = JSONArray.parseArray(dataCache.getString("search_doctor"));
        if (searchsStr != null) {
            for (int i = 0; i < searchsStr.size(); i++) {
                SearchKeywordItem item = searchsStr.getObject(i, SearchKeywordItem.class);
                searchHistory.add(item);
            }
            // The search list starts out showing history; showSuggestions later replaces it with
            // suggestions.
            searchResults.addAll(searchHistory);
        }
        // Hides the history heading when nothing was stored or parsed.
        if(searchHistory.size() == 0){
            searchHistoryTitle.setVisibility(View.GONE);
        }

        //城市
        AppSettings settings = AppSettings.getInstance();
        // The all-cities entry with value "-1" stays at index 0, so cityNames[i] always matches
        // cities[i].
        DataDict data = new DataDict();
        data.setDisplayName(getString(R.string.doctor_filtrate_options_all_city));
        data.setValue("-1");
        cities.add(data);
        // Adds the dictionary's cities after the all entry, so n cities give n + 1 rows, e.g. 5
        // cities give indexes 0 to 5.
        cities.addAll((Collection) settings.getDataDictMap().get("filter_locate_city"));//城市列表
        //科室
        String deptmnt = AppSettings.getFilterDepartments();
        // Department tree comes from a JSON string in AppSettings, parsed into entities that may
        // carry sub-departments.
        departmentFilters.addAll(JSONArray.parseArray(deptmnt, DoctorDepartmentFilterEntity.class));

        if (cities.size() > 0) {
            for (int i = 0; i < cities.size(); ++i) {
                DataDict cityDict = cities.get(i);
                // Names are added in the same order as cities, keeping index i of both lists in
                // step.
                cityNames.add(cityDict.getDisplayName());

            }
        }

        //时间
        dateOptions = DateUtils.getNextDays();

        // Both selectors are built here from dateOptions and departmentFilters, so those lists
        // must be filled first.
        initDateFilter();  // 初始化时间筛选
        initDepartmentFilter();
    }


    /**
     * Acts as a toggle: when the city panel is already open it collapses every panel and closes
     * the popup, otherwise it switches to the city panel.
     */
    final void onCityCheck() {
        if (cityCheckBox.isChecked()) {
            selectFilter(0);
            filterPopup.dismiss();
        } else {
            selectFilter(1);
        }
    }

    /**
     * Same toggle as onCityCheck, for the department panel.
     */
    final void onDepartmentCheck() {
        if (departmentCheckBox.isChecked()) {
            selectFilter(0);
            filterPopup.dismiss();
        } else {
            selectFilter(2);
        }
    }

    /**
     * Same toggle as onCityCheck, for the date panel.
     */
    final void onDateCheck() {
        if (dateCheckBox.isChecked()) {
            selectFilter(0);
            filterPopup.dismiss();
        } else {
            selectFilter(3);
        }
    }

    /**
     * 弹窗城市,科室,日期选择的改变选中项
     *
     * @param index 1 城市, 2 科室, 3 日期, 其他全部收起
     */
    final void selectFilter(int index) {

        // Each case sets all three checkboxes and panels, so the outcome never depends on which
        // panel was open before.
        switch (index) {
            case 1:
                cityCheckBox.setChecked(true);
                departmentCheckBox.setChecked(false);
                dateCheckBox.setChecked(false);
                cityList.setVisibility(View.VISIBLE);
                departmentSelector.setVisibility(View.GONE);
                dateSelector.setVisibility(View.GONE);
                break;
            case 2:
                cityCheckBox.setChecked(false);
                departmentCheckBox.setChecked(true);
                dateCheckBox.setChecked(false);
                cityList.setVisibility(View.GONE);
                departmentSelector.setVisibility(View.VISIBLE);
                dateSelector.setVisibility(View.GONE);
                break;
            case 3:
                cityCheckBox.setChecked(false);
                departmentCheckBox.setChecked(false);
                dateCheckBox.setChecked(true);
                cityList.setVisibility(View.GONE);
                departmentSelector.setVisibility(View.GONE);
                dateSelector.setVisibility(View.VISIBLE);
                break;
            // Reached with 0 from the check handlers, which collapse every panel before closing
            // the popup.
            default:
                cityCheckBox.setChecked(false);
                departmentCheckBox.setChecked(false);
                dateCheckBox.setChecked(false);
                cityList.setVisibility(View.GONE);
                departmentSelector.setVisibility(View.GONE);
                dateSelector.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onRefresh2() {
        getActivity();
        // With a network, screening and normal loads each get a fresh owner object and send the
        // current filters and search text; without one, the list is hidden and the retry view
        // shown.
        if (NetworkUtils.isNetworkAvailable()) {
            refreshListView.setVisibility(View.VISIBLE);
            // presenter is declared as DoctorSearchListener but always built as ListPresenter in
            // onCreateView, so this cast holds.
            if (((ListPresenter) presenter).isScreening()) {
                HttpClient2.getInstance().init(requestActivity);
                requestActivity = new Activity();
                presenter.searchDoctor(requestActivity, cityValue, departmentCode, subDepartmentCode, dateFilter, departmentFilter, searchEdit.getText().toString());
            } else {
                HttpClient2.getInstance().init(loginActivity);
                // During a pull gesture any status overlay is hidden so the list being refreshed
                // stays visible.
                if (refreshListView.isRefreshing()) {
                    statusView.hide();
                }
                loginActivity = new Activity();
                presenter.searchDoctor(loginActivity, cityValue, departmentCode, subDepartmentCode, dateFilter, departmentFilter, searchEdit.getText().toString());
            }
        } else {
            refreshListView.setVisibility(View.GONE);
            showNetworkError();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public final void onLoadMore() {
        getActivity();
        // Sends the same filter fields and search text as onRefresh2; with no network it only
        // shows a toast and leaves the loaded list untouched.
        if (NetworkUtils.isNetworkAvailable()) {
            presenter.loadMore(getActivity(), cityValue, departmentCode, subDepartmentCode, dateFilter, departmentFilter, searchEdit.getText().toString());
        } else {
            Toast.makeText(getActivity(), R.string.str_sys_error_network_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Page 1 replaces the list and picks the empty hint or a hidden status view, and later pages
     * append. E.g. page 1 with 10 doctors clears the list, adds 10 and scrolls to the top, then
     * page 2 with 10 more makes 20.
     */
    @Override
    public final void showDoctors(int page, ArrayList<Doctor> result, boolean hasNextPage) {
        if (page == 1) { //第一页，清空所有数据
            doctors.clear();
            if (result.isEmpty()) {
                showEmptyView();
            } else {
                statusView.hide();//数据返回，容错状态消失
            }
        }
        // Footer state 1 when the server reports another page, 0 when it does not.
        setRefreshMode(hasNextPage);//设置刷新模式
        doctors.addAll(result);//显示数据
        doctorAdapter.notifyDataSetChanged();
        if (page == 1) { //若第一页，返回顶部
            // Posted so the scroll runs after the list has taken in the adapter change.
            refreshListView.post(new ScrollToTopRunnable(this));
        }
    }

    /**
     * Maps the place code the server chose to its display name; a code with no match leaves
     * cityName empty and all three labels unchanged. E.g. "-1" matches the all-cities entry at
     * index 0.
     */
    @Override
    public final void showSelectedCity(String city) {
        String cityName = "";
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getValue().equals(city)) {
                cityName = cities.get(i).getDisplayName();
                break;
            }
        }
        if (!StringUtils.isEmpty(cityName)) {
            cityText.setText(cityName);
            cityCheckBox.setText(cityName);
            cityAdapter.setSelectedCity(cityName);
        }
    }

    final void setRefreshMode(boolean hasNext) {
        if (hasNext) {
            refreshListView.setFooterState(1);
        } else {
            refreshListView.setFooterState(0);
        }
    }

    /**
     * Shows nothing once the fragment is detached and getActivity is null.
     */
    @Override
    public final void showMessageResource(int resId) {
        if (getActivity() != null) {
            // This overload treats resId as a string resource id, so it must name an existing
            // string.
            Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void showDoctorMessage(String message) {
        // Skipped when the fragment is detached, like showMessageResource.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only a failed first page replaces the list with the network error; a failed later page
     * leaves the loaded doctors in place.
     */
    @Override
    public final void showPageError(int page) {
        if (page == 1) { //显示出错
            refreshListView.setVisibility(View.GONE);
            showNetworkError();
        }
    }

    @Override
    public final void completeRefresh() {
        // Ends the pull indicator; does nothing if the list view was never bound.
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * Sets the same footer state 0 that setRefreshMode uses when there is no next page.
     */
    @Override
    public final void showNoMoreDoctors() {
        refreshListView.setFooterState(0);
    }


    /**
     * Suggestions that arrive after the search box was emptied are dropped, so they don't replace
     * what the list shows at that point.
     */
    @Override
    public final void showSuggestions(ArrayList<SearchKeywordItem> result) {
        if (!StringUtils.isEmpty( searchEdit.getText().toString())) {
            searchResults.clear();
            searchResults.addAll(result);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared results list in place so searchAdapter shows no rows.
     */
    @Override
    public final void clearSuggestions() {
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the title-bar point when the MyDoctorActivity.pointKey preference is true, then posts
     * an event so the tab points are refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceUtils.getBoolean(getActivity(), MyDoctorActivity.pointKey, false)) {
            rightTextPoint.setVisibility(View.VISIBLE);
        } else {
            rightTextPoint.setVisibility(View.GONE);
        }
        RxBus.getInstance().post(new RefreshTabPointsEvent());

    }

    /**
     * 显示无数据态
     */
    final void showEmptyView() {
        String info = AppSettings.getInstance().getEmptyCopy();
        statusView.showHintSkip(info, R.string.doctor_list_filtrate_none_btn_txt, R.color.white, R.drawable.tell_patient_condition_send_selector, new HomeClickListener(this));
    }

    /**
     * 显示无网络状态
     */
    private void showNetworkError() {
        // The error view's retry button runs RefreshClickListener.
        statusView.showNetError(new RefreshClickListener(this));
    }

    /**
     * 关注医生数据同步
     */
    public final void updateAttention(Doctor doctor) {
        for (Doctor item : this.doctors) {
            if (item.getId() == doctor.getId()) {
                item.setAttention(doctor.isAttention());
            }
        }
        doctorAdapter.notifyDataSetChanged();
    }

    /**
     * 时间筛选
     */
    private void initDateFilter() {
        // Builds an "all"/"all" parent at index 0, then one parent per day with three children:
        // all day, morning and afternoon. E.g. 7 days give 8 parents, and position (0, 0) is the
        // "all" entry.
        ArrayList<SelectorNode> entity = new ArrayList<SelectorNode>();

        SelectorNode parentnode1 = new SelectorNode();
        parentnode1.setText(getString(R.string.all));
        ArrayList<SelectorNode> childnode1 = new ArrayList<SelectorNode>();
        SelectorNode childnode4 = new SelectorNode();
        childnode4.setText(getString(R.string.all));
        childnode1.add(childnode4);
        parentnode1.setChildren(childnode1);
        entity.add(parentnode1);

        for (String[] date : dateOptions) {
            SelectorNode parentnode = new SelectorNode();
            parentnode.setText(date[0]);
            ArrayList<SelectorNode> childnode = new ArrayList<SelectorNode>();
            SelectorNode node = new SelectorNode();
            node.setText("全天");
            childnode.add(node);
            SelectorNode node1 = new SelectorNode();
            node1.setText("上午");
            childnode.add(node1);
            SelectorNode node2 = new SelectorNode();
            node2.setText("下午");
            childnode.add(node2);
            parentnode.setChildren(childnode);
            entity.add(parentnode);
        }
        dateSelector.setDate(entity);
        dateSelector.refreshSecondList();
        dateSelector.setCurrentPosition(0, 0);
    }

    /**
     * 科室筛选
     */
    private void initDepartmentFilter() {
        // Each department becomes a parent whose children are its sub-departments; a null sub list
        // gives a single all-departments child, while an empty one gives no children.
        ArrayList<SelectorNode> entity = new ArrayList<SelectorNode>();
        for (int i = 0; i < departmentFilters.size(); i++) {
            DoctorDepartmentFilterEntity entity1 = departmentFilters.get(i);
            SelectorNode parentnode = new SelectorNode();
            parentnode.setText(entity1.getName());
            ArrayList<SelectorNode> childnode = new ArrayList<SelectorNode>();
            if (entity1.getSubDoctorDepartmentTag() != null) {
                for (DoctorDepartmentFilterEntity son : departmentFilters.get(i).getSubDoctorDepartmentTag()) {
                    SelectorNode node = new SelectorNode();
                    node.setText(son.getName());
                    childnode.add(node);
                }
            } else {
                SelectorNode node = new SelectorNode();
                node.setText("全部科室");
                childnode.add(node);
            }
            parentnode.setChildren(childnode);
            entity.add(parentnode);
        }
        departmentSelector.setDate(entity);
        departmentSelector.refreshSecondList();
        departmentSelector.setCurrentPosition(0, 0);
    }

    /**
     * Unregisters the receiver from onCreateView, then, only while still attached, passes both
     * request owners to HttpClient2.init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(FaceContext.getContext()).unregisterReceiver(localReceiver);
        }
        if (getActivity() != null) {
            HttpClient2.getInstance().init(loginActivity);
            HttpClient2.getInstance().init(requestActivity);
        }
    }

    /**
     * 收起软键盘
     */
    final void hideSoftKeyboard() {
        // Caught because getActivity or getCurrentFocus can be null, e.g. when nothing has focus;
        // the error is only printed.
        try {
            ((InputMethodManager) FaceContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
