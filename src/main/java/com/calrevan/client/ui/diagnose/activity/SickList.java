/*
 * Shows the user's pre-diagnosis subjects and lets them pick one for the order whose id arrives in
 * the "orderID" extra. onCreate builds the SickInfoManager and the adapter, then loadSickList
 * requests the list with a SickListCallback. Add and edit screens hand their result back through
 * the selected entity of the OrderBusiness singleton. onResume applies that result according to
 * pendingAction and then refreshes the list. choosePatient checks the birthday, then either opens
 * PerfectPrediagnosisInfo or completes the subject on the order.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.customer.SickInfoEntity;
import com.calrevan.client.coreflow.customer.SickInfoManager;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.data.DataCallback;
import com.calrevan.client.data.RequestHelper;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.LogUtils;

/**
 * 预诊人
 */
public class SickList extends EkuActivity {

    private ListView listView;
    private TextView titleText, backText, confirmText;

    private RelativeLayout backLayout, confirmLayout;
    private RequestHelper dataHelper;
    private DataCallback dataCallback = new SickListDataListener(this);
    private long orderId;


    /**
     * onResume compares this with "add" and "edit" and resets it to "" after a handled pass, so
     * each returned entity is applied once. Any other value leaves the list untouched.
     */
    String pendingAction = "";
    private OrderBusiness orderBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sick_list);
        setActionBarLayout(R.layout.dialog_select_header);
        // This defaults to 0 when the starting intent carries no order id.
        orderId = getIntent().getLongExtra("orderID", 0l);


        // The manager must exist before the adapter is set, because the adapter's getCount reads
        // sickInfoManager's list.
        sickInfoManager = new SickInfoManager();
        sickInfoManager.init();
        orderBusiness = OrderBusiness.getInstance();
        dataHelper = new RequestHelper();
        listView = (ListView) findViewById(R.id.sicklistview);
        titleText = (TextView) findViewById(R.id.mTextView1);
        backText = (TextView) findViewById(R.id.mTextView2);
        backLayout = (RelativeLayout) findViewById(R.id.mLayout2);

        confirmLayout = (RelativeLayout)findViewById(R.id.mLayout3);
        confirmText = (TextView) findViewById(R.id.mTextView3);
        confirmText.setText("确定");
        confirmLayout.setOnClickListener(new ConfirmClickListener(this));
        backLayout.setOnClickListener(new BackClickListener2(this));
        titleText.setText("您为谁预诊");
        backText.setText("返回");
        adapter = new SickList$SickListAdapter(this);
        listView.setAdapter(adapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // The list starts loading before dataCallback is registered with dataHelper.
        loadSickList();
        dataHelper.register(this, dataCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingAction.equals("add")) {
            if (orderBusiness.getSickEntity() != null) {
                // The new subject goes to the top of the list. indexOf then finds it at 0, so the
                // loop unchecks every other entry and only the new one keeps its state.
                sickInfoManager.getList().add(0, orderBusiness.getSickEntity());
                for (int i = 0; i < sickInfoManager.getList().size(); i++) {
                    if (i == sickInfoManager.getList().indexOf(orderBusiness.getSickEntity())) {

                    } else {
                        sickInfoManager.getList().get(i).setChecked(false);
                    }
                }

                // Scrolling to 0 brings the inserted entry into view. Clearing the OrderBusiness
                // selection stops a later resume from inserting the same entity again.
                listView.smoothScrollToPosition(0);
                orderBusiness.selectSickEntity(null);
            }
            pendingAction = "";


        }

        if (pendingAction.equals("edit")) {
            if (orderBusiness.getSickEntity() != null) {
                for (int i = 0; i < sickInfoManager.getList().size(); i++) {
                    // Entries are matched by id. The matching entry is replaced by the edited
                    // object, and every other entry is unchecked.
                    if (sickInfoManager.getList().get(i).getId() == orderBusiness.getSickEntity().getId()) {//匹配上了
                        LogUtils.log("sick:","id:"+sickInfoManager.getList().get(i).getId()+" -- name"+sickInfoManager
                                .getList().get(i).getName()+"compare and "+orderBusiness.getSickEntity().getId() +
                            " -- "+orderBusiness.getSickEntity().getName() );
                        sickInfoManager.getList().set(i, orderBusiness.getSickEntity());

                    } else {
                        sickInfoManager.getList().get(i).setChecked(false);
                    }
                }

                orderBusiness.selectSickEntity(null);
            }
            pendingAction = "";
        }

        // This runs on every resume, so the list also redraws after returning from screens that
        // set no pending action.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void loadSickList() {
        sickInfoManager.reqSick( new SickListCallback(this));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The adapter and manager are package-private so SickList$SickListAdapter can read its data
     * source directly.
     */
    SickList$SickListAdapter adapter;
    SickInfoManager sickInfoManager;


    /**
     * A birthday of 0 counts as missing. In that case the user gets a dialog whose listener is
     * built with this entity, and the entity is not selected.
     */
    public final void choosePatient(SickInfoEntity entity) {

    //完善信息
        if (TextUtils.isEmpty(String.valueOf(entity.getBirthday())) || entity.getBirthday() == 0l) {

            new CommonDialogBuilder().showDialog(
                    this,
                    "提示",
                    "您的预诊对象信息不完整,请点击编辑,补充完整。",
                    "确认",
                    new EditSickDialogListener(this, entity)
            );
        } else {

            // The entity is stored in OrderBusiness before either branch runs. Baby subjects open
            // PerfectPrediagnosisInfo with the order id, while others are completed on the order
            // through completeSick with a CompleteSickCallback2.
            OrderBusiness.getInstance().selectSickEntity(entity);
            if (entity.getBaby()) {//随便点哪个 已选的 传过去
                startActivity(new Intent(this, PerfectPrediagnosisInfo.class).putExtra("orderID", orderId));
            } else {

                sickInfoManager.completeSick(orderId, entity, new CompleteSickCallback2(this, entity));
            }

        }
    }



}
