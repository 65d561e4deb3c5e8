package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.callback.LoadingView;
import com.calrevan.utils.StringUtils;

import java.util.ArrayList;

import eku.framework.http.HttpCallback;

/**
 * Applies a patient-list reply to the manager: rebuilds its list, keeps the earlier selection by
 * name and forwards the raw JSON to the callback. On the first success for this user it also saves
 * the full list of order ids. The error paths hide the callback's loading view, so any callback
 * set on the manager must also be a LoadingView.
 */
final class SickListCallback implements HttpCallback {

		final SickInfoManager	manager;
		final PrefsStore	    prefs;

		SickListCallback(SickInfoManager manager, PrefsStore prefs) {
			this.manager = manager;
			this.prefs = prefs;
		}

		@Override
		public final void onStart() {}

		@Override
		public final void onFinish() {}

		@Override
		public final <T> void onSuccess(int code, T result) {
			JSONObject data = (JSONObject) result;

			SickInfoEntity sick = null;

			if (code == 0) {

				// Without "preUsers" the list stays as it was, yet the callback still gets the
				// data below.
				if (data.containsKey("preUsers")) {
					if (null == manager.sickInfoList) {
						manager.sickInfoList = new ArrayList<SickInfoEntity>();
					} else {
						// remember the previously checked patient before reloading
						for (SickInfoEntity entity : manager.sickInfoList) {
							// If several entries are checked the last one wins; if none is,
							// checkedName keeps its older value.
							if (entity.getCheckStatus()) {
								manager.checkedName = entity.getName();
							}
						}
						manager.sickInfoList.clear();
					}

					JSONArray p = data.getJSONArray("preUsers");

					for (int i = 0; i < p.size(); i++) {
						sick = new SickInfoEntity();
						sick.setAgeStr(p.getJSONObject(i).getString("ageStr"));
						// baby, birthday and id are optional and set only when present; ageStr and
						// name are copied as given.
						if (p.getJSONObject(i).containsKey("baby")) {
							sick.setBaby(p.getJSONObject(i).getBooleanValue("baby"));
						}
						if (p.getJSONObject(i).containsKey("birthday")) {
							sick.setBirthday(p.getJSONObject(i).getIntValue("birthday"));
						}
						if (p.getJSONObject(i).containsKey("id")) {
							sick.setId(p.getJSONObject(i).getIntValue("id"));
						}
						sick.setName(p.getJSONObject(i).getString("name"));

						manager.sickInfoList.add(sick);
					}
					
					// Selection is matched by name, so every patient sharing the checked name ends
					// up checked.
					for (SickInfoEntity entity : manager.sickInfoList) {
						if (entity.getName().equals(manager.checkedName)) {
							entity.setChecked(true);
						}
					}
				}

				if (null != manager.callback) {
					manager.callback.onConfirmWithData(data);
				}

				// The flag is written before the ids are saved; from then on loadEndList sends
				// NeedAllOrderIds as false.
				if (!prefs.contains("is_first_historical_prediagnosis")) {
					prefs.putBoolean("is_first_historical_prediagnosis", false);
					
					MsgRemindHelper.saveOrderIds(
							(ArrayList<Long>) JSON.parseArray(data.getString("orderIds"), Long.class), 
							"historical_prediagnosis_item");
				}
			} else {
				String _msg = data.getString("_msg");
				// An empty or missing server message falls back to the no-network string.
				if (!StringUtils.isEmpty(_msg)) {
					ToastUtils.showToast(_msg);
				} else {
					ToastUtils.showToastResId(R.string.cannot_connect_to_network);
				}
				
				if (null != manager.callback) {
					((LoadingView)manager.callback).hideLoading();
				}
			}
		}

		@Override
		public final void onError(int code, String msg) {
			ToastUtils.showToast(msg);
			if (null != manager.callback) {
				((LoadingView)manager.callback).hideLoading();
			}
		}

	}
