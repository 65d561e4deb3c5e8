/*
 * Relays the reply to the appointment check to the callback the owning checker holds at that
 * moment. Each handler reads owner.callback afresh, so a callback cleared while the request is
 * running gets skipped.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

final class AppointCallback implements HttpCallback {

		final AppointChecker	owner;

		AppointCallback(AppointChecker owner) {
			this.owner = owner;
		}

		@Override
		public final void onStart() {}

		@Override
		public final void onFinish() {
			if (null != owner.callback) {
				owner.callback.onConfirm();
			}
		}

		@Override
		public final <T> void onSuccess(int code, T result) {
			JSONObject json = (JSONObject) result;

			if (null != owner.callback) {
				owner.callback.onConfirmWithData(json);
			}
		}

		@Override
		public final void onError(int code, String msg) {
			// Failures only show a fixed network-error toast; the owner's callback is not told.
			ToastUtils.showToast("请求错误，请查看网络连接");
		}

	}
