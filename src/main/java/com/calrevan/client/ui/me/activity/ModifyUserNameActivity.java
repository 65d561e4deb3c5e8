/*
 * Edits the user's nickname, starting from the value passed in the "UserName" intent extra.
 * onCreate fills the edit box and the action bar labels. onClick finishes on back and empties the
 * box on the clear button. On save it finishes, warns or hands the new name to UserManager.
 */
package com.calrevan.client.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.manager.UserManager;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class ModifyUserNameActivity extends SwipeBackActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private RelativeLayout confirmLayout;
    private TextView backText;
    private TextView confirmText;
    private TextView titleText;
    private EditText nameEdit;
    private ImageView clearButton;
    /**
     * Kept to tell an unchanged save from a real edit. It is null when the launching intent
     * carries no "UserName" extra.
     */
    private String originalName;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_username);
        setActionBarLayout(R.layout.include_actionbar);
        originalName = getIntent().getStringExtra("UserName");
        backLayout = (RelativeLayout) findViewById(R.id.actionbar_back_layout);
        backText = (TextView) findViewById(R.id.actionbar_back_text);
        confirmLayout = (RelativeLayout) findViewById(R.id.actionbar_confirm_layout);
        confirmText = (TextView) findViewById(R.id.actionbar_confirm_text);
        titleText = (TextView) findViewById(R.id.actionbar_title);
        clearButton = (ImageView) findViewById(R.id.modifyusername_clear_button);
        nameEdit = (EditText) findViewById(R.id.modifyusername_name_edit);
        // A null extra leaves the field empty, since a TextView shows null text as empty.
        nameEdit.setText(originalName);
        backLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backText.setText("返回");
        titleText.setText("修改昵称");
        confirmText.setText("保存");
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_layout:
                finish();
                break;
            case R.id.actionbar_confirm_layout:
                String name = nameEdit.getText().toString();
                // There are three outcomes. Empty text shows a toast, text equal to originalName
                // just closes without a request, and anything else goes to changeUserName. With
                // originalName "abc", typing "abc" closes the screen, while "abc2" sends a change.
                if (!StringUtils.isEmpty(name)) {
                    if (name.equals(originalName)) {
                        finish();
                    } else {
                        UserManager.getInstance().changeUserName(this, name);
                    }
                } else {
                    Toast.makeText(this, "请输入昵称！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.modifyusername_clear_button:
                nameEdit.setText("");
                break;
        }
    }
}
