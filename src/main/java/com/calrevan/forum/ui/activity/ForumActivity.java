package com.calrevan.forum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.ForumEntity;
import com.calrevan.forum.ui.adapter.ForumGridAdapter;
import eku.framework.http.HttpClient2;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the forums from the cached forum JSON; tapping one opens its post list, and the right
 * title button opens the user's own posts.
 */
public class ForumActivity extends EkuActivity {
    ForumGridAdapter gridAdapter;
    List<ForumEntity> forumEntities;
    TextView left_text;
    TextView common_title_name;
    TextView right_text;
    ListView lv_forum_list;
    private Subscription unreadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_forum_layout);
        left_text = (TextView) findViewById(R.id.left_text);
        common_title_name = (TextView) findViewById(R.id.common_title_name);
        right_text = (TextView) findViewById(R.id.right_text);
        lv_forum_list = (ListView) findViewById(R.id.lv_forum_list);
        lv_forum_list.setOnItemClickListener(ForumItemClickListener.create(this));
        findViewById(R.id.left_layout).setOnClickListener(ForumBackClickListener.create(this));
        findViewById(R.id.right_layout).setOnClickListener(ForumMyPostClickListener.create(this));

        left_text.setText(R.string.forum_str_back);
        right_text.setText(R.string.forum_str_fourm_posts);
        common_title_name.setText(R.string.forum_str_fourm_title_txt);
        forumEntities = new ArrayList<>();
        gridAdapter = new ForumGridAdapter(this, forumEntities);
        lv_forum_list.setAdapter(gridAdapter);
        Observable.just(AppSettings.getForum())
                .map(ForumStringMapper.create(this))
                .subscribe(ForumListAction.create(this), new ForumErrorAction(this));
    }

    /**
     * A null or empty JSON gives an empty list, so the screen stays blank.
     */
    static List<ForumEntity> parseForums(String json) {
        List<ForumEntity> forums = JSON.parseArray(json, ForumEntity.class);
        return forums == null ? new ArrayList<ForumEntity>() : forums;
    }

    static void showForums(ForumActivity activity, List<ForumEntity> forums) {
        activity.forumEntities.clear();
        activity.forumEntities.addAll(forums);
        activity.gridAdapter.notifyDataSetChanged();
    }

    /**
     * position indexes forumEntities directly; this holds because the adapter is built from that
     * same list.
     */
    final void openForumPosts(int position) {
        Intent intent = new Intent(this, PostListFragment.class);
        // The forum id is sent as a string extra, e.g. id 12 becomes "12".
        intent.putExtra("fid", "" + forumEntities.get(position).getId());
        intent.putExtra("titleName", forumEntities.get(position).getName());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the unread count is fetched again after returning from a post.
        unreadSubscription = HttpClient2.getInstance().observeString(this, "/forum/thread_not_read_count.json")
                .map(ForumUnreadResponseMapper.getInstance())
                .map(ForumResultMapper.create(this))
                .flatMap(ForumDataMapper.create(this))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ForumUnreadCountsAction.create(this), new ForumErrorAction(this));
    }

    static JSONObject parseUnreadResponse(String response) {
        return JSON.parseObject(response);
    }

    /**
     * The counts come keyed by forum id, e.g. {"12": {"unreadthreadCount": 3, ...}}; a failed
     * request gives no counts.
     */
    static JSONObject unreadCountsOf(Object response) {
        JSONObject counts = ((JSONObject) response).getJSONObject("counts");
        return counts == null ? new JSONObject() : counts;
    }

    final Observable loadUnreadCounts(Object counts) {
        return Observable.from(forumEntities).map(ForumEntityMapper.create(this, (JSONObject) counts));
    }

    /**
     * A forum missing from the counts keeps what it showed before.
     */
    final ForumEntity updateUnreadInfo(JSONObject counts, ForumEntity entity) {
        JSONObject count = counts.getJSONObject(String.valueOf(entity.getId()));
        if (count != null) {
            entity.setUnreadthreadCount(count.getIntValue("unreadthreadCount"));
            entity.setLastFormThreadSubject(count.getString("lastFormThreadSubject"));
        }
        return entity;
    }

    static void showUnreadCounts(ForumActivity activity) {
        activity.gridAdapter.notifyDataSetChanged();
    }

    /**
     * Without the counts the forums are still listed, so the failure is only logged.
     */
    static void onLoadError(ForumActivity activity, Throwable throwable) {
        Log.w("ForumActivity", "forum list not updated", throwable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a count request still running so no result arrives after the screen is gone.
        if (unreadSubscription != null) {
            unreadSubscription.unsubscribe();
        }
    }
}
