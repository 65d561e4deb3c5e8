/*
 * Screen for changing the account's phone number. It hosts a RegValidateCodeFragment configured
 * with validate_code_type 3, and when the action bar confirm button is tapped it reads the phone
 * number and code typed into that fragment and hands both to ModifyMobileManager. Back, from
 * either the action bar button or the hardware key, just finishes the screen.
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
import com.calrevan.client.ui.fragment.RegValidateCodeFragment;
import com.calrevan.client.ui.manager.ModifyMobileManager;
import com.calrevan.client.utils.StringUtils;

public class ModifyMobileFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView backLabel;
    private RelativeLayout backButton;
    private TextView titleText;
    private Fragment validateFragment = null;
    private RelativeLayout confirmButton;
    private TextView confirmLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_validate);
        setCustomActionBar();
        backLabel = (TextView) this.findViewById(R.id.actionbar_left_label);
        backLabel.setText("返回");
        confirmLabel = (TextView) this.findViewById(R.id.actionbar_right_label);
        confirmLabel.setText("确定");
        titleText = (TextView) this.findViewById(R.id.actionbar_title_label);
        titleText.setText("修改手机号码");
        backButton = (RelativeLayout) this.findViewById(R.id.btn_back);
        confirmButton = (RelativeLayout) this.findViewById(R.id.btn_save);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Type 3 selects the fragment's mode for this screen. The fragment is added under the tag
        // RegValidateCodeFragment, which onClick uses to find it again, so the two strings must
        // stay equal.
        validateFragment = new RegValidateCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("validate_code_type", 3);
        validateFragment.setArguments(bundle);
        switchFragment(validateFragment, "RegValidateCodeFragment");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save :
                // The fragment's mobileInput and codeInput fields are read directly. Both must be
                // non-empty, with no trimming, before the request is made; otherwise a toast asks
                // for them.
                RegValidateCodeFragment fragment = (RegValidateCodeFragment) getSupportFragmentManager()
                .findFragmentByTag("RegValidateCodeFragment");
                String mobile = fragment.mobileInput.getText().toString();
                String validateCode = fragment.codeInput.getText().toString();
                if(!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(validateCode)){
                    ModifyMobileManager.getInstance().modifyMobile(this, mobile,validateCode);
                }else{
                    Toast.makeText(this,"请输入手机号码或验证码",Toast.LENGTH_SHORT).show();
                }
                break;
            default:break;
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key finishes and is consumed; every other key event goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
