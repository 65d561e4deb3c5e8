/*
 * Receives the reply to AccountApi.addEntranceInfoLog. Start, finish and errors are ignored; a
 * reply with any requestId is passed to a new IbabyOpenIdCache, whose constructor is the only use
 * of the JSON.
 */
package com.calrevan.personal;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.EmptyMarker;
import com.calrevan.common.bean.IbabyOpenIdCache;
import eku.framework.http.HttpCallback;

final class EntranceLogCallback implements HttpCallback{

	final EmptyMarker listener = null;
	
	EntranceLogCallback() {

	}

	@Override
	public final void onStart() {
		
	}

	@Override
	public final void onFinish() {
		
	}

	@Override
	public final <T> void onSuccess(int requestId, T tag) {
		JSONObject json = (JSONObject) tag;

			new IbabyOpenIdCache(json);
	}

	@Override
	public final void onError(int errorNo, String strMsg) {
		
	}
}
