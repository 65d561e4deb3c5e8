/*
 * Shows unread messages on page 0 and read messages on page 1 of a ViewPager, kept in step with
 * two radio buttons, and lets the user switch the visible list into a selection mode and clear it.
 * The page listener only checks the matching radio, and onCheckedChanged then does the work: it
 * records currentPosition, pushes selectMode into the visible fragment's adapter, and sets the
 * back label and the bottom bar from that fragment's message count. Tapping the bottom bar toggles
 * selectMode and relabels both action-bar texts. onClick then reads the back label to decide
 * between finishing the screen and clearing the visible list. Opening the screen also resets the
 * stored unread-notification count for the current user.
 */
package com.calrevan.client.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.client.ui.fragment.ReadMessageFragment;
import com.calrevan.client.ui.fragment.SelectionClearable;
import com.calrevan.client.ui.fragment.UnreadMessageFragment;
import com.calrevan.client.utils.PreferenceStore;

/**
 * Serves as click listener for the back and bottom bars, as checked-change listener for both
 * radios, and as the SelectionClearable for the read list.
 */
public class MyMessageFragemtActivity extends BaseFragmentActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, SelectionClearable {

    public RelativeLayout backLayout;

    public TextView actionText;

    public TextView editText;

    /**
     * Boxed flag shared by the action bar, the bottom bar and both list adapters;
     * refreshCurrentAdapter copies it into the visible fragment's adapter. It starts false, so
     * both lists open in normal mode.
     */
    public Boolean selectMode = false;

    private TextView titleText;

    private RelativeLayout bottomLayout;

    public RadioButton readRadio;

    public RadioButton unreadRadio;

    public boolean enabled = true;

    /**
     * Index of the visible list: 0 for unread, 1 for read. Only onCheckedChanged writes it, so
     * swipes reach it through the radios that onPageSelected checks. The default 0 matches the
     * first page.
     */
    int currentPosition;

    private SectionsPagerAdapter pagerAdapter;

    private ViewPager viewPager;

    /**
     * Copies selectMode into the adapter of the fragment at currentPosition and redraws that list.
     * getItem here returns the unreadFragment or readFragment field, creating it on first use. The
     * method does nothing when the fragment or its adapter is still null, for example before the
     * fragment has built its list.
     */
    private void refreshCurrentAdapter() {
        if (currentPosition == 0) {
            // The cast depends on getItem mapping position 0 to UnreadMessageFragment and position
            // 1 to ReadMessageFragment.
            UnreadMessageFragment fragment = (UnreadMessageFragment) pagerAdapter
                    .getItem(currentPosition);
            if (fragment != null && fragment.adapter != null) {
                fragment.adapter.setSelectMode(selectMode);
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (currentPosition == 1) {
            ReadMessageFragment fragment = (ReadMessageFragment) pagerAdapter
                    .getItem(currentPosition);
            if (fragment != null && fragment.adapter != null) {
                fragment.adapter.setSelectMode(selectMode);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    public final void setBottomLayoutVisibility(int visibility) {
        bottomLayout.setVisibility(visibility);
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the icon is first sized
     * to its minimum width and height and then placed left of the text.
     */
    public final void setBackIcon() {
        Drawable backIcon = getResources().getDrawable(
                R.drawable.ic_return_button);
        backIcon.setBounds(0, 0, backIcon.getMinimumWidth(),
                backIcon.getMinimumHeight());
        actionText.setCompoundDrawables(backIcon, null, null, null);
    }

    /**
     * Both fragments are created lazily in SectionsPagerAdapter.getItem and then reused.
     * clearReadSelection uses readFragment directly.
     */
    UnreadMessageFragment unreadFragment;
    ReadMessageFragment readFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_fragment);
        setCustomActionBar();
        backLayout = (RelativeLayout) findViewById(R.id.action_layout_back);
        backLayout.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bottomLayout.setOnClickListener(this);

        actionText = (TextView) findViewById(R.id.action_text_back);
        actionText.setText("返回");

        editText = (TextView) findViewById(R.id.action_text_edit);
        editText.setText("编辑");

        titleText = (TextView) findViewById(R.id.action_bar_title);
        titleText.setText("消息");

        readRadio = (RadioButton) findViewById(R.id.radio_read);
        readRadio.setOnCheckedChangeListener(this);
        unreadRadio = (RadioButton) findViewById(R.id.radio_unread);
        unreadRadio.setOnCheckedChangeListener(this);

        final FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new SectionsPagerAdapter(fm);
        // 设置未读消息通知数为0;
        AppConfig2.getInstance();
        // The preference file is per user: a user id of 42 gives eku_sp42. Opening the screen
        // therefore zeroes only the current user's unread_notification value.
        String spName = "eku_sp" + AppConfig2.getUserId();
        new PreferenceStore(this, spName).putInt("unread_notification", 0);

        viewPager = (ViewPager) findViewById(R.id.vp_fragment);
        viewPager.setAdapter(pagerAdapter);
        // Swipes are routed back through the radios. Checking a radio fires onCheckedChanged,
        // which updates currentPosition and the action bar, so swiping and tapping share one path.
        // The setCurrentItem call made there targets the page that is already shown.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                if (index == 0) {
                    unreadRadio.setChecked(true);
                } else if (index == 1) {
                    readRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * A fixed two-page adapter whose getItem returns the activity's cached fragments rather than
     * new instances. The rest of the activity calls getItem to reach those fragment objects.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Positions other than 0 and 1 give a null title; getCount limits the pager to those
            // two.
            String title = null;
            switch (position) {
                case 0:
                    title = "未读消息";
                    break;
                case 1:
                    title = "已读消息";
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (unreadFragment == null) {
                        unreadFragment = new UnreadMessageFragment();
                    }
                    fragment = unreadFragment;
                    break;
                case 1:
                    if (readFragment == null) {
                        readFragment = new ReadMessageFragment();
                    }
                    fragment = readFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * The inherited PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged never
         * makes the pager recreate these pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    /**
     * The back bar's action depends on its current label. The back label (返回) finishes the
     * activity; the clear label (清空) flips selectMode and asks the visible fragment to clear its
     * messages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_layout_back:
                // The label is compared, not selectMode, so every text set on actionText here and
                // in onCheckedChanged must match these literals exactly.
                if (actionText.getText().toString().equals("返回")) {
                    finish();
                    break;
                }
                if (actionText.getText().toString().equals("清空")) {
                    selectMode = !selectMode;
                    if (currentPosition == 0) {
                        UnreadMessageFragment fragment = (UnreadMessageFragment) pagerAdapter
                                .getItem(currentPosition);
                        // clearMessages receives the page index: 0 on the unread page, 1 on the
                        // read page.
                        fragment.clearMessages(currentPosition);
                    } else if (currentPosition == 1) {
                        ReadMessageFragment fragment = (ReadMessageFragment) pagerAdapter
                                .getItem(currentPosition);
                        fragment.clearMessages(currentPosition);
                    }
                }
                break;
            case R.id.bottom_layout:
                // 点击之后显示按钮
                if (!selectMode) {
                    selectMode = !selectMode;
                    actionText.setCompoundDrawables(null, null, null, null);
                    actionText.setText("清空");
                    editText.setText("完成");
                    refreshCurrentAdapter();
                } else {
                    selectMode = !selectMode;
                    setBackIcon();
                    actionText.refreshDrawableState();
                    editText.setText("编辑");
                    actionText.setText("返回");
                    refreshCurrentAdapter();
                }
                break;
        }
    }

    /**
     * Runs for both radios, including the one being unchecked. With isChecked false neither branch
     * matches, so currentPosition stays unchanged and the rest of the method runs again for the
     * current page.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.radio_unread && isChecked) {
            viewPager.setCurrentItem(0, true);
            currentPosition = 0;
        } else if (buttonView.getId() == R.id.radio_read && isChecked) {
            viewPager.setCurrentItem(1, true);
            currentPosition = 1;
        }

        refreshCurrentAdapter();

        if (currentPosition == 0) {
            UnreadMessageFragment fragment = (UnreadMessageFragment) pagerAdapter
                    .getItem(currentPosition);
            if (fragment != null) {
                // An empty list forces the back label and hides the bottom bar, so the selection
                // toggle cannot be reached when there is nothing to select. Otherwise the back
                // label follows selectMode and the bar is shown.
                if (fragment.getMessageCount() == 0) {
                    actionText.setText("返回");
                    setBackIcon();
                    setBottomLayoutVisibility(View.INVISIBLE);
                } else {
                    if (!selectMode) {
                        actionText.setText("返回");
                        setBackIcon();
                    } else {
                        actionText.setCompoundDrawables(null, null, null, null);
                        actionText.setText("清空");
                    }
                    setBottomLayoutVisibility(View.VISIBLE);
                }
            }
        } else if (currentPosition == 1) {
            ReadMessageFragment fragment = (ReadMessageFragment) pagerAdapter
                    .getItem(currentPosition);
            if (fragment != null) {
                if (fragment.getMessageCount() == 0) {
                    actionText.setText("返回");
                    setBackIcon();
                    setBottomLayoutVisibility(View.INVISIBLE);
                } else {
                    if (!selectMode) {
                        actionText.setText("返回");
                        setBackIcon();
                    } else {
                        actionText.setCompoundDrawables(null, null, null, null);
                        actionText.setText("清空");
                    }
                    setBottomLayoutVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public final void clearReadSelection() {
        // Reaches the read list's selection helper through the readFragment field; the unread
        // list's selection is not touched.
        readFragment.selectionHelper.clearSelection();
    }

}
