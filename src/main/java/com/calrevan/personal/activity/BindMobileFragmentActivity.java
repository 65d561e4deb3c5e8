/*
 * Hosts RegValidateCodeFragment in mode 4 to bind a mobile number, under a bar with a back button
 * and a hidden confirm button. onResume finds the fragment by the tag it was added with and shows
 * or hides its note depending on an intent extra. The back key closes the activity directly.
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
 * 绑定手机号码
 */
public class BindMobileFragmentActivity extends BaseFragmentActivity {
    private TextView backText;

    private RelativeLayout backLayout;

    private TextView titleText;

    private RelativeLayout confirmLayout;

    private TextView confirmText;

    private Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_fragment_activity);
        backText = (TextView) findViewById(R.id.left_text);
        backText.setText("返回");
        confirmText = (TextView) findViewById(R.id.right_text);
        confirmText.setText("确定");
        titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText("绑定手机号码");
        backLayout = (RelativeLayout) findViewById(R.id.left_layout);
        confirmLayout = (RelativeLayout) findViewById(R.id.right_layout);
        // The confirm button is hidden: the fragment's own commit button binds the number.
        confirmLayout.setVisibility(View.INVISIBLE);
        // The back row's listener comes from BindMobileBackListener.create, which is given this
        // activity.
        backLayout.setOnClickListener(BindMobileBackListener.create(this));

        fragment = new RegValidateCodeFragment();
        Bundle bundle = new Bundle();
        // validate_code_type 4 is the mode the fragment receives for this screen.
        bundle.putInt("validate_code_type", 4);
        fragment.setArguments(bundle);
        // The tag RegValidateCodeFragment must match the tag that onResume uses to find the
        // fragment again.
        replaceFragment(R.id.ll_reg, fragment, "RegValidateCodeFragment");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra defaults to 12 when absent. Only the value 11 shows the note; anything else,
        // including a missing extra, hides it.
        if (getIntent().getIntExtra("BindMobileFragmentActivity", 12) == 11) {
            ((RegValidateCodeFragment) getSupportFragmentManager().findFragmentByTag("RegValidateCodeFragment")).noteView.setVisibility(View.VISIBLE);
        } else {
            ((RegValidateCodeFragment) getSupportFragmentManager().findFragmentByTag("RegValidateCodeFragment")).noteView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down finishes the activity and consumes the event, so the default back
        // handling in super.onKeyDown does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
