/*
 * Appends one page of the user's own posts to the screen's list, parsing each row with the
 * favourites handler's toPost. It then updates the adapter and sets the footer from hasNext. It
 * never clears posts itself, so the caller must clear the list before asking for the first page.
 */
package com.calrevan.client.ui.forum.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.http.JsonResponseHandler;

/**
 * One page of the user's own posts (/forum/display_my_thread.json), added to the screen's list (a
 * refresh has cleared it first); the list's refresh and footer follow.
 */
final class PostListCallback extends JsonResponseHandler {

    private final MyPublishPostActivity activity;

    PostListCallback(MyPublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestStart() {
    }

    @Override
    public void requestFinish() {
        // This runs on success and failure alike, so a pull-to-refresh always stops.
        if (activity.refreshing) {
            activity.refreshing = false;
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void requestSuccess(int code, JSONObject json) {
        JSONObject page = json.getJSONObject("page");
        JSONArray rows = page.getJSONArray("result");
        activity.hasMore = page.getBooleanValue("hasNext");
        // A null result array adds no rows, but the footer and hasMore are still updated.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            activity.posts.add(FavoritePostsResponseHandler.toPost(rows.getJSONObject(i)));
        }
        activity.adapter.notifyDataSetChanged();
        activity.listView.setFooterState(activity.hasMore ? 1 : 0);
    }

    @Override
    public void requestFailure(int code, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
