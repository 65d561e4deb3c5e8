/*
 * Shows a medicine's leaflet in a list. onCreate only sets up the action bar and finds the list
 * view. onStart reads the medicine from the intent and sends a GET to /order/medicine_explain.json
 * with its id. The response goes to MedicineExplainHandler, which also receives the loading dialog
 * shown before the request.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.message.OrderMedicine;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 药品说明书
 *
 */
public class MedicineIntroductionActivity extends EkuActivity {

    ListView listView;
    MedicineAdapter adapter;
    ArrayList<String> fieldKeys;
    ArrayList<String> fieldValues;

    private RelativeLayout backLayout;
    private TextView backText, titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders_medicinemanual);
        setActionBarLayout(R.layout.layout_action_bar);

        backLayout = (RelativeLayout) getView(R.id.layout_action_bar_left);
        titleText = (TextView) getView(R.id.textview_action_bar_title);
        backText = (TextView) getView(R.id.textview_action_bar_left);

        titleText.setText("药品详细说明书");
        backText.setText("返回");

        backLayout.setOnClickListener(new BackClickListener(this));

        listView = (ListView) getView(R.id.listView_activity_my_orders_medicine_manual);

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back to the screen requests the leaflet again. The
        // "eku_client_medicine" extra must hold an OrderMedicine, or getId throws a
        // NullPointerException.
        int id = ((OrderMedicine) getIntent().getSerializableExtra("eku_client_medicine")).getId();
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        RequestParams params = new RequestParams();
        // The id is sent as a decimal string under the parameter name medicineId.
        params.put("medicineId", String.valueOf(id));
        ApiClient.get("/order/medicine_explain.json", params, new MedicineExplainHandler(this, loadingDialog));
    }
}
