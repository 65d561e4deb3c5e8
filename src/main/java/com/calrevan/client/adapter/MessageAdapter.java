/*
 * Shows messages in two row layouts. Replies to the user's posts or comments (types 2 and 3) get
 * the reply layout, and every other type gets the notice layout. getItemViewType chooses the
 * layout, and getViewTypeCount lets the list recycle each layout separately. In edit mode every
 * row shows a delete button. Click listeners find their target through view tags: the delete
 * button carries the row position, and a reply row's subject and container carry the Message
 * itself. A static helper posts an order id to the order info endpoint with a response handler
 * bound to this adapter.
 */
package com.calrevan.client.adapter;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.entity.Message;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.utils.DateUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Starts false, so delete buttons begin hidden.
     */
    private boolean editMode = false;

    private List<Message> messages;

    /**
     * One listener instance per adapter is shared by all rows. Rows are told apart by the tag on
     * the clicked view.
     */
    private View.OnClickListener rowListener = new RowClickListener(this);

    View.OnClickListener deleteListener = new DeleteClickListener(this);

    private View.OnClickListener replyListener = new ReplyClickListener(this);

    private LayoutInflater inflater = LayoutInflater.from(EkuApplication.appContext);

    Handler handler;

    Fragment fragment;

    // Requests the simple order info for the given order id
    static void requestOrderInfo(MessageAdapter adapter, int orderId) {
        RequestParams params = new RequestParams();
        params.put("orderId", String.valueOf(orderId));
        ApiClient.request("/order/info_simple.json", params, new OrderInfoResponseHandler(adapter));
    }

    public MessageAdapter(Fragment fragment, List<Message> messages, Handler handler) {
        this.messages = messages;
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 是否编辑模式
     */
    public final void setEditMode(boolean flag) {
        editMode = flag;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final Message message = messages.get(position);
        if (message != null) {
            // Type 0 is rewritten to -1 on the shared Message object, which changes the caller's
            // data. Both values fall outside 2 and 3, so the row stays a notice.
            if (message.getType() == 0) {
                message.setType(-1);
            }
            // Because each layout has its own view type, a recycled convertView here always comes
            // from the same layout, and the holder cast matches it.
            if (getItemViewType(position) == 0) {
                NoticeHolder noticeholder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.message_small_item, parent, false);
                    noticeholder = new NoticeHolder(this);
                    noticeholder.titleView = (TextView) convertView.findViewById(R.id.msg_item_title);
                    noticeholder.contentView = (TextView) convertView.findViewById(R.id.msg_item_content);
                    noticeholder.timeView = (TextView) convertView.findViewById(R.id.msg_item_time);
                    noticeholder.deleteButton = (Button) convertView.findViewById(R.id.msg_delete_btn);
                    // This tag is set again on every bind below, because a recycled row can show a
                    // different position.
                    noticeholder.deleteButton.setTag(position);
                    convertView.setTag(noticeholder);
                } else {
                    noticeholder = (NoticeHolder) convertView.getTag();
                }
                // INVISIBLE keeps the button's space, so row content does not shift when edit mode
                // is toggled.
                if (!editMode) {
                    noticeholder.deleteButton.setVisibility(View.INVISIBLE);
                } else {
                    noticeholder.deleteButton.setVisibility(View.VISIBLE);
                }
                noticeholder.deleteButton.setOnClickListener(deleteListener);
                noticeholder.deleteButton.setTag(position);

                // With no ext map, title and content keep whatever the recycled row showed. A
                // missing title is cleared, but a missing content is left as it was.
                if (message.getExt() != null) {
                    if (message.getExt().get("title") != null) {
                        noticeholder.titleView.setText(message.getExt().get("title").toString());

                    } else {
                        noticeholder.titleView.setText("");
                    }
                    if (message.getExt().get("content") != null) {
                        noticeholder.contentView.setText(message.getExt().get("content").toString());
                    }

                }
                // A null send time leaves the previous time text in place.
                if (message.getSendTime() != null) {
                    noticeholder.timeView.setText(DateUtils.format(message.getSendTime(), DateUtils.DEFAULT_PATTERN));
                }
            } else if (getItemViewType(position) == 1) {
                ReplyHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.message_reply_item, parent, false);
                    holder = new ReplyHolder(this);
                    holder.titleView = (TextView) convertView.findViewById(R.id.msg_item_title);
                    holder.replyView = (TextView) convertView.findViewById(R.id.msg_item_reply);
                    holder.subjectView = (TextView) convertView.findViewById(R.id.msg_item_content);
                    holder.timeView = (TextView) convertView.findViewById(R.id.msg_item_time);
                    holder.deleteButton = (Button) convertView.findViewById(R.id.msg_delete_btn);
                    holder.container = (RelativeLayout) convertView.findViewById(R.id.reply_layout);
                    holder.deleteButton.setTag(position);
                    convertView.setTag(holder);
                } else {
                    holder = (ReplyHolder) convertView.getTag();
                }
                if (!editMode) {
                    holder.deleteButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
                holder.deleteButton.setOnClickListener(deleteListener);
                holder.deleteButton.setTag(position);
                if (message.getExt() != null) {
                    // A missing replyMessage shows as empty text.
                    holder.replyView.setText(message.getExt().get("replyMessage") == null ? "" : message.getExt().get("replyMessage").toString());
                    // Type 2 labels the row as a reply to the user's post and shows the post
                    // subject. Type 3 labels it as a reply to a comment and shows the comment
                    // message. In both cases the ext title value is put in front of the label.
                    if (message.getType() == 2) {
                        holder.titleView.setText(message.getExt().get("title") + "回复了我的贴子");
                        holder.subjectView.setText(message.getExt().get("subject") == null ? "" : message.getExt().get("subject").toString());
                    } else if (message.getType() == 3) {
                        holder.titleView.setText(message.getExt().get("title") + "回复了我的评论");
                        holder.subjectView.setText(message.getExt().get("message") == null ? "" : message.getExt().get("message").toString());
                    }
                }
                // The Message object itself is tagged, so the reply and row listeners receive the
                // whole message rather than a position.
                holder.subjectView.setTag(message);
                holder.subjectView.setOnClickListener(replyListener);
                holder.container.setTag(message);
                holder.container.setOnClickListener(rowListener);
                // As in the notice branch, a null send time leaves the previous time text.
                if (message.getSendTime() != null) {
                    holder.timeView.setText(DateUtils.format(message.getSendTime(), DateUtils.DEFAULT_PATTERN));
                }
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messages.get(position);
        // For example, type 3 maps to 1 (reply layout), and types 0, -1 or 1 map to 0 (notice
        // layout).
        return ((message.getType() == 2 || message.getType() == 3) ? 1 : 0);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values returned by getItemViewType, which are 0 and 1.
        return 2;
    }
}
