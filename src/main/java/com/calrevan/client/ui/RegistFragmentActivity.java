/*
 * Drives a two-step quick registration inside one host activity, with the action bar's next button
 * advancing the flow. onCreate installs a RegValidateCodeFragment with validate_code_type 1; on
 * next, onClick reads the active step from currentFragment's tag, validates that fragment's inputs
 * and hands them to the ModifyMobileManager singleton after first setting a listener on it. The
 * mobile and code from the first step stay in fields so the base-info step can send them together
 * with nickname and password in the register call. Back, from either the action bar or the
 * hardware key, just finishes the activity.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.fragment.RegBaseInfoFragment;
import com.calrevan.client.ui.fragment.RegValidateCodeFragment;
import com.calrevan.client.ui.manager.ModifyMobileManager;
import com.calrevan.utils.StringUtils;

public class RegistFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView backText;
    private TextView titleText;
    TextView nextText;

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
     * nicknameValue and passwordValue come from RegBaseInfoFragment, while mobileValue and
     * codeValue are filled in the code step and reused by register.
     */
    private String nicknameValue;
    private String passwordValue;
    private String codeValue;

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
                    // The fragment is looked up again by tag and its public EditText fields are
                    // read directly; the cast requires the fragment under that tag to be a
                    // RegValidateCodeFragment.
                    RegValidateCodeFragment fragment = (RegValidateCodeFragment) getSupportFragmentManager()
                            .findFragmentByTag("RegValidateCodeFragment");
                    mobileValue = fragment.mobileEdit.getText().toString();
                    codeValue = fragment.codeEdit.getText().toString();
                    // Trace of the empty cases: mobile filled and code empty shows the six-digit
                    // prompt; both empty shows the mobile-and-code prompt; mobile empty with a
                    // code shows the mobile prompt. Each break leaves the switch without a
                    // request.
                    if (StringUtils.isEmpty(mobileValue) || StringUtils.isEmpty(codeValue)) {
                        if (!StringUtils.isEmpty(mobileValue)) {
                            if (StringUtils.isEmpty(codeValue) || codeValue.length() != 6) {
                                Toast.makeText(this, "请输入6位数验证码！", Toast.LENGTH_LONG).show();
                                break;
                            }
                        } else if (StringUtils.isEmpty(codeValue)) {
                            Toast.makeText(this, "请输入手机号码和验证码！", Toast.LENGTH_LONG).show();
                            break;
                        } else {
                            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_LONG).show();
                            break;
                        }
                    } else {
                        // With both fields filled, the agreement checkbox must be ticked before
                        // checkValidateCode runs; otherwise only a toast appears.
                        if (!fragment.agreeCheckBox.isChecked()) {
                            Toast.makeText(this, "请选择同意用户服务协议", Toast.LENGTH_SHORT).show();
                        } else {
                            // The listener is set on the shared manager right before the request,
                            // so this call starts with a RegisterListener for this activity in
                            // place; type 1 matches the validate_code_type given in onCreate.
                            ModifyMobileManager.getInstance().setListener(new RegisterListener(RegistFragmentActivity.this));
                            ModifyMobileManager.getInstance().checkValidateCode(RegistFragmentActivity.this, fragment.mobileEdit.getText().toString()
                                    , fragment.codeEdit.getText().toString(), 1);
                        }
                    }
                }

                /**
                 * 基本信息验证
                 */
                else if (currentFragment.getTag() == "RegBaseInfoFragment") {
                    // Nickname is read from firstEdit and password from secondEdit of the fragment
                    // under the RegBaseInfoFragment tag.
                    RegBaseInfoFragment fragment = (RegBaseInfoFragment) getSupportFragmentManager()
                            .findFragmentByTag("RegBaseInfoFragment");
                    nicknameValue = fragment.firstEdit.getText().toString();
                    passwordValue = fragment.secondEdit.getText().toString();

                    if (!StringUtils.isEmpty(nicknameValue) && !StringUtils.isEmpty(passwordValue)) {
                        // A password that fails isValidPassword shows the 6-12 prompt and sends
                        // nothing.
                        if (!StringUtils.isValidPassword(passwordValue)) {
                            Toast.makeText(this, "请输入6-12位的密码", Toast.LENGTH_LONG).show();
                            break;
                        }
                        ModifyMobileManager.getInstance().setListener(new BaseInfoListener(RegistFragmentActivity.this));
                        // Sends the mobile and code stored during the code step together with the
                        // new nickname and password; BaseInfoListener is installed first, in the
                        // same order as the code step.
                        ModifyMobileManager.getInstance().register(RegistFragmentActivity.this, mobileValue, nicknameValue, passwordValue, codeValue);
                    } else {
                        Toast.makeText(this, "请输入昵称或密码", Toast.LENGTH_LONG).show();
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
        titleText.setText("快速注册");

        backLayout = (RelativeLayout) findViewById(R.id.custom_action_bar_back_layout);
        nextLayout = (RelativeLayout) findViewById(R.id.custom_action_bar_next_layout);
        nextLayout.setOnClickListener(RegistFragmentActivity.this);
        backLayout.setOnClickListener(RegistFragmentActivity.this);

        // The flow begins with the validate-code fragment, whose validate_code_type argument of 1
        // is the same type later passed to checkValidateCode.
        currentFragment = new RegValidateCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("validate_code_type", 1);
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
