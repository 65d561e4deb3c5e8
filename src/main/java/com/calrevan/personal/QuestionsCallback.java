/*
 * Fills CustomerServiceManager.questions from the reply to loadQuestions and tells the manager's
 * callback. It calls onConfirmWithData after a successful parse and onConfirm from the client's
 * finish event.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.personal.bean.CustomerServiceQuestion;
import eku.framework.http.HttpCallback;

final class QuestionsCallback implements HttpCallback {
	
	final CustomerServiceManager manager;

	QuestionsCallback(CustomerServiceManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onStart() {
		
	}

	@Override
	public final void onFinish() {
		if(manager.callback != null) {
			manager.callback.onConfirm();
		}
	}

	@Override
	public final <T> void onSuccess(int requestId, T tag) {
		JSONObject json = (JSONObject) tag;
		switch (requestId) {
		case 0:
			JSONArray jsonArray = json.getJSONArray("questions");
			int size = jsonArray.size();
			// The list is cleared before refilling, so a reload replaces the questions instead of
			// appending duplicates.
			manager.questions.clear();
			for(int i=0; i<size;i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				CustomerServiceQuestion question = new CustomerServiceQuestion();
				// Missing numeric fields read as 0 through fastjson's getIntValue and
				// getLongValue, and missing strings read as null.
				question.setId(object.getIntValue("id"));
				question.setContent(object.getString("content"));
				question.setSendTime(object.getLongValue("sendTime"));
				question.setProcessResult(object.getString("processResult"));
				question.setProcessTime(object.getLongValue("processTime"));
				manager.questions.add(question);
			}
			// The callback is told only after the list holds every parsed question.
			if(manager.callback != null) {
				manager.callback.onConfirmWithData(json);
			}
			break;

		default:
			ToastUtils.showToast(MessageUtils.getMsg(json));
			break;
		}
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		ToastUtils.showToast(strMsg);
	}

}
