/*
 * Shows one notification message, passed in as the serializable "Message" extra. onCreate resets
 * the unread-notification count in a per-user preference store, fills in the title, content and
 * send time from the message, shows the action button for type 7, and posts the message id so the
 * server marks it read. onClick handles the title-bar back (result 12), deletion, the store link
 * and content taps. A content tap opens ReplyActivtiy for types 2 and 3 and requests order info
 * for type 5.
 */
package com.calrevan.client.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.Message;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.TimeUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.loopj.android.http.RequestParams;

/**
 * 通知消息详细信息
 */
public class MyMessageDetailActivity extends SwipeBackActivity implements View.OnClickListener {
	// 标题栏
	private TextView backText, titleText, deleteText; // 返回文字，标题文字，删除文字
	private RelativeLayout backLayout, deleteLayout; // 返回按钮，删除按钮

	private TextView messageTitleText, messageContentText, sendTimeText; // 消息标题，消息内容，发送时间
	private Button actionButton; // 去应用市场按钮

	private Message message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_detail_activity);
		setActionBarLayout(R.layout.main_title_bar);
		// May be null; each later use of message is guarded by a null check.
		message = (Message) getIntent().getSerializableExtra("Message");
		// 未读通知数清零
		AppConfig2.load();
		// The preference file name is "eku_sp" followed by the user id, so each user's count is
		// kept apart; opening any message sets it to 0.
		String spName = "eku_sp" + AppConfig2.getUserId();
		PreferenceStore ps = new PreferenceStore(this, spName);
		ps.putInt("unread_notification", 0);

		backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);

		backText = (TextView) this.findViewById(R.id.back_txt);
		backText.setText("返回");

		titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setText("消息详情");

		deleteText = (TextView) this.findViewById(R.id.more_text);
		deleteLayout = (RelativeLayout) this.findViewById(R.id.more_layout);

		deleteText.setText("删除");

		backLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);

		messageTitleText = (TextView) this.findViewById(R.id.message_detail_title_text);
		messageContentText = (TextView) this.findViewById(R.id.message_detail_content_text);
		messageContentText.setOnClickListener(this);

		sendTimeText = (TextView) this.findViewById(R.id.message_detail_time_text);

		actionButton = (Button) this.findViewById(R.id.button_action);

		if (message != null) {
			// Expects the ext map to hold "title" and "content" entries.
			messageTitleText.setText(message.getExt().get("title").toString());
			messageContentText.setText(message.getExt().get("content").toString());
			sendTimeText.setText(TimeUtils.formatTime(message.getSendTime(), TimeUtils.DATE_FORMAT));
			// Type 7 removes the content background and shows the action button; for other types
			// the button keeps the visibility set by the layout.
			switch (message.getType()) {
			case 7:
				messageContentText.setBackgroundDrawable(null);
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setOnClickListener(this);
				break;
			default:
				break;
			}
		}
		// 标记消息已读的接口
		if (message != null) {
			long id = message.getId();
			RequestParams params = new RequestParams();
			params.put("id", String.valueOf(id));
			// ReadMessageCallback handles the server reply.
			ApiClient.post("/message/read.json", params, new ReadMessageCallback(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key finishes without setting result code 12, unlike the title-bar back
		// row.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.back_layout:
			// Result code 12 is set only on this path.
			setResult(12);
			finish();
			break;
		case R.id.more_layout:
			if (message == null) {
				break;
			}
			long id = message.getId();
			RequestParams params = new RequestParams();
			params.put("id", String.valueOf(id));
			// 删除消息的接口
			ApiClient.post("/message/delete.json", params, new DeleteMessageCallback(this));
			break;
		// 去应用市场
		case R.id.button_action:
			Uri uri = null;
			Intent intent = null;
			try {
				uri = Uri.parse("market://details?id=com.calrevan.client");
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(MyMessageDetailActivity.this, R.string.no_market, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.message_detail_content_text:
			if (message == null) {
				break;
			}
			switch (message.getType()) {
			// Types 2 and 3 run the same steps; ext values are parsed from their text, e.g. "tid"
			// "1024" becomes 1024L, and a non-numeric value throws NumberFormatException.
			case 2:
				Intent intent_reply = new Intent(this, ReplyActivtiy.class);
				intent_reply.putExtra("postId", Long.parseLong(message.getExt().get("tid").toString()));
				intent_reply.putExtra("replyPosition", Integer.parseInt(message.getExt().get("position").toString()));
				intent_reply.putExtra("replyName", message.getExt().get("replyName").toString());
				startActivity(intent_reply);
				break;
			case 3:
				Intent intent_comment = new Intent(this, ReplyActivtiy.class);
				intent_comment.putExtra("postId", Long.parseLong(message.getExt().get("tid").toString()));
				intent_comment.putExtra("replyPosition", Integer.parseInt(message.getExt().get("position").toString()));
				intent_comment.putExtra("replyName", message.getExt().get("replyName").toString());
				startActivity(intent_comment);
				break;
			case 5:
				// The order id goes through int and back to text, e.g. "57" becomes 57 and is sent
				// as "57"; OrderInfoCallback handles the reply.
				int orderId = Integer.parseInt(message.getExt().get("orderId").toString());
				RequestParams params_order = new RequestParams();
				params_order.put("orderId", String.valueOf(orderId));
				ApiClient.post("/order/info_simple.json", params_order, new OrderInfoCallback(this));
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
