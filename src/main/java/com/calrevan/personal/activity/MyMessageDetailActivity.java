/*
 * Shows one message passed in the launching intent under a title bar, and adds a rate-app button
 * for type 7 messages. The message field is set once in onCreate and read later by deleteMessage
 * and openDetailTarget. deleteMessage posts the message id to the delete endpoint and hands the
 * reply to DeleteMessageCallback. updateUnreadCount writes a count into a per-user preference
 * store. openDetailTarget opens a reply screen for type 2 and 3 messages and starts an order
 * lookup for type 5. All other types do nothing.
 */
package com.calrevan.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.bean.Message;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.personal.R;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpClient2;

public class MyMessageDetailActivity extends SwipeBackActivity {

    private TextView titleText;

    private RelativeLayout leftLayout;

    private TextView leftText;

    private RelativeLayout rightLayout;

    private TextView rightText;

    private TextView contentText;
    
    private Button goAppMarketButton;

    private Message message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_detail_activity);

        // The extra may be missing, leaving this null. onCreate, deleteMessage and openDetailTarget
        // then do nothing with it.
        message = (Message) getIntent().getSerializableExtra("Message");

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftText = (TextView) findViewById(R.id.left_text);
        leftText.setText("返回");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.global_back_icon), null, null, null);
        titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText("消息");
        rightText = (TextView) findViewById(R.id.right_text);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        // The delete action in the title bar starts hidden, and nothing in this class shows it
        // again. Its label and listener are still set below.
        rightLayout.setVisibility(View.GONE);

        rightText.setText("删除");

        leftLayout.setOnClickListener(MessageDetailBackListener.create(this));

        rightLayout.setOnClickListener(MessageDetailRetryListener.create(this));

        contentText = (TextView) findViewById(R.id.tv_message_detail_content);
        contentText.setOnClickListener(MessageDetailActionListener.create(this));

        goAppMarketButton = (Button) findViewById(R.id.btn_go_appmarket);
        if (message != null) {
            // Requires the message's ext map to hold a "content" entry, because toString on a
            // missing entry would throw.
            contentText.setText(message.getExt().get("content").toString());

            // Only type 7 changes the layout: it drops the content background and shows the
            // rate-app button with its listener.
            switch (message.getType()) {
                case 7:
                    contentText.setBackgroundDrawable(null);

                    goAppMarketButton.setVisibility(View.VISIBLE);
                    goAppMarketButton.setOnClickListener(RateAppClickListener.create(this));
                    break;
                default:
                    break;
            }

        }
    }

    final void deleteMessage() {
        if (message == null) {
            return;
        }
        // The numeric id is sent as a string form field; for example, id 42 becomes {"id": "42"}.
        String id = String.valueOf(message.getId());

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);

        HttpClient2.getInstance().post(null, "/message/delete.json", params, new DeleteMessageCallback(MyMessageDetailActivity.this));
    }

    /**
     * Stores the unread count the server returns after a delete, in the current user's store.
     */
    static void updateUnreadCount(int count) {
        // The store name is built per user, so user id 15 writes into store "eku_sp15" under key
        // "unread_notification".
        PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getInstance().getUserId()).putInt("unread_notification", count);
    }

    final void openDetailTarget() {
        if (message == null) {
            return;
        }
        // Types 2 and 3 share the reply route, type 5 triggers a network lookup, and every other
        // type is ignored.
        switch (message.getType()) {
            case 2:
            case 3:
                Intent uIntent = new Intent();
                // Expects ext to hold "tid", "position" and "replyName". tid is parsed as a long
                // and position as an int, so a non-numeric value throws NumberFormatException.
                uIntent.putExtra("postId", Long.parseLong(message.getExt().get("tid").toString()));
                uIntent.putExtra("replyPosition", Integer.parseInt(message.getExt().get("position").toString()));
                uIntent.putExtra("replyName", message.getExt().get("replyName").toString());
                UrlRouter.create(MyMessageDetailActivity.this).allowExternal().openWithIntent("eku_activity://android_user/replyactivtiy", uIntent);
                break;
            case 5:
                // Parsing and re-stringifying normalises the id, so "007" is sent as "7".
                // Non-numeric values, or values outside int range, throw instead.
                int orderId = Integer.parseInt(message.getExt().get("orderId").toString());

                Map<String, String> params = new HashMap<String, String>();
                params.put("orderId", String.valueOf(orderId));

                // The order reply is handled by DiagnoseCallback, which holds this activity.
                HttpClient2.getInstance().post(null, "/order/info_simple.json", params, new DiagnoseCallback(MyMessageDetailActivity.this));

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down closes the screen directly and consumes the event; every other key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
