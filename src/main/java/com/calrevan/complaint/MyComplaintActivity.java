/*
 * Lists the user's complaints in a pull-to-refresh list whose state is driven by a
 * MyComplaintListPresenter through the MyComplaintView methods: loading, content, empty, error,
 * items, the has-more flag and finishing a refresh. A pull-down calls the presenter's reload, and
 * a load-more gesture asks for the next page only when the presenter has reported more pages
 * through setHasMore. Tapping an item opens ComplaintDetailActivity with its id under
 * complaint_id, the key that activity reads. The presenter is created and first refreshed in
 * initData and released in onDestroy.
 */
package com.calrevan.complaint;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.SimpleEkuActivity;
import com.calrevan.common.bean.MyComplaintEntity;
import com.calrevan.complaint.adapter.MyComplaintAdapter;
import com.calrevan.complaint.callback2.MyComplaintView;
import com.calrevan.complaint.presenter.MyComplaintListPresenter;
import com.calrevan.complaint.presenter.impl.MyComplaintListPresenterImpl;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.List;

public class MyComplaintActivity extends SimpleEkuActivity implements MyComplaintView, PullToRefreshListView.RefreshListener{
	private TextView leftText;
	private RelativeLayout leftLayout;
	private TextView titleView;

	private PullToRefreshListView complaintListView;

	// 适配器
	private MyComplaintAdapter adapter;
	private ListviewStatusView statusView;  // 加载数据的状态视图
	/**
	 * Starts false, so a load-more gesture before the presenter reports further pages only resets
	 * the footer.
	 */
	private boolean hasMore = false;
	private MyComplaintListPresenter presenter;
	private MyComplaintActivity self;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_my_complaint;
	}

	@Override
	public final void initViews() {
		leftText = (TextView) findViewById(R.id.left_text);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		titleView = (TextView) findViewById(R.id.common_title_name);
		complaintListView = (PullToRefreshListView) findViewById(R.id.complaint_list);
		statusView = (ListviewStatusView) findViewById(R.id.complaint_listview_status);
		leftText.setText("返回");
		titleView.setText("我的投诉");
	}

	@Override
	public final void initListeners() {
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public final void initData() {
		// The adapter is attached before presenter.refresh, so the first results have a list to
		// fill.
		adapter = new MyComplaintAdapter(this);
		complaintListView.setAdapter(adapter);
		complaintListView.setOnRefreshListener(this);

		self = new MyComplaintActivity();
		// 接管控制权下发给Presenter
		presenter = new MyComplaintListPresenterImpl(self,this);
		// The first page load starts as soon as initData runs, without waiting for a user gesture.
		presenter.refresh();

		complaintListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyComplaintEntity.ResultBean entity = (MyComplaintEntity.ResultBean) parent.getItemAtPosition(position);

				// Rows whose item is null are ignored, so nothing is launched for them.
				if (entity != null) {
					Bundle bundle = new Bundle();
					// The id goes under complaint_id, which ComplaintDetailActivity reads with
					// getIntExtra and a default of 0.
					bundle.putInt("complaint_id", entity.getId());
					MyComplaintActivity.launch(MyComplaintActivity.this, ComplaintDetailActivity.class, bundle);
				}
			}

		});
	}

	@Override
	public final void showEmpty() {
		statusView.showEmpty(null);
	}

	@Override
	public final void showEnd(){
		// Shows the network-error view, and its click restarts loading through presenter.refresh.
		statusView.showNetError(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reloadList();
			}
		});
	}

	/**
	 * 重新加载数据操作
	 */
	final void reloadList() {
		// 调用Presenter加载数据
		presenter.refresh();
	}

	@Override
	public final void showLoading() {
		// The loading text comes from the string resource R.string.loading.
		statusView.showLoading(getString(R.string.loading));
	}

	@Override
	public final void showContent() {
		statusView.hide();
	}

	@Override
	public final void showError() {
		statusView.showNetError(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryLoad();
			}
		});
	}

	/**
	 * 错误重试操作
	 */
	final void retryLoad() {
		// 调用Presenter加载数据
		presenter.refresh();
	}

	@Override
	public final void showToast(String msg) {
	}

	@Override
	public final void appendItems(List<MyComplaintEntity.ResultBean> restList) {
		adapter.setItems(restList);
	}

	@Override
	public final void setItems(List<MyComplaintEntity.ResultBean> restList) {
		adapter.addItems(restList);
	}

	@Override
	public final void setHasMore(boolean hasMore) {
		// Written by the presenter and read by onLoadMore to decide whether another request is
		// made.
		this.hasMore = hasMore;
	}

	@Override
	public final void onRefresh2() {
		// The pull-down gesture calls the presenter's reload, while the initial load and both
		// retry clicks call refresh.
		presenter.reload();
	}

	@Override
	public final void onLoadMore() {
		// With no more pages, the footer goes to state 0 and no request is sent; otherwise the
		// presenter fetches the next page.
		if(!hasMore){
			complaintListView.setFooterState(0);
		} else{
			presenter.loadNextPage();
		}
	}

	@Override
	public final void resetFooter() {
		complaintListView.setFooterState(0);
	}

	@Override
	public final void finishRefresh() {
		// Ends the pull-to-refresh state of the list view.
		complaintListView.onRefreshComplete();
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before super.onDestroy runs.
		presenter.release();
		super.onDestroy();

	}
}
