/*
 * Turns the server's answer to a change-doctor request into one of two results for the presenter's
 * view: a parsed DiagnoseInfo, or an Intent carrying the data the service-selection screen needs.
 * The reply's "user" object decides which, and the choice is also saved per user as a split flag.
 * Errors from the server and from the network both end in the view's onFailure.
 */
package com.calrevan.prediagnosis.api;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.SelectServiceItem;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.home.activity.SelectPrediagnosisServiceActivity;
import com.calrevan.prediagnosis.model.MessageParser;

import java.util.ArrayList;

import eku.framework.http.HttpCallback;

final class ChangeDoctorCallback implements HttpCallback {

		final ChangeDoctorPresenter	owner;

		ChangeDoctorCallback(ChangeDoctorPresenter owner) {
			this.owner = owner;
		}

		@Override
		public final void onStart() {
			owner.view.onRefresh();
		}

		@Override
		public final void onFinish() {
			
		}

		@Override
		public final <T> void onSuccess(int code, T result) {
			JSONObject data = (JSONObject) result;

			if (code == 0) {
				PrefsStore store = PrefsStore.getInstance();
				AppSettings.getInstance();
				// The store name has the user id appended, so each signed-in user keeps their own
				// split flag.
				PrefsStore prefs = store.useStore("RMS_SERVICE_TYPE_IS_SPLIT" + AppSettings.getUserId());

				// No user object means a single diagnosis: its details come from the "hashMap"
				// string, and the Intent argument is null.
				if (!data.containsKey("user")) {
					prefs.putBoolean("RMS_SERVICE_TYPE_IS_SPLIT", false);

					DiagnoseInfo diagnoseInfo = JSONObject.parseObject(data.getString("hashMap"),
							DiagnoseInfo.class);

					owner.view.onDiagnoseResult(diagnoseInfo, null);
				} else {
					long groupId = data.getJSONObject("user").getLongValue("subgroupId");
					long oldOrderId = data.getLongValue("oldOrderId");

					prefs.putBoolean("RMS_SERVICE_TYPE_IS_SPLIT", true);

					ArrayList<SelectServiceItem> priceConfigVoList = new ArrayList<SelectServiceItem>();

					JSONArray priceConfigJsonArray = data.getJSONArray("priceConfigVoList");
					// The price list is optional; when it is absent or empty, the Intent gets no
					// price extra at all rather than an empty list.
					if (priceConfigJsonArray != null) {

						for (int k = 0; k < priceConfigJsonArray.size(); k++) {
							SelectServiceItem selectServiceItem = JSON.parseObject(
									priceConfigJsonArray.getString(k), SelectServiceItem.class);
							priceConfigVoList.add(selectServiceItem);
						}
					}

					Intent intent = new Intent();
					if (priceConfigVoList.size() > 0) {
						intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_PRICE_CONFIG_VO_LIST, priceConfigVoList);
					}

					ArrayList<BaseMessage> chatMessages = new ArrayList<BaseMessage>();
					MessageCollection collection = new MessageCollection();

					// Each message is parsed in order, and the whole list is wrapped in one
					// MessageCollection sent as the audio extra.
					JSONArray msgsJsonArray = data.getJSONArray("msgs");
					int size = msgsJsonArray.size();
					for (int i = 0; i < size; i++) {
						BaseMessage msg = MessageParser
								.parseMessage(msgsJsonArray.getJSONObject(i));
						chatMessages.add(msg);
					}

					collection.addCollection(chatMessages);

					intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_SUB_GROUP_ID, groupId);
					intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_OLD_ORDER_ID, oldOrderId);
					intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_AUDIO, collection);
					
					// Here the DiagnoseInfo argument is null; the view tells the two cases apart
					// by which argument is set.
					owner.view.onDiagnoseResult(null, intent);
				}
			} else {
				owner.view.onFailure(code, MessageUtils.getMsg(data));
			}
		}

		@Override
		public final void onError(int code, String msg) {
			owner.view.onFailure(code, msg);
		}

}
