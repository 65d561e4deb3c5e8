package com.calrevan.complaint;

import android.app.Activity;
import android.content.Context;

import com.calrevan.complaint.presenter.impl.ComplaintSubmitPresenterImpl.ComplaintRequestCallback;

import eku.framework.http.HttpCallback;

/***
 * 投诉仓库数据仓库接口, 用于规范数据实现的操作接口类
 */

public interface ComplaintRepository {

    /**
     * 请求投诉详情
     */
    void loadComplaintDetail(ComplaintDetailActivity context, int complaintId, ComplaintRequestCallback requestCallback);

    /**
     * 提交投诉
     *
     * @param businessId      投诉的对象ID
     */
    void submitComplaint(Activity context, long businessId, int type, int reasonId, String supplement, int businessType, String mobile, ComplaintRequestCallback callback);

    /**
     * 加载投诉列表
     */
    void loadComplaintList(Context context, final int page, HttpCallback callback);

    /**
     * 取消 网络请求
     */
    void cancelRequests(Context context);
}
