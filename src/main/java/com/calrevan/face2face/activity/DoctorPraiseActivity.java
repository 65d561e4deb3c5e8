/*
 * Lists user comments about one doctor in a pull-to-refresh list, with loading and paging done by
 * CommentListPresenter. The doctor id comes from the DOCTOR_ID extra. onCreate shows a loading
 * state and calls onRefresh2 for the first page; pulling down refreshes, and onLoadMore asks for
 * the next page. The presenter answers through the CommentListView methods: showComments replaces
 * the rows, appendComments adds a page, and failures show a network-error view whose retry
 * listener wraps this activity.
 */
package com.calrevan.face2face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.face2face.R;
import com.calrevan.face2face.adapter.DoctorPraiseAdapter;
import com.calrevan.face2face.entity.UserCommentModel;
import com.calrevan.face2face.presenter.CommentListPresenter;
import com.calrevan.face2face.presenter.ScrollListener;
import com.calrevan.face2face.view.CommentListView;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.ArrayList;

import eku.framework.http.HttpClient2;

/** Describe : 医生个人赞扬列表页面 */
public class DoctorPraiseActivity extends BaseFragmentActivity implements CommentListView, PullToRefreshListView.RefreshListener{
	TextView leftText;
	RelativeLayout leftLayout;
	TextView titleText;
	PullToRefreshListView listView;
	ListviewStatusView statusView;
	private int doctorId;
	private DoctorPraiseAdapter adapter;
	private ArrayList<UserCommentModel> comments;
	ScrollListener presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_praise);
		leftText = (TextView) findViewById(R.id.left_text);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		titleText = (TextView) findViewById(R.id.common_title_name);
		listView = (PullToRefreshListView) findViewById(R.id.lv_my_praise_list);
		statusView = (ListviewStatusView) findViewById(R.id.empty_view);
		
		leftLayout.setOnClickListener(DoctorPraiseCloseListener.create(this));
		
		Intent intent = getIntent();
		// A missing extra gives -1, which is passed to the presenter unchanged.
		doctorId = intent.getIntExtra("DOCTOR_ID", -1);
		presenter = new CommentListPresenter(this);
		comments = new ArrayList<UserCommentModel>();
		adapter = new DoctorPraiseAdapter(comments);
		listView.setAdapter(adapter);
		listView.setEmptyView(statusView);
		listView.setOnRefreshListener(this);
		titleText.setText(getString(R.string.doctor_user_appraise_hint));
		leftText.setText(getString(R.string.str_back));
		
		// The status view is set as the list's empty view and starts in its loading state until
		// the first reply hides it.
		statusView.setVisibility(View.VISIBLE);
		statusView.showLoading(getString(R.string.loading));
		listView.setFooterText("没有更多评价了~");
		onRefresh2();
	}

	@Override
	public final void onLoadMore() {
		presenter.loadMore(this, doctorId);
	}

	@Override
	public final void onRefresh2() {
		// Without a network, the pull gesture is ended at once and the error view offers a retry.
		// With a network, loading shows and a refresh is requested, but only if the status view
		// exists.
		if (NetworkUtils.isNetworkAvailable()) {
			if (statusView != null) {
				statusView.showLoading("加载中...");
				presenter.refresh(this, doctorId);
			}
		} else {
			listView.onRefreshComplete();
			statusView.showNetError(new DoctorPraiseOfflineRetryListener(this));
		}
	}
	
	@Override
	public final void appendComments(ArrayList<UserCommentModel> cs, boolean addFooterMore) {
		statusView.hide();
		this.comments.addAll(cs);
		// New rows go after those already shown. true selects footer state 1 and false selects
		// state 0.
		if (addFooterMore) {
			listView.setFooterState(1);
		} else {
			listView.setFooterState(0);
		}
		adapter.notifyDataSetChanged();
	}
	
	
	@Override
	public final void showComments(ArrayList<UserCommentModel> cs, boolean addFooterMore) {
		statusView.hide();
		listView.onRefreshComplete();
		// The footer is set to 0 only when addFooterMore is false; otherwise its earlier state is
		// kept. A null list counts as a failure: the old rows are kept and the error view is
		// shown.
		if (!addFooterMore) {
			listView.setFooterState(0);
		}
		
		if (cs != null) {
			comments.clear();
			this.comments.addAll(cs);
			adapter.notifyDataSetChanged();
		} else {
			statusView.showNetError(new DoctorPraiseLoadRetryListener(this));
		}
	}

	@Override
	public final void showCommentsError(String errorMsg) {
		ToastUtils.showToast(errorMsg);
		// Errors first show their message as a toast, then swap the status view to its
		// network-error state with a retry listener.
		statusView.showNetError(new DoctorPraiseConditionalListener(this));
	}
	

	@Override
	protected void onDestroy() {
		// After the base teardown, HttpClient2 is initialised with this activity, and then the
		// presenter is detached if one was created.
		super.onDestroy();
		HttpClient2.getInstance().init(this);
		if (presenter != null)
			presenter.detach();
	}
	
}
