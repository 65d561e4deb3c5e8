/*
 * Fills CreamPostFragment's post list from a paged HTTP response and drives its loading
 * indicators. onStart shows a progress dialog only for a first load, and onFinish dismisses it.
 * onSuccess turns the "threads" array into Post objects, appends them to the fragment's posts
 * list, stores the next-page cursor (lastTime) and hasMore, creates the adapter on the first
 * non-empty page, and switches between the list and the empty view. onError picks a top banner or
 * a full retry view depending on whether anything has loaded yet. Both paths finish with
 * endLoading, which closes the refresh header or sets the load-more footer.
 */
package com.calrevan.forum.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.ui.adapter.DigestPostsAdapter;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpCallback;

import java.util.List;

final class CreamPostDataCallback implements HttpCallback {
    /**
     * The fragment whose fields this callback reads and writes directly; CreamPostRetryListener
     * also reaches the fragment through this field.
     */
    final CreamPostFragment fragment;

    CreamPostDataCallback(CreamPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        // Pull-to-refresh and load-more have their own indicators in the list, so the dialog
        // appears only when neither is active.
        if (!this.fragment.isRefreshing && !this.fragment.isLoadingMore) {
            this.fragment.showProgressDialog();
        }

    }

    @Override
    public final void onFinish() {
        // progressDialog is still null if no earlier onStart has created it, for example when
        // every load so far came from a refresh.
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }

    }

    @Override
    public final <T> void onSuccess(int code, T result) {
        JSONObject response = (JSONObject) result;
        // Code 0 is the only success case; any other code takes the branch that shows the server's
        // "_msg" text.
        if (code == 0) {
            JSONArray threads = response.getJSONArray("threads");
            // Only a non-empty array updates the cursor and the list; an empty page leaves
            // lastTime and hasMore as they were.
            if (!StringUtils.isEmpty(threads.toString()) && threads.size() > 0) {
                // lastTime is the cursor for the next request, and onError also checks it (> 0) to
                // tell whether any page has loaded.
                this.fragment.lastTime = response.getLongValue("lastTime");
                this.fragment.hasMore = response.getBooleanValue("hasNext");

                // Posts are appended, so entries from earlier pages stay in the list in server
                // order.
                for (int index = 0; index < threads.size(); ++index) {
                    Post post = new Post();
                    JSONObject thread = threads.getJSONObject(index);
                    post.setId(thread.getLongValue("id"));
                    post.setFid(thread.getIntValue("fid"));
                    post.setUid(thread.getIntValue("uid"));
                    post.setName(thread.getString("name"));
                    post.setSubject(thread.getString("subject"));
                    post.setMessage(thread.getString("message"));
                    post.setAddTime(thread.getLongValue("addTime"));
                    post.setViews(thread.getLongValue("views"));
                    post.setReplies(thread.getLongValue("replies"));
                    post.setDisplayType(thread.getIntValue("displayType"));
                    post.setDigest(thread.getIntValue("digest"));
                    post.setLastPostTime(thread.getLongValue("lastPostTime"));
                    post.setUserAvatar(thread.getString("userAvatar"));
                    // A missing summary or content becomes "" so the adapter never receives null
                    // for these two fields.
                    post.setSummaryMessage(thread.getString("summary") == null ? "" : thread.getString("summary"));
                    post.setMaxedWordAndPictureContent(thread.getString("maxedWordAndPictureContent") == null ? "" : thread.getString("maxedWordAndPictureContent"));
                    // picUrls is set only when the key exists; otherwise the Post keeps whatever
                    // default it has.
                    if (thread.containsKey("picUrls")) {
                        post.setPicUrl((List) thread.get("picUrls"));
                    }

                    try {
                        post.setIsMaxedWordAndPicture(thread.getInteger("isMaxedWordAndPicture"));
                    } catch (NullPointerException e) {
                        // the flag may be missing from the response
                    }

                    // If the fragment's list is null, the parsed posts are dropped.
                    if (this.fragment.posts != null) {
                        this.fragment.posts.add(post);
                    }
                }

                // The adapter is created once and wraps the same posts list, so later pages only
                // need the notify call below.
                if (this.fragment.adapter == null) {
                    this.fragment.adapter = new DigestPostsAdapter(this.fragment.posts, this.fragment.getActivity());
                    this.fragment.listView.setAdapter(this.fragment.adapter);
                }
            }

            this.fragment.adapter.notifyDataSetChanged();

            // With no posts, the list is hidden and the empty view shows its message; otherwise
            // the status view is hidden.
            if (this.fragment.posts != null && this.fragment.posts.size() != 0) {
                this.fragment.emptyView.hide();
            } else {
                this.fragment.listView.setVisibility(View.GONE);
                this.fragment.emptyView.showEmpty("还没有精华帖哦");
            }
        } else {
            String message = response.getString("_msg");
            // The toast appears only for a non-empty message while the fragment is still attached
            // to an activity.
            if (!StringUtils.isEmpty(message) && this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }

        // This runs on both the success path and the server-error path.
        endLoading();

    }

    @Override
    public final void onError(int code, String message) {
        // lastTime > 0 means a page has already been shown, so the list stays visible under a
        // banner. Otherwise the empty view shows a network error with a retry button.
        if (this.fragment.lastTime > 0L) {
            this.fragment.networkErrorView.show();
        } else {
            this.fragment.emptyView.showNetError(new CreamPostRetryListener(this));
        }

        endLoading();

    }

    /**
     * Closes the refresh header during a refresh. During a load-more, it sets the footer to state
     * 1 while hasMore is true and to 0 otherwise.
     */
    private void endLoading() {
        if (this.fragment.isRefreshing) {
            this.fragment.listView.onRefreshComplete();
        }

        if (this.fragment.isLoadingMore) {
            if (this.fragment.hasMore) {
                this.fragment.listView.setFooterState(1);
            } else {
                this.fragment.listView.setFooterState(0);
            }
        }
    }
}
