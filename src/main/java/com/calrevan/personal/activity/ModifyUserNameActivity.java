/*
 * Nickname editing screen: the field is pre-filled with the "UserName" intent extra. Saving closes
 * the screen when nothing changed, or sends the new name through UserProfileManager.modifyName
 * with this activity.
 */
package com.calrevan.personal.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.personal.R;
import com.calrevan.personal.UserProfileManager;
import com.calrevan.utils.StringUtils;

public class ModifyUserNameActivity extends SwipeBackActivity  {
    private RelativeLayout leftLayout,rightLayout;
    private TextView leftText,titleText,rightText;

    private EditText nameEdit;
    private ImageView clearIcon;
    private String oldUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_username_activity);

        // Null when the extra is missing; setText then shows an empty field, and any non-empty
        // name counts as a change.
        oldUserName = getIntent().getStringExtra("UserName");

        leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
        leftText = (TextView)findViewById(R.id.left_text);
        rightLayout = (RelativeLayout)findViewById(R.id.right_layout);
        rightText = (TextView)findViewById(R.id.right_text);
        titleText = (TextView)findViewById(R.id.common_title_name);
        clearIcon = (ImageView)findViewById(R.id.iv_clear);
        nameEdit = (EditText)findViewById(R.id.et_nickname);
        nameEdit.setText(oldUserName);

        leftLayout.setOnClickListener(v -> finish());
        rightLayout.setOnClickListener(v -> saveUserName());
        clearIcon.setOnClickListener(v -> clearName());

        leftText.setText("返回");
        titleText.setText("修改昵称");
        rightText.setText("保存");
    }

    final void saveUserName() {
        String newUserName = nameEdit.getText().toString();
        if (!StringUtils.isEmpty(newUserName)) {
            // Exact, case-sensitive comparison without trimming, so adding a trailing space counts
            // as a new name and is sent.
            if (newUserName.equals(oldUserName)) {
                finish();
                return;
            }
            // Unlike the unchanged case, the screen is not finished here.
            UserProfileManager.getInstance().modifyName(this, newUserName);
        } else {
            Toast.makeText(this, "请输入昵称！", Toast.LENGTH_LONG).show();
        }
    }

    final void clearName() {
        // Only empties the field; nothing is saved until the save button is pressed.
        nameEdit.setText("");
    }
}
