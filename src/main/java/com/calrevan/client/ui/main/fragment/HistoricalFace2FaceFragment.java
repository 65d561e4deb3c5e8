/*
 * Shows a paginated, pull-to-refresh list of past face-to-face orders. A filter bar opens a popup
 * of contacters so the list can be narrowed to the selected name. refresh and loadMore cancel the
 * previous request tag and ask the presenter for orders filtered by selectedName, and the
 * presenter answers through showHistoryOrders, showContacters, stopRefresh, showEmptyResult and
 * showError. Tapping an order opens a clinic state screen or a detail screen depending on its
 * status and close type. Four local broadcast actions trigger refresh, and onDestroy unbinds
 * views, cancels requests and the load task, and unregisters the receiver.
 */
package com.calrevan.client.ui.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceDetailActivity;
import com.calrevan.client.ui.face2face.model.Face2FaceContacterModel;
import com.calrevan.client.ui.face2face.model.Face2FaceHisotryOrderModel;
import com.calrevan.client.ui.face2face.model.Face2FacePayOrderModel;
import com.calrevan.client.ui.face2face.model.presenter.Face2FaceHistoryPresenter;
import com.calrevan.client.ui.face2face.model.presenter.impl.Face2FaceHistoryPresenterImpl;
import com.calrevan.client.ui.face2face.model.view.Face2FaceHistoryView;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.main.FeatureToggles;
import com.calrevan.client.ui.main.activity.HistoricalServiceFragmentActivity;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.adapter.HistoricalFace2FaceAdapter;
import com.calrevan.client.ui.main.adapter.ServiceFace2FaceFiltrateAdapter;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HistoricalFace2FaceFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, Face2FaceHistoryView, OnRefreshListener {
	
	private Face2FaceHistoryPresenter presenter;
	/**
	 * A throwaway Activity used only as a request tag. releaseRequest swaps it before each load,
	 * so cancelling covers only earlier requests.
	 */
	private Activity hostActivity;
	private View rootView;
	HistoricalFace2FaceAdapter adapter;
	ArrayList<Face2FaceHisotryOrderModel> historyOrders;
	@Bind(R.id.lv_status_view)
	ListviewStatusView lv_status_view;
	@Bind(R.id.plv_list)
	PullToRefreshListView plv_list;
	@Bind(R.id.rl_no_data_layout)
	RelativeLayout rl_no_data_layout;
	private Face2FaceRefreshReceiver refreshReceiver;
	
	@Bind(R.id.rl_filtrate_bar)
	RelativeLayout rl_filtrate_bar;
	@Bind(R.id.tv_selected_object)
	TextView tv_selected_object;
	/**
	 * Passed to every presenter load and used to mark the matching contacter as selected. While it
	 * is null, no contacter is marked.
	 */
	String selectedName;
	List<Face2FaceContacterModel> contacterList;
	PopupWindow filtratePopup;
	/**
	 * Created with the field, so every popup built in whenClick reuses this same listener
	 * instance.
	 */
	AdapterView.OnItemClickListener filtrateItemListener = new FiltrateItemClickListener(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Setup runs once per instance. Later calls return the cached view, which onDestroyView
		// has detached from its old parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_service_dialog, null);
			ButterKnife.bind(this, rootView);
			presenter = new Face2FaceHistoryPresenterImpl(this);
			contacterList = new ArrayList<Face2FaceContacterModel>();
		    hostActivity = new Activity();
			plv_list.setOnRefreshListener(this);
			plv_list.setDrawTopSectionEnabled();
			// The same layout is inflated by the customer service fragment, which never shows this
			// bar; here it is made visible.
			rl_filtrate_bar.setVisibility(View.VISIBLE);
		    historyOrders = new ArrayList<Face2FaceHisotryOrderModel>();
		    adapter = new HistoricalFace2FaceAdapter(historyOrders, getActivity());
			plv_list.setAdapter(adapter);
			plv_list.setOnItemClickListener(this);
			plv_list.setEmptyView(lv_status_view);
			rl_no_data_layout.setVisibility(View.GONE);
			lv_status_view.showLoading("");
			// Unlike the customer service fragment, which calls refresh directly, this first load
			// is started through the list's own refresh.
			plv_list.startRefresh();
			refreshReceiver = new Face2FaceRefreshReceiver();
		    IntentFilter filter = new IntentFilter();
	        filter.addAction("home_face_status_point_action");
	        filter.addAction("com.calrevan.client.action.face2face.history.order.evaluate.status");
	        filter.addAction("history_face_status_point_action");
	        filter.addAction("eku_client_my_face2face_refresh");
	        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
	        
		}
		return rootView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The order is fetched through parent.getAdapter() with the raw position, whereas the
		// customer list subtracts one before indexing its own list.
		Face2FaceHisotryOrderModel orderModel = (Face2FaceHisotryOrderModel) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		// Status 5 with a close type from 12 to 17 inclusive goes to the clinic state screen. That
		// screen receives a pay-order model copying id, close type, pay status and status, plus
		// intentType and action both set to 2. For example, close type 17 qualifies, while 18
		// falls through to the detail screen. Both paths get face2FaceOrderId.
		if(orderModel.getFaceToFaceStatus() == 5 && orderModel.getCloseType() >= 12 && orderModel.getCloseType() <= 17){
			intent.setClass(getActivity(), Face2FaceClinicStateActivity.class);
			Face2FacePayOrderModel payOrderModel = new Face2FacePayOrderModel();
			payOrderModel.setId(orderModel.getId());
			payOrderModel.setCloseType(orderModel.getCloseType());
			payOrderModel.setPayStatus(orderModel.getPayStatus());
			payOrderModel.setFaceToFaceStatus(orderModel.getFaceToFaceStatus());
			intent.putExtra("face2faceModel", payOrderModel);
			intent.putExtra("intentType", 2);
			intent.putExtra("action", 2);
		} else {
			intent.setClass(getActivity(), Face2FaceDetailActivity.class);
		}
		intent.putExtra("face2FaceOrderId", orderModel.getId());
		
		startActivity(intent);
	}
	
	
	@Override
	public void onClick(View v) {
		// Handles rl_to_public_order by opening MainEntrance on the DOCTOR tab, whereas whenClick
		// below opens the public order tab for the same id.
		switch (v.getId()) {
		case R.id.rl_to_public_order:
			Intent intent = new Intent(getActivity(),MainEntrance.class);
			intent.putExtra("order_normal",ModuleTab.DOCTOR.getTab());
			startActivity(intent);
			getActivity().finish();
			break;
		}
	}

	@Override
	public final void stopRefresh() {
		plv_list.onRefreshComplete();
	}
	@Override
	public final void showContacters(ArrayList<Face2FaceContacterModel> contacters) {
		// An empty contacter list leaves the previous contacterList untouched. Otherwise its
		// contents are replaced, and each model whose name equals selectedName is flagged, so a
		// reopened popup shows the current choice.
		if(contacters.size() != 0){
			if(contacterList!= null){
				contacterList.clear();
			} else {
				contacterList = new ArrayList<Face2FaceContacterModel>();
			}
			for(Face2FaceContacterModel model : contacters){
				if(model.getName() != null &&  model.getName().equals(selectedName)){
					model.setSelected(true);
				}
				contacterList.add(model);
			}
			
		}
	}
	@Override
	public final void showHistoryOrders(ArrayList<Face2FaceHisotryOrderModel> orders,
			boolean noMoreData, boolean isRefresh, boolean isClearOldData) {
		// A refresh clears the old rows before appending, and an empty refreshed result shows the
		// no-data layout with the configured title and HTML content. Non-refresh calls only
		// append.
		if (isRefresh) {
			historyOrders.clear();
			if (orders.isEmpty()) {
				rl_no_data_layout.setVisibility(View.VISIBLE);
				TextView tv_description = (TextView) findView(R.id.tv_description, rootView);
			    TextView tv_description_attached = (TextView) findView(R.id.tv_description_attached, rootView);
	            tv_description.setText(AppConfig2.getInstance().getConfigText("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE"));
	            tv_description_attached.setText(Html.fromHtml(AppConfig2.getInstance().getConfigText("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT")));
			} else {
				rl_no_data_layout.setVisibility(View.GONE);
				lv_status_view.hideAll();
			}
		}
	
		if (FeatureToggles.shouldShowFace2FaceTabDot(orders)) {
			((HistoricalServiceFragmentActivity) getActivity()).setTabDot("historical_face2face_tab", true);
		}
		historyOrders.addAll(orders);
		adapter.notifyDataSetChanged();

		// The footer state is 1 when no more pages remain, and 0 otherwise.
		if (noMoreData) {
			plv_list.setFooterState(1);
		} else {
			plv_list.setFooterState(0);
		}
	}
	
	/**
	 * 显示错误
	 */
	@Override
	public final void showError(String msg) {
		// The message is always shown as a toast. The retry view appears only when no rows are
		// loaded, so existing rows remain visible.
		if (historyOrders != null && historyOrders.size() > 0) {
			ToastUtils.showToast(msg);
		} else {
			ToastUtils.showToast(msg);
			lv_status_view.showRetry(new Face2FaceRetryListener(this));
		}
	}

	@Override
	public final void showEmptyResult() {
		plv_list.setFooterState(0);
	}
	/**
	 * 刷新
	 */
	@Override
	public final void refresh() {
		releaseRequest();

		if (ApiClient.isNetworkAvailable(this.getActivity())) {
			lv_status_view.showLoading("加载中...");
			// The selected name is sent with the request, so the refreshed list keeps the current
			// filter.
			presenter.refreshOrders(hostActivity,selectedName);
		} else {
			plv_list.onRefreshComplete();
			String msg = getResources().getString(R.string.tip_network_error);
			showError(msg);
		}
	}
	
	/**
	 * 加载
	 */
	@Override
	public final void loadMore() {
		releaseRequest();

		if (ApiClient.isNetworkAvailable(this.getActivity())) {
			// The status view is cleared before the next page is requested. When offline, only a
			// toast is shown.
			lv_status_view.hideAll();
			presenter.loadMoreOrders(hostActivity,selectedName);
		} else {
			ToastUtils.showToastRes(R.string.tip_no_net);
		}
	}

	private void releaseRequest() {
		if (hostActivity != null)
			ApiClient.cancelRequests(hostActivity);
		hostActivity = new Activity();
	}

	@OnClick({R.id.rl_filtrate_bar,R.id.rl_to_public_order})
	public void whenClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.rl_to_public_order:
				intent = new Intent(getActivity(),MainEntrance.class);
				intent.putExtra("order_normal",ModuleTab.PUBORDER.getTab());
				startActivity(intent);
				getActivity().finish();
				break;
		case R.id.rl_filtrate_bar:
			// A new popup is built on each tap from pop_filtrate. It lists contacterList through
			// the shared filtrateItemListener, and its dismiss area closes it through
			// FiltratePopupDismissListener.
			LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View popupView = layoutInflater.inflate(R.layout.pop_filtrate, null);
	        ListView lv_item_list = (ListView) popupView.findViewById(R.id.lv_item_list);
	        LinearLayout ll_dismiss_area = (LinearLayout) findView(R.id.ll_dismiss_area, popupView);
	        if(contacterList != null){
	        	lv_item_list.setAdapter(new ServiceFace2FaceFiltrateAdapter(this.contacterList));
	        	lv_item_list.setOnItemClickListener(filtrateItemListener);
	        }
	        ll_dismiss_area.setOnClickListener(new FiltratePopupDismissListener(this));
	        filtratePopup = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        // A background drawable plus focus lets the PopupWindow close on an outside touch or a
	        // back press. showAsDropDown anchors the popup below the filter bar.
	        filtratePopup.setBackgroundDrawable(new BitmapDrawable());
	        filtratePopup.setFocusable(true);
	        filtratePopup.showAsDropDown(rl_filtrate_bar);
			break;
		}
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A View can have only one parent, so the cached rootView is detached here before
		// onCreateView returns it to a new container.
		if (rootView != null && rootView.getParent() != null) {  
            ((ViewGroup) rootView.getParent()).removeView(rootView);  
        }
	}

	private class Face2FaceRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every registered action, including the status and evaluate broadcasts, reloads the
            // list, because the action is not checked.
            refresh();
        }
    }

	public final void startLoadTask() {
       // Stored so onDestroy can cancel it. cancel(false) does not interrupt a background step
       // that is already running.
       loadTask = new Face2FaceLoadTask(this).execute();
    }

   private AsyncTask<Void, Void, Void> loadTask;
   @Override
    public void onDestroy() {
       super.onDestroy();
       ButterKnife.unbind(this);
       // Cancels whatever requests still carry the current tag.
       ApiClient.cancelRequests(hostActivity);
       if (loadTask != null && !loadTask.isCancelled()) {
           loadTask.cancel(false);
       }
       
       LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }
}
