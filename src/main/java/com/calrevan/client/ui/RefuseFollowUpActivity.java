/*
 * Lets the user refuse a follow-up visit by choosing one reason, with a written explanation
 * required for one reason value. onCreate loads the reasons from the
 * "refuse_review_feedback_reason" dictionary entry into a single-choice list and hides the remark
 * box. Submit finds the checked reason, checks the remark when it is needed, sets a callback on
 * the FollowUpManager singleton, and then sends the refusal. sendOrderRefreshBroadcast is a static
 * helper that asks order lists to refresh through a local broadcast.
 */
package com.calrevan.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.adapter.RefuseReasonAdapter;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.client.ui.manager.FollowUpManager;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import java.util.List;

/**
 * 拒绝复诊的理由选择界面
 *
 */
public class RefuseFollowUpActivity extends SwipeBackActivity implements View.OnClickListener{
    private TextView titleText;
    private RelativeLayout backLayout;
    private TextView backText;

    private ListView reasonListView;
    private EditText reasonEdit;
    private Button submitButton;
    /** 拒绝复诊原因列表 */
    List<DataDict> reasons;
    /** 数据字典管理类 */
    private AppConfig2 dictManager;
    /** 拒绝复诊的预约信息 */
    DiagnoseInfo diagnoseInfo;
    /** 拒绝复诊原因选择列表Adapter */
    RefuseReasonAdapter reasonAdapter;
    /** 备注容器*/
    LinearLayout reasonsContainer;
    /** 选中的拒绝原因的value*/
    private int selectedReasonValue = -1;
    /** 拒绝原因内容*/
    private String reasonText = "";

    /** 通知订单列表刷新 */
    static void sendOrderRefreshBroadcast(Context context) {
        // The action and the boolean extra both use the name "order_refresh".
        Intent intent = new Intent("order_refresh");
        intent.putExtra("order_refresh", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refusefollowup);
        setActionBarLayout(R.layout.default_actionbar);

        // The extra is optional; without it diagnoseInfo stays null and submit sends diagnosis id
        // 0.
        if (getIntent().getSerializableExtra("diagnoseInfo") != null) {
            diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("diagnoseInfo");
        }
        dictManager = AppConfig2.getInstance();
        // A raw List cast; each element is still used as a DataDict.
        reasons = (List) dictManager.getDataDicts()
                .get("refuse_review_feedback_reason");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        titleText = (TextView) findViewById(R.id.page_title);
        backText = (TextView) findViewById(R.id.back_text);
        backLayout = (RelativeLayout) findViewById(R.id.actionbar_back);
        backLayout.setOnClickListener(this);
        backText.setText("返回");
        titleText.setText("填写原因");
        reasonListView = (ListView) findViewById(R.id.reason_listView);
        reasonEdit = (EditText) findViewById(R.id.follow_up_reason_edit);
        submitButton = (Button) findViewById(R.id.follow_up_submit_button);
        submitButton.setOnClickListener(this);
        reasonsContainer = (LinearLayout) findViewById(R.id.reasons_edit_lin);
        //隐藏输入框
        reasonsContainer.setVisibility(View.GONE);
        reasonAdapter = new RefuseReasonAdapter(reasons);
        reasonListView.setAdapter(reasonAdapter);
        //listView适配器有图片按钮时 焦点在图片按钮上,就无法子选择了,设为false就可以选择
        reasonListView.setItemsCanFocus(false);
        // Single choice mode in the ListView; submit still decides from each DataDict's check
        // flag.
        reasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reasonListView.setOnItemClickListener(new FollowUpReasonItemClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.follow_up_submit_button:
                // Scans every reason, so if more than one flag is set, the last checked reason in
                // list order wins.
                for (int i = 0; i < reasons.size(); i++) {
                    if (reasons.get(i).getCheckStatus()) {
                        // The dictionary value must be a numeric string, because it is parsed as
                        // an int.
                        selectedReasonValue = Integer
                                .parseInt(reasons.get(i).getValue());
                    }
                }
                // -1 means no reason has been selected, so the user is asked to pick one.
                if (selectedReasonValue != -1) {
                    // Falls back to 0 when the page was opened without a diagnoseInfo extra.
                    Long diagnoseId = 0L;
                    if (diagnoseInfo != null) {
                        diagnoseId = diagnoseInfo.getId();
                    }
                    // Value 6 requires written text; an empty box shows a toast and sends nothing.
                    if (selectedReasonValue == 6) {
                        reasonText = reasonEdit.getText().toString();
                        if (!StringUtils.isEmpty(reasonText)) {
                            // The callback is set on the shared manager before the request, so the
                            // result goes to this page; the remark case uses its own callback
                            // class.
                            FollowUpManager.getInstance().setCallback(new RefuseFollowUpRemarkCallback(this));
                            FollowUpManager.getInstance().refuseFollowUp(diagnoseId,
                                    selectedReasonValue, reasonText);
                        } else {
                            Toast.makeText(RefuseFollowUpActivity.this, "请填写拒绝原因！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // All other reasons send an empty remark.
                        FollowUpManager.getInstance().setCallback(new RefuseFollowUpCallback(this));
                        FollowUpManager.getInstance().refuseFollowUp(diagnoseId,
                                selectedReasonValue, "");
                    }
                } else {
                    Toast.makeText(this, "请选择拒绝原因！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
