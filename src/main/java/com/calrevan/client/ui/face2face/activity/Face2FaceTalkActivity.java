/*
 * Runs the chat screen for one face-to-face order. It forwards talk-bar and photo actions to a
 * presenter and renders the messages the presenter hands back. onCreate binds CoreService and
 * builds the presenter from the launching intent. It then creates the adapter over the shared
 * messages collection, registers for incoming-message broadcasts and asks the presenter to load
 * history. The presenter drives the UI through the view callbacks: adding or updating messages,
 * refreshing the list, the recording and loading dialogs, and toasts. onActivityResult turns
 * camera, picker and gallery results into zoom requests or a presenter.sendImage call.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.database.ChatDataStore;
import com.calrevan.client.exception.CrashReporter;
import com.calrevan.client.ui.service.CoreService;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.face2face.adapter.Face2FaceTalkAdapter;
import com.calrevan.client.ui.face2face.message.Face2FaceBaseMessage;
import com.calrevan.client.ui.face2face.message.MessageCollection;
import com.calrevan.client.ui.face2face.model.presenter.Face2FaceTalkPresenter;
import com.calrevan.client.ui.face2face.model.presenter.impl.Face2FaceTalkPresenterImpl;
import com.calrevan.client.ui.face2face.model.view.Face2FaceTalkView;
import com.calrevan.client.ui.face2face.photo.PhotoHelper;
import com.calrevan.client.utils.IntentUtils;
import com.calrevan.client.views.EkuTalkBarListener;
import com.calrevan.client.views.EkuTalkBarView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.RecordingDialog;

import java.util.ArrayList;

/**
 * Serves both as the presenter's view and as the talk-bar listener, so record, cancel and send
 * gestures go straight to the presenter.
 */
public class Face2FaceTalkActivity extends EkuActivity implements View.OnTouchListener, Face2FaceTalkView, EkuTalkBarListener {
	private Face2FaceTalkPresenter presenter;

	private RelativeLayout bottomLayout;
	private ListView messageList;
	private EkuTalkBarView talkBar;
	private Face2FaceTalkAdapter adapter;
	/**
	 * getCoreService returns this field as it stands, so callers get null until it has been
	 * assigned after binding.
	 */
	CoreService coreService;

	private RecordingDialog recordingDialog;
	private CommonDialogBuilder dialogBuilder;
	/**
	 * This single collection is shared with the adapter; addMessages, addMessage and updateMessage
	 * change it in place, and refreshMessages tells the adapter to redraw.
	 */
	private MessageCollection messages = new MessageCollection();
	private NewMessageReceiver messageReceiver;
	private LoadingDialog progressDialog;
	/** 当前会面订单的id. */
	long orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talk_fast);
		// 设置标题栏
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.bottom_back_layout);
		TextView title = (TextView) findViewById(R.id.title);
		TextView titleOfHeader = (TextView) findViewById(R.id.title_of_header);
		title.setText("");
		titleOfHeader.setText("");
		leftLayout.setOnClickListener(new BackClickListener(this));
		messageList = (ListView) findViewById(R.id.talk_message_list);
		bottomLayout = (RelativeLayout) findViewById(R.id.talk_bar_layout);
		talkBar = (EkuTalkBarView) findViewById(R.id.talk_bar);

		talkBar.setTalkPhotoClickListener(new Face2FaceTalkPhotoClickListener(this));
		talkBar.setEkuTalkBarListener(this);
		Intent coreServiceIntent = new Intent(this, CoreService.class);
		coreServiceIntent.setAction("com.client.ui.login");
		// serviceConnection is a field initializer, so it already exists when onCreate binds.
		// BIND_AUTO_CREATE starts the service if it is not already running.
		bindService(coreServiceIntent, serviceConnection, BIND_AUTO_CREATE | BIND_DEBUG_UNBIND);
		// The presenter must be built before the adapter, because the adapter takes the
		// presenter's handler.
		presenter = new Face2FaceTalkPresenterImpl(this, this, getIntent());
		String avatar = this.getIntent().getStringExtra("avatar");
		orderId = getIntent().getLongExtra("face2FaceOrderId", 0);
		adapter = new Face2FaceTalkAdapter(this, messages, presenter.getHandler(), avatar,
				getIntent().getLongExtra("face2FaceOrderId", 0));
		messageList.setAdapter(adapter);

		// 注册msg
		messageReceiver = new NewMessageReceiver(this);
		IntentFilter filter = new IntentFilter("com.calrevan.client.action.face2face.receivemsg");
		LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
		// History is requested only after the adapter is attached and the receiver is registered,
		// so results and new broadcasts both have a place to go.
		presenter.loadMessages();
		
		// photoHelper must be set here because onActivityResult, onSaveInstanceState and
		// onRestoreInstanceState all use it.
		photoHelper = new PhotoHelper();
	}

	ServiceConnection serviceConnection = new CoreServiceConnection(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
		try{
			// unbindService throws IllegalArgumentException when the connection is not bound; that
			// exception is reported instead of being allowed to crash teardown.
			unbindService(serviceConnection);
		}catch(IllegalArgumentException e){
			CrashReporter.report(e);
		}
		finish();
	}

	@Override
	public final void hideTalkBar() {
		bottomLayout.setVisibility(View.GONE);
		talkBar.setVisibility(View.GONE);
	}

	@Override
	public final void showTalkBar() {
		bottomLayout.setVisibility(View.VISIBLE);
		talkBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onTalkStart() {
		presenter.onTalkStart();
	}

	@Override
	public final void onTalkCancel() {
		presenter.onTalkCancel();
	}

	@Override
	public final void onTalkSend() {
		presenter.onTalkSend();
	}

	@Override
	public final void onTalkMoveOut() {
		// Moving the finger out of the talk bar pauses the recording dialog, and moving back in
		// resumes it; both do nothing unless the dialog is showing.
		if (recordingDialog != null && recordingDialog.isShowing()) {
			recordingDialog.pause();
		}
	}

	@Override
	public final void onTalkMoveIn() {
		if (recordingDialog != null && recordingDialog.isShowing()) {
			recordingDialog.resume();
		}

	}

	@Override
	public final void showRecordingDialog() {
		// The recording dialog is created once and reused for later recordings.
		if (recordingDialog == null) {
			recordingDialog = new RecordingDialog(this);
			recordingDialog.setCanceledOnTouchOutside(false);
		}
		recordingDialog.show();
	}

	@Override
	public final void showLongToast() {
		Toast.makeText(this, "", Toast.LENGTH_LONG).show();

	}

	@Override
	public final void refreshMessages() {
		// Nothing happens on an empty collection. Otherwise the list is redrawn and scrolled to
		// the last row; for example, with 5 messages it selects position 4.
		if (messages.getCount() > 0) {
			adapter.notifyDataSetChanged();
			messageList.setSelection(adapter.getCount() - 1);
		}

	}

	@Override
	public final void updateMessage(Face2FaceBaseMessage message) {
		// A message is matched by create time and user type together. Every match is replaced and
		// triggers a refresh, and a message with no match changes nothing.
		for (int i = 0; i < messages.getCount(); i++) {
			if (messages.getMessageInfo(i).getCreateTime() == message.getCreateTime()
					&& messages.getMessageInfo(i).getUserType() == message.getUserType()) {
				messages.updateCondition(message, i);
				this.refreshMessages();
			}
		}
	}

	@Override
	public final void markMessageRead(Face2FaceBaseMessage msg) {
		if (msg != null) {
			// Marks the message as read (msgStatus 0, readStatus 1), persists it through
			// ChatDataStore, then replaces its copy in the displayed list.
			msg.setFaceToFaceOrderId(msg.getFaceToFaceOrderId());
			msg.setMsgStatus(0);
			msg.setReadStatus(1);
			ChatDataStore.saveMessage(msg);
			updateMessage(msg);
			Toast.makeText(this, "", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void addMessages(ArrayList<Face2FaceBaseMessage> messages) {
		this.messages.addCollection(messages);
	}

	@Override
	public final void addMessage(Face2FaceBaseMessage message) {
		this.messages.addCondition(message);
	}

	@Override
	public final void dismissRecordingDialog() {
		if (recordingDialog != null && recordingDialog.isShowing()) {
			recordingDialog.dismiss();
		}
	}

	@Override
	public final void showShortToast() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();

	}

	@Override
	public final void showErrorToast() {
		Toast.makeText(getApplicationContext(), R.string.talk_send_image_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void updateProgress(double percent) {
		if (recordingDialog != null && recordingDialog.isShowing()) {
			recordingDialog.setProgress(percent);
		}
	}

	@Override
	public final void confirmCancel(Face2FaceBaseMessage msg) {
		// One dialog builder is created lazily and shared by the cancel-confirm and error dialogs.
		if (dialogBuilder == null) {
			dialogBuilder = new CommonDialogBuilder();
		}
		dialogBuilder.showCancelConfirmDialog(this, "", new CancelConfirmListener(this, msg));
	}

	@Override
	public final void showErrorDialog() {
		if (dialogBuilder == null) {
			dialogBuilder = new CommonDialogBuilder();
		}
		dialogBuilder.showDialog(this, "", getResources().getString(R.string.get_order_detail_error),
				"");

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the talk bar are passed to it, but false is returned so the event is not
		// consumed here.
		if (v.getId() == R.id.talk_bar && talkBar != null) {
			talkBar.onTouchEvent(event);
		}
		return false;
	}

	PhotoHelper photoHelper;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. The photo-picker check and the switch both run, so
		// a request code could be handled by both.
		if (resultCode == RESULT_OK) {
			if (requestCode == photoHelper.getPhotoPicker().getRequestCode()){
				photoHelper.getPhotoPicker().handleResult(Face2FaceTalkActivity.this, presenter);
			}
			switch (requestCode) {

				// Request codes 100 and 101 both open the zoom screen on the returned image under
				// request code 102.
				case 100:
					startActivityForResult(IntentUtils.createZoomIntent(data.getData()), 102);
					break;
				case 101:
					startActivityForResult(IntentUtils.createZoomIntent(data.getData()), 102);
					break;

				case 105:
					Uri uri = data.getData();
					if (uri != null) {
						String imagePath = null;
						// On KitKat and later, a media-documents URI carries a last path segment
						// such as "image:37". The part after the colon, here 37, is looked up by
						// _ID in MediaStore images, using external storage when it is mounted and
						// internal storage otherwise.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
								&& "com.android.providers.media.documents".equals(uri.getAuthority())) {// 4.4以上
							String id = uri.getLastPathSegment().split(":")[1];
							String[] projection = { MediaStore.Images.Media.DATA };
							Uri contentUri = !Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.INTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							Cursor cursor = Face2FaceTalkActivity.this.getContentResolver().query(contentUri, projection, MediaStore.Images.Media._ID + "=?", new String[] { id }, null);
							if (cursor.moveToFirst())
								imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
							if (cursor != null && !cursor.isClosed()) {
								cursor.close();
							}
						} else {
							// Other URIs are queried directly for their DATA column.
							Cursor cursor = Face2FaceTalkActivity.this.getContentResolver().query(uri, null, null, null, null);
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							if (cursor != null && cursor.moveToFirst())
								imagePath = cursor.getString(column_index);
							if (cursor != null && !cursor.isClosed()) {
								cursor.close();
							}
						}
						// imagePath stays null when no row was found, and that null is passed on
						// to the presenter.
						presenter.sendImage(imagePath);
					}
					break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The file path is saved only when it is non-empty; onRestoreInstanceState reads the key
		// back and sets null when it was never saved.
		if (photoHelper != null && !TextUtils.isEmpty(photoHelper.getFilePath())) {
			outState.putString("filePath", photoHelper.getFilePath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		photoHelper.setFilePath(savedInstanceState.getString("filePath"));
	}

	@Override
	public final void showLoadingProgress() {
		// The loading dialog is created on first use and reused; hideLoadingProgress dismisses it
		// only while it is showing.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.show();
	}

	@Override
	public final void hideLoadingProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final CoreService getCoreService() {
		return coreService;
	}

	@Override
	public final void showToast(String toast) {
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final int getMessageCount() {
		// Returns 0 rather than failing if the collection is null.
		return messages != null ? messages.getCount() : 0;
	}
}
