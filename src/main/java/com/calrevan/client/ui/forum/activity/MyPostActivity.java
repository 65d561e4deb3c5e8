/*
 * Shows the signed-in user's posts as tab pages, each page an activity started from an intent
 * inside a TabHost, with a title bar holding a back button and an edit button. onCreate builds the
 * bar, attaches TabCheckListener to the radio group and adds the tabs. Tapping edit flips the
 * editing flag and sends a local broadcast whose boolean "edit" extra tells receivers whether edit
 * mode is on. The edit button is kept in a public static field so code outside the activity can
 * reach it, and onDestroy clears that field only when it still points at this instance's button.
 */
package com.calrevan.client.ui.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivityGroup;

public class MyPostActivity extends EkuActivityGroup implements View.OnClickListener {

	private ImageButton backButton;
	/**
	 * Static, so it points at the edit button of the most recently created instance until that
	 * instance is destroyed.
	 */
	public static ImageButton editButton;
	private TextView titleView;
	private Intent tabIntent;
	public TabHost tabHost;
	private RadioGroup radioGroup;
	RadioButton collectRadio;
	RadioButton publishRadio;

	private boolean editing = false;

	private String tabIndex = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_layout);
		backButton = (ImageButton) this.findViewById(R.id.top_back_btn);
		editButton = (ImageButton) this.findViewById(R.id.right_operation_btn);
		titleView = (TextView) this.findViewById(R.id.top_title);
		// The edit button starts hidden. Because it is public and static, code outside this class
		// can show it.
		editButton.setVisibility(View.GONE);
		titleView.setText(this.getResources().getString(R.string.title_my_post));
		titleView.setTextColor(this.getResources().getColor(
				R.color.title_textcolor));
		backButton.setBackgroundResource(R.drawable.back_selector);
		editButton.setBackgroundResource(R.drawable.edit);
		collectRadio = (RadioButton) this.findViewById(R.id.collect_posts);
		publishRadio = (RadioButton) this.findViewById(R.id.publish_posts);
		publishRadio.setTextColor(this.getResources().getColor(
				R.color.tab_text_selected));
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		tabHost=(TabHost)this.findViewById(R.id.tabs);
		// Passing the LocalActivityManager is required here because every tab's content is an
		// Intent that starts an activity rather than a view.
		tabHost.setup(this.getLocalActivityManager());
		radioGroup=(RadioGroup)this.findViewById(R.id.tabbar);
		radioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		// tabIndex is private and stays "1", so parseInt gives 1 and the collect-posts branch
		// runs.
		switch (Integer.parseInt(tabIndex)) {
		case 1:
			// The radio group listener is already attached, so checking this button reaches
			// TabCheckListener before any tab exists.
			collectRadio.setChecked(true);
			tabIntent = new Intent(this,
					MyCollectPostActivity.class);
			TabHost.TabSpec spec=tabHost.newTabSpec("我的收藏").setIndicator("我的收藏");
			spec.setContent(tabIntent);
			tabHost.addTab(spec);
			break;
		case 2:
			publishRadio.setChecked(true);
			tabIntent = new Intent(this, MyPublishPostActivity.class);
			TabHost.TabSpec publishSpec=tabHost.newTabSpec("我发布的").setIndicator("我发布的");
			publishSpec.setContent(tabIntent);
			tabHost.addTab(publishSpec);	
			break;
		}
		
		// With tabIndex "1", this adds the published-posts tab second, after the collect tab from
		// the switch.
		tabIntent = new Intent(this, MyPublishPostActivity.class);
		TabHost.TabSpec publishSpec=tabHost.newTabSpec("我发布的").setIndicator("我发布的");
		publishSpec.setContent(tabIntent);
		tabHost.addTab(publishSpec);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			finish();
			break;
		case R.id.right_operation_btn:
			// The first tap enters edit mode and broadcasts true. The second tap broadcasts false,
			// restores both buttons' drawables and leaves edit mode.
			if (!editing) {
				editing = true;
				editButton.setBackgroundResource(R.drawable.edit_pressed);
				sendEditBroadcast(true);
			} else {
				editing = false;
				sendEditBroadcast(false);
				editButton.setBackgroundResource(R.drawable.edit);
				backButton.setBackgroundResource(R.drawable.back_selector);
			}

			break;
		}
	}
	
	/**
	 * Static, and built on the application context, so it needs no activity instance.
	 * LocalBroadcastManager delivers the intent only to receivers registered with it for
	 * "com.ekuclient.action.edit" in this process.
	 */
	private static void sendEditBroadcast(boolean edit) {
		Intent intent = new Intent();
		intent.setAction("com.ekuclient.action.edit");
		intent.putExtra("edit", edit);
		LocalBroadcastManager bm = LocalBroadcastManager
				.getInstance(EkuApplication.appContext);
		bm.sendBroadcast(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// A newer instance overwrites the static in its own onCreate, so the field is nulled only
		// while it still refers to this activity's view. This keeps the newer reference alive.
		if (editButton == this.findViewById(R.id.right_operation_btn)) {
			editButton = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
