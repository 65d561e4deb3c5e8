/*
 * Developer options screen: shows the Android release, app version name, device brand and model,
 * screen resolution, density and device id, each placed into a string resource used as a format
 * pattern, and lets the user replace the HttpClient2 base URL. Saving writes the typed text
 * straight into the static HttpClient2.baseUrl field and then closes the screen.
 */
package com.calrevan.personal.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.personal.R;
import com.calrevan.utils.AppVersionUtils;
import com.calrevan.utils.DeviceInfoUtils;

import eku.framework.http.HttpClient2;

public class DevelopSettingActivity extends SwipeBackActivity implements View.OnClickListener {

    private EditText hostUrlEdit;
    private TextView saveButton;
    private TextView androidVersionText;
    private TextView programVersionText;
    private TextView mobileInfoText;
    private TextView resolutionText;
    private TextView densityText;
    private TextView deviceNoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.develop_settings_activity);
        TextView leftText = (TextView) findViewById(R.id.left_text);
        leftText.setText("返回");
        // Draws the back icon to the left of the label at its intrinsic size; the other three
        // drawable slots stay empty.
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.global_back_icon), null, null, null);
        TextView titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText("开发者选项");

        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(this);

        hostUrlEdit = (EditText)findViewById(R.id.et_host_url);

        saveButton = (TextView)findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        //设置版本信息
        androidVersionText = (TextView)findViewById(R.id.tv_android_version);
        // Each info line passes a resource pattern to String.format, so the placeholders in each
        // resource must match the number and kind of arguments given; mobile_info takes two, brand
        // first and model second.
        androidVersionText.setText(String.format(getString(R.string.android_version), Build.VERSION.RELEASE));

        programVersionText = (TextView)findViewById(R.id.tv_program_version);
        programVersionText.setText(String.format(getString(R.string.app_version), AppVersionUtils.getVersionName(this)));

        mobileInfoText = (TextView)findViewById(R.id.tv_mobile_no);
        mobileInfoText.setText(String.format(getString(R.string.mobile_info), DeviceInfoUtils.getDeviceBrand(), DeviceInfoUtils.getDeviceModel()));

        resolutionText = (TextView)findViewById(R.id.tv_resolving_power);
        resolutionText.setText(String.format(getString(R.string.screen_resolution), DeviceInfoUtils.getScreenResolution(this)));

        densityText = (TextView)findViewById(R.id.tv_screen_density);
        // The density number is turned into text first, so the pattern receives a string argument.
        densityText.setText(String.format(getString(R.string.screen_density), String.valueOf(DeviceInfoUtils.getScreenDensity(this))));

        deviceNoText = (TextView)findViewById(R.id.tv_device_no);
        deviceNoText.setText(String.format(getString(R.string.device_number),DeviceInfoUtils.getDeviceId(this)));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_save) {
            String hostUrl = hostUrlEdit.getText().toString();
            // TextUtils.isEmpty only rejects null or zero length; a value made only of spaces
            // passes and is stored unchanged, with no trimming or URL check.
            if(TextUtils.isEmpty(hostUrl)) {
                Toast.makeText(this, "请填写要更改的主域名", Toast.LENGTH_SHORT).show();
            } else {
                // Static field, so the new host is seen by any code in this process that reads
                // HttpClient2.baseUrl afterwards, not just by this screen.
                HttpClient2.baseUrl = hostUrl;
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if(v.getId() == R.id.left_layout) {
            // The title back button closes the screen without saving.
            finish();
        }
    }
}
