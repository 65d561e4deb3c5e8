/*
 * Reply handler for loading a complaint detail. It shows loading at start, parses the "complaint"
 * field into a ComplaintModel on status 0 and shows it, and offers retry on any other status or on
 * error.
 */
package com.calrevan.complaint.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.ComplaintModel;

final class DetailCallback implements ComplaintSubmitPresenterImpl.ComplaintRequestCallback {
    final DetailPresenterImpl presenter;

    DetailCallback(DetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        presenter.activity.showLoading();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(int status, JSONObject data) {
        if (status == 0) {
            ComplaintModel model = JSONObject.parseObject(data.getString("complaint"), ComplaintModel.class);
            presenter.activity.showDetail(model);
        } else {
            data.toString();
            presenter.activity.setupRetry();
        }
    }

    @Override
    public final void onError(String info) {
        presenter.activity.setupRetry();
    }
}
