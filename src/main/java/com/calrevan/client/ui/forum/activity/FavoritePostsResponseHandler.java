/*
 * Parses one page of favourite posts from the server's JSON into the activity's static
 * favoritePosts list, then refreshes the adapter and sets the footer. The page number is fixed
 * when the handler is built and decides whether the list is cleared first, so each request needs
 * its own handler. requestFinish ends a running pull-to-refresh whatever the outcome. The
 * own-posts list also uses toPost to parse its rows.
 */
package com.calrevan.client.ui.forum.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.http.JsonResponseHandler;
import com.calrevan.forum.entity.Post;

import java.util.List;

/**
 * One page of the user's favourite posts (/forum/display_thread_fav.json): page 1 replaces the
 * shared list, later pages add to it; the list's refresh and footer follow.
 */
final class FavoritePostsResponseHandler extends JsonResponseHandler {

    private final MyCollectPostActivity activity;
    private final int page;

    FavoritePostsResponseHandler(MyCollectPostActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    /** A thread of a list answer (page.result[i]) as a post; the thread's id is "tid" or "id". */
    static Post toPost(JSONObject obj) {
        Post post = new Post();
        // A row may carry the thread id as tid; without tid, id is read instead, and if both are
        // absent the id is 0.
        post.setId(obj.containsKey("tid") ? obj.getLongValue("tid") : obj.getLongValue("id"));
        post.setFid(obj.getIntValue("fid"));
        post.setUid(obj.getIntValue("uid"));
        post.setName(obj.getString("name"));
        post.setSubject(obj.getString("subject"));
        post.setMessage(obj.getString("message"));
        post.setAddTime(obj.getLongValue("addTime"));
        post.setLastPostTime(obj.getLongValue("lastPostTime"));
        post.setViews(obj.getLongValue("views"));
        post.setReplies(obj.getLongValue("replies"));
        post.setDisplayType(obj.getIntValue("displayType"));
        post.setDigest(obj.getIntValue("digest"));
        post.setUserAvatar(obj.getString("userAvatar"));
        // A missing summary becomes an empty string, so the post's summary is never null.
        post.setSummaryMessage(obj.getString("summary") == null ? "" : obj.getString("summary"));
        if (obj.containsKey("picUrls")) {
            post.setPicUrl((List) obj.get("picUrls"));
        }
        return post;
    }

    @Override
    public void requestStart() {
    }

    @Override
    public void requestFinish() {
        // This runs after success and failure alike, so the refresh indicator is always stopped.
        // Resetting the flag makes the next finish of a plain page load do nothing here.
        if (activity.refreshing) {
            activity.refreshing = false;
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void requestSuccess(int code, JSONObject json) {
        JSONObject pageJson = json.getJSONObject("page");
        JSONArray rows = pageJson.getJSONArray("result");
        activity.hasMore = pageJson.getBooleanValue("hasNext");
        // For example, page 1 with 10 rows leaves exactly those 10, and page 2 with 10 more rows
        // makes 20.
        if (page == 1) {
            MyCollectPostActivity.favoritePosts.clear();
        }
        // A null result array adds no rows, but hasMore, the adapter and the footer are still
        // updated.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            MyCollectPostActivity.favoritePosts.add(toPost(rows.getJSONObject(i)));
        }
        activity.adapter.notifyDataSetChanged();
        // Footer state 1 means the server reports another page; 0 means it reports none.
        activity.listView.setFooterState(activity.hasMore ? 1 : 0);
    }

    @Override
    public void requestFailure(int code, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
