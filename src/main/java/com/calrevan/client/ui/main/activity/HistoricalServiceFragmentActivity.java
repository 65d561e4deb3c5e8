package com.calrevan.client.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.calrevan.client.R;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.main.FeatureToggles;
import com.calrevan.client.ui.main.widget.FixedSpeedScroller;
import com.calrevan.client.ui.main.fragment.HistoricalCustomerServiceFragment;
import com.calrevan.client.ui.main.fragment.HistoricalFace2FaceFragment;
import com.calrevan.client.ui.main.fragment.HistoricalPhysicalFragment;
import com.calrevan.client.ui.main.fragment.HistoricalPrediagnosisFragment;
import com.calrevan.client.utils.ViewUtils;

import java.lang.reflect.Field;

/**
 * 历史预约活动页面
 */
public class HistoricalServiceFragmentActivity extends BaseFragmentActivity {
    @Bind(R.id.left_text) TextView left_text; // 顶部标题左按钮
    @Bind(R.id.common_title_name) TextView common_title_name;
    // top layout
    @Bind(R.id.rl_pre_diagnosis) RelativeLayout rl_pre_diagnosis;
    @Bind(R.id.tv_pre_diagnosis) TextView tv_pre_diagnosis;
    @Bind(R.id.iv_pre_diagnosis_point) ImageView iv_pre_diagnosis_point;

    @Bind(R.id.tv_face_to_face) TextView tv_face_to_face;
    @Bind(R.id.iv_face_to_face_point) ImageView iv_face_to_face_point;

    @Bind(R.id.tv_physical) TextView tv_physical;
    @Bind(R.id.iv_physical_point) ImageView iv_physical_point;

    @Bind(R.id.tv_customer_service) TextView tv_customer_service;
    @Bind(R.id.iv_customer_service_point) ImageView iv_customer_service_point;

    @Bind(R.id.tv_indicator_line) TextView tv_indicator_line;
    @Bind(R.id.vp_content) ViewPager vp_content;

    /**
     * Tab indices run 0 to 3 in this order: pre-diagnosis, face to face, physical, customer
     * service. onClick, whenViewPageSelected and refreshCurrentFragment all depend on this order.
     */
    private final int tabCount = 4;
    private int selectedTab;

    HistoricalPrediagnosisFragment prediagnosisFragment;
    HistoricalFace2FaceFragment face2faceFragment;
    HistoricalPhysicalFragment physicalFragment;
    HistoricalCustomerServiceFragment customerServiceFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_service_2);
        ButterKnife.bind(this);
        left_text.setText(R.string.back);
        common_title_name.setText(R.string.title_activity_historical_appointments);

        HistoricalPagerAdapter historicalPagerAdapter = new HistoricalPagerAdapter(this,getSupportFragmentManager());
        vp_content.setAdapter(historicalPagerAdapter);

        // Each enabled feature toggle shows the dot on its tab. Disabled toggles leave the dot as
        // the layout defines it.
        if (FeatureToggles.isEnabled("historical_prediagnosis_tab")) {
            setTabDot("historical_prediagnosis_tab", true);
        }

        if (FeatureToggles.isEnabled("historical_face2face_tab")) {
            setTabDot("historical_face2face_tab", true);
        }

        if (FeatureToggles.isEnabled("historical_physical_tab")) {
            setTabDot("historical_physical_tab", true);
        }

        if (FeatureToggles.isEnabled("historical_customer_tab")) {
            setTabDot("historical_customer_tab", true);
        }
        // 修改ViewPager滑动时长
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(this);
            scroller.setDuration(1500);
            mScroller.set(vp_content, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tab argument uses the same keys as the feature toggles. Any other key is ignored and no
     * dot changes.
     */
    public final void setTabDot(String tab, boolean on) {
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
        if (visible) {
            ViewUtils.show(dot);
        } else {
            ViewUtils.hide(dot);
        }
    }



    /**
     * Tapping a header moves the pager with a smooth scroll, so it uses the slowed scroller set in
     * onCreate.
     */
    @OnClick({ R.id.rl_pre_diagnosis, R.id.rl_face_to_face, R.id.rl_customer_service, R.id.rl_physical,
            R.id.left_layout })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pre_diagnosis:
                vp_content.setCurrentItem(0, true);
                break;
            case R.id.rl_face_to_face:
                vp_content.setCurrentItem(1, true);
                break;
            case R.id.rl_physical:
                vp_content.setCurrentItem(2, true);
                break;
            case R.id.rl_customer_service:
                vp_content.setCurrentItem(3, true);
                break;
            case R.id.left_layout:
                finish();
            default:
                break;
        }
    }

    /**
     * Moves the indicator line under the tabs while the pager scrolls. All tabs are taken to be as
     * wide as rl_pre_diagnosis. For example, with a width of 270 px, position 1 and offset 0.5,
     * the left margin is 270 * 1.5 = 405 px.
     */
    @OnPageChange(value = R.id.vp_content,callback = OnPageChange.Callback.PAGE_SCROLLED)
    public void whenPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams mlayoutParams = (LinearLayout.LayoutParams)  tv_indicator_line.getLayoutParams();
        mlayoutParams.setMargins((int)((rl_pre_diagnosis.getWidth() * (position + positionOffset))), 0, 0, 0);
        mlayoutParams.width = rl_pre_diagnosis.getWidth();
        tv_indicator_line.setLayoutParams(mlayoutParams);
    }

    /**
     * Exactly one title is highlighted. A position outside 0 to 3 leaves the colours unchanged.
     */
    @OnPageChange(value = R.id.vp_content, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void whenViewPageSelected(int position) {
        // 根据选中位置设置标题文字颜色
        if (position == 0) {
            tv_pre_diagnosis.setTextColor(getResources().getColor(R.color.textColorUrl));
            tv_face_to_face.setTextColor(getResources().getColor(R.color.text_color));
            tv_physical.setTextColor(getResources().getColor(R.color.text_color));
            tv_customer_service.setTextColor(getResources().getColor(R.color.text_color));
        } else if (position == 1) {
            tv_pre_diagnosis.setTextColor(getResources().getColor(R.color.text_color));
            tv_face_to_face.setTextColor(getResources().getColor(R.color.textColorUrl));
            tv_physical.setTextColor(getResources().getColor(R.color.text_color));
            tv_customer_service.setTextColor(getResources().getColor(R.color.text_color));
        } else if (position == 2) {
            tv_pre_diagnosis.setTextColor(getResources().getColor(R.color.text_color));
            tv_face_to_face.setTextColor(getResources().getColor(R.color.text_color));
            tv_physical.setTextColor(getResources().getColor(R.color.textColorUrl));
            tv_customer_service.setTextColor(getResources().getColor(R.color.text_color));
        } else if (position == 3) {
            tv_pre_diagnosis.setTextColor(getResources().getColor(R.color.text_color));
            tv_face_to_face.setTextColor(getResources().getColor(R.color.text_color));
            tv_physical.setTextColor(getResources().getColor(R.color.text_color));
            tv_customer_service.setTextColor(getResources().getColor(R.color.textColorUrl));
        }


        // This call runs before selectedTab is updated, so it reloads the tab being left, not the
        // one just selected.
        refreshCurrentFragment();
        selectedTab = position;
    }

    /**
     * 对selectedTab记录的tab对应的fragment调用startLoadTask
     */
    private void refreshCurrentFragment() {
        if (selectedTab == 0) {
            if (prediagnosisFragment != null) {
                prediagnosisFragment.startLoadTask();
            }
        } else if (selectedTab == 1) {
            if (face2faceFragment != null) {
                face2faceFragment.startLoadTask();
            }
        } else if (selectedTab == 2) {
            if (physicalFragment != null) {
                physicalFragment.startLoadTask();
            }
        } else if (selectedTab == 3) {
            if (customerServiceFragment != null) {
                customerServiceFragment.startLoadTask();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen reloads the tab that is currently selected.
        refreshCurrentFragment();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The pager's views are removed and the field is nulled when the activity is destroyed.
        // The check guards against the field already being null.
        if (vp_content != null) {
            vp_content.removeAllViews();
            vp_content = null;
        }
        ApiClient.cancel(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            prediagnosisFragment.stopRefreshing();
        }
    }
}
