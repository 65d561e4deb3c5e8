/*
 * Shows one message passed in the intent, reports it as read to the server and resets the user's
 * unread notification count. The title bar offers back and delete. Tapping the content opens a
 * reply screen or looks up an order, depending on the message type. Type 7 messages show a button
 * that opens the app store page. Network results go to callback objects that are given this
 * activity.
 */
package com.calrevan.client.ui.me.activity;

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
import com.calrevan.client.commons.UserSession;
import com.calrevan.client.entity.Message;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.forum.activity.ReplyActivtiy;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.loopj.android.http.RequestParams;

public class MyMessageDetailActivity extends SwipeBackActivity implements View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView backText;
	private TextView titleText;
	private TextView deleteText;
	private RelativeLayout deleteLayout;
	
	private TextView messageTitleText;
	private TextView contentText;
	private TextView timeText;
	private Button rateButton;

	/**
	 * Null when the intent carries no "Message" extra; the screen then shows only the title bar
	 * and every message action is skipped.
	 */
	private Message message;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_detail);
		setActionBarLayout(R.layout.action_bar_main);
		message = (Message) getIntent().getSerializableExtra(
				"Message");
		UserSession.init();
		// The preference file is per user, e.g. user id 42 gives "eku_sp42". The unread count is
		// zeroed even when no message was passed.
		String fileName = "eku_sp" + UserSession.getUserId();
		 PreferenceStore store = new PreferenceStore(this,fileName);
		store.putInt("unread_notification", 0);
		backLayout = (RelativeLayout) findViewById(R.id.left_layout);
		 backText = (TextView) findViewById(R.id.left_text);
		 backText.setText("返回");
		titleText = (TextView) findViewById(R.id.common_title_name);
		titleText.setText("消息详情");
		deleteText = (TextView)findViewById(R.id.right_text);
		deleteLayout = (RelativeLayout) findViewById(R.id.right_layout);
		deleteText.setText("删除");
		backLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		this.messageTitleText = (TextView) findViewById(R.id.title);
		this.contentText = (TextView) findViewById(R.id.content);
		this.contentText.setOnClickListener(this);
		this.timeText = (TextView) findViewById(R.id.time);
		this.rateButton = (Button) findViewById(R.id.rate);
		if (message != null) {
			// The ext map must hold "title" and "content", since their values are read with
			// toString directly.
			messageTitleText.setText(message.getExt().get("title").toString());
			contentText.setText(message.getExt().get("content").toString());
			timeText.setText(DateUtils.format(message.getSendTime(),DateUtils.DATE_FORMAT));
			switch (message.getType()) {
			// Only type 7 hides the content background and shows the rate button with its
			// listener; other types leave the button as the layout defines it.
			case 7:
				contentText.setBackgroundDrawable(null);
				rateButton.setVisibility(View.VISIBLE);
				rateButton.setOnClickListener(this);
				break;
			}
			long id = message.getId();
			RequestParams params = new RequestParams();
			params.put("id", String.valueOf(id));
			// The read report is sent every time this screen is created with a message.
			ApiClient.post("/message/read.json",params, new MessageReadCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			// The back row returns result code 12. The hardware back key finishes without setting
			// a result, so the caller then gets RESULT_CANCELED.
			setResult(12);
			finish();
			break;
		case R.id.right_layout:
			if (message == null) {
				break;
			}
			long id = message.getId();
			RequestParams params = new RequestParams();
			params.put("id",String.valueOf(id));
			// Only the id is sent; what follows the reply is left to MessageDeleteCallback.
			ApiClient.post("/message/delete.json", params, new MessageDeleteCallback(this));
			break;
		case R.id.content:
			// Types 2 and 3 open the same reply screen from ext "tid", "position" and "replyName".
			// Type 5 looks up the order first. Other types, or no message, do nothing.
			if (message == null) {
				break;
			}
			switch (message.getType()) {
			case 2:
				Intent intent = new Intent(this, ReplyActivtiy.class);
				// "tid" must be numeric text and "position" must be an int; other text throws
				// NumberFormatException here.
				intent.putExtra("postId", Long.parseLong(message.getExt().get("tid").toString()));
				intent.putExtra("replyPosition", Integer.parseInt(message.getExt().get("position").toString()));
				intent.putExtra("replyName",message.getExt().get("replyName").toString());
				startActivity(intent);
				break;
			case 3:
				Intent replyIntent = new Intent(this, ReplyActivtiy.class);
				replyIntent.putExtra("postId", Long.parseLong(message.getExt().get("tid").toString()));
				replyIntent.putExtra("replyPosition", Integer.parseInt(message.getExt().get("position").toString()));
				replyIntent.putExtra("replyName",message.getExt().get("replyName").toString());
				startActivity(replyIntent);
				break;
			case 5:
				// The order id goes through int and back to text, so "0042" is sent as "42", and a
				// value beyond int range throws.
				int orderId = Integer.parseInt(message.getExt().get("orderId").toString());
				RequestParams param = new RequestParams();
				param.put("orderId", String.valueOf(orderId));
		    	ApiClient.post("/order/info_simple.json",param,new OrderInfoCallback(this));
				break;
			}	
			break;
		case R.id.rate:
			try {
				// Without an app that handles market URIs, startActivity throws
				// ActivityNotFoundException and a toast is shown instead.
				Uri uri = Uri.parse("market://details?id=com.calrevan.client");
				Intent intentRated = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intentRated);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.no_market, Toast.LENGTH_SHORT)
						.show();
			} 
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key's down event and finishes; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
