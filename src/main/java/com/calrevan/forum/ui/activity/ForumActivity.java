package com.calrevan.client.ui.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.forum.adapter.ForumGridAdapter;
import com.calrevan.client.ui.forum.entity.ForumEntity;
import com.calrevan.client.ui.fragment.PostListFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the forums from the cached forum JSON; tapping one opens its post list, and the right
 * title button opens the user's own posts.
 */
public class ForumActivity extends EkuActivity {
    ForumGridAdapter gridAdapter;
    List<ForumEntity> forumEntities;
    @Bind(R.id.left_text)
    TextView left_text;
    @Bind(R.id.common_title_name)
    TextView common_title_name;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.lv_forum_list)
    ListView lv_forum_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        ButterKnife.bind(this);

        left_text.setText(R.string.non_use);
        right_text.setText(R.string.my_post);
        common_title_name.setText(R.string.talk_area);
        AppConfig2.getInstance();
        JSONArray jsonArray = JSON.parseArray(AppConfig2.getForumsJson());
        forumEntities = new ArrayList<>();
        // A null or empty array sets no adapter, so the list stays blank and forumEntities stays
        // empty.
        if(jsonArray!=null&&jsonArray.size()>0){
            for(int i=0;i<jsonArray.size();i++){
                ForumEntity entity = new ForumEntity();
                // getIntValue gives 0 when "id" is absent, so such a forum is passed on with fid
                // "0".
                entity.setId(jsonArray.getJSONObject(i).getIntValue("id"));
                entity.setIcon(jsonArray.getJSONObject(i).getString("icon"));
                entity.setName(jsonArray.getJSONObject(i).getString("name"));
                entity.setDescription(jsonArray.getJSONObject(i).getString("description"));
                forumEntities.add(entity);
            }
            gridAdapter = new ForumGridAdapter(forumEntities);
            lv_forum_list.setAdapter(gridAdapter);
        }
    }
    /**
     * position indexes forumEntities directly; this holds because the adapter is built from that
     * same list.
     */
    @OnItemClick(R.id.lv_forum_list)
    void whenItemClick(AdapterView<?> parent, View view, int position, long id){
        Intent intent = new Intent(this,PostListFragment.class);
        // The forum id is sent as a string extra, e.g. id 12 becomes "12".
        intent.putExtra("fid",""+forumEntities.get(position).getId());
        intent.putExtra("titleName",forumEntities.get(position).getName());
        startActivity(intent);
    }
    @OnClick({R.id.left_layout, R.id.right_layout})
    void whenClick(View view) {
        switch (view.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                startActivity(new Intent(this,MyPostFragemtActivity.class));
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the unread count is fetched again after returning from a post.
        // The request is tagged with this activity so onDestroy can cancel it.
        ApiClient.requestWithTag(this, "/forum/thread_not_read_count.json", new RequestParams(), new ForumUnreadCountHandler(this));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels this activity's tagged requests so no response arrives after the views are
        // unbound.
        ApiClient.cancelRequests(this);
    }
}
