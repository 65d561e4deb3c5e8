/*
 * Runs the refund application screen: a list of two configured instruction strings above a footer
 * that holds the phone field, the code field, a send-code link and a submit button. Clicks pass
 * the phone and code to CodeRequestPresenter or RefundPresenter, which report back through the
 * KBRefundCallback and KBRefundErrorCallback methods. Each start shows a progress dialog, and each
 * result or error dismisses it and toasts the message. A refund result with code 0 returns
 * RESULT_OK to the caller and closes the screen. Both buttons start disabled, and text watchers
 * are attached to the two inputs.
 */
package com.calrevan.client.ui.me.kbrefund.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.adapter.KBRefundDirectionAdapter;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.me.kbrefund.presenter.CodeRequestPresenter;
import com.calrevan.client.ui.me.kbrefund.presenter.RefundPresenter;
import com.calrevan.client.ui.me.kbrefund.presenter.impl.CodeRequestPresenterImpl;
import com.calrevan.client.ui.me.kbrefund.presenter.impl.RefundPresenterImpl;
import com.calrevan.client.ui.me.kbrefund.view.KBRefundCallback;
import com.calrevan.client.ui.me.kbrefund.view.KBRefundErrorCallback;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;

public class KBRFefundActivity extends SwipeBackActivity implements View.OnClickListener, KBRefundCallback, KBRefundErrorCallback {
    private ListView listView;
    private KBRefundDirectionAdapter adapter;
    private View footerView;

    EditText phoneInput;
    EditText codeInput;
    TextView sendCodeView;
    Button submitButton;

    private CodeRequestPresenter codePresenter;
    private RefundPresenter refundPresenter;

    private ArrayList<String> directions = new ArrayList<String>();

    private RelativeLayout backLayout;
    private TextView backTextView,titleView;

    // The send-code button is enabled only for an 11-digit phone number
    void updateSendCodeButton() {
        // Only the length is checked, so any 11 characters enable it, while 10 or 12 disable it.
        boolean enabled = phoneInput.getText().toString().length() == 11;
        sendCodeView.setEnabled(enabled);
        // The enabled color is given as a raw numeric resource id; the disabled state uses
        // R.color.color_ccc.
        sendCodeView.setTextColor(getResources().getColor(enabled ? 2131624054 : R.color.color_ccc));
    }

    // The submit button needs an 11-digit phone number and a non-empty code
    void updateSubmitButton() {
        // Both conditions must hold. For example, 11 characters with an empty code keep submit
        // disabled and show the disabled background.
        boolean enabled = phoneInput.getText().toString().length() == 11
                && codeInput.getText().toString().length() > 0;
        submitButton.setEnabled(enabled);
        submitButton.setBackgroundResource(enabled ? 2130838502 : R.drawable.button_disabled_background);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kb_refund);
        setActionBarLayout(R.layout.layout_action_bar_back);

        listView = (ListView)findViewById(R.id.listview);
        footerView = LayoutInflater.from(this).inflate(R.layout.kb_refund_footer, null);
        // The footer is added before setAdapter, which older platform versions require. The false
        // argument makes the footer non-selectable as a list item.
        listView.addFooterView(footerView, null, false);

        // The inputs live in the footer, so they are looked up on footerView and not on the
        // activity layout.
        phoneInput = (EditText)footerView.findViewById(R.id.phone);
        codeInput = (EditText)footerView.findViewById(R.id.code);
        sendCodeView = (TextView)footerView.findViewById(R.id.send_code);
        submitButton = (Button)footerView.findViewById(R.id.submit);

        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        backTextView = (TextView)findViewById(R.id.back_text);
        backLayout = (RelativeLayout)findViewById(R.id.back_layout);
        titleView = (TextView)findViewById(R.id.title_text);

        // Each presenter receives this activity as the target of its callbacks.
        codePresenter = new CodeRequestPresenterImpl(this);
        refundPresenter = new RefundPresenterImpl(this);

        titleView.setText("康币退款");
        backTextView.setText("返回");
        backLayout.setOnClickListener(this);

        // The two instruction lines come from AppConfig2 keys and are listed in this order.
        directions.add(AppConfig2.getInstance().getConfig("APPLY_KB_REFUND_FIRST"));
        directions.add(AppConfig2.getInstance().getConfig("APPLY_KB_REFUND_SECOND"));

        adapter = new KBRefundDirectionAdapter(directions);
        listView.setAdapter(adapter);

        // This starting disabled state matches what the update methods produce for empty fields.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.button_disabled_background);

        sendCodeView.setEnabled(false);
        sendCodeView.setTextColor(getResources().getColor(R.color.color_ccc));

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks ApiClient to cancel requests tied to this activity as the screen is torn down.
        ApiClient.cancelRequests(this);
    }

    @Override
    public void onClick(View view) {
        String phone;
        String code;
        switch (view.getId()) {
            case R.id.submit:
                phone = phoneInput.getText().toString();
                code = codeInput.getText().toString();
                refundPresenter.applyRefund(this, phone, code);
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.send_code:
                phone = phoneInput.getText().toString();
                // This guard rejects only fewer than 11 characters and shows a format toast
                // instead of sending.
                if(phone.length()<11){
                    Toast.makeText(this,getString(R.string.refund_phone_not_format),Toast.LENGTH_SHORT).show();
                    return;
                }
                codePresenter.sendCode(this, phone);
                break;
        }
    }

    @Override
    public final void onRefundStart() {
        showProgressDialog();
    }

    @Override
    public final void onRefundResult(int code, String message) {
        dismissProgressDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // A non-zero code leaves the screen open with the inputs unchanged, after the message is
        // shown.
        if (code == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onRefundError(String message) {
        dismissProgressDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSendCodeStart() {
        showProgressDialog();
    }

    @Override
    public final void onSendCodeResult(String message) {
        dismissProgressDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSendCodeError(String message) {
        dismissProgressDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
