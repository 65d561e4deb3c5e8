/*
 * Screen for editing the nickname. The current name arrives in the UserName extra and pre-fills
 * the input, a clear icon empties the field, and saving passes a changed, non-empty name to
 * ModifyInfoManager.modifyName.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.manager.ModifyInfoManager;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class ModifyUserNameActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private RelativeLayout backButton;
	private RelativeLayout confirmButton;
	private TextView backLabel;
	private TextView confirmLabel;
	private TextView titleText;
	private EditText nameInput;
	private ImageView clearButton;
    private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_name);
		setActionBarLayout(R.layout.actionbar_mal);
        // Null when the extra is missing; the input then starts empty, and no typed name will
        // equal it.
        userName = this.getIntent().getStringExtra("UserName");
		backButton = (RelativeLayout) this.findViewById(R.id.btn_back);
		backLabel = (TextView) this.findViewById(R.id.actionbar_left_label);
		confirmButton = (RelativeLayout) this.findViewById(R.id.btn_save);
		confirmLabel = (TextView) this.findViewById(R.id.actionbar_right_label);
		titleText = (TextView) this.findViewById(R.id.actionbar_title_label);
		clearButton = (ImageView) this.findViewById(R.id.clear_user_name);
		nameInput = (EditText) this.findViewById(R.id.edit_user_name);
        nameInput.setText(userName);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		backLabel.setText("返回");
		titleText.setText("修改昵称");
		confirmLabel.setText("保存");

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_save:
			String name = this.nameInput.getText().toString();
			if (StringUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入昵称！", Toast.LENGTH_LONG).show();
			}else{
                // An unchanged name closes the screen without a request. The comparison is exact,
                // so "Tom" against "tom", or an added trailing space, counts as a change.
                if(name.equals(userName)){
                    finish();
                    return;
                }
                ModifyInfoManager.getInstance().modifyName(this, name);
            }
			break;
		case R.id.clear_user_name:
			// Clearing only empties the field; nothing is saved until the save button is tapped.
			this.nameInput.setText("");
			break;
		default:
			break;
		}

	}

}
