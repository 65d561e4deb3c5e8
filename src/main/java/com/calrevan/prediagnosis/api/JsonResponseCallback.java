package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

/**
 * Passes a face-to-face request's reply straight to the given callback, which must be non-null.
 * The JSON goes to onConfirmWithData whatever the code, onConfirm runs on finish, and errors only
 * show the message as a toast.
 */
final class JsonResponseCallback implements HttpCallback {

		final FaceToFaceManager	owner;
		final GuideCallback	callback;

		JsonResponseCallback(FaceToFaceManager owner, GuideCallback callback) {
			this.owner = owner;
			this.callback = callback;
		}

		@Override
		public final void onStart() {
		}
		
		@Override
		public final void onFinish() {
			callback.onConfirm();
		}

		@Override
		public final <T> void onSuccess(int code, T result) {
			JSONObject json = (JSONObject) result;

			callback.onConfirmWithData(json);
		}

		@Override
		public final void onError(int code, String msg) {
			ToastUtils.showToast(msg);
		}
	}
