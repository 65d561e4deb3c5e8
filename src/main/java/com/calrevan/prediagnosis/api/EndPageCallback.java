package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.VideoModel;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.prediagnosis.home.bean.PrediagnosisEndInfo;

import eku.framework.http.HttpCallback;

import java.util.ArrayList;

/**
 * Code 0 shows the end info, then the videos (an absent list shows none). Any other code, and a
 * transport error, shows the error state with the message.
 */
final class EndPageCallback implements HttpCallback {

	final EndPageLoader owner;

	EndPageCallback(EndPageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final <T> void onSuccess(int code, T result) {
		JSONObject json = (JSONObject) result;
		if (code == 0) {
			PrediagnosisEndInfo info = JSON.parseObject(json.toJSONString(), PrediagnosisEndInfo.class);
			owner.presenter.showEndInfo(info);
			ArrayList<VideoModel> videos = new ArrayList<VideoModel>();
			JSONArray array = json.getJSONArray("videos");
			if (array != null) {
				videos.addAll(JSON.parseArray(array.toJSONString(), VideoModel.class));
			}
			owner.presenter.showVideos(videos);
		} else {
			owner.presenter.showEndError(MessageUtils.getMsg(json));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		owner.presenter.showEndError(msg);
	}
}
