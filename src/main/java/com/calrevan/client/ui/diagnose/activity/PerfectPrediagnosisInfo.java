/*
 * Collects extra pre-diagnosis details for an order. onCreate parses two JSON arrays from
 * AppConfig2 into expandInfos and extraExpandInfos and reads the order id and the age in days from
 * the intent. It then attaches a SelectableAdapter and an ExpandInfoAdapter, each built from the
 * activity, to the two list views. A header line shows the patient held by OrderBusiness's sick
 * entity, with gender and age. SubmitClickListener and PrediagnosisBackClickListener receive the
 * activity and handle submit and back.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.customer.SickInfoManager;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.coreflow.order.OrderExpandInfo;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.LinkedList;

public class PerfectPrediagnosisInfo extends SwipeBackActivity implements RadioGroup.OnCheckedChangeListener {
    private RelativeLayout backLayout, submitLayout;
    private TextView backText, titleText, submitText;

    private ListView expandInfoListView, extraInfoListView;

    private OrderBusiness orderBusiness;

    /**
     * Age in days from the "newUser" extra. 0, which is also the default when the extra is absent,
     * makes the header use the sick entity's own age string.
     */
    private long userAgeDays;

    /**
     * Order id from the "orderID" extra, or 0 when the extra is absent.
     */
    long orderId;

    /**
     * Filled from AppConfig2's JSON in onCreate, before the adapters are created.
     */
    ArrayList<OrderExpandInfo> expandInfos = new ArrayList<OrderExpandInfo>();
    ArrayList<OrderExpandInfo> extraExpandInfos = new ArrayList<OrderExpandInfo>();

    SickInfoManager sickInfoManager;

    LinkedList<String> selectedTags = new LinkedList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose_consultation_step2_2);
        setActionBarLayout(R.layout.layout_action_bar);

        // loadExpandInfos is called again before each of the two JSON reads.
        AppConfig2.loadExpandInfos();
        JSONArray expandInfoArray = JSON.parseArray(AppConfig2.getExpandInfoJson());
        AppConfig2.loadExpandInfos();
        JSONArray extraExpandInfoArray = JSON.parseArray(AppConfig2.getExtraExpandInfoJson());

        // The lists are filled only when both arrays parse. If either one comes back null, both
        // lists stay empty.
        if (expandInfoArray != null && extraExpandInfoArray != null) {
            for (int i = 0; i < expandInfoArray.size(); i++) {
                // Each element is read back as a string and parsed into an OrderExpandInfo, so its
                // keys must match that class.
                OrderExpandInfo expandInfo = JSON.parseObject(expandInfoArray.getString(i), OrderExpandInfo.class);
                expandInfos.add(expandInfo);
            }
            for (int i=0; i < extraExpandInfoArray.size(); i++) {
                OrderExpandInfo expandInfo = JSON.parseObject(extraExpandInfoArray.getString(i), OrderExpandInfo.class);
                extraExpandInfos.add(expandInfo);
            }
        }

        orderBusiness = OrderBusiness.getInstance();
        sickInfoManager = new SickInfoManager();
        orderId = getIntent().getLongExtra("orderID", 0);
        userAgeDays = getIntent().getLongExtra("newUser", 0);

        titleText = (TextView) findViewById(R.id.textview_action_bar_title);
        backText = (TextView) findViewById(R.id.textview_action_bar_left);
        backLayout = (RelativeLayout) findViewById(R.id.layout_action_bar_left);
        titleText.setText("完善预诊信息");

        backText.setText("返回");
        submitText = (TextView) findViewById(R.id.textview_action_bar_right);
        submitLayout = (RelativeLayout) findViewById(R.id.layout_action_bar_right);
        submitText.setText("提交");

        submitLayout.setOnClickListener(new SubmitClickListener(this));

        backLayout.setOnClickListener(new PrediagnosisBackClickListener(this));

        expandInfoListView = (ListView) findViewById(R.id.listview_perfect_prediagnosis_infos);
        extraInfoListView = (ListView) findViewById(R.id.listview_perfect_prediagnosis_extra_infos);

        SelectableAdapter selectableAdapter = new SelectableAdapter(this);

        expandInfoListView.setAdapter(selectableAdapter);
        ExpandInfoAdapter expandInfoAdapter= new ExpandInfoAdapter(this);
        extraInfoListView.setAdapter(expandInfoAdapter);

        TextView headInfoView = (TextView) getView(R.id.textview_perfect_prediagnosis_head_info);

        // Gender 1 shows 男, and any other value shows 女.
        if (userAgeDays == 0) {
            headInfoView.setText(orderBusiness.getSickEntity().getName() + "  " + (orderBusiness.getSickEntity().getGender() == 1 ? "男" : "女") + "  " + orderBusiness.getSickEntity().getAgeStr());
        } else {
            // Under 30 days the age is shown in days, so 12 shows 12天.
            if (userAgeDays < 30) {
                headInfoView.setText(orderBusiness.getSickEntity().getName() + "  " + (orderBusiness.getSickEntity().getGender() == 1 ? "男" : "女") + "  " + userAgeDays + "天");
            } else {
                // userAgeDays / 30f is float division, so Math.round gives the nearest month. For
                // example, 44 days shows 1个月 and 59 shows 2个月.
                int month = Math.round(userAgeDays / 30f);
                headInfoView.setText(orderBusiness.getSickEntity().getName() + "  " + (orderBusiness.getSickEntity().getGender() == 1 ? "男" : "女") + "  " + month + "个月");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
