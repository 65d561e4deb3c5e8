/*
 * Hosts two post lists, collected posts and published posts, as embedded activities in a TabHost.
 * A radio group switches between them by clearing all tabs and adding the tab that matches the
 * checked button. The edit button toggles editMode and announces each change as a local broadcast
 * with action com.ekuclient.action.edit and a boolean edit extra, leaving the embedded lists to
 * react. The edit button is kept in a static field so it can be reached without a reference to
 * this activity.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;

public class MyPostActivity extends EkuActivityGroup implements
        View.OnClickListener {

    // 收藏
    RadioButton collectRadio;
    // 发布
    RadioButton publishRadio;

    private TextView titleText;

    private ImageButton backButton;

    /**
     * Static, so it outlives this instance. onDestroy clears it only while it still belongs to
     * this activity, so a newer instance's button survives the destruction of an older one.
     */
    public static ImageButton editButton;

    public TabHost tabHost;

    private RadioGroup tabRadioGroup;

    private Intent currentIntent;

    private boolean editMode = false;

    /**
     * Parsed with Integer.parseInt in onCreate: 1 selects the collect tab and 2 the publish tab.
     */
    private String defaultTab = "1";

    /**
     * 发送编辑框编辑模式改变广播
     */
    private static void sendEditAction(boolean edit) {
        // Sent through LocalBroadcastManager, so the broadcast stays inside the app process. It
        // uses the application instance as context, so it does not depend on this activity.
        Intent intent = new Intent();
        intent.setAction("com.ekuclient.action.edit");
        intent.putExtra("edit", edit);
        LocalBroadcastManager.getInstance(EkuApplication.instance).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back_btn:
                finish();
                break;
            case R.id.action_bar_edit_btn:
                // The first tap switches to the delete icon and broadcasts true. The next tap
                // broadcasts false and restores the edit and back icons.
                if (!editMode) {
                    editMode = true;
                    editButton.setBackgroundResource(R.drawable.icon_delete);
                    // 发送edit动作
                    sendEditAction(true);
                } else {
                    editMode = false;
                    sendEditAction(false);
                    editButton.setBackgroundResource(R.drawable.icon_edit);
                    backButton.setBackgroundResource(R.drawable.ekulibview_back_selector);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ekulibview_my_post);

        backButton = (ImageButton) findViewById(R.id.action_bar_back_btn);
        editButton = (ImageButton) findViewById(R.id.action_bar_edit_btn);

        titleText = (TextView) findViewById(R.id.action_bar_title_text);

        editButton.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.ekulibview_my_post));
        titleText.setTextColor(getResources().getColor(R.color.ekulibview_myinfo_title_textcolor));
        backButton.setBackgroundResource(R.drawable.ekulibview_back_selector);
        editButton.setBackgroundResource(R.drawable.icon_edit);
        collectRadio = (RadioButton) findViewById(R.id.rb_my_collect);
        publishRadio = (RadioButton) findViewById(R.id.rb_my_publish);
        publishRadio.setTextColor(getResources().getColor(R.color.white));

        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must receive the group's LocalActivityManager before tabs whose content is an
        // Intent can be added.
        tabHost.setup(this.getLocalActivityManager());
        tabRadioGroup = (RadioGroup) findViewById(R.id.tab_radio_group);
        tabRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Clearing first keeps a single tab in the host; the checked radio decides
                        // whether it shows collected or published posts.
                        tabHost.clearAllTabs();
                        switch (checkedId) {
                            case R.id.rb_my_collect:
                                currentIntent = new Intent(MyPostActivity.this, MyCollectPostActivity.class);
                                TabHost.TabSpec matchTabSpec = tabHost.newTabSpec("我的收藏").setIndicator("我的收藏");
                                matchTabSpec.setContent(currentIntent);
                                tabHost.addTab(matchTabSpec);
                                break;
                            case R.id.rb_my_publish:
                                currentIntent = new Intent(MyPostActivity.this, MyPublishPostActivity.class);
                                TabHost.TabSpec regularTabSpec = tabHost.newTabSpec("我发布的").setIndicator("我发布的");
                                regularTabSpec.setContent(currentIntent);
                                tabHost.addTab(regularTabSpec);
                                break;
                        }
                    }

                });

        // With defaultTab "1", the collect radio is checked and a collect tab is added.
        switch (Integer.parseInt(defaultTab)) {
            case 1:
                collectRadio.setChecked(true);
                currentIntent = new Intent(MyPostActivity.this, MyCollectPostActivity.class);
                TabHost.TabSpec matchTabSpec = tabHost.newTabSpec("我的收藏").setIndicator("我的收藏");
                matchTabSpec.setContent(currentIntent);
                tabHost.addTab(matchTabSpec);
                break;
            case 2:
                publishRadio.setChecked(true);
                currentIntent = new Intent(MyPostActivity.this, MyPublishPostActivity.class);
                TabHost.TabSpec cnBAATabSpec = tabHost.newTabSpec("我发布的").setIndicator("我发布的");
                cnBAATabSpec.setContent(currentIntent);
                tabHost.addTab(cnBAATabSpec);
                break;
        }

        currentIntent = new Intent(MyPostActivity.this, MyPublishPostActivity.class);
        TabHost.TabSpec queryTabSpec = tabHost.newTabSpec("我发布的").setIndicator("我发布的");
        queryTabSpec.setContent(currentIntent);
        tabHost.addTab(queryTabSpec);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The context check stops this instance from clearing a button that a newer instance has
        // already stored.
        if (editButton != null && editButton.getContext() == this) {
            editButton = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on the key-down event by finishing this group; returning true keeps the
        // default key handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
