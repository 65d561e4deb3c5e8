/*
 * Holds the customer-service question list and posts its two requests. QuestionsCallback refills
 * the list and notifies the callback inherited from CallbackHolder, while the reply to sendMessage
 * goes to PersonalCallback.
 */
package com.calrevan.personal;

import android.content.Context;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.personal.bean.CustomerServiceQuestion;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CustomerServiceManager extends CallbackHolder {
	
	/**
	 * getQuestions returns this same list object, and QuestionsCallback clears and refills it on
	 * each successful load, so callers see updates without fetching it again.
	 */
	List<CustomerServiceQuestion> questions = new ArrayList<CustomerServiceQuestion>();
	
	public final List<CustomerServiceQuestion> getQuestions() {
		return questions;
	}

	public final void loadQuestions() {
		HttpClient2.getInstance().post(null, "/customer_service/get_customer_service_msg.json", null, new QuestionsCallback(this));
	}

	public final void sendMessage(String content,long time,Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("msg", content);
		params.put("sendTime", String.valueOf(time));
		HttpClient2.getInstance().post(null, "/customer_service/say.json", params, new PersonalCallback(this,context));
	}

}
