/*
 * Change-phone-number screen that hosts RegValidateCodeFragment with validate_code_type 3 in
 * R.id.ll_reg under the tag "RegValidateCodeFragment". The right title button is hidden, and both
 * the title back button and the hardware back key finish the screen. onResume looks the fragment
 * up by that same tag to hide its noteView, so the two tag strings must stay identical.
 */
package com.calrevan.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.personal.R;
import com.calrevan.personal.fragment.RegValidateCodeFragment;

/**
 * 修改手机号码
 *
 */
public class ModifyMobileFragmentActivity extends BaseFragmentActivity {

    private RelativeLayout leftLayout,rightLayout;
    private TextView leftText,rightText,titleText;

    private Fragment validateFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_fragment_activity);

        leftText = (TextView) findViewById(R.id.left_text);
        leftText.setText("返回");
        rightText = (TextView)findViewById(R.id.right_text);
        rightText.setText("确定");
        titleText = (TextView)findViewById(R.id.common_title_name);
        titleText.setText("修改手机号码");
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);

        leftLayout.setOnClickListener(v -> finish());

        rightLayout.setVisibility(View.GONE);

        validateFragment = new RegValidateCodeFragment();
        Bundle extras = new Bundle();
        // The arguments are attached before the fragment is added, because setArguments is not
        // allowed once a fragment's state has been saved.
        extras.putInt("validate_code_type", 3);
        validateFragment.setArguments(extras);
        replaceFragment(R.id.ll_reg, validateFragment, "RegValidateCodeFragment");
    }

    @Override
    protected void onResume() {
        super.onResume();
        RegValidateCodeFragment codeFragment = (RegValidateCodeFragment)this.getSupportFragmentManager().findFragmentByTag("RegValidateCodeFragment");
        codeFragment.noteView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on key-down and consumes the event, so the base class never handles this back
        // press; other keys and actions go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
