/*
 * Shows a board's posts in three tabs (last reply, last publish, value), each backed by a fragment
 * page in a ViewPager. The board id `fid` comes from the intent and is passed to each fragment's
 * arguments and to the posting screen. Checking a radio tab moves the pager, and the page change
 * listener is attached separately. When any started screen returns RESULT_OK, the last-reply and
 * last-publish fragments that the adapter has created are refreshed.
 */
package com.calrevan.forum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.forum.R;
import com.calrevan.forum.ui.fragment.CreamPostFragment;
import com.calrevan.forum.ui.fragment.LastPublishPostFragment;
import com.calrevan.forum.ui.fragment.LastReplyPostFragment;
import eku.framework.http.HttpClient2;

import java.util.Locale;

/**
 * Acts as the checked-change listener for all three tab radio buttons.
 */
public class PostListFragment extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener{

    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    RadioButton lastReplyTab;
    RadioButton lastPublishTab;
    RadioButton valueTab;

    private ViewPager pager;
    /**
     * Board id from the intent; it may be null if the extra is missing, and it is passed unchanged
     * to fragments and to PostingActivity.
     */
    private String fid;
    private String titleName;
    /**
     * Captured in getItem and null until the pager creates that page; the value tab keeps no
     * reference, so it is never refreshed here.
     */
    private LastReplyPostFragment lastReplyFragment;
    private LastPublishPostFragment lastPublishFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_post_list_fragment);
        fid = getIntent().getStringExtra("fid");
        titleName = getIntent().getStringExtra("titleName");

        leftText = (TextView)findViewById(R.id.left_text);
        rightText = (TextView)findViewById(R.id.right_text);
        titleText = (TextView)findViewById(R.id.common_title_name);
        leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout)findViewById(R.id.right_layout);
        lastReplyTab = (RadioButton)findViewById(R.id.btn_tab_last_reply_post);
        lastPublishTab = (RadioButton)findViewById(R.id.btn_tab_last_publish_post);
        valueTab = (RadioButton)findViewById(R.id.btn_tab_the_value_post);
        leftLayout.setOnClickListener(PostListFinishClickListener.create(this));
        rightLayout.setOnClickListener(PostListClickListener.create(this));
        lastReplyTab.setOnCheckedChangeListener(this);
        lastPublishTab.setOnCheckedChangeListener(this);
        valueTab.setOnCheckedChangeListener(this);
        leftText.setText("返回");
        rightText.setText("发帖");
        titleText.setText(titleName);
        leftText.setVisibility(RelativeLayout.VISIBLE);

        SectionsPagerAdapter viewPageAdaper = new SectionsPagerAdapter(getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(viewPageAdaper);
        pager.setOnPageChangeListener(new PostListPageChangeListener(this));

    }

    final void openPosting(){
        Intent postingIntent = new Intent(this, PostingActivity.class);
        postingIntent.putExtra("fid", fid);
        // Request code 1; its RESULT_OK is handled by the generic refresh in onActivityResult.
        startActivityForResult(postingIntent, 1);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this callback and is ignored; only the newly checked tab moves the
        // pager, to index 0, 1 or 2.
        if (buttonView.getId() == R.id.btn_tab_last_reply_post && isChecked){
            pager.setCurrentItem(0,true);
        }else if (buttonView.getId() == R.id.btn_tab_last_publish_post && isChecked){
            pager.setCurrentItem(1,true);
        }else if (buttonView.getId() == R.id.btn_tab_the_value_post && isChecked){
            pager.setCurrentItem(2,true);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = new LastReplyPostFragment();
                    lastReplyFragment = (LastReplyPostFragment)fragment;
                    break;
                case 1:
                    fragment = new LastPublishPostFragment();
                    lastPublishFragment =(LastPublishPostFragment)fragment;
                    break;
                case 2:
                    fragment = new CreamPostFragment();
                    break;
            }
            Bundle args = new Bundle();
            args.putString("fid", fid);
            // Every tab fragment receives the same board id under the key "fid".
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three cases handled in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased using the device's default locale.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.forum_str_the_last_reply_post).toUpperCase(l);
                case 1:
                    return getString(R.string.forum_str_the_last_publish_post).toUpperCase(l);
                case 2:
                    return getString(R.string.forum_str_the_value_post).toUpperCase(l);
            }
            return null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent receives the result only when data is non-null; the refresh below runs either
        // way.
        if (data != null){
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Any request code with RESULT_OK refreshes both referenced fragments, including a return
        // from PostingActivity.
        if (resultCode == RESULT_OK){
            // 刷新列表
            if (lastPublishFragment != null) {
                lastPublishFragment.refresh();
            }
            if (lastReplyFragment != null) {
                lastReplyFragment.refresh();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the back key press and consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onDestroy() {
        // Re-initialises HttpClient2 with this activity, then removes the pager's views and drops
        // the reference.
        super.onDestroy();
        HttpClient2.getInstance();
        HttpClient2.init(PostListFragment.this);
        if (pager != null){
            pager.removeAllViews();
            pager = null;
        }
    }

}
