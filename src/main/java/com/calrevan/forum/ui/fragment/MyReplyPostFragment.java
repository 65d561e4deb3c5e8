/*
 * Shows the posts the user has replied to, as a MyReplyView driven by MyReplyPresenter. The
 * presenter is created with this fragment once the views are found, then started, and it updates
 * the screen through the view methods below. Pull-to-refresh and load-more are forwarded to the
 * presenter's onNetworkError and onRetry. The fragment registers with MyPostFragemtActivity as its
 * RefreshListener so that the host can call refresh, and clears that registration in
 * onDestroyView. Row actions from the adapter return through PostActionListener and open
 * ReplyActivtiy or PostDetailActivity.
 */
package com.calrevan.forum.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.view.NetworkErrorTopView;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.ui.activity.MyPostFragemtActivity;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.forum.ui.activity.ReplyActivtiy;
import com.calrevan.forum.ui.adapter.MyReplyAdapter;
import com.calrevan.forum.ui.adapter.PostActionListener;
import com.calrevan.forum.ui.callback.ThreadCallback;
import com.calrevan.forum.ui.presenter.activity.MyReplyPresenter;
import com.calrevan.forum.ui.view.MyReplyView;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

public class MyReplyPostFragment extends BaseFragment implements MyPostFragemtActivity.RefreshListener, PostActionListener, MyReplyView,PullToRefreshListView.RefreshListener {

    PullToRefreshListView listView;
    ListviewStatusView statusView;
    NetworkErrorTopView errorView;
    private View contentView;

    /**
     * Typed as ThreadCallback; onStart and onFinish bracket the view's lifetime, and
     * onNetworkError and onRetry stand in for refresh and load-more.
     */
    private ThreadCallback presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered here and again in onActivityCreated; both calls set the same listener.
        if (activity instanceof MyPostFragemtActivity) {
            ((MyPostFragemtActivity) activity).setRefreshListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView =   inflater.inflate(R.layout.forum_my_reply_post_activity,container,false);
        // Paired with ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() returns the contentView that onCreateView returned.
        listView = (PullToRefreshListView)getView().findViewById(R.id.lv_reply_my_post_list);
        statusView = (ListviewStatusView)getView().findViewById(R.id.empty_view);
        errorView = (NetworkErrorTopView) getView().findViewById(R.id.net_work_error_top_view);

        listView.setEmptyView(statusView);
        statusView.showLoading("");
        listView.setOnRefreshListener(this);

        // initialize the presenter
        presenter = new MyReplyPresenter(getActivity(), this);
        // The views are found before the presenter starts, so any view call made from onStart
        // already has them.
        presenter.onStart();

        if (getActivity() instanceof MyPostFragemtActivity) {
            ((MyPostFragemtActivity) getActivity()).setRefreshListener(this);
        }
    }

    @Override
    public final void onRefresh2() {
        // A pull-to-refresh is handled by the presenter's onNetworkError.
        presenter.onNetworkError();
    }

    @Override
    public final void onLoadMore() {
        // A load-more is handled by the presenter's onRetry.
        presenter.onRetry();
    }

    @Override
    public void onDestroyView() {
        // The presenter stops before the view is torn down and before the host listener is
        // cleared.
        presenter.onFinish();
        super.onDestroyView();
        // Clearing the listener stops the activity from calling refresh on a destroyed view.
        if(getActivity() instanceof MyPostFragemtActivity){
            ((MyPostFragemtActivity) getActivity()).setRefreshListener(null);
        }
        ButterKnife.unbind(this);
    }


    @Override
    public final void showList() {
        statusView.hide();
    }

    @Override
    public final void setAdapter(MyReplyAdapter adapter) {
        // Makes this fragment the adapter's PostActionListener, so onReplyAction and
        // onPostSelected receive the row actions.
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public final void showEmpty() {
        // The empty state uses the no-reply text, the base color and the no-message image.
        statusView.showEmptyWithImage(getString(R.string.forum_msg_reply_no_data),getResources().getColor(R.color.base_color), R.drawable.forum_msgnone_pic);
    }

    @Override
    public final void showRetry(View.OnClickListener listener) {
        statusView.showNetError(listener);
    }

    @Override
    public final void finishRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public final void showLoadMore() {
        listView.setFooterState(1);
    }

    @Override
    public final void hideLoadMore() {
        listView.setFooterState(0);
    }

    @Override
    public final void hideError() {
        errorView.show();
    }

    @Override
    public final void retry() {
        // Restarts the list refresh, which brings control back through onRefresh2 to the
        // presenter.
        listView.startRefreshing();
    }

    @Override
    public final void onReplyAction(long postId, int position, String userName) {
        // The reply screen receives the post id, the tapped position and the user name to reply
        // to.
        Intent intent = new Intent(getActivity(), ReplyActivtiy.class);
        intent.putExtra("postId", postId);
        intent.putExtra("replyPosition", position);
        intent.putExtra("replyName", userName);
        startActivity(intent);

    }

    @Override
    public final void onPostSelected(Post post) {
        // click the thread to view directly.
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        intent.putExtra("post", post);
        startActivity(intent);
    }

    @Override
    public final void refresh() {
        // Called by MyPostFragemtActivity through the listener set in onAttach and onActivityCreated.
        listView.startRefreshing();
    }
}
