package com.calrevan.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.personal.R;
import com.calrevan.personal.fragment.MessageFragment;

/**
 * Hosts the message list fragment. The right title button toggles edit mode for both the adapter
 * and the fragment's operate bar.
 */
public class MyMessageFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView titleText;

    public RelativeLayout leftLayout;

    public TextView leftText;

    private RelativeLayout rightLayout;

    public TextView rightText;

    private MessageFragment messageFragment;

    /**
     * Boxed Boolean. It starts as false and is only ever set from a boolean, so unboxing in
     * onClick never sees null.
     */
    public Boolean editing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_list_fragment);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(this);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightLayout.setOnClickListener(this);
        leftText = (TextView) findViewById(R.id.left_text);
        leftText.setText("返回");
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText("编辑");
        titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText("消息");

        // Opening the list zeroes the unread count. The prefs file name includes the user id, so
        // only the current user's count is reset.
        PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getInstance().getUserId()).putInt("unread_notification", 0);

        messageFragment = new MessageFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, messageFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_layout) {
            finish();
        } else if (v.getId() == R.id.right_layout) {
            // The title text is updated first, then the adapter and the operate bar. The adapter
            // may still be null before the fragment has built its list.
            editing = !editing;
            setEditMode(editing);
            if (messageFragment.adapter != null) {
                messageFragment.adapter.setSelectMode(editing);
            }

            if (messageFragment != null) {
                messageFragment.setOperateBarVisible(editing);
            }
        }
    }

    public final void hideRightLayout() {
        rightLayout.setVisibility(View.GONE);
    }

    /**
     * Also stores the flag, so callers from the fragment keep the title text and the editing field
     * in step.
     */
    public final void setEditMode(boolean editing) {
        if (editing) {
            rightText.setText("完成");
        } else {
            rightText.setText("编辑");
        }

        this.editing = editing;
    }
}
