/*
 * A title-less prompt activity whose only way out is its change-city button, which opens
 * CityListActivity and finishes the prompt.
 */
package com.calrevan.client.ui.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;

/**
 * 提示客户端切换到所在城市
 */
public class SetCityDialog extends EkuActivity implements View.OnClickListener {
    // 切换城市
    private TextView changeCityButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_city);
        changeCityButton = (TextView) getView(R.id.tv_change_city);
        changeCityButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back returns true without calling super, so the back key cannot dismiss this prompt;
        // other keys keep their default handling.
        boolean bReturn = false;
        switch (keyCode) {
            // 监控/拦截/屏蔽返回键
            case KeyEvent.KEYCODE_BACK:
                // 屏蔽返回键
                bReturn = true;
                break;
            default:
                bReturn = super.onKeyDown(keyCode, event);
                break;
        }
        return bReturn;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_change_city:
                // Finishing right after the launch keeps this prompt off the back stack beneath
                // the city list.
                startActivity(new Intent(this, CityListActivity.class));
                finish();
                break;

            default:
                break;
        }
    }
}
