/*
 * Maps the evaluation request's lifecycle onto the submitter's view: onEvaluateStart at the start,
 * onEvaluateEnd on code 0, and onEvaluateFailed with the server's _msg otherwise.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;

import eku.framework.http.HttpCallback;

final class EvaluateCallback implements HttpCallback {

		final EvaluateSubmitter	owner;

		EvaluateCallback(EvaluateSubmitter owner) {
			this.owner = owner;
		}

		@Override
		public final void onStart() {
			owner.view.onEvaluateStart();
		}

		@Override
		public final void onFinish() {

		}

		@Override
		public final <T> void onSuccess(int code, T result) {
			JSONObject data = (JSONObject) result;

			if (code == 0) {
				owner.view.onEvaluateEnd();
			} else {
				String msg = data.getString("_msg");
				owner.view.onEvaluateFailed(msg);
			}
		}

		@Override
		public final void onError(int code, String msg) {

			// A network error takes the same failure path as a non-zero server code, carrying the
			// client's message instead.
			owner.view.onEvaluateFailed(msg);

		}
	}
