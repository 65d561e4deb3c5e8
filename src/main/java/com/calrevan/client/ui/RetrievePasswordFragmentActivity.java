/*
 * Resets a forgotten password in two steps hosted in one activity. onCreate sets a custom action
 * bar and shows a RegValidateCodeFragment with validate_code_type 2; the next button then
 * validates the active fragment, picked by currentFragment's tag, and passes its values to the
 * ModifyMobileManager singleton after setting the listener for that step. The code step sends
 * mobile and code to checkValidateCode with type 2 and keeps both in fields, and the
 * RetrievePasswordFragment step sends them along with the new password and its confirmation to
 * resetPassword. Back, from the action bar or the hardware key, finishes the activity.
 */
package com.calrevan.client.ui;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.fragment.RegValidateCodeFragment;
import com.calrevan.client.ui.fragment.RetrievePasswordFragment;
import com.calrevan.client.ui.manager.ModifyMobileManager;
import com.calrevan.utils.StringUtils;

/**
 * 找回密码
 */
public class RetrievePasswordFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
   
    private TextView backText;
    private TextView nextText;
    private TextView titleText;

    private RelativeLayout backLayout;
    private RelativeLayout nextLayout;

    /**
     * 当前Fragment
     */
    Fragment currentFragment = null;

    /**
     * 输入参数
     */
    private String mobileValue;
    /**
     * Filled from RetrievePasswordFragment in the second step, whereas mobileValue and codeValue
     * are kept from the code step.
     */
    private String passwordValue;
    private String confirmValue;
    private String codeValue;

    /**
     * 重写父方法
     */
    @Override
    public final void setCustomActionBar() {
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflator = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.action_bar, null);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(v, layout);
        }
    }

    /**
     * 触发事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.custom_action_bar_back_layout: {
                finish();
                break;
            }
            case R.id.custom_action_bar_next_layout: {

                /**
                 * 验证码验证
                 */
                if ("RegValidateCodeFragment".equals(currentFragment.getTag())) {
                    // The fragment under the RegValidateCodeFragment tag is cast and its public
                    // mobileEdit and codeEdit are read.
                    RegValidateCodeFragment fragment = (RegValidateCodeFragment) getSupportFragmentManager().findFragmentByTag("RegValidateCodeFragment");
                    mobileValue = fragment.mobileEdit.getText().toString();
                    codeValue = fragment.codeEdit.getText().toString();
                    // Trace: mobile filled and code empty shows the enter-code toast; both empty
                    // shows the mobile-and-code toast; only mobile empty shows the mobile toast.
                    // Every branch here breaks before any request.
                    if (StringUtils.isEmpty(mobileValue) || StringUtils.isEmpty(codeValue)) {
                        if (!StringUtils.isEmpty(mobileValue)) {
                            if (StringUtils.isEmpty(codeValue)) {
                                Toast.makeText(this, "请输入验证码！", Toast.LENGTH_LONG).show();
                            }
                            break;
                        } else if (StringUtils.isEmpty(codeValue)) {
                            Toast.makeText(this, "请输入手机号码和验证码！", Toast.LENGTH_LONG).show();
                            break;
                        } else {
                            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_LONG).show();
                            break;
                        }
                    } else {
                        // With both fields filled, RegistCodeListener is installed first and the
                        // code is checked with type 2, matching the validate_code_type set in
                        // onCreate.
                        ModifyMobileManager.getInstance().setListener(new RegistCodeListener(RetrievePasswordFragmentActivity.this));
                        ModifyMobileManager.getInstance().checkValidateCode(RetrievePasswordFragmentActivity.this, fragment.mobileEdit.getText().toString()
                                , fragment.codeEdit.getText().toString(),  2);
                    }
                }

                /**
                 * 基本信息验证
                 */
                else if ("RetrievePasswordFragment".equals(currentFragment.getTag())) {
                    RetrievePasswordFragment fragment = (RetrievePasswordFragment) getSupportFragmentManager().findFragmentByTag("RetrievePasswordFragment");
                    // passwordEdit and confirmEdit are read from the fragment found under the
                    // RetrievePasswordFragment tag.
                    passwordValue = fragment.passwordEdit.getText().toString();
                    confirmValue = fragment.confirmEdit.getText().toString();

                    // Both fields must be non-empty and the first must pass isValidPassword; the
                    // confirmation itself goes to resetPassword together with the mobile and code
                    // stored in the code step.
                    if (!StringUtils.isEmpty(passwordValue) && !StringUtils.isEmpty(confirmValue)) {
                        if (!StringUtils.isValidPassword(passwordValue)) {
                            Toast.makeText(this, "请输入6-12位的密码", Toast.LENGTH_LONG).show();
                            break;
                        }
                        // RetrieveListener is installed before resetPassword, so the reset call
                        // starts with this activity's listener in place.
                        ModifyMobileManager.getInstance().setListener(new RetrieveListener(RetrievePasswordFragmentActivity.this));
                        ModifyMobileManager.getInstance().resetPassword(RetrievePasswordFragmentActivity.this, mobileValue, passwordValue, confirmValue, codeValue);
                    } else {
                        Toast.makeText(this, "请输入密码并且确认密码！", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.regist_activity_fragment);
        setCustomActionBar();

        backText = (TextView) findViewById(R.id.custom_action_bar_back_text);
        backText.setText("返回");
        nextText = (TextView) findViewById(R.id.custom_action_bar_next_text);
        nextText.setText("下一步");
        titleText = (TextView) findViewById(R.id.custom_action_bar_title);
        titleText.setText("找回密码");

        backLayout = (RelativeLayout) findViewById(R.id.custom_action_bar_back_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.custom_action_bar_next_layout);
        nextLayout.setOnClickListener(RetrievePasswordFragmentActivity.this);
        backLayout.setOnClickListener(RetrievePasswordFragmentActivity.this);

        // validate_code_type 2 in the fragment arguments pairs with the type 2 passed to
        // checkValidateCode.
        currentFragment = new RegValidateCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("validate_code_type", 2);
        currentFragment.setArguments(bundle);
        switchFragment(currentFragment, "RegValidateCodeFragment");
    }

    /**
     * 页面返回时时间事件的触发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key finishes the activity and consumes the event; other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
