/*
 * Shows a history screen with a title bar, four tab rows, a red dot on each tab and a ViewPager of
 * history fragments. onCreate looks up the views, attaches a click listener built from this
 * activity to each tab row and to the back row, and installs a pager adapter and a page-change
 * listener. It shows a tab's dot when MsgRemindHelper reports that tab's flag as set. It then
 * swaps the pager's scroller for a long-duration one. On pause, the fragment of the selected tab
 * handles its reminders, and result code 3 makes the pre-diagnosis fragment finish its refresh.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.view.FixedDurationScroller;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.fragment.HistoricalCustomerServiceFragment;
import com.calrevan.prediagnosis.home.fragment.HistoricalFace2FaceFragment;
import com.calrevan.prediagnosis.home.fragment.HistoricalPhysicalFragment;
import com.calrevan.prediagnosis.home.fragment.HistoricalPrediagnosisFragment;

import eku.framework.http.HttpClient2;

import java.lang.reflect.Field;

/**
 * 历史预约活动页面
 */
public class HistoricalServiceFragmentActivity extends BaseFragmentActivity {
    TextView left_text; // 顶部标题左按钮
    TextView common_title_name;
    // top layout
    RelativeLayout prediagnosisLayout;
    TextView prediagnosisText;
    ImageView iv_pre_diagnosis_point;

    TextView faceToFaceText;
    ImageView iv_face_to_face_point;

    TextView physicalText;
    ImageView iv_physical_point;

    TextView customerServiceText;
    ImageView iv_customer_service_point;

    TextView indicatorLine;
    ViewPager viewPager;

    /**
     * Tab indices run 0 to 3 in this order: pre-diagnosis, face to face, physical, customer
     * service. The tab click listeners, HistoricalTabPageListener and refreshCurrentPage all depend
     * on this order.
     */
    private final int tabCount = 4;
    /**
     * Index of the selected tab in the order given above. An int field starts at 0, so until
     * something assigns it, refreshCurrentPage treats the pre-diagnosis tab as selected.
     */
    int currentTab;

    /**
     * These fragment references can be null. refreshCurrentPage and onActivityResult check each
     * one before calling into it.
     */
    HistoricalPrediagnosisFragment prediagnosisFragment;
    HistoricalFace2FaceFragment face2faceFragment;
    HistoricalPhysicalFragment physicalFragment;
    HistoricalCustomerServiceFragment customerServiceFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historical_service_layout);
        left_text = (TextView) findViewById(R.id.left_text);
        common_title_name = (TextView) findViewById(R.id.common_title_name);
        prediagnosisLayout = (RelativeLayout) findViewById(R.id.rl_pre_diagnosis);
        prediagnosisText = (TextView) findViewById(R.id.tv_pre_diagnosis);
        iv_pre_diagnosis_point = (ImageView) findViewById(R.id.iv_pre_diagnosis_point);
        faceToFaceText = (TextView) findViewById(R.id.tv_face_to_face);
        iv_face_to_face_point = (ImageView) findViewById(R.id.iv_face_to_face_point);
        physicalText = (TextView) findViewById(R.id.tv_physical);
        iv_physical_point = (ImageView) findViewById(R.id.iv_physical_point);
        customerServiceText = (TextView) findViewById(R.id.tv_customer_service);
        iv_customer_service_point = (ImageView) findViewById(R.id.iv_customer_service_point);
        indicatorLine = (TextView) findViewById(R.id.tv_indicator_line);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        // The pre-diagnosis row is wired through its layout field. The other rows are found by id,
        // and each gets its own listener created from this activity.
        prediagnosisLayout.setOnClickListener(ViewPagerResetListener.create(this));
        findViewById(R.id.rl_face_to_face).setOnClickListener(HistoricalTabClickListener.create(this));
        findViewById(R.id.rl_physical).setOnClickListener(SwitchTabClickListener.create(this));
        findViewById(R.id.rl_customer_service).setOnClickListener(ServiceTabClickListener.create(this));
        findViewById(R.id.left_layout).setOnClickListener(HistoricalFinishListener.create(this));
        left_text.setText(R.string.str_back);
        common_title_name.setText(R.string.historical_service);

        // The adapter gets both this activity and the support fragment manager, so pages are
        // hosted as fragments of this activity.
        HistoricalPagerAdapter historicalPagerAdapter = new HistoricalPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(historicalPagerAdapter);
        viewPager.addOnPageChangeListener(new HistoricalTabPageListener(this));

        // Each enabled feature toggle shows the dot on its tab. Disabled toggles leave the dot as
        // the layout defines it.
        if (MsgRemindHelper.isFlagSet("historical_prediagnosis_tab")) {
            setTabBadge("historical_prediagnosis_tab", true);
        }

        if (MsgRemindHelper.isFlagSet("historical_face2face_tab")) {
            setTabBadge("historical_face2face_tab", true);
        }

        if (MsgRemindHelper.isFlagSet("historical_physical_tab")) {
            setTabBadge("historical_physical_tab", true);
        }

        if (MsgRemindHelper.isFlagSet("historical_customer_tab")) {
            setTabBadge("historical_customer_tab", true);
        }
        // 修改ViewPager滑动时长
        try {
            Field mScroller;
            // ViewPager keeps its scroller in a private field, so reflection reads the field by
            // name, and setAccessible lets set() replace it. If the field is missing or access is
            // refused, the catch below prints the stack trace and the pager keeps its default
            // scroll duration.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(this);
            // The scroller is switched to its long duration before it is installed, so every page
            // change that uses it animates with that duration.
            scroller.useLongDuration();
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tab argument uses the same keys as the feature toggles. Any other key is ignored and no
     * dot changes.
     */
    public final void setTabBadge(String tab, boolean on) {
        // Each comparison puts the constant first, so a null tab matches nothing and nothing
        // changes.
        if ("historical_prediagnosis_tab".equals(tab)) {
            setDotVisible(iv_pre_diagnosis_point, on);
        } else if ("historical_face2face_tab".equals(tab)) {
            setDotVisible(iv_face_to_face_point, on);
        } else if ("historical_physical_tab".equals(tab)) {
            setDotVisible(iv_physical_point, on);
        } else if ("historical_customer_tab".equals(tab)) {
            setDotVisible(iv_customer_service_point, on);
        }
    }

    private static void setDotVisible(View dot, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden dot takes no space in the tab's layout.
        dot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }



    /**
     * 对currentTab记录的tab对应的fragment清除提醒
     */
    final void refreshCurrentPage() {
        // Only the values 0 to 3 reach a fragment. Any other currentTab, or a null fragment for
        // the selected tab, does nothing. Index 0 starts the pre-diagnosis fragment's reminder
        // task, while indices 1 to 3 call clearReminders.
        if (currentTab == 0) {
            if (prediagnosisFragment != null) {
                prediagnosisFragment.startReminderTask();
            }
        } else if (currentTab == 1) {
            if (face2faceFragment != null) {
                face2faceFragment.clearReminders();
            }
        } else if (currentTab == 2) {
            if (physicalFragment != null) {
                physicalFragment.clearReminders();
            }
        } else if (currentTab == 3) {
            if (customerServiceFragment != null) {
                customerServiceFragment.clearReminders();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen clears the reminders of the tab that is currently selected.
        refreshCurrentPage();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The pager's views are removed and the field is nulled when the activity is destroyed.
        // The check guards against the field already being null.
        if (viewPager != null) {
            // removeAllViews detaches the pager's child views before the field is cleared.
            viewPager.removeAllViews();
            viewPager = null;
        }
        HttpClient2.init(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code is compared with the literal 3, not Activity.RESULT_OK (which is -1), so a
        // standard OK result does not trigger finishRefresh. For example, resultCode -1 skips the
        // call, and resultCode 3 calls it only when prediagnosisFragment is not null.
        if (resultCode == 3 && prediagnosisFragment != null) {
            prediagnosisFragment.finishRefresh();
        }
    }
}
