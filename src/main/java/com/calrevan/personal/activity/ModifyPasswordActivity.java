/*
 * Change-password screen: the confirm button reads the old, new and repeated passwords and, when
 * all three are non-empty, hands them to UserProfileManager.modifyPassword with this activity. The
 * title back button and the hardware back key both close the screen.
 */
package com.calrevan.personal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.personal.R;
import com.calrevan.personal.UserProfileManager;
import com.calrevan.utils.StringUtils;

public class ModifyPasswordActivity extends SwipeBackActivity{
    private EditText newPasswordEdit, oldPasswordEdit,confirmPasswordEdit;
    private RelativeLayout leftLayout,rightLayout;
    private TextView leftText,titleText,rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_user_password);

        newPasswordEdit = (EditText)findViewById(R.id.et_modify_new_password);
        oldPasswordEdit = (EditText)findViewById(R.id.et_modify_old_password);
        confirmPasswordEdit = (EditText)findViewById(R.id.et_modify_comfirm_password);
        leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
        leftText = (TextView)findViewById(R.id.left_text);
        rightLayout = (RelativeLayout)findViewById(R.id.right_layout);
        rightText = (TextView)findViewById(R.id.right_text);
        titleText = (TextView)findViewById(R.id.common_title_name);

        titleText.setText("修改密码");
        leftText.setText("返回");
        rightText.setText("确认");

        leftLayout.setOnClickListener(v -> finish());
        rightLayout.setOnClickListener(v -> submitPasswordChange());
    }

    final void submitPasswordChange() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // Any empty field stops the request with a toast. This method does not check whether the
        // new and confirmed passwords match; all three are passed on as typed, without trimming.
        if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, "请填入完整信息！", Toast.LENGTH_SHORT).show();
        } else {
            // The activity stays open after this call; this method does not finish it.
            UserProfileManager.getInstance().modifyPassword(this,oldPassword, newPassword, confirmPassword);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down finishes and returns true, so the base class does not also handle it; any
        // other key falls through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
