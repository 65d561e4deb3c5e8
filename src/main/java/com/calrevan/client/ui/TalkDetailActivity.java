/*
 * Shows the message thread of one diagnosis, passed in as the "diagnoseInfo" extra. onCreate loads
 * any cached messages for that diagnosis id, wires the list adapter to a MessageCollection, fills
 * a header line with the patient's name, gender, age and prediagnosis type, and sends a request
 * through CustomerServiceRequester. loadMessages then either uses the cache, when it holds at
 * least the server's message count, or asks MessageSyncManager to fetch the messages.
 * refreshDoctorName hides the pending, failed and empty stubs, and refreshMessageList sorts the
 * messages and scrolls to the newest. onStop resets the "SilenceNotify" preference and stops Speex
 * playback, and a recorder file path is kept across state save and restore.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.prediagnosis.home.adapter.MsgListAdapter;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.coreflow.order.OrderTabManager;
import com.calrevan.client.database.AppSessionManager;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.client.net.CustomerServiceRequester;
import com.calrevan.client.net.ResponseListener;
import com.calrevan.client.speex.player.SpeexPlayer;
import com.calrevan.client.ui.manager.MessageSyncManager;
import com.calrevan.client.utils.CameraHelper;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;

public class TalkDetailActivity extends EkuActivity implements View.OnClickListener
{
	private RelativeLayout backLayout;
	
	private CustomerServiceRequester requestManager;
	
	private MsgListAdapter messageAdapter;
	
	/**
	 * Messages stored locally for this diagnosis. They are shown only after being added into
	 * messages, which is what the adapter displays.
	 */
	ArrayList<BaseMessage> cachedMessages;
	
	MessageCollection messages;
	
	private ListView messageList;
	
	private ViewStub pendingStub;
	
	private ViewStub failedStub;
	
	private ViewStub emptyStub;
	
	private TextView backText;
	
	private TextView infoText;
	
	private TextView doctorNameText;
	
	private CameraHelper recordManager;
	
	private PreferenceStore preferences;
	
	DiagnoseInfo diagnoseInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talk_detail);
		setActionBarLayout(R.layout.action_bar_center);
		
		OrderBusiness.getInstance().clearUpdateOrder();
		requestManager = new CustomerServiceRequester();
		messages = new MessageCollection();
		recordManager = new CameraHelper();
		
		// The extra must be present, because its id is read on the very next line.
		diagnoseInfo = (DiagnoseInfo)getIntent().getSerializableExtra("diagnoseInfo");
		cachedMessages = (ArrayList<BaseMessage>)AppSessionManager.getCachedMessages(diagnoseInfo.getId());
		
		// An empty list stands in for a missing cache, so the size checks in loadMessages never
		// see null.
		if(cachedMessages == null)
			cachedMessages = new ArrayList<BaseMessage>();
		
		backText = (TextView)findViewById(R.id.action_bar_center_recycle_text);
		backText.setText("返回");
		backLayout = (RelativeLayout)findViewById(R.id.action_bar_center_recycle_layout);
		backLayout.setOnClickListener(this);
		failedStub = (ViewStub)findViewById(R.id.activity_talk_detail_failed_stub);
		emptyStub = (ViewStub)findViewById(R.id.activity_talk_detail_empty_stub);
		doctorNameText = (TextView)findViewById(R.id.action_bar_center_title_text);
		messageList = (ListView)findViewById(R.id.activity_talk_detail_listView);
		if(Build.VERSION.SDK_INT >= 9)
			messageList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		pendingStub = (ViewStub)findViewById(R.id.activity_talk_detail_pending_stub);
		// The adapter shares the messages collection, so later additions appear after
		// notifyDataSetChanged.
		messageAdapter = new MsgListAdapter(this, messages, null, diagnoseInfo, messageList);
		messageList.setAdapter(messageAdapter);
		
		infoText = (TextView)getView(R.id.view_order_info_layout_firstline_text);
		OrderTabManager orderTabManager = new OrderTabManager();
		orderTabManager.parseTabJSON();
		String prediagnoseName = orderTabManager.getTabName(diagnoseInfo.getPreType());
		// Gender code 1 gives the first label, and any other value gives the second.
		String gender = diagnoseInfo.getGender() == 1 ? "男" : "女";
		// The parts are joined with two spaces. The prediagnosis part appears only when the tab
		// name is non-empty, with a suffix appended.
		infoText.setText(diagnoseInfo.getName() + "  " + gender + "  " + diagnoseInfo.getAgeStr() + "  " + (!TextUtils.isEmpty(prediagnoseName) ? (prediagnoseName + "预诊") : ""));
		
		requestManager.request(this, requestCallback);
	}
	
	final void refreshDoctorName()
	{
		doctorNameText.setText(diagnoseInfo.getDoctorName());
		// Once the doctor is known, all three status placeholders are hidden.
		pendingStub.setVisibility(View.GONE);
		failedStub.setVisibility(View.GONE);
		emptyStub.setVisibility(View.GONE);
	}
	
	final void refreshMessageList()
	{
		// With no messages, nothing is sorted or refreshed and the list is not scrolled.
		if(messages.getCount() > 0)
		{
			// The sort uses BaseMessage's natural ordering, and setSelection then jumps to the
			// last row.
			Collections.sort(messages.getCollection());
			messageAdapter.notifyDataSetChanged();
			messageList.setSelection(messageAdapter.getCount() - 1);
		}
	}
	
	/**
	 * Adds the cache without the read and status pass that loadMessages applies, and does not
	 * refresh the doctor name.
	 */
	static void appendCachedMessages(TalkDetailActivity activity)
	{
		activity.messages.addCollection(activity.cachedMessages);
		activity.refreshMessageList();
	}
	
	// uses the locally stored messages when they cover the server count, otherwise fetches them
	static void loadMessages(TalkDetailActivity activity)
	{
		LogUtils.log("database_count", activity.cachedMessages.size() + ":serverCount:" + activity.diagnoseInfo.getMsgCount());
		// An empty cache always triggers a fetch, even when the server count is 0. For example, a
		// cache of 5 against a server count of 4 is used, and a cache of 3 against 4 is fetched.
		if(activity.cachedMessages.size() >= activity.diagnoseInfo.getMsgCount() && activity.cachedMessages.size() != 0)
		{
			for(int i = 0; i < activity.cachedMessages.size(); i++)
			{
				// Messages of type 3, or with user type 1, keep their read status. Every cached
				// message gets message status 2.
				if(activity.cachedMessages.get(i).getMsgType() != 3 && activity.cachedMessages.get(i).getUserType() != 1
						&& activity.cachedMessages.get(i).getReadStatus() != 1)
					activity.cachedMessages.get(i).setReadStatus(1);
				activity.cachedMessages.get(i).setMsgStatus(2);
			}
			activity.messages.addCollection(activity.cachedMessages);
			activity.refreshDoctorName();
			activity.refreshMessageList();
		}
		else
		{
			// The listener is registered before the request so the response can reach this
			// activity.
			MessageSyncManager.getInstance().setListener(new MessageSyncListener(activity));
			MessageSyncManager.getInstance().requestMessages(Long.valueOf(activity.diagnoseInfo.getId()), activity);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.action_bar_center_recycle_layout:
				finish();
				break;
			default:
				break;
		}
	}
	
	private ResponseListener requestCallback = new MessagesRequestListener(this);
	
	@Override
	public void onStart() 
	{
		super.onStart();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		// If no path was saved, Bundle.getString returns null and that null is passed on.
		recordManager.setFilePath(savedInstanceState.getString("filePath"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		
		// The path is saved only when non-empty, which matches the null that restore receives
		// otherwise.
		if(recordManager != null && !TextUtils.isEmpty(recordManager.getFilePath()))
			outState.putString("filePath", recordManager.getFilePath());
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		
		
		// The preference store is created lazily on the first stop and reused after that.
		if(preferences == null)
			preferences = new PreferenceStore(TalkDetailActivity.this, "eku_sp");
		
		preferences.putBoolean("SilenceNotify" , false);
		
		SpeexPlayer.getInstance().stop();
	}
}
