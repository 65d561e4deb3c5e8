/*
 * Binds customer service questions to list rows that show the send time, the user's message and,
 * when present, the operator's reply. getView recycles rows through a ViewHolder kept in the view
 * tag, and notifyDataSetChanged sorts the backing list before the list redraws.
 */
package com.calrevan.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.common.utils.DateUtils;
import com.calrevan.personal.R;
import com.calrevan.personal.bean.CustomerServiceQuestion;
import com.calrevan.utils.StringUtils;

import java.util.Collections;
import java.util.List;

/**
 * 客服消息列表适配器
 */

public class CustomerServiceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CustomerServiceQuestion> questions;

	public CustomerServiceAdapter(Context context, List<CustomerServiceQuestion> questions) {
		this.questions = questions;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no recycled view, the row is inflated and its four text views are looked up once
		// and cached in the tag, so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.customer_service_listview_item, null);
			holder.time = (TextView) convertView.findViewById(R.id.tv_customer_message_item_time);
			holder.message = (TextView) convertView.findViewById(R.id.tv_customer_message);
			holder.replyLabel = (TextView) convertView.findViewById(R.id.tv_customer_reply_text);
			holder.replyContent = (TextView) convertView.findViewById(R.id.tv_customer_reply_content);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// 设置发送时间
		holder.time.setText(DateUtils.formatMillis(questions.get(position).getSendTime(), "yyyy-MM-dd HH:mm"));
		// 用户消息
		holder.message.setText(questions.get(position).getContent());
		// 运营回复
		if (StringUtils.isEmpty(questions.get(position).getProcessResult())) {
			// A recycled row may still hold an earlier reply, so the label is hidden and the
			// content is cleared explicitly.
			holder.replyLabel.setVisibility(View.GONE);
			holder.replyContent.setText("");
		} else {
			holder.replyLabel.setVisibility(View.VISIBLE);
			holder.replyContent.setText(questions.get(position).getProcessResult());
		}
		return convertView;
	}

	static final class ViewHolder {
		TextView time;
		TextView message;
		TextView replyLabel;
		TextView replyContent;
	}

	@Override
	public void notifyDataSetChanged() {
		// The list held here is the caller's own reference, so Collections.sort reorders it in
		// place by the questions' natural ordering; a list with one or no entries is left
		// unsorted.
		if(questions.size()>1)
		Collections.sort(questions);
		super.notifyDataSetChanged();
	}
}
