/*
 * Shows the detail of one payment record described by a FindDetailBean passed as "intent_data".
 * The activity passes itself to FindDetailPresenter as the DetailCallback, and the presenter
 * reports back through showLoading, hideLoading, showDetail and showError. requestDetail picks the
 * presenter call from the bean: fromType 2 loads by trade record id, and anything else loads by
 * order id and type. A new intent replaces the bean and requests again. Only responses of type 30
 * fill the views.
 */
package com.calrevan.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.personal.R;
import com.calrevan.personal.bean.FindDetailResp;
import com.calrevan.personal.bean.RMBTradeRecord;
import com.calrevan.personal.model.action.OrderActions;
import com.calrevan.personal.model.action.impl.FindDetailPresenter;
import com.calrevan.personal.model.callback2.DetailCallback;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;

public class PayDetailActivity extends EkuActivity implements DetailCallback {

    TextView leftText;
    TextView titleText;

    ListviewStatusView statusView;

    ImageView headImage;

    TextView recordNameText;

    TextView businessIdText;

    TextView actualAmountText;

    TextView orderNumberText;

    /**
     * Replaced on each new intent; requestDetail reads it, so it must be non-null before any
     * request.
     */
    private FindDetailBean detailBean;

    private OrderActions presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_detail);

        leftText = (TextView) this.findViewById(R.id.left_text);

        titleText = (TextView) this.findViewById(R.id.common_title_name);

        statusView = (ListviewStatusView) this.findViewById(R.id.lv_status);

        headImage = (ImageView) this.findViewById(R.id.iv_head);

        recordNameText = (TextView) this.findViewById(R.id.tv_record_name);

        businessIdText = (TextView) this.findViewById(R.id.tv_business_id);

        actualAmountText = (TextView) this.findViewById(R.id.tv_actual_amount);

        orderNumberText = (TextView) this.findViewById(R.id.tv_order_number);

        this.findViewById(R.id.left_layout).setOnClickListener(PayDetailBackListener.create(this));

        // The bean and the presenter must both exist before requestDetail runs below, because it
        // reads both.
        loadDetailFromIntent();
        presenter = new FindDetailPresenter(this);

        leftText.setText(getString(R.string.str_back));
        titleText.setText(getString(R.string.pay_detail));

        requestDetail();
    }

    private void loadDetailFromIntent() {
        detailBean = (FindDetailBean) this.getIntent().getSerializableExtra("intent_data");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes loadDetailFromIntent read the new extras; without it the old bean would
        // be requested again.
        setIntent(intent);
        loadDetailFromIntent();
        requestDetail();
    }

    private void requestDetail() {
        // fromType 2 sends only rMBTradeRecordId, while other values send orderId together with
        // type.
        if (detailBean.fromType == 2) {
            presenter.loadDetail(PayDetailActivity.this, detailBean.rMBTradeRecordId);
        } else {
            presenter.loadDetailPage(PayDetailActivity.this, detailBean.orderId, detailBean.type);
        }
    }

    @Override
    protected void onDestroy() {
        HttpClient2.getInstance().init(this);
        // Releases the presenter before the base class finishes destruction.
        presenter.release();

        super.onDestroy();
    }

    @Override
    public final void showLoading() {
        statusView.setVisibility(View.VISIBLE);
        statusView.showLoading(getString(R.string.loading));
    }

    @Override
    public final void hideLoading() {
        statusView.hide();
        statusView.setVisibility(View.GONE);
    }

    @Override
    public final void showDetail(FindDetailResp resp) {
        // Only type 30 responses are shown; any other type leaves the views as they were.
        if (resp.getType() == 30) {
            RMBTradeRecord rmb = resp.getRmbTradeRecord();
            // With no picture, the local face drawable is shown. Otherwise a sized URL (size 80)
            // is loaded, with the same drawable as placeholder and error image.
            if (TextUtils.isEmpty(rmb.getRecordOrderDetailPic())) {
                headImage.setImageResource(R.drawable.face_doc_88);
            } else {
                ImageLoader.getInstance().displayImage(
                        ImageUrlUtils.getSizedUrl(rmb.getRecordOrderDetailPic(), 80), headImage,
                        ImageOptionsFactory.createPlaceholderOptions(R.drawable.face_doc_88, R.drawable.face_doc_88));
            }
            recordNameText.setText(rmb.getOrderDetail());
            // The business id is inserted into the order_id format string as text.
            businessIdText.setText(String.format(getString(R.string.order_id), String.valueOf(rmb.getBusinessId())));
            actualAmountText.setText(StringUtils.formatAmount(rmb.getActualAmount()));
            orderNumberText.setText(String.valueOf(rmb.getId()));
        }
    }

    @Override
    public final void showError() {
        // The network-error state gets a retry listener built from this activity.
        statusView.showNetError(PayDetailActionListener.create(this));
    }

    /**
     * Repeats the request with the bean currently held.
     */
    final void reloadDetail() {
        requestDetail();
    }
}
