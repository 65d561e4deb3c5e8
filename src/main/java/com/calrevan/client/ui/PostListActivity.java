/*
 * Shows a forum's posts in two pull-to-refresh lists, one ordered by add time and one by last-post
 * time, with radio buttons to switch between them. onCreate reads the forum id and title from the
 * launching intent before building the views, and both lists start refreshing at once. The two
 * request methods post to the same endpoint and differ only in orderBy, their time value and their
 * response handler. Header buttons go back, open the digest list or open the posting screen, and a
 * static flag lets the last-post list reload when the activity restarts.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.forum.ui.adapter.PostsAdapter;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.ui.activity.PostingActivity;
import com.calrevan.client.net.ApiClient;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PostListActivity extends EkuActivity implements View.OnClickListener {
    private String forumId;
    private String forumTitle;

    PostsAdapter addTimeAdapter;
    PostsAdapter lastPostAdapter;

    PullToRefreshListView addTimeList;
    PullToRefreshListView lastPostList;

    /**
     * Each adapter is built over its own list, so the two orderings hold their posts separately.
     */
    List<Post> addTimePosts;
    List<Post> lastPostPosts;

    boolean hasMoreAddTime = true;
    boolean hasMoreLastPost = true;

    /**
     * Sent as lastTime by the matching request method; at 0, the starting value, the parameter is
     * left out of the request.
     */
    public long lastAddTime;
    public long lastPostTime;

    RadioButton addTimeRadio;
    RadioButton lastPostRadio;

    /**
     * Static, so it is shared across instances and can be set without a reference to this
     * activity; onRestart reads it and clears it.
     */
    public static boolean needRefresh = false;

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton postButton;

    private Button digestButton;

    /**
     * The last-post list starts visible and its radio button gets the selected color, while the
     * add-time list starts hidden; both lists still call startRefreshing here, so both orderings
     * begin loading when the screen opens.
     */
    private void initView() {
        backButton = (ImageButton) findViewById(R.id.id_btn_back);
        backButton.setOnClickListener(this);

        postButton = (ImageButton) findViewById(R.id.id_btn_post);
        postButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.home_title_text_view_id);
        titleView.setTextColor(getResources().getColor(R.color.topic_words_color));
        titleView.setText(forumTitle);

        backButton.setBackgroundResource(R.drawable.base_back);
        postButton.setBackgroundResource(R.drawable.btn_new_post_selector);

        // 精华帖
        digestButton = (Button) findViewById(R.id.id_digest_tv);
        digestButton.setOnClickListener(this);

        addTimeRadio = (RadioButton) findViewById(R.id.id_new_post_rb);
        addTimeRadio.setOnCheckedChangeListener(new AddTimeCheckListener(this));

        // 默认回复列表显示(按照回复时间排序)
        lastPostRadio = (RadioButton) findViewById(R.id.id_reply_last);
        lastPostRadio.setTextColor(getResources().getColor(R.color.forum_tab_selected));
        lastPostRadio.setOnCheckedChangeListener(new LastPostCheckListener(this));

        addTimePosts = new ArrayList<>();
        lastPostPosts = new ArrayList<>();

        addTimeList = (PullToRefreshListView) findViewById(R.id.add_time_list);
        addTimeList.setVisibility(View.GONE);

        addTimeAdapter = new PostsAdapter(this, addTimePosts);
        addTimeList.setAdapter(addTimeAdapter);
        addTimeList.setOnItemClickListener(new AddTimeItemClickListener(this));
        addTimeList.setOnRefreshListener(new AddTimeRefreshListener(this));
        addTimeList.startRefreshing();

        lastPostList = (PullToRefreshListView) findViewById(R.id.last_post_list);
        lastPostList.setVisibility(View.VISIBLE);
        lastPostAdapter = new PostsAdapter(this, lastPostPosts);
        lastPostList.setAdapter(lastPostAdapter);
        lastPostList.setOnItemClickListener(new LastPostItemClickListener(this));
        lastPostList.setOnRefreshListener(new LastPostRefreshListener(this));
        lastPostList.startRefreshing();
    }

    private void loadIntentExtras() {
        forumId = getIntent().getStringExtra("fid");
        forumTitle = getIntent().getStringExtra("titleName");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        // Must run before initView, which puts forumTitle into the title view; in the other order
        // the title would be set from a null field.
        loadIntentExtras();
        initView();
    }

    /**
     * digest is fixed at 0, and lastTime is added only when lastAddTime is positive, so a first
     * call with 0 sends fid, digest and orderBy alone.
     */
    final void requestByAddTime() {
        RequestParams params = new RequestParams();
        params.put("fid", this.forumId);
        params.put("digest", "0");
        if (lastAddTime > 0) {
            params.put("lastTime", String.valueOf(this.lastAddTime));
        }
        params.put("orderBy", "addTime");
        ApiClient.request("/forum/display_forum.json", params, new AddTimeResponseHandler(this));
    }

    final void requestByLastPost() {
        RequestParams params = new RequestParams();
        params.put("fid", this.forumId);
        params.put("digest", "0");
        if (lastPostTime > 0) {
            params.put("lastTime", String.valueOf(this.lastPostTime));
        }
        params.put("orderBy", "lastPostTime");
        ApiClient.request("/forum/display_forum.json", params, new LastPostResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 精华帖
            case R.id.id_digest_tv:
                // The digest screen receives the title under the key fname, not titleName as this
                // screen reads it.
                Intent it = new Intent(this, DigestPostListActivity.class);
                it.putExtra("fid", forumId);
                it.putExtra("fname", forumTitle);
                startActivity(it);
                break;
            case R.id.id_btn_back:
                finish();
                break;
            case R.id.id_btn_post:
                Intent intent = new Intent(this, PostingActivity.class);
                intent.putExtra("fid", forumId);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the down action of the back key finishes here, and returning true consumes it; any
        // other key or action goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means one request gives one reload; only the last-post list is
        // refreshed, and the add-time list keeps its data.
        if (needRefresh) {
            needRefresh = false;
            lastPostList.startRefreshing();
        }
    }
}
