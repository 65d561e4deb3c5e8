/*
 * Lets the user enter an amount to withdraw from a balance passed in the intent. The input is
 * cleaned as it is typed, and send is enabled only for a non-empty, non-zero amount; sending
 * checks the amount against the shown balance and asks the presenter for the withdrawal. The
 * presenter reports through WithdrawalView2, and a loaded withdrawal list opens
 * WithdrawalConfirmActivity with the list and the amount; an OK result from that screen closes
 * this one too.
 */
package com.calrevan.client.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.calrevan.client.R;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.me.model.WithdrawalEntity;
import com.calrevan.client.ui.me.model.presenter.WithdrawalPresenter2;
import com.calrevan.client.ui.me.model.presenter.impl.DefaultWithdrawalPresenter;
import com.calrevan.client.ui.me.model.view.WithdrawalView2;
import com.calrevan.client.utils.ScreenUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.ListviewStatusView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 金额提现页
 */
public class WithdrawalActivity extends EkuActivity implements WithdrawalView2 {

    private WithdrawalPresenter2 presenter;

    @Bind(R.id.left_text)
    TextView left_text;// 返回按钮
    @Bind(R.id.common_title_name)
    TextView common_title_name;// 页面标题栏
    @Bind(R.id.tv_send_btn)
    TextView tv_send_btn;// 发送按钮
    @Bind(R.id.et_withdrawal_amount)
    EditText et_withdrawal_amount;// 输入金额 编辑框
    @Bind(R.id.lv_status_view)
    ListviewStatusView lv_status_view;

    @Bind(R.id.tv_can_be_withdrawal_amount)
    TextView tv_can_be_withdrawal_amount;// 可提现金额

    private double balance;//可以金额

    /**
     * 生命周期
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);

        // 设置头标签
        left_text.setText(R.string.back);
        common_title_name.setText(R.string.withdrawals_header_title);

        // Balance defaults to 0 when the extra is missing and is shown in double's string form,
        // e.g. 100 appears as 100.0.
        if (getIntent() != null) {
            balance = getIntent().getDoubleExtra("balance",0);
            tv_can_be_withdrawal_amount.setText(balance + "");
        }
        // presenter
        presenter = new DefaultWithdrawalPresenter(this);

        // 初始化 界面状态
        lv_status_view.showLoading("");
        // Send starts disabled and half transparent until the watcher sees a usable amount.
        tv_send_btn.setEnabled(false);
        ScreenUtils.setAlpha(tv_send_btn, 0.5f);

        // A one-shot Timer runs WithdrawalTimerTask after 200 ms on the Timer's own thread.
        new Timer().schedule(new WithdrawalTimerTask(this), 200);
    }

    /**
     * 点击监听
     */
    @OnClick({R.id.left_text_layout, R.id.tv_send_btn})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.left_text_layout:
                finish();
                break;
            case R.id.tv_send_btn:// 发送
                String s_et_withdrawal_amount = et_withdrawal_amount.getText().toString();
                // Compares against the balance as displayed, not the balance field, both parsed as
                // doubles. Example: 150 against 100.0 shows the over-range toast and sends
                // nothing.
                if(Double.parseDouble(s_et_withdrawal_amount) > Double.parseDouble(tv_can_be_withdrawal_amount.getText().toString())){
                    ToastUtils.show(R.string.dialog_amount_over_range_tips);
                    return;
                }
                presenter.requestWithdrawal(this, Double.parseDouble(s_et_withdrawal_amount));

                break;
        }
    }

    /**
     * 输入框 监听实现
     */
    @OnTextChanged(value=R.id.et_withdrawal_amount, callback= OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void whenTextChanged(Editable editable){
        // Runs after each edit. Empty or zero amounts disable send; anything else enables it, and
        // text starting with a dot is let through before any parse.
        if(StringUtils.isEmpty(editable.toString())){// 判断 输入框是否为空
            tv_send_btn.setEnabled(false);
            ScreenUtils.setAlpha(tv_send_btn, 0.5f);
        }else{
            if(!editable.toString().startsWith(".")){//第一个字符不是 "."
                if(Double.parseDouble(editable.toString()) == 0){// 判断输入框 金额大小
                    tv_send_btn.setEnabled(false);
                    ScreenUtils.setAlpha(tv_send_btn, 0.5f);
                }else{
                    tv_send_btn.setEnabled(true);
                    ScreenUtils.setAlpha(tv_send_btn, 1f);
                }
            }else{
                tv_send_btn.setEnabled(true);
                ScreenUtils.setAlpha(tv_send_btn, 1f);
            }
            // 判断 输入小数点位数
            // 拿到编辑框内容
            String before_content = editable.toString();
            StringBuffer sb = new StringBuffer(before_content);
            if(before_content.contains(".")){// 输入框有小数点
                // A leading dot becomes 0 plus the text, e.g. .5 becomes 0.5; replacing the
                // editable runs this watcher again on the new text.
                if(before_content.startsWith(".")){// 第一个字符开始输入小数点 转换成0.xxx
                    sb.replace(0, sb.length(), "0" + before_content);
                    editable.clear();
                    editable.append(sb);
                }
                // A leading zero not followed by a dot is dropped and the rest parsed and passed
                // to StringUtils.formatNumber, e.g. 05.3 is reparsed from 5.3.
                if(before_content.startsWith("0") && before_content.charAt(1) != '.'){// 如果0开头 并且不是 0. 去掉开头的0
                    double after_content;
                    String after_content_string;
                    after_content_string = sb.substring(1, sb.length());
                    after_content = Double.parseDouble(after_content_string);
                    sb.replace(0, sb.length(), "" + StringUtils.formatNumber(after_content));
                    editable.clear();
                    editable.append(sb);
                }

                // 上边两步保证输入框显示合理之后
                // 开始截取小数点后两位
                int index = sb.indexOf(".");
                if(sb.length()-1-index > 2){
                    sb.replace(0, sb.length(), sb.substring(0,sb.length()-1));
                    editable.clear();
                    editable.append(sb);
                }
            }else{// 相反 就是不包含 小数点
                // Same leading-zero rule for whole numbers; the length check keeps a lone 0 as it
                // is, while 07 is parsed as 7.0 and formatted.
                if(sb.length() > 1 && before_content.startsWith("0") && before_content.charAt(1) != '.'){//不是 0.
                    double after_content;
                    String after_content_string;
                    after_content_string = sb.substring(1, sb.length());
                    after_content = Double.parseDouble(after_content_string);
                    sb.replace(0, sb.length(), "" + StringUtils.formatNumber(after_content));
                    editable.clear();
                    editable.append(sb);
                }
            }

        }
    }

    /**
     * 输入框触摸监听
     */
    @OnTouch(value = R.id.et_withdrawal_amount)
    public boolean whenTouch(MotionEvent motionEvent){
        // Hides the soft keyboard on every touch of the input, then returns the activity's
        // onTouchEvent result for the event.
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(motionEvent);
    }

    /**
     * 显示加载框
     */
    @Override
    public final void showLoading() {
        showProgressDialog();
    }

    /**
     * 提现明细回调
     */
    @Override
    public final void onWithdrawalListLoaded(ArrayList<WithdrawalEntity> withdrawalsDetail) {
        // The amount is parsed again from the input now, so the confirm screen gets what is typed
        // at this moment; request code 0 is answered in onActivityResult.
        Intent intent = new Intent(this, WithdrawalConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("withdrawalsDetail", withdrawalsDetail);
        bundle.putDouble("money",Double.parseDouble(et_withdrawal_amount.getText().toString()));
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result finishes this screen, whatever the request code.
        if(resultCode == RESULT_OK){
            finish();
        }
    }


    /**
     * loading 消失
     */
    @Override
    public final void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * 错误回调
     */
    @Override
    public final void showError(String e) {
        ToastUtils.show(e);
    }

    /**
     * 页面退出时候 隐藏键盘
     */
    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager m = (InputMethodManager) WithdrawalActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden on pause only when some view holds focus.
        View focus = getCurrentFocus();
        if (focus != null) {
            m.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Views are unbound and this activity's requests cancelled after the base destroy.
        super.onDestroy();
        ButterKnife.unbind(this);
        ApiClient.cancelRequests(this);
    }
}
