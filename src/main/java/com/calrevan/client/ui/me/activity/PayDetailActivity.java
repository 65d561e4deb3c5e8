/*
 * Shows the detail of one payment or order, taken from a FindDetailBean in the launch intent.
 * onCreate binds the views, reads the bean, creates a DefaultDetailPresenter with this activity as
 * its DetailView, then asks it for either a trade record or an order detail. The presenter reports
 * back through showLoading, hideLoading, showDetail and setRetryAction. onNewIntent repeats the
 * read and load for a reused instance, and onDestroy unbinds, cancels requests and detaches the
 * presenter.
 */
package com.calrevan.client.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.R;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.entity.FindDetailResp;
import com.calrevan.client.entity.RMBTradeRecord;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.presenter.DetailPresenter;
import com.calrevan.client.utils.presenter.impl.DefaultDetailPresenter;
import com.calrevan.client.utils.view.DetailView;
import com.calrevan.client.views.ListviewStatusView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PayDetailActivity extends EkuActivity implements DetailView {

    @Bind(R.id.leftText)
    TextView tv_back;
    @Bind(R.id.titleText)
    TextView tv_title;
    @Bind(R.id.lv_status)
    ListviewStatusView lv_status;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_record_name)
    TextView tv_record_name;
    @Bind(R.id.tv_business_id)
    TextView tv_business_id;
    @Bind(R.id.tv_actual_amount)
    TextView tv_actual_amount;
    @Bind(R.id.tv_order_number)
    TextView tv_order_number;

    @BindString(R.string.str_pay_detail)
    String str_pay_detail;

    /**
     * Created in onCreate before the first loadDetail call, which depends on it.
     */
    private DetailPresenter presenter;


    private FindDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        // Must run before the setText calls below, which use the bound fields.
        ButterKnife.bind(this);
        loadIntentData();
        presenter = new DefaultDetailPresenter(this);
        tv_back.setText(getString(R.string.title_bar_back));
        tv_title.setText(str_pay_detail);
        loadDetail();
    }

    private void loadIntentData() {
        // The launching intent must carry the bean under "intent_data"; loadDetail reads its
        // fields without a null check.
        detailBean = (FindDetailBean) getIntent().getSerializableExtra("intent_data");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that loadIntentData reads the new extras instead of the
        // original ones.
        setIntent(intent);
        loadIntentData();
        loadDetail();
    }

    final void loadDetail() {
        // fromType 2 loads by rMBTradeRecordId; any other value loads by orderId and type.
        if (detailBean.fromType == 2) {
            presenter.loadTradeRecordDetail(this, detailBean.rMBTradeRecordId);
        } else {
            presenter.loadOrderDetail(this, detailBean.orderId, detailBean.type);
        }
    }

    @OnClick(R.id.leftLayout)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound first, then requests tagged with this activity are cancelled and the
        // presenter detached before the base class is destroyed.
        ButterKnife.unbind(this);
        ApiClient.cancelRequests(this);
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public final void showLoading() {
        lv_status.setVisibility(View.VISIBLE);
        lv_status.showLoading(getString(R.string.common_loading2));
    }

    @Override
    public final void hideLoading() {
        lv_status.hideAll();
        lv_status.setVisibility(View.GONE);
    }

    @Override
    public final void showDetail(FindDetailResp findDetailResp) {
        // Only responses of type 30 fill the views; any other type leaves them unchanged.
        if (findDetailResp.getType() == 30) {
            RMBTradeRecord record = findDetailResp.getRmbTradeRecord();
            // An empty picture path shows the default icon directly, without a network request.
            if (TextUtils.isEmpty(record.getRecordOrderDetailPic())) {
                iv_head.setImageResource(R.drawable.icon_default);
            } else {
                // Loads an 80-size thumbnail, with the default icon used by the options on both of
                // the states they set.
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(record.getRecordOrderDetailPic(), 80), iv_head, ImageOptionsFactory.createOptions(R.drawable.icon_default, R.drawable.icon_default));
            }
            tv_record_name.setText(record.getOrderDetail());
            // Wraps the business id in the order-number format string.
            tv_business_id.setText(String.format(getString(R.string.str_order_order_number), record.getBusinessId()));
            tv_actual_amount.setText(StringUtils.formatAmount(record.getActualAmount()));
            // Shows the record's own id, not the business id.
            tv_order_number.setText(String.valueOf(record.getId()));
        }
    }

    @Override
    public final void setRetryAction() {
        // Puts the status view into its retry state, with a listener that holds this activity.
        lv_status.showRetry(new RetryListener(this));
    }
}
