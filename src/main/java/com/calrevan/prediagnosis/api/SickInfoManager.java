package com.calrevan.prediagnosis.api;

import android.content.Context;

import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.utils.PrefsStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eku.framework.http.HttpClient2;

/**
 * Loads a page of patients from past prediagnosis orders and keeps the parsed list.
 * SickListCallback rebuilds the list on each reply and hands the reply on through the inherited
 * callback. checkedName carries the selected patient's name across reloads.
 */
public final class SickInfoManager extends CallbackHolder {

	private static SickInfoManager	instance;

	List<SickInfoEntity>	       sickInfoList;
	String checkedName;

	public static SickInfoManager getInstance() {
		if (instance == null) {
			instance = new SickInfoManager();
		}

		return instance;
	}

	public final void loadEndList(Context context, String name, int pageNo) {
		PrefsStore store = PrefsStore.getInstance();
		AppSettings.getInstance();
		PrefsStore prefs = store.useStore("msg_remind" + AppSettings.getUserId());

		Map<String, String> params = new HashMap<String, String>();

		params.put("pageNo", String.valueOf(pageNo));
		// Sends "true" until a successful reply stores the per-user flag key; e.g. the first call
		// sends true and later calls send false, whatever value the key holds.
		params.put("NeedAllOrderIds",
				String.valueOf(!prefs.contains("is_first_historical_prediagnosis")));

		if (null != name) {
			params.put("filter[name]", name);
		}

		HttpClient2.getInstance().post(
				context,
				"/order/get_prediagnosis_order_end_list_page.json",
				params,
				new SickListCallback(SickInfoManager.this, prefs));
	}

	public final List<SickInfoEntity> getSickInfoList() {
		return this.sickInfoList;
	}

}
