/*
 * Shows the user's message list, loads pages from the message_page endpoint, and lets the user
 * open, mark read or delete messages. A tap toggles a selection while the host
 * MyMessageFragmentActivity is in edit mode, and otherwise opens the message; an unread message is
 * first marked read, and ReadMessagesCallback then calls dispatchMessage. Selection lives in three
 * lists: onItemClick changes selectedMessages and selectedPositions together, and updateButtons
 * rebuilds selectedIds from selectedMessages. The Read and Delete buttons send selectedIds as a
 * comma-joined idSet, and ReadMessagesCallback writes its results back into the package-visible
 * fields.
 */
package com.calrevan.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.Message;
import com.calrevan.common.state.AppraiseGuide;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.view.NetworkErrorTopView;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.personal.R;
import com.calrevan.personal.activity.MyMessageDetailActivity;
import com.calrevan.personal.activity.MyMessageFragmentActivity;
import com.calrevan.personal.adapter.MessageAdapter;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshListView.RefreshListener{

	private View rootView;
	PullToRefreshListView messageList;
	ListviewStatusView emptyView;
	/**
	 * Whether another page may be requested; onLoadMore checks it before loading.
	 */
	boolean hasMore;
	/**
	 * Set to true when onLoadMore requests the next page.
	 */
	boolean loadingMore;
	public MessageAdapter adapter;
	List<Message> messages = new ArrayList<Message>();
	List<Message> cachedMessages = new ArrayList<Message>();
	ArrayList<Message> selectedMessages = new ArrayList<Message>();
	/**
	 * Indexes into messages (row position minus one), kept in step with selectedMessages.
	 */
	ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	/**
	 * Server ids of the current selection; updateButtons rebuilds it, and the Read and Delete
	 * buttons send it.
	 */
	ArrayList<Long> selectedIds = new ArrayList<Long>();
	private NetworkErrorTopView networkErrorView;
	private LinearLayout operateBar;
	private TextView readButton;
	private TextView deleteButton;
	/**
	 * Page sent by loadMessages; onRefresh2 resets it to 0.
	 */
	int pageNo = 0;

	/**
	 * Receives delayed messages such as the what = 1 message posted from onActivityResult;
	 * onDestroy removes all pending ones.
	 */
	public final Handler handler = new Handler(new MessageHandlerCallback(this));

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_msg_read) {
			// A batch mark-read passes a null message, so ReadMessagesCallback shows progress and
			// opens nothing; the positions let it set local statuses to read on success.
			markRead(joinIds(selectedIds), null, selectedPositions);
		} else if (v.getId() == R.id.tv_msg_delete) {
			// The ids are joined when the request is built, and DeleteMessageCallback handles the
			// response.
			final ArrayList<Long> ids = selectedIds;
			Map<String, String> params = new HashMap<String, String>();
			params.put("idSet", joinIds(ids));
			HttpClient2.getInstance().post(getActivity(), "/message/delete_messages.json", params, new DeleteMessageCallback(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.read_message_fragment, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		messageList = (PullToRefreshListView) rootView.findViewById(R.id.message_list);
		// The adapter receives the same messages list object that this fragment and
		// ReadMessagesCallback update in place, plus the screen width.
		adapter = new MessageAdapter(this, messages, handler, DeviceUtils.getScreenWidth(getActivity()));
		messageList.setAdapter(adapter);
		messageList.setOnRefreshListener(this);
		messageList.setOnItemClickListener(this);
		emptyView = (ListviewStatusView) rootView.findViewById(R.id.empty_view);
		messageList.setEmptyView(emptyView);
		// The empty view shows the loading text while the first page is requested below.
		emptyView.showLoading(getActivity().getString(R.string.loading_my_message));
		networkErrorView = (NetworkErrorTopView) rootView.findViewById(R.id.net_work_error_top_view);
		operateBar = (LinearLayout) rootView.findViewById(R.id.ll_msg_opreat_bar);
		readButton = (TextView) rootView.findViewById(R.id.tv_msg_read);
		// Both buttons start disabled until updateButtons sees a selection.
		readButton.setEnabled(false);
		readButton.setOnClickListener(this);
	    deleteButton = (TextView) rootView.findViewById(R.id.tv_msg_delete);
	    deleteButton.setEnabled(false);
	    deleteButton.setOnClickListener(this);

	    loadMessages();
	    // Resets the unread notification count in a store named per user id, right after the first
	    // page is requested.
	    PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getInstance().getUserId()).putInt("unread_notification", 0);
	}

	/**
	 * Posts the current pageNo and leaves it unchanged; MessageRequestCallback handles the
	 * response.
	 */
	public final void loadMessages() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(pageNo));
		HttpClient2.getInstance().post(getActivity(), "/message/message_page.json", params, new MessageRequestCallback(this));
	}

	/**
	 * Sets selectedIds to the ids of the given messages. A status of 1 counts as read. Read is
	 * disabled only when every given message is read and the operate bar is visible. An empty list
	 * disables both buttons.
	 */
	void updateButtons(ArrayList<Message> messages) {
        // Rebuilt from scratch, so deselected messages drop out of the ids.
        selectedIds.clear();
        if (messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                selectedIds.add(messages.get(i).getId());
            }
            boolean allRead = true;
            for (int i = 0; i < messages.size(); i++) {
                if(messages.get(i).getStatus() != 1){
                    allRead = false;
                    break;
                }
            }
            if (allRead && operateBar.getVisibility() == View.VISIBLE) {
                readButton.setEnabled(false);
                deleteButton.setEnabled(true);
            } 
            else {
                readButton.setEnabled(true);
                deleteButton.setEnabled(true);
            }
        } 
        else {
	        readButton.setEnabled(false);
	        deleteButton.setEnabled(false);
	    }
    }

    @Override
    public final void onRefresh2() {
        // Pull-to-refresh always restarts from page 0.
        pageNo = 0;
        loadMessages();
    }

    @Override
    public final void onLoadMore(){
        // When there are no more pages, the footer shows the end text with state 0 and no request
        // is sent.
        if (hasMore) {
            loadingMore = true;
            messageList.setFooterState(1);
            loadMessages();
        }else{
            messageList.setFooterText("没有更多消息了～");
            messageList.setFooterState(0);
        }
    }
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one past message indexes, so row 1 maps to messages.get(0).
		Message msg = messages.get(position-1);
		// Boxed as an Integer, so the remove call below removes this value rather than the element
		// at that index; with an int, remove(3) would drop the fourth entry.
		Integer messageIndex = position-1;
		// Edit mode is read from the host activity, so this fragment must be hosted by
		// MyMessageFragmentActivity.
		if (getActivity() != null && ((MyMessageFragmentActivity) getActivity()).editing) {
			if (selectedPositions.contains(messageIndex)) {
				selectedPositions.remove(messageIndex);
				selectedMessages.remove(msg);
			} else {
				selectedPositions.add(messageIndex);
				selectedMessages.add(msg);
			}
			// selectedIds and the button states follow the toggled selection.
			updateButtons(selectedMessages);
			adapter.setSelection(selectedPositions, selectedMessages);
		} else {
			// An unread message is marked read first and opened from ReadMessagesCallback after
			// the request succeeds; a read message opens at once.
			if (msg.getStatus() != 1) {
				ArrayList<Integer> messageIds=new ArrayList<Integer>();
				messageIds.add(position-1);
				markRead(msg.getId() + "", msg, messageIds);
			} else {
				dispatchMessage(msg);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
	    super.onActivityResult(requestCode, resultCode, result);
	    // Request code 5 is the one dispatchMessage uses for type 15 evaluation screens. An
	    // evaluate_result of 5 schedules handler message 1 after 800 ms, but only when
	    // AppraiseGuide allows it.
	    if (resultCode == Activity.RESULT_OK && requestCode == 5) {
	        int evaluateResult = result.getIntExtra("evaluate_result", -1);
	        if (evaluateResult == 5) {
	            if (AppraiseGuide.getInstance().shouldShowAppraise()) {
	                handler.sendEmptyMessageDelayed(1, 800L);
	            }
	        }
	    }
	}

    /**
     * Picks a screen from the message type and ext keys: 13 opens an article page by tid, with an
     * empty tid when it is absent; 15 opens the evaluation screen with orderId (0 when absent)
     * under request code 5; 14 opens the underway service screen; 16 opens a web page from the ext
     * url and title. Any other type opens a post detail by tid with request code 11, else a web
     * page from the ext url, else MyMessageDetailActivity with request code 10.
     */
    void dispatchMessage(Message msg) {
		if (msg.getType() == 13) {
			Intent intent = new Intent();
			// For type 13, title must be present; tid is optional.
			intent.putExtra("title", msg.getExt().get("title").toString());
			String tid = "";
			if (msg.getExt().get("tid") == null) {
				tid = "";
			} else {
				tid = msg.getExt().get("tid").toString();
			}
			intent.putExtra("url", HttpClient2.baseUrl + "/article/view.htm?id=" + tid);
			UrlRouter.create(getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
		} else if(msg.getType() == 15){
			Intent intent = new Intent();
			// orderId is cast to String before parsing, so "42" gives 42L; a missing key gives 0,
			// still stored as a long extra.
			intent.putExtra("orderId", msg.getExt().get("orderId") == null ? 0 : Long.parseLong((String) msg.getExt().get("orderId")));
			UrlRouter.create(getActivity()).setRequestCode(5).allowExternal().openWithIntent(RouteUrls.preDiagnosisEvaluateUrl, intent);
        } else if(msg.getType() == 14){
			UrlRouter.create(getActivity()).allowExternal().open(RouteUrls.underwayServiceUrl);
        } else if (msg.getType() == 16) {
			Intent intent = new Intent();
			intent.putExtra("url", msg.getExt().get("url").toString());
			intent.putExtra("title", (String) msg.getExt().get("title"));
			UrlRouter.create(getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
        } else {
			if (msg.getExt().get("tid") != null) {
				Intent intent = new Intent();
				intent.putExtra("Message", msg);
				// tid takes precedence over url when both are present.
				intent.putExtra("postId", Long.parseLong(msg.getExt().get("tid").toString()));
				UrlRouter.create(getActivity()).setRequestCode(11).allowExternal().openWithIntent("eku_activity://android_user/postdetailactivity", intent);
			} else if (msg.getExt().get("url") != null) {
                Intent intent = new Intent();
                intent.putExtra("url", msg.getExt().get("url").toString());
                intent.putExtra("title", (String) msg.getExt().get("title"));
                UrlRouter.create(getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
			} else {
				Intent intent = new Intent(getActivity(), MyMessageDetailActivity.class);
				intent.putExtra("Message", msg);
				startActivityForResult(intent, 10);
			}
		}
	}

	/**
	 * 将消息置为已读
	 * @param message
	 */
	private void markRead(String ids, Message message, ArrayList<Integer> messageIds) {
        // ids is the comma-joined idSet. message is non-null only for a single tapped message,
        // which ReadMessagesCallback opens on success. messageIds holds positions in messages.
        Map<String, String> params = new HashMap<String, String>();
        params.put("idSet", ids);
        HttpClient2.getInstance().post(getActivity(), "/message/read_messages.json", params, new ReadMessagesCallback(this, message, messageIds));
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Released with the view; onActivityCreated looks it up again.
		messageList=null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(handler!=null){
			// Drops pending messages, such as the delayed appraise message, so none arrive after
			// destroy.
			handler.removeCallbacksAndMessages(null);
		}
		HttpClient2.getInstance().init(getActivity());
	}

	public final void setOperateBarVisible(boolean visible) {
	    if (visible) {
	        // VISIBLE matters to updateButtons, which disables Read for an all-read selection only
	        // while the bar is visible.
	        operateBar.setVisibility(View.VISIBLE);
	    } else {
	        operateBar.setVisibility(View.GONE);
	    }
	}

	/**
	 * Leaves edit mode after a delete: the title button, the adapter's checkboxes and the operate
	 * bar.
	 */
	static void onDeleteDone(MessageFragment fragment) {
		((MyMessageFragmentActivity) fragment.getActivity()).setEditMode(false);
		fragment.adapter.setSelectMode(false);
		fragment.setOperateBarVisible(false);
	}

	private static String joinIds(ArrayList<Long> ids) {
	    // Serializes the list as a JSON array and strips the brackets, so [12, 34] becomes
	    // "12,34".
	    return JSONObject.toJSONString(ids).replace("[", "").replace("]", "");
	}
}
