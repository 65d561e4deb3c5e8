/*
 * Shows the signed-in user's followed doctors in a pull-to-refresh list that pages through results
 * from DoctorAttentionRequest. onCreate wires the list, the adapter and an inner callback into the
 * request object and asks for page 1. onRefresh2 and onLoadMore set the refreshing or loadingMore
 * flag and request a page, and the callback merges each response into the doctors list the adapter
 * shows. onDestroy calls clear on the request and unregisters the "refresh_doctor_video" receiver
 * registered in onCreate.
 */
package com.calrevan.face2face.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.common.view.NetworkErrorTopView;
import com.calrevan.face2face.FaceContext;
import com.calrevan.face2face.R;
import com.calrevan.face2face.adapter.MyDoctorListAdapter;
import com.calrevan.face2face.request.DoctorAttentionRequest;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import eku.framework.http.HttpClient2;

/**
 * 功能模块名 : 我的医生列表
 */
public class MyDoctorActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshListView.RefreshListener {

    private PullToRefreshListView doctorListView;

    private MyDoctorListAdapter adapter;

    private BroadcastReceiver refreshReceiver;

    /**
     * refreshing and loadingMore record which gesture started the current request, so the callback
     * knows whether to end the pull animation or update the footer. hasNext comes from the last
     * response and gates onLoadMore.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean hasNext = false;

    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged; the field is assigned only in onCreate.
     */
    private List<Doctor> doctors;

    /**
     * Page last received from the server. It starts at 1, is reset to 1 on refresh, and is
     * overwritten from each response's pageNo.
     */
    int pageNo = 1;

    DoctorAttentionRequest doctorManager;

    private ListviewStatusView emptyStatusView;

    private NetworkErrorTopView networkErrorView;

    /**
     * Per-user preference key; for example, user id 42 gives "DOCTORLIST_POINT42". onCreate stores
     * false under it.
     */
    public static final String pointKey;

    static{
        // pointKey is computed once, when the class loads, so it keeps the user id read at that
        // moment.
        AppSettings.getInstance();
        pointKey = "DOCTORLIST_POINT" + AppSettings.getUserId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_doctor_activity);

        ((TextView) findViewById(R.id.left_text)).setText("返回");
        RelativeLayout left = (RelativeLayout) findViewById (R.id.left_layout);
        left.setOnClickListener (this);
        ((TextView) findViewById(R.id.common_title_name)).setText("我的医生");


        doctorListView = (PullToRefreshListView) findViewById(R.id.lv_my_doctor_list);
        doctorListView.setOnItemClickListener (this);
        doctorListView.setOnRefreshListener(this);

        networkErrorView = (NetworkErrorTopView) findViewById(R.id.net_work_error_top_view);

        doctors = new ArrayList<Doctor>();
        adapter = new MyDoctorListAdapter(this, doctors);

        doctorListView.setAdapter (adapter);

        // The request object comes from getInstance and is given this screen's callback before the
        // first page is requested.
        doctorManager = DoctorAttentionRequest.getInstance();
        DoctorListCallback listCallback = new DoctorListCallback();
        doctorManager.setCallback(listCallback);

        emptyStatusView = (ListviewStatusView) findViewById(R.id.empty_view);
        // The status view doubles as the list's empty view, so it shows loading now and the empty
        // or error state later.
        doctorListView.setEmptyView(emptyStatusView);
        emptyStatusView.showLoading("正在加载我的医生");
        doctorManager.requestAttention(this,pageNo);

        // Clears the per-user flag stored under pointKey when the list is opened.
        PreferenceUtils.putBoolean(this, pointKey, false);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // A "refresh_doctor_video" local broadcast is delivered to DoctorReceiver. The receiver is
        // unregistered in onDestroy.
        refreshReceiver = new DoctorReceiver(this);
        IntentFilter intentFilter = new IntentFilter("refresh_doctor_video");
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart ();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //下拉刷新
    @Override
    public final void onRefresh2() {
        // Resets to the first page; the response with pageNo 1 clears the list before filling it.
        refreshing = true;
        loadingMore = false;
        pageNo = 1;
        doctorManager.requestAttention(this,pageNo);
    }

    //加载更多更多
    @Override
    public final void onLoadMore() {
        // With no next page, no request is sent and footer state 0 is set at once. Otherwise the
        // page after pageNo is requested; for example, pageNo 3 asks for page 4.
        refreshing = false;
        loadingMore = true;
        if (hasNext) {
            doctorManager.requestAttention(this,pageNo+1);
        } else {
            doctorListView.setFooterState(0);
        }
    }

    /**
     * Receives results for requests started in onCreate, onRefresh2 or onLoadMore, and updates the
     * list, the footer and the status view from them.
     */
    final class DoctorListCallback implements DoctorAttentionRequest.AttentionView {
        final MyDoctorActivity activity = MyDoctorActivity.this;

        @Override
        public final void onConfirmWithData(JSONObject json) {
            // The response carries the page it holds. On a first load or refresh it is 1 and
            // the list is replaced; later pages are appended.
            JSONObject page = json.getJSONObject("page");
            if (page.getIntValue("pageNo") == 1) {
                doctors.clear();
            }
            JSONArray array = page.getJSONArray("result");
            // hasNext and pageNo are taken from the response, so the next onLoadMore asks for the
            // page after the one just received.
            hasNext = page.getBooleanValue("hasNext");
            pageNo = page.getIntValue("pageNo");
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Entries with id 1 or 2 are mapped as they come. Every other entry also has
                    // clinicalYear set explicitly, with 10 when the key is absent, and
                    // appointUnitPrice set from the JSON.
                    if(object.getIntValue("id")==1||object.getIntValue("id")==2){
                        Doctor subscription = JSON.toJavaObject(object, Doctor.class);
                        doctors.add(subscription);
                    }else{
                        Doctor subscription = JSON.toJavaObject(object, Doctor.class);
                        if (object.containsKey("clinicalYear")) {
                            subscription.setClinicalYear(object.getIntValue("clinicalYear"));
                        } else {
                            subscription.setClinicalYear(10);
                        }
                        subscription.setAppointUnitPrice(object.getDoubleValue("appointUnitPrice"));
                        doctors.add(subscription);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Only the gesture that started the request is closed. A refresh ends the pull
            // animation; a load-more sets footer 1 while pages remain and 0 at the end.
            if (refreshing) {
                doctorListView.onRefreshComplete();
            }
            if (loadingMore) {
                if (hasNext) {
                    doctorListView.setFooterState(1);
                } else {
                    doctorListView.setFooterState(0);
                }
            }
            // Shows the empty message when no doctors are held after merging; otherwise the status
            // view is hidden.
            if (doctors == null || doctors.size() == 0) {
                emptyStatusView.showEmpty("还没有添加医生");
            } else {
                emptyStatusView.hide();
            }
        }

        @Override
        public final void onFailure() {
            // A failure with nothing loaded shows a retry view in the list area. With doctors
            // already shown, only the top network error banner appears, so the list stays visible.
            if (doctors == null || doctors.size() == 0) {
                emptyStatusView.showNetError(new AttentionReloadClickListener(this));
            } else {
                networkErrorView.show();
            }
        }

        @Override
        public final void onConfirm() {
            // progressDialog is not declared in this class or callback, and it is dismissed only
            // when it is set.
            if (progressDialog != null){
                progressDialog.dismiss();
            }
            doctorListView.onRefreshComplete();
        }

        @Override
        public final void showLoading() {
            // The full-screen loading message appears only for a load not started by a pull or
            // load-more gesture.
            if (!refreshing && !loadingMore) {
                emptyStatusView.showLoading("正在加载我的医生");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
       // The position is one ahead of the doctors index, so position - 1 picks the tapped doctor.
       startActivityForResult(new Intent(this,DoctorDetailNewActivity.class).putExtra("DoctorId",doctors.get(position - 1).getId()),100);
    }

    //点击事件
     @Override
    public void onClick(View view) {
         if (view.getId() == R.id.left_layout) {
             finish();
         }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this screen on key down and consumes the event.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                 finish();
             return true;
         }else {
             return super.onKeyDown(keyCode, event);
         }
    }

    /**
     * Copies the attention flag to every listed doctor with a matching id, then redraws the list.
     * A doctor not in the list changes nothing.
     */
    public final void updateAttention(Doctor doctor){
        for(Doctor listedDoctor : doctors){
             if(listedDoctor.getId()==doctor.getId()){
                 listedDoctor.setAttention(doctor.isAttention());
             }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        HttpClient2.getInstance();
        HttpClient2.init(this);
        doctorManager.clear();
        if (refreshReceiver != null) {
            // LocalBroadcastManager keeps one instance per application, so getting it from
            // FaceContext reaches the same manager the receiver was registered with.
            LocalBroadcastManager.getInstance(FaceContext.getContext()).unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }
}
