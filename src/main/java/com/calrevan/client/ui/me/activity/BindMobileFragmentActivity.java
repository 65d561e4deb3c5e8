package com.calrevan.client.ui.me.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.fragment.RegValidateCodeFragment;

/**
 * 绑定手机号码
 */
public class BindMobileFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView backText;

    private RelativeLayout backLayout;

    private TextView titleText;

    private RelativeLayout confirmLayout;

    private TextView confirmText;

    private Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        setupActionBar();
        backText = (TextView) findViewById(R.id.back_textView);
        backText.setText("返回");
        confirmText = (TextView) findViewById(R.id.right_textView);
        confirmText.setText("确定");
        titleText = (TextView) findViewById(R.id.title_textView);
        titleText.setText("绑定手机号码");
        backLayout = (RelativeLayout) findViewById(R.id.back_relativeLayout);
        confirmLayout = (RelativeLayout) findViewById(R.id.right_relativeLayout);
        // The confirm button is hidden. onClick() also has no case for it, so a click on it does
        // nothing.
        confirmLayout.setVisibility(View.INVISIBLE);
        confirmLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        fragment = new RegValidateCodeFragment();
        Bundle bundle = new Bundle();
        // The fragment reads "validate_code_type". This screen always passes 4.
        bundle.putInt("validate_code_type", 4);
        fragment.setArguments(bundle);
        // The tag must match the findFragmentByTag lookups in onResume().
        replaceFragment(R.id.fragment_content, fragment, "RegValidateCodeFragment");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra defaults to 12 when absent. Only the value 11 shows the hint; anything else,
        // including a missing extra, hides it.
        if (getIntent().getIntExtra("BindMobileFragmentActivity", 12) == 11) {
            ((RegValidateCodeFragment) getSupportFragmentManager().findFragmentByTag("RegValidateCodeFragment")).hintText.setVisibility(View.VISIBLE);
        } else {
            ((RegValidateCodeFragment) getSupportFragmentManager().findFragmentByTag("RegValidateCodeFragment")).hintText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_relativeLayout:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down finishes the activity directly and consumes the event, so the default
        // back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
