/*
 * Passes timeline request events to a TimelineView: a start shows progress and an error shows its
 * message. Every result, whatever its code, is parsed into a Face2FaceTimelineModel and handed
 * over with the code and server message, leaving the view to decide by code.
 */
package com.calrevan.face2face.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FaceTimelineModel;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.callback.TimelineCallback;
import com.calrevan.face2face.view.TimelineView;

public final class TimelinePresenter implements TimelineCallback {
	
	private TimelineView view;
	
	public TimelinePresenter(TimelineView view) {
		this.view = view;
	}

	@Override
	public final void onRequestStart() {
		view.showTimelineProgress();
	}

	@Override
	public final void onResult(int code, JSONObject response) {
		Face2FaceTimelineModel model = JSON.parseObject(response.toJSONString(), Face2FaceTimelineModel.class);
		view.showTimeline(code, MessageUtils.getMsg(response), model);
	}

	@Override
	public final void onError(String error) {
		view.showTimelineError(error);
	}

}
