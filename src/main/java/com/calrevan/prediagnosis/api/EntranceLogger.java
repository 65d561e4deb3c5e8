/*
 * Logs a click on an entrance by posting the project id, click type and type taken from a request
 * parameter object, each sent as its String.valueOf text. EntranceLogCallback takes the reply.
 */
package com.calrevan.prediagnosis.api;

import com.calrevan.prediagnosis.home.bean.AiDingEntranceRequestParameter;
import com.calrevan.prediagnosis.home.presenter.impl.AiDingEntrancePresenter;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpClient2;

public final class EntranceLogger {

	private AiDingEntrancePresenter view;

	public EntranceLogger(AiDingEntrancePresenter aiDingEntrancePresenter) {
		this.view = aiDingEntrancePresenter;
	}

	public final void reportEntranceClick(AiDingEntranceRequestParameter aiDingEntranceRequestParameter) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ibabyCheckProjectId", String.valueOf(aiDingEntranceRequestParameter.ibabyCheckProjectId));
		params.put("clickType", String.valueOf(aiDingEntranceRequestParameter.clickType));
		params.put("type", String.valueOf(aiDingEntranceRequestParameter.type));

		HttpClient2.getInstance().post(null, "/ibaby/add_entrance_info_log.json", params,
				new EntranceLogCallback(EntranceLogger.this));
	}

}
