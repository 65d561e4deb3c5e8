/*
 * Lists doctors with their micro videos, filtered by area and department, and lets the user follow
 * or share a doctor. A single DoctorVisitManager carries every request. Before each request, the
 * matching listener for the doctor list, filter data, attention or share is created once, kept in
 * a field and set on the manager. The area and department lists come from the app's data
 * dictionaries with a "全部" entry added first, and areaCode and departmentCode go with every doctor
 * request. Sharing keeps shareContent and shareUrl in fields so onShare can reshape them per
 * platform, and onComplete reports the share for the doctor at selectedPosition.
 */
package com.calrevan.client.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.adapter.MicroVideoAdapter;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.commons.UrlConstants;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.ShareTextTemplate;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.manager.DoctorVideoPlayer;
import com.calrevan.client.ui.manager.DoctorVisitManager;
import com.calrevan.client.utils.ShareTemplateUtils;
import com.calrevan.utils.StringUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.PullRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorFiltrateActivity  extends EkuActivity implements PlatformActionListener, ShareContentCustomizeCallback, PullRefreshListener {

    String shareContent;
    String shareUrl;
    
    /**
     * Filter entries in display order: position i in each filter list view matches element i here,
     * and position 0 is the added "全部" entry with value "-1".
     */
    List<DataDict> areaItems = new ArrayList<DataDict>();
    List<DataDict> departmentItems = new ArrayList<DataDict>();

    private TextView titleText;
    private RelativeLayout backButton;
    private TextView backLabel;
    
    private RelativeLayout areaFilterButton;
    private RelativeLayout departmentFilterButton;
    ToggleButton areaToggle;
    ToggleButton departmentToggle;
    LinearLayout filterPanel;
    ListView areaListView;
    ListView departmentListView;
    private AppConfig2 appConfig;
    String[] departmentNames;
    String[] areaNames;
    private ArrayAdapter<String> areaAdapter;
    private ArrayAdapter<String> departmentAdapter;
    /**
     * Empty until a filter is chosen; both codes are sent with every doctor request.
     */
    String areaCode = "";
    String departmentCode = "";
    private BroadcastReceiver refreshReceiver;
    
    List<Doctor> doctors = new ArrayList<Doctor>();
    DoctorVisitManager doctorManager;
    PullToRefreshListView doctorListView;
    ListviewStatusView statusView;
    /**
     * False until set; while false, load-more only ends the list's refresh state and makes no
     * request.
     */
    boolean hasMore;
    MicroVideoAdapter doctorAdapter;
    int selectedPosition;
    
    DoctorVideoPlayer filterQuery = new DoctorVideoPlayer();

    private DoctorDataListener doctorListener;
    FilterDataListener filterListener;
    AttentionDataListener attentionListener;
    private ShareDataListener shareListener;
    private Handler handler = new DoctorHandler(this);

    /**
     * The listener is created on first use and reused after that; it is set on the manager right
     * before the request so the filter result reaches it.
     */
    final void loadFilterData(int position) {
        if (filterListener == null) {
            filterListener = new FilterDataListener(this);
        }
        doctorManager.setListener(filterListener);
        doctorManager.requestFilterData(position);
    }

    /**
     * Needs backLabel, titleText and both filter list views to be found first; onCreate calls it
     * after those lookups.
     */
    private void initFilters() {
        backLabel.setText("返回");
        titleText.setText("医生筛选");
        appConfig = AppConfig2.getInstance();
        DataDict fixedArea = new DataDict();
        fixedArea.setDisplayName("全部");
        fixedArea.setValue("-1");
        areaItems.add(fixedArea);
        // Example: if locate_city holds two cities, areaItems ends with three entries and
        // areaNames becomes "全部" followed by the two city names.
        areaItems.addAll(appConfig.getDataDicts().get("locate_city"));
        DataDict departFixed = new DataDict();
        departFixed.setDisplayName("全部");
        departFixed.setValue("-1");
        departmentItems.add(departFixed);
        departmentItems.addAll(appConfig.getDataDicts().get("filter_department"));
        // The fixed entry was added above, so each list holds at least one item by this point and
        // both name arrays get built.
        if (areaItems != null && areaItems.size() > 0) {
            areaNames = new String[areaItems.size()];
            for (int i = 0; i < areaItems.size(); i++) {
                DataDict dict = areaItems.get(i);
                areaNames[i] = dict.getDisplayName();
            }
        }
        if (departmentItems != null && departmentItems.size() > 0) {
            departmentNames = new String[departmentItems.size()];
            for (int i = 0; i < departmentItems.size(); i++) {
                DataDict dict = departmentItems.get(i);
                departmentNames[i] = dict.getDisplayName();
            }
        }
        areaAdapter = new ArrayAdapter<String>(this, R.layout.filter_item, areaNames);
        areaListView.setAdapter(areaAdapter);
        departmentAdapter = new ArrayAdapter<String>(this, R.layout.filter_item, departmentNames);
        departmentListView.setAdapter(departmentAdapter);
    }

    final void changeAttention(int position) {
        if (attentionListener == null) {
            attentionListener = new AttentionDataListener(this);
        }
        doctorManager.setListener(attentionListener);
        doctorManager.requestAttention(position);
    }

    /**
     * Shows a retry on the status view when there is no network; otherwise it shows loading, sets
     * the manager's page back to 1 and loads the first page.
     */
    final void reloadDoctors() {
        if (!ApiClient.isNetworkAvailable(this)) {
            statusView.showNetError(new NoNetworkRetryListener(this));
        } else {
            statusView.showLoading("加载中...");
            doctorManager.page = 1;
            requestDoctors();
        }
    }

    final void shareDoctor(int position) {
        OnekeyShare share = new OnekeyShare();
        // Nothing happens unless a token is stored. The first template of type 2 builds and shows
        // the share.
        if (!StringUtils.isEmpty(AppConfig2.getInstance().getToken())) {
            List<ShareTextTemplate> templates = ShareTemplateUtils.getShareTemplates();
            if (templates != null && templates.size() != 0) {
                for (ShareTextTemplate template : templates) {
                    // 类型2为医生分享模板
                    if (template.getType() == 2) {
                        // The URL and the text are stored in fields because onShare and the title
                        // URL it builds read them later, once the user picks a platform.
                        shareUrl = UrlConstants.SERVER_URL + "/doctor/share_info.htm?id=" + doctors.get(position).getId();
                        share.setNotification(2130838172, getString(2131165259));
                        share.setTitle(template.getTitle().replace("%s", doctors.get(position).getName()));
                        share.setTitleUrl(shareUrl);
                        shareContent = template.getContent().replace("%s", StringUtils.emptyIfNull(doctors.get(position).getInfo()));
                        share.setText(shareContent);
                        share.setImageUrl(UrlConstants.IMAGE_URL + doctors.get(position).getVideoPic().replace("%s", "130"));
                        share.setUrl(shareUrl);
                        share.setSite("示例医疗");
                        share.setSiteUrl("http://site.example");
                        share.setSilent(true);
                        share.setShareContentCustomizeCallback(this);
                        share.setCallback(this);
                        share.show(this);
                        // break limits the share to the first template of type 2.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Checks the network again because onLoadMore calls this directly; without a network, the
     * status view offers a retry instead of a request.
     */
    private void requestDoctors() {
        if (doctorListener == null) {
            doctorListener = new DoctorDataListener(this);
        }
        doctorManager.setListener(doctorListener);
        if (ApiClient.isNetworkAvailable(this)) {
            doctorManager.requestDoctors(areaCode, departmentCode);
        } else {
            statusView.showNetError(new NoNetworkRetryTask(this));
        }
    }

    /**
     * No listener is set before this report.
     */
    final void onVideoPlayed(int position) {
        doctorManager.reportVideoPlay(position);
    }

    @Override
    public final void onRefresh() {
        reloadDoctors();
    }
    
    /**
     * Copies the attention flag onto every listed doctor with the same id; when no id matches, the
     * list is left unchanged, and the adapter is not notified here.
     */
    public final void updateAttention(Doctor doctor) {
        for (Doctor listedDoctor : doctors) {
            if (listedDoctor.getId() == doctor.getId()) {
                listedDoctor.setAttention(doctor.isAttention());
            }
        }
    }
    
    @Override
    public final void onLoadMore() {
        // Example: with hasMore true, the manager moves to its next page and the same area and
        // department codes are requested again.
        if (hasMore) {
            doctorManager.nextPage();
            requestDoctors();
        } else {
            doctorListView.onRefreshComplete();
        }
    }
    
    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
        // A platform not matched below reports 0.
        int shareId = 0;
        if (SinaWeibo.NAME.equals(platform.getName())) {
            shareId = 2;
        } else if (QZone.NAME.equals(platform.getName())) {
            shareId = 5;
        } else if (TencentWeibo.NAME.equals(platform.getName())) {
            shareId = 6;
        } else if (Wechat.NAME.equals(platform.getName())) {
            shareId = 3;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            shareId = 4;
        } else if (QQ.NAME.equals(platform.getName())) {
            shareId = 5;
        }
        // Example: a doctor id of 42 gives the string {did:42}.
        String param = "{did:" + doctors.get(selectedPosition).getId() + "}";
        if (shareListener == null) {
            shareListener = new ShareDataListener(this);
        }
        // The share listener is set just before the report so the report's result reaches it.
        doctorManager.setListener(shareListener);
        doctorManager.reportShare(shareId, param);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_filter_activity);
        doctorManager = new DoctorVisitManager();
        
        // 标题
        titleText = (TextView) findViewById(R.id.tv_title_text);
        backButton = (RelativeLayout) findViewById(R.id.rl_back_button);
        backLabel = (TextView) findViewById(R.id.tv_back_text);
        areaFilterButton = (RelativeLayout) findViewById(R.id.rl_area_filter);
        departmentFilterButton = (RelativeLayout) findViewById(R.id.rl_department_filter);
        areaToggle = (ToggleButton) findViewById(R.id.btn_toggle_area);
        departmentToggle = (ToggleButton) findViewById(R.id.btn_toggle_department);
        filterPanel = (LinearLayout) findViewById(R.id.ll_filters);
        areaListView = (ListView) findViewById(R.id.lv_area);
        departmentListView = (ListView) findViewById(R.id.lv_department);
        
        // Footer views come after the item rows, so each one takes the position just after the
        // last filter entry.
        TextView feeView = new TextView(this);
        feeView.setHeight(1);
        TextView indexView = new TextView(this);
        indexView.setHeight(1);
        areaListView.addFooterView(indexView);
        departmentListView.addFooterView(feeView);
        
        doctorListView = (PullToRefreshListView) findViewById(R.id.plv_doctors);
        doctorListView.setOnRefreshListener(this);
        doctorListView.setDrawTopSectionEnabled();
        doctorAdapter = new MicroVideoAdapter(this, doctors, handler);
        doctorListView.setAdapter(doctorAdapter);
        statusView = (ListviewStatusView) findViewById(R.id.fl_status_wrapper);
        statusView.setOnTouchListener(new StatusTouchListener(this));
        statusView.showLoading("加载中...");

        initFilters();
        
        backButton.setOnClickListener(new BackClickListener(this));
        filterPanel.setOnClickListener(new FilterPanelClickListener(this));
        
        areaFilterButton.setOnClickListener(new AreaFilterClickListener(this));
        departmentFilterButton.setOnClickListener(new DepartmentFilterClickListener(this));
        areaListView.setOnItemClickListener(new AreaItemClickListener(this));
        departmentListView.setOnItemClickListener(new DepartmentItemClickListener(this));
        
        // getInstance resolves to the application context, so unregistering with
        // EkuApplication.appContext reaches this same manager.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered for refresh_doctor_video; onDestroy unregisters it only if it was created.
        refreshReceiver = new DoctorRefreshReceiver(this);
        IntentFilter filter = new IntentFilter("refresh_doctor_video");
        localBroadcastManager.registerReceiver(refreshReceiver, filter);
        // Starts the pull animation, which loads page 1 through onRefresh.
        doctorListView.startRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        // A platform not matched below keeps 1; the value ends up in the title URL as the cf
        // parameter.
        int shareId = 1;
        if (SinaWeibo.NAME.equals(platform.getName())) {
            shareId = 2;
            // For the two weibo platforms the text carries the link: text over 100 characters is
            // cut to its first 100, then "..." and the URL are added, so 150 characters become 100
            // plus "..." plus shareUrl. Text of 80 characters just gets the URL appended, and the
            // result is written back to shareContent.
            if (shareContent.length() > 100) {
                shareContent = shareContent.substring(0, 100) + "..." + shareUrl;
            } else {
                shareContent = shareContent + shareUrl;
            }
            shareParams.setText(shareContent);
        } else if (QZone.NAME.equals(platform.getName())) {
            shareId = 5;
        } else if (TencentWeibo.NAME.equals(platform.getName())) {
            shareId = 6;
            if (shareContent.length() > 100) {
                shareContent = shareContent.substring(0, 100) + "..." + shareUrl;
            } else {
                shareContent = shareContent + shareUrl;
            }
            shareParams.setText(shareContent);
        } else if (Wechat.NAME.equals(platform.getName())) {
            shareId = 3;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            shareId = 4;
        } else if (QQ.NAME.equals(platform.getName())) {
            shareId = 5;
        }
        // Example: sharing to WechatMoments sets the title URL to shareUrl followed by &cf=4.
        shareParams.setTitleUrl(shareUrl + "&cf=" + shareId);
    }
}
