/*
 * Shows one filtered slice of the message inbox in a pull-to-refresh list. Subclasses choose the
 * slice through shows, so every tab requests the same pages but keeps only its own messages. Every
 * request goes through post with a single form parameter. Replies come through Reply, which passes
 * only code-0 answers to took while the fragment is added. Pull-up loading and the adapter's
 * LOAD_MORE message share the loading flag and nextPage, so a new page is not requested while one
 * is loading.
 */
package com.calrevan.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.personal.activity.MyMessageDetailActivity;
import com.calrevan.personal.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * One tab of the older message centre: the user's messages from the server's inbox that this
 * tab shows (unread or read), page by page, with select mode for the activity's edit button.
 * Opening a message marks it read and shows it; emptying the tab deletes its messages.
 */
public abstract class MessageTabFragment extends BaseFragment implements PullToRefreshListView.RefreshListener,
        AdapterView.OnItemClickListener {

    /** The adapter's "near the end of the list" message. */
    private static final int LOAD_MORE = 101;

    /**
     * This is created in onCreateView and is null until then, so Selection and outside callers
     * need the view to exist first.
     */
    public MessageAdapter adapter;

    /** Clears the rows chosen in select mode. */
    public final Selection selectionHelper = new Selection();

    /**
     * Holds only messages that pass shows. It is the adapter's data, so each change here is
     * followed by notifyDataSetChanged.
     */
    final List<com.calrevan.common.bean.Message> messages = new ArrayList<com.calrevan.common.bean.Message>();

    private PullToRefreshListView list;
    private ListviewStatusView statusView;
    /**
     * Taken from the server's nextPage after each page, not counted locally.
     */
    private int nextPage = 1;
    private boolean hasMore;
    private boolean loading;

    /**
     * The hasMore and loading checks stop repeated near-end messages from requesting the same page
     * twice.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == LOAD_MORE && hasMore && !loading) {
                load(nextPage);
            }
            return true;
        }
    });

    /** Whether this tab shows the message (by its status, 1 = read). */
    abstract boolean shows(com.calrevan.common.bean.Message message);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.older_message_tab_fragment, container, false);
        list = (PullToRefreshListView) root.findViewById(R.id.message_list);
        statusView = (ListviewStatusView) root.findViewById(R.id.empty_view);
        adapter = new MessageAdapter(this, messages, handler, DeviceUtils.getScreenWidth(getActivity()));
        list.setAdapter(adapter);
        list.setOnRefreshListener(this);
        list.setOnItemClickListener(this);
        statusView.showLoading(getString(R.string.loading_my_message));
        // The first page is requested as soon as the view is built, while the loading status is
        // showing.
        load(1);
        return root;
    }

    public int getMessageCount() {
        return messages.size();
    }

    /** Deletes every message of this tab (the pager position it stands at). */
    public void clearMessages(int tab) {
        // An empty tab sends no request.
        if (messages.isEmpty()) {
            return;
        }
        List<Long> ids = new ArrayList<Long>();
        for (com.calrevan.common.bean.Message message : messages) {
            ids.add(message.getId());
        }
        // The ids go out as one comma-joined idSet; for example, 3, 7 and 12 become 3,7,12. The
        // list is cleared only after a code-0 reply.
        post("/message/delete_messages.json", "idSet", join(ids), new Reply() {
            @Override
            void took(JSONObject reply) {
                messages.clear();
                adapter.notifyDataSetChanged();
                statusView.showEmpty(getString(R.string.current_no_message));
            }
        });
    }

    @Override
    public void onRefresh2() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        // When no page is due, the pull-up indicator must still be closed or it keeps spinning.
        if (hasMore && !loading) {
            load(nextPage);
        } else {
            list.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // row 0 is the list's pull-to-refresh header
        final com.calrevan.common.bean.Message message = messages.get(position - 1);
        final Intent detail = new Intent(getActivity(), MyMessageDetailActivity.class).putExtra("Message", message);
        // Messages already read open at once, with no request.
        if (message.getStatus() == 1) {
            startActivity(detail);
            return;
        }
        // An unread message is first marked read on the server, and the detail opens only after a
        // code-0 reply.
        post("/message/read.json", "id", String.valueOf(message.getId()), new Reply() {
            @Override
            void took(JSONObject reply) {
                message.setStatus(1);
                // On the unread tab the now-read message leaves the list; on the read tab it
                // stays.
                if (!shows(message)) {
                    messages.remove(message);
                }
                adapter.notifyDataSetChanged();
                startActivity(detail);
            }
        });
    }

    private void load(final int page) {
        loading = true;
        post("/message/message_page.json", "pageNo", String.valueOf(page), new Reply() {
            @Override
            void took(JSONObject reply) {
                JSONObject result = reply.getJSONObject("page");
                // The list is cleared only when the reply arrives, so the old rows stay visible
                // while a refresh runs.
                if (page == 1) {
                    messages.clear();
                }
                JSONArray rows = result.getJSONArray("result");
                // A missing result array is parsed as an empty one, so the page still updates
                // hasMore, nextPage and the status.
                for (com.calrevan.common.bean.Message message
                        : JSON.parseArray(rows == null ? "[]" : rows.toJSONString(), com.calrevan.common.bean.Message.class)) {
                    if (shows(message)) {
                        messages.add(message);
                    }
                }
                hasMore = result.getBooleanValue("hasNext");
                // For example, hasNext true with nextPage 3 lets the next near-end message or
                // pull-up load page 3.
                nextPage = result.getIntValue("nextPage");
                adapter.notifyDataSetChanged();
                // The status follows the filtered list. A page whose rows all belong to the other
                // tab shows empty if nothing was kept before.
                if (messages.isEmpty()) {
                    statusView.showEmpty(getString(R.string.current_no_message));
                } else {
                    statusView.hide();
                }
            }

            @Override
            public void onFinish() {
                // Only here is the flag cleared, so a reply that never finishes blocks further
                // paging.
                loading = false;
                if (list != null) {
                    list.onRefreshComplete();
                }
            }
        });
    }

    private void post(String path, String key, String value, HttpCallback callback) {
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        params.put(key, value);
        HttpClient2.getInstance().post(getActivity(), path, params, callback);
    }

    private static String join(List<Long> ids) {
        StringBuilder joined = new StringBuilder();
        for (Long id : ids) {
            // The comma goes before every id except the first.
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        return joined.toString();
    }

    /** Leaves select mode with no row chosen. */
    public final class Selection {
        public void clearSelection() {
            adapter.clearSelection();
            adapter.setSelectMode(false);
        }
    }

    /** A reply of the server: a success (code 0) is taken while the tab is shown. */
    private abstract class Reply implements HttpCallback {
        abstract void took(JSONObject reply);

        @Override
        public void onStart() {
        }

        @Override
        public <T> void onSuccess(int code, T data) {
            // Replies that arrive after the fragment is detached are dropped, so took never
            // reaches views or getString without an activity.
            if (code == 0 && isAdded()) {
                took((JSONObject) data);
            }
        }

        @Override
        public void onError(int code, String msg) {
            // A failure changes the status only when there is nothing to show; rows already shown
            // stay.
            if (isAdded() && messages.isEmpty()) {
                statusView.showEmpty(getString(R.string.current_no_message));
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
