/*
 * Lists customer-service questions. Each row shows when a question was sent, its text, and either
 * the service's reply or a fixed waiting message. Rows are recycled through a holder stored in the
 * view tag. Refreshing the list first sorts the caller's list in place by the questions' natural
 * order, so rows appear in that order after every notifyDataSetChanged.
 */
package com.calrevan.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.entity.CustomerServiceQuestion;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class CustomerServiceAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<CustomerServiceQuestion> questions;
	
	public CustomerServiceAdapter(Context context, List<CustomerServiceQuestion> questions) {
		this.context = context;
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
		
		QuestionHolder holder;
		// A new row is inflated and its views are looked up once. A recycled row reuses the holder
		// saved in its tag.
		if (convertView == null) {
			holder = new QuestionHolder(this);
			convertView = inflater.inflate(R.layout.adapter_customer_service_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.question_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.question_content);
			holder.hintView = (TextView) convertView.findViewById(R.id.customer_service_reply_hint);
			holder.replyView = (TextView) convertView.findViewById(R.id.customer_service_reply);
			convertView.setTag(holder);
		} else {
			holder = (QuestionHolder) convertView.getTag();
		}
		holder.timeView.setText(DateUtils.format(questions.get(position).getSendTime(), DateUtils.DEFAULT_PATTERN));
		holder.contentView.setText(questions.get(position).getContent());
		// With no process result, the reply hint is hidden and the row shows a thank-you text that
		// gives the service hours. With a result, the hint is shown and the reply text is
		// displayed.
		if (StringUtils.isEmpty(questions.get(position).getProcessResult())) {
			holder.hintView.setVisibility(View.GONE);
			holder.replyView.setText("感谢您的意见和建议，客服会很快为您解答，请稍候（客服在线时间7：00-23：00）");
		} else {
			holder.hintView.setVisibility(View.VISIBLE);
			holder.replyView.setText("客服回复");
			holder.replyView.setText(questions.get(position).getProcessResult());
		}
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Lists of zero or one question are already in order, so the sort is skipped. The sort
		// changes the list the caller passed in.
		if (questions.size()>1) {
			Collections.sort(questions);
		}
		super.notifyDataSetChanged();
	}

}
