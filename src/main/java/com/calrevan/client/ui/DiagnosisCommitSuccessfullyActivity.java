/*
 * Shows the confirmation screen that follows a submitted pre-diagnosis, with a fixed title, a
 * close button that finishes the activity and a hidden right-hand button.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;

/**
 * 预诊提交成功页面
 */
public class DiagnosisCommitSuccessfullyActivity extends EkuActivity
{
    /**
     * 返回按钮
     */
    private ImageButton backButton;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 右侧按钮
     */
    private ImageButton rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The lookups below search this layout, so it has to be set first or they find nothing.
        setContentView(R.layout.diagnosis_commit_successfully_activity);
        backButton = getView(R.id.btn_title_left);
        rightButton = getView(R.id.btn_title_right);
        titleText = getView(R.id.tv_title);
        // The left button shows the close drawable and closes the screen; the right title button is hidden.
        backButton.setBackgroundResource(R.drawable.eku_no_text_close_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setVisibility(View.GONE);
        titleText.setText("预诊提交成功");
    }

}
